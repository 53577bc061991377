/*
 * Reads the popup type from the intent and gathers the gifts for it into one list. It then adds
 * one HomeGiftView per gift to the popup container. The close button finishes the activity.
 */
package com.baidu.image.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.protocol.BrowseGiftProtocol;
import com.baidu.image.view.HomeGiftView;

import java.util.ArrayList;

/**
 * 首页弹出的礼物领取提示：type 0 为运营礼物列表，type 1 为分享奖励
 */
public class HomePopupActivity extends AppBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_popup);
        ArrayList<BrowseGiftProtocol> gifts = new ArrayList<BrowseGiftProtocol>();
        // A missing type defaults to 0, the list case.
        int type = getIntent().getIntExtra("popup.extra.type.key", 0);
        // Type 0 takes the whole parcelable list; any other type takes a single gift. A missing
        // extra leaves the list empty, so the popup adds no gift views.
        if (type == 0) {
            ArrayList<BrowseGiftProtocol> list = getIntent()
                    .getParcelableArrayListExtra("operativeextrancepresenter.extra.list");
            if (list != null) {
                gifts.addAll(list);
            }
        } else {
            BrowseGiftProtocol gift = getIntent()
                    .getParcelableExtra("operativeextrancepresenter.extra.single");
            if (gift != null) {
                gifts.add(gift);
            }
        }
        ViewGroup giftList = (ViewGroup) findViewById(R.id.popup_gift_list);
        for (BrowseGiftProtocol gift : gifts) {
            // Each gift gets a new view, which is given the page type and then bound to the gift.
            HomeGiftView giftView = new HomeGiftView(this);
            giftView.setPageType(type);
            giftView.bindGift(gift);
            giftList.addView(giftView);
        }
        findViewById(R.id.popup_close).setOnClickListener(this);
    }

    /**
     * Only the close button is registered with this listener, so any click here closes the page.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
