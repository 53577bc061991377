/*
 * Robolectric tests of the picture upload flow in PictureUploadAcitvity and the screens it starts:
 * the media selector, the image editor, the preview and the single-choice picker. Before each test
 * a LocalServer starts, external storage is set as mounted and "me1" is kept signed in. After each
 * test the framework's location city is cleared and the server stops. No screen is launched by the
 * system: each test reads the intent a screen started, builds the target with open and feeds
 * results back with returnResult or receiveResult, in the order the upload screen starts its
 * children. Uploads are checked through the raw multipart bodies the server records.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.MainActivityStartTest;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.imageprocessing.ImageProcessingActivity;
import com.baidu.image.imageprocessing.filter.FilterImageTools;
import com.baidu.image.imageprocessing.filter.FilterType;
import com.baidu.image.imageprocessing.sticker.StickerView;
import com.baidu.image.mediaselector.bean.SelectorImage;
import com.baidu.image.mediaselector.bean.SelectorMediaBase;
import com.baidu.image.view.SocialAuthenticationView;
import com.baidu.image.widget.UISwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Publishing pictures as a campaign opens it: pick in the media selector, lay stickers in the
 * editor, publish with the campaign's tags and the place.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishPictureTest {
    /**
     * Holds the picture files and filter previews each test writes. It is emptied after every
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    LocalServer server;

    @Before
    public void signIn() throws Exception {
        server = LocalServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginActivityTest.keepSignedIn("me1");
    }

    @After
    public void stopServer() {
        // The campaign test sets this shared location city. Clearing it keeps the value from
        // leaking into later tests in the same run.
        FrameworkManager.getInstance().getLocationResult().city = null;
        server.stop();
    }

    /** Starts the activity the intent names, as the system does. */
    static <T extends Activity> T open(Intent intent) throws Exception {
        // Loads the class named by the intent's component and casts it unchecked to the caller's
        // type. A mismatch surfaces only as a ClassCastException where the caller assigns the
        // result.
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible, as a normal
        // launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished child's result to the screen that started it. */
    static void returnResult(Activity parent, Activity child, Intent started) {
        // started must be the very intent the parent recorded, so the parent matches the result to
        // its request.
        ShadowActivity shadow = shadowOf(child);
        shadowOf(parent).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void campaignPicturesArePickedStickeredAndPublishedWithTheirTags() throws Exception {
        // The upload answer carries set and picture ids, so publishing succeeds and the upload
        // screen finishes with RESULT_OK.
        server.answer("/app/uploadfile", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"setId\":\"s1\",\"pid\":\"p1\"}}");
        Activity campaign = Robolectric.buildActivity(Activity.class).setup().get();
        // Campaign id "t7" and tag "sea" are passed at start. Both are looked for in the upload
        // body at the end.
        PictureUploadAcitvity.start(campaign, 0, "t7", new String[] {"sea"});
        PictureUploadAcitvity upload = open(shadowOf(campaign).getNextStartedActivity());

        // The selector opens at once; the user picks a picture and confirms.
        Intent selectorIntent = shadowOf(upload).getNextStartedActivityForResult().intent;
        MultiMediaSelectorActivity selector = open(selectorIntent);
        File file = folder.newFile("beach.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        // Filter previews made before, so the editor opens without a GL renderer.
        for (String source : new String[] {file.getPath(), FilterImageTools.getThumbnailPath(file.getPath())}) {
            for (FilterType type : FilterType.values()) {
                ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg",
                        FilterImageTools.getFilterFile(source, type));
            }
        }
        SelectorImage image = new SelectorImage(file.toURI().toString(), true);
        image.path = file.getPath();
        ArrayList<SelectorMediaBase> picked = new ArrayList<SelectorMediaBase>();
        picked.add(image);
        // onSelectionChanged is called directly with the one picture, and commit then confirms the
        // selection.
        selector.onSelectionChanged(picked);
        selector.findViewById(R.id.commit).performClick();
        // Handing the selector's result back makes the upload screen start the editor for a
        // result, which is read next.
        returnResult(upload, selector, selectorIntent);

        // The editor gets the picture; its sticker tab lists the bundled stickers, one is laid.
        Intent editorIntent = shadowOf(upload).getNextStartedActivityForResult().intent;
        ImageProcessingActivity editor = open(editorIntent);
        editor.findViewById(R.id.image_processing_tab_sticker).performClick();
        RecyclerView footer = (RecyclerView) editor.findViewById(R.id.image_processing_footer);
        // 2 is the expected number of bundled stickers in the footer once the sticker tab is
        // selected.
        assertEquals(2, footer.getAdapter().getItemCount());
        // A RecyclerView creates child views only once it is measured and laid out. Without this,
        // getChildAt(0) would return null.
        footer.measure(0, 0);
        footer.layout(0, 0, 480, 96);
        footer.getChildAt(0).performClick();
        StickerView stickers = (StickerView) editor.findViewById(R.id.image_processing_sticker);
        assertEquals(1, stickers.getStickers().size());
        editor.findViewById(R.id.image_processing_confirm).performClick();
        // The place the phone knows becomes the pictures' place.
        FrameworkManager.getInstance().getLocationResult().city = "Hangzhou";
        returnResult(upload, editor, editorIntent);

        ((TextView) upload.findViewById(R.id.upload_des_editor)).setText("at the beach");
        upload.findViewById(R.id.title_done).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return !server.requests("/app/uploadfile").isEmpty();
            }
        });
        // The first recorded upload is the raw multipart body. Each field value sits between a
        // blank line (\r\n\r\n) and the next line break, which is what the contains checks match.
        String sent = server.requests("/app/uploadfile").get(0);
        assertTrue(sent, sent.contains("\r\n\r\nat the beach\r\n"));
        // The campaign tag goes out under the array-style field name "tags[]".
        assertTrue(sent, sent.contains("name=\"tags[]\"") && sent.contains("\r\n\r\nsea\r\n"));
        assertTrue(sent, sent.contains("\r\n\r\nt7\r\n"));
        assertTrue(sent, sent.contains("name=\"location\"\r\n") && sent.contains("\r\n\r\nHangzhou\r\n"));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
    }

    @Test
    public void originSwitchIsExplainedTheFirstTimeAndCancelTurnsItOff() throws Exception {
        Activity campaign = Robolectric.buildActivity(Activity.class).setup().get();
        PictureUploadAcitvity.start(campaign, 0, null, null);
        PictureUploadAcitvity upload = open(shadowOf(campaign).getNextStartedActivity());
        UISwitchButton origin = (UISwitchButton) upload.findViewById(R.id.settings_notice_switch);

        // Setting false then true makes a real change to the checked state, which raises the
        // explanation dialog.
        origin.setChecked(false);
        origin.setChecked(true);
        // Cancelling the first explanation turns the switch back off.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(origin.isChecked());

        // Once the explanation is confirmed, switching on needs no dialog.
        origin.setChecked(true);
        Dialog explanation = ShadowDialog.getLatestDialog();
        explanation.findViewById(R.id.confirm).performClick();
        assertTrue(origin.isChecked());
        origin.setChecked(false);
        origin.setChecked(true);
        // assertSame shows no new dialog appeared after the explanation was confirmed: the latest
        // dialog is still that one.
        assertSame(explanation, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareChoicesNeedTheirAppAndAreKeptForTheNextPublish() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Only this package is installed, so of the two share boxes only the one needing it can
        // stay checked.
        shadowOf(BaiduImageApplication.getInstance().getPackageManager()).installPackage(qq);
        Activity campaign = Robolectric.buildActivity(Activity.class).setup().get();
        PictureUploadAcitvity.start(campaign, 0, null, null);
        PictureUploadAcitvity upload = open(shadowOf(campaign).getNextStartedActivity());
        ((CheckBox) upload.findViewById(R.id.socialQZone)).setChecked(true);
        CheckBox weibo = (CheckBox) upload.findViewById(R.id.socialSina);
        weibo.setChecked(true);
        // Weibo isn't installed: the box is turned back off.
        assertFalse(weibo.isChecked());

        // A second upload screen from the same host shows the share choice kept from the first:
        // only the box that stayed checked.
        PictureUploadAcitvity.start(campaign, 0, null, null);
        PictureUploadAcitvity next = open(shadowOf(campaign).getNextStartedActivity());
        SocialAuthenticationView social = (SocialAuthenticationView) next.findViewById(R.id.social_view);
        assertEquals("[qq.zone]", social.getSocialList().toString());
    }

    @Test
    public void picturesPublishedFromTheHomeAreSharedToThePickedPlatform() throws Exception {
        server.answer("/app/uploadfile", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"setId\":\"s1\",\"pid\":\"p1\"}}");
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(BaiduImageApplication.getInstance().getPackageManager()).installPackage(qq);
        // Binds the main service before the home activity is built. The splash is then skipped and
        // two seconds of main-looper time pass before the photo button is used.
        MainActivityStartTest.bindMainService();
        final ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        home.get().findViewById(R.id.main_photo_button_view).performClick();
        PictureUploadAcitvity upload = open(shadowOf(home.get()).getNextStartedActivity());

        // a picture is picked and edited, QQ zone is chosen, and it is published
        File file = folder.newFile("sea.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        SelectorImage image = new SelectorImage(file.toURI().toString(), true);
        image.path = file.getPath();
        ArrayList<SelectorImage> picked = new ArrayList<SelectorImage>();
        picked.add(image);
        Intent selector = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("image_select_result", picked));
        // After the selector, the second screen started for a result is closed with RESULT_OK and
        // no data, as in publishPictures.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ((CheckBox) upload.findViewById(R.id.socialQZone)).setChecked(true);
        upload.findViewById(R.id.title_done).performClick();

        // once it is up it goes to QQ zone; back on the home, the finished share is reported
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // Each check pauses and resumes the home so it can report finished shares. The
                // wait ends once a "/app/shareresult" request is recorded.
                home.pause().resume();
                return !server.requests("/app/shareresult").isEmpty();
            }
        });
    }

    @Test
    public void pickedPicturesKeepOneAddTileWhenTheScreenIsRecreated() throws Exception {
        Activity campaign = Robolectric.buildActivity(Activity.class).setup().get();
        PictureUploadAcitvity.start(campaign, 0, null, null);
        // Built through a controller rather than open, so the same activity can be recreated
        // below.
        ActivityController<PictureUploadAcitvity> upload = Robolectric.buildActivity(PictureUploadAcitvity.class,
                shadowOf(campaign).getNextStartedActivity()).setup();
        File file = folder.newFile("hill.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        SelectorImage image = new SelectorImage(file.toURI().toString(), true);
        image.path = file.getPath();
        ArrayList<SelectorImage> picked = new ArrayList<SelectorImage>();
        picked.add(image);
        Intent selector = shadowOf(upload.get()).getNextStartedActivityForResult().intent;
        shadowOf(upload.get()).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("image_select_result", picked));
        shadowOf(upload.get()).receiveResult(shadowOf(upload.get()).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);

        // the picture and the add tile, before and after the screen is made again
        GridView grid = (GridView) upload.get().findViewById(R.id.upload_gridview);
        // The count of 2 is the one picture plus the add tile.
        assertEquals(2, grid.getAdapter().getCount());
        // recreate saves and restores instance state. The count must stay 2, with no second add
        // tile appearing.
        upload.recreate();
        grid = (GridView) upload.get().findViewById(R.id.upload_gridview);
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void addTileComesBackWhenThePreviewReturnsNoList() throws Exception {
        Activity campaign = Robolectric.buildActivity(Activity.class).setup().get();
        PictureUploadAcitvity.start(campaign, 0, null, null);
        PictureUploadAcitvity upload = open(shadowOf(campaign).getNextStartedActivity());
        File file = folder.newFile("lake.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        SelectorImage image = new SelectorImage(file.toURI().toString(), true);
        image.path = file.getPath();
        ArrayList<SelectorImage> picked = new ArrayList<SelectorImage>();
        picked.add(image);
        Intent selector = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("image_select_result", picked));
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);

        // the picture is opened in the preview, which ends without handing a list back
        GridView grid = (GridView) upload.findViewById(R.id.upload_gridview);
        // Clicking position 0, the picture, starts the preview for a result. Answering it
        // RESULT_CANCELED with no data is the no-list case under test.
        grid.performItemClick(null, 0, 0);
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);

        // the picture and the add tile
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void qrPickerHandsBackThePickedPicturesPath() throws Exception {
        // As the QR screen opens it: single choice, plain paths back.
        Intent intent = new Intent(BaiduImageApplication.getInstance(), MultiImageSelectorActivity.class);
        intent.putExtra("select_count_mode", 0);
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().get();
        SelectorImage image = new SelectorImage("file:///sdcard/DCIM/qr.png", true);
        image.path = "/sdcard/DCIM/qr.png";
        // Selecting one picture in this mode finishes the picker at once with RESULT_OK.
        picker.onSingleMediaSelected(image);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra("image_select_result");
        // The result holds the plain file path set on image.path, not the file URI the
        // SelectorImage was built with.
        assertEquals("[/sdcard/DCIM/qr.png]", paths.toString());
    }
}
