/*
 * Lays out and draws gift-style danmaku items, choosing the behaviour by each item's B value. B 1
 * and 8 start their text after kissMarginLeft. B 2 to 6, 9 and 10 leave avatarHeight before the
 * text. Any other value gets an n of 0 and draws nothing. Drawing paints a nine-patch bubble, a
 * circular avatar when the loader can create one, the text, and an outlined "x" count when giftNum
 * exceeds 1. Layout stores positionX and positionY on the item's DanmakuAvatarLoader for the draw
 * methods to reuse. The sizes come from dimension resources loaded in the constructor.
 */
package com.baidu.image.widget.video.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.baidu.image.appwidget.R;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import master.flame.danmaku.a.l;

public class GiftDanMuRenderer extends master.flame.danmaku.b.a.a.j {

    l danmuView;

    Context context;

    /**
     *弹幕框高度
     */
    private int danmuHeight;

    /**
     * 头像高度
     */
    public static int avatarHeight;

    /**
     * 我点的kiss布局左边的padding
     */
    private int kissMarginLeft;

    /**
     * 内容框右边的padding
     */
    private int contentMarginRight;

    /**
     * 礼物个数左边的padding
     */
    private int giftNumMarginLeft;

    /**
     * 礼物个数字体大小
     */
    private int giftNumTextSize;

    /**
     * 礼物个数文字高度
     */
    private int giftNumTextHeight;

    /**
     * Outline paint: drawn under giftNumPaint with the same text and position, it gives the count
     * a white stroke 4 pixels wide.
     */
    private Paint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private Paint giftNumPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public GiftDanMuRenderer(Context context, l danmuView) {
        this.context = context;
        this.danmuView = danmuView;

        // Dimensions load before the paints are configured, because giftNumTextSize sets both text
        // sizes.
        loadDimensions();

        strokePaint.setStrokeWidth(4);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setTextSize(giftNumTextSize);
        strokePaint.setStyle(Paint.Style.STROKE);

        giftNumPaint.setColor(context.getResources().getColor(R.color.app_theme_color));
        giftNumPaint.setTextSize(giftNumTextSize);

        Paint.FontMetrics fm = giftNumPaint.getFontMetrics();
        // Height of one count line. For example, ascent -30 and descent 8 give ceil(38) + 2 = 40.
        giftNumTextHeight = (int)(Math.ceil(fm.descent - fm.ascent) + 2);
    }

    private void loadDimensions() {
        // load dimensions from resources
        danmuHeight = context.getResources().getDimensionPixelSize(R.dimen.danmu_height);
        avatarHeight = context.getResources().getDimensionPixelSize(R.dimen.avata_height);
        kissMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.kiss_magin_left);
        contentMarginRight = context.getResources().getDimensionPixelSize(R.dimen.contont_magin_right);
        giftNumMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.gift_num_magin_left);
        giftNumTextSize = context.getResources().getDimensionPixelSize(R.dimen.gift_num_text_size);
    }

    @Override
    public void a (master.flame.danmaku.b.a.c item, TextPaint paint, boolean fromWorkerThread) {
        if(d!=null)
            d.a(item, fromWorkerThread);
        // Dispatch by B; the text-drawing a(...) below uses the same grouping to choose its
        // drawer.
        switch (item.B) {
            case 1:
            case 8:
                layoutGiftSingle(item, paint);
                break;
            case 9:
            case 2:
            case 6:
            case 3:
            case 4:
            case 5:
            case 10:
                layoutGiftWithAvatar(item, paint);
                break;
            default:
                layoutDefault(item, paint);
                break;
        }
    }

    /**
     * 类型1、8的弹幕布局，文字从kiss边距处开始
     */
    public void layoutGiftSingle(master.flame.danmaku.b.a.c item, TextPaint paint) {
        // Every layout path sets o to danmuHeight. positionY is then (o - text height) / 2, so o
        // 60 and text height 30 give 15.
        item.o = danmuHeight;

        DanmakuAvatarLoader contentLoader = (DanmakuAvatarLoader)item.C;
        contentLoader.danmakuView = this.danmuView;

        item.o = danmuHeight;
        StaticLayout staticLayout = new StaticLayout(item.b_3.toString(), paint,
                (int)Math.ceil(StaticLayout.getDesiredWidth(item.b_3, paint)),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        // n sums the left margin, text width and right margin, for example 20 + 100 + 10 = 130.
        // positionX keeps this value before any count is added, and the count text is drawn from
        // there.
        item.n = kissMarginLeft + staticLayout.getWidth() + contentMarginRight;
        contentLoader.positionX = item.n;

        // layout text
        contentLoader.positionY = (item.o - staticLayout.getHeight())/2.0f;

        float giftNumWith = 0;
        // A count of 1 or less adds nothing. A count of 3 measures "x3" and adds its width plus
        // giftNumMarginLeft to n.
        if(contentLoader.protocol.getGiftNum() > 1) {
            giftNumWith = giftNumPaint.measureText("x" + contentLoader.protocol.getGiftNum());
        }
        if(giftNumWith>0)
            item.n = giftNumWith + item.n + giftNumMarginLeft;
    }

    /**
     * 文字左侧留出头像宽度的弹幕布局
     */
    public void layoutGiftWithAvatar(master.flame.danmaku.b.a.c item, TextPaint paint) {
        item.o = danmuHeight;

        DanmakuAvatarLoader contentLoader = (DanmakuAvatarLoader)item.C;
        contentLoader.danmakuView = this.danmuView;
        item.o = danmuHeight;
        StaticLayout staticLayout = new StaticLayout(item.b_3.toString(), paint,
                (int)Math.ceil(StaticLayout.getDesiredWidth(item.b_3, paint)),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        // Same sum as layoutGiftSingle, with avatarHeight as the left part, for example 48 + 100 +
        // 10 = 158.
        item.n = avatarHeight + staticLayout.getWidth() + contentMarginRight;
        contentLoader.positionX = item.n;

        // layout text
        contentLoader.positionY = (item.o - staticLayout.getHeight()) / 2.0f;

        float giftNumWith = 0;
        if(contentLoader.protocol.getGiftNum() > 1) {
            giftNumWith = giftNumPaint.measureText("x" + contentLoader.protocol.getGiftNum());
        }
        if(giftNumWith>0)
            item.n = giftNumWith + item.n + giftNumMarginLeft;
    }

    /**
     * 其他类型的弹幕不占宽度
     */
    public void layoutDefault(master.flame.danmaku.b.a.c item, TextPaint paint) {
        // These items get an n of 0 and the common o. The bubble and text draws below return
        // without drawing anything for them.
        item.n = 0;
        item.o = danmuHeight;
    }

    @Override
    public void a(master.flame.danmaku.b.a.c item, Canvas canvas, float left, float top) {
        // Each handled B value maps to one bubble drawable. Any other value returns before
        // anything is drawn, the avatar included.
        int bubbleDrawableResId;
        switch (item.B) {
            case 9:
                bubbleDrawableResId = R.drawable.bubble_dan_food;
                break;
            case 2:
                bubbleDrawableResId = R.drawable.bubble_dan_hand;
                break;
            case 10:
                bubbleDrawableResId = R.drawable.bubble_dan_doghole;
                break;
            case 6:
                bubbleDrawableResId = R.drawable.bubble_dan_ring;
                break;
            case 4:
                bubbleDrawableResId = R.drawable.bubble_dan_brick;
                break;
            case 5:
                bubbleDrawableResId = R.drawable.bubble_dan_whip;
                break;
            case 1:
                bubbleDrawableResId = R.drawable.bubble_dan_kiss;
                break;
            case 8:
                bubbleDrawableResId = R.drawable.bubble_dan_heart;
                break;
            case 3:
                bubbleDrawableResId = R.drawable.bubble_dan_stick;
                break;
            default:
                return;
        }

        DanmakuAvatarLoader loader = (DanmakuAvatarLoader)item.C;
        // The bubble covers positionX by o from (left, top), so it ends where the count text area
        // begins.
        drawBubble(canvas, bubbleDrawableResId,
                new RectF(left, top, left + loader.positionX, top + item.o));

        // draw avatar
        CircleAvatarDrawable avatar = loader.createAvatarDrawable();
        if(avatar!=null) {
            // Vertical offset: danmuHeight 60 and avatarHeight 40 give 10. Save and restore keep
            // the translate from moving later drawing.
            int avatarTopMargin = (danmuHeight - avatarHeight) /2 ;

            canvas.save();
            canvas.translate(0, avatarTopMargin);
            avatar.draw(canvas);
            canvas.restore();

            // After one draw the avatar bitmap is recycled and its callback cleared, so each draw
            // needs a fresh drawable from createAvatarDrawable.
            Bitmap icon = avatar.getBitmap();
            if(icon!=null) {
                icon.recycle();
                avatar.setCallback(null);
            }
        }
    }

    /**
     * Decodes the resource on every call and draws it as a nine-patch stretched to rectF, using
     * the bitmap's own chunk. It recycles the bitmap right after. The resource must be a compiled
     * nine-patch, or the chunk is null.
     */
    public void drawBubble(Canvas canvas, int bubbleDrawable, RectF rectF) {

        Bitmap bubble = BitmapFactoryInstrumentation.decodeResource(context.getResources(), bubbleDrawable);
        NinePatch ninePath = new NinePatch(bubble, bubble.getNinePatchChunk(), null);
        ninePath.draw(canvas, rectF);
        bubble.recycle();
    }

    @Override
    public void a(master.flame.danmaku.b.a.c danmaku, String lineText, Canvas canvas, float left, float top,
            TextPaint paint, boolean fromWorkerThread) {

        // Only the B values that have a bubble get text; others draw nothing here.
        switch (danmaku.B) {
            case 9:
            case 2:
            case 6:
            case 3:
            case 4:
            case 5:
            case 10:
                drawAvatarGiftText(danmaku, canvas, left, top, paint, fromWorkerThread);
                break;
            case 1:
            case 8:
                drawGiftText(danmaku, canvas, left, top, paint);
                break;
        }
    }

    /**
     * Text starts kissMarginLeft into the item at positionY. The count is drawn twice at the same
     * spot, outline first and then fill, so the fill sits on top.
     */
    private void drawGiftText(master.flame.danmaku.b.a.c danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        DanmakuAvatarLoader contentLoader = (DanmakuAvatarLoader)danmaku.C;

        // draw text
        canvas.drawText(danmaku.b_3.toString(), left + kissMarginLeft,
                top + contentLoader.positionY, paint);

        if(contentLoader.protocol.getGiftNum() > 1) {
            // (danmuHeight - giftNumTextHeight) / 2, so 60 and 40 give 10, added to top to give
            // the count's baseline.
            int top_gift_text = (danmuHeight - giftNumTextHeight)/2;
            String giftNumStr = "x" + contentLoader.protocol.getGiftNum();
            canvas.drawText(giftNumStr, contentLoader.positionX + giftNumMarginLeft,
                    top + top_gift_text, strokePaint);
            canvas.drawText(giftNumStr, contentLoader.positionX + giftNumMarginLeft,
                    top + top_gift_text, giftNumPaint);
        }
    }

    private void drawAvatarGiftText(master.flame.danmaku.b.a.c danmaku, Canvas canvas, float left, float top,
                                    TextPaint paint, boolean fromWorkerThread) {
        DanmakuAvatarLoader contentLoader = (DanmakuAvatarLoader)danmaku.C;

        // Text starts after avatarHeight plus giftNumMarginLeft. The count follows the same
        // outline-then-fill order as drawGiftText.
        canvas.drawText(danmaku.b_3.toString(), left + avatarHeight + + giftNumMarginLeft,
                top + contentLoader.positionY, paint);

        if(contentLoader.protocol.getGiftNum() > 1) {
            int top_gift_text = (danmuHeight - giftNumTextHeight)/2;
            String giftNumStr = "x" + contentLoader.protocol.getGiftNum();
            canvas.drawText(giftNumStr, contentLoader.positionX + giftNumMarginLeft,
                    top + top_gift_text, strokePaint);
            canvas.drawText(giftNumStr, contentLoader.positionX + giftNumMarginLeft,
                    top + top_gift_text, giftNumPaint);
        }
    }
}
