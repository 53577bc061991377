/*
 * Adapter that lays out images in justified rows. layoutRows walks the items, adds up each image's
 * width scaled to the target row height, and ends a row once that sum reaches the screen width. It
 * records each row's first index in rowStarts. getView then builds a horizontal LinearLayout for
 * one row and shrinks all its images by the same factor, so a full row fits the screen exactly.
 * The row boundaries are recomputed only on construction and in notifyDataSetChanged.
 */
package com.baidu.image.viewimage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.viewimage.model.SearchResultImageListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 等高行的图片列表: 每行按图片宽高比排入若干张, 再整行缩放到屏幕宽, 行高约为 ROW_HEIGHT_DIP.
 * 列表内容变化时重新分行.
 */
public class SearchResultAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<SearchResultImageListItem> items;
    /** 每行第一张图在 items 中的序号, 最后一项为 items 的长度. */
    private final List<Integer> rowStarts = new ArrayList<Integer>();

    public SearchResultAdapter(Context context, ArrayList<SearchResultImageListItem> items) {
        this.context = context;
        this.items = items;
        layoutRows();
    }

    private int rowWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private float scaledWidth(SearchResultImageListItem item, int rowHeight) {
        // A width or height that is zero or negative falls back to the item's default constants
        // before the ratio is taken.
        int width = item.getWidth() > 0 ? item.getWidth() : SearchResultImageListItem.DEFAULT_IMAGE_WIDTH;
        int height = item.getHeight() > 0 ? item.getHeight() : SearchResultImageListItem.ROW_HEIGHT_DIP;
        // Width at the target height with the aspect ratio kept; for example, a 400 x 200 image at
        // rowHeight 300 becomes 600.
        return (float) width * rowHeight / height;
    }

    private void layoutRows() {
        rowStarts.clear();
        int rowHeight = PreferenceUtils.dpToPx(context, SearchResultImageListItem.ROW_HEIGHT_DIP);
        float used = 0;
        for (int i = 0; i < items.size(); i++) {
            // A used width of 0 means a new row starts at this index.
            if (used == 0) {
                rowStarts.add(i);
            }
            used += scaledWidth(items.get(i), rowHeight);
            // A row closes as soon as its width reaches the screen width, so the image that
            // crosses the edge stays in that row. Example on a 1080 px screen: widths 600, 600 and
            // 500 give rowStarts [0, 2, 3], which is two rows.
            if (used >= rowWidth()) {
                used = 0;
            }
        }
        // This closing entry lets getView read the end of the last row; with no items rowStarts is
        // just [0] and getCount is 0.
        rowStarts.add(items.size());
    }

    @Override
    public void notifyDataSetChanged() {
        // Rows are recomputed before the base class notifies the list, so getCount and getView
        // never see stale boundaries.
        layoutRows();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rowStarts.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        // A row's item is its first image.
        return items.get(rowStarts.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row layout is built on every call; convertView is not reused.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int rowHeight = PreferenceUtils.dpToPx(context, SearchResultImageListItem.ROW_HEIGHT_DIP);
        int start = rowStarts.get(position);
        int end = rowStarts.get(position + 1);
        float total = 0;
        for (int i = start; i < end; i++) {
            total += scaledWidth(items.get(i), rowHeight);
        }
        // A full row is scaled to the screen width; the last, shorter row keeps its height.
        float scale = total > rowWidth() ? rowWidth() / total : 1f;
        for (int i = start; i < end; i++) {
            // Example: widths 600 and 600 on a 1080 px screen total 1200, giving a scale of 0.9,
            // so each image is 540 wide and the row is 0.9 x rowHeight tall.
            int width = (int) (scaledWidth(items.get(i), rowHeight) * scale);
            // Each image view gets its absolute index in items, not its position within the row.
            row.addView(items.get(i).updateView(context, null, width, (int) (rowHeight * scale), i));
        }
        return row;
    }
}
