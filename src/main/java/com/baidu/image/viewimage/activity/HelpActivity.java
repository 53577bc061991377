/*
 * Opens GuideActivity with from_setting set to true and finishes at once, so this activity never
 * shows a layout of its own.
 */
package com.baidu.image.viewimage.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 使用帮助：再看一遍引导页，看完回到设置页.
 */
public class HelpActivity extends ImageBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra("from_setting", true);
        startActivity(intent);
        finish();
    }
}
