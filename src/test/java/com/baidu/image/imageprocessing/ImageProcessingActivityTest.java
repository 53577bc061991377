/*
 * Runs ImageProcessingActivity on a picture in a temporary folder and checks what it renders and
 * exports. The first test writes a blank 64x48 JPEG, checks that a non-empty file exists for every
 * FilterType, picks the fourth filter, slides the tab cursor and confirms; the choice is then read
 * back from the in-memory DataCache under KEY_MEMORY_DATA_CONTAINER. The second test runs with
 * native graphics: it draws a green field with a yellow circle, waits until the preview actually
 * shows the circle, adds a sticker, and checks the exported file's size and pixels. Colours are
 * tested with channel thresholds in isYellow and isGreen, not exact values.
 */
package com.baidu.image.imageprocessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.imageprocessing.filter.FilterImageTools;
import com.baidu.image.imageprocessing.filter.FilterType;
import com.baidu.image.imageprocessing.model.ItemData;
import com.baidu.image.imageprocessing.output.PhotoExporter;
import com.baidu.image.imageprocessing.sticker.StickerItem;
import com.baidu.image.imageprocessing.sticker.StickerView;
import com.baidu.image.utils.ScreenUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Picture filters: the editor renders each filter of the picture, and keeps the one picked. */
@RunWith(RobolectricTestRunner.class)
public class ImageProcessingActivityTest {

    /**
     * Gives each test its own folder, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void everyFilterIsRenderedAndThePickedOneKept() throws Exception {
        // Set before the activity starts, so the editor sees mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = folder.newFile("a.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        // A 64x48 bitmap compressed at quality 90 gives a real JPEG for the editor to decode.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(picture.getPath());
        // Picture paths are passed as a string-list extra under FILTER_image_list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageProcessingActivity.class)
                .putStringArrayListExtra("FILTER_image_list", paths);
        ImageProcessingActivity activity =
                Robolectric.buildActivity(ImageProcessingActivity.class, intent).setup().get();

        // Filter outputs are looked up from the thumbnail's path; File.length() is 0 for a missing
        // file, so length > 0 means the file exists and is not empty.
        String thumbnail = FilterImageTools.getThumbnailPath(picture.getPath());
        for (FilterType type : FilterType.values()) {
            assertTrue(type + " rendered", FilterImageTools.getFilterFile(thumbnail, type).length() > 0);
        }
        RecyclerView filters = (RecyclerView) activity.findViewById(R.id.image_processing_filter_list);
        // Measuring and laying out make the RecyclerView create its rows; a 1000x200 area fits at
        // least the four rows that getChildAt(3) needs.
        filters.measure(0, 0);
        filters.layout(0, 0, 1000, 200);
        // The fourth row, index 3, is the filter later expected as FilterType.values()[3].
        filters.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        // The tab cursor springs from under the first tab to under the last.
        View cursor = activity.findViewById(R.id.image_processing_tab_indicator);
        float first = cursor.getX();
        activity.findViewById(R.id.image_processing_tab_text).performClick();
        // Two seconds of main-looper time let the cursor's animation run to its end.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The cursor ends at screen width minus its start minus 55 dp, within 1 px; for example, a
        // 480 px screen, a start of 20 and 55 dp at 55 px give 405.
        assertEquals(ScreenUtils.getScreenWidth() - first - ScreenUtils.dpToPx(55), cursor.getX(), 1);
        activity.findViewById(R.id.image_processing_confirm).performClick();

        // On confirm the edited items are stored in the DataCache; the first one is the picture.
        ItemData edited = new DataCache<List<ItemData>>().get("KEY_MEMORY_DATA_CONTAINER").get(0);
        assertEquals(FilterType.values()[3], PhotoExporter.findOrCreateWatermarkData(edited).getFilterType());
        // Confirming finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * The export is the preview as the user sees it once the photo has shown: the photo with its
     * sticker drawn over it, at the size of the frame that holds both (drawn for real here).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exportDrawsThePhotoUnderItsStickerAtThePreviewsSize() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final File picture = folder.newFile("field.png");
        // A 200x150 green field with a 60 px yellow circle centred at (100, 75); the point 20 px
        // above the centre, (100, 55), lies inside the circle's 30 px radius.
        BufferedImage field = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = field.createGraphics();
        g.setColor(Color.GREEN);
        g.fillRect(0, 0, 200, 150);
        g.setColor(Color.YELLOW);
        g.fillOval(70, 45, 60, 60);
        // PNG is lossless, so the colours in the file stay exactly as drawn.
        ImageIO.write(field, "png", picture);
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(picture.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageProcessingActivity.class)
                .putStringArrayListExtra("FILTER_image_list", paths);
        final ImageProcessingActivity editor =
                Robolectric.buildActivity(ImageProcessingActivity.class, intent).setup().get();
        StickerView stickers = (StickerView) editor.findViewById(R.id.image_processing_sticker);
        // The sticker view's parent is the frame that holds both the photo and the sticker, and
        // its size is the export's expected size.
        final View frame = (View) stickers.getParent();

        // The screen is drawn frame after frame, as a phone does, until the photo has faded in.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The window is drawn into a bitmap twice, around 400 ms of looper time, so the
                // fade-in advances between the checks.
                View window = editor.getWindow().getDecorView();
                Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                window.draw(new Canvas(screen));
                ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
                window.draw(new Canvas(screen));
                int[] at = new int[2];
                frame.getLocationInWindow(at);
                // Samples 20 px above the frame's centre, where the photo's circle is; that point
                // is yellow only once the photo is visible.
                return isYellow(screen.getPixel(at[0] + frame.getWidth() / 2, at[1] + frame.getHeight() / 2 - 20));
            }
        });
        // Opens the sticker tab; the footer is then laid out at 480x96 so that its first row
        // exists and can be tapped.
        editor.findViewById(R.id.image_processing_tab_sticker).performClick();
        RecyclerView footer = (RecyclerView) editor.findViewById(R.id.image_processing_footer);
        footer.measure(0, 0);
        footer.layout(0, 0, 480, 96);
        footer.getChildAt(0).performClick();
        // The sticker the tap added is the first in the view's list.
        StickerItem sticker = stickers.getStickers().get(0);
        // The bitmap's bounds mapped through the sticker's matrix give where the sticker sits in
        // the sticker view.
        RectF laid = new RectF(0, 0, sticker.getBitmap().getWidth(), sticker.getBitmap().getHeight());
        sticker.getMatrix().mapRect(laid);
        editor.findViewById(R.id.image_processing_confirm).performClick();

        // The export is the cache file of the picture's sticker data.
        final File export = PhotoExporter.findOrCreateStickerData(
                new DataCache<List<ItemData>>().get("KEY_MEMORY_DATA_CONTAINER").get(0)).getCacheFile();
        // The export is written without blocking the test, so wait until the file is non-empty and
        // decodes; an IOException is treated as not ready yet.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                try {
                    return export.length() > 0 && ImageIO.read(export) != null;
                } catch (java.io.IOException e) {
                    return false;
                }
            }
        });
        // The original picture's path now resolves to the export's path.
        assertEquals(export.getPath(), PhotoExporter.resolveCachedPath(picture.getPath()));
        BufferedImage out = ImageIO.read(export);
        // Comparing "WxH" strings shows both sizes when the check fails.
        assertEquals(frame.getWidth() + "x" + frame.getHeight(), out.getWidth() + "x" + out.getHeight());
        // the photo fills the frame (cropped to it): its circle in the middle, its field at the corner
        assertTrue(isYellow(out.getRGB(out.getWidth() / 2, out.getHeight() / 2 - 20)));
        assertTrue(isGreen(out.getRGB(2, 2)));
        // the sticker is laid over the photo where it was put (its top part, where it reaches past the frame)
        if (laid.top < out.getHeight() - 2) {
            // Samples the sticker's horizontal centre, halfway down between its top and the lower
            // of its bottom and the export's height; for example, top 100, bottom 300 and height
            // 240 give y = 170. The hex value is the failure message.
            int red = out.getRGB((int) laid.centerX(), (int) (laid.top + Math.min(laid.bottom, out.getHeight())) / 2);
            assertTrue(Integer.toHexString(red), (red >> 16 & 0xff) > 150 && (red >> 8 & 0xff) < 120);
        }
    }

    /**
     * Red and green above 200 with blue below 80; for example, 0xFFFF00 passes.
     */
    private static boolean isYellow(int rgb) {
        return (rgb >> 16 & 0xff) > 200 && (rgb >> 8 & 0xff) > 200 && (rgb & 0xff) < 80;
    }

    /**
     * Only the green channel above 200, red and blue below 80; for example, 0x00FF00 passes.
     */
    private static boolean isGreen(int rgb) {
        return (rgb >> 16 & 0xff) < 80 && (rgb >> 8 & 0xff) > 200 && (rgb & 0xff) < 80;
    }
}
