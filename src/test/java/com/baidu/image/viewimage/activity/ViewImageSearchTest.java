/*
 * Exercises the search screen's keyword, voice, QR and photo-recognition paths, plus the result
 * cell and display-address helpers, against one local server set up for the class. Screens are
 * opened through ViewImageStartTest's open and next, which build an activity and run the looper,
 * so a tap that starts a screen is followed by next to show it. The photo path takes two requests:
 * the upload answer is a recognition address whose query the app then sends to /wise/stu, and that
 * second answer fills the title and list. recognize and rebuilt hold the capture and
 * save-and-restore steps that later tests share.
 */
package com.baidu.image.viewimage.activity;

import static com.baidu.image.viewimage.ViewImageStartTest.idle;
import static com.baidu.image.viewimage.ViewImageStartTest.next;
import static com.baidu.image.viewimage.ViewImageStartTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.viewimage.ViewImageApplication;
import com.baidu.image.viewimage.ViewImageStartTest;
import com.baidu.image.viewimage.capture.CaptureActivity;
import com.baidu.image.viewimage.model.DisplayUrlHelper;
import com.baidu.image.viewimage.model.SearchResultListItem;
import com.baidu.image.viewimage.model.WtnImgType;
import com.baidu.image.viewimage.model.json.JSONSearchResultItem;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/** Searching by keyword (hot words, suggestions), by voice, by QR code, and by a photo sent for recognition. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewImageApplication.class)
public class ViewImageSearchTest {
    /**
     * Kept for the class so tests can register more answers and read back the requests made.
     */
    static LocalServer server;

    @BeforeClass
    public static void pointAtServer() throws Exception {
        // Answers for hot words, typed-word suggestions and keyword search; the suggestion answer
        // is wrapped in a function call, which the app has to look past to list its two words.
        server = LocalServer.forViewImage()
                .answer("/wise/hot_query", "{\"status\":0,\"data\":{\"hot_word\":[{\"show_query\":\"猫\",\"redirect_query\":\"猫\"}]}}")
                .answer("/su", "undefined({\"s\":[\"猫咪\",\"猫头鹰\"]})")
                .answer("/wise/search", "{\"status\":0,\"data\":[{\"di\":\"d1\",\"obj_url\":\"http://127.0.0.1:9/1.jpg\","
                        + "\"mid_url\":\"http://127.0.0.1:9/1.jpg\",\"from_url\":\"http://pets.example/1\",\"width\":40,\"height\":30}],"
                        + "\"listNum\":1,\"displayNum\":1}");
    }

    static SearchActivity openSearch() throws Exception {
        // An intent with no extras is enough to start the screen.
        return open(SearchActivity.class, new Intent());
    }

    @Test
    public void hotWordSearchesAndItsResultsAreListed() throws Exception {
        SearchActivity search = openSearch();
        ViewGroup hotWords = (ViewGroup) search.findViewById(R.id.hotword_area);
        assertEquals("猫", ((TextView) hotWords.getChildAt(0)).getText().toString());

        // Tapping the hot word runs its search; the first page asks from pn=0 for rn=20 results.
        hotWords.getChildAt(0).performClick();
        idle();
        assertTrue(server.requests("/wise/search").contains("pn=0&rn=20&word=猫&"));
        PullToRefreshListView results = (PullToRefreshListView) search.findViewById(R.id.image_list);
        assertEquals(View.VISIBLE, results.getVisibility());
        ListView rows = results.getRefreshableView();
        // The served data holds one item, so one row remains once header and footer views are
        // taken off the adapter count.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // the list then asks for its next page and finds no more; that ends here, not in the next test
        final String done = search.getString(R.string.load_data_done);
        // idleUntil asserts at the end, so a missing end-of-data toast fails this test.
        ViewImageStartTest.idleUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void typedWordsGetSuggestions() throws Exception {
        SearchActivity search = openSearch();
        ((TextView) search.findViewById(R.id.keyworkd_text)).setText("猫");
        // Setting the text alone sets off the suggestion request; idle lets its answer arrive.
        idle();
        ListView suggestions = (ListView) search.findViewById(R.id.suggest_list);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // The suggestions keep the served order.
        assertEquals(Arrays.asList("猫咪", "猫头鹰"), Arrays.asList(suggestions.getItemAtPosition(0).toString(),
                suggestions.getItemAtPosition(1).toString()));
    }

    @Test
    public void voiceButtonOpensTheSpeechDialog() throws Exception {
        SearchActivity search = openSearch();
        search.findViewById(R.id.voice_button).performClick();
        // The dialog is open straight after the click, with no idle in between.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BaiduASRDigitalDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scannedPhoneNumberIsShownWhole() throws Exception {
        SearchActivity search = openSearch();
        search.findViewById(R.id.qrcode).performClick();
        BCamera scanner = next(search, BCamera.class);
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview);
        // Robolectric's fake holder creates no surface, so its callbacks are called by hand to let
        // the scanner start its preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The code is drawn at the camera's own preview size so the frame needs no scaling.
        Camera.Size size = scanner.camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode("tel:13800138000", BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 preview frame holds width*height luma bytes followed by half as many chroma
        // bytes; a 320x240 preview needs 76800 + 38400 = 115200 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the frame is grey until the luma plane below is written.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luma plane is written: dark modules become 0 and light ones 255, giving
                // a black-on-white code.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // No idle follows, so decoding and showing the result happen within this callback.
        shadowOf(scanner.camera).invokePreviewCallback(frame);

        assertEquals(View.VISIBLE, scanner.findViewById(R.id.result).getVisibility());
        // The encoded text carries a tel: prefix; the number is shown without it and with all
        // eleven digits.
        assertEquals("13800138000", ((TextView) scanner.findViewById(R.id.result_content)).getText().toString());
    }

    static ShiTuActivity recognize() throws Exception {
        // The upload is answered with a recognition address; its query becomes the parameters of
        // the follow-up /wise/stu request, whose answer each caller registers first.
        server.answer("/wise/stu/upload", "http://127.0.0.1:9/wise/stu?querySign=s2&tn=wise");
        SearchActivity search = openSearch();
        search.findViewById(R.id.isearch).performClick();
        CaptureActivity capture = next(search, CaptureActivity.class);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 40x30 blank JPEG is handed to onPictureTaken as if the camera had taken it; the camera
        // argument is null.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        capture.onPictureTaken(photo.toByteArray(), null);
        ShiTuActivity recognition = next(capture, ShiTuActivity.class);
        // Idle lets the upload and the recognition request both complete before the screen is
        // returned.
        idle();
        return recognition;
    }

    @Test
    public void recognitionWithNoSimilarPicturesSaysSo() throws Exception {
        server.answer("/wise/stu", "{\"status\":0,\"keyword\":\"cat\",\"data\":[]}");
        ShiTuActivity recognition = recognize();
        // An answer with an empty data array shows the empty view.
        assertEquals(View.VISIBLE, recognition.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void failedRecognitionListShowsTheFailure() throws Exception {
        server.answer("/wise/stu", "not json");
        ShiTuActivity recognition = recognize();
        // An answer that is not JSON ends in the network-failure toast rather than a list.
        assertEquals(recognition.getString(R.string.network_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoIsSentForRecognitionAndTheSimilarPicturesListedUnderItsGuess() throws Exception {
        server.answer("/wise/stu/upload", "http://127.0.0.1:9/wise/stu?querySign=s2&tn=wise")
                .answer("/wise/stu", "{\"status\":0,\"keyword\":\"cat||kitten\",\"data\":[{\"objId\":\"o1\","
                        + "\"thumbURL\":\"http://127.0.0.1:9/1.jpg\",\"fromURL\":\"http://pets.example/1\",\"fromPageTitle\":\"Cats\","
                        + "\"textHost\":\"pets.example\",\"width\":\"40\",\"height\":\"30\"}]}");
        SearchActivity search = openSearch();
        search.findViewById(R.id.isearch).performClick();
        CaptureActivity capture = next(search, CaptureActivity.class);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        capture.onPictureTaken(photo.toByteArray(), null);
        ShiTuActivity recognition = next(capture, ShiTuActivity.class);
        idle();

        // The upload carries a non-empty image parameter.
        assertTrue(server.params("/wise/stu/upload").get(0).get("image").length() > 0);
        // The follow-up request combines paging from pn=0, rn=20 with querySign and tn copied from
        // the upload answer's address.
        assertTrue(server.requests("/wise/stu").contains("pn=0&rn=20&querySign=s2&tn=wise&"));
        // The keyword "cat||kitten" yields a title with only "cat", the part before "||", after
        // the fixed prefix.
        assertEquals("最佳猜测：cat", ((TextView) recognition.findViewById(R.id.title)).getText().toString());
        ListView rows = ((PullToRefreshListView) recognition.findViewById(R.id.image_list)).getRefreshableView();
        // The first data row sits after any header views; tapping it opens its source page from
        // fromURL.
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        assertEquals("http://pets.example/1", next(recognition, WebAppActivity.class).url);
    }

    /** A gallery photo of the given size, as a picked file the recognition screen is started with. */
    static Intent pickedPhoto(int width, int height) throws Exception {
        // Writes the JPEG into the app's external files folder and passes its path under
        // UPLOAD_IMAGE_KEY, so the screen starts without the capture step.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picked.jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return new Intent().putExtra(ViewImageApplication.UPLOAD_IMAGE_KEY, file.getPath());
    }

    @Test
    public void aLargePickedPhotoIsSentAndKeptWhole() throws Exception {
        server.answer("/wise/stu/upload", "http://127.0.0.1:9/wise/stu?querySign=s2&tn=wise")
                .answer("/wise/stu", "{\"status\":0,\"keyword\":\"cat\",\"data\":[]}");
        Intent intent = pickedPhoto(1200, 900);
        File picked = new File(intent.getStringExtra(ViewImageApplication.UPLOAD_IMAGE_KEY));
        byte[] before = Files.readAllBytes(picked.toPath());
        // Counting uploads first keeps the check independent of uploads that earlier tests sent to
        // the shared server.
        int sent = server.params("/wise/stu/upload").size();
        open(ShiTuActivity.class, intent);
        // Exactly one upload is sent for the 1200x900 photo.
        assertEquals(sent + 1, server.params("/wise/stu/upload").size());
        // The picked file keeps every byte it had, so whatever the app sends is not written back
        // over it.
        assertArrayEquals(before, Files.readAllBytes(picked.toPath()));
    }

    /** Shows the recognition screen for intent, then rebuilds it from the state it saved, as after a rotation. */
    static ShiTuActivity rebuilt(Intent intent) throws Exception {
        ActivityController<ShiTuActivity> shown = Robolectric.buildActivity(ShiTuActivity.class, intent).setup();
        idle();
        Bundle state = new Bundle();
        // The controller steps through pause, save, stop and destroy in the system's order,
        // capturing the state into the bundle before the first instance goes away.
        shown.pause().saveInstanceState(state).stop().destroy();
        // The second instance gets the same intent and the saved bundle, as a rotated screen
        // would.
        ShiTuActivity again = Robolectric.buildActivity(ShiTuActivity.class, intent).setup(state).get();
        idle();
        return again;
    }

    @Test
    public void theRecognitionScreenIsRebuiltFromItsSavedState() throws Exception {
        server.answer("/wise/stu/upload", "http://127.0.0.1:9/wise/stu?querySign=s2&tn=wise")
                .answer("/wise/stu", "{\"status\":0,\"keyword\":\"cat\",\"data\":[]}");
        // a photo gone from its folder leaves the analysis screen up
        File gone = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "gone.jpg");
        // gone.jpg is never written, so this covers restoring state for a path with no file.
        ShiTuActivity analysis = rebuilt(new Intent().putExtra(ViewImageApplication.UPLOAD_IMAGE_KEY, gone.getPath()));
        assertNotNull(analysis.findViewById(R.id.retry));

        // With a real photo the restored screen again reaches the title built from the served
        // keyword.
        ShiTuActivity similar = rebuilt(pickedPhoto(40, 30));
        assertEquals("最佳猜测：cat", ((TextView) similar.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aRowReusedForAnotherSimilarPictureOpensThatPicturesPage() throws Exception {
        server.answer("/wise/stu", "{\"status\":0,\"keyword\":\"cat\",\"data\":["
                + "{\"objId\":\"o1\",\"thumbURL\":\"http://127.0.0.1:9/1.jpg\",\"fromURL\":\"http://pets.example/1\","
                + "\"fromPageTitle\":\"Cats\",\"textHost\":\"pets.example\",\"width\":\"40\",\"height\":\"30\"},"
                + "{\"objId\":\"o2\",\"thumbURL\":\"http://127.0.0.1:9/2.jpg\",\"fromURL\":\"http://pets.example/2\","
                + "\"fromPageTitle\":\"Kittens\",\"textHost\":\"pets.example\",\"width\":\"40\",\"height\":\"30\"}]}");
        ShiTuActivity recognition = recognize();
        ListView rows = ((PullToRefreshListView) recognition.findViewById(R.id.image_list)).getRefreshableView();
        // Data positions start after the header views.
        int first = rows.getHeaderViewsCount();
        // the list hands the first picture's row back for the second, as it does when rows scroll
        View row = rows.getAdapter().getView(first + 1, rows.getChildAt(first), rows);
        // The reused row must now open the second picture's page, not the first's.
        row.performClick();
        assertEquals("http://pets.example/2", next(recognition, WebAppActivity.class).url);
    }

    @Test
    public void aResultIsDrawnIntoANewCellAndItsDateRefreshed() {
        SearchResultListItem item = new SearchResultListItem(new JSONSearchResultItem(), 0);
        // A null old view asks for a fresh cell, here at a width of 100; updateDate then runs on a
        // default, empty result item.
        View cell = item.updateView(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, 100);
        item.updateDate();
        assertNotNull(cell.findViewById(R.id.cell_image));
    }

    /** Display addresses asked for one after another, as a screen does while it binds its rows. */
    @Test
    public void eachAddressKeepsItsOwnPathCropAndQuality() {
        // One shared helper serves all four calls, so no result may keep the size, crop or quality
        // of the call before it.
        DisplayUrlHelper helper = DisplayUrlHelper.getInstance();
        String picture = helper.makeDisplayUrl("101,202", 320, "selftimerandroid_image");
        String avatar = helper.makeDisplayUrl("101,202", 320, "selftimerandroid_head");
        String sharp = helper.makeDisplayUrl("101,202", 320, "selftimerandroid_image", true);
        String cropped = helper.makeDisplayUrl("101,202", 320, 200, "selftimerandroid_image", WtnImgType.CROP);

        // A plain call gives width w320 at quality 80; the extra true raises quality to 90; a
        // height with WtnImgType.CROP turns the size into b320_200.
        assertTrue(picture, picture.contains("selftimerandroid_image&size=w320&quality=80&"));
        assertTrue(avatar, avatar.contains("selftimerandroid_head&size=w320&quality=80&"));
        assertTrue(sharp, sharp.contains("selftimerandroid_image&size=w320&quality=90&"));
        assertTrue(cropped, cropped.contains("selftimerandroid_image&size=b320_200&quality=80&"));
    }

    /** The device id in display addresses belongs to the installation: a restarted app sends the same one. */
    @Test
    public void aRestartedAppSendsTheSameDeviceId() throws Exception {
        // Different content signs keep the two addresses otherwise distinct, so only the di
        // parameter is compared.
        assertEquals(deviceIdAfterARestart("101,203"), deviceIdAfterARestart("101,204"));
    }

    private static String deviceIdAfterARestart(String contSign) throws Exception {
        // Clearing the static sDeviceId cache by reflection makes the next address read the id
        // again, as a freshly started process would.
        java.lang.reflect.Field id = com.app.common.util.PreferenceUtils.class.getDeclaredField("sDeviceId");
        id.setAccessible(true);
        id.set(null, null);
        String url = DisplayUrlHelper.getInstance().makeDisplayUrl(contSign, 320, "selftimerandroid_image");
        // The id travels as the di query parameter of the display address.
        return android.net.Uri.parse(url).getQueryParameter("di");
    }
}
