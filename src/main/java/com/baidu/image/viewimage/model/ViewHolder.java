/*
 * Holds the child views of one image list row so recycled rows can be rebound without looking them
 * up again.
 */
package com.baidu.image.viewimage.model;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final ImageListItem item;
    ImageView imageView;
    TextView favorCount;
    TextView praiseCount;
    ImageView favorIcon;
    ImageView praiseIcon;

    ViewHolder(ImageListItem item) {
        this.item = item;
    }
}
