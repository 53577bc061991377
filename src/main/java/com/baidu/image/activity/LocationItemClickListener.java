/*
 * Handles a tap in the location list by showing the row's selected marker and finishing
 * LocationActivity with RESULT_OK and a BIPoiInfo under poiObject. Row 0 is the default choice and
 * sends an empty place. Every other row reads the map at position minus one in activity.poiItems,
 * so that list is offset by one from the rows.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.baidu.image.R;
import com.baidu.image.model.BIPoiInfo;

import java.util.HashMap;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final LocationActivity activity;

    LocationItemClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageView selectorView = (ImageView) view.findViewById(R.id.listview_selectorview);
        // 设置item被选中的状态
        selectorView.setVisibility(View.VISIBLE);
        // 将地址信息作为结果返回
        Intent intent = new Intent();
        // Example: tapping row 3 sends the poiObject stored in poiItems entry 2, while row 0 maps
        // to no entry at all.
        Bundle data = new Bundle();

        // position0位置为默认位置，直接传递一个空的地址信息。
        if (0 != position) {
            // 添加到Bundle中
            data.putParcelable("poiObject",
                    (BIPoiInfo) ((HashMap<?, ?>) activity.poiItems.get(position - 1)).get("poiObject"));
        } else {
            // The default row still sends a BIPoiInfo, with an empty name and address, so the
            // extra is present for every row.
            BIPoiInfo bipoi = new BIPoiInfo();
            bipoi.setName("");
            bipoi.setAddress("");
            data.putParcelable("poiObject", bipoi);
        }

        intent.putExtras(data);
        // 设置请求结果并结束Activity
        activity.setResult(Activity.RESULT_OK, intent);
        // Callers read poiObject from the extras.
        activity.finish();
    }
}
