package com.baidu.image.activity;

import static com.baidu.image.activity.PublishPictureTest.open;
import static com.baidu.image.activity.PublishPictureTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.ar.ARMediaRecorderActivity;
import com.baidu.image.birecorder.activity.MediaRecorderActivity;
import com.baidu.image.model.UserModel;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.widget.UISwitchButton;
import com.baidu.video.processing.VideoProcessManager;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.video.processing.model.VideoPart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Publishing a video: from the photo button's picker to recording or picking, then editing. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void signIn(int urlUpload) {
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("me1");
        me.setUserType(1);
        me.setUrlUpload(urlUpload);
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
    }

    /** The photo button's upload screen and the picker it opens at once. */
    private static PictureUploadAcitvity uploadFromPhotoButton() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.main_photo_button_view).performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pickerHeaderRecordsAVideo() throws Exception {
        signIn(0);
        PictureUploadAcitvity upload = uploadFromPhotoButton();
        Intent selectorIntent = shadowOf(upload).getNextStartedActivityForResult().intent;
        MultiMediaSelectorActivity selector = open(selectorIntent);

        // Only users allowed to upload videos may pick one; everyone may record.
        assertEquals(View.VISIBLE, selector.findViewById(R.id.header_bar).getVisibility());
        assertEquals(View.GONE, selector.findViewById(R.id.header_video).getVisibility());
        selector.findViewById(R.id.header_record).performClick();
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
        assertEquals(2, videoPickerIntent.getIntExtra("select_media_type", 1));
        MultiMediaSelectorActivity videoPicker = open(videoPickerIntent);
        assertEquals(View.GONE, videoPicker.findViewById(R.id.header_bar).getVisibility());
        assertFalse(videoPicker.isFinishing());
    }

    @Test
    public void arBannerOpensTheArRecorderWithTheCampaign() throws Exception {
        signIn(0);
        Activity campaign = Robolectric.buildActivity(Activity.class).setup().get();
        PictureUploadAcitvity.start(campaign, 0, "t7", new String[] {"sea"});
        PictureUploadAcitvity upload = open(shadowOf(campaign).getNextStartedActivity());
        MultiMediaSelectorActivity selector = open(shadowOf(upload).getNextStartedActivityForResult().intent);

        selector.findViewById(R.id.ar_banner).performClick();
        Intent ar = shadowOf(selector).getNextStartedActivity();
        assertEquals(ARMediaRecorderActivity.class.getName(), ar.getComponent().getClassName());
        assertEquals("t7", ar.getStringExtra("extra_topic_id"));
        assertEquals(1, ar.getParcelableArrayListExtra("extra_pre_tag_list").size());
        assertTrue(selector.isFinishing());
    }

    @Test
    public void videoOriginSwitchIsExplainedAndCancelTurnsItOff() throws Exception {
        signIn(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUploadActivity.launch(host, 1, null, null, 0);
        VideoUploadActivity videoUpload = open(shadowOf(host).getNextStartedActivityForResult().intent);
        UISwitchButton origin = (UISwitchButton) videoUpload.findViewById(R.id.settings_notice_switch);

        origin.setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(origin.isChecked());
    }

    @Test
    public void leavingAfterAVideoAsksFirstAndCancelStays() throws Exception {
        signIn(0);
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
        shadowOf(videoUpload).getNextStartedActivityForResult();

        // A cover picked for the video makes it one that leaving would lose.
        videoUpload.findViewById(R.id.upload_video).performClick();
        Intent cover = shadowOf(videoUpload).getNextStartedActivityForResult().intent;
        shadowOf(videoUpload).receiveResult(cover, Activity.RESULT_OK, new Intent().putExtra("video_cover_time", 0));
        videoUpload.findViewById(R.id.title_cancel).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(videoUpload.isFinishing());

        videoUpload.findViewById(R.id.title_cancel).performClick();
        exit.findViewById(R.id.confirm).performClick();
        assertFalse(exit.isShowing());
        assertTrue(videoUpload.isFinishing());
    }
}
