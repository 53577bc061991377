/*
 * Checks the video filter command pieces generated for one sticker, and the clip command's
 * validation. sticker builds a StickElement at position 10,20 whose path contains a space.
 * StickCmdGenerator takes it together with an input index and yields three pieces: the input
 * option, a scale-and-rotate filter labelled after that index, and an overlay that uses the label.
 * OutputConfigBuilder must reject a missing input path and a scale combined with a crop, and it
 * formats cut times as hours, minutes, seconds and milliseconds.
 */
package com.baidu.image.videoutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickCmdGeneratorTest {

    private static StickElement sticker(int scaleW, int startFrame, int endFrame) {
        StickElement element = new StickElement();
        // The path contains a space; the genInput check decodes it back whole from Base64.
        element.setPath("/sdcard/sticker one.png");
        element.setScaleW(scaleW);
        element.setStartFrame(startFrame);
        element.setEndFrame(endFrame);
        element.setX(10);
        element.setY(20);
        return element;
    }

    @Test
    public void stickerBecomesEncodedInputScaledFilterAndTimedOverlay() {
        StickCmdGenerator generator = new StickCmdGenerator(sticker(250, 0, 30), 2);

        String input = generator.genInput();
        assertTrue(input, input.startsWith(" -f image2 -c png -i "));
        // Trimmed because the encoded text may end in a line break; what remains after the fixed
        // prefix must decode to the path.
        String encoded = input.substring(" -f image2 -c png -i ".length()).trim();
        assertEquals("/sdcard/sticker one.png", new String(Base64.decode(encoded, Base64.DEFAULT)));

        // Index 2 gives the input label [2:v] and the output label [o2]; width 250 comes with
        // height -1, and rotation 0 is written as degrees times PI/180.
        assertEquals("[2:v]scale=250:-1,rotate=0*PI/180:c=none[o2]", generator.genOverLayFilter());
        // Frames 0 to 30 become enable='between(n,0,30)', so the sticker shows only in that frame
        // range.
        assertEquals("[o2]overlay=enable='between(n,0,30)':x=10:y=20", generator.genVideoOverlay());
    }

    @Test
    public void stickerWithoutScaleOrFrameRangeShowsForTheWholeVideo() {
        // A value of -1 for scale and frames means unset, so both the scale step and the enable
        // clause are left out.
        StickCmdGenerator generator = new StickCmdGenerator(sticker(-1, -1, -1), 1);

        assertEquals("[1:v]rotate=0*PI/180:c=none[o1]", generator.genOverLayFilter());
        assertEquals("[o1]overlay=x=10:y=20", generator.genVideoOverlay());
    }

    @Test
    public void clipCommandRejectsMissingPathsAndMoreThanOneResize() {
        try {
            // Without an input path, generateCommand throws before any command is built.
            new OutputConfigBuilder().setOutputVideoPath("/sdcard/out.mp4").generateCommand();
            fail("no input path");
        } catch (InvalidConfigException expected) {
            assertEquals("empty input or output", expected.getMessage());
        }
        CropRect crop = new CropRect();
        crop.w = 100;
        crop.h = 100;
        try {
            // A scale width and a crop rectangle are both resizes, and the builder allows only one
            // of them per command.
            new OutputConfigBuilder().setInputVideoPath("/sdcard/in.mp4")
                    .setOutputVideoPath("/sdcard/out.mp4").setScaleW(320).setCropRect(crop)
                    .generateCommand();
            fail("scale and crop together");
        } catch (InvalidConfigException expected) {
            assertTrue(expected.getMessage().startsWith("only one of"));
        }
        // 3725.5 seconds is 1 hour (3600) plus 2 minutes (120) plus 5.5 seconds, written
        // 01:02:05.500 with two-digit fields and three-digit milliseconds.
        assertEquals("01:02:05.500", OutputConfigBuilder.formatCutTime(3725.5f));
    }
}
