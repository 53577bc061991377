/*
 * Drives the parallax header of the search result screen: a header with the subscribed tag's
 * avatar, name, counts, follow button, up to five top subscriber avatars and a horizontal tag
 * list, above a ViewPager with a tab row and a cursor. setSearchResult fills the header from a
 * SearchResultModel, and setTabViews and setAdapter wire the tabs and pages. applyParallax maps
 * each scroll offset to header translation, fades and margins, using the maxOffset that
 * updateHeaderHeight computes. Follow requests, tag actions, image loads and animation ends go to
 * helper listener objects that each receive this view.
 */
package com.baidu.image.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.TagRecyclerAdapter;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.model.TagModel;
import com.baidu.image.model.UserModel;
import com.baidu.image.protocol.TermProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.widget.decoration.VerticalDividerItemDecoration;
import com.baidu.image.widget.morphingbutton.MorphingButton;
import com.baidu.image.widget.parallaxviewpager.ParallaxFragmentPagerAdapter;
import com.baidu.image.widget.parallaxviewpager.ParallaxViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description: 搜索结果页顶部切换
 */
public class SearchResultSpecialViewPager extends ParallaxViewPager implements View.OnClickListener {

    Context context;
    boolean hasLoadedTags;

    /**
     * Set only by setClickable; the View's own clickable state is not changed by it.
     */
    private boolean clickable = false;
    SearchResultModel searchResult;

    TagRecyclerAdapter tagAdapter;
    /**
     * Backing list for tagAdapter. setTags refills it in place, so the adapter built by
     * initTagList sees the same list object.
     */
    ArrayList<TagModel> tags = new ArrayList<>();
    //加载搜索结果条目的数据订阅
    BasePresenter dataSubscription = new HotRankBackgroundCallback(this);
    private View searchBar;
    private View headView;
    private TextView userNameText;
    private TextView picNumText;
    private TextView personAddText;
    private AvatarImageView userAvatar;
    private AvatarImageView userAvatarTop1;
    private AvatarImageView userAvatarTop2;
    private AvatarImageView userAvatarTop3;
    private AvatarImageView userAvatarTop4;
    private AvatarImageView userAvatarTop5;
    private Button cancelFindButton; //取消关注
    MorphingButton addFindButton; //搜索添加
    RecyclerView tagRecyclerView;
    View addFindContainer;
    private View spaceLine;
    private View topUserContainer;
    private View rightSpace;

    int pageIndex;

    private TabCursorView cursorView;
    LinearLayout tabHost;

    private View.OnClickListener tabClickListener = new SearchTabClickListener(this);

    /**
     * When true, the next applyParallax call cancels the flying dot on movePointView and shows the
     * last tab's new icon at once.
     */
    boolean pendingNewTagAnimation = false;
    View movePointView;

    /**
     * Inflates the layout into this view and looks up every child it drives, so the layout must
     * contain all these ids. viewPager and headerView are inherited fields that are assigned here.
     */
    public SearchResultSpecialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.search_result_special_parallax_viewpager, this);
        findViewById(R.id.tv_search_bar_back).setOnClickListener(new BackClickListener(this));
        searchBar = findViewById(R.id.ll_search_inner_bar);
        findViewById(R.id.fl_search_inner_bar_bg).setAlpha(0.8f);
        searchBar.setOnClickListener(new SearchSpecialTabClickListener(this));
        userNameText = (TextView) findViewById(R.id.user_name);
        picNumText = (TextView) findViewById(R.id.pic_num_tv);
        personAddText = (TextView) findViewById(R.id.person_add_tv);
        headView = findViewById(R.id.special_head_view);
        rightSpace = findViewById(R.id.right_space);
        addFindContainer = findViewById(R.id.add_find_container);
        topUserContainer = findViewById(R.id.top_user_container);
        spaceLine = findViewById(R.id.space_line);
        spaceLine.setAlpha(0.15f);
        addFindButton = (MorphingButton) findViewById(R.id.add_find_btn);
        cancelFindButton = (Button) findViewById(R.id.cancel_find_btn);
        userAvatar = (AvatarImageView) findViewById(R.id.user_avatar);
        userAvatar.setRoundingBorder(1, 1, getResources().getColor(R.color.white));
        userAvatarTop1 = (AvatarImageView) findViewById(R.id.user_avatar_top_1);
        userAvatarTop2 = (AvatarImageView) findViewById(R.id.user_avatar_top_2);
        userAvatarTop3 = (AvatarImageView) findViewById(R.id.user_avatar_top_3);
        userAvatarTop4 = (AvatarImageView) findViewById(R.id.user_avatar_top_4);
        userAvatarTop5 = (AvatarImageView) findViewById(R.id.user_avatar_top_5);
        tagRecyclerView = (RecyclerView) findViewById(R.id.rv_search_bar_inner_tag_container);
        movePointView = findViewById(R.id.move_point_iv);

        addFindButton.setOnClickListener(new FollowFanPageClickListener(this));
        cancelFindButton.setOnClickListener(new ShowSubscribeClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        tabHost = (LinearLayout) findViewById(R.id.tab_host);
        cursorView = (TabCursorView) findViewById(R.id.cursor);
        headerView = findViewById(R.id.header);
        // Giving the header a click listener makes it clickable, so taps on it are consumed here
        // and do not reach views behind it.
        headerView.setOnClickListener(new EmptyClickListener(this));
    }

    public void setCurrentItem(int currentItem) {
        // Indexes at or beyond the adapter's page count are ignored; e.g. with 3 pages,
        // setCurrentItem(3) does nothing.
        if (viewPager != null && viewPager.getAdapter().getCount() > currentItem) {
            viewPager.setCurrentItem(currentItem);
        }
    }

    /**
     * 请求后台订阅接口
     *
     * @param tagName 订阅的虚拟粉丝页
     */
    void subscribeTag(String tagName) {
        // With no logged-in user model the method returns without sending anything. Otherwise
        // RequestDialogExecutor builds the request through SubscribeRequestFactory and reports to
        // SubscribeResultCallback.
        UserModel userModel = BaiduImageApplication.getInstance().getUserManager().getUserModel();

        if (userModel != null) {
            RequestDialogExecutor specialTabRequest = new RequestDialogExecutor<>(
                    context, new SubscribeRequestFactory(this, userModel, tagName));
            specialTabRequest.setEventHandler(new SubscribeResultCallback(this));
            specialTabRequest.execute();
        }
    }

    /**
     * 设置搜索条默认的标签的相关数据
     *
     * @param termProtocols 初始化默认的标签集合数据
     */
    private void setTags(List<TermProtocol> termProtocols) {
        if (termProtocols != null) {
            // A null list keeps the previous tags. A non-null list, even an empty one, replaces
            // them, and each term keeps only its word.
            tags.clear();

            for (TermProtocol termProtocol : termProtocols) {
                TagModel tagModel = new TagModel();
                tagModel.setWord(termProtocol.getWord());
                tags.add(tagModel);
            }
        }
    }

    /**
     * 初始化右上角中部滚动的标签列表
     */
    private void initTagList() {

        int dividerWidth = (int) context.getResources().getDimension(R.dimen.search_bar_tag_divider_width);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL); // 横向排列
        // A new adapter is built on every call, and it shares the tags list.
        tagAdapter = new TagRecyclerAdapter(context, tags, true);
        tagAdapter.setTagActionListener(new SearchResultAdapterListener(this));
        // The divider decoration is added only while the RecyclerView has no adapter, i.e. on the
        // first call, so repeated calls do not stack extra gaps between tags.
        if (tagRecyclerView.getAdapter() == null) {
            tagRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).width(dividerWidth).drawable(
                    colorDrawable).build());
        }

        tagRecyclerView.setLayoutManager(lm);
        tagRecyclerView.setAdapter(tagAdapter);
        tagRecyclerView.setHasFixedSize(true);
    }

    /**
     * Concatenates the words with no separator; e.g. tags cat and dog give catdog. An empty list
     * gives an empty string, and StringBuffer appends a null word as the text null.
     */
    String joinTagWords(ArrayList<TagModel> tags) {
        StringBuffer words = new StringBuffer();

        for (Iterator<TagModel> iterator = tags.iterator(); iterator.hasNext(); ) {
            TagModel tm = iterator.next();
            words.append(tm.getWord());
        }
        return words.toString();
    }

    /**
     * searchResult must be non-null. The tag list is rebuilt first, then the header avatar, text
     * and follow button, then the top subscriber row.
     */
    public void setSearchResult(SearchResultModel searchResult) {
        this.searchResult = searchResult;
        setTags(searchResult.getTermProtocols());
        initTagList();
        if (searchResult.getSubscribeInfo() != null && searchResult.getSubscribeInfo().getSubscribeTagInfo() != null
                && !TextUtils.isEmpty(searchResult.getSubscribeInfo().getSubscribeTagInfo().getPicUrl())) {
            // When the avatar URL is present and non-empty, it loads through ImageLoaderFacade
            // with SearchResultImageLoadListener; otherwise the default avatar is shown.
            ImageLoaderFacade.displayImage(searchResult.getSubscribeInfo().getSubscribeTagInfo().getPicUrl(), userAvatar, new SearchResultImageLoadListener(this));
        } else {
            userAvatar.loadDefaultAvatar();
        }
        // Without subscribe tag info, the name, counts and follow button keep whatever they showed
        // before.
        if (searchResult.getSubscribeInfo() != null && searchResult.getSubscribeInfo().getSubscribeTagInfo() != null) {
            userNameText.setText(searchResult.getSubscribeInfo().getSubscribeTagInfo().getTagName());
            // Counts are shown as the number followed by a unit string from resources.
            picNumText.setText(searchResult.getSubscribeInfo().getSubscribeTagInfo().getPicNum() + getResources().getString(R.string.zhang));
            personAddText.setText(searchResult.getSubscribeInfo().getSubscribeTagInfo().getUserNum() + getResources().getString(R.string.addsubscribe_person));
            // Only the value 1 hides the follow button. Any other value shows it.
            if (searchResult.getSubscribeInfo().getSubscribeTagInfo().getIsSubscribed() == 1) {
                addFindButton.setVisibility(View.GONE);
            } else {
                addFindButton.setVisibility(View.VISIBLE);
            }
        }
        if (searchResult.getSubscribeInfo() != null && searchResult.getSubscribeInfo().getSubscribeGroupList() != null
                && searchResult.getSubscribeInfo().getSubscribeGroupList().size() > 0) {
            // All five avatars are hidden first so that avatars from an earlier, longer result do
            // not stay visible. Then one is shown per list entry, up to five, and extra entries
            // are ignored; e.g. a list of three shows avatars 1 to 3 and leaves 4 and 5 gone.
            hideTopUsers();
            UserInfoProtocol userInfoProtocol1 = searchResult.getSubscribeInfo().getSubscribeGroupList().get(0);
            userAvatarTop1.setVisibility(View.VISIBLE);
            findViewById(R.id.searhc_top_icon).setVisibility(View.VISIBLE);
            userAvatarTop1.setUser(userInfoProtocol1);
            ImageLoader.display(userInfoProtocol1.getPortrait(), userAvatarTop1);
            if (searchResult.getSubscribeInfo().getSubscribeGroupList().size() > 1) {
                UserInfoProtocol userInfoProtocol2 = searchResult.getSubscribeInfo().getSubscribeGroupList().get(1);
                ImageLoader.display(userInfoProtocol2.getPortrait(), userAvatarTop2);
                userAvatarTop2.setVisibility(View.VISIBLE);
                userAvatarTop2.setUser(userInfoProtocol2);
            }

            if (searchResult.getSubscribeInfo().getSubscribeGroupList().size() > 2) {
                UserInfoProtocol userInfoProtocol3 = searchResult.getSubscribeInfo().getSubscribeGroupList().get(2);
                ImageLoader.display(userInfoProtocol3.getPortrait(), userAvatarTop3);
                userAvatarTop3.setVisibility(View.VISIBLE);
                userAvatarTop3.setUser(userInfoProtocol3);
            }

            if (searchResult.getSubscribeInfo().getSubscribeGroupList().size() > 3) {
                UserInfoProtocol userInfoProtocol4 = searchResult.getSubscribeInfo().getSubscribeGroupList().get(3);
                ImageLoader.display(userInfoProtocol4.getPortrait(), userAvatarTop4);
                userAvatarTop4.setVisibility(View.VISIBLE);
                userAvatarTop4.setUser(userInfoProtocol4);
            }

            if (searchResult.getSubscribeInfo().getSubscribeGroupList().size() > 4) {
                UserInfoProtocol userInfoProtocol5 = searchResult.getSubscribeInfo().getSubscribeGroupList().get(4);
                ImageLoader.display(userInfoProtocol5.getPortrait(), userAvatarTop5);
                userAvatarTop5.setVisibility(View.VISIBLE);
                userAvatarTop5.setUser(userInfoProtocol5);
            }
        } else {
            hideTopUsers();
        }
    }

    private void hideTopUsers() {
        userAvatarTop1.setVisibility(View.GONE);
        userAvatarTop2.setVisibility(View.GONE);
        userAvatarTop3.setVisibility(View.GONE);
        userAvatarTop4.setVisibility(View.GONE);
        userAvatarTop5.setVisibility(View.GONE);
    }

    /**
     * 判断当前页面的标志位
     *
     * @param toLeft 是否向左滑动
     */
    public boolean canSwipe(boolean toLeft) {
        return true;
    }

    /**
     * VPI滑动可点击事件状态的监听
     */
    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean canSwipe() {
        return canSwipe(false);
    }

    /**
     * Reads the two translations that saveState writes under the same keys. A null bundle leaves
     * both views where they are.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            headView.setTranslationY(savedInstanceState.getFloat("image_translation_y"));
            headerView.setTranslationY(savedInstanceState.getFloat("header_translation_y"));
        }
    }

    /**
     * outState must be non-null, and its keys must match those that restoreState reads.
     */
    public void saveState(Bundle outState) {
        outState.putFloat("image_translation_y", headView.getTranslationY());
        outState.putFloat("header_translation_y", headerView.getTranslationY());
    }

    /**
     * All tabs share one LayoutParams with weight 1, so they split the tab row equally. Each tab
     * stores its index as its tag for tabClickListener, and only the first tab's title is marked
     * selected. The cursor is then synced to viewPager, which the constructor has already found.
     */
    public void setTabViews(View[] views) {
        tabCount = views.length;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        params.gravity = Gravity.CENTER;

        for (int i = 0; i < views.length; i++) {
            if (0 == i) {
                views[i].findViewById(R.id.title).setSelected(true);
            }
            views[i].setLayoutParams(params);
            views[i].setTag(i);
            views[i].setClickable(true);
            views[i].setOnClickListener(tabClickListener);
            tabHost.addView(views[i]);
        }
        cursorView.setCursorColor(getResources().getColor(R.color.personal_tab_cursor_color));
        cursorView.setCursorWidth(getResources().getDimensionPixelSize(R.dimen.search_special_cursor_width));
        cursorView.setTabNum(views.length);
        cursorView.setCurrentNum(viewPager.getCurrentItem());
        cursorView.setViewPager(viewPager);
        // Recomputes maxOffset now that the tabs are added. It reads the header's current height,
        // which is 0 before the header has been laid out.
        updateHeaderHeight();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // getContext must be an Activity for this cast to succeed.
            case R.id.title_back:
                ((Activity) getContext()).finish();
                break;
        }
    }

    @Override
    protected void updateHeaderHeight() {
        int tabHeight = getResources().getDimensionPixelSize(R.dimen.search_special_tab_height);
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.common_titlebar_height);
        headerHeight = headerView.getHeight();
        maxOffset = -headerHeight + tabHeight + titleHeight;
    }

    @Override
    protected void applyParallax(int scrollY) {
        // Scrolling moves the header by -scrollY but stops at maxOffset; e.g. with maxOffset -400,
        // scrollY 100 gives -100, and scrollY 500 is clamped to -400.
        float translationY = Math.max(-scrollY, maxOffset);
        headerView.setTranslationY(translationY);

        // progress runs from 0 with the header at rest to 1 at full collapse. realProgress runs
        // twice as fast, so the head view is fully transparent at half the range. With maxOffset
        // -400 and translation -100, progress is 0.25, realProgress 0.5 and the head alpha 0.5.
        float progress = translationY / maxOffset;

        float realProgress = (2 * translationY) / maxOffset;

        //顶部头像渐变的计算属性
        float progressTop5 = (float) (1 - Math.pow(translationY / maxOffset, 3));

        float headViewAlpha = 1 - Math.min(1, realProgress);

        headView.setAlpha(headViewAlpha);  // 第一次滑动头部搜索内容区会变淡的渐变
        topUserContainer.setAlpha(progressTop5);

        int marginTop = (int) getResources().getDimension(R.dimen.search_special_addbtn_margin_top);
        int diffMarginTop = (int) (marginTop - getResources().getDimension(R.dimen.search_special_addbtn_margin_bar_top));

        // The top margin moves linearly from search_special_addbtn_margin_top at progress 0 to
        // search_special_addbtn_margin_bar_top at progress 1.
        int topMarginNew = (int) (marginTop - diffMarginTop * progress);
        //添加关注按钮的整体的上边距
        RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) addFindContainer.getLayoutParams();
        int rightMarginCheck = (int) getResources().getDimension(R.dimen.found_user_vip_padding);
        headParams.setMargins(0, topMarginNew, rightMarginCheck, 0);
        addFindContainer.setLayoutParams(headParams);

        //添加关注按钮的右侧空白
        int addFindRightLayout = (int) getResources().getDimension(R.dimen.search_special_addbtn_width) + rightMarginCheck;
        ViewGroup.LayoutParams rightSpaceParams = rightSpace.getLayoutParams();
        // The spacer grows from 0 to the button width plus the right padding as the header
        // collapses.
        rightSpaceParams.width = (int) (addFindRightLayout * progress);
        rightSpace.setLayoutParams(rightSpaceParams);

        // A pending dot animation is cut short by scrolling: the dot is hidden and the last tab's
        // new icon is shown directly, which needs tabHost to have at least one child.
        if (pendingNewTagAnimation) {
            movePointView.clearAnimation();
            movePointView.setVisibility(View.GONE);
            pendingNewTagAnimation = false;
            View newIcon = tabHost.getChildAt(tabHost.getChildCount() - 1).findViewById(R.id.right_new_iv);
            newIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the adapter in the inherited pagerAdapter field, then binds it, the cursor and the
     * page listeners to viewPager.
     */
    public void setAdapter(ParallaxFragmentPagerAdapter adapter) {
        pagerAdapter = adapter;
        setupViewPager();
    }

    @Override
    public void setupViewPager() {
        viewPager.setAdapter(pagerAdapter);
        cursorView.setCurrentNum(viewPager.getCurrentItem());
        // Page changes reach both the base parallax listener and SpecialPageChangeListener.
        viewPager.addOnPageChangeListener(getViewPagerChangeListener());
        viewPager.addOnPageChangeListener(new SpecialPageChangeListener(this)); //判断是标签页时的监听
    }

    /**
     * 截取图片中间的正方形区域，并按头部偏移量缩放
     *
     * @param bitmap 原始图片
     * @return 处理后的图片
     */
    Bitmap cropCenterSquare(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size;
        if (width > height) {
            size = height;
        } else {
            size = width;
        }
        int x = width > height ? (width - height) / 2 : 0;
        int y = width > height ? 0 : (height - width) / 2;
        Matrix matrix = new Matrix();
        float scale = Math.abs(maxOffset) * 1.0f / size;
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(bitmap, x, y, size, size, matrix, false);
    }

    public int getHeaderHight() {
        return headerHeight;
    }

    /**
     * 转变为目前使用者状态相关的按钮
     *
     * @param morphButton 动画形式更改的按钮
     */
    void morphToAddButton(MorphingButton morphButton) {
        MorphingButton.Params generalState = MorphingButton.Params.create()
                .duration(100)
                .cornerRadius(0)
                        //新增
                .text(getResources().getString(R.string.addsubscribe))
                .width((int) context.getResources().getDimension(R.dimen.search_special_addbtn_width))
                .height((int) context.getResources().getDimension(R.dimen.search_special_addbtn_height));
        morphButton.morph(generalState);
    }

    /**
     * Shrinks the button over 100 ms to a 16 by 16 circle; MorphingFinishListener receives the
     * button when the morph ends.
     */
    void morphToLoading(MorphingButton morphButton) {
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(100)
                .cornerRadius(16)
                .width(16)
                .height(16)
                .animationListener(new MorphingFinishListener(this, morphButton));
        morphButton.morph(circle);
    }

    /**
     * 添加关注下的逗芽点的坠落动画
     *
     * @param moveX 起点横坐标
     * @param moveY 起点纵坐标
     */
    public void animateHeaderToTab(final View moveView, float moveX, float moveY) {
        final int[] locations = new int[2];
        final View newIcon = tabHost.getChildAt(tabHost.getChildCount() - 1).findViewById(R.id.right_new_iv);
        newIcon.getLocationOnScreen(locations);

        int targetX = locations[0];
        int targetY = locations[1] + newIcon.getHeight() / 4;
        int offsetY = (int) context.getResources().getDimension(R.dimen.search_special_addbtn_height);

        TranslateAnimation animation = new TranslateAnimation(moveX, targetX, moveY - offsetY, targetY - offsetY);
        if (Math.abs(headerView.getTranslationY()) > 0) {
            animation.setDuration(200);
        } else {
            animation.setDuration(500);
        }
        animation.setStartOffset(0L);
        animation.setAnimationListener(new SearchAnimationListener(this, newIcon));
        movePointView.startAnimation(animation);
    }

    /**
     * Destroys the presenter once and nulls it, so later calls do nothing.
     */
    public void releaseSubscription() {
        if (dataSubscription != null) {
            dataSubscription.destroy();
            dataSubscription = null;
        }
    }
}
