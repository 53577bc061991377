/*
 * After an image finishes loading, passes its width and height to the fragment's photoView through
 * setImageSize.
 */
package com.baidu.image.mediaselector;

import android.view.View;

import com.baidu.image.imageloader.ImageResult;
import com.baidu.image.imageloader.SimpleLoadListener;

class PhotoLoadListener extends SimpleLoadListener {

    final PhotoViewFragment fragment;


    PhotoLoadListener(PhotoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadComplete(String url, View view, ImageResult result) {
        fragment.photoView.setImageSize(result.getWidth(), result.getHeight());
    }



}
