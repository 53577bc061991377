package com.baidu.image.activity;

import static com.baidu.image.activity.PublishPictureTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.HashUtil;
import com.baidu.image.model.UserModel;
import com.baidu.image.protocol.StickerFaceChange;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.filedata.ParseResultCallback;
import com.baidu.image.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The face camera with a cached face: its shared photo's exit closes the camera as well. */
@RunWith(RobolectricTestRunner.class)
public class FaceCameraTest {

    @Test
    public void leavingTheSharedPhotoClosesTheCamera() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("me1");
        me.setUserType(1);
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
        StickerFaceChange face = new StickerFaceChange();
        face.setName("cat");
        face.setMode(1);
        face.setPicUrl("http://faces/cat.png");
        face.setPicMd5("m1");
        AppManager.getInstance().getDataManager().getStickerDao().replaceFaceChanges(Collections.singletonList(face));
        File faces = new File(FileDirUtils.getExtendDirectory(), "facechange");
        faces.mkdirs();
        File picture = new File(faces, HashUtil.md5(face.getPicUrl()));
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MultiImageSelectorActivity.launchFaceEntry(host, "");
        FaceViewActivity camera = open(shadowOf(host).getNextStartedActivity());
        assertEquals("m1", camera.getSelectedFace().getMd5());

        // The photo taken goes to the camera's processor, which opens the share screen.
        ParseResultCallback processor = camera.getIntent().getParcelableExtra("resultProcesser");
        processor.onModelResult(picture.getPath(), "", camera.getSelectedFace());
        FaceViewShareActivity share = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        share.findViewById(R.id.title_done).performClick();
        assertTrue(share.isFinishing());
        assertTrue(camera.isFinishing());
    }
}
