/*
 * Walks UserTypeView through four users: type 18, type 3 with a name, type 3 with an empty name,
 * and null. Each step checks the visibility of the star, the type-name text and the view itself.
 * Every step must therefore override the state left by the one before.
 */
package com.baidu.image.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The user badge shows a star for type 18, the type name otherwise, and nothing without a user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserTypeViewTest {

    private static UserInfoProtocol user(int typeId, String typeName) {
        UserInfoProtocol user = new UserInfoProtocol();
        user.setTypeId(typeId);
        user.setTypeName(typeName);
        return user;
    }

    @Test
    public void badgeFollowsUserType() {
        UserTypeView view = new UserTypeView(RuntimeEnvironment.getApplication());
        TextView text = (TextView) view.findViewById(R.id.user_type_vip);
        View star = view.findViewById(R.id.user_type_star);

        // Type 18 shows the star and hides the name text, even though a name is given.
        view.setUserType(user(18, "Photographer"));
        assertEquals(View.VISIBLE, star.getVisibility());
        assertEquals(View.GONE, text.getVisibility());

        // Any other type hides the star again and shows the name.
        view.setUserType(user(3, "Photographer"));
        assertEquals(View.GONE, star.getVisibility());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Photographer", text.getText().toString());

        // An empty name hides the text but leaves the view itself visible.
        view.setUserType(user(3, ""));
        assertEquals(View.GONE, text.getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());

        // A null user hides the whole view.
        view.setUserType(null);
        assertEquals(View.GONE, view.getVisibility());
    }
}
