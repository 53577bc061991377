// Stand-in for the DanmakuFlameMaster library (bullet comments over video), which no registry
// serves, under the names the app uses. Nothing is drawn: the view keeps its danmakus, its state
// and its clock, and tells its callback when it is prepared.
package master.flame.danmaku.b.a.a;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.b.a.c;

/** A drawer of danmakus whose subclasses measure, paint the background and draw the text. */
public abstract class j extends b {
    /** The proxy the context was given with this drawer. */
    protected b.a_2 d;

    /** Measures the danmaku into its n and o. */
    public abstract void a(c danmaku, TextPaint paint, boolean fromWorkerThread);

    public abstract void a(c danmaku, Canvas canvas, float left, float top);

    public abstract void a(c danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint,
            boolean fromWorkerThread);
}
