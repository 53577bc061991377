/*
 * Runs UploadPictureOperation against LocalServer. Each picture is a small GIF written to a
 * temporary folder and wrapped as a SelectorImage. The first test sets a success reply that names
 * a set. It then checks every multipart request for description, tags, file data, set id, sequence
 * and original flag, and finally the result message and its toast. The second test sets a refusal
 * reply and checks that a refused picture's set id is not reused and that refusals are counted in
 * the message. The part helper pulls one form field's value out of a raw multipart body.
 */
package com.baidu.image.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.image.LocalServer;
import com.baidu.image.mediaselector.bean.SelectorImage;
import com.baidu.image.model.UploadPictureListModel;
import com.baidu.image.model.UploadPictureModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Publishing pictures: each picture goes to the server with its text and tags, and the replies are read. */
@RunWith(RobolectricTestRunner.class)
public class UploadPictureOperationTest {
    /** A 1x1 GIF: GIFs are sent as they are. */
    static final byte[] GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xff, (byte) 0xff, (byte) 0xff, 0, 0, 0, 0x21, (byte) 0xf9, 4, 1, 0, 0, 0, 0,
            0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b};

    /**
     * A fresh folder per test, deleted afterwards, so file names such as a.gif can repeat in every
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test, so replies and recorded requests never carry over between tests.
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void picturesGoUpWithTextAndTagsAndShareTheSetTheServerNames() throws Exception {
        // Every upload request gets this same reply, so the second picture sees setId s42 from the
        // first one's answer.
        server.answer("/app/uploadfile", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"setId\":\"s42\",\"pid\":\"p1\"}}");
        UploadPictureListModel model = new UploadPictureListModel();
        model.setDescription("sunset");
        model.setPictures(new ArrayList<UploadPictureModel>(Arrays.asList(
                new UploadPictureModel(picture("a.gif", false)), new UploadPictureModel(picture("b.gif", true)))));
        model.setTags(new ArrayList<String>(Arrays.asList("sea", "sky")));
        UploadPictureOperation operation = new UploadPictureOperation(model);
        // The share platforms the launcher hands over are not the pictures' tags.
        operation.setTags(new ArrayList<String>(Arrays.asList("weixin")));
        operation.run();

        List<String> sent = server.requests("/app/uploadfile");
        assertEquals(2, sent.size());
        for (String request : sent) {
            assertTrue(request, part(request, "description").equals("sunset"));
            // Tags go as a repeated tags[] field with one value per part. Each value is therefore
            // checked standing alone between a blank line and a CRLF.
            assertTrue(request, request.contains("name=\"tags[]\"\r\n") && request.contains("\r\n\r\nsea\r\n")
                    && request.contains("\r\n\r\nsky\r\n"));
            // Proves the operation-level list set through setTags was not merged into what is
            // sent.
            assertTrue(request, !request.contains("weixin"));
            assertTrue(request, request.contains("filename=\""));
            assertTrue(request, request.contains("GIF89a"));
        }
        // The first picture opens a new set; the next one joins the set the server named.
        assertEquals("-1", part(sent.get(0), "setId"));
        // picSeq counts from 0 in list order. isOriginal is 0 or 1, following each SelectorImage's
        // isOriginal flag, here false then true.
        assertEquals("0", part(sent.get(0), "picSeq"));
        assertEquals("0", part(sent.get(0), "isOriginal"));
        assertEquals("s42", part(sent.get(1), "setId"));
        assertEquals("1", part(sent.get(1), "picSeq"));
        assertEquals("1", part(sent.get(1), "isOriginal"));

        // The outcome is told in a toast.
        assertEquals("2 uploaded", operation.resultMessage);
        // Runs the tasks queued on the main looper, where the toast is expected to be shown before
        // toastShown is asked.
        ShadowLooper.idleMainLooper();
        assertTrue(LocalServer.toastShown("2 uploaded"));
    }

    @Test
    public void refusedPicturesAreCountedAndOpenNoSet() throws Exception {
        // A refusal code that still carries a setId, so the test can prove that a refused reply's
        // set is not joined.
        server.answer("/app/uploadfile", "{\"code\":101,\"msg\":\"not approved\",\"data\":{\"setId\":\"s9\"}}");
        UploadPictureListModel model = new UploadPictureListModel();
        model.setPictures(new ArrayList<UploadPictureModel>(Arrays.asList(
                new UploadPictureModel(picture("a.gif", false)), new UploadPictureModel(picture("b.gif", false)))));
        UploadPictureOperation operation = new UploadPictureOperation(model);
        operation.run();

        List<String> sent = server.requests("/app/uploadfile");
        assertEquals(2, sent.size());
        // The second picture still sends -1, although the first reply named s9.
        assertEquals("-1", part(sent.get(1), "setId"));
        // With both pictures refused, the message counts 0 uploaded and 2 not approved.
        assertEquals("0 uploaded, 2 not approved", operation.resultMessage);
    }

    /** A picture as the media selector hands it to the upload screen. */
    private SelectorImage picture(String name, boolean original) throws Exception {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(GIF);
        out.close();
        // path is set to the file's own path so the operation can read the written bytes from it.
        SelectorImage image = new SelectorImage(file.toURI().toString(), true);
        image.path = file.getPath();
        image.isOriginal = original;
        return image;
    }

    /** The value of the multipart form field name. */
    private static String part(String request, String name) {
        // The closing quote is part of the search text, so a field whose name merely starts with
        // the same letters is not matched. Only the first occurrence is used.
        String head = "name=\"" + name + "\"";
        int start = request.indexOf(head);
        assertTrue(request, start >= 0);
        // Skips the four characters of the blank line that ends the part's headers. For example,
        // name="picSeq" followed by CRLF CRLF 1 CRLF yields "1". If the header is missing, the
        // assertion above fails with the whole body as its message.
        start = request.indexOf("\r\n\r\n", start) + 4;
        return request.substring(start, request.indexOf("\r\n", start));
    }
}
