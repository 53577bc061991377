/*
 * Turns a list of DanMuProtocol entries into danmaku objects: a() walks the list in order and
 * collects whatever createDanmaku returns. createDanmaku copies time, type, text size and a type
 * colour from the protocol, attaches a DanmakuAvatarLoader that holds both protocol and danmaku,
 * and sets the text to user name plus content. The text size is read from resources once, in the
 * constructor.
 */
package com.baidu.image.widget.video.danmu;

import android.content.Context;
import android.graphics.Color;

import com.baidu.image.appwidget.R;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.protocol.danmu.DanMuProtocol;

import java.util.List;

import master.flame.danmaku.b.a.l;

public class DanmakuProvider extends master.flame.danmaku.b.b.a_2 {

    public List<DanMuProtocol> protocols;
    Context context;
    int textSize;

    public DanmakuProvider(List<DanMuProtocol> protocols) {
        this.protocols = protocols;
        context = FrameworkManager.getInstance().getContext();
        textSize = context.getResources().getDimensionPixelSize(R.dimen.danmu_text_size);

    }

    /**
     * 将弹幕协议转成弹幕
     *
     * @return 弹幕队列
     */
    @Override
    protected l a() {
        master.flame.danmaku.b.a.a.e result = new master.flame.danmaku.b.a.a.e();
        // A null or empty list still yields an empty collection, never null.
        if (protocols == null || protocols.isEmpty()) {
            return result;
        }

        int size = protocols.size();
        for (int i = 0; i < size; i++) {
            DanMuProtocol danMuProtocol = protocols.get(i);
            if (danMuProtocol != null) {
                // The list index is passed even after skipped null entries, so for [A, null, B]
                // entry B gets index 2.
                master.flame.danmaku.b.a.c danmu = createDanmaku(k, danMuProtocol, i);
                if (danmu != null) {
                    result.a(danmu);
                }
            }
        }

        return result;
    }

    private int colorForType(int type) {
        switch (type) {
            case 5: // 皮鞭
            case 10: //犬洞
            case 6://钻戒
                return FrameworkManager.getInstance().getContext().getResources().getColor(R.color.gift_contont_yellow);
        }

        return Color.WHITE;
    }

    /**
     * 创建弹幕
     *
     * @return 弹幕实例
     */
    public master.flame.danmaku.b.a.c createDanmaku(master.flame.danmaku.b.a.a.c danmuContext, DanMuProtocol danMuProtocol, int index) {
        master.flame.danmaku.b.a.c danmu = null;

        // Returns null when user info is missing, and a() skips that; the text line below needs
        // getUserInfo().
        if (danMuProtocol == null || danMuProtocol.getUserInfo() == null) {
            return danmu;
        }

        danmu = danmuContext.t.a(1, danmuContext);
        danmu.a = danMuProtocol.getVideoTime();
        danmu.m = 0;
        danmu.q = index;
        danmu.u = true;
        danmu.B = danMuProtocol.getType();
        danmu.j = textSize;
        danmu.e = colorForType(danmu.B);

        DanmakuAvatarLoader avatarLoader = new DanmakuAvatarLoader();
        avatarLoader.protocol = danMuProtocol;
        avatarLoader.danmaku = danmu;
        danmu.C = avatarLoader;

        danmu.a(e);
        // User name and content are joined by one space: name "u1" with content "hi" gives "u1
        // hi".
        danmu.b_3 = danMuProtocol.getUserInfo().getUserName() + " " + danMuProtocol.getContent();

        return danmu;
    }

}
