package com.baidu.image.framework.operation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.image.framework.presenter.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An operation's answer posted with postTaggedEvent reaches the presenter set as its owner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseOperationDeliveryTest {

    static class Receiver extends BasePresenter<String> {
        String received;

        @Override
        protected void onReceiveEvent(String value) {
            received = value;
        }
    }

    static class AnswerOperation extends NormalOperation {
        @Override
        protected boolean doWork() {
            postTaggedEvent("answer");
            return true;
        }
    }

    @Test
    public void taggedAnswerReachesOnlyTheOwner() {
        Receiver owner = new Receiver();
        Receiver other = new Receiver();
        AnswerOperation operation = new AnswerOperation();
        operation.setOwner(owner);
        operation.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("answer", owner.received);
        assertEquals(null, other.received);
    }
}
