// Stand-in for the DanmakuFlameMaster library (bullet comments over video), which no registry
// serves, under the names the app uses. Nothing is drawn: the view keeps its danmakus, its state
// and its clock, and tells its callback when it is prepared.
package master.flame.danmaku.a;

/** Runs the drawing of a danmaku view. */
public class d {

    /** Told of the view's progress. */
    public interface a_2 {
        /** The view is prepared. */
        void a();

        void b();

        /** A danmaku was shown. */
        void a(master.flame.danmaku.b.a.c danmaku);

        /** The clock moved. */
        void a(master.flame.danmaku.b.a.e timer);
    }
}
