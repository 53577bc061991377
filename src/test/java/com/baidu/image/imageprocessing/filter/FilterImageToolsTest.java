/*
 * Checks FilterImageTools.createItems, which builds one FilterItem for each FilterType, in enum
 * order, from a picture's ItemData, and marks exactly one item selected. With nothing stored, the
 * first entry is selected. After filter choices have been stored through
 * PhotoExporter.setWatermarkData, the last one stored decides the selection.
 */
package com.baidu.image.imageprocessing.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.image.imageprocessing.model.FilterItem;
import com.baidu.image.imageprocessing.model.ItemData;
import com.baidu.image.imageprocessing.output.PhotoExporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** The filter strip of the picture editor: one entry per filter, the picture's chosen one selected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterImageToolsTest {

    /**
     * The name and description come back unchanged as every item's label and caption.
     */
    private static ItemData picture() {
        ItemData data = new ItemData();
        data.name = "/sdcard/DCIM/a.jpg";
        data.description = "a.jpg";
        return data;
    }

    /**
     * Returns the index of the selected item, or -1 when none is selected, and fails if more than
     * one is selected.
     */
    private static int selectedIndex(List<FilterItem> items) {
        int selected = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                assertEquals("only one filter is selected", -1, selected);
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void newPictureListsEveryFilterWithTheOriginalSelected() {
        List<FilterItem> items = FilterImageTools.createItems(Collections.singletonList(picture()));

        assertEquals(FilterType.values().length, items.size());
        for (int i = 0; i < items.size(); i++) {
            assertEquals(FilterType.values()[i], items.get(i).getFilterType());
            assertEquals("/sdcard/DCIM/a.jpg", items.get(i).getLabel());
            assertEquals("a.jpg", items.get(i).getCaption());
        }
        // Index 0, the first FilterType, is selected by default.
        assertEquals(0, selectedIndex(items));
    }

    @Test
    public void storedFilterChoiceIsSelectedAgain() {
        ItemData data = picture();
        // the strip numbers its entries through intensity, and the picked one is stored
        FilterItem first = new FilterItem(data, FilterType.Filter3);
        first.setIntensity(3);
        PhotoExporter.setWatermarkData(data, first);
        // The second stored choice replaces the first rather than being added, as the size check
        // below shows.
        FilterItem second = new FilterItem(data, FilterType.Filter4);
        second.setIntensity(4);
        PhotoExporter.setWatermarkData(data, second);

        List<FilterItem> items = FilterImageTools.createItems(Collections.singletonList(data));

        // One stored item: the later setWatermarkData call replaced the earlier one.
        assertEquals(1, data.items.size());
        // Index 4 equals the intensity of the last stored choice.
        assertEquals(4, selectedIndex(items));
        assertFalse(items.get(0).isSelected());
        assertTrue(items.get(4).isSelected());
    }
}
