package com.baidu.image.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.BrowseGiftProtocol;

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
        if (getIntent().getIntExtra("popup.extra.type.key", 0) == 0) {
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
        StringBuilder text = new StringBuilder();
        for (BrowseGiftProtocol gift : gifts) {
            if (text.length() > 0) {
                text.append('\n');
            }
            if (gift.getGiftName() != null) {
                text.append(gift.getGiftName()).append(' ');
            }
            text.append(gift.getGiftNum());
        }
        ((TextView) findViewById(R.id.popup_gift_text)).setText(text);
        findViewById(R.id.popup_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
