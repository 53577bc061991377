/*
 * Checks two delivery paths for framework events. An operation run with an owner posts its answer
 * through postTaggedEvent. Once the main looper idles, the answer reaches that owner's
 * onReceiveEvent but not another presenter of the same type. A String posted on the network event
 * bus from a worker thread reaches the String EventReceiver, while FailureListener watches the bus
 * for exceptions thrown in the Integer receiver.
 */
package com.baidu.image.framework.operation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.framework.presenter.BasePresenter;

import de.greenrobot.event.SubscriberExceptionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An operation's answer posted with postTaggedEvent reaches the presenter set as its owner; a network event reaches the receivers of its type. */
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
        // run is called directly on the test thread. The main looper is then idled before the
        // asserts, so anything posted to it is handled.
        operation.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("answer", owner.received);
        assertEquals(null, other.received);
    }

    /** Keeps the handler failures thrown in the given receiver's class. */
    public static class FailureListener {
        final Class<?> receiverClass;
        Throwable failure;

        FailureListener(Class<?> receiverClass) {
            this.receiverClass = receiverClass;
        }

        /**
         * EventBus posts a SubscriberExceptionEvent when a subscriber throws. Only failures whose
         * top stack frame is in receiverClass are kept, so errors from other handlers are ignored.
         */
        public void onEvent(SubscriberExceptionEvent event) {
            if (event.throwable.getStackTrace()[0].getClassName().equals(receiverClass.getName())) {
                failure = event.throwable;
            }
        }
    }

    @Test
    public void networkEventReachesOnlyTheReceiverOfItsType() throws Exception {
        final String[] text = new String[1];
        EventReceiver<String> texts = new EventReceiver<String>() {
            @Override
            public void onSuccess(String value) {
                text[0] = value;
            }
        };
        EventReceiver<Integer> numbers = new EventReceiver<Integer>() {
            @Override
            public void onSuccess(Integer value) {
            }
        };
        FailureListener failures = new FailureListener(numbers.getClass());
        FrameworkManager.getInstance().getSettings().getNetworkEventBus().register(failures);
        // Posted from its own thread, which is joined before the listener is unregistered, so any
        // failure caused by this post is recorded first.
        Thread poster = new Thread(() -> FrameworkManager.getInstance().getSettings().post("hello"));
        poster.start();
        poster.join();
        FrameworkManager.getInstance().getSettings().getNetworkEventBus().unregister(failures);
        texts.destroy();
        numbers.destroy();
        assertEquals("hello", text[0]);
        assertEquals(null, failures.failure);
    }
}
