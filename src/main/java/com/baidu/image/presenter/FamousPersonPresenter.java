/*
 * Loads the famous-person top list (list type 1, sent with the current user's uid) into a
 * ListView. For a logged-in user it also fills a header with that user's rank, profile, and either
 * a hint text or a five-slot hot-score star row. loadData starts a TopListOperation bound to this
 * subscriber. onEvent replaces the adapter's persons on success, or turns the empty view into a
 * retry prompt. The header is added to the list at most once and is refilled in place on each
 * later success.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.PictureUploadAcitvity;
import com.baidu.image.adapter.RedPersonAdapter;
import com.baidu.image.controller.SharedPresManager;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.utils.DensityUtil;
import com.baidu.image.operation.TopListOperation;
import com.baidu.image.protocol.HotPersonalProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.foundtop.FoundTopRequest;
import com.baidu.image.protocol.foundtop.FoundTopResponse;
import com.baidu.image.utils.ResourceUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.UserTypeView;

import java.util.List;

public class FamousPersonPresenter extends EventSubscriber<FoundTopResponse>
        implements View.OnClickListener {
    Context context;
    private RedPersonAdapter adapter;
    private boolean loading = false;
    private ListView listView;
    /**
     * Guards addHeaderView so repeated successful loads do not add the header again.
     */
    private boolean headerAdded = false;
    /**
     * Package-visible so FamousPersonRetryListener can reset it before reloading.
     */
    EmptyWarnView emptyWarnView;
    /**
     * Package-visible so BubbleHideRunnable can copy it.
     */
    View headerView;

    public FamousPersonPresenter(Context context, RedPersonAdapter adapter,
            ListView listView, View headerView) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.headerView = headerView;
        // The empty view is inserted into the ListView's parent, which must already exist and be a
        // ViewGroup, and is registered so the list shows it while the adapter is empty.
        emptyWarnView = new EmptyWarnView(context);
        ((ViewGroup) listView.getParent()).addView(emptyWarnView,
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyWarnView);
    }

    @Override
    protected void onEvent(FoundTopResponse result) {
        // Any loading or error state is cleared first, on success and on failure alike.
        emptyWarnView.hideAll();
        loading = false;
        // Success needs code 0 and a non-empty famous list; anything else shows the retry prompt.
        if (result.getCode() == 0 && result.getData() != null
                && result.getData().getFamousListInfo() != null
                && result.getData().getFamousListInfo().getFamousList() != null
                && result.getData().getFamousListInfo().getFamousList().size() > 0) {

            List<HotPersonalProtocol> persons = result.getData()
                    .getFamousListInfo().getFamousList();
            // Persons are replaced rather than appended, so each response shows exactly its own
            // list.
            adapter.clear();
            adapter.addPersons(persons);
            // The user's own entry is read only inside the logged-in branch, and there it is used
            // without a null check, so a logged-in response must carry it.
            final UserInfoProtocol user = result.getData().getFamousListInfo()
                    .getMyFamousListInfo();
            if (BaiduImageApplication.getInstance().getLoginManager().isLoggedIn()) {
                if (!headerAdded) {
                    listView.addHeaderView(headerView);
                    headerAdded = true;
                }
                TextView rankView = ((TextView) headerView
                        .findViewById(R.id.rank_view));
                // Ranks up to 999 show the number with the plus marker hidden. A rank of 1200, for
                // example, shows the out-of-range hint string with the plus marker visible. Both
                // cases pass the padding dimension truncated to int.
                if (user.getRankValue() <= 999) {
                    rankView.setText(ResourceUtils.buildNumberSpanWithOffset(
                            context, user.getRankValue() + "",
                            (int) context.getResources().getDimension(
                                    R.dimen.hot_head_rank_value_paddingtop_size)));
                    headerView.findViewById(R.id.rank_view_plus).setVisibility(View.INVISIBLE);
                } else {
                    headerView.findViewById(R.id.rank_view_plus).setVisibility(View.VISIBLE);
                    rankView.setText(ResourceUtils.buildNumberSpanWithOffset(
                            context,
                            context.getResources().getString(
                                    R.string.hot_person_rank_out_hint),
                            (int) context.getResources().getDimension(
                                    R.dimen.hot_head_rank_value_paddingtop_size)));
                }
                ((AvatarImageView) headerView.findViewById(R.id.self_user_avatar))
                        .setUser(user);
                ((TextView) headerView.findViewById(R.id.self_user_name))
                        .setText(user.getUserName());
                ((UserTypeView) headerView.findViewById(R.id.self_user_type))
                        .setUserType(user);
                // Handled by this presenter's onClick, which matches on this id.
                headerView.findViewById(R.id.upload_image).setOnClickListener(
                        this);
                // A rank beyond the number of listed persons gets a text hint in the hot zone
                // instead of stars. For example, with 50 persons a rank of 60 takes this branch
                // and a rank of 12 takes the star branch.
                if (user.getRankValue() > persons.size()) {
                    ViewGroup hotZone = (ViewGroup) headerView
                            .findViewById(R.id.hot_zone);
                    // Cleared before adding the hint so repeated loads keep a single hint view.
                    hotZone.removeAllViews();
                    TextView hotInfo = new TextView(context);
                    hotInfo.setTextColor(context.getResources().getColor(
                            R.color.common_gray_text));
                    // setTextSize without a unit takes sp, so the pixel dimension is converted
                    // through DensityUtil.
                    hotInfo.setTextSize(DensityUtil.pxToSp(context, context
                            .getResources().getDimension(
                                    R.dimen.favorite_info_text_size)));
                    hotInfo.setText(context.getResources().getString(
                            R.string.toplist_header_hotperson));
                    SharedPresManager mgr = new SharedPresManager(context);
                    // An empty stored tip means the bubble has not been shown. The uid is stored,
                    // the bubble replaces the upload button, and BubbleHideRunnable swaps them
                    // back after 3000 ms. Once a tip is stored, the button shows directly.
                    if (mgr.getHotImageTips().length() <= 0) {
                        mgr.setHotImageTips(BaiduImageApplication.getCurrentUser().getUid());
                        headerView.findViewById(R.id.bubble).setVisibility(
                                View.VISIBLE);
                        headerView.findViewById(R.id.upload_image)
                                .setVisibility(View.GONE);
                        headerView.postDelayed(new BubbleHideRunnable(this),
                                3000);
                    } else {
                        headerView.findViewById(R.id.upload_image)
                                .setVisibility(View.VISIBLE);
                        headerView.findViewById(R.id.bubble).setVisibility(
                                View.GONE);
                    }
                    hotZone.addView(hotInfo);
                } else {
                    // This branch hides the bubble but leaves the upload button's visibility as it
                    // was.
                    headerView.findViewById(R.id.bubble).setVisibility(
                            View.GONE);
                    ViewGroup hotNum = (ViewGroup) headerView
                            .findViewById(R.id.hot_num);
                    hotNum.removeAllViews();
                    // Hot score is capped at five, and empty stars fill the remaining slots; score
                    // 2, for example, gives two full and three empty.
                    int count = user.getHotScore();
                    if (count > 5) {
                        count = 5;
                    }
                    int width = context.getResources().getDimensionPixelSize(R.dimen.toplist_xing_border);
                    int leftOrRight = context.getResources().getDimensionPixelSize(R.dimen.toplist_xing_margin_rl);
                    // One shared LayoutParams gives every star the same square size and right
                    // margin.
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                            width, width);
                    params1.setMargins(0, 0, leftOrRight, 0);
                    for (int i = 0; i < count; i++) {
                        ImageView star = new ImageView(context);
                        star.setLayoutParams(params1);
                        star.setImageDrawable(context.getResources()
                                .getDrawable(R.drawable.xing1));
                        hotNum.addView(star);
                    }
                    if (count < 5) {
                        for (int i = 0; i < (5 - count); i++) {
                            ImageView star = new ImageView(context);
                            star.setLayoutParams(params1);
                            star.setImageDrawable(context.getResources()
                                    .getDrawable(R.drawable.xing2));
                            hotNum.addView(star);
                        }
                    }
                }
                // The click zone may be absent from the layout; when present, it opens the user's
                // own profile.
                View clickZone = headerView
                        .findViewById(R.id.click_zone_to_personal);
                if (clickZone != null) {
                    clickZone.setOnClickListener(new FamousUserClickListener(
                            this, user));
                }
            }
        } else {
            emptyWarnView.setIcon(R.drawable.warn_empty_load_error);
            emptyWarnView.setMessage(R.string.warn_load_error_message);
            emptyWarnView.setClickListener(new FamousPersonRetryListener(this));
        }
    }

    /**
     * Requires a current user, since its uid is read without a check; loading stays true until
     * onEvent runs.
     */
    public void loadData() {
        UserInfoProtocol user = BaiduImageApplication.getCurrentUser();
        FoundTopRequest topListRequest = new FoundTopRequest();
        topListRequest.setUid(user.getUid());
        // Type 1 selects the famous-person list.
        topListRequest.setToplisttype(1);
        TopListOperation operation = new TopListOperation(topListRequest);
        operation.bindRequester(this);
        loading = true;
        operation.execute();
    }

    @Override
    public void onClick(View v) {
        // Only the upload button is handled. Its intent marks the start source as 4, the result
        // returns to the hosting activity under request code 1001, and context must be an Activity
        // for the cast.
        switch (v.getId()) {
        case R.id.upload_image:
            Intent intent = new Intent(context, PictureUploadAcitvity.class);
            intent.putExtra("extra_start_from", 4);
            ((Activity) context).startActivityForResult(intent, 1001);
            break;
        }
    }
}
