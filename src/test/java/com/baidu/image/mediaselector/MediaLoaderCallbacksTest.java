/*
 * Feeds MediaLoaderCallbacks.MediaListTask a MatrixCursor of hand-made rows that point at real
 * files in a temporary folder, and checks the MediaResult it publishes. The task runs
 * synchronously through doWork. Its result reaches a BasePresenter subscriber once the main looper
 * is idled. The case covers grouping by bucket in the order buckets are first seen, a folder's
 * cover being its first image, and a zero-byte file being left out.
 */
package com.baidu.image.mediaselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.MatrixCursor;
import android.os.Looper;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.mediaselector.bean.SelectorFolder;
import com.baidu.image.mediaselector.util.MediaQuery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Media selection: the picked media of the phone are listed and grouped by folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaLoaderCallbacksTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Holds the last MediaResult delivered; load() asserts that it is not null.
     */
    static class ResultReceiver extends BasePresenter<MultiMediaSelectorFragment.MediaResult> {
        MultiMediaSelectorFragment.MediaResult result;

        @Override
        protected void onReceiveEvent(MultiMediaSelectorFragment.MediaResult value) {
            result = value;
        }
    }

    /**
     * Creates missing parent folders and writes size zero bytes, so size 0 gives an empty file.
     */
    private File image(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    /**
     * Values follow MediaQuery.IMAGE_PROJECTION's column order: id, absolute path, file name,
     * 100L, null, bucket id, bucket name and MIME type.
     */
    private void addRow(MatrixCursor cursor, File file, String bucketId, String bucketName) {
        cursor.addRow(new Object[]{1, file.getAbsolutePath(), file.getName(), 100L, null, bucketId,
                bucketName, "image/jpeg"});
    }

    private MultiMediaSelectorFragment.MediaResult load(MediaLoaderCallbacks callbacks, MatrixCursor cursor) {
        // MediaListTask is an inner class, so it is created through the callbacks instance it
        // works for.
        MediaLoaderCallbacks.MediaListTask task = callbacks.new MediaListTask(cursor);
        ResultReceiver receiver = new ResultReceiver();
        // The receiver becomes the task's owner, which is how the result reaches it.
        task.setOwner(receiver);
        task.doWork();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(receiver.result);
        return receiver.result;
    }

    @Test
    public void imagesAreGroupedByFolderAndEmptyFilesLeftOut() throws IOException {
        File camera = new File(temp.getRoot(), "DCIM/Camera");
        File shots = new File(temp.getRoot(), "Pictures/Screenshots");
        MatrixCursor cursor = new MatrixCursor(MediaQuery.IMAGE_PROJECTION);
        addRow(cursor, image(camera, "a.jpg", 10), "1", "Camera");
        addRow(cursor, image(shots, "s.jpg", 10), "2", "Screenshots");
        addRow(cursor, image(camera, "b.jpg", 10), "1", "Camera");
        addRow(cursor, image(camera, "empty.jpg", 0), "1", "Camera");

        MultiMediaSelectorFragment fragment = new MultiMediaSelectorFragment();
        MultiMediaSelectorFragment.MediaResult result = load(new MediaLoaderCallbacks(fragment), cursor);

        // Three of the four rows remain, because empty.jpg has zero bytes.
        assertEquals(3, result.mediaList.size());
        // Two folders, with Camera (bucket 1) first because its row came first.
        assertEquals(2, result.folders.size());
        SelectorFolder first = result.folders.get(0);
        assertEquals("1", first.bucketId);
        // A folder's path is the directory that holds its files.
        assertEquals(camera.getAbsolutePath(), first.path);
        assertEquals(2, first.mediaList.size());
        // The cover is a.jpg, the first Camera row in the cursor.
        assertTrue(first.cover.path.endsWith("a.jpg"));
        assertEquals("s.jpg", result.folders.get(1).mediaList.get(0).name);
    }
}
