/*
 * Shows a user's avatar full screen. launch stores a UserInfoProtocol under an extra. onCreate
 * finishes if the Intent, the extra or its value is missing; otherwise it loads the portrait into
 * a square image view that closes the screen when tapped.
 */
package com.baidu.image.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

public class AvatarDetailActivity extends AppBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_avatar_layout);

        // Each failure path finishes and returns, so no view is set up without user data.
        if(getIntent() == null || !getIntent().hasExtra("extra.bundle.avatar.data")) {
            finish();
            return;
        } else {
            UserInfoProtocol userInfo = getIntent().getParcelableExtra("extra.bundle.avatar.data");
            if(userInfo == null) {
                finish();
                return;
            } else {
                DynamicHeightImageView imageView = (DynamicHeightImageView) findViewById(R.id.iv_avatar_detail);
                // A ratio of 1 keeps the view's height equal to its width.
                imageView.setHeightRatio(1d);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // getPortrait supplies the image source that ImageLoaderFacade displays.
                ImageLoaderFacade.displayImage(userInfo.getPortrait(), imageView);
            }
        }
    }

    public static void launch(Context context, UserInfoProtocol userInfo) {
        Intent intent = new Intent(context, AvatarDetailActivity.class);
        intent.putExtra("extra.bundle.avatar.data", userInfo);
        context.startActivity(intent);
    }
}
