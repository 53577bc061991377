/*
 * Opens CommentActivity the way a notice list starts a reply, then checks three things. Sending
 * returns the text as the result and drops the draft. Back keeps the draft for the next open. The
 * character counter appears near the limit, and send is enabled only with text. The draft outlives
 * the activity, so the teardown calls CommentActivity.clearCache to keep one test's draft out of
 * the next. A LocalServer runs for each test.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comment input, opened as a notice list opens it for a reply. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void clearDraft() {
        CommentActivity.clearCache();
        server.stop();
    }

    /**
     * Each call builds a new notice list and a new comment screen, so a draft that is seen again
     * must have come from the kept cache.
     */
    private static CommentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class)
                .putExtra("notice_group_type", 2);
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class, intent).setup().get();
        // Replies to message "m1" with no second argument; the started input intent is captured
        // and used to build the comment screen.
        notices.startComment("m1", null);
        Intent input = shadowOf(notices).getNextStartedActivity();
        return Robolectric.buildActivity(CommentActivity.class, input).setup().get();
    }

    @Test
    public void sendingReturnsTheCommentAndDropsTheDraft() {
        CommentActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_add_comment)).setText("nice picture");
        activity.findViewById(R.id.tv_send).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("nice picture", shadowOf(activity).getResultIntent().getStringExtra("commentContent"));
        // Opening again shows an empty input, so a sent comment leaves no draft behind.
        assertEquals("", ((EditText) open().findViewById(R.id.et_add_comment)).getText().toString());
    }

    @Test
    public void backKeepsTheDraftForTheNextOpen() {
        CommentActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_add_comment)).setText("half written");
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        // After back, the next open restores the unsent text.
        assertEquals("half written", ((EditText) open().findViewById(R.id.et_add_comment)).getText().toString());
    }

    @Test
    public void counterShowsFromNinetyCharactersAndSendNeedsText() {
        CommentActivity activity = open();
        EditText input = (EditText) activity.findViewById(R.id.et_add_comment);
        TextView counter = (TextView) activity.findViewById(R.id.tv_comment_prompt);
        View send = activity.findViewById(R.id.tv_send);

        // Ninety-five 'a' characters, made by replacing the NUL chars of a fresh char array.
        input.setText(new String(new char[95]).replace('\0', 'a'));
        assertEquals(View.VISIBLE, counter.getVisibility());
        // The counter shows the current length over the limit: 95/100.
        assertEquals("95/100", counter.getText().toString());
        assertTrue(send.isEnabled());

        input.setText("short");
        // Five characters is under the point where the counter appears, so it is hidden.
        assertEquals(View.GONE, counter.getVisibility());
        input.setText("");
        // An empty input disables send.
        assertFalse(send.isEnabled());
    }
}
