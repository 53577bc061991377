/*
 * Checks the share sheet's click handling and layout in a bare Robolectric Activity. The first
 * test installs a listener that records share ids and an availability checker that reports only
 * the first target as unavailable. It then taps an unavailable target and an available one,
 * checking the recorded ids, SocialShareManager's static share flag and whether the dialog closes.
 * The second test measures each target and reads its label.
 */
package com.baidu.image.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BIShareDialogTest {

    @Test
    public void itemClickReachesListenerOnlyForAvailableTargets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicks = new ArrayList<Integer>();
        // The variant with false as its second argument is the one whose link target must be
        // INVISIBLE below; the second test uses the one-argument form.
        BIShareDialog dialog = new BIShareDialog(activity, false);
        dialog.setShareListener(new BIShareDialog.ShareItemListener() {
            @Override
            public void onClick(int shareId) {
                clicks.add(shareId);
            }
        });
        // Only the first check reports false, so a tap on the first target must be swallowed while
        // the others go through.
        dialog.setShareChecker(new BIShareDialog.ShareAvailabilityChecker() {
            @Override
            public boolean isWeixinAvailable() {
                return false;
            }

            @Override
            public boolean isWeiboAvailable() {
                return true;
            }

            @Override
            public boolean isQqAvailable() {
                return true;
            }
        });
        // The share flag is static, so it is cleared first; otherwise a flag left by an earlier
        // test would fail the later false check.
        SocialShareManager.clearShareFlag();

        dialog.show();
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.share_link_ll).getVisibility());
        dialog.findViewById(R.id.share_weixin_ll).performClick();
        // A tap on an unavailable target must neither reach the listener nor set the flag.
        assertTrue(clicks.isEmpty());
        assertFalse(SocialShareManager.isShareFlagSet());

        // show is called again before the second tap, so the dialog is showing when isShowing is
        // checked at the end.
        dialog.show();
        dialog.findViewById(R.id.share_z_ll).performClick();
        assertEquals(1, clicks.size());
        // The fifth target reports share id 5, and the same tap must set the flag and close the
        // dialog.
        assertEquals(5, (int) clicks.get(0));
        assertTrue(SocialShareManager.isShareFlagSet());
        assertFalse(dialog.isShowing());
    }

    /** Each target of the sheet shows its name and takes room to be tapped. */
    @Test
    public void eachTargetShowsItsName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BIShareDialog dialog = new BIShareDialog(activity);
        dialog.show();
        int[] targets = {R.id.share_weixin_ll, R.id.share_pyq_ll, R.id.share_weibo_ll, R.id.share_qq_ll, R.id.share_z_ll, R.id.share_link_ll};
        String[] names = {"WeChat", "Moments", "Weibo", "QQ", "Qzone", "Copy link"};
        for (int i = 0; i < targets.length; i++) {
            ViewGroup target = (ViewGroup) dialog.findViewById(targets[i]);
            // Measured with UNSPECIFIED, so a zero height comes from the target's own content, not
            // from a parent limit.
            target.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            assertTrue(names[i], target.getMeasuredHeight() > 0);
            // The label is each target's first child; names[i] doubles as the assertion message,
            // so a failure names the target.
            assertEquals(names[i], ((TextView) target.getChildAt(0)).getText().toString());
        }
    }
}
