/*
 * Gift picker panel: tapping a slot picks a gift type, and sendGift checks the stored wealth. If
 * the gift is affordable it plays the effect and notifies the send listener; otherwise it opens a
 * top-up dialog. selectedType is the state every method shares. dogMode, set by
 * setGiftPanelVisible, turns the meme, stick and brick slots into types 8, 9 and 10 with their own
 * pictures and labels. Showing the panel reloads wealth from the wealth store and fills prices,
 * balance and diamonds through updateWealth, and release tears down the presenters and animations.
 */
package com.baidu.image.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.DepositActivity;
import com.baidu.image.activity.NormalWebActivity;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.model.WealthModel;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.protocol.GiftInfoProtocol;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.TagIndicatorPrefs;
import com.baidu.image.webbridge.imghandler.BdImgJsInteration;
import com.baidu.image.widget.BIConfirmDialog;

import java.util.HashMap;

public class GiftPushView extends LinearLayout implements OnClickListener {

    private TextView memeNum;
    private TextView papaNum;
    private TextView ringNum;
    private TextView brickNum;
    private TextView stickNum;
    private TextView carNum;
    private TextView balance;
    private TextView giftNum;
    private TextView giftPresent;

    private View memeContainer;
    private View papaContainer;
    private View brickContainer;
    private View stickContainer;
    private View carContainer;
    private View ringContainer;
    private View memeLabelView;
    private View papaLabel;
    private TextView stickLabel;
    private TextView brickLabel;
    private View ringLabel;
    private View carLabel;

    private GiftEffectListener effectListener;
    private GiftSendListener sendListener;

    /**
     * Gift type of the highlighted slot: 1 meme, 3 stick, 4 brick, 5 papa, 6 ring, 7 car, and 8 to
     * 10 the dog forms of meme, stick and brick. It starts at 3.
     */
    private int selectedType = 3; // default stick
    View giftPanel;

    TranslateAnimation showAnimation;
    TranslateAnimation hideAnimation;

    private ImageView memeIcon; // for effect
    private ImageView brickIcon;
    private ImageView stickIcon;
    private View giftRoot;
    private View papaLayout;
    private View topMaskView;
    private GiftStateHolder giftStateHolder;
    private TextView memeLabel;
    // Pictures and labels of the normal gifts, as laid out; dog mode replaces them for a while.
    private Drawable memeNormalIcon, stickNormalIcon, brickNormalIcon;
    private CharSequence memeNormalLabel, stickNormalLabel, brickNormalLabel;
    View topTipView;

    Context activityContext;

    /**
     * When true, the meme, stick and brick slots stand for types 8, 9 and 10. Only
     * setGiftPanelVisible changes it.
     */
    private boolean dogMode = false;

    public GiftPushView(Context context) {
        super(context);
        init(context);
    }

    public GiftPushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftPushView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Looks up the children of the inflated layout and registers this view as the click handler
     * for the six slots. The normal pictures and labels are captured last so that updateWealth can
     * restore them after dog mode.
     */
    private void init(Context context) {
        inflate(context, R.layout.gift_push_view_layout, this);
        View giftLayout = findViewById(R.id.gift_rl);
        // Taps on the gift root go to a listener that holds this view.
        giftLayout.setOnClickListener(new GiftPushCloseClickListener(this));
        memeContainer = findViewById(R.id.meme_container);
        papaContainer = findViewById(R.id.papa_container);
        brickContainer = findViewById(R.id.brick_container);
        stickContainer = findViewById(R.id.stick_container);
        ringContainer = findViewById(R.id.ring_container);
        carContainer = findViewById(R.id.car_container);

        memeLabelView = findViewById(R.id.tv_meme_label);
        papaLabel = findViewById(R.id.tv_papa_label);
        brickLabel = (TextView) findViewById(R.id.tv_brick_label);
        stickLabel = (TextView) findViewById(R.id.tv_stick_label);
        ringLabel = findViewById(R.id.tv_ring_label);
        carLabel = findViewById(R.id.tv_car_label);

        memeContainer.setOnClickListener(this);
        papaContainer.setOnClickListener(this);
        brickContainer.setOnClickListener(this);
        stickContainer.setOnClickListener(this);
        carContainer.setOnClickListener(this);
        ringContainer.setOnClickListener(this);

        memeNum = (TextView) findViewById(R.id.tv_meme_num);
        papaNum = (TextView) findViewById(R.id.tv_papa_num);
        ringNum = (TextView) findViewById(R.id.tv_ring_num);
        brickNum = (TextView) findViewById(R.id.tv_brick_num);
        stickNum = (TextView) findViewById(R.id.tv_stick_num);
        carNum = (TextView) findViewById(R.id.tv_car_num);

        balance = (TextView) findViewById(R.id.tv_balance);

        giftStateHolder = new GiftStateHolder();

        giftRoot = findViewById(R.id.gift_rl);
        papaLayout = findViewById(R.id.papa_ll);
        memeIcon = (ImageView) findViewById(R.id.meme_ll);
        brickIcon = (ImageView) findViewById(R.id.brick_ll);
        stickIcon = (ImageView) findViewById(R.id.stick_ll);

        topTipView = findViewById(R.id.gift_top_tip_view);
        topMaskView = findViewById(R.id.gift_top_mask_view);

        memeLabel = (TextView) findViewById(R.id.tv_meme_label);
        memeNormalIcon = memeIcon.getDrawable();
        stickNormalIcon = stickIcon.getDrawable();
        brickNormalIcon = brickIcon.getDrawable();
        memeNormalLabel = memeLabel.getText();
        stickNormalLabel = stickLabel.getText();
        brickNormalLabel = brickLabel.getText();
    }

    /**
     * Takes the outer panel that holds the diamond count and title line. It must run before the
     * panel is shown, because updateWealth reads giftPresent, which is only looked up here.
     */
    public void setPanelView(View giftPanel) {
        this.giftPanel = giftPanel;
        this.giftPanel.setOnClickListener(new GiftPushCancelClickListener(this));

        giftNum = (TextView) giftPanel.findViewById(R.id.tv_gift_num);
        giftPresent = (TextView) giftPanel
                .findViewById(R.id.tv_gift_present);
    }

    /**
     * Fills the panel from a wealth record; null leaves everything as it was. Prices come from
     * buildGiftCostMap, so a type the server does not list keeps its previous text.
     */
    void updateWealth(WealthModel wealth) {
        if (wealth != null) {
            // A coins value of 1 opens the top-up dialog, with the points value passed as the type
            // that picks the dialog wording.
            if (wealth.getCoins() == 1) {
                showEmptyDialog(wealth.getPoints());
            }

            // Keys are gift types; papa (5), ring (6) and car (7) only have their prices set, with
            // no picture swap.
            HashMap<Integer, Integer> numList = buildGiftCostMap(wealth);
            if (numList.get(5) != null) {
                papaNum.setText(numList.get(5).toString());
            }
            if (numList.get(6) != null) {
                ringNum.setText(numList.get(6).toString());
            }
            if (numList.get(7) != null) {
                carNum.setText(numList.get(7).toString());
            }

            // Dog types replace meme, stick and brick only if the server lists them. Otherwise the
            // normal type is used when present, with its own picture and label back. The meme slot
            // shows the free label rather than a cost. Only this slot refreshes the balance text.
            if (dogMode && numList.get(8) != null) {
                memeNum.setText(getResources().getString(R.string.gift_free_label));
                if (wealth.getProtocol() != null) {
                    balance.setText("" + wealth.getProtocol().getBalance());
                }
                memeIcon.setImageResource(R.drawable.gift_heart_1x);
                memeLabel.setText(R.string.dog_heart_tips);
            } else if (numList.get(1) != null) {
                memeNum.setText(getResources().getString(R.string.gift_free_label));
                if (wealth.getProtocol() != null) {
                    balance.setText("" + wealth.getProtocol().getBalance());
                }
                memeIcon.setImageDrawable(memeNormalIcon);
                memeLabel.setText(memeNormalLabel);
            }

            if (dogMode && numList.get(9) != null) {
                stickNum.setText(numList.get(9).toString());
                stickIcon.setImageResource(R.drawable.gift_dog_food_x1);
                stickLabel.setText(R.string.dog_food_tips);
            } else if (numList.get(3) != null) {
                stickNum.setText(numList.get(3).toString());
                stickIcon.setImageDrawable(stickNormalIcon);
                stickLabel.setText(stickNormalLabel);
            }

            if (dogMode && numList.get(10) != null) {
                brickNum.setText(numList.get(10).toString());
                brickIcon.setImageResource(R.drawable.gift_dog_home_x1);
                brickLabel.setText(R.string.dog_home_tips);
            } else if (numList.get(4) != null) {
                brickNum.setText(numList.get(4).toString());
                brickIcon.setImageDrawable(brickNormalIcon);
                brickLabel.setText(brickNormalLabel);
            }


            // The diamond count goes into the panel's gift number view, which is looked up again
            // here if setPanelView found nothing.
            if (wealth.getProtocol() != null) {
                if (giftNum == null) {
                    giftNum = (TextView) giftPanel
                            .findViewById(R.id.tv_gift_num);
                }
                if (giftNum != null) {
                    giftNum.setText("" + wealth.getProtocol().getDiamond());
                }
            }
            // An empty title hides the present line; otherwise the line shows the title.
            if (CollectionUtils.isEmpty(wealth.getTitle())) {
                giftPresent.setVisibility(View.GONE);
            } else {
                giftPresent.setText(wealth.getTitle());
                giftPresent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns the gift info list into a type-to-cost map. A null list gives an empty map, and a type
     * listed twice keeps its last cost.
     */
    private HashMap<Integer, Integer> buildGiftCostMap(WealthModel wealth) {
        HashMap<Integer, Integer> giftPriceList = new HashMap<Integer, Integer>();
        if (wealth.getGiftInfos() != null) {
            for (GiftInfoProtocol giftInfo : wealth.getGiftInfos()) {
                giftPriceList.put(giftInfo.getGiftType(), giftInfo.getGiftCost());
            }
        }

        return giftPriceList;
    }

    /**
     * Reads the stored wealth and compares it with the cost of the given type: types 1 and 8 are
     * paid from balance, all others from diamonds. With no wealth, protocol or gift list it
     * returns true and the send goes ahead; a type missing from the list returns false. For
     * example, stick (3) costing 10 with 5 diamonds fails, and sendGift opens the dialog.
     */
    private boolean hasEnoughBalance(int type) {
        WealthModel wealth = BaiduImageApplication.getInstance()
                .getDataManager().getWealthDb().getWealth();
        if (wealth != null && wealth.getProtocol() != null
                && wealth.getGiftInfos() != null && !wealth.getGiftInfos().isEmpty()) {
            for (GiftInfoProtocol giftInfo : wealth.getGiftInfos()) {
                if (giftInfo.getGiftType() == 1
                        && type == 1) {
                    if (wealth.getProtocol().getBalance() >= giftInfo.getGiftCost()) {
                        return true;
                    }
                }

                if (giftInfo.getGiftType() == 8
                        && type == 8) {
                    if (wealth.getProtocol().getBalance() >= giftInfo.getGiftCost()) {
                        return true;
                    }
                }

                if (giftInfo.getGiftType() == type && type != 1
                        && type != 8) {
                    if (wealth.getProtocol().getDiamond() >= giftInfo.getGiftCost()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Types 1 and 8 get the plain empty-balance texts, and every other type gets the diamond
     * texts. The confirm listener receives this view, the dialog and the type.
     */
    private void showEmptyDialog(int type) {
        int atypeId = R.string.gift_empty_tip;
        int actionId = R.string.gift_empty_get;

        if (type != 1 && type != 8) {
            atypeId = R.string.gift_empty_dimand_tip;
            actionId = R.string.gift_empty_dimand_get;
        }
        BIConfirmDialog dialog = new BIConfirmDialog(getActivityContext());
        dialog.setMessage(atypeId);
        dialog.setButtonText(actionId, R.string.gift_empty_cancel,
                new GiftPushConfirmDialogListener(this, dialog, type));
        dialog.show();
    }

    /**
     * Reports a statistics event, then opens the wealth page in a web activity titled with the
     * my-fortune string.
     */
    public void openMyWealth() {
        // 礼物统计
        ImageStatisticsManager.getInstance().reportPageEventWithPos("detail",
                "moneyclick",
                "video");
        NormalWebActivity.start(getActivityContext(),
                EServerApi.getMyWealthUrl(),
                getContext().getString(R.string.gift_my_fortune),
                2);
    }

    public void openDeposit() {
        DepositActivity.start(getActivityContext());
    }

    /**
     * Checks affordability first. On success, each type plays its effect, with the icon-based ones
     * animating from the matching slot picture, and then the send listener gets the type; both
     * listeners are optional. On failure only the dialog appears.
     */
    public void sendGift() {
        if (hasEnoughBalance(selectedType)) {
            if (effectListener != null) {
                if (selectedType == 5) {
                    effectListener.playPapaEffect();
                }
                if (selectedType == 1) {
                    effectListener.playMemeEffect(memeIcon);
                }
                if (selectedType == 4) {
                    effectListener.playBrickEffect(brickIcon);
                }
                if (selectedType == 6) {
                    effectListener.playRingEffect();
                }
                if (selectedType == 3) {
                    effectListener.playStickEffect(stickIcon);
                }
                if (selectedType == 7) {
                    effectListener.playCarEffect();
                }

                // Dog types reuse the meme, stick and brick icons as effect sources, because dog
                // mode only swaps the pictures in those slots.
                if (selectedType == 8) {
                    effectListener.playDogMemeEffect(memeIcon);
                }

                if (selectedType == 9) {
                    effectListener.playDogStickEffect(stickIcon);
                }

                if (selectedType == 10) {
                    effectListener.playDogBrickEffect(brickIcon);
                }
            }
            if (sendListener != null) {
                sendListener.onGiftSend(selectedType);
            }

        } else {
            showEmptyDialog(selectedType);
        }
    }

    public void setOnGiftEffect(GiftEffectListener listener) {
        effectListener = listener;
    }

    public void setOnGiftSend(GiftSendListener listener) {
        sendListener = listener;
    }

    /**
     * Maps a slot to its gift type, using dogMode for the three shared slots, then redraws the
     * highlight. Clicks from any other view keep the current type and only redraw.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.papa_container:
            selectedType = 5;
            break;

        case R.id.ring_container:
            selectedType = 6;
            break;

        case R.id.meme_container:
            selectedType = dogMode ? 8 : 1;
            break;

        case R.id.stick_container:
            selectedType = dogMode ? 9 : 3;
            break;

        case R.id.brick_container:
            selectedType = dogMode ? 10 : 4;
            break;

        case R.id.car_container:
            selectedType = 7;
            break;

        }
        updateSelection();
    }

    /**
     * A dogMode value of 3 turns dog mode on and always selects the dog stick (9). Any other value
     * turns it off and maps a dog type back to its normal one, for example 10 becomes 4, so the
     * selection matches the slots shown.
     */
    public void setGiftPanelVisible(boolean visible, int dogMode) {
        if (dogMode == 3) {
            this.dogMode = true;
            selectedType = 9;
        } else {
            this.dogMode = false;
            if (selectedType == 8) {
                selectedType = 1;
            } else if (selectedType == 9) {
                selectedType = 3;
            } else if (selectedType == 10) {
                selectedType = 4;
            }
        }

        // Showing reloads wealth first so that prices, pictures and labels match the mode just
        // set, then makes the panel, root and mask visible.
        if (visible) {
            updateWealth(BaiduImageApplication.getInstance()
                    .getDataManager().getWealthDb().getWealth());
            // The slide-in animation is built only on the first show.
            if (showAnimation == null) {
                showAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0.0f
                        );
                showAnimation.setDuration(400);
            }
            giftPanel.setVisibility(View.VISIBLE);
            giftRoot.setVisibility(View.VISIBLE);
            topMaskView.setVisibility(View.VISIBLE);

            TagIndicatorPrefs prefsStore = BaiduImageApplication.getInstance()
                    .getPreferences();

            // The first-use tip appears once. A stored flag of 1 hides it; otherwise the flag is
            // saved, and the tip fades over 400 ms after a 3400 ms delay, about 3.8 s in all, with
            // a listener holding this view.
            if (prefsStore
                    .getInt("shared_prefs_gift_show_tips") == 1) {
                topTipView.setVisibility(View.INVISIBLE);
            } else {
                prefsStore.putInt("shared_prefs_gift_show_tips", 1);

                AlphaAnimation animAlpha = new AlphaAnimation(1.0f, 0.0f);
                animAlpha.setDuration(400);

                animAlpha.setStartOffset(3400);
                animAlpha.setAnimationListener(new GiftPushHideListener(this));
                topTipView.startAnimation(animAlpha);
            }

            // Redraws the highlight for a selectedType that the dog-mode switch above may have
            // changed.
            updateSelection();
        } else {
            // Hiding sets the panel, root and mask to GONE; the slide-out animation is only built
            // once.
            if (hideAnimation == null) {
                hideAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1);
                hideAnimation.setDuration(400);
            }
            giftPanel.setVisibility(View.GONE);
            giftRoot.setVisibility(View.GONE);
            topMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears every slot and label, then selects the one slot matching selectedType. A normal type
     * and its dog form share a slot, for example 1 and 8 both light the meme slot.
     */
    private void updateSelection() {
        memeContainer.setSelected(false);
        memeLabelView.setSelected(false);
        papaContainer.setSelected(false);
        papaLabel.setSelected(false);
        stickContainer.setSelected(false);
        stickLabel.setSelected(false);
        brickContainer.setSelected(false);
        brickLabel.setSelected(false);
        ringContainer.setSelected(false);
        ringLabel.setSelected(false);
        carContainer.setSelected(false);
        carLabel.setSelected(false);

        if (selectedType == 1 || selectedType == 8) {
            memeContainer.setSelected(true);
            memeLabelView.setSelected(true);
        }
        if (selectedType == 5) {
            papaContainer.setSelected(true);
            papaLabel.setSelected(true);
        }
        if (selectedType == 4 || selectedType == 10) {
            brickContainer.setSelected(true);
            brickLabel.setSelected(true);
        }
        if (selectedType == 6) {
            ringContainer.setSelected(true);
            ringLabel.setSelected(true);
        }
        if (selectedType == 3 || selectedType == 9) {
            stickContainer.setSelected(true);
            stickLabel.setSelected(true);
        }
        if (selectedType == 7) {
            carContainer.setSelected(true);
            carLabel.setSelected(true);
        }
    }

    /**
     * Destroys both presenters and stops any animation running on the root and tip, such as the
     * tip fade. Call it when the view is discarded.
     */
    public void release() {
        if (wealthListener != null) {
            wealthListener.destroy();
        }
        if (loginListener != null) {
            loginListener.destroy();
        }
        if (giftRoot != null) {
            giftRoot.clearAnimation();
        }
        if (topTipView != null) {
            topTipView.clearAnimation();
        }
    }

    /**
     * Receives the type of each gift that passed the balance check.
     */
    public interface GiftSendListener {
        public void onGiftSend(int type);
    }

    /**
     * Plays the visual for each gift type; the methods taking a View get the slot icon to animate
     * from.
     */
    public interface GiftEffectListener {
        public void playPapaEffect();

        public void playMemeEffect(View view);

        public void playRingEffect();

        public void playBrickEffect(View view);

        public void playCarEffect();

        public void playStickEffect(View view);

        public void playDogMemeEffect(View view);

        public void playDogStickEffect(View view);

        public void playDogBrickEffect(View view);
    }

    /**
     * Field initializers run before the body of each constructor calls init, so this presenter is
     * created before any child view has been looked up.
     */
    private BasePresenter wealthListener = new GiftPushWealthHandler(this);

    
    public void setActivityContext(Context context) {
        activityContext = context;
    }
    
    /**
     * Prefers the context given through setActivityContext and falls back to the view's own
     * context; dialogs and activity starts use it.
     */
    private Context getActivityContext() {
        return activityContext != null ? activityContext : getContext();
    }

    /**
     * Created at construction like wealthListener and destroyed in release.
     */
    private BasePresenter loginListener = new GiftPushLoginHandler(this);
}
