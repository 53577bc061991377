/*
 * Drives UploadVideoOperation and UploadVideoOperation2 against LocalServer, using short ASCII
 * files as the video and a blank PNG as the cover. Each test sets replies for three endpoints:
 * uploadfile opens the upload and returns set, upload and video ids plus a part size; uploadchunk
 * takes each part; uploadchunkfinish closes the upload. The checks cover the opening request's
 * text and cover, how the bytes split into numbered parts, the close parameters, delivery of the
 * PublishModel to the presenter, the progress card on the follow tab, and what a refused part
 * leads to. PublishPresenter is a minimal presenter that keeps whatever it receives.
 */
package com.baidu.image.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import android.view.View;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.MainActivityStartTest;
import com.baidu.image.R;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.follow.HomeFollowListFragment;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.PublishModel;
import com.baidu.image.model.UploadVideoModel;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.image.view.VideoUploadProgressView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Publishing a video once it is made (the native engine makes and mixes it, so the upload resumes
 * as after a restart): the cover opens the upload, the video goes up in the parts the server asks
 * for, the parts are closed, and the publish reaches the presenter that asked.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoOperationTest {
    /**
     * A fresh folder per test. cover always creates cover.png in it, so cover can be called only
     * once per test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    LocalServer server;

    /**
     * Stands in the place of a screen that waits for the publish. It keeps the last value the
     * event bus hands it.
     */
    public static class PublishPresenter extends BasePresenter<Object> {
        PublishModel published;

        @Override
        protected void onReceiveEvent(Object value) {
            // The cast means any value that is not a PublishModel throws here rather than being
            // ignored.
            published = (PublishModel) value;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void madeVideoGoesUpInPartsAndIsPublished() throws Exception {
        // pageSize 4 sets the part size in bytes, as the split checked below shows: ten bytes
        // become parts of 4, 4 and 2.
        server.answer("/app/uploadfile", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"setId\":\"s1\","
                + "\"uploadId\":\"up1\",\"videoId\":\"v1\",\"pageSize\":4}}");
        server.answer("/app/uploadchunk", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"eTag\":\"e\"}}");
        server.answer("/app/uploadchunkfinish", "{\"code\":0,\"msg\":\"ok\"}");

        // Storage is marked mounted before getVideoProcessDir is called, so the process directory
        // lookup treats external storage as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File video = write(folder.newFile("upload.mp4"), "0123456789");
        // The value 12001 is just over 12000. The close request is expected to carry duration 13,
        // so the duration is rounded up, not truncated, to whole seconds.
        UploadVideoModel model = new UploadVideoModel(video.getPath(), 12001);
        // nanoTime keeps task ids distinct, so each test's process directory starts empty.
        model.taskId = "task-" + System.nanoTime();
        // The made video in the process directory holds the same ten bytes as upload.mp4. The part
        // contents checked below therefore hold whichever of the two files is read.
        write(new File(FileOperationUtils.getVideoProcessDir(model.taskId), "video.mp4"), "0123456789");
        model.videoGenerated = true;
        model.prepared = true;
        model.coverPath = cover(320, 100).getPath();
        model.description = "at the sea";
        model.tags = "sea,sky";
        UploadVideoOperation operation = new UploadVideoOperation(model);
        operation.setTagList(new ArrayList<String>(Arrays.asList("weixin")));
        operation.setDuration(12001);
        // Only the presenter's class is handed to the operation. The instance created here must
        // already exist before run for the publish to reach it.
        PublishPresenter presenter = new PublishPresenter();
        operation.setPresenterClass(PublishPresenter.class);
        operation.run();

        // The cover opens the upload with the text and tags.
        List<String> opened = server.requests("/app/uploadfile");
        assertEquals(1, opened.size());
        // Text and tags are matched as whole field values, each between a blank line and a CRLF.
        assertTrue(opened.get(0), opened.get(0).contains("\r\n\r\nat the sea\r\n"));
        assertTrue(opened.get(0), opened.get(0).contains("\r\n\r\nsea,sky\r\n"));
        assertTrue(opened.get(0), opened.get(0).contains("filename=\"cover.png\""));

        // Ten bytes in parts of four, each part's bytes as they stand in the file.
        List<String> chunks = new ArrayList<String>();
        // Every part must carry the upload id and video id that the opening reply returned.
        for (String chunk : server.requests("/app/uploadchunk")) {
            assertTrue(chunk, chunk.contains("\r\n\r\nup1\r\n") && chunk.contains("\r\n\r\nv1\r\n"));
            chunks.add(part(chunk, "partNumber") + ":" + part(chunk, "uploadchunk"));
        }
        // Sorted so the check does not depend on the order in which the parts reach the server.
        Collections.sort(chunks);
        // Parts are numbered from 1. Parts 1 and 2 are full, and part 3 holds the last 2 of the 10
        // bytes.
        assertEquals("[1:0123, 2:4567, 3:89]", chunks.toString());

        // params gives each request's fields as a map, rather than the raw bodies that requests
        // returns.
        List<Map<String, String>> finished = server.params("/app/uploadchunkfinish");
        assertEquals(1, finished.size());
        // type 1 marks a close after every part went up. The refusal test expects 0.
        assertEquals("1", finished.get(0).get("type"));
        // totalNum equals the number of parts sent, 3 for ten bytes at size 4.
        assertEquals("3", finished.get(0).get("totalNum"));
        assertEquals("s1", finished.get(0).get("setId"));
        assertEquals("13", finished.get(0).get("duration"));

        // The publish is delivered through the main looper, so it is idled before the presenter's
        // value is read.
        ShadowLooper.idleMainLooper();
        assertEquals("v1", presenter.published.getVideoId());
        assertEquals("at the sea", presenter.published.getDesc());
    }

    @Test
    public void publishedVideosProgressShowsOnTheHomeFollowTab() throws Exception {
        server.answer("/app/uploadfile", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"setId\":\"s1\","
                + "\"uploadId\":\"up1\",\"videoId\":\"v1\",\"pageSize\":4}}");
        server.answer("/app/uploadchunk", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"eTag\":\"e\"}}");
        server.answer("/app/uploadchunkfinish", "{\"code\":0,\"msg\":\"ok\"}");
        // Skips login, binds the main service, then opens the main screen. It passes the splash
        // and switches to the follow tab, idling after each click so the fragment work finishes.
        AppPrefs.setLoginSkip(true);
        MainActivityStartTest.bindMainService();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.main_follow_button_view).performClick();
        ShadowLooper.idleMainLooper();
        // uploadProgressView is a private field, so it is read by reflection from the fragment
        // found by its tag.
        Field field = HomeFollowListFragment.class.getDeclaredField("uploadProgressView");
        field.setAccessible(true);
        final VideoUploadProgressView progress = (VideoUploadProgressView) field.get(main.getSupportFragmentManager()
                .findFragmentByTag("HomeFollowListFragment"));
        // The card is hidden before any upload has started.
        assertEquals(View.GONE, progress.getVisibility());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Neither tags nor a presenter class are set here. Only the progress card is observed.
        UploadVideoModel model = new UploadVideoModel(write(folder.newFile("upload.mp4"), "0123456789").getPath(), 1000);
        model.taskId = "task-" + System.nanoTime();
        write(new File(FileOperationUtils.getVideoProcessDir(model.taskId), "video.mp4"), "0123456789");
        model.videoGenerated = true;
        model.prepared = true;
        model.coverPath = cover(320, 100).getPath();
        new UploadVideoOperation(model).run();

        // The card shows while the parts go up and tells when all are up.
        final TextView status = (TextView) progress.findViewById(R.id.upload_video_status);
        // Keeps idling until the status text equals the done string, so the test does not depend
        // on how many looper turns the upload takes.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return main.getString(R.string.video_upload_view_done).contentEquals(status.getText());
            }
        });
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    @Test
    public void aRefusedPartClosesTheUploadAsIncompleteAndTellsOfTheFailure() throws Exception {
        server.answer("/app/uploadfile", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"setId\":\"s1\","
                + "\"uploadId\":\"up1\",\"videoId\":\"v1\",\"pageSize\":4}}");
        // Every part is refused, and the close also answers with a failure.
        server.answer("/app/uploadchunk", "{\"code\":1,\"msg\":\"refused\"}");
        server.answer("/app/uploadchunkfinish", "{\"code\":1,\"msg\":\"incomplete\"}");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UploadVideoModel model = new UploadVideoModel(write(folder.newFile("upload.mp4"), "012345").getPath(), 1000);
        model.taskId = "task-" + System.nanoTime();
        write(new File(FileOperationUtils.getVideoProcessDir(model.taskId), "video.mp4"), "012345");
        model.videoGenerated = true;
        model.prepared = true;
        model.coverPath = cover(320, 100).getPath();
        UploadVideoOperation operation = new UploadVideoOperation(model);
        operation.run();

        // Six bytes at size 4 make two parts. Both are sent even though the first is refused.
        assertEquals(2, server.requests("/app/uploadchunk").size());
        List<Map<String, String>> finished = server.params("/app/uploadchunkfinish");
        assertEquals(1, finished.size());
        // type 0 marks the upload as closed incomplete.
        assertEquals("0", finished.get(0).get("type"));
        ShadowLooper.idleMainLooper();
        // The failure is told with the video_upload_fail string in a toast, shown after the looper
        // is idled.
        assertTrue(LocalServer.toastShown(RuntimeEnvironment.getApplication().getString(R.string.video_upload_fail)));
    }

    @Test
    public void arVideoGoesUpInPartsToo() throws Exception {
        server.answer("/app/uploadfile", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"setId\":\"s2\","
                + "\"uploadId\":\"up2\",\"videoId\":\"v2\",\"pageSize\":4}}");
        server.answer("/app/uploadchunk", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"eTag\":\"e\"}}");
        server.answer("/app/uploadchunkfinish", "{\"code\":0,\"msg\":\"ok\"}");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // There is no task id and neither the made nor the prepared flag is set. The ten bytes of
        // ar.mp4 give three parts at size 4.
        UploadVideoModel model = new UploadVideoModel(write(folder.newFile("ar.mp4"), "0123456789").getPath(), 5000);
        model.coverPath = cover(320, 100).getPath();
        new UploadVideoOperation2(model).run();

        assertEquals(3, server.requests("/app/uploadchunk").size());
        assertEquals("1", server.params("/app/uploadchunkfinish").get(0).get("type"));
    }

    /**
     * Creates missing parent directories, which the process directory path may need.
     */
    private static File write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // US-ASCII makes each character one byte, so part sizes equal character counts.
        out.write(content.getBytes("US-ASCII"));
        out.close();
        return file;
    }

    private File cover(int width, int height) throws Exception {
        // TemporaryFolder.newFile throws if the file already exists, which is why this may run
        // once per test.
        File file = folder.newFile("cover.png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The value of the multipart form field name. */
    private static String part(String request, String name) {
        // Matches the first field with this exact name, closing quote included, then returns the
        // text between the blank line after its headers and the next CRLF.
        int start = request.indexOf("name=\"" + name + "\"");
        assertTrue(request, start >= 0);
        start = request.indexOf("\r\n\r\n", start) + 4;
        return request.substring(start, request.indexOf("\r\n", start));
    }
}
