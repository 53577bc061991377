package com.baidu.image.operation;

import android.net.Uri;
import android.util.Pair;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.UserModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.updateuserinfo.UpdateUserInfoRequest;
import com.baidu.image.protocol.updateuserinfo.UpdateUserInfoResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uploads the given user info fields, name to value, for the current user and posts the response.
 * On success the returned user is saved.
 */
public class UpdateUserInfoOperation extends NormalOperation {

    private Map<String, String> fields;

    private EventReceiver receiver;

    public UpdateUserInfoOperation(Map<String, String> fields) {
        this.fields = fields;
    }

    @Override
    protected boolean doWork() {
        List<Pair<String, Object>> params = new ArrayList<Pair<String, Object>>();
        params.add(new Pair<String, Object>("uid", UserManager.getInstance().getCurrentUid()));
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            // The portrait is the picked picture's file:// address; the picture itself goes up.
            params.add(new Pair<String, Object>(entry.getKey(), "portrait".equals(entry.getKey())
                    ? new File(Uri.parse(entry.getValue()).getPath()) : entry.getValue()));
        }
        UpdateUserInfoResponse response = new ProtocolWrapper<UpdateUserInfoResponse>()
                .upload(new UpdateUserInfoRequest(), params, 1);
        if (response.getCode() == 0 && response.getData() != null) {
            BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(response.getData()));
        }
        postTaggedEvent(response);
        return response.getCode() == 0;
    }

    public void setReceiver(EventReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * With a receiver set, the response goes to the network bus it listens on.
     */
    @Override
    public void postTaggedEvent(Object object) {
        if (receiver != null) {
            FrameworkManager.getInstance().getSettings().post(object);
        } else {
            super.postTaggedEvent(object);
        }
    }

    @Override
    public String getTag() {
        return "UpdateUserInfoOperation";
    }
}
