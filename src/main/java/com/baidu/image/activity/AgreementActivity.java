/*
 * Shows the user agreement layout; the title bar's back button is handled by
 * AgreementCloseClickListener.
 */
package com.baidu.image.activity;

import android.os.Bundle;

import com.baidu.image.R;

/**
 * 用户协议页面
 */
public class AgreementActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        findViewById(R.id.title_back).setOnClickListener(new AgreementCloseClickListener(this));
    }
}
