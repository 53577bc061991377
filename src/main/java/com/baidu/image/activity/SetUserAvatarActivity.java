/*
 * Runs a screenless two-step avatar flow: once created, it opens the media selector for one
 * picture, then hands the chosen file to a square cropper and returns the cropped file's URI to
 * whoever launched it. Both launch helpers start it for request 1009. onActivityResult sends
 * request 1010 to the selection handler and the crop library's request code to the crop handler.
 * The imageUri field carries the selected file URI from selection to cropping, where it also names
 * the crop output file.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.nav.UserManager;
import com.baidu.image.utils.AppStorage;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.framework.utils.HashUtil;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.List;

public class SetUserAvatarActivity extends AppBaseActivity {

    private String imageUri;

    /**
     * When no user is logged in nothing is started, so the caller gets no result callback at all.
     */
    public static void launch(Activity activity, UserInfoProtocol userInfo) {
        if (UserManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, SetUserAvatarActivity.class);
            if (userInfo != null) {
                intent.putExtra("intent_extra_user_avatar", userInfo.getPortrait());
            }
            activity.startActivityForResult(intent, 1009);
        }
    }

    public static void launch(Fragment fragment, UserInfoProtocol userInfo) {
        if (UserManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(fragment.getActivity(), SetUserAvatarActivity.class);
            if (userInfo != null) {
                intent.putExtra("intent_extra_user_avatar", userInfo.getPortrait());
            }
            fragment.startActivityForResult(intent, 1009);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No layout is set; the activity only chains the picker and the cropper.
        launchImagePicker();
    }

    private void launchImagePicker() {
        Intent intent = new Intent(this, MultiMediaSelectorActivity.class);

        intent.putExtra("show_camera", true);
        intent.putExtra("select_count_mode", 0);
        intent.putExtra("select_gif", false);
        startActivityForResult(intent, 1010);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1010:
                handleSelectResult(resultCode, data);
                break;
            case Crop.REQUEST_CROP:
                handleCropResult(resultCode, data);
                break;
        }
    }

    private void handleSelectResult(final int resultCode, final Intent data) {
        // A cancelled selection, or one with no data, closes the activity and leaves the default
        // cancelled result for the caller.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<String> imgList = data.getStringArrayListExtra("image_select_result");
            if (imgList != null && imgList.size() > 0) {
				/* 先拼成本地url */
                imageUri = "file://" + imgList.get(0);
                Uri imgUri = Uri.parse(imageUri);
                if (!FileUtils.isGifFile(imgUri.toString())) {
                    startCrop(imgUri);
                }
            }

        } else {
            finish();
        }
    }

    private void startCrop(Uri imageUri) {
        // The cache file is named by the MD5 of the selected file URI string (the field, whose
        // text equals the parameter's), so cropping the same source again writes to the same cache
        // file.
        File destFile = AppStorage.getCacheFile(HashUtil.md5(this.imageUri));
        Uri destUri = Uri.fromFile(destFile);
        Crop.of(imageUri, destUri).asSquare().start(this);
    }

    private void handleCropResult(final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Uri mCurrentPhotoUri = Crop.getOutput(data);
            Intent intent = new Intent();
            // The cropped file URI goes back under the same extra key that SetUserInfoActivity
            // reads for request 1009.
            intent.putExtra("intent_extra_user_avatar", mCurrentPhotoUri.toString());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
}
