package com.weltetia.common.utils;

import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Stand-in for the host app's image loader: hands the URL to Fresco.
 */
public final class JDImageUtils {

    public static void displayImage(String url, ImageView imageView) {
        if (imageView instanceof SimpleDraweeView) {
            ((SimpleDraweeView) imageView).setImageURI(url);
        }
    }
}
