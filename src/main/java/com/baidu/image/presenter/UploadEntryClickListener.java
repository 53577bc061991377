/*
 * Opens the picture upload screen from an activity page, passing the activity's id and its tag as
 * a preset topic, and waits for the result with request code 1001.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.image.activity.PictureUploadAcitvity;
import com.baidu.image.model.TagModel;

import java.util.ArrayList;

class UploadEntryClickListener implements View.OnClickListener {
    final ActiveJoinUserPresenter presenter;

    UploadEntryClickListener(final ActiveJoinUserPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void onClick(View v) {
        // The preset tag list holds exactly one entry, the activity tag, which is added with type
        // 1.
        String[] list = new String[] {presenter.activeTag};
        // presenter.context is both the intent's context and the Activity that later starts it, so
        // it must be an Activity for the cast to succeed.
        Intent i = new Intent(presenter.context, PictureUploadAcitvity.class);
        i.putExtra("extra_start_from", 5);
        // The topic id extra is left out when activeId is null or empty.
        if (!TextUtils.isEmpty(presenter.activeId)) {
            i.putExtra("extra_topic_id", presenter.activeId);
        }
        // 添加预置话题
        if (list != null && list.length > 0) {
            ArrayList<TagModel> tags = new ArrayList<TagModel>();
            for (int k = 0; k < list.length; k++) {
                TagModel tag = new TagModel(list[k]);
                tag.setType(1);
                tags.add(tag);
            }
            i.putParcelableArrayListExtra("extra_pre_tag_list", tags);
        }
        ((Activity) presenter.context).startActivityForResult(i, 1001);
    }
}
