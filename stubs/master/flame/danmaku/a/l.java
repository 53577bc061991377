// Stand-in for the DanmakuFlameMaster library (bullet comments over video), which no registry
// serves, under the names the app uses. Nothing is drawn: the view keeps its danmakus, its state
// and its clock, and tells its callback when it is prepared.
package master.flame.danmaku.a;

import master.flame.danmaku.b.a.c;

/** A view that shows danmakus. */
public interface l {
    void setCallback(d.a_2 callback);

    /** Prepares the danmakus the parser loads, with the context. */
    void a(master.flame.danmaku.b.b.a_2 parser, master.flame.danmaku.b.a.a.c context);

    /** Whether drawing is cached. */
    void a(boolean enabled);

    void a(c danmaku);

    /** The danmaku changed and is measured again when remeasure is set. */
    void a(c danmaku, boolean remeasure);

    /** Moves the clock to time, ms. */
    void a(long time);

    /** Whether it is prepared. */
    boolean a();

    /** Whether it is paused. */
    boolean b();

    void c();

    /** Removes every danmaku. */
    void d();

    void e();

    void f();

    void g();

    void h();

    void i();

    long getCurrentTime();
}
