/*
 * Builds the dialogs of the picture detail screen and runs a shake animation on its views. The
 * delete dialog and the complaint menu get their listeners here, and the complaint text list
 * depends on whether the picture is original. reportComplaint sends a picture report with the
 * joined tag words and attaches a receiver for the answer. startShake and stopShake share one
 * animator per view, kept in the view's tag.
 */
package com.baidu.image.detail;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.ReportComplaintOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.image.widget.BIDialog;
import com.baidu.image.widget.BIMenuDialog;

import java.util.List;

public class DetailDialogHelper {

    public static BIDialog createDeleteDialog(ImageDetailActivity activity) {

        // The listener gets this same dialog so it can dismiss it on either button.
        BIConfirmDialog delete = new BIConfirmDialog(activity, Gravity.CENTER);
        delete.setMessage(R.string.delete_pic_confirm);
        delete.setListener(new DeleteConfirmListener(activity, delete));

        return delete;
    }

    public static BIDialog createMenuDialog(ImageDetailActivity activity) {

        boolean isOriginal;
        // Without loaded detail data, the picture counts as not original and no tag words are
        // sent.
        PicDetailData data = activity.getPicDetailData();
        if (data != null) {
            // Only a value of exactly 1 marks the picture as original.
            isOriginal = activity.getPicDetailData().getIsOriginal() == 1;
        } else
        {
            isOriginal = false;
        }
        String tagWords = joinTagWords(data);
        return createComplaintDialog(activity, activity.getCurrentPic(), isOriginal, tagWords);

    }

    /**
     * 显示举报的菜单
     */
    public static BIDialog createComplaintDialog(final Context context, final PicProtocol protocol,
            boolean isOriginal, String tagWords) {
        String[] contents;
        // Original pictures get a different reason list; the same array is shown and handed to the
        // listener, so both see the same items.
        if (isOriginal) {
            contents = context.getResources().getStringArray(R.array.str_complaint_not_original);
        } else
        {
            contents = context.getResources().getStringArray(R.array.str_complaint_contents);
        }
        final BIMenuDialog menuDialog = new BIMenuDialog(context);
        menuDialog.setItems(contents);
        menuDialog.setListener(new ReportMenuListener(context, contents, protocol, tagWords, menuDialog));

        return menuDialog;
    }

    static void reportComplaint(Context context, PicProtocol pic, String reason, String tagWords) {
        String picId = pic.getPicId();
        String objUrl = pic.getObjUrl();
        // The uploader uid falls back to "0" when the picture has no user info; the complainer
        // comes from the current user, whose info must be present.
        String uploader = "0";
        if (pic.getUserInfo() != null) {
            uploader = pic.getUserInfo().getUid();
        }
        String complainer = UserManager.getInstance().getUserInfo().getUid();
        ReportComplaintOperation complaint = new ReportComplaintOperation();
        complaint.reportPicture(complainer, uploader, picId, objUrl, reason, tagWords);
        ComplaintResultSubscriber receiver = new ComplaintResultSubscriber(context);
        // Held by the screen: the event bus holds the answer's receiver only weakly.
        if (context instanceof ImageDetailActivity) {
            ((ImageDetailActivity) context).complaintReceiver = receiver;
        }
        // The owner is set before execute so it is in place when the request starts.
        complaint.setOwner(receiver);
        complaint.execute();
    }

    // 将多个标签的WORD用逗号分隔提交给上报API
    private static String joinTagWords(PicDetailData data) {
        // Null data, a null list or an empty list leave the result empty. Tags a and b build
        // "a,b,", and the substring drops the final comma to give "a,b"; a single tag gives just
        // its word.
        String str = "";
        if (data != null) {
            List<TagProtocol> tagList = data.getTagList();
            if (tagList != null && tagList.size() > 0) {
                String words = "";
                for (TagProtocol tag : tagList) {
                    words += tag.getWord() + ",";
                }
                str = words.substring(0, words.length() - 1);
            }
        }
        return str;
    }

    /**
     * 抖动效果
     * 
     * @param targetView
     *            要执行抖动效果的View
     */
    public static void startShake(View targetView) {
        // The animator is cached in the view's tag. Only the first call on a view builds and
        // starts it; later calls find it and do nothing.
        ObjectAnimator shakeBuilder = (ObjectAnimator) targetView.getTag();
        if (shakeBuilder == null) {
            // The view stays level for the first half of each cycle, then swings between -10 and
            // 10 degrees every 5% of the cycle and ends at 0. One cycle lasts 2000 ms.
            shakeBuilder = ObjectAnimator.ofPropertyValuesHolder(targetView,
                            new PropertyValuesHolder[]{PropertyValuesHolder.ofKeyframe("rotation", new Keyframe[]{
                                    Keyframe.ofFloat(0f, 0f),
                                    Keyframe.ofFloat(0.5f,  0f), 
                                    Keyframe.ofFloat(0.6f, -10f), 
                                    Keyframe.ofFloat(0.65f, 10f), 
                                    Keyframe.ofFloat(0.7f, -10f), 
                                    Keyframe.ofFloat(0.75f, 10f), 
                                    Keyframe.ofFloat(0.8f, -10f), 
                                    Keyframe.ofFloat(0.85f, 10f), 
                                    Keyframe.ofFloat(0.9f, -10f), 
                                    Keyframe.ofFloat(0.95f, 10f), 
                                    Keyframe.ofFloat(1f, 0f)
                                    })})
                            .setDuration(2000L);
            // A repeat count of 2 plays the cycle three times, about 6 seconds in all; mode 1
            // restarts each repeat from the beginning.
            shakeBuilder.setRepeatCount(2);
            shakeBuilder.setRepeatMode(1);
            targetView.setTag(shakeBuilder);
            shakeBuilder.start();
        }
    }
    
    /**
     * 停止抖动效果
     * @param targetView
     *          要停止抖动效果的View
     */
    public static void stopShake(View targetView) {
        ObjectAnimator shakeBuilder = (ObjectAnimator) targetView.getTag();
        // Only a running animator is cancelled, and the rotation is reset because cancel leaves
        // the view at its current angle.
        if (shakeBuilder != null && shakeBuilder.isRunning()) {
            shakeBuilder.cancel();
            targetView.setRotation(0f);
        }
    }

}
