/*
 * Builds a gift row that binds no avatar image, for gift types 1 and 8. The constructor inflates
 * gift_animation_memeda and finds its views, then bindData sets the gift text from the user name,
 * the count badge, and the colour and bubble for the type. getInitTx measures the text for the
 * row's starting width.
 */
package com.baidu.image.widget.video.danmu;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.baidu.image.appwidget.R;
import com.baidu.image.protocol.UserInfoProtocol;

public class GiftMemedaView extends GiftView {
    private TextView contentView;
    public GiftMemedaView(Context context, UserInfoProtocol userInfo, int giftType) {
        super(context, userInfo, giftType);
        initView(context);
        bindData();
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gift_animation_memeda, this, true);
        contentView = (TextView) findViewById(R.id.contont);
        countView = (TextView) findViewById(R.id.giftnum);
    }

    public void bindData() {
        contentView.setText(getContext().getString(R.string.danmu_gift_content, userInfo.getUserName()));

        if (count > 1) {
            countView.setVisibility(VISIBLE);
            countView.setText("x" + count);
        } else {
            countView.setVisibility(GONE);
        }

        // Saved because setting a background can swap in the drawable's padding; restored after
        // the switch.
        int paddingBot = contentView.getPaddingBottom();
        int paddingTop = contentView.getPaddingTop();
        int paddingRight = contentView.getPaddingRight();
        int paddingLeft = contentView.getPaddingLeft();

        switch (giftType) {
            case 1:
                contentView.setTextColor(getResources().getColor(R.color.gift_contont_kiss));
                contentView.setBackgroundResource(R.drawable.bubble_dan_kiss);
                break;
            case 8:
                contentView.setTextColor(getResources().getColor(R.color.gift_contont_kiss));
                contentView.setBackgroundResource(R.drawable.bubble_dan_heart);
                break;
            // Other types leave background and padding alone and return early.
            default:
                return;
        }
        contentView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBot);
    }

    @Override
    public int getInitTx() {
        // The single-line layout width equals the ceiled text width, so kissMarginLeft 12, text
        // 80.5 wide and contentMarginRight 10 give 12 + 81 + 10 = 103.
        StaticLayout staticLayout = new StaticLayout(contentView.getText(),
                contentView.getPaint(),
                (int) Math.ceil(StaticLayout.getDesiredWidth(contentView.getText(), contentView.getPaint())),
                Layout.Alignment.ALIGN_NORMAL,
                1.0F, 0.0F, true);

        return kissMarginLeft+staticLayout.getWidth()+contentMarginRight;
    }
}
