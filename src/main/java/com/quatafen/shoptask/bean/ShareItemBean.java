/*
 * A mutable entry that the share dialog fills through setters, one per platform plus a copy-link
 * entry whose type stays null.
 */
package com.quatafen.shoptask.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * An entry of the share dialog: platform (null for "copy link"), label and icon resource.
 */
public class ShareItemBean {

    private SHARE_MEDIA type;
    private String name;
    /**
     * An Android resource id held as an int, not an image; the default of 0 means no resource has
     * been set yet.
     */
    private int imageId;

    public SHARE_MEDIA getType() {
        return type;
    }

    public void setType(SHARE_MEDIA type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
