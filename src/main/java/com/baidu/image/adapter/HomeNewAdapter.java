/*
 * Shows a three-column grid of the newest home pictures and opens the detail screen when a cell is
 * tapped. The list view sees one row per three pictures, and buildRowView fills each row by
 * binding three consecutive pictures from picList. Tapping a cell reaches onClick through the
 * picture stored as the view's tag. openImageDetail then turns the whole loaded list into atlas
 * models and caches them, with a paging request that carries the last offset set through
 * setOffset, under the key "dataIterator" for ImageDetailActivity. removePicById edits the same
 * list in place when the signed-in user's own pictures are deleted.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.controller.UserManager;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.ColorUtil;
import com.baidu.image.imageloader.PicImageLoader;
import com.baidu.image.model.AtlasPicConverter;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.homenew.BrowseHomeNewRequest;
import com.baidu.image.protocol.homenew.BrowseHomeNewResponse;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.view.PlaceholderDrawable;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeNewAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Flat list of every loaded picture; rows are derived from it, so it is never split into row
     * objects.
     */
    List<PicProtocol> picList = new ArrayList<PicProtocol>();
    Context context;
    private int contentWidth;
    private int columnWidth;
    /**
     * Paging cursor from the last home response; the detail screen's first request starts from it.
     */
    private String offset;

    public HomeNewAdapter(Context context) {
        this.context = context;
        contentWidth = ScreenUtils.getScreenWidth()
                - context.getResources().getDimensionPixelSize(R.dimen.personal_image_pading_right) * 2;
        // Each column is a third of the screen after two gaps, e.g. a 1080 px screen with a 15 px
        // gap gives (1080 - 30) / 3 = 350 px.
        int gap = context.getResources().getDimensionPixelSize(R.dimen.personal_publish_grid_gap);
        columnWidth = (ScreenUtils.getScreenWidth() - gap * 2) / 3;
    }

    /**
     * Null or empty lists are ignored so the adapter is not refreshed for nothing.
     */
    public void addPics(List<PicProtocol> list) {
        if (list != null && !list.isEmpty()) {
            picList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<PicProtocol> getPicList() {
        return picList;
    }

    public void clear() {
        picList.clear();
        notifyDataSetChanged();
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    @Override
    public int getCount() {
        // Rounds the picture count up to whole rows of three, e.g. 7 pictures give (7 - 1) / 3 + 1
        // = 3 rows, and 0 gives 0.
        int count = picList.size();
        int divid = count != 0 ? (count - 1) / 3 + 1 : 0;
        return divid;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row number itself rather than a picture; callers needing pictures read
        // picList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildRowView(position, convertView, parent);
    }

    @Override
    public void onClick(View v) {
        // The click is counted before the tag check, so taps on cells without a picture are still
        // reported.
        ImageStatisticsManager.getInstance().reportPageEventSimple("indexnew", "singleimgclick");
        Object tag = v.getTag();
        if (tag != null && tag instanceof PicProtocol) {
            openImageDetail((PicProtocol) tag);
        }
    }

    /**
     * Takes a comma-separated id string; only the first id is searched for, and more than one id
     * means the whole matching entry is dropped.
     */
    public void removePicById(String id) {
        if (!TextUtils.isEmpty(id) && !picList.isEmpty()) {
            int listSize = picList.size();
            String[] ids = id.split(",");
            if (ids != null && ids.length != 0) {
                for (int i = 0; i < listSize; i++) {
                    PicProtocol p = picList.get(i);
                    // 已登录且自己上传的图片需要处理，不是就直接跳过
                    if (UserManager.isCurrentUser(p.getUserInfo())) {
                        // This local list is the entry's atlas and hides the field; the field is
                        // reached as this.picList below.
                        List<PicProtocol> picList = p.getObjList();
                        if (picList != null && !picList.isEmpty()) {
                            // 如果图集中该pic不存在，则直接跳过
                            boolean isFind = false;
                            id = ids[0];
                            int picSize = picList.size();
                            for (int j = 0; j < picSize; j++) {
                                PicProtocol pInPic = picList.get(j);
                                if (id.equals(pInPic.getPicId())) {
                                    isFind = true;
                                    // 首先先判断需要删除的pic个数
                                    if (ids.length > 1 || picList.size() == 1) {
                                        // 删除的pic个数大于1个或者图集中只有该pic了，说明需要把p删除，而不是更改其中的图集张数
                                        this.picList.remove(i);
                                    } else {
                                        // With a single id and more pictures left in the atlas,
                                        // only that picture goes and the entry's count is updated,
                                        // e.g. 4 becomes 3.
                                        picList.remove(j);
                                        p.setSetNum(picList.size());
                                    }
                                    notifyDataSetChanged();
                                    break;
                                }
                            }
                            // Stops the outer scan after the first match, so at most one entry
                            // changes per call.
                            if (isFind) {
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private void openImageDetail(PicProtocol p) {
        if (p != null) {
            String pid = p.getPicId();
            Intent intent = new Intent(context, ImageDetailActivity.class);
            intent.putExtra("currentPID", pid);

            // The request starts from the stored offset so the detail screen can load pictures
            // after those already shown.
            BrowseHomeNewRequest request = new BrowseHomeNewRequest();
            request.setOffset(offset);
            ImageDetailDataGenerator imageDetailDataGenerator = new ImageDetailDataGenerator(request,
                    new AtlasPicConverter(picList).convert());
            // The generator is handed over through DataCache under "dataIterator" instead of the
            // intent; the same string is added as the intent's category.
            new DataCache<ImageDetailDataGenerator>().putParcelable("dataIterator", imageDetailDataGenerator,
                    ImageDetailDataGenerator.CREATOR);
            intent.addCategory("dataIterator");
            context.startActivity(intent);
        }
    }

    private View buildRowView(int position, View convertView, ViewGroup parent) {

        // Row 2, for example, starts at index 6 and shows pictures 6, 7 and 8.
        int index = position * 3;// 每一行index表示3个数的index范围
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, R.layout.home_new_grid_layout,
                position);

        DynamicHeightImageView imageView1 = (DynamicHeightImageView) holder.findView(R.id.column_1);
        DynamicHeightImageView imageView2 = (DynamicHeightImageView) holder.findView(R.id.column_2);
        DynamicHeightImageView imageView3 = (DynamicHeightImageView) holder.findView(R.id.column_3);
        TextView sizeTxt1 = (TextView) holder.findView(R.id.many_pic_num_1);
        TextView sizeTxt2 = (TextView) holder.findView(R.id.many_pic_num_2);
        TextView sizeTxt3 = (TextView) holder.findView(R.id.many_pic_num_3);

        bindColumn(index, imageView1, sizeTxt1);
        bindColumn(index + 1, imageView2, sizeTxt2);
        bindColumn(index + 2, imageView3, sizeTxt3);
        return holder.getItemView();
    }

    private void bindColumn(int position, DynamicHeightImageView imageView, TextView sizeTxt) {
        // The last row may hold fewer than three pictures; cells past the end are hidden, as
        // recycled views may still show an older picture.
        if (position >= picList.size()) {
            imageView.setVisibility(View.GONE);
            sizeTxt.setVisibility(View.GONE);
            return;
        }
        imageView.setOnClickListener(this);
        imageView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        params.width = columnWidth;
        // The background color depends on the position, and the placeholder covers the cell until
        // the loader draws the picture.
        int color = ColorUtil.getBackgroundColor(context, position);
        imageView.setBackgroundColor(color);
        imageView.setImageDrawable(new PlaceholderDrawable());
        PicProtocol p = picList.get(position);
        // The tag is what onClick reads to know which picture was tapped.
        imageView.setTag(p);
        // A height ratio of 1 keeps every cell square.
        imageView.setHeightRatio(1);
        PicImageLoader.display(p, imageView);

        // The count label appears only for atlases of more than one picture.
        if (p.getSetNum() > 1) {
            sizeTxt.setText(p.getSetNum() + context.getString(R.string.zhang));
            sizeTxt.setVisibility(View.VISIBLE);
        } else {
            sizeTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Paging source for the detail screen: it starts with the home list converted to models and
     * fetches further pages with a request that carries the home offset.
     */
    public static class ImageDetailDataGenerator extends AtlasPicSource implements Parcelable {

        public static final Parcelable.Creator<ImageDetailDataGenerator> CREATOR = new HomeNewGeneratorCreator();

        BrowseHomeNewRequest request;
        List<AtlasPicModel> models;

        ImageDetailDataGenerator(Parcel parcel) {
            // Fields are read in the same order writeToParcel writes them: request first, then
            // models.
            request = (BrowseHomeNewRequest) parcel.readValue(BrowseHomeNewRequest.class.getClassLoader());
            models = parcel.readArrayList(PicProtocol.class.getClassLoader());
        }

        public ImageDetailDataGenerator(BrowseHomeNewRequest request, List<AtlasPicModel> models) {
            this.request = request;
            this.models = models;
        }

        @Override
        public List<AtlasPicModel> getAtlasPics() {
            ProtocolWrapper<BrowseHomeNewResponse> wrapper = new ProtocolWrapper<BrowseHomeNewResponse>();
            BrowseHomeNewResponse response = wrapper.send(request);
            request.setOffset(response.getData().getOffset());
            List<PicProtocol> list = response.getData().getPicList();
            models = new AtlasPicConverter(list).convert();
            return models;
        }

        @Override
        public List<AtlasPicModel> getAtlasPicsExtra() {
            // Returns the initial models until getAtlasPics has run, then the last fetched page.
            return models;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(request);
            dest.writeList(models);
        }
    }
}
