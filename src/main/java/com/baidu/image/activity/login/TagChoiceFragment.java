/*
 * Lets the user pick interest tags from ten check boxes and saves them to the account's user info.
 * onCreateView seeds the selection from the stored comma list, and initViews binds each box to a
 * choice_tags string and posts a staggered runnable per box. Done joins the set, writes it into
 * the shared UserModel and asks UserInfoUpdatePresenter to save. onUpdateResult then passes the
 * set to the host's TagChoiceCallback, or restores the old tags if the save failed. Outside
 * settings, a looping guide animation points at the first box, and onDestroyView stops it and
 * releases the presenter.
 */
package com.baidu.image.activity.login;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.R;
import com.baidu.image.activity.SettingChoiceTagsActivity;
import com.baidu.image.fragment.TagChoiceCallback;
import com.baidu.image.framework.base.BaseFragment;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.model.UserModel;
import com.baidu.image.presenter.UserInfoUpdatePresenter;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AutoRotateView;
import com.baidu.image.view.TagCheckBox;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签选择界面
 */
public class TagChoiceFragment extends BaseFragment implements View.OnClickListener,
        UserInfoUpdatePresenter.UpdateResultListener {

    public static TagChoiceFragment newInstance() {
        return new TagChoiceFragment();
    }

    private View rootView, doneView, skipView, backView;

    AutoRotateView rotateView;

    UserInfoUpdatePresenter presenter;

    /**
     * Ten slots, one per id in tagIds. initViews fills them by index and reads choice_tags by the
     * same index, so that array needs at least ten entries.
     */
    TagCheckBox[] tagBoxes = new TagCheckBox[10];
    View tagGuideView;

    /**
     * guideAnimSet plays the first pass of the guide, and guideRepeatSet is the press loop.
     * guideRepeatSet also acts as a token: listeners restart the loop only while the field still
     * points to their own set, so nulling it stops the loop.
     */
    AnimatorSet guideAnimSet, guideRepeatSet;

    int[] tagIds = new int[] {
            R.id.tag_one, R.id.tag_two, R.id.tag_three,
            R.id.tag_four, R.id.tag_five, R.id.tag_six,
            R.id.tag_seven, R.id.tag_eight, R.id.tag_nine,
            R.id.tag_ten
    };

    private UserModel userModel;

    /**
     * Tags that Done overwrote, put back by onUpdateResult when the save fails.
     */
    private String previousTags;

    /**
     * Current selection. A HashSet keeps no order, so the saved comma list can come out in any
     * order.
     */
    Set<String> selectedTags = new HashSet<String>();

    /**
     * True when hosted by SettingChoiceTagsActivity. In that case Done stays visible with nothing
     * chosen, no guide plays, and a success toast is shown after saving.
     */
    boolean fromSettings = false;

    private TagChoiceCallback callback;

    @Override
    public String getPageName() {
        return "interest";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The same UserModel object is edited in place later by onClick and onUpdateResult.
        userModel = BaiduImageApplication.getInstance().getAccountManager().getUserModel();

        fromSettings = getActivity() instanceof SettingChoiceTagsActivity;
        String[] tagArray = null;
        String tags = userModel.userInfo.getTags();

        // For example, stored "cat,dog" seeds selectedTags with cat and dog. A null or empty
        // string leaves the set empty.
        if (!TextUtils.isEmpty(tags)) {
            tagArray = tags.split(",");
        }

        if (tagArray != null) {
            for (int i = 0; i < tagArray.length; ++i) {
                if (tagArray != null) {
                    selectedTags.add(tagArray[i]);
                }
            }
        }

        View view = inflater.inflate(R.layout.guide_tag_choice, container, false);
        // The selection must be filled first, because initViews checks the matching boxes and sets
        // the buttons from it.
        initViews(view);
        presenter = new UserInfoUpdatePresenter(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement TagChoiceCallback or this cast throws. callback stays
        // null until this point, and the click and result handlers use it.
        callback = (TagChoiceCallback) getActivity();
    }

    @Override
    public void onDestroyView() {
        if (rotateView != null) {
            rotateView.stop();
        }
        if (guideRepeatSet != null) {
            // Cancelling also delivers onAnimationEnd to the listeners. Clearing the field first
            // makes their identity check fail, so the loop is not restarted.
            AnimatorSet repeatSet = guideRepeatSet;
            guideRepeatSet = null;
            guideAnimSet.cancel();
            repeatSet.cancel();
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    private void initViews(View view) {
        this.rootView = view.findViewById(R.id.root);
        doneView = view.findViewById(R.id.done);
        skipView = view.findViewById(R.id.skip);
        backView = view.findViewById(R.id.back_btn);
        tagGuideView = view.findViewById(R.id.iv_tag_guide);

        doneView.setOnClickListener(this);
        skipView.setOnClickListener(this);
        backView.setOnClickListener(this);

        // While the first app guide is showing, the back button is hidden.
        if (AppPrefs.isFirstShowAppGuide()) {
            backView.setVisibility(View.GONE);
        }

        rotateView = (AutoRotateView) view.findViewById(R.id.rotate_bg);

        String[] tags = getResources().getStringArray(R.array.choice_tags);

        for (int i = 0; i < tagBoxes.length; ++i) {
            tagBoxes[i] = (TagCheckBox) view.findViewById(tagIds[i]);
            tagBoxes[i].setOnClickListener(this);
            // The box carries its tag text, which toggleTag adds to or removes from selectedTags.
            // It must therefore match the strings stored in the user's tags.
            tagBoxes[i].setTag(tags[i]);
            final TagCheckBox checkBox = tagBoxes[i];

            // Boxes whose text was in the saved tags start checked.
            if (selectedTags.contains(tags[i])) {
                tagBoxes[i].setCheck(true);
            }

            // Stagger by column: (i % 3) * 200 gives 0, 200 or 400 ms. For example, box i = 4
            // starts after 200 ms.
            checkBox.postDelayed(new TagChoiceCheckRunnable(this, checkBox, i), (i % 3) * 200);
        }
        // Sets Done and Skip from the seeded selection.
        updateButtons();
    }

    private void toggleTag(TagCheckBox tag) {
        // Flips the box first, then reads its new state to decide between adding and removing.
        tag.setCheck(!tag.isChecked());
        if (tag.isChecked()) {
            selectedTags.add(tag.getTag());
        } else {
            selectedTags.remove(tag.getTag());
        }
        updateButtons();
    }

    final void animateBoxIn(TagCheckBox box, final int order) {
        // The box starts at the root's centre at scale 0, then moves back to its laid-out place
        // while growing to full size. This relies on current layout positions, so the views must
        // already be measured.
        int rootCenterX = rootView.getWidth() / 2;
        int rootCenterY = rootView.getHeight() / 2;
        int boxCenterX = box.getLeft() + box.getWidth() / 2;
        int boxCenterY = box.getTop() + box.getHeight() / 2;

        int tx = rootCenterX - boxCenterX;
        int ty = rootCenterY - boxCenterY;

        ObjectAnimator animX = ObjectAnimator.ofFloat(box, "translationX", tx, 0);
        ObjectAnimator animY = ObjectAnimator.ofFloat(box, "translationY", ty, 0);

        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(box, "scaleX", 0, 1);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(box, "scaleY", 0, 1);

        AnimatorSet animSet = new AnimatorSet();

        animSet.playTogether(animX, animY, animScaleX, animScaleY);

        // Duration in ms equals the distance moved along x plus along y. For example, a box 300 px
        // left of and 200 px above centre takes 500 ms, and a box already at the centre takes 0
        // ms.
        animSet.setDuration(Math.abs(tx) + Math.abs(ty));

        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the box with order 2 starts the guide, when its entrance ends, and only
                // outside settings.
                if (order == 2 && !fromSettings) {
                    playGuideAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animSet.start();
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TagCheckBox) {
            toggleTag((TagCheckBox) v);
        } else {
            switch (v.getId()) {
                case R.id.back_btn:
                    callback.onFragmentFinished(this);
                    break;
                case R.id.done:
                    // Done with nothing selected shows a warning instead of saving.
                    if (selectedTags == null || selectedTags.isEmpty()) {
                        BIToast.showToast(getActivity(),
                                getResources().getString(R.string.empty_tag_warn));
                    } else {
                        // The dialog is dismissed in onUpdateResult, on success and on failure
                        // alike.
                        UiUtils.showProgressDialog(getActivity());
                        // For example, a selection of cat and dog becomes "cat,dog", in whatever
                        // order the HashSet yields.
                        StringBuilder b = new StringBuilder();
                        for (String tag : selectedTags) {
                            if (b.length() > 0) {
                                b.append(",");
                            }
                            b.append(tag);
                        }
                        // The old value is kept first so a failed save can undo the in-place
                        // change to the shared model.
                        previousTags = userModel.userInfo.getTags();
                        userModel.userInfo.setTags(b.toString());
                        presenter.updateUserInfo(userModel);
                    }
                    break;
                case R.id.skip:
                    callback.onCancel();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called by the presenter after updateUserInfo. On success the chosen set goes to the host; on
     * failure the fragment stays open for another try.
     */
    @Override
    public void onUpdateResult(boolean success) {
        UiUtils.dismissDialog();

        if (success) {
            if (fromSettings) {
                BIToast.showToast(getActivity(),
                        getResources().getString(R.string.settings_tag_sucess));
            }
            callback.onTagsSelected(selectedTags);
        } else {
            // Restores the tags from before Done so the shared model does not keep an unsaved
            // value. selectedTags still holds the user's picks for a retry.
            userModel.userInfo.setTags(previousTags);
            UiUtils.showNetErrorToast(getActivity());
        }
    }

    private void updateButtons() {
        // Skip shows only for an empty choice outside settings. In settings, Done always shows,
        // and its click still refuses an empty set.
        if (selectedTags.isEmpty() && !fromSettings) {
            doneView.setVisibility(View.GONE);
            skipView.setVisibility(View.VISIBLE);
        } else {
            doneView.setVisibility(View.VISIBLE);
            skipView.setVisibility(View.GONE);
        }
    }

    /**
     * The guide view slides to the centre of the first tag over 1500 ms. It then shrinks to 0.7
     * and grows back, 500 ms each, like a press. tx subtracts the first value from
     * UiUtils.getScreenSize.
     */
    final void playGuideAnimation() {
        // Aims at the first box using its laid-out left edge. This runs from an entrance
        // animation's end, after layout.
        final TagCheckBox emptyBox = tagBoxes[0];
        int[] tagPosition = UiUtils.getScreenSize(getActivity());
        int tx = emptyBox.getLeft() + emptyBox.getWidth() / 2 - tagPosition[0];

        ObjectAnimator move =
                ObjectAnimator.ofFloat(tagGuideView, "translationX", 0, tx).setDuration(1500);

        ObjectAnimator animScaleX01 = ObjectAnimator.ofFloat(tagGuideView, "scaleX", 1, 0.7f);
        animScaleX01.setDuration(500);
        ObjectAnimator animScaleY01 = ObjectAnimator.ofFloat(tagGuideView, "scaleY", 1, 0.7f);
        animScaleY01.setDuration(500);
        AnimatorSet s01 = new AnimatorSet();
        s01.playTogether(animScaleX01, animScaleY01);

        ObjectAnimator animScaleX10 = ObjectAnimator.ofFloat(tagGuideView, "scaleX", 0.7f, 1);
        animScaleX10.setDuration(500);
        ObjectAnimator animScaleY10 = ObjectAnimator.ofFloat(tagGuideView, "scaleY", 0.7f, 1);
        animScaleY10.setDuration(500);
        AnimatorSet s10 = new AnimatorSet();
        s10.playTogether(animScaleX10, animScaleY10);

        AnimatorSet animSet = new AnimatorSet();
        // Plays move, press down and release once, in that order.
        animSet.playSequentially(move, s01, s10);

        final AnimatorSet repeatSet = new AnimatorSet();
        // The loop reuses the same s01 and s10 objects, so the pressed-state listener on s10 fires
        // on every repeat as well.
        repeatSet.playSequentially(s01, s10);

        // Highlights the first tag while the guide finger is released over it
        s10.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                emptyBox.setPressed(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                emptyBox.setPressed(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}
        });

        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hands over to the loop only if onDestroyView has not cleared guideRepeatSet
                // meanwhile.
                if (guideRepeatSet == repeatSet) {
                    repeatSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}
        });

        repeatSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting on every end keeps the press loop running until the view is destroyed.
                if (guideRepeatSet == repeatSet) {
                    repeatSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}
        });

        // Both fields are stored before starting, so onDestroyView can cancel them and the end
        // listeners' identity check matches.
        guideAnimSet = animSet;
        guideRepeatSet = repeatSet;
        animSet.start();
    }

}
