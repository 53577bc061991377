package com.baidu.wallet.balance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.baidu.wallet.core.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BalanceTransActivityTest {

    @Test
    public void firstPageThatFailsShowsTheErrorStateWithReload() {
        BalanceTransActivity activity = Robolectric.buildActivity(BalanceTransActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the wallet stand-in answers every request as failed, so nothing is ever paid or listed
        assertEquals(2, activity.loadState);
        assertEquals(0, activity.pageIndex);
        assertEquals(View.VISIBLE, activity.findViewById(ResUtils.id(activity, "bd_wallet_empty_list")).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ResUtils.id(activity, "bd_wallet_do")).getVisibility());
    }
}
