/*
 * Default callback that renders a loaded image into the view given to setImage: an ImageView
 * directly, or a ListView together with the request token.
 */
package com.baidu.music.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.music.R;

class ImageViewCallback implements ImageManager.IImageLoadCallback {
    final ImageManager manager;
    
    private final View view;
    private final String tag;
    
    ImageViewCallback(ImageManager manager, View view, String tag) {
        this.manager = manager;
        this.view = view;
        this.tag = tag;
    }
    
    public void onLoad(String url, Image image) {
        // Null results from failed or timed-out loads leave the view unchanged.
        if (view == null || image == null) {
            return;
        }

        // The view was chosen in setImage, which prefers a ListView over an ImageView.
        if (view instanceof ImageView) {
            image.renderTo((ImageView) view, R.id.img_tag);
        }

        if (view instanceof ListView) {
            final ListView listView = (ListView) view;
            image.renderToListView(listView, tag, R.id.img_tag);
        }
    }
}
