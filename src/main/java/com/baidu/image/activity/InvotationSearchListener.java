/*
 * Click handler that opens SearchActivity from InvotationActivity and puts queryType 1 in the
 * intent so the search screen receives that query type.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.view.View;

class InvotationSearchListener implements View.OnClickListener {
    final InvotationActivity activity;
    InvotationSearchListener(InvotationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("queryType", 1);
        activity.startActivity(intent);
    }

}
