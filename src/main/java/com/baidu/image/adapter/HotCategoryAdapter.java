/*
 * Lists hot categories as rows of thumbnail, tag name and formatted search count, working directly
 * on the list the caller passes in. addCategories appends and refreshes the view. clearCategories
 * empties the list without notifying, so the view sees the change only at the next
 * notifyDataSetChanged, such as the one inside addCategories.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.protocol.CategoryProtocol;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.BIImageView;

import java.util.List;

/**
 * 热门分类Adapter
 *
 */
public class HotCategoryAdapter extends BaseAdapter {

    private Context context;
    private List<CategoryProtocol> categories;

    public HotCategoryAdapter(Context context,
                              List<CategoryProtocol> categories) {
        this.context = context;
        // Stores the caller's list itself, so addCategories and clearCategories change the
        // caller's list as well.
        this.categories = categories;
    }

    public void addCategories(List<CategoryProtocol> categories) {
        this.categories.addAll(categories);
        this.notifyDataSetChanged();
    }

    public void clearCategories() {
        categories.clear();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final CategoryProtocol category = categories.get(position);
        CategoryViewHolder categoryViewHolder = null;

        // Recycling checks only for null, so any reused view must already carry a
        // CategoryViewHolder tag from this method.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.hotcategory_listitem_layout, parent, false);
            categoryViewHolder = new CategoryViewHolder();
            categoryViewHolder.image = (BIImageView) view
                    .findViewById(R.id.category_pic);
            categoryViewHolder.tagName = (TextView) view
                    .findViewById(R.id.category_pic_tagname);
            categoryViewHolder.searchNum = (TextView) view.findViewById(R.id.tagSearchNum);
            view.setTag(categoryViewHolder);
        } else {
            categoryViewHolder = (CategoryViewHolder) view.getTag();
        }

        String imgUrl = category.getThumbnailUrl();
        // A null or empty thumbnail URL falls back to the default personal photo drawable.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.display(imgUrl, categoryViewHolder.image);
        } else {
            ImageLoader.display(
                    ImageLoader.getResourceUri(R.drawable.personal_default_photo),
                    categoryViewHolder.image);
        }

        categoryViewHolder.tagName.setText(category.getTagName());
        // The search count is inserted into the found_subsidiary_hotcategory_num format string.
        String strSearchNum =
                String.format(context.getResources().getString(R.string.found_subsidiary_hotcategory_num),
                        category.getTagSearchNum());
        categoryViewHolder.searchNum.setText(strSearchNum);
        categoryViewHolder.tagName.setText(category.getTagName());

        // The view with id margin is looked up on every bind rather than cached in the holder, and
        // its params are changed in place.
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) ((TextView) view.findViewById(R.id.margin)).getLayoutParams();
        // Only the last row gets a zero left margin; every other row gets 67dp in pixels. Setting
        // both branches each time resets a recycled view that was last the final row.
        if(position == categories.size() - 1) {
            layoutParams.setMargins(0, 0, 0, 0);
        }else {
            layoutParams.setMargins(UiUtils.dipToPx(context, 67.0F), 0, 0, 0);
        }

        return view;
    }

    class CategoryViewHolder {
        public BIImageView image;
        public TextView tagName;
        public TextView searchNum;
    }
}
