/*
 * Loads images into ImageViews with Glide, both as the banner library's image loader and through
 * static helpers called directly by screens. Every method shows a fixed local image when the path
 * is null and starts no request in that case. All methods except loadall turn the path into a
 * server URL by prefixing Constants.HTTP_URL. The variants differ in the Glide entry point, which
 * ties the request to an Activity context, a Fragment or the application, and in whether a centre
 * crop and a video frame option are applied.
 */
package com.quatafen.shoptask.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.quatafen.mvp.base.MvpApp;
import com.quatafen.mvp.utils.GlideApp;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.constant.Constants;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path == null) {
            imageView.setImageResource(R.mipmap.shop_item_img);
            return;
        }
        String pathString = path.toString();
        // A slash is added only when the path has none: "a.jpg" becomes HTTP_URL + "/a.jpg", while
        // "img/a.jpg" is appended as it stands, giving HTTP_URL + "img/a.jpg".
        String pathUrl = Constants.HTTP_URL + (pathString.contains("/") ? pathString : "/" + pathString);
        //Glide 加载图片简单用法
        RequestOptions options = new RequestOptions();
        // Banner slides use the banner background while loading and on failure, unlike the null
        // case above, which uses the item image.
        options.placeholder(R.mipmap.home_banner_bg).error(R.mipmap.home_banner_bg);
        Glide.with(context).load(pathUrl).apply(options).into(imageView);
    }

    public static void loadCircle(Object path, ImageView imageView) {
        if (path == null) {
            imageView.setImageResource(R.mipmap.shop_item_img);
            return;
        }
        String pathString = path.toString();
        String pathUrl = Constants.HTTP_URL + (pathString.contains("/") ? pathString : "/" + pathString);
        //Glide 加载图片简单用法
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.shop_item_img).error(R.mipmap.shop_item_img);
        // Loads through the application context, so the request is not bound to a screen's
        // lifecycle. No shape transformation is applied, only the placeholder and error image.
        Glide.with(MvpApp.getInstance()).load(pathUrl).apply(options).into(imageView);
    }

    public static void loadNormal(Context context, Object path, ImageView imageView) {
        if (path == null) {
            imageView.setImageResource(R.mipmap.shop_item_img);
            return;
        }
        String pathString = path.toString();
        String pathUrl = Constants.HTTP_URL + (pathString.contains("/") ? pathString : "/" + pathString);
        //Glide 加载图片简单用法
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.shop_item_img).error(R.mipmap.shop_item_img);
        // The centre crop is applied first and the placeholder options are merged on top.
        // frame(1L) asks Glide for the frame at one microsecond, so a video URL yields a still
        // image.
        GlideApp.with(context).load(pathUrl).apply(RequestOptions.bitmapTransform(new CenterCrop())).apply(options.frame(1L)).into(imageView);
    }

    public static void loadNormal(Fragment fragment, Object path, ImageView imageView) {
        if (path == null) {
            imageView.setImageResource(R.mipmap.shop_item_img);
            return;
        }
        String pathString = path.toString();
        String pathUrl = Constants.HTTP_URL + (pathString.contains("/") ? pathString : "/" + pathString);
        //Glide 加载图片简单用法
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.shop_item_img).error(R.mipmap.shop_item_img);
        // Works like the Context overload, but the request follows the fragment's lifecycle.
        Glide.with(fragment).load(pathUrl).apply(RequestOptions.bitmapTransform(new CenterCrop())).apply(options.frame(1L)).into(imageView);
    }

    public static void loadNormal(Object path, ImageView imageView) {
        if (path == null) {
            imageView.setImageResource(R.mipmap.shop_item_img);
            return;
        }
        String pathString = path.toString();
        String pathUrl = Constants.HTTP_URL + (pathString.contains("/") ? pathString : "/" + pathString);
        //Glide 加载图片简单用法
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.shop_item_img).error(R.mipmap.shop_item_img);
        Glide.with(MvpApp.getInstance()).load(pathUrl).apply(options).into(imageView);
    }

    public static void loadall(Object path, ImageView imageView) {
        if (path == null) {
            imageView.setImageResource(R.mipmap.shop_item_img);
            return;
        }
        //Glide 加载图片简单用法
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.shop_item_img).error(R.mipmap.shop_item_img);
        // The path goes to Glide unchanged, with no server prefix, so it must already be a model
        // Glide can load, such as a full URL.
        Glide.with(MvpApp.getInstance()).load(path).apply(options).into(imageView);
    }
}
