package com.baidu.image.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.UserInfoProtocol;

/**
 * User tag view
 *
 */
public class UserTypeView extends FrameLayout {

    TextView typeVipText;
    View starView;

    /**
     * Instantiates a new User type view.
     *
     * @param context the context
     */
    public UserTypeView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Instantiates a new User type view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public UserTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Instantiates a new User type view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public UserTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.user_type_layout, this);
        typeVipText = (TextView) findViewById(R.id.user_type_vip);
        starView = findViewById(R.id.user_type_star);
    }


    /**
     * 是否存在用户标签
     *
     * @param user the user
     * @return 是否存在用户标签
     */
    public boolean hasType(UserInfoProtocol user) {
        boolean result = false;
        if (user != null) {
            String typeName = user.getTypeName();
            int typeId = user.getTypeId();
            // Type id 18 counts as a type even without a name, matching the star case in
            // setUserType.
            if (typeId == 18
                    || !android.text.TextUtils.isEmpty(typeName)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 设置用户标签
     *
     * @param user the user
     */
    public void setUserType(UserInfoProtocol user) {
        // The null case hides this view. Other cases show it and toggle the star and
        // the text.
        if (user == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            String typeName = user.getTypeName();
            int typeId = user.getTypeId();
            // Id 18 shows the star and hides the text, whatever the name.
            if (typeId == 18) {
                starView.setVisibility(VISIBLE);
                typeVipText.setVisibility(GONE);
            } else if (TextUtils.isEmpty(typeName)) {
                // No id 18 and no name hides both children but leaves this view visible.
                starView.setVisibility(GONE);
                typeVipText.setVisibility(GONE);
            } else {
                typeVipText.setVisibility(VISIBLE);
                starView.setVisibility(GONE);
                typeVipText.setText(typeName);
            }
        }
    }
}
