/*
 * Checks the confirm dialog's two buttons inside a Robolectric activity. With a listener set, each
 * click goes to the matching callback and the dialog stays open. With the listener cleared, only
 * cancel dismisses it. A second test checks that zero button text leaves the label inflated from
 * the layout.
 */
package com.baidu.image.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BIConfirmDialogTest {

    @Test
    public void buttonsReachTheListenerAndCancelAloneCloses() {
        // The dialog needs an activity context, and setup() drives that activity through its
        // lifecycle so the dialog can be shown on it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BIConfirmDialog dialog = new BIConfirmDialog(activity);
        final List<String> calls = new ArrayList<String>();
        dialog.setListener(new BIConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });
        // show() must come before findViewById, since the buttons are looked up in the shown
        // dialog's content.
        dialog.show();
        dialog.findViewById(R.id.confirm).performClick();
        dialog.findViewById(R.id.cancel).performClick();
        // The order of the recorded calls proves each click reached its own callback, one call per
        // click.
        assertEquals(2, calls.size());
        assertEquals("confirm", calls.get(0));
        assertEquals("cancel", calls.get(1));
        // With a listener, dismissing is the listener's job.
        assertTrue(dialog.isShowing());

        // Clearing the listener puts the buttons on the dialog's own handling: confirm does
        // nothing visible, cancel closes.
        dialog.setListener(null);
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void zeroButtonTextOnShownDialogKeepsLayoutText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BIConfirmDialog dialog = new BIConfirmDialog(activity);
        dialog.show();
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm);
        String layoutText = confirm.getText().toString();
        // With zero passed for both texts, the test expects the label inflated from the layout to
        // stay unchanged.
        dialog.setButtonText(0, 0, null);
        assertEquals(layoutText, confirm.getText().toString());
    }
}
