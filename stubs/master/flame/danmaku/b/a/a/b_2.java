// Stand-in for the DanmakuFlameMaster library (bullet comments over video), which no registry
// serves, under the names the app uses. Nothing is drawn: the view keeps its danmakus, its state
// and its clock, and tells its callback when it is prepared.
package master.flame.danmaku.b.a.a;

/** Prepares a danmaku's text before it is measured. */
public abstract class b_2 {

    /** Told before a danmaku is drawn and when its resources go. */
    public abstract static class a_2 {
        public abstract void a(master.flame.danmaku.b.a.c danmaku, boolean fromWorkerThread);

        public abstract void a(master.flame.danmaku.b.a.c danmaku);
    }
}
