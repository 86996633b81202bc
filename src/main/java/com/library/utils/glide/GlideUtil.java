/*
 * Loads url through Glide, with placeholder while loading, error on failure, and no animation.
 */
package com.library.utils.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {
    public static void load(String url, int placeholder, int error, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(error).dontAnimate().into(imageView);
    }
}
