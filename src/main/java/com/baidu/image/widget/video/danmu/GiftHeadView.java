/*
 * Builds a gift row with a round avatar. The constructor inflates gift_animation_head into this
 * view and finds its views, then bindData fills the gift text from the user name, loads the
 * portrait, sets the count badge and picks text colour and bubble per gift type. getInitTx
 * measures the text to report the row's starting width.
 */
package com.baidu.image.widget.video.danmu;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.baidu.image.appwidget.R;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.widget.BIImageView;
import com.facebook.drawee.generic.RoundingParams;

public class GiftHeadView extends GiftView {
    private TextView contentView;
    private BIImageView headView;

    public GiftHeadView(Context context, UserInfoProtocol userInfo, int giftType) {
        super(context, userInfo, giftType);
        // initView must run first, since bindData uses the views it finds; userInfo, giftType and
        // the shared dimensions are already set by the super constructor.
        initView(context);
        bindData();
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gift_animation_head, this, true);
        contentView = (TextView) findViewById(R.id.contont);
        countView = (TextView) findViewById(R.id.giftnum);
        headView = (BIImageView) findViewById(R.id.head);

        // Rounding settings already on the hierarchy are kept and only switched to a circle;
        // without any, a plain circle is used.
        RoundingParams roundingParams = headView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = RoundingParams.asCircle();
        } else {
            roundingParams.setRoundAsCircle(true);
        }
        headView.getHierarchy().setRoundingParams(roundingParams);
    }

    public void bindData() {
        contentView.setText(getContext().getString(R.string.danmu_gift_content, userInfo.getUserName()));

        ImageLoaderFacade.displayImage(userInfo.getPortrait(), headView);

        // count starts at 1, so the badge stays hidden when the row is built; at 3 it would read
        // "x3".
        if (count > 1) {
            countView.setVisibility(VISIBLE);
            countView.setText("x" + count);
        } else {
            countView.setVisibility(GONE);
        }

        // Padding is saved before the switch because setting a background drawable can replace the
        // view's padding with the drawable's own; it is put back after the switch.
        int paddingBot = contentView.getPaddingBottom();
        int paddingTop = contentView.getPaddingTop();
        int paddingRight = contentView.getPaddingRight();
        int paddingLeft = contentView.getPaddingLeft();

        switch (giftType) {
            case 2:
                contentView.setTextColor(getResources().getColor(R.color.gift_contont_kiss));
                contentView.setBackgroundResource(R.drawable.bubble_dan_hand);
                break;
            case 3:
                contentView.setTextColor(getResources().getColor(R.color.gift_contont_kiss));
                contentView.setBackgroundResource(R.drawable.bubble_dan_stick);
                break;
            case 4:
                contentView.setTextColor(getResources().getColor(R.color.gift_contont_kiss));
                contentView.setBackgroundResource(R.drawable.bubble_dan_brick);
                break;
            case 5:
                contentView.setTextColor(getResources().getColor(R.color.gift_contont_yellow));
                contentView.setBackgroundResource(R.drawable.bubble_dan_whip);
                break;
            case 6:
                contentView.setTextColor(getResources().getColor(R.color.gift_contont_yellow));
                contentView.setBackgroundResource(R.drawable.bubble_dan_ring);
                break;
            case 9:
                contentView.setTextColor(getResources().getColor(R.color.gift_contont_kiss));
                contentView.setBackgroundResource(R.drawable.bubble_dan_food);
                break;
            case 10:
                contentView.setTextColor(getResources().getColor(R.color.gift_contont_yellow));
                contentView.setBackgroundResource(R.drawable.bubble_dan_doghole);
                break;
            // Other types set no background, so the padding is unchanged and returning early skips
            // restoring it.
            default:
                return;
        }
        contentView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBot);
    }

    @Override
    public int getInitTx() {
        // Laying the text out at its ceiled desired width keeps it on one line, so getWidth is
        // that width: avatarHeight 40, text 120.3 wide and contentMarginRight 10 give 40 + 121 +
        // 10 = 171.
        StaticLayout staticLayout = new StaticLayout(contentView.getText(),
                contentView.getPaint(),
                (int) Math.ceil(StaticLayout.getDesiredWidth(contentView.getText(), contentView.getPaint())),
                Layout.Alignment.ALIGN_NORMAL,
                1.0F, 0.0F, true);

        return avatarHeight + staticLayout.getWidth() + contentMarginRight;
    }
}
