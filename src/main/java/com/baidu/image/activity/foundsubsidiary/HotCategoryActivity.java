/*
 * Lists the items for one category tag in a pull-to-refresh list whose header is a flow layout of
 * tags; HotCategoryPresenter handles data and paging. onCreate reads the tag name and id from the
 * intent extras and builds the header, adapter and presenter in loadCategory. It then wires the
 * list in setupList and asks the presenter for the first page. Item clicks, tag clicks, refresh
 * and the back button each go to a small listener class that receives this activity. onDestroy
 * releases the presenter, and onResume and onPause pair statistics events.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.activity.AppBaseActivity;
import com.baidu.image.adapter.HotCategoryAdapter;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.presenter.HotCategoryPresenter;
import com.baidu.image.stat.page.PageNames;
import com.baidu.image.view.SameHeightFlowLayout;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.ArrayList;

public class HotCategoryActivity extends AppBaseActivity {

	@InjectView(R.id.hot_category_list)
	PullToRefreshListView mCategoryList;
	HotCategoryPresenter presenter;
	private SameHeightFlowLayout headerView;
	HotCategoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotcategory);
		ButterKnife.inject(this);
		initTitleBar();
		// With no extras, the fixed default tag and id 0 are used. With extras, getString and
		// getInt fall back to those same defaults for any key that is missing.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			loadCategory("推荐", 0);
		} else {
			loadCategory(bundle.getString("cg", "推荐"), bundle.getInt("cgid", 0));
		}
		// setupList must come after loadCategory, because headerView is only inflated there and
		// would still be null otherwise.
		setupList();
		mCategoryList.setOnItemClickListener(new HotCategoryItemClickListener(this));
		// Runs after all list setup, so the presenter starts paging against a list whose header,
		// listeners and auto-load are already in place.
		presenter.loadNextPage();
	}

	private void setupList() {
		mCategoryList.addHeaderView(headerView);
		mCategoryList.setFooterDividersEnabled(true);
		mCategoryList.setHeaderPullable(false);
		mCategoryList.setAutoLoadMore(true);
		mCategoryList.setOnRefreshListener(new HotCategoryRefreshListener(this));
		headerView.setTagClickListner(new HotCategoryTagClickListener(this));
	}

	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(R.string.found_subsidiary_hotcategory);

		ImageView titleBack = (ImageView) findViewById(R.id.title_back);
		titleBack.setOnClickListener(new HotCategoryBackClickListener(this));
	}

	private void loadCategory(String queryTag, int queryTagId) {
		// The current uid is read once, here, and handed to the presenter as a constructor
		// argument.
		UserManager um = UserManager.getInstance();
		headerView = (SameHeightFlowLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_found_subsidiary_head_view, null);
		// The adapter starts empty and is attached to the list before the presenter is built, so
		// the presenter receives the same adapter and list it is to fill.
		adapter = new HotCategoryAdapter(this, new ArrayList<>());
		mCategoryList.setAdapter(adapter);
		presenter = new HotCategoryPresenter(this, adapter, mCategoryList,
				headerView, um.getCurrentUid(), queryTag, queryTagId);
	}

	@Override
	public void onDestroy() {
		if (presenter != null) {
			presenter.destroy();
			presenter = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatUtil.onEventStart(this, PageNames.CATEGORY, "allSort");
		ImageStatisticsManager.getInstance().onEventStart("hotcolum");
	}
	
	@Override
	public void onPause() {
		StatUtil.onEventEnd(this, PageNames.CATEGORY, "allSort");
		ImageStatisticsManager.getInstance().onEventEnd("hotcolum");
		super.onPause();
	}
}
