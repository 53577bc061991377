/*
 * Tests that the profile settings page sends each change to the server and shows the answer.
 * Before each test a user "me1" is saved into the app's user manager, and most tests answer the
 * update endpoint with canned JSON. Editor screens are built from the intents the page starts for
 * a result. Their results are fed back through receiveResult, because Robolectric does not deliver
 * them itself. The part helper reads single fields out of the multipart update requests the server
 * recorded.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.detail.ImageDetailActivityTest;
import com.baidu.image.model.UserModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.service.MainService;
import com.baidu.image.view.BIAreaDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;


/** The signed-in user edits the profile: each change goes to the server and shows on the page. */
@RunWith(RobolectricTestRunner.class)
public class SetUserInfoActivityTest {
    /**
     * The endpoint every profile change is posted to.
     */
    static final String UPDATE = "/app/updateuserinfo";
    LocalServer server;

    @Before
    public void signInAndStartServer() throws Exception {
        server = LocalServer.start();
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("me1");
        me.setUserType(1);
        me.setUserName("old");
        me.setSex("0");
        me.setSummary("hi");
        // The page and its editors read this saved user, so name "old", sex "0" and summary "hi"
        // are the starting values.
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the nickname editor from the profile page as the page does. */
    private SetUserNickActivity openNickEditor(SetUserInfoActivity page) {
        // The nickname row starts its editor for a result, and the editor's intent carries the
        // current name.
        page.findViewById(R.id.set_user_nick_layout).performClick();
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("old", started.getStringExtra("intent_extra_user_nick"));
        return Robolectric.buildActivity(SetUserNickActivity.class, started).setup().get();
    }

    private void save(SetUserNickActivity editor, String nick) {
        ((EditText) editor.findViewById(R.id.edit_user_nick)).setText(nick);
        // Tapping done is what sends the update request; the editor itself waits for the server's
        // answer.
        editor.findViewById(R.id.title_done).performClick();
    }

    /** The area picked goes to the server's replacement, which reads it and answers its city for the page. */
    @Test
    public void aPickedAreaIsKeptByTheServer() throws Exception {
        AppServer appServer = AppServer.start();
        LocalServer.pointAt(appServer.url());
        try {
            // the user the test set up is signed out first
            UserManager.getInstance().logout();
            com.baidu.image.activity.login.LoginActivityTest.signIn("alice");
            SetUserInfoActivity page = Robolectric.buildActivity(SetUserInfoActivity.class).setup().get();
            page.findViewById(R.id.set_user_disc_layout).performClick();
            BIAreaDialog area = (BIAreaDialog) ShadowDialog.getLatestDialog();
            // The city the dialog has selected when it opens is read before confirming. The page
            // shows it only after the app server has stored it and answered.
            final String city = area.selectedCity;
            area.findViewById(R.id.confirm).performClick();
            final TextView shown = (TextView) page.findViewById(R.id.set_user_disc);
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return city.equals(shown.getText().toString());
                }
            });
        } finally {
            // Stops the app server and signs out even when the wait fails, since UserManager is
            // shared by later tests.
            appServer.stop();
            UserManager.getInstance().logout();
        }
    }

    @Test
    public void newNicknameReachesTheServerAndShowsOnTheProfile() throws Exception {
        server.answer(UPDATE, "{\"code\":0,\"data\":{\"uid\":\"me1\",\"userType\":1,\"userName\":\"neo\"}}");
        SetUserInfoActivity page = Robolectric.buildActivity(SetUserInfoActivity.class).setup().get();
        final SetUserNickActivity editor = openNickEditor(page);

        save(editor, "neo");
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The editor finishes only after a successful answer, so this waits for the update
                // to complete.
                return editor.isFinishing();
            }
        });
        String sent = server.requests(UPDATE).get(0);
        // The request is multipart, so part reads each form field's value.
        assertEquals("me1", part(sent, "uid"));
        assertEquals("neo", part(sent, "userName"));
        ShadowActivity result = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The editor's result is handed to the page by hand, which is what makes the page show the
        // new name.
        shadowOf(page).receiveResult(new Intent(page, SetUserNickActivity.class),
                result.getResultCode(), result.getResultIntent());
        assertEquals("neo", ((TextView) page.findViewById(R.id.set_user_nick)).getText().toString());
        // The shared user manager also holds the name from the server's answer.
        assertEquals("neo", UserManager.getInstance().getUserInfo().getUserName());
    }

    @Test
    public void aTakenNameKeepsTheEditorOpenWithTheServersSuggestions() throws Exception {
        // nameConflict 1 with two suggested names is the answer for a name that is already taken.
        server.answer(UPDATE, "{\"code\":0,\"data\":{\"uid\":\"me1\",\"userType\":1,\"userName\":\"old\","
                + "\"nameConflict\":1,\"suggestionName\":[\"neo1\",\"neo2\"]}}");
        SetUserInfoActivity page = Robolectric.buildActivity(SetUserInfoActivity.class).setup().get();
        SetUserNickActivity editor = openNickEditor(page);

        save(editor, "neo");
        final ViewGroup suggestions = (ViewGroup) editor.findViewById(R.id.sug_name_container);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // One child per suggested name, so two children means both names arrived.
                return suggestions.getChildCount() == 2;
            }
        });
        assertFalse(editor.isFinishing());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.error_iv).getVisibility());
        TextView second = (TextView) suggestions.getChildAt(1).findViewById(R.id.sug_name);
        assertEquals("neo2", second.getText().toString());
        // The done button is enabled again after the answer, so the user can try another name.
        assertTrue(editor.findViewById(R.id.title_done).isEnabled());
    }

    @Test
    public void sexAndSummaryGoToTheServerAndItsReplyShows() throws Exception {
        // The answer carries sex "1", which the page must show once the update returns.
        server.answer(UPDATE, "{\"code\":0,\"data\":{\"uid\":\"me1\",\"userType\":1,\"sex\":\"1\"}}");
        SetUserInfoActivity page = Robolectric.buildActivity(SetUserInfoActivity.class).setup().get();
        final TextView sex = (TextView) page.findViewById(R.id.set_user_sex);
        // sex 0 is a woman's, 1 a man's, as the profile's gender icon reads it
        assertEquals("Female", sex.getText().toString());

        page.findViewById(R.id.set_user_sex_layout).performClick();
        // The choice is found by its text in the latest dialog's content view and tapped.
        ImageDetailActivityTest.find(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "Male").performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return "Male".equals(sex.getText().toString());
            }
        });
        assertEquals("1", part(server.requests(UPDATE).get(0), "sex"));

        // A new answer is registered for the summary update, so the second request gets a
        // different reply.
        server.answer(UPDATE, "{\"code\":0,\"data\":{\"uid\":\"me1\",\"userType\":1,\"summary\":\"as saved\"}}");
        page.findViewById(R.id.set_user_summary_layout).performClick();
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        SetUserSummaryActivity editor = Robolectric.buildActivity(SetUserSummaryActivity.class, started).setup().get();
        ((EditText) editor.findViewById(R.id.edit_user_summary)).setText("new words");
        editor.findViewById(R.id.title_done).performClick();
        // The summary editor's result is handed to the page, which then waits for the server's
        // answer.
        shadowOf(page).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        final TextView summary = (TextView) page.findViewById(R.id.set_user_summary);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The page shows the summary from the server's answer, not the typed words.
                return "as saved".equals(summary.getText().toString());
            }
        });
        // Index 1 is the second update request, the summary's, after the sex change.
        String sent = server.requests(UPDATE).get(1);
        assertEquals("new words", part(sent, "summary"));
        assertEquals("me1", part(sent, "uid"));
    }

    /** The age picker opens, and the birthday it gives is kept by the server and shown as an age. */
    @Test
    public void aBirthdayPickedShowsAsTheAge() throws Exception {
        AppServer app = AppServer.start();
        try {
            SetUserInfoActivity page = openAsSeededUser(app);
            // The age row opens a picker dialog, identified by its title.
            page.findViewById(R.id.set_user_age_layout).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            assertEquals(page.getString(R.string.str_dialog_age), ((TextView) picker.findViewById(R.id.title)).getText().toString());
            // The picker is confirmed without changing it, so its default date gives the age of 0
            // expected below.
            picker.findViewById(R.id.confirm).performClick();
            final TextView age = (TextView) page.findViewById(R.id.set_user_age);
            final String shown = "0" + page.getString(R.string.update_user_info_age);
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return shown.equals(age.getText().toString());
                }
            });
        } finally {
            // Signs out and stops the app server even if the wait fails.
            UserManager.getInstance().logout();
            app.stop();
        }
    }

    /** A relationship status picked is kept by the server and shown under its name. */
    @Test
    public void aPickedStatusShowsUnderItsName() throws Exception {
        AppServer app = AppServer.start();
        try {
            SetUserInfoActivity page = openAsSeededUser(app);
            page.findViewById(R.id.set_user_emotion_layout).performClick();
            // The status is picked by its text in the latest dialog.
            ImageDetailActivityTest.find(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "Married").performClick();
            final TextView status = (TextView) page.findViewById(R.id.set_user_emotion);
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return "Married".equals(status.getText().toString());
                }
            });
        } finally {
            UserManager.getInstance().logout();
            app.stop();
        }
    }

    /** The profile page of the seed's Sam, signed in, against the server's replacement. */
    private static SetUserInfoActivity openAsSeededUser(AppServer app) {
        LocalServer.pointAt(app.url());
        LoginActivityTest.keepSignedIn("1004");
        return Robolectric.buildActivity(SetUserInfoActivity.class).setup().get();
    }

    @Test
    public void aPickedAndCroppedAvatarGoesUpAsAFile() throws Exception {
        // The update answer holds only the uid and type; the test checks the request, not the
        // page.
        server.answer(UPDATE, "{\"code\":0,\"data\":{\"uid\":\"me1\",\"userType\":1}}");
        SetUserInfoActivity page = Robolectric.buildActivity(SetUserInfoActivity.class).setup().get();
        page.findViewById(R.id.set_user_avatar_layout).performClick();
        // The avatar screen is built from the intent the page started for a result, and
        // pickAndCropAvatar completes its pick and crop.
        Intent cropped = pickAndCropAvatar(Robolectric.buildActivity(SetUserAvatarActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get());
        // Feeding the avatar screen's result to the page is what makes the page upload the cropped
        // picture.
        shadowOf(page).receiveResult(new Intent(page, SetUserAvatarActivity.class), Activity.RESULT_OK, cropped);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests(UPDATE).size() == 1;
            }
        });
        // The picture goes up as the file part "portrait" of the multipart request.
        assertTrue(server.requests(UPDATE).get(0).contains("name=\"portrait\"; filename=\""));
    }

    @Test
    public void aNewAvatarFromThePersonalTabGoesUpAsAFile() throws Exception {
        // The operation shrinks the picture into the upload folder on the storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.answer(UPDATE, "{\"code\":0,\"data\":{\"uid\":\"me1\",\"userType\":1}}");
        Application app = RuntimeEnvironment.getApplication();
        // The main service binding is prepared by hand before MainActivity is built.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app,
                MainService.class), Robolectric.setupService(MainService.class).onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.main_personal_button_view).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.personal_head_photo).performClick();
        ShadowActivity.IntentForResult avatar = shadowOf(main).getNextStartedActivityForResult();
        // MainActivity may have started other activities for a result before the avatar screen, so
        // those intents are skipped until the avatar screen's intent comes up.
        while (!avatar.intent.getComponent().getClassName().equals(SetUserAvatarActivity.class.getName())) {
            avatar = shadowOf(main).getNextStartedActivityForResult();
        }

        Intent cropped = pickAndCropAvatar(Robolectric.buildActivity(SetUserAvatarActivity.class, avatar.intent).setup().get());
        // The result goes back to MainActivity, which uploads from the personal tab.
        shadowOf(main).receiveResult(avatar.intent, Activity.RESULT_OK, cropped);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests(UPDATE).size() == 1;
            }
        });
        assertTrue(server.requests(UPDATE).get(0).contains("name=\"portrait\"; filename=\""));
    }

    /** Picks a picture in the avatar screen, which has the crop screen crop it; returns its result. */
    static Intent pickAndCropAvatar(SetUserAvatarActivity avatar) throws Exception {
        // The first intent the avatar screen starts is the picture picker.
        Intent picker = shadowOf(avatar).getNextStartedActivityForResult().intent;
        File picture = new File(avatar.getCacheDir(), "picked.png");
        // An 8×8 PNG in the cache dir is the picked file.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(picture));
        // The picked path is returned as a one-element string list under the picker's result key.
        shadowOf(avatar).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "image_select_result", new ArrayList<String>(Collections.singletonList(picture.getPath()))));

        // After the pick, the avatar screen starts the crop intent next.
        Intent crop = shadowOf(avatar).getNextStartedActivityForResult().intent;
        // The crop intent must resolve to an activity, or the app could not start it on a device.
        assertNotNull(avatar.getPackageManager().resolveActivity(crop, 0));
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is moved to the crop's output path, as a crop app would write it there, so the
        // avatar screen finds the cropped file.
        assertTrue(picture.renameTo(new File(output.getPath())));
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // The avatar screen finishes once the crop result arrives, so its result intent is final
        // when returned.
        assertTrue(avatar.isFinishing());
        return shadowOf(avatar).getResultIntent();
    }

    /** The value of the multipart form field name. */
    private static String part(String request, String name) {
        // Finds the field's Content-Disposition header, and fails with the whole request as
        // message when the field is missing.
        int start = request.indexOf("name=\"" + name + "\"");
        assertTrue(request, start >= 0);
        // The value begins after the blank line that ends the part's headers. For
        // 'name="uid"\r\n\r\nme1\r\n' this returns "me1", and it reads only single-line values.
        start = request.indexOf("\r\n\r\n", start) + 4;
        return request.substring(start, request.indexOf("\r\n", start));
    }
}
