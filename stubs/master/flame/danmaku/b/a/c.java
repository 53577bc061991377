// Stand-in for the DanmakuFlameMaster library (bullet comments over video), which no registry
// serves, under the names the app uses. Nothing is drawn: the view keeps its danmakus, its state
// and its clock, and tells its callback when it is prepared.
package master.flame.danmaku.b.a;

/** One danmaku: when it shows, what it says, how it looks and where it is. */
public class c {
    /** Time to show, ms. */
    public long a;
    /** Text. */
    public CharSequence b_3;
    /** Text colour. */
    public int e;
    /** Text size. */
    public float j;
    /** Padding. */
    public int l;
    /** Border colour. */
    public int m;
    /** Measured width and height. */
    public float n;
    public float o;
    /** Index in its list. */
    public int q;
    /** Whether it is live, added while playing. */
    public boolean u;
    /** Priority. */
    public int w;
    /** Whether it is drawn without its background. */
    public boolean y;
    /** The app's type of danmaku. */
    public int B;
    /** The app's tag. */
    public Object C;
    /** The drawing cache. */
    public Object D;
    public e timer;

    /** Sets the clock it runs on. */
    public void a(e timer) {
        this.timer = timer;
    }
}
