/*
 * Checks FavorStore under ViewImageApplication. An image's key is made from its URL by
 * PreferenceUtils.toFileName. The image is not favoured at first, is favoured after add and is no
 * longer favoured after remove, while the key of another URL stays unfavoured throughout.
 */
package com.baidu.image.viewimage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.viewimage.store.FavorStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Favouring an image keeps it in FavorStore under the name made from its download URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewImageApplication.class)
public class FavorStoreTest {

    @Test
    public void favouredImageIsFoundUntilRemoved() {
        FavorStore store = FavorStore.getInstance(RuntimeEnvironment.getApplication());
        String name = PreferenceUtils.toFileName("http://img/a.jpg");
        assertFalse(store.isFavored(name));

        store.add(name, "http://img/a.jpg", "a cat", AppPaths.FAVORITE_PATH + name);
        // The same key is added twice with a different title; a single remove must still clear it,
        // so the second add must not leave a second entry behind.
        store.add(name, "http://img/a.jpg", "a cat again", AppPaths.FAVORITE_PATH + name);
        assertTrue(store.isFavored(name));
        assertFalse(store.isFavored(PreferenceUtils.toFileName("http://img/b.jpg")));

        store.remove(name);
        assertFalse(store.isFavored(name));
    }
}
