/*
 * Switches the app's server address to the one in the tapped debug list row. Each row item is a
 * map that holds the address under server_url. The hint showing the current server is then
 * refreshed.
 */
package com.baidu.image.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;

import java.util.HashMap;

class DebugServerItemClickListener implements AdapterView.OnItemClickListener {

    final DebugActivity activity;

    DebugServerItemClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Out-of-range positions and items that aren't maps leave the config unchanged.
        if (position >= 0 && position < parent.getAdapter().getCount()) {
            Object object = parent.getAdapter().getItem(position);
            if (object instanceof HashMap) {
                @SuppressWarnings("unchecked")
                String serverUrl = (String) ((HashMap<String, Object>) object)
                        .get("server_url");
                BaiduImageApplication.getInstance().getConfig().setServerUrl(serverUrl);
            }
        }
        // The hint is refreshed in every case, even when no server was changed.
        activity.serverHintText.setText(activity.getResources().getString(
                R.string.server_hint)
                + activity.getServerUrl());
    }

}
