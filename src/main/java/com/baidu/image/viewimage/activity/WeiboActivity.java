/*
 * Share editor: shows the image from the "url" extra and a text box with a counter. The counter
 * shows how many characters remain of a 140 limit after the share title and share link. The title
 * depends on the "type" extra: QZone gets its own string and any other type the generic one. The
 * watcher recomputes the counter from the full text on each change, and the right button only
 * shows a toast.
 */
package com.baidu.image.viewimage.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.util.PreferenceUtils;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.image.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class WeiboActivity extends ImageBaseActivity {
    ImageView shareImage;
    EditText contentEdit;
    TextView leftCountText;
    private String url = "";
    String shareTitle = "";
    int remainingChars = 0;//剩余字符数，用来判断当前字符数能否超过最大字符数
    String type = "";
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.length() > 0) {
                // Example: with 110 left and 115 typed, lastWords is -5, shown as "-5" in red;
                // with 100 typed it shows 10 in grey.
                int lastWords = remainingChars - s.length();
                if (lastWords < 0) {
                    int overflowWords = 0 - lastWords;
                    leftCountText.setText("-" + overflowWords);
                    leftCountText.setTextColor(Color.RED);
                } else {
                    leftCountText.setText("" + lastWords);
                    leftCountText.setTextColor(Color.GRAY);
                }
            } else {
                // Empty text shows the full allowance.
                leftCountText.setText("" + remainingChars);
                leftCountText.setTextColor(Color.GRAY);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Triggered when an activity is first launched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_share_activity);
        if (this.getIntent() != null) {
            url = this.getIntent().getStringExtra("url");
            type = this.getIntent().getStringExtra("type");
        }
        // The extra is compared with the MediaType's toString form.
        if (type.equals(MediaType.QZONE.toString())) {
            shareTitle = getString(R.string.share_title_qzone);
        } else {
            shareTitle = getString(R.string.share_title);
        }

        // Example: a 12-character title and a 20-character link leave 108.
        remainingChars = 140 - shareTitle.length() - PreferenceUtils.getShareLink(this.context).length();

        leftCountText = (TextView) findViewById(R.id.share_left);
        leftCountText.setText(remainingChars + "");
        findViewById(R.id.titlebar_back).setVisibility(View.GONE);
        findViewById(R.id.title_text).setVisibility(View.GONE);
        TextView title = ((TextView) findViewById(R.id.title_text_center));
        title.setVisibility(View.VISIBLE);
        title.setText("分享内容");
        contentEdit = (EditText) findViewById(R.id.share_content);
        contentEdit.addTextChangedListener(this.textWatcher);
        shareImage = (ImageView) findViewById(R.id.share_url);
        // The bitmap is set only when loading completes; on failure the view is left as it was.
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                shareImage.setImageBitmap(loadedImage);
            }
        });

        View cancelBtn = findViewById(R.id.titlebar_back_btn);
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the screen without sharing.
                finish();
            }
        });
        findViewById(R.id.right_layout2).setVisibility(View.VISIBLE);
        View rightButton = findViewById(R.id.right_btn2);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(WeiboActivity.this, "wu", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
