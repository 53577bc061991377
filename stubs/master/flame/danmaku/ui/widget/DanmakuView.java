// Stand-in for the DanmakuFlameMaster library (bullet comments over video), which no registry
// serves, under the names the app uses. Nothing is drawn: the view keeps its danmakus, its state
// and its clock, and tells its callback when it is prepared.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.a.d;
import master.flame.danmaku.a.l;
import master.flame.danmaku.b.a.c;
import master.flame.danmaku.b.a.e;

public class DanmakuView extends View implements l {
    private final e timer = new e();
    private d.a_2 callback;
    private master.flame.danmaku.b.a.l danmakus;
    private master.flame.danmaku.b.a.a.c context;
    private boolean prepared;
    private boolean paused = true;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCallback(d.a_2 callback) {
        this.callback = callback;
    }

    @Override
    public void a(master.flame.danmaku.b.b.a_2 parser, master.flame.danmaku.b.a.a.c context) {
        this.context = context;
        danmakus = parser.a(timer, context);
        post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.a();
                }
            }
        });
    }

    @Override
    public void a(boolean enabled) {
    }

    @Override
    public void a(c danmaku) {
        if (danmakus != null) {
            danmaku.a(timer);
            danmakus.a(danmaku);
        }
    }

    @Override
    public void a(c danmaku, boolean remeasure) {
        invalidate();
    }

    @Override
    public void a(long time) {
        timer.a = time;
        paused = false;
    }

    @Override
    public boolean a() {
        return prepared;
    }

    @Override
    public boolean b() {
        return paused;
    }

    /** Pauses. */
    @Override
    public void c() {
        paused = true;
    }

    @Override
    public void d() {
        if (context != null) {
            danmakus = new master.flame.danmaku.b.a.a.e();
        }
    }

    /** Resumes. */
    @Override
    public void e() {
        paused = false;
    }

    /** Starts again from the beginning. */
    @Override
    public void f() {
        timer.a = 0;
        paused = false;
    }

    /** Releases the view. */
    @Override
    public void g() {
        i();
        danmakus = null;
        callback = null;
    }

    /** Starts from the clock's time. */
    @Override
    public void h() {
        paused = false;
    }

    /** Stops. */
    @Override
    public void i() {
        prepared = false;
        paused = true;
    }

    @Override
    public long getCurrentTime() {
        return timer.a;
    }
}
