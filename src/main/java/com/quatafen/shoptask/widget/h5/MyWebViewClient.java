/*
 * Decides for each navigation whether the WebView loads the URL itself or hands it to the system
 * as an ACTION_VIEW intent.
 */
package com.quatafen.shoptask.widget.h5;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of the H5 pages: http and https links load in the WebView itself; any other
 * scheme (tel:, mailto:, an app's own scheme) is handed to the app that handles it, and is
 * dropped when there is none.
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed because the WebView's context may not be an Activity, and
            // starting an activity from a non-Activity context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing on the device opens this link.
        }
        // True tells the WebView not to load the URL, including when no app could open it.
        return true;
    }
}
