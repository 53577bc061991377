/*
 * Comment screen for one picture id. Comments are listed through a PhotoCommentController used as
 * the base class's data set, and new comments are posted through a SendCommentController. All
 * three controllers are created with the shared handler, so their results come back through
 * BaseFragment.handleMessage. A commit click leads to sendComment, which checks and posts the
 * text; completion arrives in onDataUpdated, which reloads the list and clears the input, while
 * failures arrive in onError and are mapped to toasts by numeric code.
 */
package com.baidu.image.viewimage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.app.common.util.PreferenceUtils;
import com.app.common.util.ToastUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.controller.PhotoCommentController;
import com.baidu.image.viewimage.controller.RelatedCommentController;
import com.baidu.image.viewimage.controller.SendCommentController;
import com.baidu.image.viewimage.exception.ErrorEvent;
import com.baidu.image.viewimage.exception.WithMsgException;
import com.baidu.image.viewimage.model.ModelHandleAdapter;
import com.baidu.image.viewimage.widget.EmotionInput;

public class CommentFragment extends BaseFragment {

    EditText editText;

    SendCommentController commentController;

    RelatedCommentController commentLoader;

    private BaseAdapter commentAdapter;

    /**
     * 图片ID
     */
    String picId;

    private ListView commentList;

    private EmotionInput emotionInput;

    public CommentFragment(String picId) {
        this.picId = picId;
    }

    /**
     * 去掉换行和制表符后，若内容不为空则发送评论
     */
    static void sendComment(CommentFragment fragment) {
        // Carriage returns, line feeds and tabs are removed everywhere, then outer spaces are
        // trimmed, so "  \n hi \t" becomes "hi". Both emptiness checks are needed: the first
        // catches input made only of removed characters, the second input made only of spaces.
        String content = fragment.editText.getText().toString().replaceAll("\n", "")
                .replaceAll("\r", "").replaceAll("\t", "");
        if (PreferenceUtils.isEmpty(content)) {
            ToastUtils.show(fragment, R.string.empty_comment);
        } else {
            String trimmed = content.trim();
            if (PreferenceUtils.isEmpty(trimmed)) {
                ToastUtils.show(fragment, R.string.empty_comment);
            } else {
                fragment.hideKeyboard();
                fragment.commentController.setContent(fragment.picId, trimmed);
                ModelHandleAdapter.getInstance().postContent(fragment.context,
                        fragment.commentController);
            }
        }
    }

    final void hideKeyboard() {
        // Hides the soft keyboard only while the input method is serving editText; HIDE_NOT_ALWAYS
        // leaves it open if the user opened it explicitly.
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) this.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm && imm.isActive(editText)) {
                imm.hideSoftInputFromWindow(
                        editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public final void onError(ErrorEvent event) {
        // Replaces BaseFragment's toast logic. Errors that are not a WithMsgException show
        // nothing, and the no-connection text is shown as it is. Any other message is read as a
        // numeric code: 1 to 5 map to specific toasts, so "3" shows the too-many-total-comments
        // toast, and other numbers give the generic failure toast. A non-numeric message makes
        // Integer.valueOf throw, and the catch then shows the generic failure toast.
        try {
            if (event.error instanceof WithMsgException) {
                String msg = ((WithMsgException) event.error).getMessage();
                if (msg.equals(getString(R.string.netork_no_conn))) {
                    ToastUtils.show(R.string.netork_no_conn);
                } else {
                    switch (Integer.valueOf(msg)) {
                        // 单张图片评论过多
                        case 1:
                            ToastUtils.show("单张图片评论过多");
                            break;
                        // 评论违禁
                        case 2:
                            ToastUtils.show("评论违禁");
                            break;
                        // 总评论数过多
                        case 3:
                            ToastUtils.show("总评论数过多");
                            break;
                        // 带敏感词评论数过多
                        case 4:
                            ToastUtils.show("带敏感词评论数过多");
                            break;
                        // 用户被永久禁言
                        case 5:
                            ToastUtils.show("用户被永久禁言");
                            break;
                        default:
                            ToastUtils.show("评论失败");
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("评论失败");
        }
    }

    @Override
    public final void onSuccess(Object msg) {
        // Redraws the comment list for every SUCCESS message and hides the loading view, bypassing
        // BaseFragment's load-more forwarding.
        commentAdapter.notifyDataSetChanged();
        this.setLoadingVisible(false);
    }

    @Override
    public final void onRefreshResult(boolean hasData, Object msg) {
        // Refresh results are dropped, so unlike in BaseFragment they never reach onDataUpdated or
        // onDataLoaded.
        return;
    }

    @Override
    public final void onLoadStarted(Object msg) {
        return;
    }

    @Override
    public final void onDataUpdated(Object msg) {
        // Only a result that is a SendCommentController counts as a posted comment. The comment
        // list is then reloaded, the keyboard hidden and the input cleared.
        if (msg instanceof SendCommentController) {
            ToastUtils.show("评论成功");
            
            if (dataSetController != null) {
                ModelHandleAdapter.getInstance().refreshPage(
                        this.context, dataSetController);
            }
            this.hideKeyboard();
            editText.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Controllers are created only once per fragment instance, all with the shared handler;
        // super.onCreate has already set context.
        if (commentController == null) {
            commentController = new SendCommentController(context,
                    handler);
        }
        if (commentLoader == null) {
            commentLoader = new RelatedCommentController(
                    context, handler, picId);
        }
        
        if (this.dataSetController == null) {
            dataSetController = new PhotoCommentController(
                    this.context, this.handler, picId, "搞笑");

            // The adapter is created together with the data set controller and receives this
            // fragment.
            commentAdapter = new CommentAdapter(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The layout is inflated and wired only once; later view recreations reuse it, and
        // BaseFragment detaches it from its old parent.
        if (contentLayout == null) {
            contentLayout = (ViewGroup) inflater.inflate(
                    R.layout.comment,
                    null, false);

            emotionInput = (EmotionInput) contentLayout
                    .findViewById(R.id.emotion_input);

            emotionInput.setBtnVisibility(EmotionInput.IDX_BTN_SMILE, View.VISIBLE);
            emotionInput.registerClickListener(EmotionInput.IDX_BTN_COMMIT,
                    new CommitClickListener(this));
            emotionInput
                    .registerOnFocusChangeListener(new InputFocusListener(this));

            commentList = (ListView) contentLayout
                    .findViewById(R.id.comment_list);
            commentList.setSelector(R.drawable.transparent);
            emotionInput.setBtnCommitText(R.string.reply_send);
            editText = emotionInput.getEditText();
            this.context.getResources().getInteger(R.integer.comments_max_lenght);
            PreferenceUtils.prepare();

            commentList.setAdapter(commentAdapter);
        }

        // super adds the loading views to contentLayout and starts loading on the first creation.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
