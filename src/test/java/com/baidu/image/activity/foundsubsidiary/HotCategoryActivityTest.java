/*
 * Tests the category screen. It gets a category name and id in the intent extras cg and cgid, asks
 * /app/boutique for page 0, and lists the reply's tags. It also shows the reply's categories in a
 * flow layout among the list headers. Tapping a category there must fetch that category's first
 * page and replace the list, while tapping a tag row starts the search screen with that tag. page
 * builds replies, and flowLayout finds the header.
 */
package com.baidu.image.activity.foundsubsidiary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.model.TagModel;
import com.baidu.image.view.SameHeightFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import appserver.AppServer;

/** The category screen opened from a hot tag of the found tab: its categories and their tags come from the server. */
@RunWith(RobolectricTestRunner.class)
public class HotCategoryActivityTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds a boutique reply with the current category, a fixed pair of categories (pets 7, food
     * 9) and one tag per argument, each with tagSearchNum 5. For example, page("pets", 7, "cats",
     * "dogs") lists two tags.
     */
    private static String page(String current, int currentId, String... tags) {
        StringBuilder s = new StringBuilder();
        for (String tag : tags) {
            s.append(s.length() == 0 ? "" : ",").append("{\"tagName\":\"").append(tag).append("\",\"tagSearchNum\":\"5\"}");
        }
        return "{\"code\":0,\"msg\":\"succ\",\"data\":{\"currCate\":\"" + current + "\",\"currCateId\":" + currentId
                + ",\"categoryList\":[{\"cate\":\"pets\",\"cateId\":7},{\"cate\":\"food\",\"cateId\":9}],"
                + "\"tagList\":[" + s + "]}}";
    }

    /** The tag row the screen put among the list's headers. */
    static SameHeightFlowLayout flowLayout(ListView list) {
        // Only header positions are scanned. The list adapter puts the headers first, so
        // getView(i) for i below the header count returns a header.
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View header = list.getAdapter().getView(i, null, list);
            if (header instanceof SameHeightFlowLayout) {
                return (SameHeightFlowLayout) header;
            }
        }
        // Reaching here means none of the headers is a flow layout.
        throw new AssertionError("no tag row");
    }

    @Test
    public void tagsCategoryLoadsSwitchesAndSearchesATag() throws Exception {
        // Scripted before the screen is built, because the first load starts during setup.
        server.answer("/app/boutique", page("pets", 7, "cats", "dogs"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotCategoryActivity.class);
        intent.putExtra("cg", "pets");
        intent.putExtra("cgid", 7);
        final HotCategoryActivity activity = Robolectric.buildActivity(HotCategoryActivity.class, intent).setup().get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The screen's own adapter counts tags only, so 2 matches cats and dogs, and index
                // 1 is dogs.
                return activity.adapter.getCount() == 2;
            }
        });
        Map<String, String> first = server.params("/app/boutique").get(0);
        assertEquals("pets", first.get("cg"));
        assertEquals("7", first.get("cgid"));
        // pn 0 is the first page.
        assertEquals("0", first.get("pn"));
        TextView name = (TextView) activity.adapter.getView(1, null, activity.mCategoryList).findViewById(R.id.category_pic_tagname);
        assertEquals("dogs", name.getText().toString());

        // Tapping another category of the header asks for its first page, which replaces the list.
        server.answer("/app/boutique", page("food", 9, "soup"));
        // Flow child 1 is food, the reply's second category; child 0 would be pets.
        ViewGroup flow = flowLayout(activity.mCategoryList);
        assertEquals("food", ((TextView) flow.getChildAt(1)).getText().toString());
        flow.getChildAt(1).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // A count of 1, the single tag soup, shows the list was replaced rather than
                // appended to.
                return activity.adapter.getCount() == 1;
            }
        });
        // The second recorded request belongs to the tap and must carry food's id with page 0
        // again.
        Map<String, String> second = server.params("/app/boutique").get(1);
        assertEquals("food", second.get("cg"));
        assertEquals("9", second.get("cgid"));
        assertEquals("0", second.get("pn"));

        int header = activity.mCategoryList.getHeaderViewsCount();
        // List position header is the first tag row after the headers. The view argument may be
        // null because the click goes by position.
        activity.mCategoryList.performItemClick(null, header, header);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        // The tag travels as a parcelable list under extraSearchTag.
        List<TagModel> tags = search.getParcelableArrayListExtra("extraSearchTag");
        assertEquals("soup", tags.get(0).getWord());
    }

    /** Against the server's replacement, whose answers the screens take: a category's tags, and the experts. */
    @Test
    public void categoryTagsAndExpertsShowFromTheReplacement() throws Exception {
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotCategoryActivity.class);
            // Only a category name is given here, with no id.
            intent.putExtra("cg", "Travel");
            final HotCategoryActivity categories = Robolectric.buildActivity(HotCategoryActivity.class, intent).setup().get();
            // Both screens are built together, and the wait ends only once both lists have rows.
            final VipActivity experts = Robolectric.buildActivity(VipActivity.class).setup().get();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return categories.adapter.getCount() > 0 && experts.adapter.getCount() > 0;
                }
            });
        } finally {
            app.stop();
        }
    }
}
