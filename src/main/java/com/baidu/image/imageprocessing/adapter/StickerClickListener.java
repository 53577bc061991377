/*
 * Handles a tap on a sticker row. It moves the selection mark and fills in the location and time
 * texts for the first text sticker. Then it logs a statistics event and hands the item to the
 * adapter's StickerView.
 */
package com.baidu.image.imageprocessing.adapter;

import android.text.TextUtils;
import android.view.View;

import com.baidu.image.framework.location.LocationManager;
import com.baidu.image.framework.utils.StatUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

class StickerClickListener implements View.OnClickListener {
    final StickerAdapter adapter;

    StickerClickListener(StickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        StickerAdapter.StickerViewHolder holder =
                (StickerAdapter.StickerViewHolder)v.getTag();
        // The old row is refreshed first so its mark clears. The bounds check skips this when
        // nothing is selected (-1) or the index is past the current list.
        if(adapter.selectedIndex >= 0
                && adapter.selectedIndex < adapter.displayedItems.size()) {
            adapter.notifyItemChanged(adapter.selectedIndex);
        }
        adapter.selectedIndex = holder.position;
        adapter.notifyItemChanged(adapter.selectedIndex);

        StickerItem item = adapter.displayedItems.get(holder.position);

        if (item.kind == 1) {
            // Only the first text sticker gets live text, so it needs at least two textDescs: the
            // city in slot 0 and the current time in slot 1.
            if (holder.position == 0) {
                String cityName = LocationManager.getInstance(adapter.context)
                        .getLocationInfo().city;
                // Without a known city name, slot 0 keeps the text it already holds.
                if (!TextUtils.isEmpty(cityName)) {
                    item.textDescs[0].setText(cityName);
                }
                Long stamp = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                Date date = new Date(stamp);
                item.textDescs[1].setText(sdf.format(date));
            }
            // 点击文字水印
            StatUtil.onEvent(v.getContext(), "button", "clickTextSticker");

        } else {
            // 点击图片水印
            StatUtil.onEvent(v.getContext(), "button", "clickImgSticker");
        }
        adapter.stickerView.setWaterMark(item);
    }
}
