/*
 * Immutable value handed to the preview library; the one-argument constructor is for a plain
 * picture and leaves videoUrl null.
 */
package com.quatafen.shoptask.util;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One item of a picture preview: a picture's URL, and for a video also the video's URL.
 */
public class UserViewInfo implements IThumbViewInfo {

    private final String url;
    private final String videoUrl;

    public UserViewInfo(String url) {
        this(null, url);
    }

    /**
     * The video URL comes first here and the picture URL second.
     */
    public UserViewInfo(String videoUrl, String url) {
        this.videoUrl = videoUrl;
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }
}
