/*
 * Drives the discovery page. reload fetches a browse response for the stored URL with this object
 * as requester, and onEvent lays out the banner loop, the VIP pager and up to three ranking rows
 * from it. Each ranking row is a title tile plus three square tiles, rebuilt only when its list
 * has at least three entries. In the famous-user row, each avatar bitmap goes to a blur operation
 * whose result returns through imageLoadCallback and becomes the background of the matching entry
 * in rankViews. The firstLoad flag decides whether a failure shows a retry screen or a toast.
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
import com.baidu.image.adapter.TagAdapter;
import com.baidu.image.framework.base.BaseActivity;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.operation.BrowseFoundOperation;
import com.baidu.image.protocol.HotSearch;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.found.BrowseFoundResponse;
import com.baidu.image.protocol.found.Data;
import com.baidu.image.protocol.found.VipList;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.LooperPagerPointContainer;
import com.baidu.image.widget.BIImageView;
import com.baidu.image.widget.loopshow.LoopViewPager;
import com.baidu.image.widget.pulllist.PullToRefreshListView;
import com.baidu.image.widget.viewpager.FoundVipViewPager;

import java.util.ArrayList;
import java.util.List;

public class FoundPagePresenter extends EventSubscriber<BrowseFoundResponse> {
    View rootView;
    Context context;
    TagAdapter adapter;
    LayoutInflater inflater;
    /**
     * Receives blurred avatar bitmaps from the three rank avatar listeners; release clears it to
     * null.
     */
    EventSubscriber imageLoadCallback = new HotRankImageCallback(this);
    /**
     * The three famous-user tiles in rank order, so positions 0 to 2 line up with the rank index
     * each avatar listener gives its blur operation; addHotVipRank refills it.
     */
    List<View> rankViews = new ArrayList<View>();
    FoundVipViewPager vipPager;
    FoundVipFragmentAdapter vipAdapter;
    LooperPagerAdapter bannerAdapter;
    private LoopViewPager banner;
    private PullToRefreshListView refreshList;
    private LooperPagerPointContainer pointContainer;
    private String url;
    LinearLayout hotRankContainer;
    LinearLayout imageRankContainer;
    LinearLayout searchRankContainer;
    int itemWidth;
    int padding;

    /**
     * Set true after a successful response and cleared by reload.
     */
    private boolean dataLoaded = false;
    /**
     * Set when the response reports fewer than 10 VIPs; only reload clears it, so it stays set
     * across later responses until then.
     */
    private boolean fewVips = false;

    /**
     * True until the first successful response. While it holds, failures turn the empty view into
     * a retry screen instead of showing a toast; reload does not reset it.
     */
    private boolean firstLoad = true;
    OnDataLoadedListener listener;
    EmptyWarnView emptyView;

    /**
     * Finds the banner and its point row inside loopLayout and the VIP pager and three rank rows
     * inside rootView, so those layouts must carry these ids. Nothing is fetched here; loading
     * starts with reload.
     */
    public FoundPagePresenter(Context context, View rootView, View loopLayout, EmptyWarnView emptyWarnView, PullToRefreshListView refreshList, String url, OnDataLoadedListener listener) {
        this.context = context;
        this.rootView = rootView;
        this.banner = (LoopViewPager) loopLayout.findViewById(R.id.loop_pager);
        this.refreshList = refreshList;

        this.pointContainer = (LooperPagerPointContainer) loopLayout.findViewById(R.id.loop_pager_pointer_container);
        this.url = url;

        this.emptyView = emptyWarnView;
        this.listener = listener;

        inflater = LayoutInflater.from(this.context);
        adapter = new TagAdapter(this.context, new ArrayList<>());
        this.vipPager = (FoundVipViewPager) this.rootView.findViewById(R.id.vip_pager);

        this.hotRankContainer = (LinearLayout) this.rootView.findViewById(R.id.hot_rank_container);
        this.searchRankContainer = (LinearLayout) this.rootView.findViewById(R.id.search_rank_container);
        this.imageRankContainer = (LinearLayout) this.rootView.findViewById(R.id.image_rank_container);

        // Each rank row starts empty, and a row whose list is too short in the first response
        // stays empty.
        this.hotRankContainer.removeAllViews();
        this.searchRankContainer.removeAllViews();
        this.imageRankContainer.removeAllViews();

        padding = this.context.getResources().getDimensionPixelSize(R.dimen.favorite_info_padding_left);
        // Sized so a title tile plus three tiles with 1 px left margins fit one row: 4 × itemWidth
        // + 3 px + 2 × padding is at most the screen width.
        itemWidth = (ScreenUtils.getScreenWidth() - padding * 2 - 3) / 4;
    }

    /**
     * Keeps the banner at a 960:390 aspect; a 1080 px wide screen gives 1080 × 390 / 960 = 438 px
     * after integer division.
     */
    public int getBannerHeight() {
        return ScreenUtils.getScreenWidth() * 390 / 960;
    }

    @Override
    protected void onEvent(BrowseFoundResponse response) {
        // The empty view and the pull-to-refresh spinner are reset before the result is checked,
        // so both the failure and success paths start from the same state.
        emptyView.hideAll();
        refreshList.refreshComplete();

        // On failure during the first load, the empty view becomes a retry screen whose click
        // calls reload. After any earlier success, only a toast appears and the current content
        // stays.
        if (response.getCode() != 0 || response.getData() == null) {
            if (firstLoad) {
                emptyView.setIcon(R.drawable.warn_empty_load_error);
                emptyView.setMessage(R.string.warn_load_error_message);
                emptyView.setClickListener(new RetryClickListener(this));
            } else {
                UiUtils.showNetErrorToast(context);
            }

            return;
        }

        // The listener hears only about successful responses, and hears before the layout work
        // below.
        if (listener != null) {
            listener.onDataLoaded();
        }
        Data exceedData = response.getData();

        // Banner height and the point row's top margin are set on every success, placing the point
        // row found_active_padding_bottom above the banner's lower edge.
        banner.getLayoutParams().height = getBannerHeight();
        ((RelativeLayout.LayoutParams) pointContainer.getLayoutParams()).setMargins(0, getBannerHeight() - (int) context.getResources().getDimension(R.dimen.found_active_padding_bottom), 0, 0);

        // Only a null activity list hides the banner; an empty list still shows it, with zero
        // points.
        if (exceedData.getActivities() == null) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            pointContainer.setPointCount(exceedData.getActivities().size());
            // A new adapter per response replaces the previous banner pages before the loop
            // starts.
            bannerAdapter = new LooperPagerAdapter(context, exceedData.getActivities());
            banner.setAdapter(bannerAdapter);
            banner.startLoop();
        }

        if (exceedData.getVipTotalNum() < 10) {
            fewVips = true;
        }

        // Detaches any empty view from the list once data has arrived.
        refreshList.setEmptyView(null);

        if (exceedData.getVipList() != null) {
            vipPager.setOffscreenPageLimit(3);
            vipPager.setTransitionEffect(FoundVipViewPager.TransitionEffect.FadeZoom);
            List<VipList> filterList = new ArrayList<VipList>();
            for (VipList item : exceedData.getVipList()) {
                // Only VIP entries with at least two pictures are kept; the rest never reach the
                // adapter.
                if (item.getPicInfo() != null && item.getPicInfo().size() >= 2) {
                    filterList.add(item);
                }
            }
            // With no usable entries the pager is hidden rather than given an empty adapter.
            if (filterList.size() > 0) {
                vipAdapter = new FoundVipFragmentAdapter(((BaseActivity) context).getSupportFragmentManager(), vipPager, context, filterList);

                // The pager height comes from the adapter, so the adapter has to be built before
                // the layout params change.
                int height = vipAdapter.getPageHeight();

                vipPager.getLayoutParams().height = height;
                vipPager.setVisibility(View.VISIBLE);

                vipPager.setAdapter(vipAdapter);
                // The start index set below, getCount() / (n × 2) × n, is always a multiple of the
                // item count n; with 300 pages and 5 items it is 300 / 10 × 5 = 150.
                vipPager.setPageMargin(this.context.getResources().getDimensionPixelSize(R.dimen.found_label_line_width));
                // start near the middle of the pages, on a page showing the first item
                vipPager.setCurrentItem(vipAdapter.getCount() / (filterList.size() * 2) * filterList.size());
            } else {
                vipPager.setVisibility(View.GONE);
            }
        } else {
            vipPager.setVisibility(View.GONE);
        }

        // The row builders read indexes 0 to 2 without checks, so each row is rebuilt only when
        // its whole chain of data is present with at least three entries. Otherwise the row keeps
        // what it showed before.
        if (exceedData.getTopList() != null && exceedData.getTopList().getFamousListInfo() != null
                && exceedData.getTopList().getFamousListInfo().getFamousList() != null
                && exceedData.getTopList().getFamousListInfo().getFamousList().size() >= 3) {
            addHotVipRank(exceedData.getTopList().getFamousListInfo().getFamousList());
        }

        if (exceedData.getTopList() != null && exceedData.getTopList().getBeautifulListInfo() != null
                && exceedData.getTopList().getBeautifulListInfo().getBeautifulList() != null
                && exceedData.getTopList().getBeautifulListInfo().getBeautifulList().size() >= 3) {
            addTopPicRank(exceedData.getTopList().getBeautifulListInfo().getBeautifulList());
        }

        if (exceedData.getTopList() != null && exceedData.getTopList().getHotsearchListInfo() != null
                && exceedData.getTopList().getHotsearchListInfo().getHotsearchList() != null
                && exceedData.getTopList().getHotsearchListInfo().getHotsearchList().size() >= 3) {
            addTopSearchRank(exceedData.getTopList().getHotsearchListInfo().getHotsearchList());
        }


        // Reached only on success; both early returns above leave these flags unchanged.
        dataLoaded = true;
        firstLoad = false;
    }

    /**
     * Builds the famous-user row: the title layout as inflated, then three avatar tiles whose
     * blurred avatars later become their backgrounds.
     */
    private void addHotVipRank(List<UserInfoProtocol> exceedList) {
        // rankViews is cleared along with the container, since HotRankImageCallback looks tiles up
        // by rank index and stale tiles would otherwise sit at positions 0 to 2.
        this.rankViews.clear();
        hotRankContainer.removeAllViews();

        View titleView = inflater.inflate(R.layout.rank_title_item, null);

        // The click listener sits on the row container, not on individual tiles.
        hotRankContainer.setOnClickListener(new TopPersonClickListener(this));

        // Rank tiles are itemWidth squares with a 1 px left gap; the title tile gets its own
        // params with no margin.
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        imgParam.setMargins(1, 0, 0, 0);

        hotRankContainer.addView(titleView, new LinearLayout.LayoutParams(itemWidth, itemWidth));

        View loopView1 = inflater.inflate(R.layout.rank_hot_vip_item, null);
        this.rankViews.add(loopView1);
        TextView topNum = (TextView) loopView1.findViewById(R.id.top_num);
        TextView userName = (TextView) loopView1.findViewById(R.id.user_name);
        // Appending an empty string turns the values into text, so a null user name shows as the
        // word null.
        topNum.setText(exceedList.get(0).getRankValue() + "");
        userName.setText(exceedList.get(0).getUserName() + "");

        AvatarImageView avatarView = (AvatarImageView) loopView1.findViewById(R.id.user_avatar);
        // An empty or null portrait skips both the network load and the blur, and the tile gets
        // the default avatar and keeps its plain background.
        if (!TextUtils.isEmpty(exceedList.get(0).getPortrait())) {
            // Each tile gets its own listener class, which carries that tile's fixed rank index 0,
            // 1 or 2 into the blur step.
            ImageLoader.display(exceedList.get(0).getPortrait(),
                    avatarView, new FirstRankAvatarListener(this));
        } else {
            avatarView.loadDefaultAvatar();
        }
        hotRankContainer.addView(loopView1, imgParam);


        View loopView2 = inflater.inflate(R.layout.rank_hot_vip_item, null);
        this.rankViews.add(loopView2);
        TextView topNum2 = (TextView) loopView2.findViewById(R.id.top_num);
        TextView userName2 = (TextView) loopView2.findViewById(R.id.user_name);
        topNum2.setText(exceedList.get(1).getRankValue() + "");
        userName2.setText(exceedList.get(1).getUserName() + "");

        AvatarImageView avatarView2 = (AvatarImageView) loopView2.findViewById(R.id.user_avatar);
        if (!TextUtils.isEmpty(exceedList.get(1).getPortrait())) {
            ImageLoader.display(exceedList.get(1).getPortrait(),
                    avatarView2, new SecondRankAvatarListener(this));
        } else {
            avatarView2.loadDefaultAvatar();
        }
        hotRankContainer.addView(loopView2, imgParam);

        View loopView3 = inflater.inflate(R.layout.rank_hot_vip_item, null);
        this.rankViews.add(loopView3);

        TextView topNum3 = (TextView) loopView3.findViewById(R.id.top_num);
        TextView userName3 = (TextView) loopView3.findViewById(R.id.user_name);
        topNum3.setText(exceedList.get(2).getRankValue() + "");
        userName3.setText(exceedList.get(2).getUserName() + "");

        AvatarImageView avatarView3 = (AvatarImageView) loopView3.findViewById(R.id.user_avatar);
        if (!TextUtils.isEmpty(exceedList.get(2).getPortrait())) {
            ImageLoader.display(exceedList.get(2).getPortrait(),
                    avatarView3, new ThirdRankAvatarListener(this));
        } else {
            avatarView3.loadDefaultAvatar();
        }
        hotRankContainer.addView(loopView3, imgParam);
    }

    /**
     * Builds the top-picture row: the shared title layout is recoloured, relabelled and given a
     * new icon, then three thumbnails with yellow corner badges follow.
     */
    private void addTopPicRank(List<PicProtocol> picList) {
        imageRankContainer.removeAllViews();
        View titleView = inflater.inflate(R.layout.rank_title_item, null);
        imageRankContainer.setOnClickListener(new TopPicClickListener(this));
        titleView.setBackgroundColor(context.getResources().getColor(R.color.found_top_pic_bg));
        TextView labelView = (TextView) titleView.findViewById(R.id.top_label);
        labelView.setText(R.string.found_top_picture);
        ImageView imgView = (ImageView) titleView.findViewById(R.id.icon_iv);
        imgView.setBackgroundResource(R.drawable.icon_top_picture);

        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        imgParam.setMargins(1, 0, 0, 0);

        imageRankContainer.addView(titleView, new LinearLayout.LayoutParams(itemWidth, itemWidth));

        View loopView1 = inflater.inflate(R.layout.rank_image_item, null);
        TextView topNum1 = (TextView) loopView1.findViewById(R.id.top_num);
        topNum1.setText(picList.get(0).getRankValue() + "");
        View leftIcon1 = loopView1.findViewById(R.id.left_icon);
        leftIcon1.setBackgroundResource(R.drawable.superscript_find_yellow);
        BIImageView imageView1 = (BIImageView) loopView1.findViewById(R.id.bg_image);
        ImageLoader.display(picList.get(0).getThumbnailUrl(), imageView1);
        imageRankContainer.addView(loopView1, imgParam);


        View loopView2 = inflater.inflate(R.layout.rank_image_item, null);
        TextView topNum2 = (TextView) loopView2.findViewById(R.id.top_num);
        topNum2.setText(picList.get(1).getRankValue() + "");
        View leftIcon2 = loopView2.findViewById(R.id.left_icon);
        leftIcon2.setBackgroundResource(R.drawable.superscript_find_yellow);
        BIImageView imageView2 = (BIImageView) loopView2.findViewById(R.id.bg_image);
        ImageLoader.display(picList.get(1).getThumbnailUrl(), imageView2);
        imageRankContainer.addView(loopView2, imgParam);


        View loopView3 = inflater.inflate(R.layout.rank_image_item, null);
        TextView topNum3 = (TextView) loopView3.findViewById(R.id.top_num);
        topNum3.setText(picList.get(2).getRankValue() + "");
        View leftIcon3 = loopView3.findViewById(R.id.left_icon);
        leftIcon3.setBackgroundResource(R.drawable.superscript_find_yellow);
        BIImageView imageView3 = (BIImageView) loopView3.findViewById(R.id.bg_image);
        ImageLoader.display(picList.get(2).getThumbnailUrl(), imageView3);
        imageRankContainer.addView(loopView3, imgParam);
    }

    /**
     * Builds the hot-search row like the picture row, but each tile uses a green badge and shows
     * its search word over a visible blur layer.
     */
    private void addTopSearchRank(List<HotSearch> searchList) {
        searchRankContainer.removeAllViews();
        searchRankContainer.setOnClickListener(new TopSearchClickListener(this));
        View titleView = inflater.inflate(R.layout.rank_title_item, null);
        titleView.setBackgroundColor(context.getResources().getColor(R.color.found_top_search_bg));
        TextView labelView = (TextView) titleView.findViewById(R.id.top_label);
        labelView.setText(R.string.found_top_search);
        ImageView imgView = (ImageView) titleView.findViewById(R.id.icon_iv);
        imgView.setBackgroundResource(R.drawable.icon_top_search);


        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        imgParam.setMargins(1, 0, 0, 0);

        searchRankContainer.addView(titleView, new LinearLayout.LayoutParams(itemWidth, itemWidth));

        View loopView1 = inflater.inflate(R.layout.rank_image_item, null);
        // Only search tiles make this blur layer visible, behind the search word.
        loopView1.findViewById(R.id.blur_bg).setVisibility(View.VISIBLE);
        TextView topNum1 = (TextView) loopView1.findViewById(R.id.top_num);
        topNum1.setText(searchList.get(0).getRankValue() + "");
        View leftIcon1 = loopView1.findViewById(R.id.left_icon);
        leftIcon1.setBackgroundResource(R.drawable.superscript_find_green);

        BIImageView imageView1 = (BIImageView) loopView1.findViewById(R.id.bg_image);
        TextView hotText1 = (TextView) loopView1.findViewById(R.id.tag_text);
        hotText1.setVisibility(View.VISIBLE);
        hotText1.setText(searchList.get(0).getWord());
        ImageLoader.display(searchList.get(0).getUrl(), imageView1);
        searchRankContainer.addView(loopView1, imgParam);


        View loopView2 = inflater.inflate(R.layout.rank_image_item, null);
        loopView2.findViewById(R.id.blur_bg).setVisibility(View.VISIBLE);
        TextView topNum2 = (TextView) loopView2.findViewById(R.id.top_num);
        topNum2.setText(searchList.get(1).getRankValue() + "");
        View leftIcon2 = loopView2.findViewById(R.id.left_icon);
        leftIcon2.setBackgroundResource(R.drawable.superscript_find_green);
        BIImageView imageView2 = (BIImageView) loopView2.findViewById(R.id.bg_image);

        TextView hotText2 = (TextView) loopView2.findViewById(R.id.tag_text);
        hotText2.setVisibility(View.VISIBLE);
        hotText2.setText(searchList.get(1).getWord());

        ImageLoader.display(searchList.get(1).getUrl(), imageView2);
        searchRankContainer.addView(loopView2, imgParam);


        View loopView3 = inflater.inflate(R.layout.rank_image_item, null);
        loopView3.findViewById(R.id.blur_bg).setVisibility(View.VISIBLE);
        TextView topNum3 = (TextView) loopView3.findViewById(R.id.top_num);
        topNum3.setText(searchList.get(2).getRankValue() + "");
        View leftIcon3 = loopView3.findViewById(R.id.left_icon);
        leftIcon3.setBackgroundResource(R.drawable.superscript_find_green);
        BIImageView imageView3 = (BIImageView) loopView3.findViewById(R.id.bg_image);

        TextView hotText3 = (TextView) loopView3.findViewById(R.id.tag_text);
        hotText3.setVisibility(View.VISIBLE);
        hotText3.setText(searchList.get(2).getWord());

        ImageLoader.display(searchList.get(2).getUrl(), imageView3);
        searchRankContainer.addView(loopView3, imgParam);
    }

    /**
     * Clears both load flags and starts a new fetch with this object bound as requester; the
     * answer arrives in onEvent.
     */
    public void reload() {
        dataLoaded = false;
        fewVips = false;
        BrowseFoundOperation operation = new BrowseFoundOperation(url);
        operation.bindRequester(this);
        operation.execute();
    }

    /**
     * Releases this subscriber first, then the blur callback, and nulls the field so a second call
     * skips that step.
     */
    @Override
    public void release() {
        super.release();
        if (this.imageLoadCallback != null) {
            this.imageLoadCallback.release();
            this.imageLoadCallback = null;
        }
    }

    /**
     * Called once per successful response, before the page is laid out.
     */
    public interface OnDataLoadedListener {
        public void onDataLoaded();
    }
}
