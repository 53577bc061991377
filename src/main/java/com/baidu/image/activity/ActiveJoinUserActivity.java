/*
 * Lists the users who joined an activity. onCreate reads activeId and activeTags, returns early
 * when the id is empty, then injects views, adds a header (logged-in users only) and a footer to
 * the list, and starts ActiveJoinUserPresenter on the first page. UploadProgressReceiver moves the
 * progress bar on type-3 events. ActiveJoinUserUploadPresenter receives activity results and a
 * finish check on each resume; it is null after the early return.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.adapter.ActiveJoinUserAdapter;
import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.impl.UserListItemClickListener;
import com.baidu.image.nav.UserManager;
import com.baidu.image.model.EventMessage;
import com.baidu.image.presenter.ActiveJoinUserPresenter;
import com.baidu.image.presenter.ActiveJoinUserUploadPresenter;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.UploadPicProgressBar;

/**
 * 参加用户列表Activity
 */
public class ActiveJoinUserActivity extends AppBaseActivity {

    @InjectView(R.id.title_text)
    TextView commonTitleTitle;

    String activeId;

    @InjectView(R.id.like_list_view)
    ListView mListView;

    View headerView;

    String activeTags;

    EmptyWarnView emptyView;

    @InjectView(R.id.title_back)
    View biImageView;

    ActiveJoinUserAdapter adapter;

    @InjectView(R.id.upload_progress_bar)
    UploadPicProgressBar mUploadPicProgressBar;

    ActiveJoinUserPresenter presenter;

    private ActiveJoinUserUploadPresenter uploadPresenter;
    UploadProgressReceiver eventReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_user_layout);
        activeId = getIntent().getStringExtra("activeId");
        activeTags = getIntent().getStringExtra("activeTags");
        // finish() does not leave onCreate, so setup returns here when the id is empty.
        if (TextUtils.isEmpty(activeId)) {
            finish();
            return;
        }
        ButterKnife.inject(this);
        commonTitleTitle.setText(R.string.like_title);
        // This item listener is replaced by ActiveJoinUserItemClickListener below, because a
        // ListView keeps only one.
        mListView.setOnItemClickListener(new UserListItemClickListener(this));
        headerView = LayoutInflater.from(this).inflate(R.layout.active_join_person_list_headview, null);
        // headerView is inflated either way and passed to the presenter, but it is only added to
        // the list when a user is logged in.
        if (UserManager.getInstance().isLoggedIn()) {
            mListView.addHeaderView(headerView);
        }
        View mFooterView = LayoutInflater.from(this).inflate(R.layout.toplist_footerview, null);

        TextView tv = (TextView) mFooterView.findViewById(R.id.footer_textview);
        // The footer text comes from a string resource instead of the layout's default.
        tv.setText(getString(R.string.active_join_user_list_footer));
        adapter = new ActiveJoinUserAdapter(this);
        mListView.addFooterView(mFooterView);
        initViews();
        mListView.setOnItemClickListener(new ActiveJoinUserItemClickListener(this));
        initPresenter();
        uploadPresenter = new ActiveJoinUserUploadPresenter(this);
    }

    private void initViews() {
        biImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = (EmptyWarnView) findViewById(R.id.empty_view);
        mListView.setEmptyView(emptyView);
        // The empty view starts in its loading state until the presenter's first page updates it.
        emptyView.setLoading(true);
    }

    private void initPresenter() {
        presenter = new ActiveJoinUserPresenter(this, mListView, headerView, emptyView, activeId, activeTags);
        presenter.loadNextPage();
        // Created after loading starts and released in onDestroy.
        eventReceiver = new UploadProgressReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when onCreate returned early for an empty id.
        if (uploadPresenter != null) {
            uploadPresenter.checkAndFinish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These null checks also cover the early return, where neither the presenter nor the
        // receiver was created.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }

        if (eventReceiver != null) {
            eventReceiver.destroy();
            eventReceiver = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed straight to the upload presenter.
        uploadPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private class UploadProgressReceiver extends EventReceiver {

        @Override
        protected void onReceiveEvent(Object object) {
            EventMessage msg = (EventMessage) object;
            handleProgressEvent(msg);

        }

        protected void handleProgressEvent(EventMessage msg) {
            switch (msg.getType()) {
            // Type 3 shows the message's progress value on the upload bar.
            case 3:
                int progress = msg.getProgress();

                mUploadPicProgressBar.setProgress(progress, true);

                break;
            }
        }
    }

}
