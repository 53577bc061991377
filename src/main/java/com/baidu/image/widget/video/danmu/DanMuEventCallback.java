/*
 * Listens to the danmaku target that DanMuManager sets it on. a() passes the video's current
 * position to danmuTarget while the video plays past 0, and swallows any exception. a(item) turns
 * items whose B is 7 into DanMuEntry events, using the video view's tag as the URL.
 */
package com.baidu.image.widget.video.danmu;

import android.text.TextUtils;

import com.baidu.image.widget.video.DanMuEntry;

/**
 * 弹幕监听回调
 * DanMuEventCallback
 *
 */
class DanMuEventCallback implements master.flame.danmaku.a.d.a_2 {

    DanMuManager manager;

    DanMuEventCallback(DanMuManager manager) {

        this.manager = manager;
    }

    @Override
    public void a() {

        try {
            if (manager.videoView.isPlaying() && manager.videoView.getCurrentPosition() > 0) {
                manager.danmuTarget.a((long) manager.videoView.getCurrentPosition());
            }
        } catch(Exception e) {

        }
    }

    public void b() {

    }

    @Override
    public void a(master.flame.danmaku.b.a.c danmaku) {

        // 类型7的弹幕：带本地标记的只清除标记，其余上报事件
        if (danmaku.B == 7) {
            DanMuEntry entry = new DanMuEntry();
            entry.videoUrl = (String) manager.videoView.getTag();
            // With no tag string there is no URL, so the item is dropped before its protocol is
            // read.
            if (TextUtils.isEmpty(entry.videoUrl)) {
                return;
            }
            entry.protocol = ((DanmakuAvatarLoader) danmaku.C).protocol;
            if (entry.protocol.getIsLocal() == 1) {
                entry.protocol.setIsLocal(0);
            } else {
                manager.sendEvent(entry);
            }
        }
    }

    public void a(master.flame.danmaku.b.a.e timer) {

    }
}
