/*
 * A LinearLayout that builds a comment input bar with a text field, a send button, optional gift,
 * speak, keyboard and more buttons, and three panels (emotions, gifts, extra buttons) whose
 * visibility the buttons switch among. Each internal click handler first changes which panel or
 * keyboard is shown, then forwards the click to an optional outside listener stored in
 * mOnClickListeners under the IDX_ constants. Emotion pages are built once in init, 24 cells per
 * page, and served by a ViewPager; tapping a cell inserts a bracketed string at the cursor. The
 * host must report keyboard changes through onSoftKeyShown, so that a panel asked for while the
 * keyboard was up opens after it closes. setReplyInfo puts an @name prefix in the field, and a
 * TextWatcher ends reply mode once an edit breaks that prefix.
 */
package com.baidu.image.viewimage.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.R;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;

/**
 * 表情输入框
 *
 */
public class EmotionInput extends LinearLayout {

    /**
     * Column count for each emotion page grid; init fills pages of 24 cells, so a full page lays
     * out as 3 rows of 8.
     */
    private static final int EMOTION_COL = 8;//表情面板列数
    private static final int EMOTION_ROW = 3;//表情面板行数
    /**
     * These indexes select a slot in mOnClickListeners and the button for setBtnImageResource and
     * setBtnVisibility; the highest, 10, matches the array size of 11.
     */
    public static final int IDX_BTN_SMILE = 0;//按钮点击索引-笑脸
    public static final int IDX_BTN_GIFT = 1;//按钮点击索引-礼物
    public static final int IDX_BTN_SPEAK = 2;//按钮点击索引-语音
    public static final int IDX_BTN_KEYBOARD = 3;//按钮点击索引-键盘
    public static final int IDX_BTN_MORE = 4;//按钮点击索引-更多
    public static final int IDX_BTN_COMMIT = 5;//按钮点击索引-提交
    public static final int IDX_BTN_RECORD = 6;
    public static final int IDX_EDITTEXT = 7;//按钮点击索引-editText
    public static final int IDX_EXTRABTN_SMILE = 8;//按钮点击索引-更多的表情
    public static final int IDX_EXTRABTN_PHOTO = 9;//按钮点击索引-更多的图片
    public static final int IDX_EXTRABTN_CAMERA = 10;//按钮点击索引-更多的摄像头
    private TextView mBtnCommit;//发表评论按钮
    private ImageView mBtnGift;//礼物按钮
    ImageView mBtnKeyBoard;//切换键盘
    ImageView mBtnMore;//更多按钮
    ImageView mBtnSpeak;
    EmotionEditText mEtContent;//输入框
    private ImageView mExtraBtnCamera;//更多-摄像头
    private ImageView mExtraBtnPhoto;//更多-图片
    private ImageView mExtraBtnSmile;//更多-笑脸
    GridView mGiftsPannel;//礼物布局
    View mPannelEmotions;
    View mPannelExtraBtns;//底部菜单
    View mPannelInput;//输入框
    ReplyInfo mReplyInfo;

    /**
     * Set only by onSoftKeyShown, so it is only as accurate as the host's reports of keyboard
     * state.
     */
    boolean mSoftKeyShown = false;//软键盘是否显示
    /**
     * A panel waiting for the keyboard to close; showPannel and showGiftPannel both reset it to
     * None, so it opens at most once.
     */
    PannelType mPannelAfterSoftkeyClose = PannelType.None;//软键盘关闭后显示的菜单栏类型
    private ViewPager mViewPager = null;//切换多页面视图
    private EmotionPageIndicator mIndicator = null;//表情页面页数表示

    boolean mNeedCheckSupportRecording = true;
    LayoutInflater mInflater = null;
    InputMethodManager mIMM = null;//输入法管理

    /**
     * One optional outside listener per IDX_ constant; every forwarding handler checks its slot
     * for null first.
     */
    View.OnClickListener[] mOnClickListeners = new View.OnClickListener[11];
    View.OnFocusChangeListener mOnFocusChangeListener = null;//焦点改变接口
    private onPannelShownListener mOnPannelShownListener = null;//表情栏显示切换接口

    /**
     * As long as the text still starts with mReplyInfo.prefix nothing happens; once an edit breaks
     * the prefix, the leftover part of it is removed and reply mode ends.
     */
    private TextWatcher mReplyWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // With no reply in progress the watcher detaches itself, so a leftover registration
            // stops running.
            if (mReplyInfo == null) {
                mEtContent.removeTextChangedListener(this);
                return;
            }

            if (s != null) {
                if (mReplyInfo.prefix != null && s.toString().startsWith(mReplyInfo.prefix)) {
                    return;
                }

                // Counts the leading characters that still match the prefix. Example: prefix "@Tom
                // " and the user backspaces the m in "@Tom hi", giving "@To hi"; i stops at 3, the
                // delete removes "@To" and leaves " hi".
                int i = 0;
                while (i < s.length() && i < mReplyInfo.prefix.length()
                        && s.charAt(i) == mReplyInfo.prefix.charAt(i)) {
                    i++;
                }
                s.delete(0, i);
                // After clearing and detaching, later edits are plain text; a new reply needs
                // setReplyInfo again.
                clearReplyInfo();
                mEtContent.removeTextChangedListener(this);
            }
        }
    };
    /**
     * Emotion page views built once in init; the pager adapter only attaches and detaches these
     * same views.
     */
    ArrayList<View> mPages = new ArrayList<View>();

    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        // Detaches the prebuilt page without discarding it, so instantiateItem can attach the same
        // view again.
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mPages.get(position));
        }

        // Returns the page view itself as the key object, which is why isViewFromObject can
        // compare by identity.
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mPages.get(position));
            return mPages.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return mPages.size();
        }
    };

    public EmotionInput(Context context) {
        super(context);
        init(context);
    }

    public EmotionInput(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        init(context);
    }

    public EmotionInput(Context context, AttributeSet paramAttributeSet, int defStyle) {
        super(context, paramAttributeSet);
        init(context);
    }

    /**
     * 初始化布局
     * @param context 上下文对象
     */
    private void init(Context context) {
        // The inflater is kept for building emotion pages and cells later; the input method
        // manager is used by each handler that hides the keyboard.
        this.mInflater = LayoutInflater.from(context);
        this.mIMM = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Inflated with attachToRoot true, so root is this layout and every lookup below searches
        // its children.
        ViewGroup root = (ViewGroup) this.mInflater.inflate(R.layout.emotion_input, this, true);
        this.mPannelEmotions = root.findViewById(R.id.pannel_emotions);
        this.mViewPager = ((ViewPager) root.findViewById(R.id.emotion_select_pager));
        this.mIndicator = ((EmotionPageIndicator) root.findViewById(R.id.emotion_select_indicator));
        this.mGiftsPannel = ((GridView) root.findViewById(R.id.pannel_gifts));
        this.mBtnGift = ((ImageView) root.findViewById(R.id.iv_gift));
        //礼物图片设置点击事件
        this.mBtnGift.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // Hides the keyboard and removes focus from the text field; if the field had
                // focus, its focus handler runs and closes the emotion and extra panels.
                mIMM.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                mEtContent.clearFocus();
                boolean showGift = EmotionInput.this.mGiftsPannel.getVisibility() != View.VISIBLE;
                // While the soft keyboard is up, the gift panel is not shown yet. It is recorded
                // here and opened by onSoftKeyShown(false) once the keyboard has closed; otherwise
                // the panel is toggled at once.
                if ((showGift) && (mSoftKeyShown)) {
                    mIMM.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                    mPannelAfterSoftkeyClose = PannelType.Gift;
                } else {
                    EmotionInput.this.showGiftPannel(showGift);
                }
                // The outside listener is called after the panel change, whichever branch ran.
                if (null != EmotionInput.this.mOnClickListeners[IDX_BTN_GIFT])
                    EmotionInput.this.mOnClickListeners[IDX_BTN_GIFT].onClick(paramAnonymousView);
            }
        });
        this.mBtnSpeak = ((ImageView) root.findViewById(R.id.iv_speak));
        //语音点击事件
        this.mBtnSpeak.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // Switches to voice mode: the input row, the speak and more buttons, and the
                // emotion and extra panels are hidden, leaving the keyboard button to switch back.
                EmotionInput.this.mIMM.hideSoftInputFromWindow(EmotionInput.this.mEtContent.getWindowToken(), 0);
                EmotionInput.this.mEtContent.clearFocus();
                EmotionInput.this.mBtnSpeak.setVisibility(View.GONE);
                EmotionInput.this.mBtnMore.setVisibility(View.GONE);
                EmotionInput.this.mPannelEmotions.setVisibility(View.GONE);
                EmotionInput.this.mPannelExtraBtns.setVisibility(View.GONE);
                EmotionInput.this.mPannelInput.setVisibility(View.GONE);
                EmotionInput.this.mBtnKeyBoard.setVisibility(View.VISIBLE);
                if (null != EmotionInput.this.mOnClickListeners[IDX_BTN_SPEAK])
                    EmotionInput.this.mOnClickListeners[IDX_BTN_SPEAK].onClick(paramAnonymousView);
            }
        });
        this.mBtnKeyBoard = ((ImageView) root.findViewById(R.id.iv_keyboard));
        //键盘点击切换事件
        this.mBtnKeyBoard.setOnClickListener(new View.OnClickListener() {
            // Undoes voice mode by showing the speak and more buttons and the input row again; it
            // reopens no panel and calls no outside listener.
            public void onClick(View paramAnonymousView) {
                EmotionInput.this.mBtnSpeak.setVisibility(View.VISIBLE);
                EmotionInput.this.mBtnMore.setVisibility(View.VISIBLE);
                EmotionInput.this.mPannelInput.setVisibility(View.VISIBLE);
                EmotionInput.this.mBtnKeyBoard.setVisibility(View.GONE);
            }
        });
        this.mBtnMore = ((ImageView) root.findViewById(R.id.iv_more));
        //按钮点击事件
        this.mBtnMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                EmotionInput.this.mIMM.hideSoftInputFromWindow(EmotionInput.this.mEtContent.getWindowToken(), 0);
                // Toggles the extra buttons panel; opening it while the emotion or gift panel
                // shows closes that panel first.
                int visibility = EmotionInput.this.mPannelExtraBtns.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                EmotionInput.this.mPannelExtraBtns.setVisibility(visibility);
                if ((visibility == View.VISIBLE) && (EmotionInput.this.isShowPannel()))
                    EmotionInput.this.showPannel(false);
                if (null != EmotionInput.this.mOnClickListeners[IDX_BTN_MORE])
                    EmotionInput.this.mOnClickListeners[IDX_BTN_MORE].onClick(paramAnonymousView);
            }
        });
        this.mPannelExtraBtns = root.findViewById(R.id.pannel_extra_btns);
        this.mExtraBtnSmile = ((ImageView) root.findViewById(R.id.iv_extra_btn_smile));
        //更多-笑脸点击事件
        this.mExtraBtnSmile.setOnClickListener(new View.OnClickListener() {
            // Swaps the extra buttons panel for the emotion panel; no outside listener is called
            // for this button.
            public void onClick(View paramAnonymousView) {
                EmotionInput.this.mPannelExtraBtns.setVisibility(View.GONE);
                EmotionInput.this.showPannel(true);
            }
        });
        this.mExtraBtnPhoto = ((ImageView) root.findViewById(R.id.iv_extra_btn_photo));
        this.mExtraBtnPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // Closes the panels before forwarding, leaving the photo action itself to the
                // listener at IDX_EXTRABTN_PHOTO.
                EmotionInput.this.showPannel(false);
                EmotionInput.this.mPannelExtraBtns.setVisibility(View.GONE);
                if (null != EmotionInput.this.mOnClickListeners[IDX_EXTRABTN_PHOTO])
                    EmotionInput.this.mOnClickListeners[IDX_EXTRABTN_PHOTO].onClick(paramAnonymousView);
            }
        });
        this.mExtraBtnCamera = ((ImageView) root.findViewById(R.id.iv_extra_btn_camera));
        //图片点击事件，拍照
        this.mExtraBtnCamera.setOnClickListener(new View.OnClickListener() {
            // Same panel cleanup as the photo button, then the camera action is left to the
            // listener at IDX_EXTRABTN_CAMERA.
            public void onClick(View paramAnonymousView) {
                EmotionInput.this.showPannel(false);
                EmotionInput.this.mPannelExtraBtns.setVisibility(View.GONE);
                if (null != EmotionInput.this.mOnClickListeners[IDX_EXTRABTN_CAMERA])
                    EmotionInput.this.mOnClickListeners[IDX_EXTRABTN_CAMERA].onClick(paramAnonymousView);
            }
        });

        this.mPannelInput = root.findViewById(R.id.ll_input);
        this.mEtContent = ((EmotionEditText) root.findViewById(R.id.et_content));
        this.mEtContent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // Records a statistics event on each tap of the field, then closes the emotion,
                // gift and extra panels.
                StatService.onEvent(EmotionInput.this.getContext(), "评论页点击", "输入框");
                EmotionInput.this.showPannel(false);
                EmotionInput.this.mPannelExtraBtns.setVisibility(View.GONE);
                if (null != EmotionInput.this.mOnClickListeners[IDX_EDITTEXT])
                    EmotionInput.this.mOnClickListeners[IDX_EDITTEXT].onClick(paramAnonymousView);
            }
        });
        // Runs on both gaining and losing focus, so in either case the panels close before the
        // outside focus listener is told.
        this.mEtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View paramAnonymousView, boolean paramAnonymousBoolean) {
                EmotionInput.this.showPannel(false);
                EmotionInput.this.mPannelExtraBtns.setVisibility(View.GONE);
                if (null != EmotionInput.this.mOnFocusChangeListener)
                    EmotionInput.this.mOnFocusChangeListener.onFocusChange(paramAnonymousView, paramAnonymousBoolean);
            }
        });

        PreferenceUtils.getKeyboardHeight();

        this.mBtnCommit = ((TextView) root.findViewById(R.id.btn_commit));
        //发布评论事件
        this.mBtnCommit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // Commit only closes panels; reading or clearing the text is left to the listener
                // at IDX_BTN_COMMIT.
                EmotionInput.this.mPannelExtraBtns.setVisibility(View.GONE);
                EmotionInput.this.mPannelEmotions.setVisibility(View.GONE);
                if (null != EmotionInput.this.mOnClickListeners[IDX_BTN_COMMIT])
                    EmotionInput.this.mOnClickListeners[IDX_BTN_COMMIT].onClick(paramAnonymousView);
            }
        });

        int emotionLength = Emotion.getEmotionLength();//表情数目
        // Page count is emotionLength / 24 rounded up. Example: 50 emotions give 49 / 24 + 1 = 3
        // pages covering 0 to 23, 24 to 47 and 48 to 49.
        int j = (-1 + emotionLength) / 24 + 1;//页数
        int k = 0;

        // Builds one page per pass; once all are built it attaches the adapter and returns. The
        // adapter is set after the pages are added because getCount reads mPages.
        for (; ; ) {
            if (k >= j) {
                // Keeps up to two pages on each side of the current one attached.
                this.mViewPager.setOffscreenPageLimit(2);//设定该视图最多缓存页数
                this.mViewPager.setAdapter(this.mPagerAdapter);
                // The indicator is bound only when there are two or more pages; a single page
                // leaves it unbound.
                if (1 < this.mPages.size()) {//多页时显示表情页面
                    mIndicator.setViewPager(mViewPager, 0);
                }
                return;
            }
            int i = k * 24;//表情绘制开始序号
            // Page k starts at k * 24. Its last index is start + 23, capped at the final emotion
            // so the adapter never reads past the list. With no emotions the cap makes m = -1 and
            // the page shows 0 cells.
            int m = i + 24 - 1;
            if (emotionLength <= m)
                m = -1 + emotionLength;
            this.mPages.add(initViewPage(i, m));//将每页面板添加到页面队列中
            k++;
        }
    }

    /**
     * 初始化一页表情面板
     * @param start 本页第一个表情的序号
     * @param end 本页最后一个表情的序号
     * @return 表情页面视图
     */
    private View initViewPage(int start, int end) {
        // Inflated without a parent; the pager adds it later through instantiateItem.
        View localView = this.mInflater.inflate(R.layout.emotion_select_page, null, false);
        ((ImageView) localView.findViewById(R.id.emotion_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // Sends a synthetic delete key-down to the edit text, so the back
                // button on the page erases like the keyboard's backspace.
                KeyEvent localKeyEvent = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                EmotionInput.this.getEditText().dispatchKeyEvent(localKeyEvent);
            }
        });
        GridView localGridView = (GridView) localView.findViewById(R.id.emotion_grid);
        localGridView.setNumColumns(EMOTION_COL);
        //适配表情面板布局
        localGridView.setAdapter(new EmotionSelectPageAdapter(this, start, end));
        //面板选中表情事件
        localGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The tag set by the page adapter's getView is a string resource id, and the inserted
            // text is that string wrapped in square brackets.
            public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
                int i = (Integer) paramAnonymousView.getTag();//获取选中表情字符串getTag方法返回这个视图的 tagged对象
                // An unset (negative) cursor or one at the end appends; any other cursor inserts
                // at that point. Example: with the cursor at 2 in "hello", the bracketed text goes
                // between "he" and "llo".
                int j = EmotionInput.this.getEditText().getSelectionStart();
                if ((j < 0) || (j >= EmotionInput.this.getEditText().length()))
                    EmotionInput.this.getEditText().append(String.format("[%s]", new Object[]{EmotionInput.this.getContext().getString(i)}));
                else
                    EmotionInput.this.getEditText().getEditableText().insert(j, String.format("[%s]", new Object[]{EmotionInput.this.getContext().getString(i)}));
            }
        });
        return localView;
    }

    /**
     * Only drops the reply data; the watcher detaches itself the next time it runs.
     */
    public void clearReplyInfo() {
        this.mReplyInfo = null;
    }

    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
        // Back closes the emotion panel first, then the extra buttons
        // panel, and consumes the event. Only when neither is visible does it go on to normal
        // handling.
        if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (this.mPannelEmotions.getVisibility() == View.VISIBLE) {
                showPannel(false);
                return true;
            }
            if (this.mPannelExtraBtns.getVisibility() == View.VISIBLE) {
                this.mPannelExtraBtns.setVisibility(View.GONE);
                return true;
            }
        }
        return super.dispatchKeyEvent(paramKeyEvent);
    }

    /**
     * Height of the bar alone: 55 dp converted to pixels for this screen's density.
     */
    public int getDefaultHeight() {
        return PreferenceUtils.dip2px(getContext(), 55.0F);
    }

    public EmotionEditText getEditText() {
        return this.mEtContent;
    }

    public EmotionInput.ReplyInfo getReplyInfo() {
        return this.mReplyInfo;
    }

    /**
     * True when the emotion or gift panel is visible; the extra buttons panel does not count.
     */
    public boolean isShowPannel() {
        return (this.mPannelEmotions.getVisibility() == View.VISIBLE) || (this.mGiftsPannel.getVisibility() == View.VISIBLE);
    }

    /**
     * Reports growth as a panel shown and shrinking as hidden. It skips the first layout (oldh 0),
     * a zero height, and the time before the pager has any page attached.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if ((this.mViewPager.getChildCount() == 0) || (h == 0) || (oldh == 0))
            return;
        if ((h > oldh) && (this.mOnPannelShownListener != null))
            this.mOnPannelShownListener.onPannelShown(true);
        if ((h < oldh) && (this.mOnPannelShownListener != null))
            this.mOnPannelShownListener.onPannelShown(false);
    }

    /**
     * When the keyboard closes, the panel recorded in mPannelAfterSoftkeyClose opens, and opening
     * it resets the record to None.
     */
    public void onSoftKeyShown(boolean paramBoolean) {
        this.mSoftKeyShown = paramBoolean;
        if (!paramBoolean) {
            if (this.mPannelAfterSoftkeyClose == PannelType.Emotion)
                showPannel(true);
            else if (this.mPannelAfterSoftkeyClose == PannelType.Gift)
                showGiftPannel(true);
        }
    }
    /**
     * Indices above 10 are ignored, matching the array size of 11.
     */
    public void registerClickListener(int paramInt, View.OnClickListener paramOnClickListener) {
        if (10 >= paramInt)
            this.mOnClickListeners[paramInt] = paramOnClickListener;
    }

    public void registerOnFocusChangeListener(View.OnFocusChangeListener paramOnFocusChangeListener) {
        this.mOnFocusChangeListener = paramOnFocusChangeListener;
    }

    public void registerOnPanelShownListener(EmotionInput.onPannelShownListener paramonPannelShownListener) {
        this.mOnPannelShownListener = paramonPannelShownListener;
    }

    /**
     * Returns to a plain text bar: keyboard hidden, gift, speak, keyboard and more buttons gone,
     * all panels closed, input row visible. Buttons hidden here can be shown again with
     * setBtnVisibility.
     */
    public void reset() {
        this.mIMM.hideSoftInputFromWindow(this.mEtContent.getWindowToken(), 0);
        this.mBtnGift.setVisibility(View.GONE);
        this.mBtnSpeak.setVisibility(View.GONE);
        this.mBtnKeyBoard.setVisibility(View.GONE);
        this.mBtnMore.setVisibility(View.GONE);
        showPannel(false);
        this.mPannelExtraBtns.setVisibility(View.GONE);
        this.mPannelInput.setVisibility(View.VISIBLE);
    }

    public void setBtnCommitText(int paramInt) {
        this.mBtnCommit.setText(paramInt);
    }

    /**
     * Only the gift, speak, keyboard, more and extra smile indices are handled; any other value
     * changes nothing.
     */
    public void setBtnImageResource(int button, int resId) {
        if (button == IDX_BTN_GIFT)
            this.mBtnGift.setImageResource(resId);
        if (button == IDX_BTN_SPEAK)
            this.mBtnSpeak.setImageResource(resId);
        if (button == IDX_BTN_KEYBOARD)
            this.mBtnKeyBoard.setImageResource(resId);
        if (button == IDX_BTN_MORE)
            this.mBtnMore.setImageResource(resId);
        if (button == IDX_EXTRABTN_SMILE)
            this.mExtraBtnSmile.setImageResource(resId);
    }

    /**
     * Takes a View visibility constant such as View.GONE; the same five indices are handled and
     * others are ignored.
     */
    public void setBtnVisibility(int button, int visibility) {
        if (button == IDX_BTN_GIFT)
            this.mBtnGift.setVisibility(visibility);
        if (button == IDX_BTN_SPEAK)
            this.mBtnSpeak.setVisibility(visibility);
        if (button == IDX_BTN_KEYBOARD)
            this.mBtnKeyBoard.setVisibility(visibility);
        if (button == IDX_BTN_MORE)
            this.mBtnMore.setVisibility(visibility);
        if (button == IDX_EXTRABTN_SMILE)
            this.mExtraBtnSmile.setVisibility(visibility);
    }

    /**
     * The watcher is removed before setText so writing the prefix does not trigger it, and added
     * back once the prefix is in place with the cursor after it. A null reply info changes
     * nothing.
     */
    public void setReplyInfo(Activity paramActivity, EmotionInput.ReplyInfo paramReplyInfo) {
        if (paramReplyInfo != null) {
            this.mReplyInfo = paramReplyInfo;
            this.mEtContent.removeTextChangedListener(this.mReplyWatcher);
            this.mEtContent.setText(paramReplyInfo.prefix);
            this.mEtContent.setSelection(paramReplyInfo.prefix.length());
            this.mEtContent.requestFocus();
            this.mEtContent.addTextChangedListener(this.mReplyWatcher);
            PreferenceUtils.measureKeyboardHeight(paramActivity);
        }
    }

    /**
     * Showing gifts closes the emotion and extra panels; hiding closes the emotion and gift panels
     * but leaves the extra panel as it is. Either way any pending panel is cancelled.
     */
    public void showGiftPannel(boolean paramBoolean) {
        if (paramBoolean) {
            this.mGiftsPannel.setVisibility(View.VISIBLE);
            this.mPannelEmotions.setVisibility(View.GONE);
            this.mPannelExtraBtns.setVisibility(View.GONE);
        } else {
            this.mPannelEmotions.setVisibility(View.GONE);
            this.mGiftsPannel.setVisibility(View.GONE);
        }
        this.mPannelAfterSoftkeyClose = PannelType.None;
    }

    /**
     * Showing emotions closes the extra panel; the gift panel is closed in both cases, and any
     * pending panel is cancelled.
     */
    public void showPannel(boolean paramBoolean) {
        if (paramBoolean) {
            this.mPannelEmotions.setVisibility(View.VISIBLE);
            this.mPannelExtraBtns.setVisibility(View.GONE);
        } else {
            this.mPannelEmotions.setVisibility(View.GONE);
        }
        this.mGiftsPannel.setVisibility(View.GONE);
        this.mPannelAfterSoftkeyClose = PannelType.None;
    }

    /**
     * The caller supplies both the gift grid's contents and its item tap handling; init sets
     * neither.
     */
    public void updateGiftPannel(BaseAdapter paramBaseAdapter, AdapterView.OnItemClickListener paramOnItemClickListener) {
        this.mGiftsPannel.setAdapter(paramBaseAdapter);
        this.mGiftsPannel.setOnItemClickListener(paramOnItemClickListener);
    }

    /**
     * Serves one emotion page. Cell positions are offsets from mStart into the full emotion list,
     * and cells are inflated with the input's inflater.
     */
    static class EmotionSelectPageAdapter extends BaseAdapter {
        private final EmotionInput input;
        private int mEnd;
        private int mStart;

        public EmotionSelectPageAdapter(EmotionInput input, int start, int end) {
            this.input = input;
            this.mStart = start;
            this.mEnd = end;
        }

        /**
         * Size of the inclusive range: start 24 and end 47 give 24 cells; the last page of 50
         * emotions, 48 to 49, gives 2.
         */
        public int getCount() {
            return 1 + (-this.mStart + this.mEnd);
        }

        public Object getItem(int paramInt) {
            return null;
        }

        public long getItemId(int paramInt) {
            return paramInt;
        }

        /**
         * Reuses a recycled cell when the grid passes one. Position 5 on the page starting at 24
         * shows emotion 29 and tags the cell with that emotion's string resource id for the click
         * handler.
         */
        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            ImageView localImageView;
            if (paramView == null)
                localImageView = (ImageView) this.input.mInflater.inflate(R.layout.emotion_select_item, null, false);
            else
                localImageView = (ImageView) paramView;
            localImageView.setImageResource(Emotion.getEmotionDrawable(paramInt + this.mStart));
            localImageView.setTag(Integer.valueOf(Emotion.getEmotionString(paramInt + this.mStart)));
            return localImageView;
        }
    }

    /**
     * Which panel onSoftKeyShown should open after the keyboard closes; None means nothing is
     * pending.
     */
    enum PannelType {
        Emotion, Gift, None;

    }

    /**
     * Reply data: uid and rid are carried for the caller, and prefix is the text placed in the
     * field.
     */
    public static class ReplyInfo {
        public String prefix;
        public String rid;
        public String uid;

        public ReplyInfo(String uid, String rid, String name) {
            this.uid = uid;
            this.rid = rid;
            this.prefix = ("@" + name + " ");
        }
    }

    /**
     * Called by onSizeChanged with true when this view grew and false when it shrank.
     */
    public static abstract interface onPannelShownListener {
        public abstract void onPannelShown(boolean paramBoolean);
    }
}
