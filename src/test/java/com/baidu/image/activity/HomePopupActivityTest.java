package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.BrowseGiftProtocol;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePopupActivityTest {

    private static BrowseGiftProtocol gift(String name, int num) {
        BrowseGiftProtocol gift = new BrowseGiftProtocol();
        gift.setGiftName(name);
        gift.setGiftNum(num);
        return gift;
    }

    private static HomePopupActivity start(Intent intent) {
        return Robolectric.buildActivity(HomePopupActivity.class, intent).setup().get();
    }

    @Test
    public void operationPopupListsEveryGiftAndCloses() {
        ArrayList<BrowseGiftProtocol> gifts = new ArrayList<BrowseGiftProtocol>();
        gifts.add(gift("rose", 3));
        gifts.add(gift("cake", 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePopupActivity.class);
        intent.putParcelableArrayListExtra("operativeextrancepresenter.extra.list", gifts);
        intent.putExtra("popup.extra.type.key", 0);
        HomePopupActivity activity = start(intent);

        TextView text = (TextView) activity.findViewById(R.id.popup_gift_text);
        assertEquals("rose 3\ncake 1", text.getText().toString());
        activity.findViewById(R.id.popup_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareRewardShowsTheSingleGift() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePopupActivity.class);
        intent.putExtra("popup.extra.type.key", 1);
        intent.putExtra("operativeextrancepresenter.extra.single", gift(null, 20));

        TextView text = (TextView) start(intent).findViewById(R.id.popup_gift_text);
        assertEquals("20", text.getText().toString());
    }
}
