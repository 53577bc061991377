/*
 * Lists subscription tags in two blocks with a header row between them: first the tags list, then
 * one CenterFrameLayout row showing the choice strings, then otherTags. getCount, getItemViewType
 * and getItem share that index layout, and getView inflates either a tag row or the header. The
 * header's CenterFrameLayout is remembered so setCurrentTag can move its selection later. A tag
 * set before the header exists is applied when the header is first built.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.protocol.SubscribeTagProtocol;
import com.baidu.image.view.CenterFrameLayout;
import com.baidu.image.view.SubscribeTextView;
import com.baidu.image.view.ViewException;
import com.baidu.image.widget.BIImageView;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAdapter extends BaseAdapter {

    private Context context;
    private CenterFrameLayout headFrameLayout;
    /**
     * Last tag passed to setCurrentTag, kept so a header inflated afterwards can select it.
     */
    private String selectedTag;
    private List<SubscribeTagProtocol> tags = new ArrayList<SubscribeTagProtocol>();
    private List<SubscribeTagProtocol> otherTags = new ArrayList<SubscribeTagProtocol>();
    private List<String> choices = new ArrayList<String>();

    public SubscribeAdapter(Context context) {
        this.context = context;
    }

    public void setCurrentTag(String currentTag) {
        this.selectedTag = currentTag;
        if (null != headFrameLayout) {
            headFrameLayout.setCurrentItem(currentTag);
        }
    }

    public List<SubscribeTagProtocol> getTags() {
        return tags;
    }

    /**
     * These setters replace the list references without calling notifyDataSetChanged.
     */
    public void setTags(List<SubscribeTagProtocol> tags) {
        this.tags = tags;
    }

    public List<SubscribeTagProtocol> getOtherTags() {
        return otherTags;
    }

    public void setOtherTags(List<SubscribeTagProtocol> otherTags) {
        this.otherTags = otherTags;
    }

    public void setChoices(List<String> choices) {
        this.choices = choices;
    }

    @Override
    public int getCount() {
        // Example: 3 tags and 2 other tags give 3 + 2 + 1 = 6 rows, the extra row being the header
        // at index 3. With no other tags there is no header row, and the count is just the tag
        // count.
        int tagCount = tags == null ? 0 : tags.size();
        int otherCount = otherTags == null ? 0 : otherTags.size();
        return tagCount + otherCount + (otherCount != 0 ? 1 : 0);
    }
    
    @Override
    public int getItemViewType(int position) {
        // Only the row at index tags.size() is the header (type 1); when otherTags is empty, that
        // index is past the last row, so every row is type 0.
        return position == (tags == null ? 0 : tags.size()) ? 1 : 0;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Rows map as follows: 0..oft-1 to tags, oft to the choices list, and oft+1..oft+oftEnd to
        // otherTags, shifted by one for the header; anything else gives null. With 3 tags and 2
        // others, index 5 maps to otherTags.get(1). This method expects both lists to be non-null.
        int oft = tags.size();
        int oftEnd = otherTags.size();
        if (position >= 0 && position < oft) {
            return tags.get(position);
        } else if (position == oft) {
            return choices;
        } else if (position > oft && position <= oft + oftEnd) {
            SubscribeTagProtocol tag = otherTags.get(position - oft -1);
            return tag;
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeItemViewHolder itemViewHolder;
        SubscribeHeadViewHolder headViewHolder;
        Object item = getItem(position);

        switch(getItemViewType(position)) {
        case 0:
            SubscribeTagProtocol tagProtocol = (SubscribeTagProtocol) item;
            // A recycled view without a tag is treated as unusable, and a new row is inflated.
            if (convertView==null||convertView.getTag() == null) {
                itemViewHolder = new SubscribeItemViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_listitem_layout, parent, false);
                itemViewHolder.pic = (BIImageView) convertView.findViewById(R.id.subscribe_pic);
                itemViewHolder.searchNum = (TextView) convertView.findViewById(R.id.tagSearchNum);
                itemViewHolder.peopleNum = (TextView) convertView.findViewById(R.id.people_num);
                itemViewHolder.tagName = (TextView) convertView.findViewById(R.id.subscribe_pic_tagname);
                itemViewHolder.subscribeButton = (SubscribeTextView) convertView.findViewById(R.id.subscribe);
                convertView.setTag(itemViewHolder); 
            } else {
                itemViewHolder = (SubscribeItemViewHolder) convertView.getTag();
            }

            // The holder keeps its own copy of the tag it last showed. The row's texts, button and
            // image are updated only when isSameTag reports that the entry differs from that copy,
            // so repeated getView calls for unchanged data skip that work.
            if (itemViewHolder.tag == null || !isSameTag(itemViewHolder.tag, tagProtocol)) {
                // A new object rather than the list entry itself, so a later change to the list
                // entry shows up as a difference against this snapshot.
                itemViewHolder.tag = new SubscribeTagProtocol();
                itemViewHolder.tag.setIsSubscribed(tagProtocol.getIsSubscribed());
                itemViewHolder.tag.setPicNum(tagProtocol.getPicNum());
                itemViewHolder.tag.setUserNum(tagProtocol.getUserNum());
                itemViewHolder.tag.setTagName(tagProtocol.getTagName());
                itemViewHolder.tag.setPicUrl(tagProtocol.getPicUrl());
                itemViewHolder.tag.setTagId(tagProtocol.getTagId());
                itemViewHolder.searchNum.setText(itemViewHolder.tag.getPicNum());
                itemViewHolder.peopleNum.setText(itemViewHolder.tag.getUserNum());
                itemViewHolder.tagName.setText(itemViewHolder.tag.getTagName());
                // The subscribe button is handed the holder's copy, not the list entry.
                itemViewHolder.subscribeButton.setData(itemViewHolder.tag);
                itemViewHolder.subscribeButton.setStatParams(NameTagTwo.simpleName, "allGroupPin",
                        "myGroupPin");
                if (!TextUtils.isEmpty(itemViewHolder.tag.getPicUrl())) {
                    ImageLoader.display(itemViewHolder.tag.getPicUrl(), itemViewHolder.pic);
                } else {
                    // With an empty pic URL, the bundled default photo drawable is loaded instead.
                    ImageLoader.display(ImageLoader.getResourceUri(R.drawable.personal_default_photo),
                            itemViewHolder.pic);
                }
            }
            break;

        case 1:
            // The header item is the choices list cast to ArrayList; a choices list of another
            // List type would fail this cast.
            ArrayList<String> tagList = (ArrayList) item;
            if (convertView == null || convertView.getTag() == null) {
                headViewHolder = new SubscribeHeadViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_headview_choice, parent, false);
                headViewHolder.frameLayout = (CenterFrameLayout) convertView.findViewById(R.id.center_frame_layout);
                try {
                    // If setData throws ViewException, the stack trace is printed and
                    // headFrameLayout is not assigned, so setCurrentTag cannot reach this header.
                    headViewHolder.frameLayout.setData(tagList);
                    headFrameLayout = headViewHolder.frameLayout;
                    if (null != selectedTag) {
                        headFrameLayout.setCurrentItem(selectedTag);
                    }
                } catch (ViewException e) {
                    e.printStackTrace();
                }
                convertView.setTag(headViewHolder);
            } else {
                headViewHolder = (SubscribeHeadViewHolder) convertView.getTag();
            }
            // The tab click listener is attached on every bind, and only when the context itself
            // implements OnTabClickListener.
            if (context instanceof CenterFrameLayout.OnTabClickListener) {
                headViewHolder.frameLayout.setColumnOnClicker((CenterFrameLayout.OnTabClickListener) context);
            }
            break;
        }

        return convertView;
    }

    private boolean isSameTag(SubscribeTagProtocol tagA, SubscribeTagProtocol tagB) {
        // Compares all six fields with == and returns true only when every pair matches.
        return tagA.getIsSubscribed() == tagB.getIsSubscribed() && tagA.getPicNum() == tagB.getPicNum()
                && tagA.getPicUrl() == tagB.getPicUrl() && tagA.getTagId() == tagB.getTagId()
                && tagA.getTagName() == tagB.getTagName() && tagA.getUserNum() == tagB.getUserNum();

    }

    class SubscribeHeadViewHolder {
        public CenterFrameLayout frameLayout;
    }

    class SubscribeItemViewHolder {
        public BIImageView pic;
        public TextView searchNum;
        public TextView peopleNum;
        public TextView tagName;
        public SubscribeTextView subscribeButton;
        public SubscribeTagProtocol tag;
    }
}
