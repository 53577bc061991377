/*
 * Handles a click on a subscription entry. It records a statistics event, then builds a one-tag
 * search for the protocol's tag name and starts SearchResultActivity with it from the view's
 * context. Last, it logs a second event.
 */
package com.baidu.image.view;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;
import com.baidu.image.protocol.SubScriptProtocol;

import java.util.ArrayList;
import java.util.List;

class SubScriptClickListener implements View.OnClickListener {
    final SpecialSubScriptView view;
    final SubScriptProtocol protocol;

    SubScriptClickListener(SpecialSubScriptView view, SubScriptProtocol protocol) {
        this.view = view;
        this.protocol = protocol;
    }

    public void onClick(View v) {
        StatisticsManager.getInstance().recordEventAtPosition("indexjingxuan", "columclick", "subscribe");
        // The search tag carries only its word, set after the no-argument constructor.
        TagModel searchTag = new TagModel();
        searchTag.setWord(protocol.getTagName());
        Intent searchIntent = new Intent(view.getContext(),
                SearchResultActivity.class);
        List<TagModel> searchTagList = new ArrayList<TagModel>();
        searchTagList.add(searchTag);
        // The one-item list goes under "extraSearchTag", the same key TagClickListener uses. The
        // cast holds because the list was created as an ArrayList.
        searchIntent.putParcelableArrayListExtra(
                "extraSearchTag", (ArrayList<TagModel>) searchTagList);
        view.getContext().startActivity(searchIntent);
        StatUtil.onEvent(view.getContext(), NameTagTwo.simpleName, "homeGroup");
    }
}
