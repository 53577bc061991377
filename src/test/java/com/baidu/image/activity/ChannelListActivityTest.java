/*
 * Builds ChannelListActivity with three channels passed as a parcelable list extra and lays its
 * grid out at a fixed size so the cells have real positions. It then drives a drag by calling the
 * long-click listener and feeding move and up events to the grid. At the end it reads the saved
 * order back from the application's shared preferences manager. No server is involved.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.protocol.TagProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home channels panel: a channel dragged to another place is saved in that order for the user. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListActivityTest {

    @Test
    public void draggedChannelOrderIsSaved() {
        // The order is hot, cats, dogs, so position 2 is "dogs".
        ArrayList<TagProtocol> channels = new ArrayList<TagProtocol>();
        for (String word : new String[] {"hot", "cats", "dogs"}) {
            TagProtocol tag = new TagProtocol();
            tag.setWord(word);
            channels.add(tag);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelListActivity.class);
        intent.putParcelableArrayListExtra("extra.intent.data", channels);
        intent.putExtra("extra.intent.data.position", 0);
        ChannelListActivity activity = Robolectric.buildActivity(ChannelListActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.channel_list);
        // Robolectric does not lay views out on its own; without this measure and layout pass the
        // children would have no bounds and the drop point would be meaningless.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 600);

        // A long press picks "dogs" up; moving over the first cell and lifting drops it there.
        View dogs = grid.getChildAt(2);
        // The listener is called directly with position 2 and id 2, which picks up the "dogs"
        // cell.
        grid.getOnItemLongClickListener().onItemLongClick(grid, dogs, 2, 2);
        View first = grid.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // One pixel inside the first cell's top-left corner, so the point falls within that cell
        // and not on its edge.
        grid.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, first.getLeft() + 1, first.getTop() + 1, 0));
        grid.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, first.getLeft() + 1, first.getTop() + 1, 0));

        List<TagProtocol> saved = BaiduImageApplication.getInstance().getSharedPresManager().getChannelList();
        // Dropping "dogs" at index 0 moves it to the front and shifts the rest right: dogs, hot,
        // cats, still three entries.
        assertEquals(3, saved.size());
        assertEquals("dogs", saved.get(0).getWord());
        assertEquals("hot", saved.get(1).getWord());
    }
}
