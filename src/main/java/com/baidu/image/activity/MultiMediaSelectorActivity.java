/*
 * Opens the app's media selector and maps its outcome to result codes: a confirmed selection
 * returns 1002 and a cancelled one 1001, each followed by finish. The AR banner records a page
 * event and then starts the AR recorder. It passes on the topic id and the preset tag list when
 * the launching intent carries them, and closes this screen.
 */
package com.baidu.image.activity;

import android.content.Intent;

import com.baidu.image.ar.ARMediaRecorderActivity;
import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.framework.statistics.ImageStatisticsManager;

/**
 * 多媒体选择入口
 */
public class MultiMediaSelectorActivity extends com.baidu.image.mediaselector.MultiMediaSelectorActivity {

    EventReceiver<Object> presenter = null;

    @Override
    public void onSelectionConfirmed() {
        super.onSelectionConfirmed();
        setResult(1002);
        finish();
    }

    @Override
    public void onSelectionCancelled() {
        super.onSelectionCancelled();
        setResult(1001);
        finish();
    }

    @Override
    protected void onDestroy() {
        // presenter may still be null here, so it is destroyed only when set.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onArBannerClick() {
        ImageStatisticsManager.getInstance().reportPageEventSimple("photo", "arBannerClick");
        Intent intent = new Intent(this, ARMediaRecorderActivity.class);
        if (getIntent().hasExtra("extra_topic_id")) {
            intent.putExtra("extra_topic_id", getIntent().getStringExtra("extra_topic_id"));
        }
        if (getIntent().hasExtra("extra_pre_tag_list")) {
            intent.putParcelableArrayListExtra("extra_pre_tag_list",
                    getIntent().getParcelableArrayListExtra("extra_pre_tag_list"));
        }
        startActivity(intent);
        finish();
    }
}
