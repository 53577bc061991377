/*
 * Shows a help page whose back button closes it and whose video view plays a guide clip bundled as
 * a raw resource, starting as soon as the page is created.
 */
package com.baidu.image.ar;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.baidu.image.R;
import com.baidu.image.framework.base.BaseActivity;

/**
 * AR拍摄帮助: 播放拍摄引导视频.
 */
public class ARHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_help);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        VideoView videoView = (VideoView) findViewById(R.id.guide_video);
        // An android.resource URI made of the package name and the resource id lets VideoView read
        // the raw clip from the app itself.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ar_guide));
        videoView.start();
    }
}
