/*
 * Click handler bound to one row of OptionPopupWindow. It reports its fixed row index to the
 * window's item-selected listener when one is set, and does not close the popup.
 */
package com.baidu.image.widget;

import android.view.View;

class OptionItemClickListener implements View.OnClickListener{

    final OptionPopupWindow owner;
    final int position;

    OptionItemClickListener(OptionPopupWindow optionPopupWindow, int index) {
        owner = optionPopupWindow;
        position = index;
    }

    @Override
    public void onClick(View view) {
        if(null != owner.onItemSelectedListener) {
            owner.onItemSelectedListener.onItemSelected(position);
        }
    }

}
