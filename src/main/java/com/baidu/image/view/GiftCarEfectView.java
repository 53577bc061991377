/*
 * Plays gift effects inside a FrameLayout host. Each show method inflates one item layout and adds
 * it to the shared effectContainer. It then builds a timeline, either nineoldandroids
 * ObjectAnimators in an AnimatorSet or, for showMeme and showPapa, view Animations, starts it, and
 * hands the views and their item to a listener class. Start and end points come from the screen
 * size from ScreenUtils, dp values converted by UiUtils and, for several effects, the on-screen
 * position of a caller-supplied beginView. Each call adds its own item, so several effects can be
 * on screen at once. createFlyAnimator works apart from the show methods: it asks the
 * FloatingGiftManager first, starts a translate toward endView and returns an unstarted
 * shrink-and-fade set for the caller to run.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.detail.FloatingGiftManager;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftCarEfectView extends FrameLayout {
    /**
     * Both names refer to the same FrameLayout, found in initView; every show method adds its
     * inflated item here and clearEffects empties it. The show methods declare a local named
     * container that hides this field, so inside them container means the inflated item, not this
     * layout.
     */
    FrameLayout effectContainer, container;
    FloatingGiftManager videoGiftController;
    private boolean enabled = true;
    /**
     * startX, startY, baseSize, sizeStep, stepX and stepY are written only by showMeme and keep
     * its last layout values. showDogHeart, showDogFood, showDogHome, showBrick and showStick
     * declare local startX and startY that hide the first two fields, so those methods neither
     * read nor change them.
     */
    private int startX;
    private int startY;
    private int baseSize;
    private float sizeStep;
    private float stepX;
    private float stepY;
    LayoutInflater inflater;
    /**
     * Landing point for createFlyAnimator, which measures the flight as endView.getX() and getY()
     * minus flyView's. Both values are relative to each view's own parent, so the distance is
     * right only when the two views share a coordinate space.
     */
    private View endView;

    /**
     * createFlyAnimator calls showGift on this controller without a null check, so the
     * controller must be set before that runs.
     */
    public void setVideoGiftController(FloatingGiftManager videoGiftController) {
        this.videoGiftController = videoGiftController;
    }

    public GiftCarEfectView(Context context) {
        super(context);
        initView();
    }

    public GiftCarEfectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftCarEfectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Called by each of the three constructors. Inflating with this as root attaches the layout as
     * children of this view, which is why endView and effectContainer can be found right after.
     * inflater and effectContainer must be set before any show method runs.
     */
    private void initView() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.gift_effect_layout, this);
        endView = findViewById(R.id.end_view_main);
        effectContainer = container = (FrameLayout) findViewById(R.id.effect_container);
    }

    /**
     * Removes every item the show methods added, including ones still animating; it only detaches
     * views and does not cancel their animators or listeners.
     */
    public void clearEffects() {
        effectContainer.removeAllViews();
    }

    /**
     * Flies a heart from near beginView to a fixed point while it grows from 0 to full size, then
     * pulses it. Timeline: 0–200 ms grow and move, with alpha 0→1 in the first 100 ms; 200–300 ms
     * hold; 300–450 ms scale to 1.1; 450–600 ms back to 1.
     */
    public void showDogHeart(View beginView) {

        // 初始化爱心
        final View container = inflater.inflate(R.layout.gift_effect_dog_heart_item, null);
        // The item was inflated with a null root, so its root's layout_ attributes are dropped,
        // and addView gives it this FrameLayout's default params, which fill the parent.
        effectContainer.addView(container);
        final ImageView imageView = (ImageView) container
                .findViewById(R.id.effect_dog_heart);
        imageView.setVisibility(View.VISIBLE);

        // 初始化路径
        int[] location = new int[2];
        // getLocationOnScreen fills location with beginView's top-left corner in screen pixels,
        // and the start point is shifted 70 dp left and 80 dp up from it. These values become
        // translation offsets, which add to the image's laid-out position, so they match screen
        // pixels only when that position is the screen's top-left.
        beginView.getLocationOnScreen(location);
        int startX = location[0] - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 70f);
        int startY = location[1] - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 80f);

        // Example end point for a 1080 by 1920 screen at 3 px per dp: endX = 540 − 300 = 240 and
        // endY = 960 − 600 = 360. showDogFood, showDogHome, showBrick and showStick use the same
        // two formulas, so all of them end at this spot.
        int endX = Math.abs(ScreenUtils.getScreenWidth() / 2) - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 100f);
        int endY = Math.abs(ScreenUtils.getScreenHeight()/ 2) - UiUtils.dipToPx(BaiduImageApplication.getInstance(),200f);
        // 淡入
        com.nineoldandroids.animation.ObjectAnimator alphaObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "alpha",
                new float[] { 0f, 1f });
        alphaObjetAnimator.setDuration(100L);
        com.nineoldandroids.animation.ObjectAnimator scaleXObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "scaleX",
                new float[] { 0f, 1f });
        scaleXObjetAnimator.setDuration(200L);
        com.nineoldandroids.animation.ObjectAnimator scaleYObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "scaleY",
                new float[] { 0f, 1f });
        scaleYObjetAnimator.setDuration(200L);
        com.nineoldandroids.animation.ObjectAnimator translationYObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "translationY",
                new float[] { startY, endY });
        translationYObjetAnimator.setDuration(200L);
        com.nineoldandroids.animation.ObjectAnimator translationXObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "translationX",
                new float[] { startX, endX });
        translationXObjetAnimator.setDuration(200L);

        // Animates scaleY from 1 to 1, which changes nothing; it only fills 100 ms so the pulse
        // below starts 100 ms after the grow ends.
        com.nineoldandroids.animation.ObjectAnimator enlargeAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "scaleY",
                new float[]{1f, 1f});
        enlargeAnimator.setDuration(100L);
        com.nineoldandroids.animation.ObjectAnimator enlargeAnimator1 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "scaleY",
                new float[]{1f, 1.1f});
        enlargeAnimator1.setDuration(150L);
        com.nineoldandroids.animation.ObjectAnimator enlargeAnimator2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "scaleX",
                new float[]{1f, 1.1f});
        enlargeAnimator2.setDuration(150L);

        com.nineoldandroids.animation.ObjectAnimator shrinkAnimator1 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "scaleY",
                new float[]{1.1f, 1f});
        shrinkAnimator1.setDuration(150L);
        com.nineoldandroids.animation.ObjectAnimator shrinkAnimator2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "scaleX",
                new float[]{1.1f, 1f});
        shrinkAnimator2.setDuration(150L);


        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        // Only this grow-and-move group has no after() anchor, so it starts at time 0. Each later
        // step hangs on the end of an earlier animator, which builds the chain hold, enlarge,
        // shrink. Changing any after() target shifts every step behind it.
        animatorSet.play(scaleXObjetAnimator).with(scaleYObjetAnimator).with(translationYObjetAnimator)
                .with(translationXObjetAnimator).with(alphaObjetAnimator);
        animatorSet.play(enlargeAnimator).after(scaleYObjetAnimator);
        animatorSet.play(enlargeAnimator1).with(enlargeAnimator2).after(enlargeAnimator);
        animatorSet.play(shrinkAnimator1).with(shrinkAnimator2).after(enlargeAnimator1);
        // Gets this view, the heart and its item; the set's end comes when the shrink finishes at
        // 600 ms.
        animatorSet.addListener(new GiftCarFadeOutListener(this, imageView, container));

        // 开始
        animatorSet.start();
    }

    /**
     * Flies dog food from near beginView to the spot where the three frame images are placed. All
     * five property animators run together for 100 ms, so the food appears, grows and moves in one
     * step. GiftCarSequenceListener then gets the food image, the three hidden frames and the
     * item.
     */
    public void showDogFood(final View beginView) {
        // 初始化狗食
        final View container = inflater.inflate(R.layout.gift_effect_dog_food_item, null);
        effectContainer.addView(container);
        final ImageView foodImageView = (ImageView) container
                .findViewById(R.id.effect_dog_food);
        final ImageView frame_1 = (ImageView) container
                .findViewById(R.id.dog_food_frame_1);
        final ImageView frame_2 = (ImageView) container
                .findViewById(R.id.dog_food_frame_2);
        final ImageView frame_3 = (ImageView) container
                .findViewById(R.id.dog_food_frame_3);
        // bottomMargin is passed as the top argument of setMargins(left, top, right, bottom), so
        // each frame's top-left corner sits at (leftMargin, bottomMargin) inside the item. For
        // 1080 by 1920 at 3 px per dp, that is (240, 360).
        int bottomMargin = Math.abs(ScreenUtils.getScreenHeight() / 2) - UiUtils.dipToPx(BaiduImageApplication.getInstance(),200f);
        int leftMargin = Math.abs(ScreenUtils.getScreenWidth() / 2) - UiUtils.dipToPx(BaiduImageApplication.getInstance(),100f);
        ((FrameLayout.LayoutParams)frame_1.getLayoutParams()).setMargins(leftMargin, bottomMargin, 0, 0);
        ((FrameLayout.LayoutParams)frame_2.getLayoutParams()).setMargins(leftMargin, bottomMargin, 0, 0);
        ((FrameLayout.LayoutParams)frame_3.getLayoutParams()).setMargins(leftMargin, bottomMargin, 0, 0);
        // The casts above require these children to sit directly in a FrameLayout. The frames are
        // hidden here and this method never shows them; it only hands them to GiftCarSequenceListener.
        foodImageView.setVisibility(View.VISIBLE);
        frame_1.setVisibility(View.INVISIBLE);
        frame_2.setVisibility(View.INVISIBLE);
        frame_3.setVisibility(View.INVISIBLE);


        // 初始化起止点
        int[] location = new int[2];
        // Start point is beginView's top-left corner moved 70 dp left and 80 dp up, as in
        // showDogHeart.
        beginView.getLocationOnScreen(location);
        int startX = location[0] - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 70f);
        int startY = location[1] - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 80f);

        // The food ends at the same numbers used as the frames' margins, so its final translation
        // equals the frames' offset inside the item.
        int endX = leftMargin;
        int endY = bottomMargin;


        // 淡入
        com.nineoldandroids.animation.ObjectAnimator foodAlphaObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(foodImageView, "alpha",
                new float[] { 0f, 1f });
        foodAlphaObjetAnimator.setDuration(100L);
        com.nineoldandroids.animation.ObjectAnimator foodScaleXObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(foodImageView, "scaleX",
                new float[] { 0f, 1f });
        foodScaleXObjetAnimator.setDuration(100L);
        com.nineoldandroids.animation.ObjectAnimator foodScaleYObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(foodImageView, "scaleY",
                new float[] { 0f, 1f });
        foodScaleYObjetAnimator.setDuration(100L);
        com.nineoldandroids.animation.ObjectAnimator foodTranslationYObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(foodImageView, "translationY",
                new float[]{startY, endY});
        foodTranslationYObjetAnimator.setDuration(100L);
        com.nineoldandroids.animation.ObjectAnimator foodTranslationXObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(foodImageView, "translationX",
                new float[]{startX, endX});
        foodTranslationXObjetAnimator.setDuration(100L);

        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.play(foodScaleXObjetAnimator).with(foodScaleYObjetAnimator)
                .with(foodTranslationYObjetAnimator).with(foodTranslationXObjetAnimator)
                .with(foodAlphaObjetAnimator);
        animatorSet.addListener(new GiftCarSequenceListener(this, foodImageView, frame_1, container, frame_2, frame_3));
        // 开始
        animatorSet.start();
    }

    /**
     * Same flight as showDogFood, but with one frame and with scale and move lasting 200 ms (alpha
     * still 100 ms). The set's end goes to GiftCarFrameListener with the frame, the moving image
     * and the item.
     */
    public void showDogHome(final View beginView) {

        final View container = inflater.inflate(R.layout.gift_effect_dog_home_item, null);
        effectContainer.addView(container);
        final ImageView foodImageView = (ImageView) container
                .findViewById(R.id.effect_dog_home);
        final ImageView frame_1 = (ImageView) container
                .findViewById(R.id.dog_home_frame);
        // Same end formulas as the other flights: (240, 360) for 1080 by 1920 at 3 px per dp;
        // bottomMargin again becomes the top margin.
        int bottomMargin = Math.abs(ScreenUtils.getScreenHeight() / 2) - UiUtils.dipToPx(BaiduImageApplication.getInstance(),200f);
        int leftMargin = Math.abs(ScreenUtils.getScreenWidth() / 2) - UiUtils.dipToPx(BaiduImageApplication.getInstance(),100f);
        ((FrameLayout.LayoutParams)frame_1.getLayoutParams()).setMargins(leftMargin, bottomMargin, 0, 0);
        foodImageView.setVisibility(View.VISIBLE);
        // The frame is hidden here and this method never shows it; it is only handed to
        // GiftCarFrameListener.
        frame_1.setVisibility(View.INVISIBLE);

        // 初始化起止点
        int[] location = new int[2];
        beginView.getLocationOnScreen(location);
        int startX = location[0] - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 70f);
        int startY = location[1] - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 80f);

        int endX = leftMargin;
        int endY = bottomMargin;


        // 淡入
        com.nineoldandroids.animation.ObjectAnimator foodAlphaObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(foodImageView, "alpha",
                new float[] { 0f, 1f });
        foodAlphaObjetAnimator.setDuration(100L);
        com.nineoldandroids.animation.ObjectAnimator foodScaleXObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(foodImageView, "scaleX",
                new float[] { 0f, 1f });
        foodScaleXObjetAnimator.setDuration(200L);
        com.nineoldandroids.animation.ObjectAnimator foodScaleYObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(foodImageView, "scaleY",
                new float[] { 0f, 1f });
        foodScaleYObjetAnimator.setDuration(200L);
        com.nineoldandroids.animation.ObjectAnimator foodTranslationYObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(foodImageView, "translationY",
                new float[]{startY, endY});
        foodTranslationYObjetAnimator.setDuration(200L);
        com.nineoldandroids.animation.ObjectAnimator foodTranslationXObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(foodImageView, "translationX",
                new float[]{startX, endX});
        foodTranslationXObjetAnimator.setDuration(200L);

        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.play(foodScaleXObjetAnimator).with(foodScaleYObjetAnimator)
                .with(foodTranslationYObjetAnimator).with(foodTranslationXObjetAnimator)
                .with(foodAlphaObjetAnimator);
        animatorSet.addListener(new GiftCarFrameListener(this, frame_1, foodImageView, container));
        // 开始
        animatorSet.start();
    }

    /**
     * Drives a car across the screen while its roof and one light blink: it enters from beyond the
     * left edge, drifts near the centre, then exits past the right edge. isContinue doubles every
     * phase length. The item goes to CarEffectDetachListener when the whole set ends.
     */
    public void showGiftCar(UserInfoProtocol userInfoProtocol, boolean isContinue) {
        final View container = inflater.inflate(R.layout.gift_effect_car_item, null);
        effectContainer.addView(container);
        final TextView name_tv = (TextView) container
         .findViewById(R.id.user_name_tv);
        final View car = container.findViewById(R.id.effect_car);
        final View carUp = container.findViewById(R.id.gift_car_up);
        final View carLightUp2 = container.findViewById(R.id.gift_car_light_up2);
        final View carLightUp1 = container.findViewById(R.id.gift_car_light_up1);
        final AvatarImageView avatarImageView = (AvatarImageView) container
                .findViewById(R.id.user_avatar);
        // With a null userInfoProtocol, the avatar and name keep whatever the item layout gives
        // them.
        if (userInfoProtocol != null) {
            avatarImageView.setUser(userInfoProtocol);
            name_tv.setText(userInfoProtocol.getUserName());
            avatarImageView.setAvatarCircleBorder(-3);
        }

        // 动画

        final int continueSpace;
        final int rushTime;

        // rushTime is the entry length, continueSpace the drift near the centre, and rushTime / 2
        // the exit. That makes 500 + 1250 + 250 = 2000 ms normally and 1000 + 2500 + 500 = 4000 ms
        // when isContinue is true.
        if (!isContinue) {
            continueSpace = 1250;
            rushTime = 500;
        } else {
            continueSpace = 2500;
            rushTime = 1000;
        }

        //屏幕中心
        int screenCenterX = Math.abs(ScreenUtils.getScreenHeight() / 2)
                - UiUtils.dipToPx(BaiduImageApplication.getInstance(),
                        150f);
        // screenCenterX above comes from the screen height and feeds translationY, while
        // screenCenterY comes from the width and feeds translationX. Every value derived from them
        // follows the same axis, whatever its name says. For 1080 by 1920 at 3 px per dp:
        // screenCenterX = 960 − 450 = 510 and screenCenterY = 540 − 300 = 240.
        int screenCenterY = Math.abs(ScreenUtils.getScreenWidth() / 2)
                - UiUtils.dipToPx(BaiduImageApplication.getInstance(),
                        100f);
        //中心上边
        int screenCenterUp_Y = screenCenterY - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 30f);
        // Horizontally, Up and Down are 30 dp each side of the centre (150 and 330 in the
        // example); vertically they are 10 dp each side (480 and 540). So the drift moves 60 dp
        // across and 20 dp down.
        int screenCenterUp_X = screenCenterX - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 10f);

        //中心下边
        int screenCenterDown_Y = screenCenterY + UiUtils.dipToPx(BaiduImageApplication.getInstance(), 30f);
        int screenCenterDown_X = screenCenterX + UiUtils.dipToPx(BaiduImageApplication.getInstance(), 10f);

        //屏幕左端
        int screenCenterLeft_Y = screenCenterY
                - ScreenUtils.getScreenWidth();
        // Entry values: horizontally one full screen width left of the centre (240 − 1080 = −840),
        // which starts the car off screen; vertically 200 dp above it (510 − 600 = −90).
        int screenCenterLeft = screenCenterX - UiUtils.dipToPx(BaiduImageApplication.getInstance(),200f);

        //屏幕右端
        int screenCenterRight_Y= screenCenterY + ScreenUtils.getScreenWidth();
        // Exit values: horizontally one screen width right of the centre (1320), vertically 150 dp
        // below it (960).
        int screenCenterRight = screenCenterX + UiUtils.dipToPx(BaiduImageApplication.getInstance(),150f);

        // This animates scaleX; together with car_y_translation it grows the car from 0.8 to 1.2
        // during the entry only.
        com.nineoldandroids.animation.ObjectAnimator car_x_translation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(car, "scaleX",
                new float[] { 0.8f, 1.2f });
        car_x_translation.setDuration((long) rushTime);
        com.nineoldandroids.animation.ObjectAnimator car_y_translation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(car, "scaleY",
                new float[] { 0.8f, 1.2f });

        car_y_translation.setDuration((long) rushTime);
        // Entry, from 0 to rushTime: the vertical move from the entry value to Up, matched by
        // car_x_0_to_left for the horizontal move.
        com.nineoldandroids.animation.ObjectAnimator car_y_0_to_center = com.nineoldandroids.animation.ObjectAnimator.ofFloat(car, "translationY",
                new float[] { screenCenterLeft, screenCenterUp_X });
        car_y_0_to_center.setDuration((long) rushTime);
        // CarEffectRevealListener is tied to the entry animator and gets the roof, both lights and
        // rushTime, so its callbacks follow the entry, not the whole set.
        car_y_0_to_center.addListener(new CarEffectRevealListener(this, carUp, carLightUp1, carLightUp2, rushTime));

        //Y轴延时动画
        com.nineoldandroids.animation.ObjectAnimator car_y_0_to_topRight = com.nineoldandroids.animation.ObjectAnimator.ofFloat(car, "translationY",
                new float[] { screenCenterUp_X, screenCenterDown_X });
        // Drift, from rushTime to rushTime + continueSpace. It joins the set through with(), so
        // without this delay it would start at 0 together with the entry.
        car_y_0_to_topRight.setStartDelay(rushTime);
        car_y_0_to_topRight.setDuration((long) continueSpace);

        //X轴动画
        com.nineoldandroids.animation.ObjectAnimator car_x_0_to_left = com.nineoldandroids.animation.ObjectAnimator.ofFloat(car, "translationX",
                new float[]{screenCenterLeft_Y, screenCenterUp_Y});
        car_x_0_to_left.setDuration((long) rushTime);
        com.nineoldandroids.animation.ObjectAnimator car_x_center_to_right = com.nineoldandroids.animation.ObjectAnimator.ofFloat(car, "translationX",
                new float[]{screenCenterUp_Y, screenCenterDown_Y});
        car_x_center_to_right.setDuration((long) continueSpace);
        car_x_center_to_right.setStartDelay(rushTime);

        com.nineoldandroids.animation.ObjectAnimator car_x_ph = com.nineoldandroids.animation.ObjectAnimator.ofFloat(car, "translationX",
                new float[]{screenCenterDown_Y, screenCenterRight_Y});
        car_x_ph.setDuration((long) (rushTime / 2));
        // Exit begins once entry and drift are done and lasts rushTime / 2: from 1750 to 2000 ms
        // in the normal case.
        car_x_ph.setStartDelay(rushTime + continueSpace);
        com.nineoldandroids.animation.ObjectAnimator car_y_ph = com.nineoldandroids.animation.ObjectAnimator.ofFloat(car, "translationY",
                new float[]{screenCenterDown_X, screenCenterRight});
        car_y_ph.setDuration((long) (rushTime / 2));
        car_y_ph.setStartDelay(rushTime + continueSpace);

        // 车顶与车灯闪烁
        List<com.nineoldandroids.animation.Animator> carUpBlink = new ArrayList<>();
        // Forty 100 ms steps alternate 0→1 and 1→0, so the roof blinks 20 times over 4000 ms; the
        // light list below does the same for carLightUp2.
        for (int i = 0; i < 40; i++) {
            if (i % 2 == 0) {
                carUpBlink.add(com.nineoldandroids.animation.ObjectAnimator.ofFloat(carUp, "alpha", new float[] { 0f, 1f }).setDuration((long) 100));
            } else {
                carUpBlink.add(com.nineoldandroids.animation.ObjectAnimator.ofFloat(carUp, "alpha", new float[] { 1f, 0f }).setDuration((long) 100));
            }
        }
        // Only carLightUp2 blinks here; carLightUp1 is just passed to CarEffectRevealListener.
        List<com.nineoldandroids.animation.Animator> carLightBlink = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            if (i % 2 == 0) {
                carLightBlink.add(com.nineoldandroids.animation.ObjectAnimator.ofFloat(carLightUp2, "alpha", new float[] { 0f, 1f }).setDuration((long) 100));
            } else {
                carLightBlink.add(com.nineoldandroids.animation.ObjectAnimator.ofFloat(carLightUp2, "alpha", new float[] { 1f, 0f }).setDuration((long) 100));
            }
        }

        // playSequentially is called twice and play() once on the same set. Each chain's first
        // animator has no predecessor, so the roof blink, the light blink and the motion all start
        // at 0. The set ends with its longest chain: 4000 ms in both cases, because the blinks
        // last 4000 ms even when the motion ends at 2000 ms.
        com.nineoldandroids.animation.AnimatorSet carAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();
        carAnimatorSet.playSequentially(carUpBlink);
        carAnimatorSet.playSequentially(carLightBlink);
        carAnimatorSet.play(car_y_0_to_center).with(car_x_translation).with(car_y_translation).with(car_x_0_to_left)
                .with(car_y_0_to_topRight).with(car_x_center_to_right).with(car_y_ph).with(car_x_ph);
        carAnimatorSet.addListener(new CarEffectDetachListener(this, container));
        carAnimatorSet.start();
    }

    /**
     * Lays eight images along a rising diagonal trail that starts at beginView's centre. Each
     * image is larger than the one before, and they flash in turn through view Animations. Sizes
     * and margins are written on every call, replacing whatever the layout gave.
     */
    public void showMeme(View beginView) {
        View container = inflater.inflate(R.layout.gift_effect_meme_item, null);
        effectContainer.addView(container);
        final ImageView chun1 = (ImageView) container
                .findViewById(R.id.chun_one);
        final ImageView chun2 = (ImageView) container
                .findViewById(R.id.chun_two);
        final ImageView chun3 = (ImageView) container
                .findViewById(R.id.chun_three);
        final ImageView chun4 = (ImageView) container
                .findViewById(R.id.chun_four);
        final ImageView chun5 = (ImageView) container
                .findViewById(R.id.chun_five);
        final ImageView chun6 = (ImageView) container
                .findViewById(R.id.chun_six);
        final ImageView chun7 = (ImageView) container
                .findViewById(R.id.chun_seven);
        final ImageView chun8 = (ImageView) container
                .findViewById(R.id.chun_eight);

        // Image i (0–7) gets a side of baseSize × (0.3 + 0.1 i). On a 1080 px wide screen baseSize
        // is 540, so the sides run from 162 px for the first image to 540 px for the eighth.
        baseSize = ScreenUtils.getScreenWidth() / 2;
        sizeStep = 0.1f;
        int[] location = new int[2];
        beginView.getLocationOnScreen(location);
        // startX is beginView's horizontal centre on screen. startY is the distance from the
        // screen bottom up to its vertical centre, because it is used as a bottom margin.
        startX = location[0]
                + beginView.getWidth() / 2;
        startY =  ScreenUtils.getScreenHeight() - location[1]
                - beginView.getHeight() / 2;

        // Math.abs works on an int, and the division by 8 is integer division before the result
        // becomes a float, so the steps are whole pixels. Because of the abs, the margins only
        // grow with i, so the trail moves right and up on whichever side of the target beginView
        // sits. Example at width 1080, 3 px per dp and startX 900: |540 + 90 − 900| / 8 = 33.
        stepX = Math.abs((ScreenUtils.getScreenWidth() / 2
                + UiUtils.dipToPx(BaiduImageApplication.getInstance(),
                        30f) - startX))
                / 8;
        // stepY does not depend on beginView: for a height of 1920 at 3 px per dp it is |960 −
        // 390| / 8 = 71.
        stepY = Math.abs((ScreenUtils.getScreenHeight() / 2 - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 130f))) / 8;

        List<View> list = new ArrayList<View>();
        list.add(chun1);
        list.add(chun2);
        list.add(chun3);
        list.add(chun4);
        list.add(chun5);
        list.add(chun6);
        list.add(chun7);
        list.add(chun8);
        for (int i = 0; i < list.size(); i++) {
            // Image i fades in over 100 ms from i × 50 ms and fades out over the next 100 ms. So
            // the eighth image starts at 350 ms and finishes at 550 ms.
            int delay = i * 50;
            final View v = list.get(i);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
            int size = (int) (baseSize * (0.2f + sizeStep * (i + 1)));
            // Subtracting size / 2 centres image i on the point (startX + i × stepX, startY + i ×
            // stepY), so images grow around the trail rather than from a corner.
            layoutParams.bottomMargin = startY + (int) (i * stepY)
                    - size / 2;
            layoutParams.leftMargin = startX + (int) (i * stepX)
                    - size / 2;
            layoutParams.width = size;
            layoutParams.height = size;
            v.setLayoutParams(layoutParams);
            // motion
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(100);
            fadeIn.setStartOffset(delay);
            // 最后一个保持可见
            int to = (i == 7 ? 1 : 0);
            AlphaAnimation fadeOut = new AlphaAnimation(1f, to);
            fadeOut.setDuration(100);
            fadeOut.setFillAfter(true);
            fadeOut.setStartOffset(delay + 100);
            // AnimationSet(false) lets each child keep its own interpolator; the two children run
            // by their own start offsets, not one after the other in order of adding.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(fadeIn);
            animationSet.addAnimation(fadeOut);
            // Each image gets its own CarEffectEndListener, built with its index i, the last image
            // chun8 and the image itself.
            animationSet.setAnimationListener(new CarEffectEndListener(this, i, chun8, v));
            v.startAnimation(animationSet);
        }
    }

    /**
     * Fades in three images one after another, 100 ms apart and 100 ms each: 100–200, 200–300 and
     * 300–400 ms.
     */
    public void showPapa() {
        final View container = inflater.inflate(R.layout.gift_effect_papa_item, null);
        container.findViewById(R.id.end_view);
        effectContainer.addView(container);
        final ImageView papaImageOne = (ImageView) container
                .findViewById(R.id.papa_one);
        final ImageView papaImageTwo = (ImageView) container
                .findViewById(R.id.papa_two);
        final ImageView papaImageThree = (ImageView) container
                .findViewById(R.id.papa_three);
        papaImageOne.setVisibility(View.VISIBLE);
        papaImageTwo.setVisibility(View.VISIBLE);
        papaImageThree.setVisibility(View.VISIBLE);
        AlphaAnimation fadeInOne = new AlphaAnimation(0f, 1f);
        fadeInOne.setDuration(100);
        fadeInOne.setStartOffset(100);
        papaImageOne.startAnimation(fadeInOne);
        AlphaAnimation fadeInTwo = new AlphaAnimation(0f, 1f);
        fadeInTwo.setDuration(100);
        fadeInTwo.setStartOffset(200);
        papaImageTwo.startAnimation(fadeInTwo);
        AlphaAnimation fadeInThree = new AlphaAnimation(0f, 1f);
        fadeInThree.setDuration(100);
        fadeInThree.setStartOffset(300);
        papaImageThree.startAnimation(fadeInThree);
        // Only the third fade, the last to finish at 400 ms, carries CarEffectChainEndListener,
        // which gets all three images and the item. startAnimation only schedules the animation
        // for the next draw, so a listener set just after the call still gets its callbacks.
        fadeInThree.setAnimationListener(new CarEffectChainEndListener(this, papaImageOne, papaImageTwo, papaImageThree, container));
    }

    /**
     * Spins a brick two full turns while it grows from 0.3 to full size and flies from near
     * beginView to the shared end point, then holds it. Timeline: 1 ms fade-in, flight from 1 to
     * 201 ms, then a 1→1 alpha step with a 900 ms delay and 100 ms length. That step changes
     * nothing; it only keeps the set running until about 1201 ms.
     */
    public void showBrick(View beginView) {
        final View container = inflater.inflate(R.layout.gift_effect_brick_item, null);
        effectContainer.addView(container);
        int[] location = new int[2];
        final ImageView imageView = (ImageView) container
                .findViewById(R.id.effect_brick);
        container.findViewById(R.id.end_view);
        imageView.setVisibility(View.VISIBLE);

        // 初始化路径
        beginView.getLocationOnScreen(location);
        int startX = location[0] - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 70f);
        int startY = location[1] - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 80f);

        int endX = Math.abs(ScreenUtils.getScreenWidth() / 2) - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 100f);
        int endY = Math.abs(ScreenUtils.getScreenHeight()/ 2) - UiUtils.dipToPx(BaiduImageApplication.getInstance(),200f);
        // 淡入
        com.nineoldandroids.animation.ObjectAnimator alphaObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "alpha",
                new float[] { 0f, 1f });
        alphaObjetAnimator.setDuration(1L);
        com.nineoldandroids.animation.ObjectAnimator scaleXObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "scaleX",
                new float[] { 0.3f, 1f });
        scaleXObjetAnimator.setDuration(200L);
        com.nineoldandroids.animation.ObjectAnimator scaleYObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "scaleY",
                new float[] { 0.3f, 1f });
        scaleYObjetAnimator.setDuration(200L);
        com.nineoldandroids.animation.ObjectAnimator rotationObjectAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "rotation",
                new float[]{0f, 720f});
        rotationObjectAnimator.setDuration(200L);
        com.nineoldandroids.animation.ObjectAnimator translationYObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "translationY",
                new float[] { startY, endY });
        translationYObjetAnimator.setDuration(200L);
        com.nineoldandroids.animation.ObjectAnimator translationXObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "translationX",
                new float[] { startX, endX });
        translationXObjetAnimator.setDuration(200L);

        com.nineoldandroids.animation.ObjectAnimator alphaObjetAnimatorTwo = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "alpha",
                new float[] { 1f, 1f });
        alphaObjetAnimatorTwo.setStartDelay(900L);
        alphaObjetAnimatorTwo.setDuration(100L);

        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        // The 1 ms fade-in is the root: the flight group waits for it through after(), and the
        // hold waits for the flight.
        animatorSet.play(alphaObjetAnimator);
        animatorSet.play(scaleXObjetAnimator).with(scaleYObjetAnimator).with(rotationObjectAnimator).with(translationYObjetAnimator)
                .with(translationXObjetAnimator).after(alphaObjetAnimator);
        animatorSet.play(alphaObjetAnimatorTwo).after(translationXObjetAnimator);
        // CarEffectImageRemoveListener gets the brick and its item when the set ends after the
        // hold.
        animatorSet.addListener(new CarEffectImageRemoveListener(this, imageView, container));
        animatorSet.start();
    }

    /**
     * Flies a stick in at 0.3 scale, grows it to full size in 50 ms and wobbles it. Timeline: 1 ms
     * fade-in, flight at 0.3 from 1 to 201 ms, grow from 201 to 251 ms, then a 1→1 alpha step with
     * a 700 ms delay and 300 ms length. That step only keeps the set alive until about 1251 ms.
     */
    public void showStick(View beginView) {
        final View container = inflater.inflate(R.layout.gift_effect_stick_item, null);
        effectContainer.addView(container);
        int[] location = new int[2];
        final ImageView imageView = (ImageView) container
                .findViewById(R.id.effect_stick);
        imageView.setVisibility(View.VISIBLE);

        // 初始化路径
        beginView.getLocationOnScreen(location);
        int startX = location[0] - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 70f);
        int startY = location[1] - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 80f);

        int endX = Math.abs(ScreenUtils.getScreenWidth() / 2) - UiUtils.dipToPx(BaiduImageApplication.getInstance(), 100f);
        int endY = Math.abs(ScreenUtils.getScreenHeight()/ 2) - UiUtils.dipToPx(BaiduImageApplication.getInstance(),200f);
        // 淡入
        com.nineoldandroids.animation.ObjectAnimator alphaObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "alpha",
                new float[]{0f, 1f});
        alphaObjetAnimator.setDuration(1L);
        // 0.3→0.3 holds the small size through the flight; the foodScale animators below do the
        // actual growth afterwards.
        com.nineoldandroids.animation.ObjectAnimator scaleXObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "scaleX",
                new float[]{0.3f, 0.3f});
        scaleXObjetAnimator.setDuration((long) 200);
        com.nineoldandroids.animation.ObjectAnimator scaleYObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "scaleY",
                new float[]{0.3f, 0.3f});
        scaleYObjetAnimator.setDuration((long) 200);
        com.nineoldandroids.animation.ObjectAnimator translationYObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "translationY",
                new float[]{startY, endY});
        translationYObjetAnimator.setDuration((long) 200);
        com.nineoldandroids.animation.ObjectAnimator translationXObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "translationX",
                new float[]{startX, endX});
        translationXObjetAnimator.setDuration((long) 200);
        com.nineoldandroids.animation.ObjectAnimator alphaObjetAnimatorTwo = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "alpha",
                new float[]{1f, 1f});
        alphaObjetAnimatorTwo.setStartDelay(700L);
        alphaObjetAnimatorTwo.setDuration(300L);

        com.nineoldandroids.animation.ObjectAnimator foodScaleXObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "scaleX",
                new float[]{0.3f, 1f});
        foodScaleXObjetAnimator.setDuration(50L);
        com.nineoldandroids.animation.ObjectAnimator foodScaleYObjetAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "scaleY",
                new float[]{0.3f, 1f});
        foodScaleYObjetAnimator.setDuration(50L);

        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        // Nothing anchors this chain's first member, so it starts at 0 next to the fade-in. Its
        // 250 ms 1→1 alpha step delays the swinging until 250 ms, about when the stick reaches
        // full size.
        List<com.nineoldandroids.animation.Animator> rotate = new ArrayList<>();
        rotate.add(com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "alpha",
                new float[]{1f, 1f}).setDuration((long) 250));
        rotate.add(com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "rotation",
                new float[] { 0f, 20f}).setDuration((long) 50));
        // Rotation path: 0→20 in 50 ms, then four 100 ms swings (20→−20, −20→20, 20→−20, −20→20),
        // then 20→0 in 50 ms. The wobble runs from 250 to 750 ms.
        for (int i = 0 ; i < 4 ; i ++) {
            if (i % 2 == 0) {
                rotate.add(com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "rotation",
                        new float[] { 20f, -20f}).setDuration((long) 100));
            } else {
                rotate.add(com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "rotation",
                        new float[] { -20f, 20f}).setDuration((long) 100));
            }
        }
        rotate.add(com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageView, "rotation",
                new float[] { 20f, 0f}).setDuration((long) 50));
        animatorSet.playSequentially(rotate);
        animatorSet.play(alphaObjetAnimator);
        animatorSet.play(scaleXObjetAnimator).with(scaleYObjetAnimator)
                .with(translationYObjetAnimator).with(translationXObjetAnimator)
                .after(alphaObjetAnimator);
        animatorSet.play(foodScaleXObjetAnimator).with(foodScaleYObjetAnimator)
                .after(translationXObjetAnimator);
        animatorSet.play(alphaObjetAnimatorTwo).after(foodScaleXObjetAnimator);
        // CarEffectSecondRemoveListener gets the stick and its item when the set ends at about
        // 1251 ms, after the final hold.
        animatorSet.addListener(new CarEffectSecondRemoveListener(this, imageView, container));
        animatorSet.start();
    }

    /**
     * Grows and half-turns a centre ring while two side rings blink, then holds the centre ring
     * until about 1300 ms. At that point GiftCarFadeOutSecondListener gets the ring container and
     * the item.
     */
    public void showRing() {
        final View container = inflater.inflate(R.layout.gift_effect_ring_item, null);
        effectContainer.addView(container);
        final View ringContainer = container.findViewById(R.id.ring_container);
        container.findViewById(R.id.end_view);
        final ImageView firstRingImageView = (ImageView) container
                .findViewById(R.id.gift_ring);
        final ImageView secondRingImageView = (ImageView) container
                .findViewById(R.id.gift_ringleft);
        final ImageView thirdRingImageView = (ImageView) container
                .findViewById(R.id.gift_ringright);

        // As coded, second_gone targets the centre ring's alpha, 1→1. It changes nothing and only
        // runs next to the 300 ms scale and 180° rotation.
        com.nineoldandroids.animation.ObjectAnimator second_gone = com.nineoldandroids.animation.ObjectAnimator.ofFloat(firstRingImageView, "alpha",
                new float[] { 1f, 1f });
        second_gone.setDuration((long) 300);
        com.nineoldandroids.animation.ObjectAnimator second_gone_scaleX = com.nineoldandroids.animation.ObjectAnimator.ofFloat(firstRingImageView, "scaleX",
                new float[] { 0.3f, 1f });
        com.nineoldandroids.animation.ObjectAnimator second_gone_scaleY = com.nineoldandroids.animation.ObjectAnimator.ofFloat(firstRingImageView, "scaleY",
                new float[] { 0.3f, 1f });
        com.nineoldandroids.animation.ObjectAnimator rotationObjectAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(firstRingImageView, "rotation",
                new float[] { 0f, 180f});
        second_gone_scaleX.setDuration((long) 300);
        second_gone_scaleY.setDuration((long) 300);
        rotationObjectAnimator.setDuration((long) 300);
        // GiftCarShowListener is attached only to the centre ring's scaleX animator, and it is given
        // the two side rings.
        second_gone_scaleX.addListener(new GiftCarShowListener(this, secondRingImageView, thirdRingImageView));
        com.nineoldandroids.animation.AnimatorSet ringAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();
        ringAnimatorSet.play(second_gone_scaleX).with(second_gone_scaleY).with(rotationObjectAnimator).with(second_gone);

        // 左侧光环闪烁
        List<com.nineoldandroids.animation.Animator> ring_show = new ArrayList<>();
        // Left ring: held at alpha 0 for 300 ms, the length of the centre ring's grow, then blinks
        // twice (0→1→0→1→0) over 400 ms and ends hidden at 700 ms.
        ring_show.add(com.nineoldandroids.animation.ObjectAnimator.ofFloat(secondRingImageView, "alpha",
                new float[] { 0f, 0f }).setDuration((long) 300));
        for (int i = 0; i < 4; i++) {
            if (i % 2 == 0) {
                ring_show.add(com.nineoldandroids.animation.ObjectAnimator.ofFloat(secondRingImageView, "alpha",
                        new float[] { 0f, 1f }).setDuration((long) 100));
            } else {
                ring_show.add(com.nineoldandroids.animation.ObjectAnimator.ofFloat(secondRingImageView, "alpha",
                        new float[] { 1f, 0f }).setDuration((long) 100));
            }
        }
        // playSequentially reads the list's members when called and links them into the set.
        // Clearing and refilling the list afterwards therefore leaves the left-ring chain in
        // place.
        ringAnimatorSet.playSequentially(ring_show);

        // 同一列表复用于右侧光环闪烁
        ring_show.clear();
        // Right ring: the same 300 ms hold at alpha 0, followed by the steps below.
        ring_show.add(com.nineoldandroids.animation.ObjectAnimator.ofFloat(thirdRingImageView, "alpha",
                new float[] { 0f, 0f }).setDuration((long) 300));
        // Five 100 ms steps starting with 1→0: the ring jumps to full, fades, blinks once more and
        // ends hidden at 800 ms.
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                ring_show.add(com.nineoldandroids.animation.ObjectAnimator.ofFloat(thirdRingImageView, "alpha",
                        new float[] { 1f, 0f }).setDuration((long) 100));
            } else {
                ring_show.add(com.nineoldandroids.animation.ObjectAnimator.ofFloat(thirdRingImageView, "alpha",
                        new float[] { 0f, 1f }).setDuration((long) 100));
            }
        }

        // ringEnd, 1→1 on the centre ring, is only a hold. It starts after the 300 ms grow, waits
        // 800 ms and runs 200 ms, so the set ends at 1300 ms, after both side chains.
        com.nineoldandroids.animation.ObjectAnimator ringEnd = com.nineoldandroids.animation.ObjectAnimator.ofFloat(firstRingImageView, "alpha",
                new float[] { 1f, 1f });
        ringEnd.setStartDelay(800L);
        ringEnd.setDuration(200L);
        ringAnimatorSet.play(ringEnd).after(second_gone_scaleX);
        ringAnimatorSet.playSequentially(ring_show);
        ringAnimatorSet.addListener(new GiftCarFadeOutSecondListener(this, ringContainer, container));
        ringAnimatorSet.start();
    }

    /**
     * Returns null when showGift(type) is false, so callers must check the result. flyView is
     * made visible in either case.
     */
    com.nineoldandroids.animation.AnimatorSet createFlyAnimator(View flyView, int type) {

        if (flyView.getVisibility() != View.VISIBLE) {
            flyView.setVisibility(View.VISIBLE);
        }

        com.nineoldandroids.animation.AnimatorSet animatorSet = null;
        // Nothing below runs unless showGift(type) returns true; otherwise no animation is started
        // and null is returned.
        if (videoGiftController.showGift(type)) {
            int offset = 0;
            // Type 6 lands 10 dp further right than every other type.
            if (type == 6) {
                offset = UiUtils.dipToPx(BaiduImageApplication.getInstance(), 10f);
            }
            int flyOffset = UiUtils.dipToPx(BaiduImageApplication.getInstance(), 10f);
            // A pivot at the top-left corner makes the shrink below collapse toward that corner
            // rather than toward the centre.
            flyView.setPivotX(0);
            flyView.setPivotY(0);

            // Both deltas add flyOffset (10 dp) to the gap between flyView and endView, and the x
            // delta also adds the type-6 offset. Example at 3 px per dp with endView.getX() 600
            // and flyView.getX() 200: the x delta is 400 + 30 = 430, or 460 for type 6.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, offset + ((endView.getX() - flyView.getX()) + flyOffset), 0, flyOffset + ((endView.getY() - flyView.getY())));
            // This view Animation starts now and runs 300 ms. The returned set waits until the
            // caller starts it, so it lines up with the translate only if started at once.
            translateAnimation.setDuration(300);
            flyView.startAnimation(translateAnimation);

            // Scale goes to 0 over 290 ms, and alpha drops 1→0 from 200 to 290 ms. So the view has
            // shrunk and faded just before the 300 ms translate ends.
            com.nineoldandroids.animation.ObjectAnimator scale11 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(flyView, "scaleX", new float[] { 1f, 0f });
            scale11.setDuration((long) 290);
            com.nineoldandroids.animation.ObjectAnimator scale21 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(flyView, "scaleY", new float[] { 1f, 0f });
            scale21.setDuration((long) 290);
            animatorSet = new com.nineoldandroids.animation.AnimatorSet();

            com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(flyView, "alpha", new float[] { 1f, 0f });
            animator.setStartDelay(200L);
            animator.setDuration(90L);
            animator.addListener(new GiftCarHideListener(this, flyView));
            // GiftCarHideListener sits only on the alpha animator, while GiftCarStepListener gets
            // the whole set's callbacks along with the type.
            animatorSet.addListener(new GiftCarStepListener(this, type));
            animatorSet.play(scale11).with(scale21).with(animator);
        }
        return animatorSet;
    }
}
