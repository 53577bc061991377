/*
 * Drives the discover screen. reload starts a BrowseFoundOperation owned by this presenter, and
 * handleResponse turns the response into a looping banner, a VIP pager, two three-entry rank rows
 * and a grid of category tags. The listeners in this package hold a back-reference and read its
 * package-private fields. For the famous-rank row, each avatar load completes in a
 * Rank*ImageListener, which starts a FoundBlurOperation owned by hotRankListener, and that
 * listener sets the result as background of the matching entry in rankViews.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.adapter.FoundVipFragmentAdapter;
import com.baidu.image.adapter.LooperPagerAdapter;
import com.baidu.image.adapter.TagListAdapter;
import com.baidu.image.framework.base.BaseActivity;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.imageloader.PicImageLoader;
import com.baidu.image.protocol.HotTag;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.found.BrowseFoundResponse;
import com.baidu.image.protocol.found.Data;
import com.baidu.image.protocol.found.VipList;
import com.baidu.image.operation.BrowseFoundOperation;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FoundGridlayout;
import com.baidu.image.view.LooperPagerPointContainer;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.BIImageView;
import com.baidu.image.widget.loopshow.LoopViewPager;
import com.baidu.image.widget.pulllist.PullToRefreshListView;
import com.baidu.image.widget.viewpager.FoundVipViewPager;

import java.util.ArrayList;
import java.util.List;

public class FoundPresenter extends BasePresenter {

    /**
     * Context from the constructor, which this package's listeners use to log events and start
     * activities; handleResponse casts it to BaseActivity when it builds the VIP pager.
     */
    Context context;
    LayoutInflater inflater;

    int paddingLeft;
    /**
     * Shared by the title cell and the three entries of both rank rows, so four square cells fill
     * one row.
     */
    int itemSize;

    private LoopViewPager loopPager;
    private PullToRefreshListView listView;
    private LooperPagerPointContainer pointContainer;
    NormalEmptyWarnView emptyView;
    FoundVipViewPager vipPager;

    View rootView;
    FoundGridlayout catGrid;
    LinearLayout hotRankContainer;
    LinearLayout imageRankContainer;

    LooperPagerAdapter topPagerAdapter;
    FoundVipFragmentAdapter vipAdapter;

    private String chartKey;

    private boolean dataLoaded = false;
    private boolean lowVipCount = false;
    private boolean firstLoad = true;

    /**
     * Entries of the famous-rank row in display order, so index 0, 1 and 2 match the first, second
     * and third user; HotRankListener looks views up by this index.
     */
    List<View> rankViews = new ArrayList<View>();

    TagListAdapter catAdapter;

    /**
     * Owner of the FoundBlurOperations that the avatar listeners start, typed as BasePresenter so
     * it can take part in that event path; destroy releases it.
     */
    BasePresenter hotRankListener = new HotRankListener(this);

    /**
     * The banner pager and its indicator are found inside topView, the VIP pager, the category
     * grid and both rank containers inside rootView, and key is kept as chartKey for every later
     * request.
     */
    public FoundPresenter(Context context, View rootView, View topView,
            NormalEmptyWarnView emptyView,
                          PullToRefreshListView pullToRefreshView, String key) {
        this.context = context;
        this.rootView = rootView;
        this.loopPager = (LoopViewPager) topView.findViewById(R.id.loop_pager);
        this.listView = pullToRefreshView;
        this.pointContainer = (LooperPagerPointContainer) topView.findViewById(R.id.loop_pager_pointer_container);
        this.chartKey = key;
        this.emptyView = emptyView;

        this.inflater = LayoutInflater.from(context);

        this.catAdapter = new TagListAdapter(this.context,new ArrayList<HotTag>());
        catGrid = (FoundGridlayout) rootView.findViewById(R.id.cat_container);
        this.vipPager = (FoundVipViewPager) rootView.findViewById(R.id.vip_pager);
        hotRankContainer = (LinearLayout) rootView.findViewById(R.id.hot_rank_container);
        imageRankContainer = (LinearLayout) rootView.findViewById(R.id.image_rank_container);
        // The rank rows are emptied here and again by the bind methods below before they
        // append views.
        hotRankContainer.removeAllViews();
        imageRankContainer.removeAllViews();
        this.paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.favorite_info_padding_left);
        // Four square cells share the width left after padding on both sides and three 1px entry
        // margins: for a 1080px screen and 30px padding, (1080 - 60 - 3) / 4 = 254 after integer
        // division.
        this.itemSize = (ScreenUtils.getScreenWidth() - paddingLeft * 2 - 3) / 4;
    }

    /**
     * Keeps the banner at a 960:390 ratio of screen width; a 1080px screen gives 1080 * 390 / 960
     * = 438 after integer division.
     */
    public int getBannerHeight() {
        return ScreenUtils.getScreenWidth() * 390 / 960;
    }

    /**
     * Casts the event to BrowseFoundResponse, the type expected from the operation reload starts;
     * any other type throws ClassCastException.
     */
    @Override
    protected void onReceiveEvent(Object response) {
        handleResponse((BrowseFoundResponse) response);
    }

    /**
     * On failure it signals the error and returns with existing views untouched. On success it
     * hides the banner, VIP pager or category grid when their data is missing, and leaves a rank
     * row unchanged when its list is too short.
     */
    protected void handleResponse(BrowseFoundResponse response) {
        // Both indicators stop before the code check, so a failed response also ends the loading
        // state and the pull-to-refresh gesture.
        emptyView.setLoading(false);
        listView.refreshComplete();
        if (response.getCode() != 0 || response.getData() == null) {
            // firstLoad turns false only after a success, so every failure before the first
            // success shows the full error state with a retry click, while later failures only
            // raise a toast.
            if (firstLoad) {
                emptyView.showNextErrorState();
                emptyView.setClickListener(new RetryListener(this));
            } else {
                UiUtils.showNetErrorToast(context);
            }
            return;
        }

        emptyView.hideAll();

        Data data = response.getData();

        // The indicator is placed at the banner height minus found_active_padding_bottom, so the
        // dots sit inside the banner's lower edge; this sizing runs even when the banner is then
        // hidden.
        loopPager.getLayoutParams().height = getBannerHeight();
        ((RelativeLayout.LayoutParams)pointContainer.getLayoutParams()).setMargins(0, getBannerHeight() - 
                (int) context.getResources().getDimension(R.dimen.found_active_padding_bottom), 0, 0);
        if (data.getActivities() != null && data.getActivities().size() != 0) {
            loopPager.setVisibility(View.VISIBLE);
            pointContainer.setPointCount(data.getActivities().size());
            topPagerAdapter = new LooperPagerAdapter(context, data
                                .getActivities());
            loopPager.setAdapter(topPagerAdapter);
            loopPager.startLoop();
        } else {
            loopPager.setVisibility(View.GONE);
        }

        // Set when the reported total is below 10 and cleared again only by reload.
        if (data.getVipTotalNum() < 10) {
            lowVipCount = true;
        }

        listView.setEmptyView(null);

        // Only VIP entries with at least two pictures are kept; when the list is null or none
        // qualify, the pager is hidden.
        if (data.getVipList() != null) {
            vipPager.setOffscreenPageLimit(3);
            vipPager.setTransitionEffect(FoundVipViewPager.TransitionEffect.FadeZoom);
            List<VipList> subVipList = new ArrayList<VipList>();
            for (VipList vipList : data.getVipList()) {
                if (vipList.getPicInfo() != null && vipList.getPicInfo().size() >= 2) {
                    subVipList.add(vipList);
                }
            }
            if (subVipList.size() > 0) {
                vipPager.setVisibility(View.VISIBLE);
                BaseActivity baseActivity = (BaseActivity) context;
                vipAdapter = new FoundVipFragmentAdapter(baseActivity
                        .getSupportFragmentManager(), vipPager, context, subVipList);
                int height = vipAdapter.getItemHeight();
                vipPager.getLayoutParams().height = height;
                vipPager.setAdapter(vipAdapter);
                vipPager.setPageMargin(context.getResources()
                        .getDimensionPixelSize(R.dimen.found_label_line_width));

                // Starts on a multiple of the filtered list size near half the adapter count: a
                // count of 1000 with three entries gives 1000 / 6 = 166, times 3 = 498; dividing
                // first keeps the result a multiple of the size.
                int index = vipAdapter.getCount() / (subVipList.size() * 2)
                        * subVipList.size();
                vipPager.setCurrentItem(index);
            } else {
                vipPager.setVisibility(View.GONE);
            }
        } else {
            vipPager.setVisibility(View.GONE);
        }

        // A rank row is bound only with at least three entries, because the bind methods read
        // indices 0 to 2 directly; with fewer, the row keeps its previous views, which after
        // construction means none.
        if (data.getTopList() != null
                && data.getTopList().getFamousListInfo() != null
                && data.getTopList().getFamousListInfo().getFamousList() != null
                && data.getTopList().getFamousListInfo().getFamousList().size() >= 3) {
            bindFamousRank(data.getTopList().getFamousListInfo().getFamousList());
        } 
        if (data.getTopList() != null
                && data.getTopList().getBeautifulListInfo() != null
                && data.getTopList().getBeautifulListInfo().getBeautifulList() != null
                && data.getTopList().getBeautifulListInfo().getBeautifulList().size() >= 3) {
            bindBeautifulRank(data.getTopList().getBeautifulListInfo().getBeautifulList());
        }

        if (data.getHotTags() != null && data.getHotTags().size() > 0) {
            catGrid.setVisibility(View.VISIBLE);
            bindHotTags(data.getHotTags());
        } else {
            catGrid.setVisibility(View.GONE);
        }

        // Flips only after every section is bound, so only a response that was fully applied moves
        // later failures to the toast path.
        dataLoaded = true;
        firstLoad = false;
    }

    /**
     * Rebuilds the row as a title cell plus the first three users, refilling rankViews in the same
     * order so that background results for index 0, 1 and 2 land on the matching entry.
     */
    private void bindFamousRank(List<UserInfoProtocol> users) {
        rankViews.clear();
        hotRankContainer.removeAllViews();

        View titleView = inflater.inflate(R.layout.rank_title_item, null);
        // A click anywhere on the container goes to TopPersonClickListener.
        hotRankContainer.setOnClickListener(new TopPersonClickListener(this));
        // Each entry gets a 1px left margin, which itemSize accounts for; the title cell uses its
        // own params without a margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
        params.setMargins(1, 0, 0, 0);
        hotRankContainer.addView(titleView, new LinearLayout.LayoutParams(itemSize, itemSize));

        View rankItem = inflater.inflate(R.layout.rank_hot_vip_item, null);
        rankViews.add(rankItem);
        TextView rankTv = (TextView) rankItem.findViewById(R.id.top_num);
        TextView rankName = (TextView) rankItem.findViewById(R.id.user_name);
        rankTv.setText("" + users.get(0).getRankValue());
        rankName.setText("" + users.get(0).getUserName());
        final AvatarImageView image = (AvatarImageView) rankItem.findViewById(R.id.user_avatar);
        // With a portrait URL, the first and third avatars load at large size and the second at
        // thumbnail size, and each completion listener requests a background for its index;
        // without one, a default avatar is shown and no background is requested.
        if (!TextUtils.isEmpty(users.get(0).getPortrait())) {
            ImageLoaderFacade.displayImage(users.get(0).getPortrait(), image, new RankFirstImageListener(this),
                    ImageLoaderFacade.getLargeSize());
        } else {
            image.loadDefaultAvatar();
        }
        hotRankContainer.addView(rankItem, params);

        rankItem = inflater.inflate(R.layout.rank_hot_vip_item, null);
        rankViews.add(rankItem);
        rankTv = (TextView) rankItem.findViewById(R.id.top_num);
        rankName = (TextView) rankItem.findViewById(R.id.user_name);
        rankTv.setText("" + users.get(1).getRankValue());
        rankName.setText("" + users.get(1).getUserName());
        final AvatarImageView image2 = (AvatarImageView) rankItem.findViewById(R.id.user_avatar);
        if (!TextUtils.isEmpty(users.get(1).getPortrait())) {
            ImageLoaderFacade.displayImage(users.get(1).getPortrait(), image2, new RankSecondImageListener(this),
                    ImageLoaderFacade.getThumbSize());
        } else {
            image2.loadDefaultAvatar();
        }
        hotRankContainer.addView(rankItem, params);

        rankItem = inflater.inflate(R.layout.rank_hot_vip_item, null);
        rankViews.add(rankItem);
        rankTv = (TextView) rankItem.findViewById(R.id.top_num);
        rankName = (TextView) rankItem.findViewById(R.id.user_name);
        rankTv.setText("" + users.get(2).getRankValue());
        rankName.setText("" + users.get(2).getUserName());
        final AvatarImageView image3 = (AvatarImageView) rankItem.findViewById(R.id.user_avatar);
        if (!TextUtils.isEmpty(users.get(2).getPortrait())) {
                ImageLoaderFacade.displayImage(users.get(2).getPortrait(), image3, new RankThirdImageListener(this),
                        ImageLoaderFacade.getLargeSize());
        } else {
            image3.loadDefaultAvatar();
        }
        hotRankContainer.addView(rankItem, params);
    }

    /**
     * Reuses the title layout of the famous row with a different color, text and icon, then adds
     * three picture cells; it leaves rankViews alone, so these cells get no derived backgrounds.
     */
    private void bindBeautifulRank(List<PicProtocol> pics) {
        imageRankContainer.removeAllViews();

        View titleView = inflater.inflate(R.layout.rank_title_item, null);
        imageRankContainer.setOnClickListener(new BeautifulPicClickListener(this));
        titleView.setBackgroundColor(context.getResources().getColor(R.color.found_top_pic_bg));
        TextView topTitle = (TextView) titleView.findViewById(R.id.top_label);
        topTitle.setText(R.string.found_top_picture);
        ImageView topIcon = (ImageView) titleView.findViewById(R.id.icon_iv);
        topIcon.setBackgroundResource(R.drawable.icon_top_picture);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
        params.setMargins(1, 0, 0, 0);
        imageRankContainer.addView(titleView, new LinearLayout.LayoutParams(itemSize, itemSize));

        View rankItem = inflater.inflate(R.layout.rank_image_item, null);
        TextView value = (TextView) rankItem.findViewById(R.id.top_num);
        value.setText("" + pics.get(0).getRankValue());
        View leftIcon = rankItem.findViewById(R.id.left_icon);
        leftIcon.setBackgroundResource(R.drawable.superscript_find_yellow);
        BIImageView bgImage = (BIImageView) rankItem.findViewById(R.id.bg_image);
        PicImageLoader.display(pics.get(0), bgImage);
        imageRankContainer.addView(rankItem, params);

        rankItem = inflater.inflate(R.layout.rank_image_item, null);
        value = (TextView) rankItem.findViewById(R.id.top_num);
        value.setText("" + pics.get(1).getRankValue());
        leftIcon = rankItem.findViewById(R.id.left_icon);
        leftIcon.setBackgroundResource(R.drawable.superscript_find_yellow);
        bgImage = (BIImageView) rankItem.findViewById(R.id.bg_image);
        PicImageLoader.display(pics.get(1), bgImage);
        imageRankContainer.addView(rankItem, params);

        rankItem = inflater.inflate(R.layout.rank_image_item, null);
        value = (TextView) rankItem.findViewById(R.id.top_num);
        value.setText("" + pics.get(2).getRankValue());
        leftIcon = rankItem.findViewById(R.id.left_icon);
        leftIcon.setBackgroundResource(R.drawable.superscript_find_yellow);
        bgImage = (BIImageView) rankItem.findViewById(R.id.bg_image);
        PicImageLoader.display(pics.get(2), bgImage);
        imageRankContainer.addView(rankItem, params);
    }

    /**
     * Lays out tags in three columns with paddingLeft as gap and four padding widths removed: for
     * 1080px and 30px padding, (1080 - 120) / 3 = 320 per cell.
     */
    private void bindHotTags(List<HotTag> tags) {
        int itemWidth = (ScreenUtils.getScreenWidth() - paddingLeft * 4) / 3;
        catGrid.removeAllViews();
        catGrid.setSingleWidth(itemWidth);
        catGrid.setColumns(3);
        catGrid.setGap(paddingLeft);
        for (int i = 0; i < tags.size(); i++) {
            final HotTag tag = tags.get(i);
            View itemView = inflater.inflate(R.layout.cat_image_item, null);
            itemView.setOnClickListener(new HotCategoryClickListener(this,tag));
            BIImageView image = (BIImageView) itemView.findViewById(R.id.bg_image);
            TextView catTv = (TextView) itemView.findViewById(R.id.tag_text);
            // Label backgrounds cycle through six drawables by position, so the tag at i = 6
            // reuses the first (6 % 6 + 1 = 1); they are looked up by name at runtime, so renaming
            // them breaks the lookup without a compile error.
            int id = context.getResources().getIdentifier("bg_find_classify_" + (i % 6 + 1),
                    "drawable", context.getPackageName());
            catTv.setText(tag.getCate());
            catTv.setBackgroundResource(id);
            ImageLoaderFacade.displayImage(tag.getThumbnailUrl(), image, ImageLoaderFacade.getThumbSize());
            catGrid.addView(itemView);
        }
        catGrid.relayout();
    }

    /**
     * The response comes back through onReceiveEvent to handleResponse; firstLoad is not reset, so
     * a failed reload after a success only shows a toast.
     */
    public void reload() {
        dataLoaded = false;
        lowVipCount = false;
        emptyView.setLoading(true);
        BrowseFoundOperation operation = new BrowseFoundOperation(chartKey);
        operation.setOwner(this);
        operation.execute();
    }

    /**
     * The base cleanup runs first, then hotRankListener is destroyed once and cleared so a second
     * destroy skips it.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (hotRankListener != null) {
            hotRankListener.destroy();
            hotRankListener = null;
        }
    }
}
