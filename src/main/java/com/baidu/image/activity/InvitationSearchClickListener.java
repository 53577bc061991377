/*
 * Opens SearchActivity from the invitation page when search is tapped, with the integer extra
 * "queryType" set to 1.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.view.View;

/**
 * 邀请页搜索点击事件监听器
 *
 */

class InvitationSearchClickListener implements View.OnClickListener {

    final /* synthetic */ InvotationActivity activity;
    InvitationSearchClickListener(InvotationActivity invotationActivity) {
        activity = invotationActivity;
    }

    @Override
    public void onClick(View view) {
        Intent searchIntent = new Intent(activity, SearchActivity.class);
        // The receiving activity reads this extra under the exact key "queryType".
        searchIntent.putExtra("queryType", 1);
        activity.startActivity(searchIntent);
    }
}
