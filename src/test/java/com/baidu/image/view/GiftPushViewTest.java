/*
 * Checks that GiftPushView switches its stick entry between the dog-food label and its normal
 * label and icon as the page type changes. The test saves a WealthModel with gifts of six types to
 * the app's wealth store. It builds the view with a panel holding a tv_gift_present text view and
 * records the normal label and drawable first. It then opens the panel for page type 3, where the
 * dog-food tip must show, and again for type 0, where the normal label and the same drawable
 * object must come back.
 */
package com.baidu.image.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.model.WealthModel;
import com.baidu.image.protocol.GiftInfoProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The gift panel shows the dog gifts on a dog page and the normal gifts on any other page. */
@RunWith(RobolectricTestRunner.class)
public class GiftPushViewTest {

    @Test
    public void aPageAfterADogPageShowsTheNormalGiftsAgain() {
        List<GiftInfoProtocol> gifts = new ArrayList<GiftInfoProtocol>();
        // One gift of each listed type is saved before the view is built.
        for (int type : new int[] {1, 3, 4, 8, 9, 10}) {
            GiftInfoProtocol gift = new GiftInfoProtocol();
            gift.setGiftType(type);
            gifts.add(gift);
        }
        WealthModel wealth = new WealthModel();
        wealth.setGiftInfos(gifts);
        BaiduImageApplication.getInstance().getDataManager().getWealthDb().saveWealth(wealth);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout panel = new FrameLayout(activity);
        TextView present = new TextView(activity);
        present.setId(R.id.tv_gift_present);
        panel.addView(present);
        GiftPushView view = new GiftPushView(activity);
        view.setPanelView(panel);
        TextView stickLabel = (TextView) view.findViewById(R.id.tv_stick_label);
        ImageView stickIcon = (ImageView) view.findViewById(R.id.stick_ll);
        String normalLabel = stickLabel.getText().toString();
        Drawable normalIcon = stickIcon.getDrawable();

        // Page type 3 switches the label to the dog-food tip.
        view.setGiftPanelVisible(true, 3);
        assertEquals(activity.getString(R.string.dog_food_tips), stickLabel.getText().toString());

        view.setGiftPanelVisible(true, 0);
        assertEquals(normalLabel, stickLabel.getText().toString());
        // assertSame compares object identity, so the test fails if the icon is replaced by a new
        // drawable, even an equal one.
        assertSame(normalIcon, stickIcon.getDrawable());
    }
}
