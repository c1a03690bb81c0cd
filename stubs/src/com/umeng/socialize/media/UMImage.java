package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the UMeng social SDK's image (not served by any registry here; an outside service):
 * a picture to share, by its address.
 */
public class UMImage {
    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "UMImage{" + imageUrl + "}";
    }
}
