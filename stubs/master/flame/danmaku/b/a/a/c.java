// Stand-in for the DanmakuFlameMaster library (bullet comments over video), which no registry
// serves, under the names the app uses. Nothing is drawn: the view keeps its danmakus, its state
// and its clock, and tells its callback when it is prepared.
package master.flame.danmaku.b.a.a;

import java.util.Map;

/** The settings danmakus are made and shown with. */
public class c {
    public final DanmakuFactory t = new DanmakuFactory();
    int style;
    boolean duplicateMerging;
    j drawer;
    Map<Integer, Integer> maxLines;
    Map<Integer, Boolean> preventOverlapping;

    public static c a() {
        return new c();
    }

    /** Sets the text style and its values. */
    public c a(int style, float[] values) {
        this.style = style;
        return this;
    }

    public c a(boolean duplicateMerging) {
        this.duplicateMerging = duplicateMerging;
        return this;
    }

    /** Sets how much faster than normal danmakus scroll; this stand-in keeps no speed. */
    public c b(float speedFactor) {
        return this;
    }

    /** Sets the text scale; this stand-in keeps no scale. */
    public c a(float textScale) {
        return this;
    }

    /** Sets the drawer and the proxy it hands each danmaku to. */
    public c a(j drawer, b.a_2 proxy) {
        this.drawer = drawer;
        drawer.d = proxy;
        return this;
    }

    /** Sets the drawer and the proxy that prepares each danmaku's text. */
    public c a(j drawer, b_2.a_2 proxy) {
        this.drawer = drawer;
        drawer.c = proxy;
        return this;
    }

    /** Sets the most lines for each kind. */
    public c a(Map<Integer, Integer> maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    /** Sets the kinds whose danmakus may not overlap. */
    public c b(Map<Integer, Boolean> preventOverlapping) {
        this.preventOverlapping = preventOverlapping;
        return this;
    }
}
