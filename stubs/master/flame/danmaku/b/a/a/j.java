// Stand-in for the DanmakuFlameMaster library (bullet comments over video), which no registry
// serves, under the names the app uses. Nothing is drawn: the view keeps its danmakus, its state
// and its clock, and tells its callback when it is prepared.
package master.flame.danmaku.b.a.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.b.a.c;

/** A drawer of danmakus whose subclasses measure, paint the background and draw the text. */
public abstract class j extends b {
    /** The proxy the context was given with this drawer. */
    protected b.a_2 d;
    /** The text-preparing proxy, when the context was given one. */
    protected b_2.a_2 c;

    /** Measures the danmaku's text into its n and o. */
    public void a(c danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (danmaku.b_3 != null) {
            danmaku.n = paint.measureText(danmaku.b_3.toString());
            danmaku.o = paint.getFontSpacing();
        }
    }

    public abstract void a(c danmaku, Canvas canvas, float left, float top);

    public void a(c danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint,
            boolean fromWorkerThread) {
        a(danmaku, lineText, canvas, left, top, (Paint) paint);
    }

    /** Draws one line of text with its top at top. */
    public void a(c danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        if (lineText != null) {
            canvas.drawText(lineText, left, top - paint.ascent(), paint);
        }
    }
}
