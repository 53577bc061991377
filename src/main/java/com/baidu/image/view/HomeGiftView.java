/*
 * Small gift tile that shows a picture for a gift type and a count. The page type set beforehand
 * chooses between two pictures for type 1. bindGift enlarges the count text when the number is too
 * large to show.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.BrowseGiftProtocol;

public class HomeGiftView extends RelativeLayout {

    private LayoutInflater inflater;

    private ImageView giftImage;

    private TextView giftNumText;

    /**
     * Stays -1 until setPageType is called; only 0 and 1 pick a picture for gift type 1.
     */
    private int pageType = -1;

    private Context context;

    public HomeGiftView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 设置 页面类型
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.gift_item_layout, this, true);
        giftImage = (ImageView) v.findViewById(R.id.iv_gift_img);
        giftNumText = (TextView) v.findViewById(R.id.tv_gift_num);
    }

    /**
     * 绑定礼物数据
     */
    public void bindGift(BrowseGiftProtocol giftProtocol) {
        // Null data leaves the tile unchanged. Type 1 with any page type other than 0 or 1 sets no
        // picture, and neither does any type other than 1 to 4.
        if(giftProtocol != null) {
            if (giftProtocol.getGiftType() == 1) {
                if (pageType != -1 &&  pageType == 0) {
                    giftImage.setBackgroundResource(R.drawable.sd_liwu_mmd);
                } else if (pageType != -1 && pageType == 1) {
                    giftImage.setBackgroundResource(R.drawable.libao_mmd);
                }
            } else if (giftProtocol.getGiftType() == 2) {
                giftImage.setBackgroundResource(R.drawable.sd_liwu_ppp);
            } else if (giftProtocol.getGiftType() == 3) {
                giftImage.setBackgroundResource(R.drawable.sd_liwu_llp);
            } else if (giftProtocol.getGiftType() == 4) {
                giftImage.setBackgroundResource(R.drawable.love);
            }

            //如果礼物数量超过999显示替代文案,否则显示真实数量
            String text;
            // Counts above 999 show a fixed string in a wider view with larger text. For example,
            // 1000 shows the replacement string, while 999 shows "999" in the small size.
            if (giftProtocol.getGiftNum() > 999) {
                text = getContext().getString(R.string.diaobaole);
                giftNumText.getLayoutParams().width = getResources().getDimensionPixelOffset(R.dimen.popup_txt_big_width);
                giftNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.popup_txt_big_size));
            } else {
                text = String.valueOf(giftProtocol.getGiftNum());
                giftNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.popup_txt_smil_size));
            }
            giftNumText.setText(String.valueOf(text));
        }
    }
}
