package com.previewlibrary.enitity;

/**
 * Stand-in for the ZoomPreviewPicture library's item interface (not served by any registry here):
 * one picture to preview, by its URL, with the URL of its video when it is a video.
 */
public interface IThumbViewInfo {

    /** The picture's address, as Glide loads it. */
    String getUrl();

    /** The video's address, or null (or empty) for a plain picture. */
    String getVideoUrl();
}
