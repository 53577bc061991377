/*
 * Picture grid adapter that, on the city tag, replaces the browse count badge with a location icon
 * and the item's formatted distance. The distance formatting is static, so other adapters reuse
 * it.
 */
package com.baidu.image.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.protocol.PicProtocol;

import java.util.List;

/**
 * 用于话题和最新的适配器
 */
public class CityTagAdapter extends PicListAdapter {

    /**
     * Compared against the city label on every bind to decide whether distances are shown.
     */
    private String tagName;
    private final String cityLabel;
    private final String newestLabel;

    public CityTagAdapter(Context context, List<PicProtocol> mItems, String tagName) {
        super(context, mItems);
        this.tagName = tagName;
        // Both labels are read once from resources at construction.
        this.cityLabel = context.getString(R.string.tag_city);
        this.newestLabel = context.getString(R.string.tag_newest);
    }

    @Override
    protected View bindPicView(int position, View convertView, ViewGroup parent,
            final PicProtocol picInfo) {
        View pic = super.bindPicView(position, convertView, parent, picInfo);
        PicHolder holder = (PicHolder) pic.getTag();
        if (holder != null) {
            // 同城
            int distance = picInfo.getDistance();
            // A distance of zero still shows, as "0m"; negative distances keep the browse count
            // set by the parent binding.
            if (cityLabel.equals(tagName) && distance >= 0) {
                holder.browseNumView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_little_location, 0, 0, 0);
                holder.browseNumView.setText(formatDistance(distance));
            }
        }
        return pic;
    }

    /**
     * distance的数据格式化
     * 
     * @param distance
     * @return
     */
    public static String formatDistance(int distance) {
        // Examples: -5 or 0 give "0m", 850 gives "850m", 2500 gives "2.5km", 100000 gives
        // "100.0km" and 150000 gives ">100km".
        String result = "0m";
        if (distance <= 0) {
            return result;
        } else if (distance < 1000) {
            result = distance + "m";
        } else if (distance > 100000) {
            result = ">100km";
        } else {
            // String.format uses the default locale, so the decimal separator may be a comma on
            // some devices.
            result = String.format("%.1fkm", 1.0f * distance / 1000);
        }
        return result;
    }

}
