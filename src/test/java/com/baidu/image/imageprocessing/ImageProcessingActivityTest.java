package com.baidu.image.imageprocessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.imageprocessing.filter.FilterImageTools;
import com.baidu.image.imageprocessing.filter.FilterType;
import com.baidu.image.imageprocessing.model.ItemData;
import com.baidu.image.imageprocessing.output.PhotoExporter;
import com.baidu.image.utils.ScreenUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Picture filters (V5-V7): the editor renders each filter of the picture, and keeps the one picked. */
@RunWith(RobolectricTestRunner.class)
public class ImageProcessingActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void everyFilterIsRenderedAndThePickedOneKept() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = folder.newFile("a.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(picture.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageProcessingActivity.class)
                .putStringArrayListExtra("FILTER_image_list", paths);
        ImageProcessingActivity activity =
                Robolectric.buildActivity(ImageProcessingActivity.class, intent).setup().get();

        String thumbnail = FilterImageTools.getThumbnailPath(picture.getPath());
        for (FilterType type : FilterType.values()) {
            assertTrue(type + " rendered", FilterImageTools.getFilterFile(thumbnail, type).length() > 0);
        }
        RecyclerView filters = (RecyclerView) activity.findViewById(R.id.image_processing_filter_list);
        filters.measure(0, 0);
        filters.layout(0, 0, 1000, 200);
        filters.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        // The tab cursor springs from under the first tab to under the last.
        View cursor = activity.findViewById(R.id.image_processing_tab_indicator);
        float first = cursor.getX();
        activity.findViewById(R.id.image_processing_tab_text).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(ScreenUtils.getScreenWidth() - first - ScreenUtils.dpToPx(55), cursor.getX(), 1);
        activity.findViewById(R.id.image_processing_confirm).performClick();

        ItemData edited = new DataCache<List<ItemData>>().get("KEY_MEMORY_DATA_CONTAINER").get(0);
        assertEquals(FilterType.values()[3], PhotoExporter.findOrCreateWatermarkData(edited).getFilterType());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
