/*
 * Shows the search history tags and handles clearing them. The constructor wires tag clicks to
 * TagClickListener and the clear button to ClearHistoryClickListener. loadTags runs a
 * SearchHistoryTagOperation with this presenter as requester, and onEvent fills the tag container
 * with the list it receives and keeps it in tags. TagClickListener reads tags by index. selectMode
 * decides whether a tag click returns the word to the caller or opens a search results page.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.TagModel;
import com.baidu.image.operation.SearchHistoryTagOperation;
import com.baidu.image.view.TagFlowContainer;
import com.baidu.image.widget.BIConfirmDialog;

import java.util.List;

/**
 * 搜索历史presenter
 *
 */
public class SearchTagPresenter extends EventSubscriber<List<TagModel>> {

    private Context context;

    private TagFlowContainer tagContainer;

    /**
     * Holds the last list shown, so a clicked index maps back to its TagModel.
     */
    List<TagModel> tags;

    boolean selectMode;


    /**
     * 构造函数.
     *
     * @param context          Activity
     * @param tagContainer      标签容器
     * @param clearHistoryView 清除历史按钮
     * @param selectMode       是否可选模式
     */
    public SearchTagPresenter(final Context context, final TagFlowContainer tagContainer,
            final View clearHistoryView, final boolean selectMode) {
        this.context = context;
        this.tagContainer = tagContainer;
        this.selectMode = selectMode;

        // The listener gets this presenter and reads its tags and selectMode on each click.
        this.tagContainer.setOnItemClickListener(new TagClickListener(this, context));

        clearHistoryView.setOnClickListener(new ClearHistoryClickListener(this));
    }

    /**
     * 加载历史标签.
     */
    public void loadTags() {
        SearchHistoryTagOperation operation = new SearchHistoryTagOperation();
        operation.bindRequester(this);
        operation.execute();
    }

    /**
     * The dialog is handed to its own listener, so either button can dismiss it.
     */
    final void confirmClearHistory() {
        final BIConfirmDialog dialog = new BIConfirmDialog(context);
        dialog.setMessage(R.string.confirm_clear_search_history);

        dialog.setListener(new ClearHistoryConfirmListener(this, dialog));

        dialog.show();
    }

    @Override
    protected void onEvent(final List<TagModel> tags) {
        if (context == null && tagContainer == null) {
            return;
        }
        // Old tag views are removed before the new data is set, so only the latest list is shown.
        tagContainer.removeAllViews();
        tagContainer.setTagData(tags);
        this.tags = tags;

    }
}
