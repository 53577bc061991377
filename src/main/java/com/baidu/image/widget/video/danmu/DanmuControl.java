/*
 * Builds the danmaku configuration once, at construction: the dp dimensions are converted to
 * pixels, then a fresh config gets a background style, ControlTextCleaner as text cleaner, and
 * per-type maps. ColorBackgroundStyle leaves measuring to its superclass, draws no text of its
 * own, and paints a rounded rectangle whose color follows the item's y and w, inset by the
 * converted padding.
 */
package com.baidu.image.widget.video.danmu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.baidu.image.utils.ScreenUtils;

import java.util.HashMap;

import master.flame.danmaku.b.a.a.j;

/**
 * 弹幕控制器
 */
public class DanmuControl {

    private Context context;

    private int textSize = 18;
    private int outlineWidth = 18;
    private float spacing = 10;
    private int marginTop = 8;
    private int padding = 7;
    private int cornerRadius = 11;

    private final int scrollType = 1;
    private final int topType = 2;

    private master.flame.danmaku.b.a.a.c config;

    /**
     * Field initialisation runs before the constructor body, so the cleaner exists when initConfig
     * passes it to the config.
     */
    private master.flame.danmaku.b.a.a.b_2.a_2 textCleaner = new ControlTextCleaner(this);

    public DanmuControl(Context context) {
        this.context = context;
        // Conversion runs before anything draws, so padding and cornerRadius are pixel values by
        // the time ColorBackgroundStyle uses them.
        scaleDimensions();
        initConfig();
    }

    private void scaleDimensions() {
        this.textSize = ScreenUtils.dpToPx(textSize);
        this.outlineWidth = ScreenUtils.dpToPx(outlineWidth);
        this.marginTop = ScreenUtils.dpToPx(marginTop);
        this.padding = ScreenUtils.dpToPx(padding);
        this.cornerRadius = ScreenUtils.dpToPx(cornerRadius);
        this.spacing = ScreenUtils.dpToPx(spacing);
    }

    private void initConfig() {
        HashMap<Integer, Integer> maxLines = new HashMap<>();
        // Both maps are keyed by type: scrollType (1) maps to 2 in maxLines, and types 1 and 5 map
        // to true in ovAllow.
        maxLines.put(scrollType, 2);
        HashMap<Integer, Boolean> ovAllow = new HashMap<>();
        ovAllow.put(scrollType, true);
        ovAllow.put(5, true);
        config = master.flame.danmaku.b.a.a.c.a();
        config.a(0, new float[] {})
                .a(false)
                .b(1.2F)
                .a(1.2F)
                .a(new ColorBackgroundStyle(), textCleaner)
                .a(maxLines)
                .b(ovAllow);

        // Runs after the chained setters, so it receives the config with style, cleaner and both
        // maps already set.
        config.t.a(config);
    }

    private class ColorBackgroundStyle extends j {
        final Paint paint = new Paint();
        
        @Override
        public void a(master.flame.danmaku.b.a.c danmaku, TextPaint paint, boolean fromWorkerThread) {
            super.a(danmaku, paint, fromWorkerThread);
        }
        
        @Override
        public void a(master.flame.danmaku.b.a.c danmaku, String lineText, Canvas canvas, float x, float y, Paint paint) {

        }

        @Override
        public void a(master.flame.danmaku.b.a.c danmaku, Canvas canvas, float left, float top) {
            paint.setAntiAlias(true);
            
            // y set to true always wins with 0x00000000; otherwise w of 1 or 2 picks one of two
            // colors, and any other w gets 0XB2000000.
            if(!danmaku.y && danmaku.w == 1){
                paint.setColor(0XFFFF5A93);
            }else if(!danmaku.y && danmaku.w == 2){
                if(danmaku.w != 0){
                    paint.setColor(0XFFFF815A);
                }
            }else{
                paint.setColor( 0XB2000000 );
            }
            
            if(danmaku.y){
                paint.setColor(0X00000000);
            }
            
            // The rectangle is inset by padding at top and left but reaches 6 px further at right
            // and bottom; with padding 14 px and n = 200 it spans left + 14 to left + 192.
            canvas.drawRoundRect(new RectF(left + padding, top + padding, left + danmaku.n
                    - padding + 6, top + danmaku.o - padding + 6), cornerRadius, cornerRadius,
                    paint);
        }
    }
}
