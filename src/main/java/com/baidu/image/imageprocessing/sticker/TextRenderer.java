/*
 * Renders a sticker bitmap that combines a source picture with text, choosing the layout by mode.
 * Mode 0 keeps the source size and stacks every text through drawText. Mode 1 places the first
 * text to the left of a right-aligned picture, mode 2 places it above a bottom-centred picture,
 * and any other mode returns null. Each branch records the text's bounds in bitmap coordinates in
 * its TextDesc, so the hit test can match touches later.
 */
package com.baidu.image.imageprocessing.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.FloatMath;

import com.baidu.image.framework.utils.ScreenUtils;

public class TextRenderer {
    /**
     * The previous description, or null, supplies a top offset. The canvas translation made here
     * is never undone, because save and restore only come after drawing, so offsets accumulate
     * across calls on the same canvas.
     */
    private static void drawText(TextDesc last, TextDesc current, int width,
            int height, Canvas canvas) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor(current.getTextColor()));
        textPaint.setTextSize(current.getTextSize());
        String text = current.getText();

        int posX = current.getPosX();
        int posY = current.getPosY();

        Alignment alignment = Alignment.ALIGN_NORMAL;
        // Gravity 1 in either field centres the lines horizontally within the layout width.
        if (1 == current.getGravity() || 1 == current.getLayoutGravity())
            alignment = Alignment.ALIGN_CENTER;
        int myMaxWidth;
        // A max width of 0 means "to the right edge minus padding", with negative x clamped.
        // Example: width 400, posX 50, padding 20 gives 330.
        if (current.getMaxWidth() != 0) {
            myMaxWidth = current.getMaxWidth();
        } else {
            myMaxWidth = width - current.getPaddingRight()
                    - Math.max(0, posX);
        }
        StaticLayout staticLayout = new StaticLayout(text, textPaint,
                myMaxWidth, alignment, 1.0F, 0.0F, true);
        // Layout gravity 1 centres the block vertically, e.g. height 300 with a layout 100 tall
        // gives posY 100.
        if (1 == current.getLayoutGravity()) {
            posY = (height - staticLayout.getHeight()) / 2;
        }
        // A non-zero max height centres the text in that box, e.g. a max height of 120 with a
        // layout 80 tall adds 20.
        if (current.getMaxHeight() != 0) {
            posY += (current.getMaxHeight() - staticLayout.getHeight()) / 2;
        }
        int lastTop = posY;
        if (last != null) {
            // The previous top plus this posY equals the accumulated vertical translation, so the
            // bounds match where the text actually lands.
            lastTop = (int) last.getBounds().top + posY;
        }
        current.setBounds(new RectF(Math.max(0, posX), lastTop, myMaxWidth
                + Math.max(0, posX), lastTop + staticLayout.getHeight()));
        canvas.translate(posX, posY);
        staticLayout.draw(canvas);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
    }

    /**
     * Returns the widest laid-out line rounded up, which sizes bitmaps to the text rather than to
     * the full layout width.
     */
    private static int measureWidth(StaticLayout staticLayout) {
        int lineCount = staticLayout.getLineCount();
        CharSequence text = staticLayout.getText();
        float max = 0.0F;
        for (int i = 0; i < lineCount; i++) {
            max = Math.max(max, staticLayout.getLineWidth(i));
        }

        return (int) FloatMath.ceil(max);
    }

    public static Bitmap renderSticker(Bitmap sourceBitmap, TextDesc[] texts,
            int mode) {
        Bitmap bitmap;
        switch (mode) {
        case 0:
            int w0 = sourceBitmap.getWidth();
            int h0 = sourceBitmap.getHeight();
            bitmap = Bitmap.createBitmap(w0, h0, Bitmap.Config.ARGB_8888);
            Canvas canvas0 = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setDither(true);
            paint.setFilterBitmap(true);
            canvas0.drawBitmap(
                    sourceBitmap,
                    new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap
                            .getHeight()), new Rect(0, 0, w0, h0),
                    paint);
            // Each text after the first is handed its predecessor, so its bounds follow the
            // stacked translation.
            for (int i = 0; i < texts.length; i++) {
                TextDesc last = null;
                if (i > 0) {
                    last = texts[i - 1];
                }
                TextRenderer.drawText(last, texts[i], w0, h0, canvas0);
            }
            break;
        case 1:
            TextDesc content = texts[0];
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.parseColor(content.getTextColor()));
            textPaint.setTextSize(content.getTextSize());
            String text = content.getText();
            // The text wraps within two-thirds of the screen width.
            int width = ScreenUtils.getScreenWidth() * 2 / 3;
            StaticLayout staticLayout = new StaticLayout(text, textPaint,
                    width, Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
            int textWidth = TextRenderer.measureWidth(staticLayout);
            int gap = 10;
            // Example: a 200x100 picture with text 150 wide gives w1 = 100 + 150 + 10 = 260, and
            // the picture is drawn from x = 60.
            int w1 = sourceBitmap.getWidth() / 2 + textWidth + gap;
            int h1 = sourceBitmap.getHeight();
            bitmap = Bitmap.createBitmap(w1, h1, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(bitmap);
            Paint paint1 = new Paint();
            paint1.setDither(true);
            paint1.setFilterBitmap(true);
            canvas1.drawBitmap(sourceBitmap, w1 - sourceBitmap.getWidth(),
                    0.0F, paint1);

            // Centred lines start at (width - textWidth) / 2, so shifting left by dx puts the
            // widest line at x = gap. The dy value puts the text's bottom a gap above the bitmap's
            // bottom.
            int dx = (width - textWidth) / 2 - gap;
            int dy = h1 - staticLayout.getHeight() - gap;
            canvas1.translate((float) -dx, (float) dy);
            content.setBounds(new RectF(0.0F, dy, textWidth, dy
                    + staticLayout.getHeight()));
            staticLayout.draw(canvas1);
            canvas1.save(Canvas.ALL_SAVE_FLAG);
            canvas1.restore();
            break;
        case 2:
            TextDesc desc1 = texts[0];
            TextPaint textPaint2 = new TextPaint();
            textPaint2.setColor(Color.parseColor(desc1.getTextColor()));
            textPaint2.setTextSize(desc1.getTextSize());
            String text2 = desc1.getText();
            int lineWidth = ScreenUtils.getScreenWidth() * 2 / 3;
            StaticLayout staticLayout2 = new StaticLayout(text2, textPaint2,
                    lineWidth, Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
            int tw2 = TextRenderer.measureWidth(staticLayout2);

            int gap2 = 6;
            // The bitmap is as wide as the wider of text and picture, and as tall as both plus a
            // 6-pixel gap above and below the text.
            int w = Math.max(tw2, sourceBitmap.getWidth());
            int h = sourceBitmap.getHeight() + staticLayout2.getHeight() + gap2
                    * 2;

            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmap);
            Paint paint2 = new Paint();
            paint2.setDither(true);
            paint2.setFilterBitmap(true);
            canvas2.drawBitmap(sourceBitmap, (w - sourceBitmap.getWidth()) / 2,
                    h - sourceBitmap.getHeight(), paint2);
            // Shifts the centre of the layout from lineWidth/2 onto w/2. Example: lineWidth 720
            // and w 300 shift by -210.
            canvas2.translate(-((lineWidth - w) / 2), 0);
            // Wider text spans the whole bitmap width. Otherwise it is centred, e.g. w 300 and
            // text 200 give bounds from 50 to 250.
            if (tw2 > sourceBitmap.getWidth())
                desc1.setBounds(new RectF(0.0F, 0.0F, tw2, staticLayout2
                        .getHeight()));
            else
                desc1.setBounds(new RectF((w - tw2) / 2, 0.0F, (tw2 + w)/2, staticLayout2
                        .getHeight()));
            staticLayout2.draw(canvas2);
            canvas2.save(Canvas.ALL_SAVE_FLAG);
            canvas2.restore();
            break;
        default:
            bitmap = null;
            break;
        }

        return bitmap;
    }
}
