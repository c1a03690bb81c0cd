/*
 * Declares only the banner click callback, which receives the tapped image's position.
 */
package com.youth.banner.listener;

/**
 * Stand-in for the Banner library's click listener (not served by any registry here): told the
 * position, in the list given to setImages, of the tapped image.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
