package com.baidu.image.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.framework.base.BaseActivity;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.music.model.BaseObject;
import com.baidu.music.model.TagList;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud music picker: one tab per music tag, the play history first. A song added in a tab or in
 * the search screen is stored in ProcessingState and this screen closes with RESULT_OK.
 */
public class YunMusicActivity extends BaseActivity {

    private static final int REQUEST_SEARCH = 1;

    private ViewPager viewPager;
    private EmptyWarnView emptyView;
    private TagListReceiver tagListReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The music SDK is set up before its first request.
        BaiduMusicManager.init();
        setContentView(R.layout.activity_yun_music);
        findViewById(R.id.btn_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.isearch).setOnClickListener(new SearchClickListener(this));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        emptyView = (EmptyWarnView) findViewById(R.id.empty_view);
        tagListReceiver = new TagListReceiver(this);
        refresh();
    }

    /**
     * Asks for the tag list again; the tabs are built when it arrives.
     */
    void refresh() {
        viewPager.setVisibility(View.GONE);
        emptyView.hideAll();
        emptyView.setLoading(true);
        TagListOperation operation = new TagListOperation();
        operation.setOwner(tagListReceiver);
        operation.requestTagList();
    }

    /**
     * The history tab first, then one tab per tag of the list.
     */
    void showTags(TagList tagList) {
        emptyView.setLoading(false);
        if (tagList.getErrorCode() != BaseObject.OK) {
            emptyView.setMessage(R.string.yun_music_error);
            emptyView.setClickListener(new YunMusicRefreshClickListener(this));
            return;
        }
        emptyView.hideAll();
        List<String> titles = new ArrayList<String>();
        titles.add(getString(R.string.yun_music_history));
        titles.addAll(tagList.getItems());
        YunMusicPagerAdapter adapter = new YunMusicPagerAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(adapter);
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tagListReceiver.destroy();
    }

    static class TagListReceiver extends BasePresenter<TagList> {
        final YunMusicActivity activity;

        TagListReceiver(YunMusicActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onReceiveEvent(TagList tagList) {
            activity.showTags(tagList);
        }
    }
}
