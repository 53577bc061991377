/*
 * Lists who liked a picture. onCreate builds one page request from the pic extra, places an empty
 * view beside the list and hands both to a PictureLikePresenter that loads the data. A
 * LikeEventListener forwards type 3 events to the presenter to update follow state. onDestroy
 * releases both the presenter and the listener.
 */
package com.baidu.image.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.framework.eventbus.EventReceiver;
import com.baidu.image.model.EventMessage;
import com.baidu.image.presenter.PictureLikePresenter;
import com.baidu.image.protocol.picturelike.GetPictureWhoLikeProtocolRequest;
import com.baidu.image.view.NormalEmptyWarnView;

/**
 * 赞列表页面
 */
public class LikeActivity extends AppBaseActivity {
	
	private NormalEmptyWarnView emptyView;	 //无数据
	
	GetPictureWhoLikeProtocolRequest likeRequest;
	
	@InjectView(R.id.title_back)
	ImageView	biImageView;

	@InjectView(R.id.title_text)
	TextView commonTitleTitle;
	
	@InjectView(R.id.like_list_view)	
	ListView likeListView;
	
	PictureLikePresenter likePresenter;
	
	private LikeEventListener eventListener;

	int	pageNumber = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like_layout);
		ButterKnife.inject(this);
		commonTitleTitle.setText(R.string.like_title_2);
		String photoId = getIntent().getStringExtra("pic");
		likeRequest = new GetPictureWhoLikeProtocolRequest();
		likeRequest.setPid(photoId);
		// pn is pageNumber times 30 and rn is the count 30, so page 0 sends pn "0" and rn "30".
		likeRequest.setPn(pageNumber * 30 + "");
		likeRequest.setRn("30");
		// The empty view is added to the list's parent at full size and registered with
		// setEmptyView. The list then shows it only while its adapter has no items.
		emptyView = new NormalEmptyWarnView(this);
		((ViewGroup)likeListView.getParent()).addView(emptyView,
				new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT));
		likeListView.setEmptyView(emptyView);
		likeListView.setOnScrollListener(new LikeScrollListener(this));
		initPresenter();
	}
	
	private void initPresenter() {
		likePresenter = new PictureLikePresenter(this, emptyView, likeListView, likeRequest);
		likePresenter.loadData();
		// Created after the presenter because handleEvent calls into likePresenter.
		eventListener = new LikeEventListener();
		biImageView.setOnClickListener(new LikeCloseClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(likePresenter != null) {
			likePresenter.destroy();
		}
		if(eventListener != null){
			eventListener.destroy();
		}
	}

	private class LikeEventListener extends  EventReceiver {

		@Override
		protected void onReceiveEvent(Object arg0) {
			handleEvent((EventMessage)arg0);
		}

		protected void handleEvent(EventMessage t) {
			switch (t.getType()) {
			case 3:
				int action = t.getAction();
				likePresenter.updateFollowState(t.getData(), action);
				break;
			default :
			    break;
			}
		}
	}
}
