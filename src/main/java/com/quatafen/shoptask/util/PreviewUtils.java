/*
 * Opens the preview library on a list of image and video paths, starting at a given position. Each
 * path adds exactly one entry in order, so position indexes the same element in the input array.
 */
package com.quatafen.shoptask.util;

import android.app.Activity;
import android.app.Fragment;

import com.previewlibrary.GPreviewBuilder;
import com.quatafen.shoptask.constant.Constants;

import java.util.ArrayList;
import java.util.List;

public class PreviewUtils {
    public static void previewPictures(Activity context, int position, String[] pictures) {
        List<UserViewInfo> userViewInfoList = new ArrayList<>();
        for (String item : pictures) {
            // Paths containing ".mp4" are treated as videos and get the server prefix by the same
            // slash rule as image URLs, so "v.mp4" becomes HTTP_URL + "/v.mp4". Other paths are
            // passed unchanged.
            if (item.contains(".mp4")) {
                String videoUrl = Constants.HTTP_URL + (item.contains("/") ? item : "/" + item);
                userViewInfoList.add(new UserViewInfo(videoUrl, item));
            } else {
                userViewInfoList.add(new UserViewInfo(item));
            }
        }
        GPreviewBuilder.from(context)
                .setData(userViewInfoList)
                .setCurrentIndex(position)
                .setSingleFling(false)
                .setDrag(false)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();//启动
    }

    public static void previewPictures(Fragment context, int position, String[] pictures) {
        List<UserViewInfo> userViewInfoList = new ArrayList<>();
        for (String item : pictures) {
            if (item.contains(".mp4")) {
                // This overload passes video paths unchanged as both constructor arguments, with
                // no server prefix. The framework fragment must be attached so that getActivity
                // returns an activity.
                userViewInfoList.add(new UserViewInfo(item, item));
            } else {
                userViewInfoList.add(new UserViewInfo(item));
            }
        }
        GPreviewBuilder.from(context.getActivity())
                .setData(userViewInfoList)
                .setCurrentIndex(position)
                .setSingleFling(false)
                .setDrag(false)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();//启动
    }
}
