/*
 * Runs a grid screen for picking images or videos, in single or multi mode, from folders or a
 * fresh camera shot. onCreate reads the options from the arguments, onCreateView builds the grid
 * and the folder popup, and onActivityCreated starts loader 0. Query results come back through
 * MediaResultReceiver to onMediaLoaded, which fills both adapters. selectedList is shared with the
 * grid adapter, and every change is reported through Callback. A camera shot goes to a DCIM file
 * under request code 100; onActivityResult then hands that file to the callback or deletes it.
 */
package com.baidu.image.mediaselector;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.mediaselector.adapter.FolderAdapter;
import com.baidu.image.mediaselector.adapter.MediaGridAdapter;
import com.baidu.image.mediaselector.bean.SelectorFolder;
import com.baidu.image.mediaselector.bean.SelectorMediaBase;
import com.baidu.image.mediaselector.bean.SelectorVideo;

import java.io.File;
import java.util.ArrayList;

/**
 * 多媒体选择的网格页: 所有图片或视频按文件夹分组, 可拍照/录像, 单选或多选.
 */
public class MultiMediaSelectorFragment extends Fragment implements MediaGridAdapter.MediaSelectCallback {

    /**
     * 0 单选, 1 多选
     */
    static int selectMode = 1;
    static int columnWidth = 240;
    static int columnSpacing = 8;

    /**
     * 视频大小上限 (字节) 与时长范围 (毫秒)
     */
    static final long MAX_VIDEO_SIZE = 200L * 1024 * 1024;
    static final long MIN_VIDEO_DURATION = 3 * 1000;
    static final long MAX_VIDEO_DURATION = 5 * 60 * 1000;

    /**
     * The value 2 picks the video "all" folder label in onCreateView; any other value picks the
     * image label.
     */
    int mediaType = 1;
    boolean showCamera = false;
    /**
     * Starts false and is set to true after the first load, so later loads replace only the grid
     * items and keep the first folder list.
     */
    boolean skipFolders = false;
    private int maxSelectCount = 9;
    /**
     * Set by openCamera and read back in onActivityResult, so it must survive between those two
     * calls.
     */
    private File cameraFile;

    GridView gridView;
    TextView dateTipView;
    TextView folderNameView;
    ListPopupWindow folderPopup;
    MediaGridAdapter mediaAdapter;
    FolderAdapter folderAdapter;
    MediaLoaderCallbacks loaderCallbacks;
    Callback callback;
    /**
     * May be replaced in onCreate by the list from the arguments; that list is used as it is, not
     * copied.
     */
    ArrayList<SelectorMediaBase> selectedList = new ArrayList<SelectorMediaBase>();

    /**
     * Destroyed in onDestroy; results that arrive while the fragment is not added are dropped by
     * the receiver.
     */
    final BasePresenter<MediaResult> taskOwner = new MediaResultReceiver(this);

    public interface Callback {
        void onVideoCapture();

        void onPreview(ArrayList<SelectorMediaBase> mediaList, int position);

        void onSingleMediaSelected(SelectorMediaBase media);

        void onSelectionChanged(ArrayList<SelectorMediaBase> selected);

        void onCameraShot(File imageFile);
    }

    /**
     * 一次查询的结果: 平铺的媒体列表和文件夹列表
     */
    public class MediaResult {
        public ArrayList<SelectorMediaBase> mediaList;
        public ArrayList<SelectorFolder> folders;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mediaType = args.getInt("select_media_type", 1);
            showCamera = args.getBoolean("show_camera", false);
            selectMode = args.getInt("select_count_mode", 1);
            maxSelectCount = args.getInt("max_select_count", 9);
            // The list is kept only when the key is present, so the empty list from the field
            // initializer stays otherwise.
            ArrayList<SelectorMediaBase> defaults = args.getParcelableArrayList("default_multi_choice_media_list");
            if (defaults != null) {
                selectedList = defaults;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mediaselector_fragment_multi_media, container, false);
        gridView = (GridView) rootView.findViewById(R.id.grid);
        dateTipView = (TextView) rootView.findViewById(R.id.timeline_area);
        folderNameView = (TextView) rootView.findViewById(R.id.category_btn);

        mediaAdapter = new MediaGridAdapter(getActivity(), showCamera, mediaType, maxSelectCount);
        // Checkboxes appear only when selectMode is 1 (multi); in single mode a tap selects the
        // item directly.
        mediaAdapter.setShowCheckbox(selectMode == 1);
        mediaAdapter.setCallback(this);
        gridView.setAdapter(mediaAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        gridView.setOnScrollListener(new GalleryScrollListener(this));
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridColumnLayoutListener(this));
        dateTipView.setVisibility(View.GONE);

        folderAdapter = new FolderAdapter(getActivity(), mediaType);
        folderNameView.setText(mediaType == 2 ? R.string.imageselector_video_folder_all
                : R.string.imageselector_image_folder_all);
        folderNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderPopup(v);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loaderCallbacks = new MediaLoaderCallbacks(this);
        // Loader id 0 with no arguments; initLoader reuses an existing loader with that id instead
        // of starting a new query.
        getActivity().getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void onDestroy() {
        taskOwner.destroy();
        super.onDestroy();
    }

    private void showFolderPopup(View anchor) {
        // Built once, on the first click, so the anchor and listener set here stay fixed for later
        // clicks.
        if (folderPopup == null) {
            folderPopup = new ListPopupWindow(getActivity());
            folderPopup.setAdapter(folderAdapter);
            folderPopup.setAnchorView(anchor);
            folderPopup.setModal(true);
            folderPopup.setOnItemClickListener(new FolderItemClickListener(this));
        }
        // Each click toggles the popup: a second click closes it.
        if (folderPopup.isShowing()) {
            folderPopup.dismiss();
        } else {
            folderPopup.show();
        }
    }

    void setShowCamera(boolean show) {
        mediaAdapter.setShowCamera(show);
    }

    void onFolderChanged() {
        gridView.smoothScrollToPosition(0);
    }

    /**
     * 查询完成, 在主线程里刷新网格和文件夹
     */
    void onMediaLoaded(MediaResult result) {
        mediaAdapter.setItems(result.mediaList);
        if (!skipFolders) {
            folderAdapter.setFolders(result.folders);
            // 文件夹只需建一次, 之后按文件夹查询时不再重建
            skipFolders = true;
        }
        // Runs after every load because setItems replaces the grid's items, so the selection has
        // to be applied again to the new items.
        if (selectedList.size() > 0) {
            mediaAdapter.setSelectedItems(selectedList);
        }
    }

    void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can take the picture, nothing happens and cameraFile keeps its old value.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dir.mkdirs();
            // The name comes from the millisecond clock, so two shots in the same millisecond
            // would share one file name.
            cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // On cancel or failure, the file the camera may have created is removed so no empty
            // shot is left in DCIM.
            if (resultCode == android.app.Activity.RESULT_OK && cameraFile != null) {
                if (callback != null) {
                    callback.onCameraShot(cameraFile);
                }
            } else if (cameraFile != null && cameraFile.exists()) {
                cameraFile.delete();
            }
        }
    }

    /**
     * 单选时点中一项即为选定
     */
    void playVideoOrUploadPicture(SelectorMediaBase media) {
        if (media != null && callback != null) {
            callback.onSingleMediaSelected(media);
        }
    }

    boolean isValidSize(SelectorVideo video) {
        // The limit is 200 × 1024 × 1024 = 209,715,200 bytes, inclusive; File.length returns 0 for
        // a missing file, so such a file passes this check.
        return new File(video.path).length() <= MAX_VIDEO_SIZE;
    }

    boolean isValidDuration(SelectorVideo video) {
        // Both ends are inclusive: 3000 ms and 300000 ms pass, 2999 ms fails.
        return video.duration >= MIN_VIDEO_DURATION && video.duration <= MAX_VIDEO_DURATION;
    }

    /**
     * 勾选框点击后调用, 与适配器同样地切换选中状态 (已满时不再加入)
     */
    @Override
    public void onMediaSelected(SelectorMediaBase media) {
        // SelectorMediaBase does not override equals, so contains and remove match the same
        // object, not an equal path. If the list is full, an unselected item is not added, but the
        // callback still fires with the unchanged list.
        if (selectedList.contains(media)) {
            selectedList.remove(media);
        } else if (selectedList.size() < maxSelectCount) {
            selectedList.add(media);
        }
        if (callback != null) {
            callback.onSelectionChanged(selectedList);
        }
    }

    /**
     * 查询结果在主线程送到这里
     */
    static class MediaResultReceiver extends BasePresenter<MediaResult> {
        final MultiMediaSelectorFragment fragment;

        MediaResultReceiver(MultiMediaSelectorFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onReceiveEvent(MediaResult value) {
            // Results can arrive after the fragment has been detached; touching its views then
            // would fail, so such results are dropped.
            if (fragment.isAdded()) {
                fragment.onMediaLoaded(value);
            }
        }
    }
}
