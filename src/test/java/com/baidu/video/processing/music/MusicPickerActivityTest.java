/*
 * Registers TracksProvider under the MediaStore authority so the picker's track query reads two
 * fixed rows. It then builds MusicPickerActivity and checks three things. The adapter lists the
 * newer track first, and the lookup by path returns the same track. Dragging the cut marker and
 * tapping add stores an AudioInfo in ProcessingState and finishes with RESULT_OK. layOut gives the
 * list a 480x800 size so rows exist to click. touch sends a single touch event at a given x,
 * halfway down the view.
 */
package com.baidu.video.processing.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.image.widget.marker.MarkerView;
import com.baidu.video.processing.ProcessingState;
import com.baidu.video.processing.R;
import com.baidu.video.processing.model.AudioInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The local music picker lists the device's tracks newest first and hands back the cut set by dragging its marker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicPickerActivityTest {

    /**
     * Public and static so Robolectric can instantiate it as a content provider.
     */
    public static class TracksProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor fills columns positionally from the requested projection, so each row
            // needs one value per projected column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {1L, "old", "/music/old.mp3", 100L, 30000L});
            // This row is listed first by the picker, and its 60000 is the track's cut end
            // asserted below.
            cursor.addRow(new Object[] {2L, "new", "/music/new.mp3", 200L, 60000L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsNewestFirstAndReturnsTheCut() {
        // Registered before the activity is built, so the activity's query reaches this provider.
        Robolectric.setupContentProvider(TracksProvider.class, MediaStore.AUTHORITY);
        MusicPickerActivity activity = Robolectric.buildActivity(MusicPickerActivity.class).setup().get();
        MusicAdapter adapter = (MusicAdapter) activity.musicListView.getAdapter();
        assertEquals(2, adapter.getCount());
        MusicTrack newest = adapter.getItem(0);
        assertEquals("new", newest.name);
        // A newly listed track's cut ends at its full length, 60000 ms.
        assertEquals(60000L, newest.cutEnd);
        assertEquals(newest, activity.getLocalTrack("/music/new.mp3"));

        // the newest opens with its cut marker; its start is dragged a quarter of the way along
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/new.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        layOut(activity.musicListView);
        // Tapping the row opens its cut marker. The list is laid out again because the row's
        // contents change.
        activity.musicListView.getChildAt(0).findViewById(R.id.music_content).performClick();
        layOut(activity.musicListView);
        View row = activity.musicListView.getChildAt(0);
        MarkerView marker = (MarkerView) row.findViewById(R.id.music_marker);
        // The drag starts near the left edge, passes an eighth of the width and is released at a
        // quarter. A quarter of 60000 ms gives the 15000 ms start asserted below.
        touch(marker, MotionEvent.ACTION_DOWN, 2);
        touch(marker, MotionEvent.ACTION_MOVE, marker.getWidth() / 8);
        touch(marker, MotionEvent.ACTION_UP, marker.getWidth() / 4);

        row.findViewById(R.id.music_add).performClick();
        AudioInfo info = ProcessingState.getModelInfo();
        assertEquals("/music/new.mp3", info.path);
        // The 200 ms tolerance allows for rounding from pixels to milliseconds.
        assertEquals(15000, info.startOffset, 200);
        assertEquals(60000L, info.endOffset);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    private static void touch(View view, int action, int x) {
        // obtain takes down time, event time, action, x, y and meta state; both times are 0
        // because these events are not timed.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2, 0));
    }

    private static void layOut(View view) {
        // The list gets an exact 480x800 size so that layout creates its visible rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
