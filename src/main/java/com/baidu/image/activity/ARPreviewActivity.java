/*
 * Shows an AR video preview in landscape. launch packs a VideoInfo, plus an optional topic id and
 * tag list, into the Intent; onCreate reads the VideoInfo back and hands it to ARPreviewPresenter
 * along with the root layout. The presenter is paused in onStop and destroyed in onDestroy. When
 * the VideoInfo is missing no presenter exists, so both hooks check it for null.
 */
package com.baidu.image.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.image.R;
import com.baidu.image.model.TagModel;
import com.baidu.image.presenter.ARPreviewPresenter;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.videoutils.VideoInfo;

import java.util.ArrayList;

public class ARPreviewActivity extends AppBaseActivity implements View.OnClickListener {
    private ImageView closeButton;
    private ARPreviewPresenter previewPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is requested only when it is not already the requested orientation, so a
        // repeat request is skipped.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_ar_video_preview_layout);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        View rootLayout = findViewById(R.id.preview_root_layout);
        // If the extra key is absent, no toast shows and no presenter is built; only the close
        // button works.
        if(getIntent().hasExtra("extra_bundle_key_name")) {
            VideoInfo videoInfo = getIntent().getParcelableExtra("extra_bundle_key_name");
            if(videoInfo != null) {
                previewPresenter = new ARPreviewPresenter(rootLayout, videoInfo, this);
            } else {
                // Reached when the key exists but holds null. The toast is posted and the screen
                // stays open without a preview.
                UiUtils.postShowToast(getString(R.string.video_bot_empty));
            }
        }
    }

    /**
     * topicId and tagList are left out of the Intent when empty, so readers see a missing extra
     * rather than an empty one.
     */
    public static void launch(final Context context, VideoInfo info, 
                              String topicId, ArrayList<TagModel> tagList) {
        Intent intent = new Intent(context, ARPreviewActivity.class);
        intent.putExtra("extra_bundle_key_name", info);
        if(!TextUtils.isEmpty(topicId)) {
            intent.putExtra("extra_topic_id", topicId);
        }
        if(!CollectionUtils.isEmpty(tagList)) {
            intent.putParcelableArrayListExtra("extra_pre_tag_list", tagList);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null when onCreate found no VideoInfo.
        if(previewPresenter != null) {
            previewPresenter.pauseVideo();
        }
    }

    @Override
    public void onClick(View v) {
        if(v == closeButton) {
            finish();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(previewPresenter != null) {
            previewPresenter.destroy();
            // Cleared so the destroyed presenter cannot be reached again.
            previewPresenter = null;
        }
    }
}
