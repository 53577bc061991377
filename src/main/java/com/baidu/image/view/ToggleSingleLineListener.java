/*
 * Click handler that switches the owner's sign between single-line and multi-line display. It
 * keeps the current mode in the view's Boolean tag, where true means single-line.
 */
package com.baidu.image.view;

import android.view.View;

class ToggleSingleLineListener implements View.OnClickListener {
    final PersonalHeaderView owner;

    ToggleSingleLineListener(PersonalHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.sign.getTag().equals(Boolean.valueOf(true))) {
            owner.sign.setTag(Boolean.valueOf(false));
            owner.sign.setSingleLine(false);
        } else if (owner.sign.getTag().equals(Boolean.valueOf(false))) {
            owner.sign.setTag(Boolean.valueOf(true));
            owner.sign.setSingleLine(true);
        }
    }
}
