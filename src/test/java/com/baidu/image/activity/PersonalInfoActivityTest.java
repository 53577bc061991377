/*
 * Robolectric tests of PersonalInfoActivity for the signed-in user, opened with infoType 0 for
 * published albums and 1 for favourites. Most tests script answers on a LocalServer started and
 * stopped around each test. The album deletion test instead starts an AppServer, points
 * LocalServer at its url, signs in, publishes real pictures with publishPictures and reopens the
 * page to confirm the deletion held on the server. Waits go through LocalServer.idleUntil with
 * conditions on adapters, views or recorded requests. unwrap strips the list's header wrapper to
 * reach the PersonalPublishAdapter. publishPictures is public static and takes the folder as a
 * parameter, so it can be called from other test classes.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.adapter.PersonalPublishAdapter;
import com.baidu.image.detail.ImageDetailActivityTest;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.fragment.personal.PersonalFavoriteFragment;
import com.baidu.image.mediaselector.bean.SelectorImage;
import com.baidu.image.nav.UserManager;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import appserver.AppServer;

/** The signed-in user's own pages opened from the personal tab's "my publish" and "my favourites" rows. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
    /**
     * Per-test folder for the PNG files publishPictures writes. JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static PersonalInfoActivity open(int infoType) {
        // Makes "me1" the current user before the page is built, which is why the requests below
        // carry uid and guid "me1".
        LoginActivityTest.keepSignedIn("me1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class);
        intent.putExtra("infoType", infoType);
        return Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
    }

    @Test
    public void myPublishedAlbumsLoadFromTheServer() throws Exception {
        // One album holding one 400x300 picture, with likedTotalNum 7. The time-line header is
        // later expected to contain that 7.
        server.answer("/app/getuserpic", "{\"code\":0,\"data\":{\"lasttime\":\"t9\",\"likedTotalNum\":7,"
                + "\"picList\":[{\"albumId\":\"a1\",\"desc\":\"sea day\",\"objList\":[{\"picId\":\"p1\",\"width\":400,\"height\":300}]}]}}");

        PersonalInfoActivity activity = open(0);
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The adapter is set late and wrapped in a HeaderViewListAdapter. The condition
                // checks for null before unwrapping and waits for exactly one album.
                return list.getAdapter() != null && list.getAdapter().getCount() > 0
                        && ((PersonalPublishAdapter) unwrap(list)).getCount() == 1;
            }
        });

        Map<String, String> sent = server.params("/app/getuserpic").get(0);
        assertEquals("me1", sent.get("uid"));
        assertEquals("me1", sent.get("guid"));
        assertEquals("0", sent.get("pn"));
        assertTrue(((TextView) activity.findViewById(R.id.time_line)).getText().toString().contains("7"));
    }

    /** Two pictures published together, on the server's replacement, are one album and are deleted together. */
    @Test
    public void anAlbumOfMineIsDeletedAndTheListChangesMode() throws Exception {
        // A running AppServer replaces the scripted answers, so upload, listing and deletion share
        // real state. pointAt sends the app's requests to it.
        AppServer appServer = AppServer.start();
        LocalServer.pointAt(appServer.url());
        // The finally block stops the server and logs the user out even when an assertion fails,
        // so the next test does not start signed in as alice.
        try {
            LoginActivityTest.signIn("alice");
            // Two pictures sent in one publish become one album, hence the wait below for a count
            // of 1.
            publishPictures(folder, "a.png", "b.png");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class).putExtra("infoType", 0);
            PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
            final ListView list = (ListView) activity.findViewById(R.id.listview);
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return list.getAdapter() != null && ((PersonalPublishAdapter) unwrap(list)).getCount() == 1;
                }
            });
            final PersonalPublishAdapter adapter = (PersonalPublishAdapter) unwrap(list);

            // In the layout this click switches to, row 0 has view type 1, which lays the album's
            // pictures side by side. column_2 being visible shows both pictures are in the one
            // row.
            activity.findViewById(R.id.publish_mode).performClick();
            assertEquals(1, adapter.getItemViewType(0));
            // the album's pictures in a row: both
            assertEquals(View.VISIBLE, adapter.getView(0, null, list).findViewById(R.id.column_2).getVisibility());
            activity.findViewById(R.id.publish_mode).performClick();
            // getView is called with no convertView, so this delete button belongs to a fresh row
            // for position 0. Its click opens a dialog, and confirming it starts the deletion.
            adapter.getView(0, null, list).findViewById(R.id.delete_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return adapter.getCount() == 0;
                }
            });
            // gone from the server too: the page opened again lists nothing
            final PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
            final ListView listAgain = (ListView) again.findViewById(R.id.listview);
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    // Waits for either a loaded row or the empty-publish text, whichever the
                    // reload produces, so a wrong outcome fails the assertion instead of timing
                    // out.
                    return listAgain.getAdapter() != null && (((PersonalPublishAdapter) unwrap(listAgain)).getCount() > 0
                            || HomeFeedTest.shows(again.getWindow().getDecorView(), again.getString(R.string.empty_publish_me)));
                }
            });
            assertEquals(0, ((PersonalPublishAdapter) unwrap(listAgain)).getCount());
        } finally {
            appServer.stop();
            UserManager.getInstance().logout();
        }
    }

    /** Publishes pictures of these names from the upload screen, as picked in its picker, and waits until they are up. */
    public static void publishPictures(TemporaryFolder folder, String... names) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // start is called on a plain host activity. The intent it launches is read back from the
        // host's shadow and built by PublishPictureTest.open.
        PictureUploadAcitvity.start(home, 0, null, null);
        PictureUploadAcitvity upload = PublishPictureTest.open(shadowOf(home).getNextStartedActivity());
        ArrayList<SelectorImage> picked = new ArrayList<SelectorImage>();
        for (String name : names) {
            File file = folder.newFile(name);
            // Each picture is a real 64x48 PNG in the temporary folder. Its path is set on the
            // SelectorImage alongside the file URI.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
            SelectorImage image = new SelectorImage(file.toURI().toString(), true);
            image.path = file.getPath();
            picked.add(image);
        }
        // The upload screen starts the media selector by itself. That request is answered with the
        // picked list under "image_select_result".
        Intent selector = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("image_select_result", picked));
        // The second screen started for a result is closed with RESULT_OK and no data.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        upload.findViewById(R.id.title_done).performClick();
        // The success toast text is formatted with the picture count, for example 2 for "a.png"
        // and "b.png". The wait ends only when the latest toast contains exactly that text.
        final String done = String.format(upload.getString(R.string.upload_pic_success), names.length);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return ShadowToast.getLatestToast() != null && ImageDetailActivityTest.find(ShadowToast.getLatestToast().getView(), done) != null;
            }
        });
    }

    @Test
    public void myFavouritesAreSelectedInEditModeAndDeleted() throws Exception {
        // Two favourites: p1 owned by u7, and p2 with no user info. Deleting p1 must send guid u7.
        server.answer("/app/getcollection", "{\"code\":0,\"data\":{\"totalNum\":2,\"picList\":["
                + "{\"picId\":\"p1\",\"userInfo\":{\"uid\":\"u7\"}},{\"picId\":\"p2\"}]}}");
        server.answer("/app/deletecollect", "{\"code\":0}");
        PersonalInfoActivity activity = open(1);
        final TextView edit = (TextView) activity.findViewById(R.id.title_done);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The edit button becomes visible once the favourites have loaded, so its
                // visibility is the wait condition.
                return edit.getVisibility() == View.VISIBLE;
            }
        });
        PersonalFavoriteFragment fragment = (PersonalFavoriteFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_content_container);
        PLAPullToRefreshGridView grid = (PLAPullToRefreshGridView) activity.findViewById(R.id.grid_view);

        // The first click enters edit mode and relabels the button "done". In that mode the item
        // click below must start no activity.
        edit.performClick();
        assertEquals(activity.getString(R.string.done), edit.getText().toString());
        // Position getHeaderViewsCount() is the first favourite after the grid's headers, p1. That
        // is why the deletion is expected to send picId p1.
        fragment.onItemClick(grid, null, grid.getHeaderViewsCount(), 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The second click asks to delete the selection, and the dialog's confirm sends it.
        edit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/deletecollect").size() == 1;
            }
        });
        Map<String, String> sent = server.params("/app/deletecollect").get(0);
        assertEquals("p1", sent.get("picId"));
        assertEquals("u7", sent.get("guid"));
        assertEquals(activity.getString(R.string.delete), edit.getText().toString());
        // After subtracting headers, footers and one further entry, 1 must remain: of the two
        // favourites only p2 is left. The button is back to its "delete" label.
        assertEquals(1, grid.getAdapter().getCount() - grid.getHeaderViewsCount() - grid.getFooterViewsCount() - 1);
    }

    /**
     * A ListView wraps its adapter in HeaderViewListAdapter once headers or footers are added.
     * This returns the adapter inside, which callers cast to PersonalPublishAdapter.
     */
    private static Object unwrap(ListView list) {
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
