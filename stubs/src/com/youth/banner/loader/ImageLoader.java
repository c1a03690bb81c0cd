/*
 * Declares only the abstract displayImage, unlike the library's class, which also supplies
 * createImageView returning a plain ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the Banner library's image loader (not served by any registry here): the app's
 * subclass puts each banner image into the ImageView the banner gives it.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
