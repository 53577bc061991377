/*
 * Hosts an activity page. onCreate injects views, reads the active id, builds a tab adapter over
 * the parallax view pager and starts ActiveBrowsePresenter loading the first page.
 * ActiveUploadPresenter and a SocialShareManager receive every activity result; a 1001 result with
 * RESULT_OK also switches to the second tab and forwards the data as a new intent.
 * TagsEventReceiver adds comma-separated tags from type-4 events to the browse presenter.
 * readActiveId must run before initPresenter, and tabAdapter must exist before initPresenter,
 * which receives it.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.adapter.ActiveTabPagerAdapter;
import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.EventMessage;
import com.baidu.image.presenter.ActiveBrowsePresenter;
import com.baidu.image.presenter.ActiveUploadPresenter;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.share.SocialShareManager;
import com.baidu.image.view.ActiveHeaderView;
import com.baidu.image.view.ActiveParallaxViewPager;
import com.baidu.image.view.EmptyWarnView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 活动Activity
 */
public class ActiveActivity extends AppBaseActivity {
    ActiveBrowsePresenter presenter;
    String activeId;
    /**
     * Created with the activity and destroyed in onDestroy.
     */
    private TagsEventReceiver tagsReceiver = new TagsEventReceiver();

    @InjectView(R.id.active_content)
    ActiveParallaxViewPager activeParallaxViewPager;

    @InjectView(R.id.active_headerView)
    ActiveHeaderView activeHeaderView;

    private ActiveUploadPresenter uploadPresenter;

    @InjectView(R.id.take_photo)
    ImageView mTakePhoto;
    
    @InjectView(R.id.empty_view)
    EmptyWarnView emptyWarnView;

    ActiveTabPagerAdapter tabAdapter;
    
    /**
     * Assigned at the end of onCreate; onActivityResult relies on it being set by then.
     */
    SocialShareManager shareManager = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_new);
        // Must run before any injected view field is used below.
        ButterKnife.inject(this);
        readActiveId();
        tabAdapter = new ActiveTabPagerAdapter(this, activeParallaxViewPager);
        initPresenter();
        mTakePhoto.setOnClickListener(new ActiveClickListener(this));
        // post runs ActiveJoinRunnable on the UI thread after onCreate returns, once the header is
        // attached.
        activeHeaderView.post(new ActiveJoinRunnable(this));
        activeHeaderView.setOnClickListener(new ActiveEmptyClickListener(this));
        activeParallaxViewPager.findViewById(R.id.title_share).setOnClickListener(new ActiveShareClickListener(this));
        // The "intent.action.publish.medie" action opens tab index 1 right away. getmViewpager can
        // return null, so it is checked first.
        if(getIntent().getAction()!=null&&getIntent().getAction().equals("intent.action.publish.medie")){
            if(activeParallaxViewPager.getmViewpager()!=null){
                activeParallaxViewPager.getmViewpager().setCurrentItem(1);
            }    
        }
        // Created here so onResume, which always follows onCreate, can call checkAndFinish on it.
        uploadPresenter = new ActiveUploadPresenter(this);
        shareManager = SocialShareManager.create(this);
    }

    /**
     * super is not called, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState){
    }
    
    private void initPresenter() {
        presenter = new ActiveBrowsePresenter(this, activeHeaderView, activeParallaxViewPager,tabAdapter, emptyWarnView,getActiveId());
        presenter.loadNextPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both the upload presenter and the share manager before the 1001
        // check.
        uploadPresenter.onActivityResult(requestCode, resultCode, data);
        shareManager.handleQqActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if(activeParallaxViewPager.getmViewpager()!=null){
                activeParallaxViewPager.getmViewpager().setCurrentItem(1);
            }    
            handleNewIntent(data);
        }
    }

    /**
     * Does nothing until the active protocol has loaded and no page load is running. Active tags
     * are split on spaces, so "cat dog" becomes ["cat", "dog"].
     */
    final void startTakePicture() {
        ActiveProtocol data = getPresenter().getActiveProtocol();
        if (data != null && !getPresenter().isLoading()) {
            PictureUploadAcitvity.start(this, 0,
                    data.getActiveId(), data.getActiveTags().split(" "));
        }
    }

    @Override
    protected void onDestroy() {
        // Receivers and the presenter are released before super.onDestroy.
        if (tagsReceiver != null)
            tagsReceiver.destroy();
        if (presenter != null)
            presenter.destroy();
        super.onDestroy();
    }

    private  class TagsEventReceiver extends EventReceiver {
        @Override
        protected void onReceiveEvent(Object object) {
            EventMessage msg = (EventMessage) object;
            handleTagsEvent(msg);
        }

        /**
         * A type-4 content of "a,b" becomes the list [a, b]. Copying into ArrayList turns the
         * fixed-size Arrays.asList result into a modifiable list. Other types are ignored.
         */
        protected void handleTagsEvent(EventMessage msg) {
            switch (msg.getType()) {
            case 4:
                String arrString = msg.getContent();
                String[] arr = arrString.split(",");
                List<String> list = Arrays.asList(arr);
                ArrayList<String> tagList = new ArrayList<String>(list);
                if (ActiveActivity.this.presenter != null)
                    presenter.addItems(tagList);
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with StatUtil.onPageEnd in onPause under the same "Activity" page name.
        StatUtil.onPageStart(this,"Activity");
        // Runs on every resume, including the first one after onCreate.
        uploadPresenter.checkAndFinish();
    }
    
    public void handleNewIntent(Intent intent) {
        uploadPresenter.onNewIntent(intent);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        StatUtil.onPageEnd(this,"Activity");
    }
    
    /**
     * A missing extra falls back to "30". An empty-string extra calls finish(), but onCreate still
     * continues after readActiveId returns.
     */
    private void readActiveId() {
        activeId = getIntent().getStringExtra("activeId");
        if (activeId == null) {
           activeId = "30";
        }
        if (TextUtils.isEmpty(activeId)) {
            finish();
        }
    }

    public ActiveBrowsePresenter getPresenter() {
        return presenter;
    }

    public String getActiveId() {
        return activeId;
    }

    public ActiveParallaxViewPager getParallaxViewPager() {
        return activeParallaxViewPager;
    }
}
