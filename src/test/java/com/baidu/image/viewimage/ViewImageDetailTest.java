/*
 * Drives the picture detail screen end to end under Robolectric. Each test goes from the start
 * screen to the home, opens a channel through NetworkActivity into PagerImageListActivity, taps
 * the first picture cell and lands on ImageDetailActivity. Setup writes a small PNG into the cache
 * folder and has the local server answer JSON pages whose thumbnail and download URLs both point
 * at that file, so pictures load without the network. The tests then tap the detail's buttons and
 * check the screen text, the files written, the favourite store and the requests the server
 * received.
 */
package com.baidu.image.viewimage;

import static com.baidu.image.viewimage.ViewImageHomeTest.gridCell;
import static com.baidu.image.viewimage.ViewImageStartTest.idle;
import static com.baidu.image.viewimage.ViewImageStartTest.next;
import static com.baidu.image.viewimage.ViewImageStartTest.startToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.viewimage.activity.AppMainActivity;
import com.baidu.image.viewimage.activity.CommentActivity;
import com.baidu.image.viewimage.activity.ImageDetailActivity;
import com.baidu.image.viewimage.activity.NetworkActivity;
import com.baidu.image.viewimage.activity.PagerImageListActivity;
import com.baidu.image.viewimage.activity.WallPaperActivity;
import com.baidu.image.viewimage.model.PageGridPage;
import com.baidu.image.viewimage.store.FavorStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/** A picture's detail screen, opened from a channel page: like, favourite, save, comments, full screen, wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewImageApplication.class)
public class ViewImageDetailTest {
    /**
     * Created once for the class and given fresh answers before each test.
     */
    static LocalServer server;
    static String picture;

    @BeforeClass
    public static void pointAtServer() throws Exception {
        server = LocalServer.forViewImage();
    }

    /** The channel's two categories answer different pictures; each picture is a small image file. */
    @Before
    public void answer() throws Exception {
        // These channel lists are static, so without clearing they would carry the previous test's
        // home channels into this one.
        PageGridPage.mAllItems.clear();
        PageGridPage.mSubedItems.clear();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cat.png");
        FileOutputStream out = new FileOutputStream(file);
        // A 40 by 30 bitmap, the same size page() reports in image_width and image_height.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        picture = "file://" + file.getAbsolutePath();
        // Runs after picture is assigned because page() reads it. The two 美女 categories answer
        // different pictures, so a test can tell which category the detail opened on: m1 "a cat"
        // with 3 praises for 全部, m3 "a dog" with 7 for 清纯.
        server.answer(channelPage("美女", "全部"), page("m1", "a cat", 3))
                .answer(channelPage("美女", "清纯"), page("m3", "a dog", 7))
                .answer(channelPage("搞笑", "全部"), page("m5", "a joke", 1))
                .answer("/wise/praise", "{\"status\":0}")
                .answer("/wise/comment/list", "{\"data\":[{\"com_id\":\"c1\",\"com_text\":\"nice\",\"user_id\":\"u\",\"com_click_num\":\"0\"}]}")
                .answer("/wise/comment/add", "{\"status\":0}");
        // The index names 美女 with categories 全部 and 清纯, and 搞笑 with 全部 only; the list is a JSON
        // string inside the JSON, hence the double escaping.
        server.answer("/wise/navigation?req=index", "{\"status\":0,\"data\":{\"cms_content\":"
                + "\"[{\\\"美女\\\":[{\\\"tag\\\":\\\"全部\\\"},{\\\"tag\\\":\\\"清纯\\\"}]},{\\\"搞笑\\\":[{\\\"tag\\\":\\\"全部\\\"}]}]\"}}");
    }

    /**
     * Builds the path the channel screen requests for a category's first page: both tags
     * URL-encoded as UTF-8, then pn=0 and rn=20.
     */
    static String channelPage(String tag1, String tag2) throws Exception {
        return "/wise/channel?tag1=" + URLEncoder.encode(tag1, "UTF-8") + "&tag2=" + URLEncoder.encode(tag2, "UTF-8")
                + "&pn=0&rn=20";
    }

    /**
     * A page of one picture; praises becomes click_num, which the detail shows as its praise
     * count.
     */
    static String page(String mid, String desc, int praises) {
        return "{\"status\":0,\"data\":[{\"image_id\":\"" + mid + "\",\"desc\":\"" + desc + "\",\"thumbnail_url\":\"" + picture
                + "\",\"DownUrl\":\"" + picture + "\",\"image_width\":40,\"image_height\":30,\"click_num\":" + praises + "}]}";
    }

    /** Opens the home's channel at index and taps the first picture of its first category. */
    static ImageDetailActivity openFirstPicture(int channel) throws Exception {
        AppMainActivity home = startToHome();
        gridCell(home, channel).performClick();
        idle();
        // NetworkActivity sits between the home and the channel page, so next is applied twice,
        // once for each started screen.
        PagerImageListActivity page = next(next(home, NetworkActivity.class), PagerImageListActivity.class);
        ViewPager pager = (ViewPager) page.findViewById(R.id.pager);
        // The pager's first page belongs to the first category, 全部.
        pager.getChildAt(0).findViewById(R.id.cell_image).performClick();
        return next(page, ImageDetailActivity.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedPictureOpensOnItsOwnCategoryAndCanBeLiked() throws Exception {
        // Channel 0 is 美女, so the detail shows 全部's m1 rather than 清纯's m3; the praise count of 3
        // confirms which one.
        ImageDetailActivity detail = openFirstPicture(0);
        assertEquals("a cat", text(detail, R.id.des));
        assertEquals("3", text(detail, R.id.praise_count));

        detail.findViewById(R.id.image_praise).performClick();
        idle();
        // One tap raises the count from 3 to 4 and sends the picture id m1 to the praise path.
        assertEquals("4", text(detail, R.id.praise_count));
        assertTrue(server.requests("/wise/praise").contains("mid=m1"));
    }

    @Test
    public void favouriteKeepsThePictureUntilTappedAgain() throws Exception {
        ImageDetailActivity detail = openFirstPicture(0);
        // Favourites and saved copies are stored under the name PreferenceUtils derives from the
        // picture URL.
        String name = PreferenceUtils.toFileName(picture);

        detail.findViewById(R.id.image_favor).performClick();
        idle();
        assertTrue(FavorStore.getInstance(detail).isFavored(name));
        assertTrue(new File(Constants.FAVOR_DIR + name).exists());
        assertEquals("已收藏", text(detail, R.id.favor_text));

        // The second tap clears the favourite straight away; the checks follow without an idle
        // pass.
        detail.findViewById(R.id.image_favor).performClick();
        assertFalse(FavorStore.getInstance(detail).isFavored(name));
        assertEquals("收藏", text(detail, R.id.favor_text));
    }

    @Test
    public void saveWritesThePictureToTheDownloadFolder() throws Exception {
        ImageDetailActivity detail = openFirstPicture(0);
        detail.findViewById(R.id.image_download).performClick();
        idle();
        // The saved copy has a .jpg suffix after the derived name.
        assertTrue(new File(Constants.DOWNLOAD_DIR + PreferenceUtils.toFileName(picture) + ".jpg").exists());
    }

    @Test
    public void commentsOfAJokeAreListedAndOneCanBeAdded() throws Exception {
        // Index 3 on the home is 搞笑, whose 全部 page answers m5, "a joke".
        ImageDetailActivity detail = openFirstPicture(3);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image_comment).getVisibility());
        detail.findViewById(R.id.image_comment).performClick();
        CommentActivity comments = next(detail, CommentActivity.class);
        // The list holds the single comment that /wise/comment/list answers.
        assertEquals(1, ((ListView) comments.findViewById(R.id.comment_list)).getAdapter().getCount());

        ((TextView) comments.findViewById(R.id.et_content)).setText("so funny");
        comments.findViewById(R.id.btn_commit).performClick();
        idle();
        // The comment is sent with the picture id m5 and the typed text, and the input box is
        // emptied afterwards.
        assertTrue(server.requests("/wise/comment/add").contains("image_id=m5&content=so funny"));
        assertEquals("", text(comments, R.id.et_content));
    }

    @Test
    public void tappingThePictureShowsItFullScreen() throws Exception {
        ImageDetailActivity detail = openFirstPicture(0);
        View image = detail.findViewById(R.id.pager).findViewById(R.id.image);
        // A quick tap: down and up at the same point 50 ms apart, dispatched straight to the image
        // view.
        long now = android.os.SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        idle();
        // Full screen hides both the top title bar and the bottom button bar.
        assertEquals(View.GONE, detail.findViewById(R.id.title_top).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.bottom).getVisibility());
    }

    @Test
    public void wallpaperScreenShowsThePictureToCrop() throws Exception {
        ImageDetailActivity detail = openFirstPicture(0);
        detail.findViewById(R.id.image_set_wallpaper).performClick();
        WallPaperActivity wallpaper = next(detail, WallPaperActivity.class);
        // The idle pass lets the wallpaper screen load the picture; afterwards the loading view is
        // gone and the crop view holds a drawable.
        idle();
        assertEquals(View.GONE, wallpaper.findViewById(R.id.wallpaper_loading).getVisibility());
        assertNotNull(((ImageView) wallpaper.findViewById(R.id.wallpaper_crop)).getDrawable());
    }
}
