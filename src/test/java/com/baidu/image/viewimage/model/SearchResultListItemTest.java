package com.baidu.image.viewimage.model;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.viewimage.ViewImageApplication;
import com.baidu.image.viewimage.model.json.JSONSearchResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A search result drawn into a waterfall cell. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewImageApplication.class)
public class SearchResultListItemTest {

    @Test
    public void aResultIsDrawnIntoANewCellAndItsDateRefreshed() {
        SearchResultListItem item = new SearchResultListItem(new JSONSearchResultItem(), 0);
        View cell = item.updateView(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, 100);
        item.updateDate();
        assertNotNull(cell.findViewById(R.id.cell_image));
    }
}
