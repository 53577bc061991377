package com.baidu.image.fragment;

import static org.junit.Assert.assertNotSame;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home's channel page, shared while its screen lives. */
@RunWith(RobolectricTestRunner.class)
public class ChannelFragmentTest {

    /** A closed screen's channel page, with its views and the screen they hold, is not handed to the next screen. */
    @Test
    public void theNextScreenGetsANewChannelPage() {
        ActivityController<FragmentActivity> closed = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelFragment page = ChannelFragment.getInstance();
        closed.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        closed.pause().stop().destroy();

        assertNotSame(page, ChannelFragment.getInstance());
    }
}
