/*
 * Network-change receiver for the video upload screen. It ignores the event's value and queries
 * the current network type again. It posts a warning toast only when that type is cmnet or cmwap;
 * any other type does nothing.
 */
package com.baidu.image.activity;

import com.baidu.image.R;
import com.baidu.image.framework.event2.BaseEventReceiver;
import com.baidu.image.framework.network.NetworkType;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.image.utils.UiUtils;

class VideoUploadNetworkListener extends BaseEventReceiver
{
    final VideoUploadActivity activity;

    VideoUploadNetworkListener(VideoUploadActivity videouploadactivity)
    {
        super();
        activity = videouploadactivity;
    }

    @Override
    protected void onReceiveEvent(Object obj)
    {
        // Any event that is not a NetworkType fails this cast.
        handleNetworkChange((NetworkType)obj);
    }

    protected void handleNetworkChange(NetworkType networktype)
    {
        // The labelled block acts as an early exit: break label0 skips the toast.
        label0:
        {
            if(NetworkUtil.getNetworkType(activity) != NetworkType.cmnet)
            {
                if(NetworkUtil.getNetworkType(activity) != NetworkType.cmwap)
                {
                    break label0;
                }
            }
            UiUtils.postShowToast(R.string.video_upload_net_change);
        }
    }
}
