/*
 * Asks the server for follow notices for the current user since the home feed's last refresh time.
 * It posts the response by identity, whatever ProtocolWrapper.send returned, and doWork always
 * reports true.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.indexfollownotice.IndexFollowNoticeRequest;
import com.baidu.image.protocol.indexfollownotice.IndexFollowNoticeResponse;
import com.baidu.image.utils.CollectionUtils;

public class IndexFollowNoticeOperation extends NormalOperation {

    public IndexFollowNoticeOperation() {
    }

    @Override
    protected boolean doWork() {
        IndexFollowNoticeRequest request = new IndexFollowNoticeRequest();
        request.setUid(UserManager.getInstance().getUserInfo().getUid());
        request.setLasttime(getLastRefreshTime());

        IndexFollowNoticeResponse response = new ProtocolWrapper<IndexFollowNoticeResponse>()
                .send(request);

        this.postByIdentity(response);

        return true;
    }

    /**
     * Reads the stored refresh time. When nothing is stored, it falls back to the current epoch
     * time in whole seconds, so 5250 ms becomes "5".
     */
    private String getLastRefreshTime() {
        String last = BaiduImageApplication.getInstance().getPreferences()
                .getString("shared_prefs_home_follow_last_refresh_time", "");
        return CollectionUtils.isEmpty(last) ? String.valueOf(System.currentTimeMillis() / 1000)
                : last;
    }

    @Override
    public String getKey() {
        // The key is a fixed string, so every instance shares one key.
        return "IndexFollowNoticeOperation";
    }
}
