/*
 * Builds each presenter around a bare view, pushes values to it through the framework event bus,
 * and checks the view's visibility and text afterwards. The deliver helper posts a value under the
 * presenter's identity key, as an operation owned by that presenter would. The answer and total
 * helpers build the response objects. The assertions follow each delivery without idling any
 * looper, so they rely on the bus delivering on the calling thread.
 */
package com.baidu.image.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.event.EventKeyedValue;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.NewsTotalNum;
import com.baidu.image.protocol.indexfollownotice.Data;
import com.baidu.image.protocol.indexfollownotice.IndexFollowNoticeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The main screen's badges follow the answers that reach their presenters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowNewsPresenterTest {

    @Test
    public void followTabTipShowsOnlyWhileFollowedUsersHaveNewPosts() {
        ImageView tip = new ImageView(RuntimeEnvironment.getApplication());
        tip.setVisibility(View.GONE);
        FollowNewsPresenter presenter = new FollowNewsPresenter(tip);

        // A success with 3 new posts shows the tip.
        deliver(presenter, answer(0, 3));
        assertEquals(View.VISIBLE, tip.getVisibility());
        // A failed answer leaves the tip as it was.
        deliver(presenter, answer(1, 0));
        assertEquals(View.VISIBLE, tip.getVisibility());
        deliver(presenter, answer(0, 0));
        // A success reporting 0 new posts hides the tip again.
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void newsBadgeShowsTheTotalCappedAt99AndHidesAtZero() {
        TextView badge = new TextView(RuntimeEnvironment.getApplication());
        NewsBadgePresenter presenter = new NewsBadgePresenter(badge);

        deliver(presenter, total(7));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("7", badge.getText().toString());
        deliver(presenter, total(120));
        // 120 is over the cap, so the badge shows "99+" instead of the number.
        assertEquals("99+", badge.getText().toString());
        deliver(presenter, total(0));
        // A total of 0 hides the badge rather than showing "0".
        assertEquals(View.GONE, badge.getVisibility());
    }

    /** What an operation owned by the presenter does with postByIdentity. */
    private static void deliver(BasePresenter presenter, Object value) {
        EventKeyedValue<Object> event = new EventKeyedValue<Object>(value);
        // The key is the presenter's hashCode as text. A value posted under any other key is not
        // the one this presenter receives.
        event.setKey(String.valueOf(presenter.hashCode()));
        FrameworkManager.getInstance().getSettings().getEventBus().post(event);
    }

    private static IndexFollowNoticeResponse answer(int code, int newFollowNum) {
        IndexFollowNoticeResponse response = new IndexFollowNoticeResponse();
        response.setCode(code);
        // Data is always attached, even to a failed answer. So the presenter must ignore the count
        // when the code is not 0.
        Data data = new Data();
        data.setNewFollowNum(newFollowNum);
        response.setData(data);
        return response;
    }

    private static NewsTotalNum total(int num) {
        NewsTotalNum total = new NewsTotalNum();
        total.setNewsNum(num);
        return total;
    }
}
