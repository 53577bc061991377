/*
 * Shows the top picture list in a pull-to-refresh staggered grid, with its first picture featured
 * in a header. loadData sends a list-type-2 request, and the reply comes back through
 * onReceiveEvent and onResponse. A non-empty reply copies the list into picList, binds the header
 * from its first entry, gives the list to a new HotPicAdapter and installs the item click
 * listener. Any other reply puts the empty view into an error state with a retry listener. Header,
 * item and retry listeners call back into openDetail and loadData, and openDetail relies on
 * picList having been filled by a successful reply.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.adapter.HotPicAdapter;
import com.baidu.image.b.b.TagHolderB;
import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.ColorUtil;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.imageloader.PicImageLoader;
import com.baidu.image.model.AtlasModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.nav.PicListLoader;
import com.baidu.image.operation.GetTopListOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.foundtop.Data;
import com.baidu.image.protocol.foundtop.FoundTopRequest;
import com.baidu.image.protocol.foundtop.FoundTopResponse;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

import java.util.ArrayList;
import java.util.List;

public class TopPicPresenter extends BasePresenter {

    Context context;

    private PLAPullToRefreshGridView gridView;
    private HotPicAdapter topAdapter;
    NormalEmptyWarnView emptyView;


    /**
     * Copy of the last successful list; it stays null until such a reply arrives.
     */
    private List<PicProtocol> picList;

    public TopPicPresenter(Context context, PLAPullToRefreshGridView gridView, NormalEmptyWarnView emptyView) {
        this.context = context;
        this.gridView = gridView;
        this.emptyView = emptyView;
    }

    public void loadData() {
        FoundTopRequest request = new FoundTopRequest();
        request.setToplisttype(2);

        GetTopListOperation operation = new GetTopListOperation(request);
        operation.setOwner(TopPicPresenter.this);
        operation.execute();
    }

    @Override
    protected void onReceiveEvent(Object event) {
        FoundTopResponse response = (FoundTopResponse) event;
        onResponse(response);
    }

    protected void onResponse(FoundTopResponse response) {
        emptyView.hideAll();
        // Ends the pull-to-refresh state on every reply, success or failure.
        gridView.refreshComplete();

        if (response.getCode() == 0 && response.getData() != null
                && response.getData().getBeautifulListInfo() != null
                && response.getData().getBeautifulListInfo().getBeautifulList() != null
                && response.getData().getBeautifulListInfo().getBeautifulList().size() > 0) {

            emptyView.hideAll();
            Data data = response.getData();
            // A new list each time, so a later reply fully replaces the earlier one.
            picList = new ArrayList<PicProtocol>();
            picList.addAll(data.getBeautifulListInfo().getBeautifulList());
            // The first entry is featured in the header; openDetail counts grid items from the
            // second entry onward.
            PicProtocol topPic = data.getBeautifulListInfo().getBeautifulList().get(0);

            bindHeader(topPic);
            topAdapter = new HotPicAdapter(context, data.getBeautifulListInfo()
                    .getBeautifulList());
            // The adapter gets the whole list, including the entry shown in the header.
            gridView.setAdapter(topAdapter);
            gridView.setOnItemClickListener(new TopPicItemClickListener(this));
        } else {
            emptyView.showNextErrorState();
            emptyView.setClickListener(new TopPicEmptyRetryClickListener(this));
        }
    }

    private void bindHeader(PicProtocol topPic) {
        // A new header is inflated and added on every call.
        View headerView = LayoutInflater.from(context).inflate(
                R.layout.hot_beatuful_pic_head, null);
        if (headerView != null) {
            DynamicHeightImageView headerImageView = (DynamicHeightImageView) headerView
                    .findViewById(R.id.with_grid_view_item_image);
            TextView top_num = (TextView) headerView.findViewById(R.id.top_num);
            View top_numBg = headerView.findViewById(R.id.top_num_bg);
            ViewGroup xings = (ViewGroup) headerView.findViewById(R.id.like_num);
            AvatarImageView user_avatar = (AvatarImageView) headerView
                    .findViewById(R.id.user_avatar);
            TextView user_name = (TextView) headerView
                    .findViewById(R.id.user_name);

            headerImageView.setBackgroundColor(ColorUtil.getBackgroundColor(
                    context, 1));
            headerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A height ratio of 1.0 makes the header image square.
            headerImageView.setHeightRatio(1.0);

            // The cast requires top_num's parent to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) top_num
                    .getLayoutParams();
            int top_padding = dimenToPx(R.dimen.found_rank_padding_top);
            int tagPadding = dimenToPx(R.dimen.found_tag_padding);
            params.setMargins(top_padding, tagPadding, 0, 0);
            top_numBg.setBackgroundResource(R.drawable.top_orange_corner);
            // The header always shows the first entry, so its rank is fixed at 1.
            top_num.setText("1");

            user_avatar.setUser(topPic.getUserInfo());
            user_name.setText(topPic.getUserInfo().getUserName());
            xings.removeAllViews();

            // Clamped to 5 so that, for any score of zero or more, the row holds five stars: a
            // score of 2 gives two xing1 and three xing2 images.
            int hotScore = topPic.getHotScore();
            if (hotScore > 5) {
                hotScore = 5;
            } 

            int xing_with = context.getResources().getDimensionPixelSize(R.dimen.toplist_xing_border);
            int xing_margin = context.getResources().getDimensionPixelSize(R.dimen.toplist_xing_margin_rl);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(xing_with, xing_with);
            params2.setMargins(0, 0, xing_margin, 0);
            for (int i = 0; i < hotScore; ++i) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(params2);
                imageView.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.xing1));
                xings.addView(imageView);
            }

            if (hotScore < 5) {
                for (int i = 0; i < 5 - hotScore; ++i) {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(params2);
                    imageView.setImageDrawable(context.getResources().getDrawable(
                            R.drawable.xing2));
                    xings.addView(imageView);
                }
            }

            PicImageLoader.display(topPic, headerImageView);
            gridView.addHeaderView(headerView);

            headerView.setOnClickListener((new TopPicHeaderClickListener(this)));

            View person = headerView.findViewById(R.id.user_info_hot);

            // Tapping the user area opens the uploader's profile instead of the picture detail.
            person.setOnClickListener(new TopPicUserClickListener(this, topPic));

        }
    }

    /**
     * Returns null until a successful reply has been handled.
     */
    public List<PicProtocol> getPicList() {
        return picList;
    }

    /**
     * The cast drops any fractional pixel, so 12.7 px becomes 12.
     */
    private int dimenToPx(int id) {
        return (int) (context.getResources().getDimension(id));
    }

    /**
     * Called by the header and item listeners, which are attached only after picList is set. It
     * records statistics first, then maps the tap to a picture id and opens the detail screen.
     */
    final void openDetail (int position, boolean top) {
        StatUtil.onEvent(context, TagHolderB.tag, "checkTopImage");
        ImageStatisticsManager.getInstance().reportPageEventSimple("topimg", "singleimgclick");

        String picId;
        if (top) {
            picId = picList.get(0).getPicId();
        } else {
            // The item position includes header rows. With one header, grid position 1 becomes 0
            // and maps to picList index 1, the entry after the header picture.
            position -= gridView.getHeaderViewsCount();

            // The upper bound keeps position + 1 inside the list. Positions outside that range
            // open nothing.
            if (position >= 0 && position < picList.size() - 1) {
                picId = picList.get(position + 1).getPicId();
            } else {
                return;
            }
        }
        Intent intent = new Intent(context,
                ImageDetailActivity.class);
        intent.putExtra("currentPID", picId);
        AtlasModel model = new AtlasModel(picList);
        model.getModels();
        // The detail screen receives the whole list as atlas models, not only the tapped picture.
        List<AtlasPicModel> datas = model.getModels();
        PicListDataSource cache = new PicListDataSource(
                datas);
        // The data source is stored under the key "dataIterator", and the intent carries the same
        // string as a category.
        final DataCache<Object> cacheStore = new DataCache<Object>();
        cacheStore.put("dataIterator", cache);
        intent.addCategory("dataIterator");
        intent.putExtra("extra_key_whether_need_slide",
                true);
        context.startActivity(intent);
    }

    /**
     * A loader over a fixed list: getCachedPics returns the list given to the constructor, and
     * fetchPics returns null.
     */
    public static class PicListDataSource extends PicListLoader {
        List<AtlasPicModel> pics;

        public PicListDataSource(List<AtlasPicModel> pics) {
            this.pics = pics;
        }

        @Override
        public List<AtlasPicModel> fetchPics() {
            return null;
        }

        @Override
        public List<AtlasPicModel> getCachedPics() {
            return pics;
        }
    }
}
