/*
 * Response item of an advert; only the image address can be read.
 */
package com.quatafen.shoptask.bean;

/**
 * An advertising image returned by the AD request; only its image address is read.
 */
public class ADEntity {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
