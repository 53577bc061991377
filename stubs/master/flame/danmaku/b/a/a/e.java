// Stand-in for the DanmakuFlameMaster library (bullet comments over video), which no registry
// serves, under the names the app uses. Nothing is drawn: the view keeps its danmakus, its state
// and its clock, and tells its callback when it is prepared.
package master.flame.danmaku.b.a.a;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.b.a.c;
import master.flame.danmaku.b.a.l;

/** Danmakus in time order. */
public class e implements l {
    final List<c> items = new ArrayList<c>();

    @Override
    public synchronized boolean a(c danmaku) {
        if (danmaku == null) {
            return false;
        }
        int i = items.size();
        while (i > 0 && items.get(i - 1).a > danmaku.a) {
            i--;
        }
        items.add(i, danmaku);
        return true;
    }
}
