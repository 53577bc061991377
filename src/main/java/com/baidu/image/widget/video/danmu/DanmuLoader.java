/*
 * Turns a list of DanMuProtocol entries into a danmaku collection: a() walks the list in order and
 * createDanmaku builds one item per non-null entry from the shared config, copying video time,
 * type and text.
 */
package com.baidu.image.widget.video.danmu;

import com.baidu.image.protocol.danmu.DanMuProtocol;

import java.util.List;

import master.flame.danmaku.b.a.l;

public class DanmuLoader extends master.flame.danmaku.b.b.a_2 {

    /**
     * 弹幕内容
     */
    public List<DanMuProtocol> danmus;

    public DanmuLoader() {

    }

    public DanmuLoader(List<DanMuProtocol> danmus) {
        this.danmus = danmus;
    }

    @Override
    protected l a() {
        master.flame.danmaku.b.a.a.e e = new master.flame.danmaku.b.a.a.e();
        // A null or empty list yields an empty collection rather than null.
        if (danmus == null || danmus.isEmpty())
            return e;
        int size = danmus.size();
        for (int i = 0; i < size; i++) {
            DanMuProtocol danmu = danmus.get(i);
            if (danmu != null) {
                // i is the entry's list position, so skipped null entries leave gaps in the q
                // values.
                master.flame.danmaku.b.a.c t = createDanmaku(this.k, danmu, i);
                e.a(t);
            }
        }
        return e;
    }

    public master.flame.danmaku.b.a.c createDanmaku(master.flame.danmaku.b.a.a.c config, DanMuProtocol danmu,
            int index) {
        if (danmu == null)
            return null;
        master.flame.danmaku.b.a.c danmaku = config.t.a(1, config);

        danmaku.a = danmu.getVideoTime();
        danmaku.m = 0;
        danmaku.q = index;
        danmaku.B = danmu.getType();
        danmaku.j = 24;
        danmaku.e = -1;
        danmaku.a(e);
        // Types 1 and 2, which BubbleStyle draws as bubbles, get the user name and a space in
        // front: name abc with content hi gives "abc hi".
        if (danmaku.B != 1 && danmaku.B != 2)
            danmaku.b_3 = danmu.getContent();
        else
            danmaku.b_3 = danmu.getUserInfo().getUserName() + " " + danmu.getContent();
        return danmaku;
    }

}
