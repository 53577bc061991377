/*
 * Opens search results for a tapped tag word in the header text, and logs the click with the tag's
 * position among the fragment's tags.
 */
package com.baidu.image.detail;

import android.view.View;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.model.TagModel;
import com.baidu.image.view.SmallTitleCopyableTextView;

import java.util.ArrayList;

class TagClickListener implements SmallTitleCopyableTextView.OnSpanClickListener {

    final ImageDetailHeader fragment;

    TagClickListener(ImageDetailHeader fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View v, String word) {
        // i ends as the index of the first tag whose word equals the tapped word; for tags a, b, c
        // and the word b, it is 1.
        int i = 0;
        for (TagModel tagModel : fragment.tagModels) {
            if (word.equals(tagModel.getWord())) {
                break;
            }
            i++;
        }
        // The search gets a new single tag built from the word alone.
        TagModel tagModel = new TagModel(word);
        ArrayList<TagModel> tagList = new ArrayList<TagModel>();
        tagList.add(tagModel);
        AnalyticsLogger.TagSource tagFrom = AnalyticsLogger.TagSource.DetailTag;
        AnalyticsLogger.reportClickTag(fragment.tagModels.get(i).getWord(), tagFrom, i, fragment.tagModels);
        SearchResultActivity.launch(fragment.context, tagList, 1);
    }

}
