package com.baidu.image.widget.video.danmu;

import android.text.Spanned;

/**
 * 弹幕文本兼容类,同时用来处理显示文本样式
 */
class DanmuTextCleaner extends master.flame.danmaku.b.a.a.b_2.a_2 {

    final DanMuManager manager;

    DanmuTextCleaner(DanMuManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(master.flame.danmaku.b.a.c danmaku, boolean fromTimer) {

    }

    @Override
    public void a(master.flame.danmaku.b.a.c danmaku) {
        // Spanned text is replaced by an empty string, so styled text is dropped rather than
        // shown.
        if (danmaku.b_3 instanceof Spanned) {
            danmaku.b_3 = "";
        }
    }

}
