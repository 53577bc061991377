/*
 * Drives the area picker dialog through touch gestures on its wheels. drag fakes a down, a move
 * and an up on a WheelView, moving the finger up by a whole number of rows. The test reads the
 * dialog's provNames and cityNames arrays directly. It checks the province list, how the city list
 * refills when the province changes, and the values handed to the listener on confirm.
 */
package com.baidu.image.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.image.R;
import com.baidu.image.widget.areapicker.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The area picker lists provinces from the shipped data, fills cities for the chosen province and reports both. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BIAreaDialogTest {

    /** Drags the wheel up by the given number of rows and lets go. */
    private static void drag(WheelView wheel, int rows) {
        // A row is taken as a fifth of the wheel's height, so the drag lands on the intended item
        // only when the wheel shows five rows.
        int row = wheel.getHeight() / 5;
        // All three events carry the same time, so no time passes between down, move and up.
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The finger moves up by rows times row pixels; for a 500-pixel wheel and rows 2, that is
        // 200 pixels, two rows of 100.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
    }

    @Test
    public void pickProvinceAndCity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] chosen = new String[3];
        BIAreaDialog dialog = new BIAreaDialog(activity);
        // A null location leaves the first province and its city chosen at start, as the checks
        // below expect.
        dialog.setLocation(null);
        dialog.setAreaListener(new BIAreaDialog.AreaSelectListener() {
            @Override
            public void onSelected(String prov, String city, String dist) {
                chosen[0] = prov;
                chosen[1] = city;
                chosen[2] = dist;
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        // Idling the main looper lets the dialog's posted setup run before its arrays are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(34, dialog.provNames.length);
        assertEquals("北京市", dialog.provNames[0]);
        assertEquals("澳门特别行政区", dialog.provNames[33]);
        // The first province has a single city entry, which is its own name.
        assertArrayEquals(new String[]{"北京市"}, dialog.cityNames);

        // Two rows up from index 0 reaches index 2, 河北省, whose 11 cities replace the list.
        drag((WheelView) dialog.findViewById(R.id.pick_prov), 2);
        assertEquals(11, dialog.cityNames.length);
        assertEquals("石家庄市", dialog.cityNames[0]);
        drag((WheelView) dialog.findViewById(R.id.pick_city), 1);

        dialog.findViewById(R.id.confirm).performClick();
        // City index 1 of 河北省 is 唐山市; the district comes back as an empty string, not null.
        assertArrayEquals(new String[]{"河北省", "唐山市", ""}, chosen);
    }
}
