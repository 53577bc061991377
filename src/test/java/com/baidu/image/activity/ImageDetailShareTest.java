package com.baidu.image.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.home.BaseHomeListPresenter;
import com.baidu.image.model.AtlasModel;
import com.baidu.image.model.UserModel;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.home.BrowserHomeHotRequest;
import com.baidu.image.utils.UiUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** Sharing a picture (M33): the share sheet has the image pipeline fetch the picture, then shares. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailShareTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sharedPictureIsFetchedThroughThePipeline() throws Exception {
        File picture = folder.newFile("p1.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("me1");
        me.setUserType(1);
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
        UserInfoProtocol owner = new UserInfoProtocol();
        owner.setUid("u1");
        PicProtocol pic = new PicProtocol();
        pic.setPicId("p1");
        pic.setUserInfo(owner);
        pic.setWidth(40);
        pic.setHeight(30);
        pic.setObjUrl(Uri.fromFile(picture).toString());
        LocalServer server = LocalServer.start().answer("/app/detailbatch",
                "{\"code\":0,\"data\":{\"picList\":[{\"isLike\":0,\"isCollect\":0,\"likeTotalNum\":0}]}}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class);
            intent.putExtra("currentPID", "p1");
            new DataCache<>().put("dataIterator", new BaseHomeListPresenter.HomeAtlasIterator(
                    new BrowserHomeHotRequest(), new AtlasModel(Collections.singletonList(pic)).getModels()));
            intent.addCategory("dataIterator");
            intent.putExtra("sourceOfDetailPage", ImageDetailActivity.SourcePage.HomeHotPage.name());
            final ImageDetailActivity activity =
                    Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
            LocalServer.idleUntil(() -> activity.pagerAdapter.getFragmentData(0) != null);

            activity.findViewById(R.id.iv_forward).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.share_weibo_ll).performClick();
            LocalServer.idleUntil(() -> ReflectionHelpers.getStaticField(UiUtils.class, "progressDialog") == null);

            // a failed fetch ends in the failure toast; a fetched picture is shared
            assertFalse(LocalServer.toastShown(activity.getString(R.string.share_fail_txt)));
        } finally {
            server.stop();
        }
    }
}
