/*
 * Tests the user's QR card and the scanner's handling of what it reads. Before each test, me1 is
 * signed in and LocalServer answers /app/qrcode with MY_CODE. The card test waits until the image
 * is set, checks the request parameters and decodes the bitmap with ZXing back to MY_CODE. It then
 * follows the scan button into QRActivity and feeds it the decoded text. The second test feeds
 * other text to QRActivity and checks where it sends the user.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.baidu.image.LocalServer;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.BitmapLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The user's QR card, as the settings page opens it, and what a scanned code opens. */
@RunWith(RobolectricTestRunner.class)
public class ShowQRActivityTest {
    /**
     * The link the server returns. The decoded QR text must equal it, and its id matches the
     * signed-in me1.
     */
    static final String MY_CODE = "http://image.example/app/qrcode?app=1&id=me1";
    LocalServer server;

    @Before
    public void signInAndStartServer() throws Exception {
        LoginActivityTest.keepSignedIn("me1");
        // answer returns the server itself, so the canned reply is chained onto start.
        server = LocalServer.start()
                .answer("/app/qrcode", "{\"code\":0,\"data\":{\"qrurl\":\"" + MY_CODE + "\"}}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void myCardShowsTheServersLinkAsAQrCodeThatScansToMyPage() throws Exception {
        final ShowQRActivity card = Robolectric.buildActivity(ShowQRActivity.class).setup().get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // A non-null tag on the QR image marks that the code has been drawn, so the test
                // waits for it.
                return card.qrImage.getTag() != null;
            }
        });
        Map<String, String> sent = server.params("/app/qrcode").get(0);
        // The card asks for the signed-in user's code by guid and sends geturl set to 1.
        assertEquals("me1", sent.get("guid"));
        assertEquals("1", sent.get("geturl"));
        Bitmap code = ((BitmapDrawable) card.qrImage.getDrawable()).getBitmap();
        // The shown bitmap is decoded with ZXing's QR reader through a luminance source and a
        // hybrid binarizer, so the test checks what the image encodes, not just that an image is
        // there.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(code)))).getText();
        assertEquals(MY_CODE, text);

        // The scan button opens the scanner, which hands over what it read.
        card.findViewById(com.baidu.image.R.id.scan_tv).performClick();
        Intent scanner = shadowOf(card).getNextStartedActivity();
        QRActivity scan = Robolectric.buildActivity(QRActivity.class, scanner).setup().get();
        scan.b(text);
        Intent opened = shadowOf(scan).getNextStartedActivity();
        // Text in MY_CODE's form with id me1 must open UserInfoActivity with a parcelable user
        // whose uid is me1.
        assertEquals(UserInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("me1", ((UserInfoProtocol) opened.getParcelableExtra("user")).getUid());
    }

    @Test
    public void otherScannedTextOpensTheTransitionPage() {
        QRActivity scan = Robolectric.buildActivity(QRActivity.class).setup().get();
        scan.b("http://other.example/page");
        Intent opened = shadowOf(scan).getNextStartedActivity();
        assertEquals(TransitionActivity.class.getName(), opened.getComponent().getClassName());
        // An http link that is not the app's own code goes to TransitionActivity, with the link in
        // the URL extra and the http flag true.
        assertEquals("http://other.example/page", opened.getStringExtra("intent.schema.http.url"));
        assertTrue(opened.getBooleanExtra("intent.schema.http", false));

        scan.b("just text");
        opened = shadowOf(scan).getNextStartedActivity();
        assertEquals(TransitionActivity.class.getName(), opened.getComponent().getClassName());
        // The lookup defaults to true, so this assertion passes only if the flag is present and
        // set to false for plain text, not merely missing.
        assertFalse(opened.getBooleanExtra("intent.schema.http", true));
    }
}
