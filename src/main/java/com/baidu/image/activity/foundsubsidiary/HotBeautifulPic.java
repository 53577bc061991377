/*
 * Shows a pull-to-refresh grid of pictures with a loading placeholder, a title bar and a text
 * footer. onCreate sets the layout and binds the views through ButterKnife. It then hands the grid
 * and empty view to a BeautifulPicPresenter, which loads the data. onDestroy releases that
 * presenter, and onResume and onPause open and close a "topImage" statistics event around each
 * visible period.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.stat.page.PageNames;
import com.baidu.image.framework.base.BaseActivity;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.presenter.BeautifulPicPresenter;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

public class HotBeautifulPic extends BaseActivity {

    @InjectView(R.id.empty_view)
    EmptyWarnView mEmptyView;

    @InjectView(R.id.main_list)
    PLAPullToRefreshGridView mPLAPullToRefreshGridView;

    BeautifulPicPresenter presenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hot_butifulpic);
        // Must run before anything touches mEmptyView or mPLAPullToRefreshGridView, because those
        // fields stay null until injection fills them.
        ButterKnife.inject(this);

        mEmptyView.setLoading(true);

        initTitleBar();
        initList();
    }

    private void initList() {
        mEmptyView.setLoading(true);
        // The footer is inflated without a parent, and its text is set before the grid receives it
        // through addFooter.
        View view = LayoutInflater.from(this).inflate(R.layout.toplist_footerview, null);
        TextView footerText = (TextView) view.findViewById(R.id.footer_textview);
        footerText.setText(getString(R.string.toplist_footer_beautiful));
        mPLAPullToRefreshGridView.addFooter(view);
        // The presenter gets the already injected grid and empty view, so it can only be built
        // after ButterKnife.inject. loadData starts the fetch.
        presenter = new BeautifulPicPresenter(this, mPLAPullToRefreshGridView, mEmptyView);
        presenter.loadData();
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(R.string.found_subsidiary_hotbutifulpic);
        ImageView back = (ImageView) findViewById(R.id.title_back);
        back.setOnClickListener(new TitleBackClickListener(this));
    }

    @Override
    public void onDestroy() {
        // The check and reset make destroy run at most once and drop the reference before the base
        // class finishes.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onEventEnd in onPause, so the event spans exactly the time the page is in
        // front.
        StatUtil.onEventStart(this, PageNames.pageName,"topImage");
    }

    @Override
    public void onPause() {
        StatUtil.onEventEnd(this, PageNames.pageName,"topImage");
        super.onPause();
    }
}
