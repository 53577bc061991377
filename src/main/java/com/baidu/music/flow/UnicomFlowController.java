/*
 * Runs the Unicom flow product query as a background job and stores the result in the SDK
 * preferences only when it is non-null and carries an OK error code. When asked, it also saves the
 * flow status after the preferences have been written.
 */
package com.baidu.music.flow;

import android.content.Context;

import com.baidu.music.helper.PreferencesHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.BaseObject;
import com.baidu.music.model.FlowProduct;

/**
 * 联通流量包查询：在后台查询，成功后保存到设置中
 */
public class UnicomFlowController {
    private final Context mContext;

    public UnicomFlowController(Context context) {
        mContext = context;
    }

    /**
     * @param saveStatus 为 true 时同时把流量提醒状态写入本地文件
     */
    public void startCheckFlowProduct(final boolean saveStatus) {
        // The caller returns at once, while the query and both writes happen on the pool's thread.
        DataRequestThreadPool.submit(new Job() {
            @Override
            protected void run() {
                FlowProduct product = new UnicomFlowHelper().checkFlowProduct(mContext);
                // A null or failed result leaves the previously saved values untouched.
                if (product != null && product.getErrorCode() == BaseObject.OK) {
                    PreferencesHelper.getPreferences(mContext).setFlowProduct(product);
                    if (saveStatus) {
                        UnicomFlowHelper.saveFlowStatus(mContext);
                    }
                }
            }
        });
    }
}
