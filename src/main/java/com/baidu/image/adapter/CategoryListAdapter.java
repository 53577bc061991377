/*
 * Feeds a list view with category rows, each showing a thumbnail, the tag name and a formatted
 * search count from the CategoryProtocol at the same position. getView inflates a row only when no
 * view is offered for reuse, and caches its child views in a ViewHolder stored as the view's tag.
 * Because rows are recycled, every field is rewritten on each call. The adapter works on the
 * caller's own list, so addItems and clear change that list too.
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
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.protocol.CategoryProtocol;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.BIImageView;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter{

    private List<CategoryProtocol> items;
    private Context context;
    /**
     * The list is kept by reference, not copied, so it must be mutable for addItems and clear to
     * work.
     */
    public CategoryListAdapter(Context context, List<CategoryProtocol> items) {
        this.context = context;
        this.items = items;
    }

    public void addItems(List<CategoryProtocol> items) {
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * This does not call notifyDataSetChanged, so visible rows stay as they are until the adapter
     * is refreshed some other way.
     */
    public void clear() {
        this.items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        CategoryProtocol bean = items.get(position);

        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hotcategory_listitem_layout, parent, false);
            holder = new ViewHolder();
            holder.pic = (BIImageView) convertView.findViewById(R.id.category_pic);
            holder.tagName = (TextView) convertView.findViewById(R.id.category_pic_tagname);
            holder.searchNum = (TextView) convertView.findViewById(R.id.tagSearchNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty or null URL falls back to a bundled drawable, so a recycled row never keeps the
        // previous item's picture.
        if (!TextUtils.isEmpty(bean.getThumbnailUrl())) {
            ImageLoaderFacade.displayImage(bean.getThumbnailUrl(), holder.pic);
        } else {
            ImageLoaderFacade.displayImage(ImageLoaderFacade.resourceUri(R.drawable.personal_default_photo), holder.pic);
        }

        holder.tagName.setText(bean.getTagName());
        String tagSearchNumText = String.format(context.getResources().getString(R.string.found_subsidiary_hotcategory_num), bean.getTagSearchNum());

        holder.searchNum.setText(tagSearchNumText);
        holder.tagName.setText(bean.getTagName());

        TextView margin = (TextView) convertView.findViewById(R.id.margin);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) margin.getLayoutParams();

        // Both branches are needed because these layout params are changed in place on recycled
        // views. With 5 items, row 4 gets no left margin and rows 0 to 3 get the
        // UiUtils.dipToPx(context, 67) offset, even when their view last showed row 4.
        if(position==items.size()-1){
            layoutParams.setMargins(0, 0, 0, 0);
        }else{
            layoutParams.setMargins(UiUtils.dipToPx(context, 67.0F), 0, 0, 0);
        }

        return convertView;
    }

    class ViewHolder {
        public BIImageView pic;
        public TextView tagName;
        public TextView searchNum;
    }
}
