/*
 * Collects up to nine pictures, a description, tags and a location, then hands them to
 * UploadPictureLauncher as one UploadPictureListModel. On a fresh start, onCreate opens the
 * multi-media selector, or for selector type 2 passes control to VideoUploadActivity. A selection
 * goes to ImageProcessingActivity (request 1012), and only its result rebuilds the grid. Preview
 * (1011) and location (1005) results feed back through onActivityResult. pictureModels is the same
 * list the grid adapter draws. It may end with a marker entry that renders the add tile, so the
 * marker is removed before the list is handed to the selector, the preview or the upload, and is
 * appended again afterwards.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.adapter.PictureUploadAdapter;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.location.LocationInfo;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.imageprocessing.ImageProcessingActivity;
import com.baidu.image.imageprocessing.output.PhotoExporter;
import com.baidu.image.mediaselector.MediaPreviewActivity;
import com.baidu.image.mediaselector.bean.SelectorImage;
import com.baidu.image.model.BIPoiInfo;
import com.baidu.image.model.TagModel;
import com.baidu.image.model.UploadPictureListModel;
import com.baidu.image.model.UploadPictureModel;
import com.baidu.image.operation.BrowseShareHostOperation;
import com.baidu.image.operation.UploadPreloadOperation;
import com.baidu.image.presenter.UploadPictureLauncher;
import com.baidu.image.stat.page.PageNames;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.FeatureUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.SocialAuthenticationView;
import com.baidu.image.view.TagFlowContainer;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.image.widget.BIToast;
import com.baidu.image.widget.TipPopupWindow;
import com.baidu.image.widget.UISwitchButton;
import com.baidu.image.widget.edit.TagLengthCalculator;
import com.baidu.image.framework.text.TextLengthWatcher;

import java.util.ArrayList;

/**
 * 图片上传Activity
 * 
 */
public class PictureUploadAcitvity extends AppBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Log tag used by the Logger calls in onResume and showOriginalTip.
     */
    private static final String TAG = "PictureUploadAcitvity";

    /**
     * Bundle keys written by onSaveInstanceState and read by restoreState; the flag tells onCreate
     * that the page is being recreated, so it does not reopen the selector.
     */
    private static final String SAVE_INSTANCE_FLAG = "SAVE_INSTANCE_FLAG";
    private static final String SAVE_INSTANCE_PATH = "SAVE_INSTANCE_PATH";
    private static final String SAVE_INSTANCE_TEMP_PATH = "SAVE_INSTANCE_TEMP_PATH";

    /**
     * Message code removed from delayedHandler in onDestroy, together with the pending origin tip
     * runnable.
     */
    private static final int MSG_TAG_MOVE = 1002;

    /**
     * Pictures shown in the grid; this list object is also held by PictureUploadAdapter, so
     * in-place clear, add and remove show up after notifyDataSetChanged. With fewer than nine
     * entries, the last one may be the placeholder whose path is "show_pulg", drawn as the add
     * tile.
     */
    ArrayList<UploadPictureModel> pictureModels = new ArrayList<UploadPictureModel>(); // 图片数据源列表

    /**
     * Selection returned by the selector, kept from the selector result until the image processing
     * result rebuilds pictureModels from it; it is saved across recreation when non-empty.
     */
    private ArrayList<SelectorImage> selectedImages = new ArrayList<SelectorImage>(); // 临时图片数据源列表

    PictureUploadAdapter gridAdapter; // 图片GridView的数据Apdater
    private ArrayList<TagModel> tagModels = new ArrayList<TagModel>(); // 标签数据源对象
    /**
     * Created on the first submit that passes canUpload, and reused after that.
     */
    private UploadPictureListModel uploadListModel;

    /**
     * Place chosen in LocationActivity or filled from the framework location in onReceiveLocation;
     * null means no location is attached to the upload.
     */
    private BIPoiInfo poiInfo; // 位置数据源信息

    /**
     * Static, and set in initData from dimension resources on each create.
     */
    static int gridItemImageSize; // 单个缩略图的大小
    static int gridItemSpaceSize; // 缩略图Item的间距

    private UploadPictureLauncher uploadPresenter; // 上传的模块

    BIConfirmDialog exitDialog;

    private TextView cancelView; // 顶部导航栏取消菜单
    private TextView doneView; // 上传按钮菜单
    private TextView titleView; // 导航栏标题TextView

    private SocialAuthenticationView socialView; // 第三方分享绑定view
    private TagFlowContainer tagContainer; // 标签流容器view
    private RelativeLayout emptyTagLayout; // 标签布局RelativeLayout,如果没有标签的话，此布局可见
    private EditText descEditor; // 描述信息输入框view
    private TextView descCount;
    GridView gridView; // 图片GridView

    RelativeLayout locationLayout; // 地址布局RelativeLayout
    private TextView locationText; // 地址TextView

    /**
     * topic and topicId are both read from the same extra in initData; topic is sent with the
     * upload and reset to an empty string after submit, while topicId is kept for launching
     * VideoUploadActivity.
     */
    private String topic = ""; // 当前所属topic的ID
    private String topicId; // 跳转到视频上传页面时使用的topicId

    /**
     * Read from the launch intent; 2 sends a fresh start straight to video upload, and 0 turns on
     * the selector header bar in openMultiSelector.
     */
    private int mediaSelectorType;

    private Boolean pendingFlag = false;

    UISwitchButton noticeSwitch; // 图片原图按钮

    PopupWindow popupWindow;

    /**
     * Read from the launch intent (start() always passes 1, the default is 0); forwarded to
     * UploadPictureLauncher and VideoUploadActivity, and returned in finishWithResult.
     */
    private int startFrom = 0;

    /**
     * Set in initData when at least one preset tag survives limitTags; returned as a boolean in
     * finishWithResult under the tag list key.
     */
    private boolean hasPreTags = false;
    /**
     * Delay shared by the origin tip runnable and the location tip runnable.
     */
    private static final int DELAYED_MILLIS = 1000;
    Handler delayedHandler;

    /**
     * Held in a field so updateOriginCheck can reattach the same listener after detaching it
     * around programmatic setChecked calls.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new PictureOriginCheckedListener(this);

    /**
     * 启动PictureUploadActivity
     */
    public static void start(Activity activity, int type, String topicId, String[] preTags) {
        // Preset tags are wrapped as TagModel with type 1 and sent as a parcelable list, and the
        // topic id is added only when non-empty; initData reads these extras back.
        Intent intent = new Intent(activity, PictureUploadAcitvity.class);
        intent.putExtra("extra_start_from", 1);
        if (!TextUtils.isEmpty(topicId)) {
            intent.putExtra("extra_topic_id", topicId);
        }

        if (preTags != null && preTags.length > 0) {
            ArrayList<TagModel> tags = new ArrayList<TagModel>();
            for (int i = 0; i < preTags.length; ++i) {
                TagModel t = new TagModel(preTags[i]);
                t.setType(1);
                tags.add(t);
            }

            intent.putParcelableArrayListExtra("extra_pre_tag_list", tags);
        }

        // 视频选择
        intent.putExtra("extra_media_selector_type", type);

        // The caller gets RESULT_OK from finishWithResult or RESULT_CANCELED from cancelAndFinish
        // under request code 1001.
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_picture_upload);

        // Forbidden users leave at once with RESULT_CANCELED; no views are bound and no operations
        // start, and the null checks in onPause and onDestroy keep those callbacks harmless.
        if (UserManager.getInstance().isForbidden()) {
            setResult(Activity.RESULT_CANCELED, null);
            finish();
        } else {
            // Order matters: restoreState may replace pictureModels, and initData gives that list
            // to the adapter, so the grid shows restored pictures. bindViews must run before
            // initData because limitTags and the grid setup use the bound views.
            boolean savedInstance = restoreState(savedInstanceState);
            bindViews();
            initData();

            // Only a fresh start opens a follow-up page: type 2 launches VideoUploadActivity with
            // launch type 1 and finishes this page, and any other type opens the picture selector.
            // After recreation, the restored grid is shown instead.
            if (!savedInstance) {
                if (mediaSelectorType == 2) {
                    VideoUploadActivity.launch(this, 1, topicId,
                            tagModels, startFrom);
                    finish();
                } else {
                    openPictureSelector();
                }
            }

            // Both operations start on every create that passes the forbidden check, recreation
            // included.
            UploadPreloadOperation preloadOperation = new UploadPreloadOperation();
            preloadOperation.execute();

            BrowseShareHostOperation sharePreOperation = new BrowseShareHostOperation();
            sharePreOperation.execute();
        }

    }

    /**
     * Returns the saved flag, and false when there is no bundle. Each list is replaced only when
     * its key was written, which onSaveInstanceState does only for non-empty lists.
     */
    private boolean restoreState(Bundle savedInstanceState) {
        boolean savedInstance = false;
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SAVE_INSTANCE_FLAG)) {
                savedInstance = savedInstanceState.getBoolean(SAVE_INSTANCE_FLAG, false);
            }
            if (savedInstanceState.containsKey(SAVE_INSTANCE_PATH)) {
                pictureModels = savedInstanceState.getParcelableArrayList(SAVE_INSTANCE_PATH);
            }
            if (savedInstanceState.containsKey(SAVE_INSTANCE_TEMP_PATH)) {
                selectedImages = savedInstanceState.getParcelableArrayList(SAVE_INSTANCE_TEMP_PATH);
            }
        }
        // Falls back to an empty list so the size and placeholder checks that follow never meet a
        // null list.
        if (pictureModels == null) {
            pictureModels = new ArrayList<UploadPictureModel>();
        }
        return savedInstance;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs; the page carries on even when the image loader is not ready.
        if (!ImageLoaderFacade.isInitialized()) {
            Logger.warn(TAG, "onResume ImageLoader is not init!!!");
        }
    }

    /**
     * Holds the last dialog created by showFirstOpenDialog.
     */
    BIConfirmDialog confirmDialog;

    /**
     * The dialog cannot be cancelled; key events go to PictureUploadKeyListener and button presses
     * to PictureUploadConfirmListener, both of which receive this activity.
     */
    final void showFirstOpenDialog() {
        BIConfirmDialog firstOpenDialog = new BIConfirmDialog(this);
        confirmDialog = firstOpenDialog;
        firstOpenDialog.setMessage(getResources().getString(R.string.upload_first_open_confirm));
        firstOpenDialog.setCancelable(false);
        firstOpenDialog.setOnKeyListener(new PictureUploadKeyListener(this));
        firstOpenDialog.setListener(new PictureUploadConfirmListener(this));
        firstOpenDialog.show();
    }

    /**
     * 首次打开的说明只需确认, 确认后没有别的动作
     */
    final void onDialogConfirmed() {
    }

    /**
     * 第一次打开原创开关时的说明, 取消则关掉开关
     */
    final void showOriginDialog() {
        // The listener gets both the activity and the dialog, so it can act on the dialog it
        // belongs to.
        BIConfirmDialog originDialog = new BIConfirmDialog(this);
        originDialog.setMessage(R.string.original_picture_tip_text);
        originDialog.setListener(new PictureUploadOriginDialogListener(this, originDialog));
        originDialog.show();
    }

    /**
     * Each call makes a new handler and runnable and overwrites both fields; onDestroy removes
     * callbacks through these fields.
     */
    private void startDelayedTask() {
        delayedHandler = new PictureUploadTipHandler(this);
        delayedRunnable = new PictureOriginTipRunnable(this);
        delayedHandler.postDelayed(delayedRunnable, DELAYED_MILLIS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is written unconditionally, so any recreation skips reopening the selector even
        // when no picture was chosen yet.
        outState.putBoolean(SAVE_INSTANCE_FLAG, true);
        if (pictureModels != null && pictureModels.size() > 0) {
            outState.putParcelableArrayList(SAVE_INSTANCE_PATH, pictureModels);
        }
        if (selectedImages != null && selectedImages.size() > 0) {
            outState.putParcelableArrayList(SAVE_INSTANCE_TEMP_PATH, selectedImages);
        }
    }

    /**
     * 初始化所有View
     */
    private void bindViews() {

        // bind social view
        socialView = (SocialAuthenticationView)findViewById(R.id.social_view);

        // bind title view
        cancelView = (TextView)findViewById(R.id.title_cancel);
        // Cancel and publish both route to onClick, where publishing also requires login.
        cancelView.setOnClickListener(this);

        titleView = (TextView)findViewById(R.id.title_text);
        titleView.setText(getResources().getString(R.string.upload_activity_title_text));

        doneView = (TextView)findViewById(R.id.title_done);
        doneView.setText(getResources().getString(R.string.str_publish));
        doneView.setTextColor(getResources().getColor(R.color.upload_video));
        doneView.setOnClickListener(this);

        // bind description edit text
        descEditor = (EditText)findViewById(R.id.upload_des_editor);
        // Focus is cleared at bind time; TextLengthWatcher limits the description to a length of
        // 100 and updates descCount as the user types.
        descEditor.clearFocus();
        descCount = (TextView)findViewById(R.id.upload_des_num);
        descEditor
                .addTextChangedListener(new TextLengthWatcher(this, 100,
                        descEditor, descCount));

        // bind tag grid view
        tagContainer = (TagFlowContainer)findViewById(R.id.upload_tag_container);
        emptyTagLayout = (RelativeLayout)findViewById(R.id.upload_empty_tag_textview);

        gridView = (GridView)findViewById(R.id.upload_gridview);
        gridView.setOnItemClickListener(this);
        // Both item clicks and touch events on the grid are handled: clicks in onItemClick here,
        // touches in PictureUploadTouchListener.
        gridView.setOnTouchListener(new PictureUploadTouchListener(this));

        // bind location view
        locationLayout = (RelativeLayout)findViewById(R.id.upload_location_layout);
        locationLayout.setOnClickListener(this);
        locationText = (TextView)findViewById(R.id.upload_location_textview);

        // The listener is attached before setChecked(true), so this initial check reaches
        // PictureOriginCheckedListener, unlike the checks made in updateOriginCheck.
        noticeSwitch = (UISwitchButton)findViewById(R.id.settings_notice_switch);
        noticeSwitch.setEnabled(true);
        noticeSwitch.setOnCheckedChangeListener(checkedListener);
        noticeSwitch.setChecked(true);

    }

    /**
     * Called after a successful processing result; the tip is posted on a new LocationTipHandler
     * after DELAYED_MILLIS when either FeatureUtils check passes.
     */
    private void showLocationTipIfNeeded() {
        if (FeatureUtils.shouldShowLocationTip() || FeatureUtils.isLocationTipEnabled()) {
            showLocationRunnable = new LocationTipRunnable(this);
            showLocationHandler = new LocationTipHandler(this);
            showLocationHandler.postDelayed(showLocationRunnable, DELAYED_MILLIS);
        }
    }

    Handler showLocationHandler;
    private Runnable showLocationRunnable;
    TipPopupWindow locationTipPopup;

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Pulls the launch extras written by start(); a null intent leaves the field defaults
            // in place.
            startFrom = intent.getIntExtra("extra_start_from", 0);
            tagModels = intent.getParcelableArrayListExtra("extra_pre_tag_list");
            topic = intent.getStringExtra("extra_topic_id");
            topicId = intent.getStringExtra("extra_topic_id");
            mediaSelectorType = intent.getIntExtra("extra_media_selector_type", 0);
            // When no tag list was sent, limitTags is skipped, so the tag container and the
            // empty-tag layout keep their layout visibility.
            if (tagModels == null) {
                tagModels = new ArrayList<TagModel>();
            } else {
                limitTags(); // 最多5个热词，超过5个的只取前5个
            }

            // Every preset tag kept after limitTags is recorded in the tag history DAO, once per
            // create, recreation included.
            for (TagModel tag : tagModels) {
                BaiduImageApplication.getInstance().getDataManager().getTagHistoryDao().insert(tag.getName());
            }

            if (tagModels.size() > 0) {
                hasPreTags = true;
            }

        }

        // Written to static fields that other classes in the package can read.
        gridItemSpaceSize = getResources().getDimensionPixelOffset(R.dimen.upload_activity_grid_space_size);

        gridItemImageSize = getResources().getDimensionPixelOffset(R.dimen.upload_activity_grid_image_size);

        // The add tile is appended before the adapter is built, so the first layout already
        // includes it.
        addPlaceholderIfNeeded();
        gridAdapter = new PictureUploadAdapter(this, pictureModels);
        gridView.setAdapter(gridAdapter);
        gridAdapter.setEditable(true);
        // The grid's layout pass is observed by PictureGridLayoutListener, which is given this
        // activity.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new PictureGridLayoutListener(this));

    }

    /**
     * Safe to call repeatedly: hasPlaceholder prevents a second tile.
     */
    private void addPlaceholderIfNeeded() {
        if (canAddPlaceholder() && !hasPlaceholder()) {
            pictureModels.add(new UploadPictureModel("show_pulg"));
        }
    }

    /**
     * Removes only a trailing marker entry; called before the list goes to the selector, the
     * preview or the upload, so none of them receives the marker.
     */
    private void removePlaceholder() {
        if (hasPlaceholder()) {
            pictureModels.remove(pictureModels.size() - 1);
        }
    }

    /**
     * Eight real pictures give a size of 8, which is under 9, so the add tile can be appended as
     * the ninth entry.
     */
    private boolean canAddPlaceholder() {
        return pictureModels.size() < 9 ? true : //
                (pictureModels.size() == 9 && //
                pictureModels.get(8).equals("show_pulg") ? true : false);
    }

    /**
     * Only the last entry is examined, which matches the rule that the placeholder is always
     * appended at the end.
     */
    private boolean hasPlaceholder() {
        return pictureModels != null && //
                pictureModels.size() > 0 && //
                "show_pulg".equals(pictureModels.get(pictureModels.size() - 1).getPath());
    }

    /**
     * 处理控件的点击事件
     * 
     * @param v
     *            触发点击事件的view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_cancel:
                handleExit();
                break;
            case R.id.title_done:

                // Publishing without login only shows the login dialog; nothing is submitted and
                // the page stays open.
                if (!UserManager.getInstance().isLoggedIn()) {
                    UiUtils.createLoginDialog(this).show();
                    return;
                }

                submit();
                break;
            case R.id.upload_location_layout:
                openLocation();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through handleExit and always consumed; every other key is left to the
        // superclass.
        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleExit();
                consumed = true;
                break;
        }

        if (!consumed) {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * 进入位置选择界面
     */
    private void openLocation() {
        // The current place is passed so the location page can start from it; the reply comes back
        // under request code 1005 to onLocationResult.
        Intent intent = new Intent(this, LocationActivity.class);
        if (poiInfo != null) {
            intent.putExtra("poiObject", poiInfo);
        }
        startActivityForResult(intent, 1005);
    }

    /**
     * 是否允许上传照片
     */
    private boolean canUpload() {
        // The only requirement is one real picture; description, tags and location are optional.
        return !isPictureEmpty();
    }

    /**
     * 若允许传图，构造上传所需要的对象 否则， 弹出错误信息
     */
    private void submit() {
        if (canUpload()) {
            if (uploadListModel == null) {
                uploadListModel = new UploadPictureListModel();
            }

            // An empty description is still set, as an empty string.
            uploadListModel.setDescription(descEditor.getText().toString());

            ArrayList<String> tagsString = new ArrayList<String>();
            // Tags are sent as their protocol word rather than their display name, and the tag
            // list is set only when at least one tag exists.
            for (TagModel model : tagModels) {
                tagsString.add(model.getTagProtocol().getWord());
            }
            if (tagsString.size() != 0) {
                uploadListModel.setTags(tagsString);
            }

            // The marker entry is removed before path resolution, so it is neither passed to
            // PhotoExporter nor uploaded.
            removePlaceholder();
            // Paths are rewritten in place, so the same model objects handed to setPictures carry
            // the processed file paths.
            compressImages(pictureModels);
            uploadListModel.setPictures(pictureModels);

            // Location fields are sent only when a place is set, with the place name as the upload
            // title.
            if (poiInfo != null) {
                uploadListModel.setTitle(poiInfo.getName());
                uploadListModel.setLatitude(poiInfo.getLatitude());
                uploadListModel.setLongitude(poiInfo.getLongitude());
            }
            uploadListModel.setTopicId(topic);

            // after publish, reset topic id
            topic = "";

            // The launch gets the share targets currently chosen in socialView. The page then
            // finishes with RESULT_OK right away, without waiting for the upload, and onDestroy
            // later calls destroy on this presenter.
            uploadPresenter = new UploadPictureLauncher(this, uploadListModel, startFrom);

            uploadPresenter.launch(socialView.getSocialList());

            finishWithResult();
        } else {
            // Shown when the grid holds no real picture; the page stays open.
            BIToast.makeText(this, R.string.upload_activity_can_not_upload, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 将每张图片的路径替换为处理后的图片路径
     * 
     * @param models
     */
    private void compressImages(ArrayList<UploadPictureModel> models) {
        if (models != null || models.size() > 0) {
            for (UploadPictureModel model : models) {
                // Each path is replaced by PhotoExporter's cached path for the original, which is
                // the same lookup used for preview and cache eviction.
                String path = PhotoExporter.resolveCachedPath(model.getPath());
                model.setPath(path);
            }
        }
    }

    /**
     * 处理Activity的退出事件
     */
    private void handleExit() {
        // The page closes without asking only when description, tags, pictures and location are
        // all empty. Any content brings up a confirm dialog that is created once and reused, with
        // its message and listener set again on each call.
        if (isDescEmpty() && isTagEmpty() && isPictureEmpty() && isLocationEmpty()) {
            cancelAndFinish();
        } else {
            if (exitDialog == null) {
                exitDialog = new BIConfirmDialog(this, Gravity.CENTER);
            }
            exitDialog.setMessage(R.string.upload_activity_exit_dialog_context);
            exitDialog.setListener(new PictureUploadDialogListener(this));
            exitDialog.show();
        }
    }

    /**
     * 判断描述是否为空
     */
    private boolean isDescEmpty() {
        // A null Editable and a zero-length text both count as empty.
        return descEditor.getText() == null || //
                descEditor.getText().length() == 0;
    }

    /**
     * 判断标签是否为空
     */
    private boolean isTagEmpty() {
        return tagModels == null || tagModels.size() == 0;
    }

    /**
     * 判断图片是否为空
     */
    private boolean isPictureEmpty() {
        // A list holding only the add tile counts as empty: [placeholder] gives true, while
        // [picture, placeholder] gives false.
        return pictureModels == null || //
                pictureModels.size() == 0 || //
                (pictureModels.size() == 1 && //
                pictureModels.get(0).getPath().equals("show_pulg"));

    }

    /**
     * 判断位置是否为空
     */
    private boolean isLocationEmpty() {
        // A place with an empty address counts as no location, even when it has coordinates.
        return poiInfo == null || //
                TextUtils.isEmpty(poiInfo.getAddress());
    }

    /**
     * 显示最多5个标签
     */
    private void limitTags() {
        if (tagModels == null) {
            tagModels = new ArrayList<TagModel>();
        }

        // Above five tags, the first five distinct names are kept in order. For example, names a,
        // b, a, c, d, e, f give a, b, c, d, e: the second a is skipped as a duplicate and f
        // arrives after the count reached 5.
        if (tagModels.size() > 5) {
            ArrayList<TagModel> tmpTagModels = new ArrayList<TagModel>();
            ArrayList<String> tmpString = new ArrayList<String>();
            int count = 0;
            for (int i = 0; i < tagModels.size(); ++i) {
                if (!tmpString.contains(tagModels.get(i).getName()) && count < 5) {
                    tmpTagModels.add(tagModels.get(i));
                    tmpString.add(tagModels.get(i).getName());
                    ++count;
                }
            }

            tagModels.clear();
            tagModels.addAll(tmpTagModels);
            tmpTagModels.clear();
            tmpString.clear();
        }

        // Each name is then trimmed, and tags whose TagLengthCalculator length is over 9 are
        // dropped. The container is filled and shown even if this leaves no tags, in which case
        // the block below switches back to the empty layout.
        if (tagModels.size() > 0 && tagModels.size() <= 5) {
            ArrayList<TagModel> tmpTagModels = new ArrayList<TagModel>();
            for (int idx = 0; idx < tagModels.size(); idx++) {
                tagModels.get(idx).setName(tagModels.get(idx).getName().trim());
                if (TagLengthCalculator.getLength(tagModels.get(idx).getName()) <= 9L) {
                    tmpTagModels.add(tagModels.get(idx));
                }
            }
            tagModels.clear();
            tagModels.addAll(tmpTagModels);
            tagContainer.setTagData(tagModels);
            tagContainer.refreshViews();

            emptyTagLayout.setVisibility(View.GONE);
            tagContainer.setVisibility(View.VISIBLE);
        }
        if (tagModels.size() <= 0) {
            emptyTagLayout.setVisibility(View.VISIBLE);
            tagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 图片点击事件
     * 
     * @param parent
     *            GridView
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match pictureModels because the adapter draws that list, so the last cell is
        // the add tile only when the marker is present.
        if (hasPlaceholder() && position == pictureModels.size() - 1) {
            openPictureSelector();
        } else {
            // previewPicture removes the trailing marker first, which leaves every earlier index
            // pointing at the same picture.
            previewPicture(position);
        }
    }

    /**
     * 打开图片选择界面
     */
    private void openPictureSelector() {
        // The current real pictures are passed as the preselection. The add tile removed here
        // comes back in onSelectorResult if the selector is cancelled with pictures still present.
        ArrayList<SelectorImage> images = new ArrayList<SelectorImage>();
        removePlaceholder();
        if (pictureModels != null && pictureModels.size() > 0) {
            images = toSelectorImages(pictureModels);
        }
        openMultiSelector(images);
    }

    private void openMultiSelector(ArrayList<SelectorImage> defaultMultiImages) {
        // Paired with onEventEnd in onSelectorResult, which runs for every selector result code.
        StatUtil.onEventStart(this, PageNames.UPLOAD, "Figure2");
        Intent intent = new Intent(this, MultiMediaSelectorActivity.class);

        // whether show camera
        intent.putExtra("show_camera", true);
        // max count of selection
        intent.putExtra("max_select_count", 9);

        if (getIntent().hasExtra("extra_operative_flag")) {
            intent.putExtra("header_ar_bar_enable", true);
        }

        // show ar bar
        intent.putExtra("header_ar_bar_enable", true);

        // selection mode : single or multi
        intent.putExtra("select_count_mode", 1);

        // can preview images after selection
        intent.putExtra("selected_media_mode", true);

        // The selector header bar is enabled only for selector type 0.
        if (mediaSelectorType == 0) {
            intent.putExtra("header_bar_enable", true);
        } else {
            intent.putExtra("header_bar_enable", false);
        }

        // Tags and topic are forwarded, so the selector's video redirects can carry them on.
        if (!CollectionUtils.isEmpty(tagModels)) {
            intent.putParcelableArrayListExtra("extra_pre_tag_list", tagModels);
        }
        if (topic != null) {
            intent.putExtra("extra_topic_id", topic);
        }

        if (defaultMultiImages != null && defaultMultiImages.size() > 0) {
            intent.putParcelableArrayListExtra("default_multi_choice_media_list", defaultMultiImages);
        }

        startActivityForResult(intent, 1002);
    }

    private void openImageProcessing() {
        // Only the paths of the selection are sent. The reply under 1012 is rebuilt from
        // selectedImages rather than from the returned intent, so the selection must stay in place
        // until then.
        if (selectedImages != null && selectedImages.size() > 0) {
            Intent intent = new Intent(this, ImageProcessingActivity.class);
            intent.putExtra("FILTER_image_list", toPathList(selectedImages));
            startActivityForResult(intent, 1012);
        }
    }

    /**
     * 预览图片
     * 
     * @param index
     *            -- 当前预览图片项在列表中的序号
     */
    public void previewPicture(int index) {

        removePlaceholder();
        if (pictureModels != null && pictureModels.size() > 0) {
            ArrayList<SelectorImage> images = toSelectorImages(pictureModels);
            // Sets each image's originalPath to its processed file, so the preview shows the
            // edited version.
            fillImagePaths(images);
            Intent inet = new Intent(this, MediaPreviewActivity.class);
            inet.putExtra("selected_media_mode", true);
            inet.putParcelableArrayListExtra("default_multi_choice_list", images);
            inet.putExtra("preview_media_index", index);
            // 2 tells MediaPreviewActivity that the preview was opened from this upload page.
            inet.putExtra("start_preview_from", 2);
            startActivityForResult(inet, 1011);
        }
    }

    private void fillImagePaths(ArrayList<SelectorImage> images) {
        if (images != null && images.size() > 0) {
            for (SelectorImage image : images) {
                // Null entries are skipped rather than resolved.
                if (image != null) {
                    image.originalPath = PhotoExporter.resolveCachedPath(image.path);
                }
            }
        }
    }

    private ArrayList<SelectorImage> toSelectorImages(ArrayList<UploadPictureModel> models) {
        ArrayList<SelectorImage> images = new ArrayList<SelectorImage>();
        for (UploadPictureModel model : models) {
            // Reuses each model's own SelectorImage, so flags such as isProtected travel with it
            // into the selector or preview.
            images.add(model.getImage());
        }
        return images;
    }

    private ArrayList<String> toPathList(ArrayList<SelectorImage> images) {
        ArrayList<String> list = new ArrayList<String>();
        for (SelectorImage image : images) {
            list.add(image.path);
        }
        return list;
    }

    /**
     * 处理Activity的回调数据事件 --- PictureSelector的回调 --- LocationActivity的回调
     * 
     * @param requestCode
     *            请求触发返回数据的requestCode
     * @param resultCode
     *            请求触发返回数据的resultCode
     * @param data
     *            返回数据的Intent容器
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1002 selector, 1011 preview, 1012 image processing, 1005 location.
        switch (requestCode) {
            case 1002:
                onSelectorResult(resultCode, data);
                break;
            case 1011:
                onPreviewResult(resultCode, data);
                break;
            case 1012:
                onImageProcessingResult(resultCode, data);
                break;
            case 1005:
                onLocationResult(resultCode, data);
                break;
            // A 1001 result ends this page as well, passing OK on as OK and any other code on as a
            // cancel.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    finishWithResult();
                } else {
                    cancelAndFinish();
                }
                break;
            default:
                break;
        }

        // Runs after every result, unknown codes included, so the switch always reflects the
        // current pictures.
        updateOriginCheck();

    }

    private void applyDefaults() {
        // Uses the location the framework already holds; onReceiveLocation fills poiInfo from it
        // when it is non-null.
        LocationInfo appLocation = FrameworkManager.getInstance().getLocationResult();
        onReceiveLocation(appLocation);
    }

    private void onLocationResult(int resultCode, Intent data) {
        // Only RESULT_OK changes anything. A returned place without a name clears the location and
        // shows the empty-location text, while a cancel keeps the previous place.
        if (resultCode == Activity.RESULT_OK) {
            poiInfo = data.getParcelableExtra("poiObject");
            if (poiInfo != null && !TextUtils.isEmpty(poiInfo.getName())) {
                locationText.setText(poiInfo.getName());
            } else {
                poiInfo = null;
                locationText.setText(R.string.location_empty);
            }
        }
    }

    private void onSelectorResult(int resultCode, Intent data) {
        StatUtil.onEventEnd(this, PageNames.UPLOAD, "Figure2");
        if (resultCode == Activity.RESULT_OK) {
            // The selection is stored and handed to image processing; the grid changes only when
            // processing returns.
            selectedImages = data.getParcelableArrayListExtra("image_select_result");
            openImageProcessing();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On cancel, a page with no real picture closes entirely; otherwise the add tile
            // removed in openPictureSelector is restored.
            selectedImages.clear();
            if (isPictureEmpty()) {
                // cancel and finish.
                cancelAndFinish();
            } else {
                addPlaceholderIfNeeded();
            }
        } else if (resultCode == 1001) {
            VideoUploadActivity.launch(this, 1, topicId, tagModels,
                    startFrom);
        } else if (resultCode == 1002) {
            VideoUploadActivity.launch(this, 0, topicId, tagModels,
                    startFrom);
        }
    }

    private void onImageProcessingResult(int resultCode, Intent data) {
        // While the first-origin preference is true (its default), every processing result
        // schedules the origin tip, whatever the result code.
        if (BaiduImageApplication.getInstance().getPreferences()
                .getBoolean("shared_prefs_upload_first_origin_statment", true)) {
            startDelayedTask();
        }
        if (resultCode == Activity.RESULT_OK) {
            // On OK the grid is rebuilt from the selection. Each processed file's URL is evicted
            // from the image loader cache, so a file rewritten at the same path is not drawn from
            // a stale copy.
            pictureModels.clear();
            for (SelectorImage image : selectedImages) {
                UploadPictureModel uploadModel = new UploadPictureModel(image);
                pictureModels.add(uploadModel);
                String exitPath = PhotoExporter.resolveCachedPath(image.path);
                String url = "file://" + exitPath;
                ImageLoaderFacade.evictCache(url);
            }
            // checkOriginProtect reads getImage() on every model without a null check, so it runs
            // before the add tile is appended.
            checkOriginProtect();
            addPlaceholderIfNeeded();
            gridAdapter.setPictures(pictureModels);
            gridAdapter.notifyDataSetChanged();
            // Copies the framework location into poiInfo whenever it is available, overwriting the
            // fields of any place chosen earlier.
            applyDefaults();
            selectedImages.clear();
            showLocationTipIfNeeded();
        } else {
            // If processing is not confirmed, the selector is reopened with the same selection
            // preselected.
            openMultiSelector(selectedImages);
        }
    }

    /**
     * Any result that carries a list replaces the pictures, whatever the result code. Without a
     * list the pictures stay, and the add tile removed for the preview comes back.
     */
    private void onPreviewResult(int resultCode, Intent data) {
        if (data != null) {
            ArrayList<SelectorImage> images = data.getParcelableArrayListExtra("preview_select_result");
            if (images != null) {
                pictureModels.clear();
                for (SelectorImage item : images) {
                    UploadPictureModel model = new UploadPictureModel(item);
                    pictureModels.add(model);
                }
                addPlaceholderIfNeeded();
                gridAdapter.setPictures(pictureModels);
                gridAdapter.notifyDataSetChanged();
            }
        }
        // addPlaceholderIfNeeded checks for an existing tile, so running it again after the branch
        // above never adds a second one.
        addPlaceholderIfNeeded();
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * The switch turns off if any picture's image is unprotected. It turns on when all are
     * protected and the list is non-empty, and an empty list leaves it unchanged. The listener is
     * detached around each setChecked so these programmatic changes do not reach
     * PictureOriginCheckedListener.
     */
    private void updateOriginCheck() {
        for (UploadPictureModel model : pictureModels) {
            // Models whose image is null are skipped.
            if (model.getImage() != null && !model.getImage().isProtected) {
                noticeSwitch.setOnCheckedChangeListener(null);
                noticeSwitch.setChecked(false);
                noticeSwitch.setOnCheckedChangeListener(checkedListener);
                return;
            }
        }
        if (pictureModels.size() != 0) {
            noticeSwitch.setOnCheckedChangeListener(null);
            noticeSwitch.setChecked(true);
            noticeSwitch.setOnCheckedChangeListener(checkedListener);
        }
    }

    /**
     * Pending origin tip runnable posted by startDelayedTask, and removed in onDestroy.
     */
    private Runnable delayedRunnable;
    TipPopupWindow originalTipPopup;
    PopupWindow originTipPopup;

    /**
     * check origin protect
     */
    private void checkOriginProtect() {
        // Stops at the first image flagged both original and protected: its original flag is
        // cleared, a toast is shown and a passive event is reported. For example, with A and B
        // both flagged, only A is changed.
        for (UploadPictureModel model : pictureModels) {
            if (model.getImage().isOriginal && model.getImage().isProtected) {
                model.getImage().isOriginal = false;
                BIToast.showToast(this, BaiduImageApplication.getInstance()
                        .getString(R.string.upload_activity_origin_protect));
                ImageStatisticsManager.getInstance().reportPageEventWithPos("photo", "origin", "passive");
                break;
            }
        }
    }

    final void showOriginalTip() {
        // Anchored to the grid with margins from dimension resources. Failures while showing are
        // logged, and the tip is still recorded as shown through FeatureUtils.
        originalTipPopup = new TipPopupWindow(this, 2, true);

        int marginLeft = getResources().getDimensionPixelOffset(R.dimen.original_photo_tip_margin_left);
        int marginTop = getResources().getDimensionPixelOffset(R.dimen.original_photo_tip_margin_top);

        try {
            originalTipPopup.showTip(gridView, R.string.original_picture_tip_text, marginLeft, marginTop);

        } catch (Exception e) {
            Logger.errorWithStack(TAG, e);
        }

        FeatureUtils.setOriginalTipShown();
    }

    /**
     * Both popups are dismissed only if they exist and are showing; this is called from onPause.
     */
    final void dismissOriginalTip() {
        if (originalTipPopup != null && originalTipPopup.isShowing()) {
            originalTipPopup.dismiss();
        }
        if (originTipPopup != null && originTipPopup.isShowing()) {
            originTipPopup.dismiss();
        }
    }

    private void finishWithResult() {
        // Clears the exporter containers with false here; cancelAndFinish uses true.
        PhotoExporter.clearContainers(false);
        Intent data = new Intent();
        data.putExtra("extra_start_from", startFrom);
        // The key name matches the incoming tag list extra, but the value is the hasPreTags
        // boolean.
        data.putExtra("extra_pre_tag_list", hasPreTags);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    final void cancelAndFinish() {
        PhotoExporter.clearContainers(true);
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    /**
     * The formatted address is used as both address and display name. A null location still leaves
     * a new empty place in poiInfo while the label stays unchanged.
     */
    public void onReceiveLocation(LocationInfo appLocation) {
        // 显示地址位置
        Logger.debug(TAG, "onReceiveLocation");
        if (poiInfo == null) {
            poiInfo = new BIPoiInfo();
        }

        if (appLocation != null) {
            poiInfo.setLatitude(appLocation.latitude);
            poiInfo.setLongitude(appLocation.longitude);
            poiInfo.setAddress(appLocation.getFormattedAddress());
            poiInfo.setName(appLocation.getFormattedAddress());

            locationText.setText(poiInfo.getName());
        }
    }

    @Override
    public void onPause() {
        // Tips are closed every time the page pauses, before the superclass runs.
        dismissOriginalTip();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released, and the pending origin tip runnable and MSG_TAG_MOVE messages
        // are removed, so none of them runs after the activity is gone.
        if (uploadPresenter != null) {
            uploadPresenter.destroy();
        }

        if (delayedHandler != null) {
            delayedHandler.removeCallbacks(delayedRunnable);
            delayedHandler.removeMessages(MSG_TAG_MOVE);
        }
        super.onDestroy();
    }
}
