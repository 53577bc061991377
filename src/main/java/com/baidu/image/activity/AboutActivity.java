/*
 * An about screen that sets the title, shows the app version name prefixed with the literal
 * "Version", and closes when the title back icon is tapped.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.utils.VersionInfo;

public class AboutActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.about_title);
        TextView versionTV = ((TextView) findViewById(R.id.version_textview));
        // The prefix and the version name are joined with no separator between them.
        versionTV.setText("Version"+ VersionInfo.getVersionName(this));
        ((ImageView) findViewById(R.id.title_back)).setOnClickListener(new
                AboutActivity.AboutBackClickListener(this));
    }

    /**
     * Because the class is static, it holds no implicit reference to the outer activity. The host
     * is passed in explicitly and finished on click.
     */
    private static class AboutBackClickListener implements View.OnClickListener {
        private Activity host;

        public AboutBackClickListener(Activity hostActivity) {
            this.host = hostActivity;
        }

        @Override
        public void onClick(View v) {
            this.host.finish();
        }
    }
}
