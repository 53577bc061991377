package com.baidu.image.viewimage.model;

import static org.junit.Assert.assertTrue;

import com.baidu.image.viewimage.ViewImageApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Display addresses asked for one after another, as a screen does while it binds its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewImageApplication.class)
public class DisplayUrlHelperTest {

    @Test
    public void eachAddressKeepsItsOwnPathCropAndQuality() {
        DisplayUrlHelper helper = DisplayUrlHelper.getInstance();
        String picture = helper.makeDisplayUrl("101,202", 320, "selftimerandroid_image");
        String avatar = helper.makeDisplayUrl("101,202", 320, "selftimerandroid_head");
        String sharp = helper.makeDisplayUrl("101,202", 320, "selftimerandroid_image", true);
        String cropped = helper.makeDisplayUrl("101,202", 320, 200, "selftimerandroid_image", WtnImgType.CROP);

        assertTrue(picture, picture.contains("selftimerandroid_image&size=w320&quality=80&"));
        assertTrue(avatar, avatar.contains("selftimerandroid_head&size=w320&quality=80&"));
        assertTrue(sharp, sharp.contains("selftimerandroid_image&size=w320&quality=90&"));
        assertTrue(cropped, cropped.contains("selftimerandroid_image&size=b320_200&quality=80&"));
    }
}
