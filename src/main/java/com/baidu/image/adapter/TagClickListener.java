/*
 * Handles a tap on a tag span by opening SearchResultActivity for that tag name. It then logs a
 * tag-search stat event through the adapter's context.
 */
package com.baidu.image.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.constant.StatKeys;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;
import com.baidu.image.view.SmallTitleCopyableTextView;

import java.util.ArrayList;

class TagClickListener implements SmallTitleCopyableTextView.OnSpanClickListener {
    final PersonalPublishNewAdapter adapter;

    TagClickListener(PersonalPublishNewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSpanClick(View widget, String tagName) {
        TagModel tag = new TagModel(tagName);
        Intent intent = new Intent(adapter.context, SearchResultActivity.class);
        // Even a single tag goes in as a one-element parcelable list under the key extraSearchTag.
        ArrayList<TagModel> tags = new ArrayList<TagModel>();
        tags.add(tag);
        intent.putParcelableArrayListExtra("extraSearchTag", tags);
        // The search screen is started before the stat event is logged, and it uses the same
        // context.
        adapter.context.startActivity(intent);
        
        // The stat label comes from adapter.pageType, so each adapter reports clicks under its
        // own label.
        StatUtil.onEvent(adapter.context, StatKeys.TagSearch, adapter.pageType);
    }
}
