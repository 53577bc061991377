/*
 * Click handler for the trailing add-more cell in the image strip; it forwards the tap to the
 * header filter controller's onAddMore.
 */
package com.baidu.image.imageprocessing.adapter;

import android.view.View;

class AddMoreClickListener implements View.OnClickListener {
    final ImageItemAdapter adapter;

    AddMoreClickListener(ImageItemAdapter a) {
            adapter = a;
        }
        @Override
        public void onClick(View view) {
            adapter.listener.onAddMore();
        }
    }
