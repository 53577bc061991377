/*
 * Turns a clicked tag span into a search: wraps the span text in a TagModel and starts
 * SearchResultActivity from the adapter's context.
 */
package com.baidu.image.follow;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.model.TagModel;
import com.baidu.image.view.SmallTitleCopyableTextView;

import java.util.ArrayList;

class TagClickListener implements SmallTitleCopyableTextView.OnSpanClickListener {
    final HomeFollowDataAdapter adapter;
    TagClickListener(HomeFollowDataAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onSpanClick(View v, String text) {
        // The single tag is passed as a one-element parcelable list under the "extraSearchTag"
        // extra.
        TagModel tagModel = new TagModel(text);
        Intent intent = new Intent(adapter.context, SearchResultActivity.class);
        ArrayList<TagModel> tags = new ArrayList<TagModel>();
        tags.add(tagModel);
        intent.putParcelableArrayListExtra("extraSearchTag",
                tags);

        adapter.context.startActivity(intent);
    }
}
