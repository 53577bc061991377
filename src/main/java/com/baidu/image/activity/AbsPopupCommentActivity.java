/*
 * Base for activities that open the comment screen and get its result back. startComment launches
 * CommentActivity at most once per second, and onActivityResult passes the reply to the subclass
 * through onCommentResult or onCommentCancelled. It also reports each start and stop to
 * ApplicationStateMonitor and keeps the Trace given through _nr_setTrace.
 */
package com.baidu.image.activity;

import android.content.Intent;

import com.baidu.image.framework.base.BaseActivity;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.uaq.agent.android.api.v2.TraceFieldInterface;
import com.baidu.uaq.agent.android.background.ApplicationStateMonitor;
import com.baidu.uaq.agent.android.tracing.Trace;

abstract public class AbsPopupCommentActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Time in milliseconds of the last accepted startComment call; the initial 0 lets the first
     * call through.
     */
    private long lastCommentTime = 0;

    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    /**
     * 打开评论页面, 1秒内的重复调用被忽略.
     *
     * @param inputHint  提示文字
     * @param replyToUser 回复对象
     */
    public void startComment(String inputHint, UserInfoProtocol replyToUser) {
        // A call at 1500 ms after one accepted at 1000 ms is dropped, since 500 < 1000; a call at
        // 2000 ms passes and becomes the new reference time.
        if(System.currentTimeMillis() - lastCommentTime < 1000){
            return;
        }
        lastCommentTime = System.currentTimeMillis();
        CommentActivity.start(null, this, inputHint, replyToUser);
    }

    /**
     * 评论结果.
     */
    protected abstract void onCommentResult(String content, String commentId, UserInfoProtocol replyToUser);
    /**
     * 评论取消.
     */
    protected abstract void onCommentCancelled();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code 1 becomes a comment result; other OK results are ignored.
                case 1:
                    onCommentResult(
                            data.getStringExtra("commentContent")
                            , data.getStringExtra("commentId")
                            , (UserInfoProtocol) data.getParcelableExtra("commentUserInfo")
                    );
                    break;
                default:
                    break;
            }
        } else {
            // Runs for every result other than RESULT_OK, whatever the request code.
            onCommentCancelled();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
