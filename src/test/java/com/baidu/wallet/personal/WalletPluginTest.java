package com.baidu.wallet.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.baidu.wallet.core.plugins.pluginproxy.BaseWalletProxyActivity;
import com.baidu.wallet.personal.ui.MyBankCardFragment;
import com.baidu.wallet.personal.ui.MyTransRecordsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The personal wallet plug-in as the wallet's proxy activity hosts it: the function asked for picks
 * the list it shows. No wallet server is reached, so a list that has to be asked for shows the load
 * error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletPluginTest {

    private static Fragment open(String function) {
        Intent intent = new Intent();
        if (function != null) {
            intent.putExtra("com.baidu.wallet.paysdk.core.plugins.PLUGIN_FUNCTION", function);
        }
        BaseWalletProxyActivity activity = Robolectric.buildActivity(BaseWalletProxyActivity.class, intent)
                .setup().get();
        WalletPlugin plugin = new WalletPlugin();
        plugin.attach(activity);
        plugin.onCreate(null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.primary);
    }

    @Test
    public void transactionRecordsAreAskedForAndTheBankCardsAreTheDefault() {
        Fragment records = open("accessTransRecords");
        assertEquals(MyTransRecordsFragment.class, records.getClass());
        assertEquals("Could not load, check the network", ((TextView) records.getView()).getText().toString());

        Fragment cards = open(null);
        assertEquals(MyBankCardFragment.class, cards.getClass());
        assertEquals("No records", ((TextView) cards.getView()).getText().toString());
    }
}
