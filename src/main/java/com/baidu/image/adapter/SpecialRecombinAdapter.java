/*
 * Builds a feed from one list that mixes ChoiceProtocol and PicProtocol entries. getItemViewType
 * maps each entry to one of four cell layouts. getView inflates or reuses that layout through a
 * matching holder, sizes it from the half screen width fixed in the constructor and fills it from
 * the entry. setItems replaces the list, addItems appends to it, and the four holder fields keep
 * the holder of the most recently bound cell of each type.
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
import com.baidu.image.framework.utils.BgColorUtil;
import com.baidu.image.protocol.ChoiceProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.utils.ResourceUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.BorderTextView;
import com.baidu.image.widget.BIImageView;

import java.util.ArrayList;
import java.util.List;

public class SpecialRecombinAdapter extends BaseAdapter {
    private Context context;
    private List<Object> items = new ArrayList<Object>();
    private LayoutInflater inflater;
    /**
     * Half the screen width in pixels, read once at construction; every cell uses it as its width,
     * so later width changes are not picked up.
     */
    private int halfScreenWidth;
    /**
     * Index passed to ResourceUtils.getCoverResId for cell backgrounds; it is 0 from the
     * constructor on, and nothing in this class changes it.
     */
    private int bgIndex;
    private ChannelViewHolder channelHolder;
    private TagViewHolder tagHolder;
    private ActiveViewHolder activeHolder;
    private SubItemViewHolder subItemHolder;

    public SpecialRecombinAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        bgIndex = 0;
        halfScreenWidth = UiUtils.getScreenWidth(this.context) / 2;
        items.clear();
    }

    public void addItems(List<Object> tmpitems) {
        // Appends at the end and refreshes the list; tmpitems must not be null, since addAll
        // throws on null.
        items.addAll(items.size(), tmpitems);
        notifyDataSetChanged();
    }

    public List<PicProtocol> getPicItems() {
        // Copies out only PicProtocol entries with a non-empty pic id, in list order. Example: for
        // [choice, pic with id "a", pic with empty id] the result is [pic "a"].
        List<PicProtocol> list = new ArrayList<PicProtocol>();
        for (Object object : items) {
            if (object instanceof PicProtocol) {
                PicProtocol item = (PicProtocol) object;
                if (!TextUtils.isEmpty(item.getPicId())) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public void setItems(List<Object> tmpitems) {
        // Clears and then copies, so the adapter keeps its own list even if the caller later
        // changes tmpitems.
        items.clear();
        items.addAll(tmpitems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Pictures use type 3. A choice maps by its type field: 1 to 0 (channel cell), 3 to 1 (tag
        // cell), 2 to 2 (active cell). Any other choice type or entry falls through to 3.
        if (getItem(position) instanceof PicProtocol) {
            return 3;
        } else if (getItem(position) instanceof ChoiceProtocol) {
            ChoiceProtocol item = (ChoiceProtocol) getItem(position);
            if (item.getChoice().getType() == 1) {
                return 0;
            } else if (item.getChoice().getType() == 2) {
                return 2;
            } else {
                if (item.getChoice().getType() == 3) {
                    return 1;
                }
            }
        }
        return 3;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay one above the largest type getItemViewType returns (3), since Android expects
        // types in 0..count-1.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each branch casts convertView's tag to its own holder type, relying on the list
        // recycling views only within the same view type.
        int type = getItemViewType(position);
        if (type == 0) {
            if (convertView == null) {
                channelHolder = new ChannelViewHolder();
                convertView = inflater.inflate(R.layout.special_type_channel_layout, null);
                channelHolder.title = (TextView) convertView.findViewById(R.id.special_type_name);
                channelHolder.desc = (BorderTextView) convertView.findViewById(R.id.special_type_desc);
                channelHolder.layout = convertView.findViewById(R.id.special_layout);
                channelHolder.cover = (BIImageView) convertView.findViewById(R.id.special_cover);
                channelHolder.bg = convertView.findViewById(R.id.special_bg);
                // Dims the shadow overlay once per inflated view, on the Drawable alpha scale of 0
                // to 255.
                convertView.findViewById(R.id.shadow_view).getBackground().setAlpha(120);
                convertView.setTag(channelHolder);
            } else {
                channelHolder = (ChannelViewHolder) convertView.getTag();
            }
            ChoiceProtocol item = (ChoiceProtocol) getItem(position);
            if (channelHolder != null) {
                channelHolder.bg.setBackgroundResource(ResourceUtils.getCoverResId(context, bgIndex));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) channelHolder.layout.getLayoutParams();
                // Cells are a square of half the screen width plus a 35 dp strip. Example: on a
                // 1080 px screen with 35 dp at 105 px, the cell is 540 wide and 540 + 105 = 645
                // high.
                params.width = halfScreenWidth;
                params.height = halfScreenWidth + UiUtils.dipToPx(context, 35.0f);
                channelHolder.desc.setSrokeSingleTop(true);
                channelHolder.title.setText(item.getChoice().getTag());
                // Without a cover picture, no image load is started and the description falls back
                // to the choice tag.
                if (item.getCoverPic() != null) {
                    ImageLoader.display(item.getCoverPic().getPicUrl(), channelHolder.cover);
                    channelHolder.desc.setText(item.getCoverPic().getDesc());
                } else {
                    channelHolder.desc.setText(item.getChoice().getTag());
                }
            }
        } else if (type == 1) {
            if (convertView == null) {
                tagHolder = new TagViewHolder();
                convertView = inflater.inflate(R.layout.special_type_tag_layout, null);
                tagHolder.cover = (BIImageView) convertView.findViewById(R.id.special_cover);
                tagHolder.tagText = ((BorderTextView) convertView.findViewById(R.id.special_type_tag_txt));
                tagHolder.layout = convertView.findViewById(R.id.special_layout);
                // The background is set only when the view is inflated, which gives the same
                // result every time because bgIndex does not change.
                convertView.findViewById(R.id.special_bg).setBackgroundResource(ResourceUtils.getCoverResId(context, bgIndex));
                convertView.findViewById(R.id.shadow_view).getBackground().setAlpha(120);
                convertView.setTag(tagHolder);
            } else {
                tagHolder = (TagViewHolder) convertView.getTag();
            }
            ChoiceProtocol item = (ChoiceProtocol) getItem(position);
            if (tagHolder != null) {
                tagHolder.tagText.setSrokeSingleTop(false);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tagHolder.layout.getLayoutParams();
                params.width = halfScreenWidth;
                params.height = halfScreenWidth + UiUtils.dipToPx(context, 35.0f);
                if (item.getCoverPic() != null) {
                    ImageLoader.display(item.getCoverPic().getPicUrl(), tagHolder.cover);
                }
                tagHolder.tagText.setText(item.getChoice().getTag());
            }
            // Keeps the bound entry on the view under the special_onitem key, so code holding the
            // view can read the entry back.
            convertView.setTag(R.id.special_onitem, item);
        } else if (type == 2) {
            if (convertView == null) {
                activeHolder = new ActiveViewHolder();
                convertView = inflater.inflate(R.layout.special_type_active_layout, null);
                activeHolder.joinText = ((TextView) convertView.findViewById(R.id.active_join_txt));
                activeHolder.cover = ((BIImageView) convertView.findViewById(R.id.special_cover));
                activeHolder.layout = convertView.findViewById(R.id.special_layout);
                convertView.setTag(activeHolder);
            } else {
                activeHolder = (ActiveViewHolder) convertView.getTag();
            }
            ChoiceProtocol item = (ChoiceProtocol) getItem(position);
            if (activeHolder != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activeHolder.layout.getLayoutParams();
                params.width = halfScreenWidth;
                params.height = halfScreenWidth + UiUtils.dipToPx(context, 35.0f);
                if (item.getActivity() != null && activeHolder.cover != null) {
                    ImageLoader.display(item.getActivity().getActivePicHome(), activeHolder.cover);
                }
                // Integer steps run left to right. Example: for a 1080 px screen, 1080 / 2 * 540 /
                // 540 = 540, and subtracting 7 dp (21 px at density 3) gives 519.
                int txtTopmargin = UiUtils.getScreenWidth(context) / 2 * halfScreenWidth / halfScreenWidth - UiUtils.dipToPx(context, 7.0f);
                RelativeLayout.LayoutParams txtParams = (RelativeLayout.LayoutParams) activeHolder.joinText
                        .getLayoutParams();
                // Continuing the example: 519 / 540 * 540 / 1.1 is about 471.8, which truncates to
                // a 471 px top margin for the join text.
                txtParams.topMargin = (int) ((txtTopmargin * 1.0f) / halfScreenWidth * halfScreenWidth / 1.1);
                activeHolder.joinText.setLayoutParams(txtParams);
                if (item != null) {
                    // The text is cleared when there is no activity, so a recycled cell does not
                    // keep the previous entry's text.
                    if (item.getActivity() != null) {
                        activeHolder.joinText.setText(item.getActivity().getCoverDesc());
                    } else {
                        activeHolder.joinText.setText("");
                    }
                }
            }
            convertView.setTag(R.id.special_onitem, item);
        } else {
            if (convertView == null) {
                subItemHolder = new SubItemViewHolder();
                convertView = inflater.inflate(R.layout.sub_special_item_layout, null);
                subItemHolder.cover = ((BIImageView) convertView.findViewById(R.id.special_image));
                subItemHolder.avatar = ((AvatarImageView) convertView.findViewById(R.id.special_user_avatar));
                subItemHolder.userName = ((TextView) convertView.findViewById(R.id.special_user_name));
                subItemHolder.layout = convertView.findViewById(R.id.special_layout);
                subItemHolder.userLayout = convertView.findViewById(R.id.special_user_layout);
                convertView.setTag(subItemHolder);
            } else {
                subItemHolder = (SubItemViewHolder) convertView.getTag();
            }
            // A choice with an unmapped type also lands in this branch; it gets a sub-item view,
            // and the instanceof check leaves that view unfilled.
            if (subItemHolder != null && getItem(position) instanceof PicProtocol) {
                PicProtocol picItem = (PicProtocol) getItem(position);
                // The avatar receives the user info even when it is null; the name is written only
                // when user info exists.
                subItemHolder.avatar.setUser(picItem.getUserInfo());
                if (picItem.getUserInfo() != null) {
                    subItemHolder.userName.setText(picItem.getUserInfo().getUserName());
                }
                // The cover background gets a color chosen by BgColorUtil from the position before
                // any thumbnail request is made.
                subItemHolder.cover.setBackgroundColor(BgColorUtil.getBgColor(context, position));
                if (picItem.getThumbnailUrl() != null) {
                    ImageLoader.display(picItem.getThumbnailUrl(), subItemHolder.cover);
                }
                ViewGroup.LayoutParams params = subItemHolder.cover.getLayoutParams();
                // The cover is a square at half the screen width, and the outer layout adds 35 dp
                // below it, as in the other cell types.
                params.height = UiUtils.getScreenWidth(context) / 2;
                params.width = halfScreenWidth;
                params = subItemHolder.layout.getLayoutParams();
                params.height = UiUtils.getScreenWidth(context) / 2 + UiUtils.dipToPx(context, 35.0f);
                params.width = halfScreenWidth;
            }
        }
        return convertView;
    }

    private class ChannelViewHolder {
        private TextView title;
        private BorderTextView desc;
        private BIImageView cover;
        private View layout;
        private View bg;
    }

    private class TagViewHolder {
        private BIImageView cover;
        private BorderTextView tagText;
        private View layout;
    }

    private class ActiveViewHolder {
        private BIImageView cover;
        private TextView joinText;
        private View layout;
    }

    private class SubItemViewHolder {
        private BIImageView cover;
        private AvatarImageView avatar;
        private TextView userName;
        private View layout;
        private View userLayout;
    }
}
