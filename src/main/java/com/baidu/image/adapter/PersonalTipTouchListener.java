/*
 * Dismisses the personal page tip on its first touch: sets flag 4, which buildPersonalItem checks
 * before showing the tip, hides the view, detaches itself and consumes the event.
 */
package com.baidu.image.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.image.utils.SettingFlags;

class PersonalTipTouchListener implements View.OnTouchListener {

    final PersonalPublishAdapter adapter;

    PersonalTipTouchListener (PersonalPublishAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SettingFlags.setFlag4();
        v.setVisibility(View.GONE);
        v.setOnTouchListener(null);
        return true;
    }

}
