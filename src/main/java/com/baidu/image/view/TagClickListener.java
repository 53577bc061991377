/*
 * On click, opens SearchResultActivity for the TagView's text as a one-item tag list under
 * "extraSearchTag". It then logs a statistics event when the view's mtjId and mtjTag are both set.
 */
package com.baidu.image.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;

import java.util.ArrayList;

class TagClickListener implements View.OnClickListener {
    final TagView view;

    TagClickListener(TagView view) {
        this.view = view;
    }

    public void onClick(View v) {

        TagModel tagSearchModel = new TagModel(view.getText().toString());

        Intent intent = new Intent(
                view.getContext(), SearchResultActivity.class);

        ArrayList<TagModel> list = new ArrayList<TagModel>();
        list.add(tagSearchModel);

        intent.putParcelableArrayListExtra("extraSearchTag", list);
        view.getContext().startActivity(intent);
        // If either field is null or empty, no event is sent, but the search has already been
        // opened.
        if (!TextUtils.isEmpty(view.mtjId) &&
                !TextUtils.isEmpty(view.mtjTag)) {
            StatUtil.onEvent(view.getContext(), view.mtjId, view.mtjTag);
        }
    }
}
