/*
 * Click handler for one recommended nickname. It logs a statistics event and then copies the text
 * of its suggestion view into the nickname field.
 */
package com.baidu.image.activity;

import android.view.View;
import android.widget.TextView;

import com.baidu.image.b.b.TagHolderJ;
import com.baidu.image.framework.utils.StatUtil;

class SetUserNickRecommendClickListener implements View.OnClickListener {
    final SetUserNickActivity activity;
    final TextView textView;

    SetUserNickRecommendClickListener(SetUserNickActivity setusernickactivity, TextView textview) {
        activity = setusernickactivity;
        textView = textview;
    }

    @Override
    public void onClick(View view) {
        StatUtil.onEvent(activity, TagHolderJ.tag, "nameRecommendClick");
        // The text is read at click time, so later changes to the suggestion view are picked up.
        activity.nickEditText.setText(textView.getText());
    }
}
