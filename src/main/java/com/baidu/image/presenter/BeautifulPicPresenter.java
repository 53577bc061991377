/*
 * Loads the hot-picture top list (list type 2), shows it in a pull-to-refresh grid under a head
 * card for the first picture, and opens the detail page when a picture is tapped. loadData starts
 * a TopListOperation bound to this subscriber, and onEvent handles the FoundTopResponse. On a
 * non-empty list onEvent keeps a copy in picList, builds the head and sets the grid adapter;
 * otherwise it turns the empty view into a retry prompt. The head, grid, user and retry listeners
 * all call back into this presenter, and onItemClicked depends on picList having been set by a
 * successful onEvent.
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
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.adapter.HotBeautifulPicAdapter;
import com.baidu.image.config.stat.StatEvents;
import com.baidu.image.controller.ImageDefaultGenerator;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.BgColorUtil;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.operation.TopListOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.foundtop.Data;
import com.baidu.image.protocol.foundtop.FoundTopRequest;
import com.baidu.image.protocol.foundtop.FoundTopResponse;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description :发现页 -- 热门美图presenter
 * 
 */

public class BeautifulPicPresenter extends EventSubscriber<FoundTopResponse> {
    /**
     * Package-visible so BeautifulUserClickListener can start activities and log statistics with
     * it.
     */
    Context context;
    /**
     * Package-visible so BeautifulRetryListener can reset it before reloading.
     */
    EmptyWarnView emptyView;
    private PLAPullToRefreshGridView gridView;
    private HotBeautifulPicAdapter adapter;
    /**
     * Copy of the last successful list, with the head picture at index 0; it stays null until the
     * first successful response.
     */
    private List<PicProtocol> picList;

    public BeautifulPicPresenter(Context context,
            PLAPullToRefreshGridView foundList, EmptyWarnView emptyView) {
        this.context = context;
        this.gridView = foundList;
        this.emptyView = emptyView;
    }

    /**
     * Returns the field itself, so callers see the live list, or null before any successful load.
     */
    public List<PicProtocol> getPicList() {
        return picList;
    }

    public void loadData() {
        // Type 2 selects the hot-picture list; HotSearchPresenter sends 3 and
        // FamousPersonPresenter sends 1 on the same request class.
        FoundTopRequest topListRequest = new FoundTopRequest();
        topListRequest.setToplisttype(2);
        TopListOperation operation = new TopListOperation(topListRequest);
        // Binding before execute is what brings the response back to this presenter's onEvent.
        operation.bindRequester(this);
        operation.execute();
    }

    @Override
    protected void onEvent(FoundTopResponse result) {
        // Both the loading state and the pull-to-refresh spinner are cleared first, so they end on
        // success and on failure alike.
        emptyView.hideAll();
        gridView.refreshComplete();
        // Success needs code 0 and a non-empty list at every level; a null anywhere along the
        // chain, or an empty list, falls through to the error branch.
        if (result.getCode() == 0 && result.getData() != null
                && result.getData().getBeautifulListInfo() != null
                && result.getData().getBeautifulListInfo().getBeautifulList() != null
                && result.getData().getBeautifulListInfo().getBeautifulList().size() > 0) {
            Data data = result.getData();
            // A separate copy is kept for click lookups, while the adapter below is given the
            // response's own list.
            picList = new ArrayList<PicProtocol>(data.getBeautifulListInfo()
                    .getBeautifulList());
            this.showTopHead(data.getBeautifulListInfo().getBeautifulList().get(0));
            adapter = new HotBeautifulPicAdapter(context, data
                    .getBeautifulListInfo().getBeautifulList());
            gridView.setAdapter(adapter);
            // Item clicks are wired only after data arrives, so picList is already set when a grid
            // click reaches onItemClicked.
            gridView.setOnItemClickListener(new BeautifulItemClickListener(this));
        } else {
            // On failure the empty view shows an error icon and message, and tapping it reloads
            // through BeautifulRetryListener.
            emptyView.setIcon(R.drawable.warn_empty_load_error);
            emptyView.setMessage(R.string.warn_load_error_message);
            emptyView.setClickListener(new BeautifulRetryListener(this));
        }

    }

    /**
     * Inflates the head card for the top-ranked picture, fills in the rank, the user and a
     * five-slot star row for the hot score, starts the image load, adds the card as a grid header
     * and wires its clicks.
     */
    private void showTopHead(PicProtocol pic) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.hot_beatuful_pic_head, null);
        if (view != null) {
            DynamicHeightImageView image = (DynamicHeightImageView)view.findViewById(R.id.with_grid_view_item_image);
            TextView topNum = (TextView) view.findViewById(R.id.top_num);
            View topNumBg = view.findViewById(R.id.top_num_bg);
            ViewGroup likeNum = (ViewGroup) view.findViewById(R.id.like_num);
            AvatarImageView userIcon = (AvatarImageView) view.findViewById(R.id.user_avatar);
            TextView userName = (TextView) view.findViewById(R.id.user_name);
            // The image is square (height ratio 1.0) and cropped to fill.
            image.setBackgroundColor(BgColorUtil.getBgColor(context, 1));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setHeightRatio(1.0);

            // The cast requires the rank text to sit directly in a FrameLayout in this layout; any
            // other parent makes it throw ClassCastException.
            FrameLayout.LayoutParams topNumParams = (FrameLayout.LayoutParams) topNum.getLayoutParams();
            topNumParams.setMargins(dimenToPx(R.dimen.found_rank_padding_top),
                    dimenToPx(R.dimen.found_tag_padding), 0, 0);
            topNumBg.setBackgroundResource(R.drawable.top_orange_corner);

            topNum.setText("1");
            userIcon.setUser(pic.getUserInfo());
            userName.setText(pic.getUserInfo().getUserName());
            // The row is cleared first so stars from an earlier fill are not kept.
            likeNum.removeAllViews();
            // The hot score is capped at five, and empty stars fill the remaining slots. For
            // example, score 7 gives five full stars and score 3 gives three full and two empty,
            // so any score from 0 up yields five stars.
            int count = pic.getHotScore();
            if (count > 5) {
                count = 5;
            }
            int width = context.getResources().getDimensionPixelSize(R.dimen.toplist_xing_border);
            int leftOrRight = context.getResources().getDimensionPixelSize(R.dimen.toplist_xing_margin_rl);
            // One LayoutParams object is shared by every star, giving each a square of the border
            // size with a right margin.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, width);
            params1.setMargins(0, 0, leftOrRight, 0);
            for (int i = 0; i < count; i++) {
                ImageView star = new ImageView(context);
                star.setLayoutParams(params1);
                star.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.xing1));
                likeNum.addView(star);
            }
            if (count < 5) {
                for (int i = 0; i < (5 - count); i++) {
                    ImageView star = new ImageView(context);
                    star.setLayoutParams(params1);
                    star.setImageDrawable(context.getResources().getDrawable(
                            R.drawable.xing2));
                    likeNum.addView(star);
                }
            }
            ImageLoader.display(pic.getObjUrl(), image);
            gridView.addHeader(view);
            // A tap anywhere on the head opens the first picture, but the user area inside it has
            // its own listener, which opens the author's profile instead.
            view.setOnClickListener(new BeautifulHeadClickListener(this));
            view.findViewById(R.id.user_info_hot).setOnClickListener(new BeautifulUserClickListener(this, pic));
        }
    }

    /**
     * Truncates the float dimension to int, whereas the star sizes use getDimensionPixelSize,
     * which rounds.
     */
    private int dimenToPx(int resId) {
        return (int) context.getResources().getDimension(resId);
    }

    /**
     * Opens the detail page for a clicked grid item or for the head picture
     */
    final void onItemClicked(final int position, boolean clickHead) {
        // Both statistics systems log the click before the bounds check, so clicks that are
        // ignored are still counted.
        StatUtil.onEvent(context, StatEvents.TOP_LIST, "checkTopImage");
        StatisticsManager.getInstance().recordEvent("topimg", "singleimgclick");
        // The head shows the first picture; grid positions map to the pictures after it
        int index = -1;
        // Head clicks keep index -1, so the lookup below reads picList.get(0), the head picture.
        if (!clickHead) {
            index = gridView.getHeaderViewsCount();
            index = position - index;
            // Valid indices run from 0 to size minus 2 because the lookup adds one. For example,
            // with 10 pictures and one header, position 1 gives index 0 and picture 1, position 9
            // gives picture 9, and position 10 is ignored.
            if (index < 0 || index >= (picList.size() - 1)){
                return;
            }
        }
        String pid = picList.get(index + 1).getPicId();
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("currentPID", pid);
        // The detail page gets the clicked picture's id and a generator over the whole list,
        // stored as a parcelable in a DataCache under the key dataIterator, the same string the
        // intent adds as its category.
        ImageDefaultGenerator dataIterator = new ImageDefaultGenerator(
                picList);
        DataCache<ImageDefaultGenerator> store = new DataCache<ImageDefaultGenerator>();
        store.putParcelable("dataIterator", dataIterator,
                ImageDefaultGenerator.CREATOR);
        intent.addCategory("dataIterator");
        context.startActivity(intent);
    }
}
