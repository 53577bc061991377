/*
 * Sends one changed notification setting to the server. On success it stores the whole setting
 * list locally as a serialized string; on failure it reverts the switch and shows a network-error
 * toast. updateNotice keeps the list and switch for onEvent, so a second call before the first
 * reply replaces them.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.widget.Toast;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.operation.UpdateNoticeInfoOperation;
import com.baidu.image.protocol.getnoticeinfo.GetNoticeInfo;
import com.baidu.image.protocol.updatenoticeinfo.UpdateNoticeInfoResponse;
import com.baidu.image.utils.NoticeInfoCodec;
import com.baidu.image.widget.UISwitchButton;

import java.util.List;

/**
 * 用来请求服务器更新通知设置
 */
public class UpdateNoticeInfoPresenter extends EventSubscriber<UpdateNoticeInfoResponse> {
    private Context context;
    private List<GetNoticeInfo> noticeInfos;
    private UISwitchButton switchButton;
    public UpdateNoticeInfoPresenter(Context context){
        this.context = context;
    }
    public void updateNotice(List<GetNoticeInfo> noticeInfos, int index, UISwitchButton switchButton) {
        this.noticeInfos = noticeInfos;
        this.switchButton = switchButton;
        UpdateNoticeInfoOperation operation = new UpdateNoticeInfoOperation();
        // Only the entry at index is sent, and index must be within the list; the full list is
        // kept for the local save after success.
        operation.setNoticeInfo(noticeInfos.get(index));
        operation.bindRequester(this);
        operation.execute();
    }

    @Override
    protected void onEvent(UpdateNoticeInfoResponse event) {
        // A null event counts as a failure, like a nonzero code.
        if(event != null && event.getCode()==0){
            String noticeInfo = NoticeInfoCodec.serializeNoticeInfos(noticeInfos);
            BaiduImageApplication.getInstance().getSharedPresManager().setSettingsNotification(noticeInfo);

        }else {
            // The switch is taken to already show the user's new state, so inverting it restores
            // the previous one; its tag is set to false first.
            switchButton.setTag(false);
            switchButton.setChecked(!switchButton.isChecked());
            BIToast.makeText(context, R.string.toast_net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
