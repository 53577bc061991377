/*
 * Replaces Spanned danmaku text with an empty string and leaves plain strings as they are, while
 * the two-argument callback does nothing; DanmuControl installs it in its config.
 */
package com.baidu.image.widget.video.danmu;

import android.text.Spanned;

/**
 * 弹幕文本兼容类,同时用来处理显示文本样式
 */
class ControlTextCleaner extends master.flame.danmaku.b.a.a.b_2.a_2 {

    final DanmuControl control;

    ControlTextCleaner(DanmuControl control) {
        this.control = control;
    }

    @Override
    public void a(master.flame.danmaku.b.a.c danmaku, boolean fromTimer) {

    }

    @Override
    public void a(master.flame.danmaku.b.a.c danmaku) {
        if (danmaku.b_3 instanceof Spanned) {
            danmaku.b_3 = "";
        }
    }

}
