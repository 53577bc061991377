/*
 * Shows one subscription tag as a card: its image, name and picture count, plus either a subscribe
 * button or a subscribed label. bindData fills the views from a SubScriptProtocol. A click on the
 * button runs a RequestDialogExecutor, which asks provideRequest for a SubscribeOperation2 built
 * from the current user and the bound tag. The executor hands the response to the callback set
 * through setOperationListener, a SubScriptStateListener by default. SubscribeEventHandler flips
 * the button and label when a type 6 FlagModel names the bound tag.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.config.stat.NameTagEleven;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.model.FlagModel;
import com.baidu.image.operation.SubscribeOperation2;
import com.baidu.image.protocol.SubScriptProtocol;
import com.baidu.image.widget.BIImageView;

/**
 * 订阅组件
 */
public class SpecialSubScriptView extends RelativeLayout implements View.OnClickListener,
        RequestDialogExecutor.RequestProvider {

    private BIImageView picView;

    private TextView tagView;

    private TextView picNumView;

    TextView subscribedView;

    ImageView subscribeButton;

    private RequestDialogExecutor subscribePresenter;

    private SubScriptProtocol subScriptProtocol;

    private SubscribeEventHandler eventHandler;

    public SpecialSubScriptView(Context context) {
        super(context);
        initView(context);
    }

    public SpecialSubScriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpecialSubScriptView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化
     */
    private void initView(Context context) {
        eventHandler = new SubscribeEventHandler();
        LayoutInflater.from(context).inflate(R.layout.special_subscript_item_layout, this, true);
        picView = (BIImageView) findViewById(R.id.special_subscript_img);
        // setAlpha takes 0 to 255, so this background becomes faint at 30, and the one below at
        // 80.
        findViewById(R.id.shadow_view).getBackground().setAlpha(30);
        tagView = (TextView) findViewById(R.id.special_subscript_tag);
        picNumView = (TextView) findViewById(R.id.subsci_pic_num);
        subscribedView = (TextView) findViewById(R.id.special_subscript_alread);
        subscribeButton = (ImageView) findViewById(R.id.special_subscript_no);
        findViewById(R.id.subscri_layout).getBackground().setAlpha(80);
        // Hidden until bindData shows it for a tag that is not subscribed.
        subscribeButton.setVisibility(View.GONE);

        subscribeButton.setOnClickListener(this);
        // This view is the RequestProvider, so the executor obtains its request from
        // provideRequest.
        subscribePresenter = new RequestDialogExecutor<>(getContext(), this);

        setOperationListener(new SubScriptStateListener(this));
    }

    /**
     * bind data
     */
    public void bindData(SubScriptProtocol protocol) {
        // A null protocol is stored but leaves every view as it was.
        this.subScriptProtocol = protocol;
        if (protocol != null) {
            // 加载图片
            ImageLoader.display(protocol.getPicUrl(), picView);
            picView.setOnClickListener(new SubScriptClickListener(this, protocol));
            // 设置标签名
            tagView.setText(protocol.getTagName());
            // 设置图片数量
            if (protocol.getPicNum() != null) {
                // The count followed by a string resource, for example 12 and then the suffix. A
                // null count shows 0 instead.
                picNumView.setText(protocol.getPicNum() + getContext().getString(R.string.subscript_img_num));
            } else {
                picNumView.setText("0" + getContext().getString(R.string.subscript_img_num));
            }
            // 根据订阅状态设置按钮及文字
            if (protocol.getIsSubscribed() == 1) {
                // Only the value 1 counts as subscribed; any other value shows the button.
                subscribeButton.setVisibility(View.GONE);
                subscribedView.setVisibility(View.VISIBLE);
            } else {
                subscribeButton.setVisibility(View.VISIBLE);
                subscribedView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == subscribeButton) {
            // The request runs before the statistics calls. Which stat tag is recorded depends on
            // whether the account is logged in.
            subscribePresenter.execute();
            StatisticsManager.getInstance().recordEventAtPosition("indexjingxuan", "subscribe", "subscribe");
            if (BaiduImageApplication.getInstance().getAccountManager().isLoggedIn()) {
                StatUtil.onEvent(getContext(), NameTagTen.simpleName, "pinGroup");
            } else {
                StatUtil.onEvent(getContext(), NameTagEleven.simpleName, "pinGroup");
            }
        }
    }

    @Override
    public BaseOperation provideRequest() {
        // Needs a bound protocol and a current user, since both are dereferenced. The third
        // argument "1" is the value SubscribeTextView sends when its tag is not yet subscribed.
        String uid = BaiduImageApplication.getCurrentUser().getUid();
        String tag = subScriptProtocol.getTagName();
        return new SubscribeOperation2(uid, tag, "1");
    }

    /**
     * 设置监听器
     */
    public void setOperationListener(RequestDialogExecutor.ResponseCallback callback) {
        // Replaces the default SubScriptStateListener installed in initView.
        subscribePresenter.setEventHandler(callback);
    }

    /**
     * Reacts only to event type 6 whose tag name equals the bound tag, so a protocol must be bound
     * before events arrive.
     */
    private class SubscribeEventHandler extends EventSubscriber<FlagModel> {

        @Override
        protected void onEvent(FlagModel model) {
            switch (model.getEventType()) {
                case 6:
                    String tagName = model.getTagName();
                    if (subScriptProtocol.getTagName().equals(tagName)) {
                        // The two blocks together flip the card. If the button is gone and the
                        // label shown, the first block shows both and the second hides the label,
                        // leaving only the button. If the button is shown, the first block hides
                        // it and toasts success, and the second then shows the label that was
                        // gone.
                        if (subscribeButton.getVisibility() == View.GONE) {
                            subscribeButton.setVisibility(View.VISIBLE);
                            subscribedView.setVisibility(View.VISIBLE);
                        } else {
                            subscribeButton.setVisibility(View.GONE);
                            BIToast.createResToast(getContext(), R.string.subscribe_success, Toast.LENGTH_SHORT).show();
                        }

                        if (subscribedView.getVisibility() == View.GONE) {
                            subscribedView.setVisibility(View.VISIBLE);
                            subscribedView.setVisibility(View.VISIBLE);
                        } else {
                            subscribedView.setVisibility(View.GONE);
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
