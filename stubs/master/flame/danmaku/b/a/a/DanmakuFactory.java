// Stand-in for the DanmakuFlameMaster library (bullet comments over video), which no registry
// serves, under the names the app uses. Nothing is drawn: the view keeps its danmakus, its state
// and its clock, and tells its callback when it is prepared.
package master.flame.danmaku.b.a.a;

import master.flame.danmaku.b.a.c;

/** Makes danmakus of a kind. */
public class DanmakuFactory {

    /** A new danmaku of this kind (1 scrolls right to left). */
    public c a(int type, master.flame.danmaku.b.a.a.c context) {
        return new c();
    }

    /** Applies the context's changed settings; this stand-in keeps no made danmakus to update. */
    public void a(master.flame.danmaku.b.a.a.c context) {
    }
}
