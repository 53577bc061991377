/*
 * Creates the cursor loader for the gallery and turns the loaded cursor into media items and
 * folders on a background operation. Loader id 0 queries all images, or all videos when mediaType
 * is 2; id 1 queries one bucket and records it in bucketFilter. onLoadFinished starts a
 * MediaListTask that reads each row into an image or video, drops empty files and videos that fail
 * the fragment's checks, and fills the flat list and folder list of a MediaResult, which it posts
 * through postByIdentity. onLoaderReset flags the latest task so its row loop stops.
 */
package com.baidu.image.mediaselector;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.mediaselector.bean.SelectorFolder;
import com.baidu.image.mediaselector.bean.SelectorImage;
import com.baidu.image.mediaselector.bean.SelectorMediaBase;
import com.baidu.image.mediaselector.bean.SelectorVideo;
import com.baidu.image.mediaselector.util.MediaQuery;

import java.io.File;
import java.util.ArrayList;

class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Only the most recent task is kept, so a reset cancels that one alone.
     */
    private MediaListTask listTask;

    final MultiMediaSelectorFragment fragment;

    /**
     * An empty string means no filter; each onCreateLoader sets it, and the background task reads
     * it for every row.
     */
    private String bucketFilter;

    MediaLoaderCallbacks(MultiMediaSelectorFragment fragment) {
        this.fragment = fragment;
        bucketFilter = "";
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // An id other than 0 or 1 leaves this null.
        CursorLoader cursorLoader = null;
        if (id == 0) {
            bucketFilter = "";
            cursorLoader = (fragment.mediaType == 2) ? MediaQuery
                    .createVideoLoader(fragment.getActivity()) : MediaQuery
                    .createImageLoader(fragment.getActivity());
        } else if (id == 1) {
            // For id 1, args must carry "bucket_id"; a null bundle throws here.
            String bucketId = args.getString("bucket_id");
            bucketFilter = bucketId;
            String[] selectionArgs = {bucketId};
            cursorLoader = (fragment.mediaType == 2) ? MediaQuery
                    .createVideoLoaderForBucket(fragment.getActivity(),
                            selectionArgs) : MediaQuery
                    .createImageLoaderForBucket(fragment.getActivity(),
                            selectionArgs);
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Each finished load starts a new task; a task that is still running is not cancelled
        // here.
        listTask = new MediaListTask(data);
        listTask.setOwner(fragment.taskOwner);
        listTask.execute();
    }

    @NonNull
    private SelectorImage buildImage(Cursor data) {
        SelectorImage image;
        // Columns are found by name from the projection arrays, and getColumnIndexOrThrow throws
        // if the cursor lacks one; entries 0 and 4 are not read.
        String name = data.getString(data
                .getColumnIndexOrThrow(MediaQuery.IMAGE_PROJECTION[1]));
        String path = data.getString(data
                .getColumnIndexOrThrow(MediaQuery.IMAGE_PROJECTION[2]));
        long addTime = data.getLong(data
                .getColumnIndexOrThrow(MediaQuery.IMAGE_PROJECTION[3]));
        String dirId = data.getString(data
                .getColumnIndexOrThrow(MediaQuery.IMAGE_PROJECTION[5]));
        String dirName = data.getString(data
                .getColumnIndexOrThrow(MediaQuery.IMAGE_PROJECTION[6]));
        String mimeType = data.getString(data
                .getColumnIndexOrThrow(MediaQuery.IMAGE_PROJECTION[7]));
        image = new SelectorImage(name, path, addTime, false, dirId, dirName,
                mimeType);
        image.path = name; image.name = path; image.bucketId = dirId;
        return image;
    }

    @NonNull
    private SelectorVideo buildVideo(Cursor data) {
        SelectorVideo video;
        String name = data.getString(data
                .getColumnIndexOrThrow(MediaQuery.VIDEO_PROJECTION[1]));
        String path = data.getString(data
                .getColumnIndexOrThrow(MediaQuery.VIDEO_PROJECTION[2]));
        long addTime = data.getLong(data
                .getColumnIndexOrThrow(MediaQuery.VIDEO_PROJECTION[3]));
        String dirId = data.getString(data
                .getColumnIndexOrThrow(MediaQuery.VIDEO_PROJECTION[5]));
        String dirName = data.getString(data
                .getColumnIndexOrThrow(MediaQuery.VIDEO_PROJECTION[6]));
        String mimeType = data.getString(data
                .getColumnIndexOrThrow(MediaQuery.IMAGE_PROJECTION[7]));
        long duration = data.getLong(data
                .getColumnIndexOrThrow(MediaQuery.VIDEO_PROJECTION[8]));
        video = new SelectorVideo(name, path, addTime, false, dirId, dirName,
                mimeType, duration);
        video.path = name; video.name = path; video.bucketId = dirId;
        return video;
    }

    private boolean addToFolder(ArrayList<SelectorFolder> folders,
                                SelectorMediaBase mediaBase) {
        File parent = new File(mediaBase.path).getParentFile();

        // A new folder is built for each item and matched against the list with contains and
        // indexOf, which rely on SelectorFolder.equals. On a match the existing folder gains the
        // item, so the first item seen in each folder stays its cover.
        SelectorFolder folder = new SelectorFolder();
        folder.name = mediaBase.name;
        folder.bucketId = mediaBase.bucketId;
        folder.bucketName = mediaBase.bucketName;
        folder.path = parent.getAbsolutePath();
        folder.cover = mediaBase;

        if (!folders.contains(folder)) {
            ArrayList<SelectorMediaBase> tempArray = new ArrayList<>();
            tempArray.add(mediaBase);
            folder.mediaList = tempArray;
            folders.add(folder);

        } else {
            folder = folders.get(folders.indexOf(folder));

            folder.mediaList.add(mediaBase);  // 添加到相应的文件夹

        }
        return true;
    }

    /**
     * Skips empty files and videos that fail the size or duration check.
     */
    private boolean isValidMedia(SelectorMediaBase media) {
        boolean result;
        // File.length returns 0 for a missing file as well as an empty one, so both are dropped.
        if (new File(media.path).length() == 0) {
            result = false;
        } else if (media instanceof SelectorVideo) {
            // The duration is checked only when the size check passes.
            result = fragment.isValidSize((SelectorVideo) media);
            if (result) {
                result = fragment.isValidDuration((SelectorVideo) media);
            }
        } else {
            result = true;
        }
        return result;

    }

    private void addIfMatchesFilter(ArrayList<SelectorMediaBase> allMedia,
                                    SelectorMediaBase mediaBase) {
        // An empty filter keeps every item; otherwise only items whose bucketId equals the filter
        // are kept, while folders are still built from all valid items.
        if (TextUtils.isEmpty(bucketFilter)
                || mediaBase.bucketId.equals(bucketFilter)) {
            allMedia.add(mediaBase);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (listTask != null) {
            // The flag is checked at the start of each row, so the row being read finishes first.
            listTask.markCancelled();
        }
    }

    class MediaListTask extends NormalOperation {
        Cursor cursor;
        /**
         * Set by markCancelled and checked once per cursor row in doWork.
         */
        private boolean cancelled = false;

        MediaListTask(Cursor cursor) {
            this.cursor = cursor;
        }

        void markCancelled() {
            cancelled = true;
        }

        @Override
        protected boolean doWork() {
            ArrayList<SelectorMediaBase> allMedia = new ArrayList<>();
            ArrayList<SelectorFolder> folders = new ArrayList<>();
            // MediaResult is an inner class of the fragment, so it is created bound to this
            // fragment.
            MultiMediaSelectorFragment.MediaResult result = fragment.new MediaResult();// 封装整个图片和视频的List
            result.mediaList = allMedia;
            result.folders = folders;
            // A null or empty cursor still posts an empty result, so the fragment always gets an
            // answer.
            if (cursor == null || cursor.getCount() == 0) {
                postByIdentity(result);
                return true;
            }
            // A do-while is used because the nonzero count guarantees a first row after
            // moveToFirst.
            cursor.moveToFirst();
            do {
                SelectorMediaBase media;
                // A cancelled task returns without posting, so no partial result reaches the
                // fragment.
                if (cancelled) {
                    return true;
                }
                if (fragment.mediaType == 2) {
                    media = buildVideo(cursor);

                } else {
                    media = buildImage(cursor);

                }

                if (isValidMedia(media)) {
                    addIfMatchesFilter(allMedia, media);
                    // With skipFolders set, items are not grouped and the posted folder list stays
                    // empty.
                    if (!fragment.skipFolders) {
                        addToFolder(folders, media);

                    }

                }

            } while (cursor.moveToNext());
            // The result is posted only after every row has been read.
            postByIdentity(result);
            return false;
        }

        @Override
        public String getKey() {
            return "GroupMediaList";
        }

    }
}
