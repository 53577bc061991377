/*
 * Opens VipActivity for the VIP entry at the stored position. It passes that user's type name as
 * the queryTag extra and starts the activity from the adapter's context.
 */
package com.baidu.image.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.foundsubsidiary.VipActivity;

class VipClickListener implements View.OnClickListener {

    final int position;
    final FoundVipAdapter adapter;

    VipClickListener(FoundVipAdapter adapter,int position) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, VipActivity.class);
        // vipList is read at click time, so the stored position must still be in range of the
        // current list.
        intent.putExtra("queryTag", adapter.vipList.get(position).getUserInfo()
                .getTypeName());
        adapter.context.startActivity(intent);
    }
}
