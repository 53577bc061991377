/*
 * Shows the famous-person top list along with a header that describes the current user. The
 * constructor attaches a NormalEmptyWarnView beside the list. loadData then sends a list-type-1
 * request for the current user, and the reply arrives through onReceiveEvent and onResponse. A
 * non-empty reply replaces the adapter's rows. For normal users it also fills the header with
 * rank, avatar, name, user type and either a hint text or a five-star hotness row. Any other reply
 * switches the empty view to its next error state and installs a retry listener that calls
 * loadData again.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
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
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.utils.DensityUtil;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.GetTopListOperation;
import com.baidu.image.protocol.HotPersonalProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.foundtop.FoundTopRequest;
import com.baidu.image.protocol.foundtop.FoundTopResponse;
import com.baidu.image.utils.NumberSpanUtils;
import com.baidu.image.utils.TagIndicatorPrefs;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.view.UserTypeView;

import java.util.List;

public class RedPersonPresenter extends BasePresenter implements View.OnClickListener {

    private ListView listView;
    private RedPersonAdapter adapter;
    /**
     * Bound in onResponse and added to the list only for normal users.
     */
    View headerView;
    /**
     * Created by the constructor; RedPersonEmptyRetryClickListener reaches it directly.
     */
    NormalEmptyWarnView emptyView;

    /**
     * Set by loadData and cleared by onResponse.
     */
    private boolean loading = false;

    /**
     * RedPersonUserClickListener reads it directly to start the user info screen.
     */
    Context context;

    @Override
    protected void onReceiveEvent(Object event) {

        FoundTopResponse response = (FoundTopResponse) event;
        onResponse(response);
    }

    protected void onResponse(FoundTopResponse response) {
        // Hidden before the checks, so each reply clears the loading indicator whether it succeeds
        // or fails.
        emptyView.hideAll();
        loading = false;
        // An empty famous list is treated the same as an error reply.
        if (response.getCode() == 0 && response.getData() != null
                && response.getData().getFamousListInfo() != null
                && response.getData().getFamousListInfo().getFamousList() != null
                && response.getData().getFamousListInfo().getFamousList().size() > 0
                ) {
            emptyView.hideAll();
            List<HotPersonalProtocol> hotPics = response.getData().getFamousListInfo()
                    .getFamousList();

            // Cleared first so a reload replaces the rows instead of appending to them.
            adapter.clear();
            adapter.addPersons(hotPics);

            UserInfoProtocol myListInfo = response.getData().getFamousListInfo()
                    .getMyFamousListInfo();

            // Only normal users get the header, and it is added on each successful reply that
            // reaches this branch.
            if (UserManager.getInstance().isNormalUser()) {
                listView.addHeaderView(headerView);

                TextView rankText = (TextView) headerView
                        .findViewById(R.id.rank_view);

                // A rank up to 999 is shown as a number with the plus mark hidden. For example,
                // rank 42 shows "42", while rank 1500 shows the out-of-range hint string with the
                // plus mark visible.
                if (myListInfo.getRankValue() <= 999) {
                    SpannableString spannable =
                            NumberSpanUtils.buildNumberSpannable(context, myListInfo.getRankValue() + "",
                                    (int) context.getResources().getDimension(R.dimen.hot_head_rank_value_paddingtop_size)
                            );
                    rankText.setText(spannable);
                    headerView.findViewById(R.id.rank_view_plus).setVisibility(View.INVISIBLE);
                } else {
                    headerView.findViewById(R.id.rank_view_plus).setVisibility(View.VISIBLE);

                    SpannableString spannable = NumberSpanUtils.buildNumberSpannable(context,
                            context.getResources().getString(R.string.hot_person_rank_out_hint),
                            (int) context.getResources().getDimension(R.dimen.hot_head_rank_value_paddingtop_size)
                            );
                    rankText.setText(spannable);
                }

                AvatarImageView myAvatar = (AvatarImageView) headerView
                        .findViewById(R.id.self_user_avatar);
                myAvatar.setUser(myListInfo);

                TextView myName = (TextView) headerView
                        .findViewById(R.id.self_user_name);
                myName.setText(myListInfo.getUserName());

                UserTypeView userTypeView = (UserTypeView) headerView
                        .findViewById(R.id.self_user_type);
                userTypeView.setUserType(myListInfo);

                // Handled by this presenter's onClick, which starts the upload screen.
                headerView.findViewById(R.id.upload_image).setOnClickListener(this);

                // A rank past the end of the returned list means the user is not in it: with 50
                // people and rank 51, the hint text replaces the star row.
                if (myListInfo.getRankValue() > hotPics.size()) {
                    ViewGroup hotZone = (ViewGroup) headerView
                            .findViewById(R.id.hot_zone);
                    hotZone.removeAllViews();
                    TextView textView = new TextView(context);
                    textView.setTextColor(context.getResources().getColor(
                            R.color.common_gray_text));
                    textView.setTextSize(
                            DensityUtil.pxToSp(context,
                                    context.getResources().getDimension(R.dimen.favorite_info_text_size)
                            ));

                    textView.setText(
                            context.getResources().getString(R.string.toplist_header_hotperson)
                    );

                    TagIndicatorPrefs pres = BaiduImageApplication.getInstance().getPreferences();
                    // This only checks whether anything is stored under the key, not which uid. On
                    // the first run it stores the uid, shows the bubble in place of the upload
                    // button and posts BubbleHideRunnable to run after 3000 ms.
                    if (pres.getString("shared_prefs_hot_image_tips").length() <= 0) {
                        pres.putString("shared_prefs_hot_image_tips", UserManager.getInstance().getUserInfo().getUid());
                        headerView.findViewById(R.id.bubble).setVisibility(View.VISIBLE);
                        headerView.findViewById(R.id.upload_image).setVisibility(View.GONE);
                        headerView.postDelayed(new BubbleHideRunnable(this), 3000);
                    } else {
                        headerView.findViewById(R.id.upload_image).setVisibility(View.VISIBLE);
                        headerView.findViewById(R.id.bubble).setVisibility(View.GONE);
                    }

                    hotZone.addView(textView);
                } else {
                    headerView.findViewById(R.id.bubble).setVisibility(View.GONE);
                    ViewGroup hotZone = (ViewGroup) headerView
                            .findViewById(R.id.hot_num);
                    hotZone.removeAllViews();

                    // Clamped to 5 so that, for any score of zero or more, the row holds exactly
                    // five stars. A score of 3 gives three xing1 and two xing2 images, and a score
                    // of 7 gives five xing1 images.
                    int hotScore = myListInfo.getHotScore();
                    if (hotScore > 5) {
                        hotScore = 5;
                    }

                    int xing_with = context.getResources().getDimensionPixelSize(R.dimen.toplist_xing_border);
                    int xing_margin = context.getResources().getDimensionPixelSize(R.dimen.toplist_xing_margin_rl);

                    // One LayoutParams instance is shared by every star view in the row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(xing_with, xing_with);
                    params.setMargins(0, 0, xing_margin, 0);
                    for (int i = 0; i < hotScore; ++i) {
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(params);
                        imageView.setImageDrawable(context.getResources()
                                .getDrawable(R.drawable.xing1));
                        hotZone.addView(imageView);
                    }

                    if (hotScore < 5) {
                        for (int i = 0; i < 5 - hotScore; ++i) {
                            ImageView imageView = new ImageView(context);
                            imageView.setLayoutParams(params);
                            imageView.setImageDrawable(context.getResources()
                                    .getDrawable(R.drawable.xing2));
                            hotZone.addView(imageView);
                        }
                    }
                }

                View typeRole = headerView.findViewById(R.id.click_zone_to_personal);

                // The personal click area may be missing from the header layout, so the listener
                // is set only when it is found.
                if (typeRole != null) {
                    typeRole.setOnClickListener(new RedPersonUserClickListener(this, myListInfo));
                }
            }
        } else {
            // Each failure advances the empty view to its next error state and makes it a retry
            // target.
            emptyView.showNextErrorState();
            emptyView.setClickListener(new RedPersonEmptyRetryClickListener(this));
        }
    }

    public RedPersonPresenter(Context context, RedPersonAdapter adapter, ListView listView, View headerView) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.headerView = headerView;

        // The list must already sit inside a ViewGroup parent; the warning view is added there at
        // full size and registered as the list's empty view.
        emptyView = new NormalEmptyWarnView(context);
        ((ViewGroup) listView.getParent()).addView(emptyView, new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
    }


    /**
     * Needs a current user from UserManager, because the request carries that user's uid.
     */
    public void loadData() {
        UserInfoProtocol userInfo = UserManager.getInstance().getUserInfo();

        FoundTopRequest request = new FoundTopRequest();
        request.setUid(userInfo.getUid());
        // List type 1 selects the famous list read in onResponse; TopPicPresenter sends the same
        // operation with type 2.
        request.setToplisttype(1);

        GetTopListOperation operation = new GetTopListOperation(request);
        operation.setOwner(this);
        loading = true;
        operation.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // upload
            case R.id.upload_image:
                Intent intent = new Intent(context, PictureUploadAcitvity.class);
                intent.putExtra("extra_start_from", 4);
                ((Activity) context).startActivityForResult(intent, 1001);
                break;

            default:
                break;
        }

    }
}
