/*
 * Handles a tap on a sticker cell. It moves the adapter's selection to the tapped position and
 * refreshes both the old and new cells. It then stamps the first watermark with location and time,
 * reports a statistic, and hands the item to the sticker view.
 */
package com.baidu.image.imageprocessing.adapter;

import android.text.TextUtils;
import android.view.View;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.statistics.ImageStatisticsManager;

import java.text.SimpleDateFormat;
import java.util.Date;

class StickerItemClickListener implements View.OnClickListener {
    final StickerListAdapter adapter;

    StickerItemClickListener(StickerListAdapter a) {
        this.adapter = a;
    }

    @Override
    public void onClick(View view) {
        // The holder comes from the view tag that was set when the cell was created.
        StickerListAdapter.StickerViewHolder holder = (StickerListAdapter.StickerViewHolder) view
                .getTag();

        // The bounds check skips the old-cell refresh when nothing was selected yet (-1) or the
        // list was swapped for a shorter one.
        if (adapter.selectedIndex >= 0
                && adapter.selectedIndex < adapter.displayedStickers.size()) {
            adapter.notifyItemChanged(adapter.selectedIndex);
        }

        adapter.selectedIndex = holder.position;
        adapter.notifyItemChanged(adapter.selectedIndex);
        StickerItem item = adapter.displayedStickers.get(holder.position);
        // Kind 1 is set on every item built from the text sticker config; any other kind is
        // reported as an image sticker.
        if (item.kind == 1) {
            // Only the first watermark gets the current address and a time stamp, in its first and
            // second text fields; an empty address leaves the earlier text.
            if (holder.position == 0) {
                String locationString = FrameworkManager.getInstance().getLocationResult().getFormattedAddress();
                if (!TextUtils.isEmpty(locationString)) {
                    item.textDescs[0].setText(locationString);
                }
                Long  time = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                Date d = new Date(time);
                item.textDescs[1].setText(sdf.format(d));
            }
            jumpWaterMarkClick();
        } else {
            jumpPersonStickerClick();
        }
        adapter.stickerView.setWaterMark(item);
    }

    private void jumpPersonStickerClick(){
        ImageStatisticsManager.getInstance().reportPageEventWithPos("filter", "filterpaster",String.valueOf(adapter.selectedIndex));
    }

    private void jumpWaterMarkClick(){
        ImageStatisticsManager.getInstance().reportPageEventWithPos("filter","filterwatermark",String.valueOf(adapter.selectedIndex));
    }
}
