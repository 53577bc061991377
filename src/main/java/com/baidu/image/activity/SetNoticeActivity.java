/*
 * Shows notice settings in a list. onCreate reports a page statistic, sets the title and back
 * button, then creates a NoticeSettingPresenter over the list view and asks it to request notices.
 * onDestroy destroys the presenter before the activity's own teardown.
 */
package com.baidu.image.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.presenter.NoticeSettingPresenter;

/**
 * Settings page that lists notices through NoticeSettingPresenter.
 */
public class SetNoticeActivity extends AppBaseActivity implements View.OnClickListener {

    private ImageView titleBack;
    private ListView noticeList;
    private NoticeSettingPresenter noticePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_notice);
        ImageStatisticsManager.getInstance().reportPageEventSimple("message", "setclick");
        initViews();
        loadNotices();
    }

    /**
     * 绑定控件
     */
    private void initViews() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.settings_notice);
        titleBack = (ImageView)findViewById(R.id.title_back);
        titleBack.setOnClickListener(this);
        noticeList = (ListView)findViewById(R.id.set_notice_list);
    }

    /**
     * 读取显示通知
     */
    private void loadNotices() {
        // The presenter is created once, after initViews has found the list view it is given.
        if(noticePresenter == null) {
            noticePresenter = new NoticeSettingPresenter(this, noticeList);
        }
        noticePresenter.requestNotices();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // The title's back image closes the screen.
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy.
        if(noticePresenter != null) {
            noticePresenter.destroy();
        }
        super.onDestroy();
    }
}
