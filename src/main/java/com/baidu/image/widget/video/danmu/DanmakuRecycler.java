/*
 * Resets a recycled danmaku in the one-argument a: Spanned text is swapped for an empty string
 * while plain strings stay, and D is cleared; the two-argument a does nothing.
 */
package com.baidu.image.widget.video.danmu;

import android.text.Spanned;

/**
 * 弹幕回收利用
 * 如果该处有利用缓存，在被回收弹幕的时候可以释放相对应的缓存
 * 同时可以重置部分弹幕的参数
 */
class DanmakuRecycler extends master.flame.danmaku.b.a.a.b.a_2 {

    final DanMuManager owner;

    DanmakuRecycler(DanMuManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(master.flame.danmaku.b.a.c DanMuItem, boolean fromWorkerThread) {

    }

    @Override
    public void a(master.flame.danmaku.b.a.c DanMuItem) {
        final Object text = DanMuItem.b_3;
        if (text instanceof Spanned) {
            DanMuItem.b_3 = "";
        }

        DanMuItem.D = null;

    }
}
