/*
 * Opens a web page in the shared web activity, with an optional title bar. All start overloads end
 * in the four-argument one, which packs url, title and right-button key into the intent. onCreate
 * reads them back, loads the url and builds the title bar. Key 1 adds a cash-history button and
 * key 2 a gift-history button, each opening another page of this kind with no title.
 */
package com.baidu.image.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.webbridge.WebActivity;

/**
 * 一般webview
 */

public class NormalWebActivity extends WebActivity {

    /**
     * 完全封装。
     *
     * @param context
     * @param url
     */
    public static void start(Context context, String url) {
        // No title and key 0, so setupTitleBar hides the title bar.
        start(context, url, null, 0);
    }

    /**
     * 简化调用
     *
     * @param context
     * @param title 标题。
     * @param url 链接。
     */
    public static void start(Context context, String url, String title) {
        start(context, url, title, 0);
    }

    /**
     * 简化调用
     *
     * @param context
     * @param title 标题
     * @param url 链接
     * @param rightBtnKey 按钮键值{@link WebUrlKeys}
     */
    public static void start(Context context, String url, String title,
            int rightBtnKey) {
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        intent.putExtra("right_btn_key", rightBtnKey);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent or the url extra there is nothing to show, so the page closes at once.
        if (intent == null) {
            finish();
            return;
        }
        if (intent.hasExtra("extra_url")) {
            String url = intent.getStringExtra("extra_url");
            // An extra that is present but null skips loading, yet the title bar is still set up.
            if (url != null) {
                loadUrl(url);
            }
            String title = intent.getStringExtra("extra_title");
            int rightBtnKey = intent.getIntExtra("right_btn_key", 0);
            setupTitleBar(title, rightBtnKey);
        } else {
            finish();
        }
    }

    /**
     * 设置顶部titlebar。
     *
     * @param title 标题
     * @param rightBtnKey 按钮键值{@link WebUrlKeys}
     */
    private void setupTitleBar(String title, int rightBtnKey) {
        // The bar appears when either a title or a button is asked for; e.g. an empty title with
        // key 2 still shows it, with the gift-history button. Keys other than 1 and 2 show the bar
        // without a right button.
        if (!TextUtils.isEmpty(title) || rightBtnKey != 0) {
            hideTitle(false);
            setTitle(title);
            switch (rightBtnKey) {
                case 1: {
                    View.OnClickListener cashHistoryListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View paramView) {
                            start(NormalWebActivity.this, EServerApi.getWithdrawHistoryUrl());
                        }
                    };
                    setRbtn(getString(R.string.web_rtn_cash_history), cashHistoryListener);
                    break;
                }
                case 2: {
                    View.OnClickListener giftHistoryListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View paramView) {
                            start(NormalWebActivity.this, EServerApi.getGiftHistoryUrl());
                        }
                    };
                    setRbtn(getString(R.string.web_rtn_gift_history), giftHistoryListener);
                    break;
                }
            }
        } else {
            hideTitle(true);
        }
    }
}
