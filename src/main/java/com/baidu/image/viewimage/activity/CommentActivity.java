/*
 * Hosts a CommentFragment for the image id taken from the intent, and slides out towards the
 * bottom when left with back.
 */
package com.baidu.image.viewimage.activity;

import android.os.Bundle;
import android.view.Window;

import com.baidu.image.R;
import com.baidu.image.viewimage.fragment.CommentFragment;

/**
 * 一张图片的评论页, 图片ID由 "id" 传入.
 */
public class CommentActivity extends ImageBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comment_frame);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new CommentFragment(getIntent().getStringExtra("id")))
                .commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
    }
}
