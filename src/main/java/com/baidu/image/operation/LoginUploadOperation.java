/*
 * After login, builds a user-info record from the uid, an optional user name and a downloaded
 * portrait. It runs SetUserInfoOperation inline to upload that record. As a CpuOperation, it is
 * scheduled differently from the network operations around it.
 */
package com.baidu.image.operation;

import android.text.TextUtils;

import com.baidu.image.framework.operation.CpuOperation;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.FileHelper;
import com.baidu.image.model.UserInfoDefaults;

import java.io.File;

/**
 * 登陆后上传用户信息
 *
 */
public class LoginUploadOperation extends CpuOperation {
    private String uid;
    private String portraitUrl;
    String userName;

    public LoginUploadOperation(String uid, String portraitUrl, String userName) {
        this.uid = uid;
        this.portraitUrl = portraitUrl;
        this.userName = userName;
    }

    @Override
    protected boolean doWork() {
        UserInfoDefaults source = new UserInfoDefaults();
        source.getUserInfo().setUid(uid);
        // An empty user name keeps the default from UserInfoDefaults.
        if (!TextUtils.isEmpty(userName)) {
            source.getUserInfo().setUserName(userName);
        }

        // The portrait is saved under a timestamped name in the image cache directory.
        File file = new File(FileDirUtils.getImageCacheDirPathRoot(), System.currentTimeMillis() + ".jpgbdi");
        // An empty portrait URL short-circuits, so no download is attempted and success is false.
        boolean success = !TextUtils.isEmpty(portraitUrl) && FileHelper.downloadFile(portraitUrl, file);

        if (success) {
            // The portrait is set to the local file path only when the download succeeded;
            // otherwise the default stays.
            source.getUserInfo().setPortrait(file.getPath());
        }

        // run() executes the upload inside this work, so doWork returns only after it finishes.
        SetUserInfoOperation setUserInfoOperation = new SetUserInfoOperation(source, true);
        setUserInfoOperation.run();

        return true;
    }

    @Override
    public String getTag() {
        return "LoginUploadOperation";
    }
}
