/*
 * Dismisses the owning comment input dialog on any click; the dialog attaches it to its padding
 * view.
 */
package com.baidu.image.view;

import android.view.View;

class CommentDismissClickListener implements View.OnClickListener {
    final CommentInputDialog owner;

    CommentDismissClickListener(CommentInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
