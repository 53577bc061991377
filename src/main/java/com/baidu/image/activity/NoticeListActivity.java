/*
 * Reads the notice group type and an optional title from the intent, then sets up the
 * pull-to-refresh list with its empty view. Both are handed to NoticeListPresenter, which loads
 * and shows the notices. Comments typed into the base class's popup come back through
 * onCommentResult, which passes them to the presenter to update the matching item.
 */
package com.baidu.image.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.presenter.NoticeListPresenter;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

/**
 * 消息中点赞、评论等某一类通知的列表页; 评论通知的回复由评论页输入
 */
public class NoticeListActivity extends AbsPopupCommentActivity implements View.OnClickListener {

    private NoticeListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        // A missing type defaults to 0.
        int noticeType = getIntent().getIntExtra("notice_group_type", 0);
        String title = getIntent().getStringExtra("notice_title_name");
        // Without a title extra, the layout's own title stays.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.title_text)).setText(title);
        }
        findViewById(R.id.title_back).setOnClickListener(this);
        PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.notice_list_view);
        NormalEmptyWarnView emptyView = (NormalEmptyWarnView) findViewById(R.id.empty_view);
        // the list's empty view: shown while the group holds no notices, hidden once they come
        listView.setEmptyView(emptyView);
        mPresenter = new NoticeListPresenter(this, listView, emptyView, noticeType);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCommentResult(String content, String commentId, UserInfoProtocol replyToUser) {
        // Passed on in the order of NoticeCommonAdapter.sendComment(id, text, loreUid, replyUser).
        mPresenter.updateItemUser(commentId, content, null, replyToUser);
    }

    @Override
    protected void onCommentCancelled() {
    }

    @Override
    protected void onDestroy() {
        // The null check and reset mean the presenter is destroyed at most once.
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
