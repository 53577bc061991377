// Stand-in for the DanmakuFlameMaster library (bullet comments over video), which no registry
// serves, under the names the app uses. Nothing is drawn: the view keeps its danmakus, its state
// and its clock, and tells its callback when it is prepared.
package master.flame.danmaku.b.b;

import master.flame.danmaku.b.a.e;
import master.flame.danmaku.b.a.l;

/** Loads the danmakus to show; subclasses make them in a(). */
public abstract class a_2 {
    /** The clock, set when the view is prepared. */
    protected e e;
    /** The context, set when the view is prepared. */
    protected master.flame.danmaku.b.a.a.c k;

    protected abstract l a();

    /** Makes the danmakus with the view's clock and context. */
    public l a(e timer, master.flame.danmaku.b.a.a.c context) {
        this.e = timer;
        this.k = context;
        return a();
    }
}
