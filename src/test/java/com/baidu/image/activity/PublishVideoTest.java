/*
 * Drives the app's video-publishing screens under Robolectric, from the main screen's photo button
 * through the media selector and the video upload screen to the recorder, video picker, trim and
 * sticker editor. Each test opens the next screen from the intent the previous one started, then
 * hands that screen's result back with PublishPictureTest's open and returnResult, so the order of
 * starting, finishing and returning results matters. A LocalServer runs for every test. The two
 * end-to-end tests also start an AppServer, point LocalServer at it and read the user's published
 * posts back from it. Helpers fill a fake media store with videos made by ffmpeg, and draw or lay
 * out views that need a size before they take touches or clicks.
 */
package com.baidu.image.activity;

import static com.baidu.image.activity.PublishPictureTest.open;
import static com.baidu.image.activity.PublishPictureTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.BaiduLoginActivity;
import com.baidu.image.activity.login.LoginActivity;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.ar.ARMediaRecorderActivity;
import com.baidu.image.birecorder.CameraHost;
import com.baidu.image.birecorder.activity.MediaRecorderActivity;
import com.baidu.image.birecorder.camera.CameraController;
import com.baidu.image.birecorder.model.MediaOutputObject;
import com.baidu.image.birecorder.prefs.RecorderPrefs;
import com.baidu.image.mediaselector.util.MediaQuery;
import com.baidu.image.model.UserModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.widget.UISwitchButton;
import com.baidu.sapi2.SapiWebView;
import com.baidu.video.processing.ProcessingState;
import com.baidu.video.processing.VideoProcessManager;
import com.baidu.video.processing.VideoProcessingActivity;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.videoutils.VideoNativeAdapter;
import com.baidu.video.processing.model.AudioInfo;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.mosaic.VideoMosaicActivity;
import com.baidu.video.processing.music.MusicPickerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import appserver.AppServer;

/** Publishing a video: from the photo button's picker to recording or picking, then editing. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest {
    /**
     * JUnit deletes this folder after each test; it holds generated videos and frames and the
     * downloaded published files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    LocalServer server;
    /**
     * Only the end-to-end tests set this; for the other tests it stays null, which the teardown
     * checks.
     */
    AppServer appServer;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
        // Only tests that started an AppServer signed in through it, so only they log the user out
        // before that server stops.
        if (appServer != null) {
            UserManager.getInstance().logout();
            appServer.stop();
        }
    }

    /**
     * Saves a user locally without any server call. urlUpload is the flag the picker tests vary:
     * with 0 the selector hides its pick-a-video header, and with 1 that header can be clicked.
     */
    private static void signIn(int urlUpload) {
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("me1");
        me.setUserType(1);
        me.setUrlUpload(urlUpload);
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
    }

    /** The photo button's upload screen and the picker it opens at once. */
    private static PictureUploadAcitvity uploadFromPhotoButton() throws Exception {
        // setup() runs create, start and resume. Idling the main looper after skipping the splash
        // lets the splash's queued work run before the photo button is pressed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.main_photo_button_view).performClick();
        // The photo button starts the upload screen as a plain activity rather than for a result;
        // open builds that screen from the intent.
        return open(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pickerHeaderRecordsAVideo() throws Exception {
        signIn(0);
        PictureUploadAcitvity upload = uploadFromPhotoButton();
        // The upload screen starts the selector for a result as soon as it opens.
        Intent selectorIntent = shadowOf(upload).getNextStartedActivityForResult().intent;
        MultiMediaSelectorActivity selector = open(selectorIntent);

        // Only users allowed to upload videos may pick one; everyone may record.
        assertEquals(View.VISIBLE, selector.findViewById(R.id.header_bar).getVisibility());
        assertEquals(View.GONE, selector.findViewById(R.id.header_video).getVisibility());
        selector.findViewById(R.id.header_record).performClick();
        // Choosing to record finishes the selector with result code 1002. Once this result is
        // returned, the upload screen opens VideoUploadActivity, which starts the recorder.
        assertEquals(1002, shadowOf(selector).getResultCode());
        returnResult(upload, selector, selectorIntent);

        VideoUploadActivity videoUpload = open(shadowOf(upload).getNextStartedActivityForResult().intent);
        Intent recorder = shadowOf(videoUpload).getNextStartedActivityForResult().intent;
        assertEquals(MediaRecorderActivity.class.getName(), recorder.getComponent().getClassName());
    }

    @Test
    public void pickerHeaderPicksAVideoInTheVideoPicker() throws Exception {
        signIn(1);
        PictureUploadAcitvity upload = uploadFromPhotoButton();
        Intent selectorIntent = shadowOf(upload).getNextStartedActivityForResult().intent;
        MultiMediaSelectorActivity selector = open(selectorIntent);
        selector.findViewById(R.id.header_video).performClick();
        assertEquals(1001, shadowOf(selector).getResultCode());
        returnResult(upload, selector, selectorIntent);

        VideoUploadActivity videoUpload = open(shadowOf(upload).getNextStartedActivityForResult().intent);
        Intent videoPickerIntent = shadowOf(videoUpload).getNextStartedActivityForResult().intent;
        // The default of 1 passed to getIntExtra makes a missing extra fail this check; a value of
        // 2 asks the picker for videos.
        assertEquals(2, videoPickerIntent.getIntExtra("select_media_type", 1));
        MultiMediaSelectorActivity videoPicker = open(videoPickerIntent);
        // The video-only picker offers no header choices, and it must stay open for the user to
        // pick from.
        assertEquals(View.GONE, videoPicker.findViewById(R.id.header_bar).getVisibility());
        assertFalse(videoPicker.isFinishing());
    }

    /**
     * From the launcher against the server's replacement: the user signs in on the login screens to
     * an account allowed to pick videos (as every account of the replacement is), picks an 8 s video of their own (a 2 s one is left out),
     * trims it to 4 s by dragging the right handle and publishes it: their posts list a 4 s video.
     */
    @Test
    public void allowedUserPicksTrimsAndPublishesTheirOwnVideo() throws Exception {
        appServer = AppServer.start();
        LocalServer.pointAt(appServer.url());
        // Binds the upload service before the flow, so that publishing can reach the AppServer.
        CameraHost.bindUploadService();
        // Registered under MediaStore.AUTHORITY, so the selector's media queries read PhoneVideos'
        // rows. Both an 8 s video and a 2 s video are added.
        PhoneVideos videos = Robolectric.setupContentProvider(PhoneVideos.class, MediaStore.AUTHORITY);
        addVideo(videos, 8);
        addVideo(videos, 2);

        // The launcher sends a signed-out user to the login screen, where they sign in with Baidu.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of main-looper time let the launcher's delayed check send the signed-out
        // user to the login screen for a result.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowActivity.IntentForResult loginIntent = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, loginIntent.intent).setup();
        login.get().findViewById(R.id.iv_login_baidu).performClick();
        Intent pageIntent = shadowOf(login.get()).getNextStartedActivityForResult().intent;
        BaiduLoginActivity page = open(pageIntent);
        ((SapiWebView) page.findViewById(R.id.sapi_webview)).login("alice", "secret");
        // The login screen is paused, given the page's result, and then resumed, as happens when a
        // screen started for a result returns. Signing in then completes asynchronously, so the
        // test waits for LoginActivity to finish.
        login.pause();
        shadowOf(login.get()).receiveResult(pageIntent, shadowOf(page).getResultCode(), null);
        login.resume();
        final LoginActivity loginActivity = login.get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return loginActivity.isFinishing();
            }
        });
        // The login screen's result goes back to the launcher before the photo button is used.
        returnResult(main, loginActivity, loginIntent.intent);
        ShadowLooper.idleMainLooper();

        // The photo button's picker offers to pick a video.
        main.findViewById(R.id.main_photo_button_view).performClick();
        PictureUploadAcitvity upload = open(shadowOf(main).getNextStartedActivity());
        Intent selectorIntent = shadowOf(upload).getNextStartedActivityForResult().intent;
        MultiMediaSelectorActivity selector = open(selectorIntent);
        assertEquals(View.VISIBLE, selector.findViewById(R.id.header_video).getVisibility());
        selector.findViewById(R.id.header_video).performClick();
        returnResult(upload, selector, selectorIntent);
        VideoUploadActivity videoUpload = open(shadowOf(upload).getNextStartedActivityForResult().intent);
        Intent pickerIntent = shadowOf(videoUpload).getNextStartedActivityForResult().intent;
        final MultiMediaSelectorActivity picker = open(pickerIntent);
        final GridView grid = (GridView) picker.findViewById(R.id.grid);
        // The picker fills its grid asynchronously from the media-store query, so the test polls
        // until the grid shows at least one item.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return grid.getAdapter().getCount() > 0;
            }
        });
        // Only the 8 s video is long enough to offer; tapping it opens the trim.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return picker.isFinishing();
            }
        });
        // The picker finishes with the chosen video. Returning that result makes the upload screen
        // start the trim screen for a result.
        returnResult(videoUpload, picker, pickerIntent);
        Intent trimIntent = shadowOf(videoUpload).getNextStartedActivityForResult().intent;
        final VideoProcessingActivity trim = open(trimIntent);

        // The right handle is dragged from the strip's end (one cell in from the screen's right)
        // to its middle: the box spans the first 4 s.
        View box = trim.findViewById(R.id.video_clip_box);
        // The screen is split into 12 cells. On a 480 px screen, cell is 40, the touch goes down
        // at x = 446, and the move ends at 246, five cells to the left.
        int cell = ScreenUtils.getScreenWidth() / 12;
        int x = 11 * cell + 6;
        // The box is drawn before the touch and again after the move, as the screen would draw it.
        // The draw pass runs between events, so the drag is measured against a drawn box.
        draw(box);
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x - 5 * cell, 10, 0));
        draw(box);
        // Lets work queued by the move run before the finger lifts.
        ShadowLooper.idleMainLooper();
        box.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x - 5 * cell, 10, 0));
        trim.findViewById(R.id.title_done).performClick();
        // The trim finishes asynchronously after Done is tapped, so the test waits for it to
        // finish before passing its result back.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return trim.isFinishing();
            }
        });
        returnResult(videoUpload, trim, trimIntent);
        // The upload screen shows the trimmed length as mm:ss.
        assertEquals("00:04", ((TextView) videoUpload.findViewById(R.id.upload_video_time)).getText().toString());

        // Published, the user's posts list a 4 s video.
        videoUpload.findViewById(R.id.title_done).performClick();
        final String uid = UserManager.getInstance().getCurrentUid();
        // Publishing is asynchronous, so the test polls the server's post list until the new post
        // appears.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return posts(uid).size() > 0;
            }
        });
        // The post is the first in picList, and its video sits in the first entry of objList.
        JsonObject video = posts(uid).get(0).getAsJsonObject().getAsJsonArray("objList").get(0).getAsJsonObject()
                .getAsJsonObject("video");
        // This is the duration the server recorded.
        assertEquals(4, video.get("duration").getAsInt());
        File published = new File(folder.getRoot(), "published.mp4");
        Files.copy(new URL(video.get("videoUrl").getAsString()).openStream(), published.toPath());
        // The uploaded file itself is checked with the native reader, allowing 0.5 s for encoding.
        assertEquals(4, VideoNativeAdapter.getVideoInfo(published.getPath()).duration, 0.5);
    }

    /**
     * From the launcher against the server's replacement, drawn for real: a signed-in user records
     * two seconds of the (blank) camera, lays the red sticker on it and publishes it; the published
     * video shows the sticker.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStickerLaidOnARecordedVideoIsInThePublishedVideo() throws Exception {
        appServer = AppServer.start();
        LocalServer.pointAt(appServer.url());
        CameraHost.setUp();
        // Marks the recorder as already used, so its first-use behaviour does not come between the
        // screens.
        RecorderPrefs.getInstance(RuntimeEnvironment.getApplication()).putBoolean("recorder_first_use", false);
        // LoginActivityTest.signIn signs in through the AppServer and returns the uid whose posts
        // are read at the end.
        final String uid = LoginActivityTest.signIn("alice");
        PictureUploadAcitvity upload = uploadFromPhotoButton();
        Intent selectorIntent = shadowOf(upload).getNextStartedActivityForResult().intent;
        MultiMediaSelectorActivity selector = open(selectorIntent);
        selector.findViewById(R.id.header_record).performClick();
        returnResult(upload, selector, selectorIntent);
        VideoUploadActivity videoUpload = open(shadowOf(upload).getNextStartedActivityForResult().intent);
        Intent recorderIntent = shadowOf(videoUpload).getNextStartedActivityForResult().intent;
        final MediaRecorderActivity recorder = open(recorderIntent);
        // Waits until the CameraController's private camera field, read by reflection, holds the
        // camera whose preview has started.
        Camera camera = CameraHost.awaitPreview(() -> ReflectionHelpers.getField(CameraController.getInstance(), "camera"));
        // The first tap starts recording, 2000 ms of preview frames are fed to the camera, and the
        // second tap stops recording.
        recorder.findViewById(R.id.record_controller).performClick();
        CameraHost.feedFrames(camera, 2000);
        recorder.findViewById(R.id.record_controller).performClick();
        recorder.findViewById(R.id.record_confirm).performClick();
        // Confirming makes the recorder finish asynchronously, so the test waits for it before
        // returning its result.
        CameraHost.await(recorder::isFinishing);
        returnResult(videoUpload, recorder, recorderIntent);

        // After a recording, the upload screen starts the sticker editor for a result.
        Intent editorIntent = shadowOf(videoUpload).getNextStartedActivityForResult().intent;
        VideoMosaicActivity editor = open(editorIntent);
        pickFirstSticker(editor);
        ShadowLooper.idleMainLooper();
        editor.findViewById(R.id.title_done).performClick();
        returnResult(videoUpload, editor, editorIntent);
        videoUpload.findViewById(R.id.title_done).performClick();
        LocalServer.idleUntil(() -> posts(uid).size() > 0);

        String videoUrl = posts(uid).get(0).getAsJsonObject().getAsJsonArray("objList").get(0).getAsJsonObject()
                .getAsJsonObject("video").get("videoUrl").getAsString();
        File published = new File(folder.getRoot(), "published.mp4");
        Files.copy(new URL(videoUrl).openStream(), published.toPath());
        File frame = new File(folder.getRoot(), "frame.png");
        // ffmpeg seeks to 1 s into the published video and writes one frame as a PNG. The test
        // needs exit code 0, which means ffmpeg must be on the PATH.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "1", "-i", published.getPath(),
                "-frames:v", "1", frame.getPath()).start().waitFor());
        BufferedImage image = ImageIO.read(frame);
        boolean red = false;
        // Every fourth pixel in each direction is sampled. A pixel counts as red when its red
        // channel is above 180 and its green channel is below 100; blue is ignored. For example,
        // 0xFFE02020 has red 224 and green 32, so it counts.
        for (int y = 0; y < image.getHeight(); y += 4) {
            for (int x = 0; x < image.getWidth(); x += 4) {
                int rgb = image.getRGB(x, y);
                red |= (rgb >> 16 & 0xff) > 180 && (rgb >> 8 & 0xff) < 100;
            }
        }
        assertTrue(red);
    }

    @Test
    public void arBannerOpensTheArRecorderWithTheCampaign() throws Exception {
        signIn(0);
        Activity campaign = Robolectric.buildActivity(Activity.class).setup().get();
        // The start request carries topic "t7" and the single tag "sea".
        PictureUploadAcitvity.start(campaign, 0, "t7", new String[] {"sea"});
        PictureUploadAcitvity upload = open(shadowOf(campaign).getNextStartedActivity());
        MultiMediaSelectorActivity selector = open(shadowOf(upload).getNextStartedActivityForResult().intent);

        selector.findViewById(R.id.ar_banner).performClick();
        Intent ar = shadowOf(selector).getNextStartedActivity();
        assertEquals(ARMediaRecorderActivity.class.getName(), ar.getComponent().getClassName());
        assertEquals("t7", ar.getStringExtra("extra_topic_id"));
        // The one tag handed in is passed on to the AR recorder as a parcelable list.
        assertEquals(1, ar.getParcelableArrayListExtra("extra_pre_tag_list").size());
        // The selector closes once it has handed the user to the AR recorder.
        assertTrue(selector.isFinishing());
    }

    @Test
    public void videoOriginSwitchIsExplainedAndCancelTurnsItOff() throws Exception {
        signIn(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUploadActivity.launch(host, 1, null, null, 0);
        VideoUploadActivity videoUpload = open(shadowOf(host).getNextStartedActivityForResult().intent);
        UISwitchButton origin = (UISwitchButton) videoUpload.findViewById(R.id.settings_notice_switch);

        // Turning the switch on shows an explanatory dialog; cancelling that dialog turns the
        // switch back off.
        origin.setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(origin.isChecked());
    }

    @Test
    public void leavingAfterAVideoAsksFirstAndCancelStays() throws Exception {
        signIn(0);
        // VideoProcessManager keeps this 64×48, 20 fps part statically, so the upload screen opens
        // with a video already present.
        VideoPart part = new VideoPart();
        VideoInfo info = new VideoInfo();
        info.width = 64;
        info.height = 48;
        info.frameRate = 20;
        part.setVideoInfo(info);
        VideoProcessManager.setVideoPart(part);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUploadActivity.launch(host, 1, null, null, 0);
        VideoUploadActivity videoUpload = open(shadowOf(host).getNextStartedActivityForResult().intent);
        // Discards the activity the screen starts for a result when it opens, so the next call
        // returns the cover picker.
        shadowOf(videoUpload).getNextStartedActivityForResult();

        // A cover picked for the video makes it one that leaving would lose.
        videoUpload.findViewById(R.id.upload_video).performClick();
        Intent cover = shadowOf(videoUpload).getNextStartedActivityForResult().intent;
        // A cover time of 0 comes back as the cover picker's result.
        shadowOf(videoUpload).receiveResult(cover, Activity.RESULT_OK, new Intent().putExtra("video_cover_time", 0));
        videoUpload.findViewById(R.id.title_cancel).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Cancel dismisses the exit dialog and keeps the screen open. The same dialog instance is
        // then reused, and Confirm on it finishes the screen.
        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(videoUpload.isFinishing());

        videoUpload.findViewById(R.id.title_cancel).performClick();
        exit.findViewById(R.id.confirm).performClick();
        assertFalse(exit.isShowing());
        assertTrue(videoUpload.isFinishing());
    }

    @Test
    public void recordedVideoGetsStickersAndMusicInTheEditor() throws Exception {
        signIn(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Launched with 0, the screen starts the recorder; the recorder's result is faked below.
        VideoUploadActivity.launch(host, 0, null, null, 0);
        VideoUploadActivity videoUpload = open(shadowOf(host).getNextStartedActivityForResult().intent);

        // The recorder hands back its frames: ten at 10 fps.
        File frames = folder.newFolder("frames");
        // Ten black 64×48 JPEG files named 0.jpg to 9.jpg. The frame rate, count and size in the
        // MediaOutputObject match them, so they make one second of video.
        for (int i = 0; i < 10; i++) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(frames, i + ".jpg"));
        }
        MediaOutputObject media = new MediaOutputObject();
        media.setExtension(".jpg");
        media.setFramesPath(frames.getPath());
        media.setFrameRate(10);
        media.setFrameCount(10);
        media.setWidth(64);
        media.setHeight(48);
        Intent recorderIntent = shadowOf(videoUpload).getNextStartedActivityForResult().intent;
        // The frames go back under extra_back_media_result, and the upload screen then starts the
        // editor for a result.
        shadowOf(videoUpload).receiveResult(recorderIntent, Activity.RESULT_OK,
                new Intent().putExtra("extra_back_media_result", media));

        Intent editorIntent = shadowOf(videoUpload).getNextStartedActivityForResult().intent;
        VideoMosaicActivity editor = open(editorIntent);
        // A sticker from the sticker strip is laid on the video.
        pickFirstSticker(editor);
        ShadowLooper.idleMainLooper();
        // VideoProcessManager holds the sticker list statically, so the count can be read without
        // the editor.
        assertEquals(1, VideoProcessManager.getStickerInfo().getStickers().size());

        // The music tab's local track goes under the video.
        ViewGroup tabs = (ViewGroup) editor.findViewById(android.R.id.tabs);
        // The second tab shows the music list.
        tabs.getChildAt(1).performClick();
        RecyclerView musicList = (RecyclerView) editor.findViewById(R.id.mosaic_music_list);
        assertEquals(View.VISIBLE, musicList.getVisibility());
        // The RecyclerView creates its rows only after it is measured and laid out, so the test
        // lays it out before clicking row 3 and again after the result.
        layOut(musicList);
        musicList.getChildAt(3).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MusicPickerActivity.class.getName(), picker.getComponent().getClassName());
        AudioInfo song = new AudioInfo();
        song.path = folder.newFile("song.mp3").getPath();
        song.endOffset = 1000;
        // The picked track reaches the editor through ProcessingState rather than through the
        // result intent, which is null. The empty temp file and the 1000 end offset are enough for
        // the editor to take it.
        ProcessingState.setModelInfo(song);
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, null);
        layOut(musicList);
        // A background on row 3 marks the local track as chosen.
        assertNotNull(musicList.getChildAt(3).getBackground());

        editor.findViewById(R.id.title_done).performClick();
        returnResult(videoUpload, editor, editorIntent);
        // The sticker is still held after the editor returns, and the upload screen stays open.
        assertEquals(1, VideoProcessManager.getStickerInfo().getStickers().size());
        assertFalse(videoUpload.isFinishing());
    }

    /** An n-second video of the user's own, with sound, in the phone's media store. */
    private void addVideo(PhoneVideos videos, int seconds) throws Exception {
        // The file name carries the length, for example "8s.mp4", so the two videos do not clash.
        File file = new File(folder.getRoot(), seconds + "s.mp4");
        // Makes a 160×120 test pattern at 10 fps with a sine tone, both lasting the given number
        // of seconds, encoded as H.264 and AAC. -shortest ends the file with the shorter stream.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10:duration=" + seconds, "-f", "lavfi", "-i", "sine=duration=" + seconds,
                "-c:v", "libx264", "-c:a", "aac", "-shortest", file.getPath()).start();
        assertEquals(0, ffmpeg.waitFor());
        // Values follow the order of MediaQuery.VIDEO_PROJECTION. seconds doubles as the row's
        // first value, and the last value is the duration in milliseconds, for example 8000 for 8.
        videos.rows.add(new Object[] {seconds, file.getPath(), file.getName(), seconds, null, "1", "Camera",
                "video/mp4", seconds * 1000});
    }

    /**
     * The server's account of this sign-in token, made before the app's first call as that call
     * would make it, is allowed to pick videos.
     */
    /** Draws the view's frame, as the screen does after a change. */
    private static void draw(View view) {
        // Bitmap.createBitmap throws on a zero width or height, so the view must already have a
        // size.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The user's posts as app/getuserpic lists them on the server. */
    private JsonArray posts(String uid) {
        try {
            // The user's id is sent both as guid and as uid.
            InputStream in = new URL(appServer.url() + "app/getuserpic?guid=" + uid + "&uid=" + uid).openStream();
            JsonObject answer = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            in.close();
            return answer.getAsJsonObject("data").getAsJsonArray("picList");
        } catch (IOException e) {
            // Rethrown as an AssertionError, so a failing request also fails the test when it is
            // called inside an idleUntil condition.
            throw new AssertionError(e);
        }
    }

    /** The phone's media store: its videos, as the media selector queries them. */
    public static class PhoneVideos extends ContentProvider {
        /**
         * Filled only by addVideo; every query returns all rows in the order they were added.
         */
        final List<Object[]> rows = new ArrayList<Object[]>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The selection, arguments and order are ignored. MatrixCursor.addRow throws when a
            // row's length differs from the projection's column count.
            MatrixCursor cursor = new MatrixCursor(MediaQuery.VIDEO_PROJECTION);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as ready to answer queries.
            return true;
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

    /** Lays the editor's sticker strip on a video: its first sticker. */
    private static void pickFirstSticker(VideoMosaicActivity editor) {
        RecyclerView stickerStrip = (RecyclerView) editor.findViewById(R.id.mosaic_sticker_list);
        // The strip has no child rows until it is laid out.
        layOut(stickerStrip);
        stickerStrip.getChildAt(0).performClick();
    }

    private static void layOut(View view) {
        // Fixes the view at 480×96 with exact measure specs, whatever its parent would give it,
        // and lays it out at the origin.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 96);
    }
}
