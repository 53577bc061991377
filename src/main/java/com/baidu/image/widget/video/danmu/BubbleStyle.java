/*
 * Measures and draws one danmaku item as a background bubble with text over it. Measuring lays the
 * text out in a StaticLayout and sets n and o, which the background draw uses as the width and
 * height of its rectangle. B of 1 or 2 selects a stretched nine-patch drawable, and other values a
 * rounded rectangle. Text drawing shifts right by paddingX and down by an offset worked out again
 * per item from the same formulas.
 */
package com.baidu.image.widget.video.danmu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.baidu.image.appwidget.R;
import com.baidu.image.framework.app.AppManager;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import master.flame.danmaku.b.a.a.i;

/**
 * 弹幕气泡的绘制逻辑
 * 
 */
public class BubbleStyle extends i {

    private int paddingX = 20;
    private int minWidth = 80;
    private int height = 68;
    private int radius = 22;

    /**
     * Written and read by the measure step only; drawing works out each item's own offset.
     */
    private int textOffsetY;

    final Paint paint = new Paint();

    @Override
    public void a(master.flame.danmaku.b.a.c danmaku, TextPaint paint, boolean fromWorkerThread) {
        danmaku.l = 10;
        // When c is set, its a(...) runs before the text is measured and before n and o are
        // written.
        if (c != null) {
            c.a(danmaku, fromWorkerThread);
        }

        if (danmaku.b_3 != null) {
            // Using the text's desired width, rounded up, as the layout width adds no wrapping
            // beyond the text's own line breaks.
            StaticLayout staticLayout = new StaticLayout(danmaku.b_3, paint,
                    (int) Math.ceil(StaticLayout.getDesiredWidth(danmaku.b_3, paint)),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            // Non-zero B uses a fixed height and extra minWidth room. For example, 100 px text
            // gives n = 100 + 80 + 20 = 200 and o = 68, and a 40 px layout sits (68 - 40) / 2 = 14
            // down.
            if (danmaku.B != 0) {
                danmaku.n = staticLayout.getWidth() + minWidth + paddingX;
                danmaku.o = height;
                textOffsetY = (int) (danmaku.o - staticLayout.getHeight()) / 2;
            } else {
                // B of 0 puts paddingX on both sides and a fixed 8 px above and below, so 100 px
                // wide, 30 px tall text gives n = 140 and o = 46.
                danmaku.n = staticLayout.getWidth() + paddingX + paddingX;
                textOffsetY = 8;
                danmaku.o = staticLayout.getHeight() + textOffsetY * 2;
            }
        }

    }

    @Override
    public void a(master.flame.danmaku.b.a.c danmaku, String lineText, Canvas canvas, float left, float top,
            TextPaint paint, boolean fromWorkerThread) {
        // The paddingX shift matches the side padding added to n while measuring.
        super.a(danmaku, lineText, canvas, left + paddingX, top + itemTextOffsetY(danmaku, paint), paint,
                fromWorkerThread);
    }

    private int itemTextOffsetY(master.flame.danmaku.b.a.c danmaku, TextPaint paint) {
        // 8 matches the fixed offset of the measure step's B-of-0 branch; otherwise the text is
        // laid out again and centred in o, so a 36 px layout in o = 68 starts 16 px down.
        if (danmaku.B == 0 || danmaku.b_3 == null) {
            return 8;
        }
        StaticLayout staticLayout = new StaticLayout(danmaku.b_3, paint,
                (int) Math.ceil(StaticLayout.getDesiredWidth(danmaku.b_3, paint)),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return (int) (danmaku.o - staticLayout.getHeight()) / 2;
    }

    @Override
    public void a(master.flame.danmaku.b.a.c danmaku, Canvas canvas, float left, float top) {
        int type = danmaku.B;
        // B of 1 or 2 stretches a bubble drawable over n by o; any other B, including non-zero
        // values measured with the fixed height, gets a rounded rectangle inset 5 px on each side.
        if(type == 1){
            RectF bgRect = new RectF(left, top, left + danmaku.n, top + danmaku.o);
            drawBubble(canvas, R.drawable.bubble_dan_kiss, bgRect);
        }else if(type == 2){
            RectF bgRect = new RectF(left, top, left + danmaku.n, top + danmaku.o);
            drawBubble(canvas, R.drawable.bubble_dan_hand, bgRect);
        }else{
            paint.setColor(0x40000000);
            canvas.drawRoundRect(new RectF(left + 5, top + 5, left + danmaku.n - 5, top + danmaku.o
                    - 5), radius, radius, paint);
        }
    }

    /**
     * 根据资源文件与矩形区域绘制九宫格
     */
    public void drawBubble(Canvas canvas, int drawResId, RectF bgRect) {
        // The resource is decoded again on every call; nothing is cached between draws.
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(AppManager.getInstance().getContext().getResources(), drawResId);
        NinePatch ninePatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
        ninePatch.draw(canvas, bgRect);
    }

}
