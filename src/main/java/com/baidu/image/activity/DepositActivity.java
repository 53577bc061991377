/*
 * Deposit page. ButterKnife binds the view fields, then DepositPresenter gets the balance text and
 * product list and loads the goods. Back, history and help are handler methods here; history and
 * help open the same wealth page URL in a web page.
 */
package com.baidu.image.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.presenter.DepositPresenter;
import com.baidu.image.protocol.EServerApi;

/**
 * 充值页：当前余额与可充值的商品列表
 */
public class DepositActivity extends AppBaseActivity {

    View btnLeft;

    View btnRight;

    TextView balance;

    ListView listview;

    private DepositPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DepositActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        // Must come after setContentView, so the bound fields exist before they are handed to the
        // presenter.
        ButterKnife.inject(this);
        presenter = new DepositPresenter(this, balance, listview);
        presenter.loadGoods();
    }

    @Override
    protected void onDestroy() {
        // The null check and reset mean the presenter is destroyed at most once.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        super.onDestroy();
    }

    void back(View view) {
        finish();
    }

    /**
     * 财富页列出钻石的收支记录
     */
    void history(View view) {
        // Same URL as help.
        NormalWebActivity.start(this, EServerApi.getMyWealthUrl());
    }

    void help(View view) {
        NormalWebActivity.start(this, EServerApi.getMyWealthUrl());
    }
}
