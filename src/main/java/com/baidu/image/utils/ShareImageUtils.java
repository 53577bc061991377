/*
 * Builds the bitmaps used for sharing. These are an image overlaid with a translucent top mask,
 * author info, a bottom strip and a QR code; smaller scaled images with an author header and an
 * asset footer; face-match result cards; and a QR card with the user's portrait. Each composer
 * scales its input through zoomImage and paints layers onto a Canvas in a fixed order, so later
 * layers cover earlier ones. It recycles the intermediate bitmaps it made and returns the result,
 * or null once any step throws. Headers and footers are laid out in dp at full screen width, then
 * scaled to the target width.
 */
package com.baidu.image.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.FileHelper;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.FaceUModel;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * 分享图片工具类
 */
public class ShareImageUtils {

    /**
     * Pixel format shared by createShareImage, createBottomImage, both face cards and the QR card.
     * It is public and non-final, so assigning it elsewhere changes the format of every bitmap
     * those methods create afterwards.
     */
    public static Config bitmapConfig = Config.ARGB_8888;
    static private long startTimeMillis = System.currentTimeMillis();

    private static void trace(String tag) {
    }

    private static void prepare() {
    }

    /**
     * find bitmap by uri in cache and disk
     */
    public static Bitmap findBitmap(String uri) {
        // The disk lookup runs before the memory lookup, but the memory result wins. The file is
        // decoded only when the memory cache has no bitmap for this uri.
        prepare();
        File file = ImageLoader.getCachedFile(uri);
        Bitmap bitmap = ImageLoader.getCachedBitmap(uri);
        if (bitmap == null && file != null) {
            // The decoded bitmap is a fresh object, unlike the memory-cache result.
            // createCircleImage relies on this difference to decide what it may recycle.
            bitmap = decodeFile(file.getAbsolutePath());
        }
        trace("findBitmap");
        // May return the image loader's own cached instance, or null when neither cache has the
        // uri or the file cannot be decoded. Callers must not recycle a result that is the cached
        // instance.
        return bitmap;
    }

    public static Bitmap decodeFile(String file) {
        // Thin pass-through to the instrumented BitmapFactory.decodeFile, so a file that cannot be
        // decoded yields null rather than an exception.
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(file);
        return bitmap;
    }

    public static Bitmap createShareImage(Context context, Bitmap originBitmap, AtlasPicModel model) {

        Bitmap zoomBitmap = null; // 缩放图片，size>screenWidth,size>normal,
                                  // <normal*
        Bitmap shareBitmap = null; // 合成图片 zoomBitmap + topBitmap + bottomBitmap
        Bitmap bottomBitmap = null;
        Bitmap topBitmap = null;
        Bitmap qrBitmap = null;
        Canvas canvas = null;
        try {
            prepare();

            // 缩放图片，size>screenWidth,size>normal, <normal*
            if (originBitmap.getWidth() > ScreenUtils.getScreenWidth()) {
                // Three width bands keyed to the screen width; with a 1080 px screen, for example:
                // a 1500 px image shrinks to 1080, a 400 px image (under 540) grows to 540, and an
                // 800 px image becomes 810 (three quarters).
                zoomBitmap = zoomImage(originBitmap, ScreenUtils.getScreenWidth());
            } else if (originBitmap.getWidth() < ScreenUtils.getScreenWidth() / 2) {
                zoomBitmap = zoomImage(originBitmap, ScreenUtils.getScreenWidth() / 2);
            } else {
                zoomBitmap = zoomImage(originBitmap, ScreenUtils.getScreenWidth() * 3 / 4);
            }

            // 底图
            bottomBitmap = createBottomImage(context, zoomBitmap.getWidth(), model);
            // If createBottomImage returned null, this call throws, and the catch below turns the
            // whole result into null.
            int bottomHeight = bottomBitmap.getHeight();
            int bitmap_width = zoomBitmap.getWidth();

            // The composite is exactly as tall as the scaled image. The bottom strip and QR code
            // are painted over its lower edge rather than appended below it.
            shareBitmap = Bitmap.createBitmap(bitmap_width, zoomBitmap.getHeight(), bitmapConfig);
            canvas = new Canvas(shareBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(zoomBitmap, 0, 0, null);

            // 上部蒙版
            topBitmap = createTopImage(context, zoomBitmap.getWidth(), model);
            int height = UiUtils.dipToPx(context, 81f);
            // The 81 dp nine-patch mask is stretched across the full width behind the 80 dp author
            // header drawn next. Drawing it first keeps the header text on top of the mask.
            drawNinePatch(context, canvas, R.drawable.mask_share_bg, new Rect(0, 0, zoomBitmap.getWidth(), height));

            if (topBitmap != null) {
                canvas.drawBitmap(topBitmap, 0, 0, null);
            }

            if (bottomBitmap != null) {
                // Anchored so the strip's bottom edge meets the image's bottom edge. For example,
                // a 1200 px tall image with a 222 px strip places it at y = 978.
                canvas.drawBitmap(bottomBitmap, 0, zoomBitmap.getHeight() - bottomHeight, null);
            }

            // The QR side length equals the strip height, so the code fills a square in the
            // bottom-right corner of the strip. The x position below is the width minus that
            // height.
            qrBitmap = createQrCode("http://share.example/app/thirdshare", bottomHeight);
            if (qrBitmap != null) {
                canvas.drawBitmap(qrBitmap, bitmap_width - bottomHeight, zoomBitmap.getHeight() - bottomHeight, null);
            }

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

            if (bottomBitmap != null) {
                // Only the helpers' outputs are recycled here. shareBitmap is returned to the
                // caller, who owns it from then on.
                bottomBitmap.recycle();
            }
            if (topBitmap != null) {
                topBitmap.recycle();
            }
            trace("createShareImage");
        } catch (Exception e) {
            shareBitmap = null;
        } finally {
            // Bitmap.createBitmap can hand back its source unchanged when no scaling is needed.
            // Without the identity check this would recycle the caller's originBitmap.
            if (zoomBitmap != null && zoomBitmap != originBitmap) {
                zoomBitmap.recycle();
            }
        }
        return shareBitmap;

    }

    /**
     * Type 1 selects a 300 px output width and any other value selects 200 px. Any exception
     * returns null; zoomBitmap is recycled in every case unless it is oriBitmap itself.
     */
    public static Bitmap createShareBitmap(Context context, Bitmap oriBitmap, AtlasPicModel model, int type) {
        Bitmap zoomBitmap = null;
        Bitmap shareBitmap = null;
        int width = 300;
        if (type == 1) {
            width = 300;
        } else {
            width = 200;
        }
        try {
            zoomBitmap = zoomImage(oriBitmap, width);
            int bw = zoomBitmap.getWidth();
            int bh = zoomBitmap.getHeight();

            // Drawing through an RGB_565 bitmap drops the alpha channel. Transparent pixels in the
            // scaled image land on the zero-filled 565 buffer and come out black.
            Bitmap oriBitmap565 = Bitmap.createBitmap(bw, zoomBitmap.getHeight(), Config.RGB_565);
            Canvas canvas565 = new Canvas(oriBitmap565);
            canvas565.drawBitmap(zoomBitmap, 0, 0, null);

            // 合成图片
            shareBitmap = Bitmap.createBitmap(bw, bh, Config.ARGB_4444);
            Canvas canvas = new Canvas(shareBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(oriBitmap565, 0, 0, null);

            // 上部
            Bitmap topBitmap = createTopImage(context, zoomBitmap.getWidth(), model);
            if (topBitmap != null) {
                canvas.drawBitmap(topBitmap, 0, 0, null);
            }

            canvas.drawBitmap(shareBitmap, 0, zoomBitmap.getHeight(), null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

            if (topBitmap != null) {
                topBitmap.recycle();
            }
        } catch (Exception e) {
            shareBitmap = null;
        } finally {
            if (zoomBitmap != null && zoomBitmap != oriBitmap) {
                zoomBitmap.recycle();
            }
        }
        return shareBitmap;
    }

    public static Bitmap createShareImageWithLogo(Context context, Bitmap oriBitmap, AtlasPicModel model, int type) {
        Bitmap zoomBitmap = null;
        Bitmap shareBitmap = null;
        int width = 300;
        if (type == 1) {
            width = 300;
        } else {
            width = 200;
        }
        try {
            zoomBitmap = zoomImage(oriBitmap, width);
            // The watermark asset is drawn at its natural size. Its height sets the extra space
            // below the image, and any part wider than the scaled image is clipped. For example,
            // type 1 with a 600×900 image gives 300×450; a 60 px logo makes the result 300×510.
            InputStream logoInputStream = context.getAssets().open("logo_watermark_share.png");
            Bitmap bottomBitmap = BitmapFactoryInstrumentation.decodeStream(logoInputStream);
            logoInputStream.close();
            int bottomHeight = bottomBitmap.getHeight();
            int bw = zoomBitmap.getWidth();
            // The canvas is taller than the scaled image by the footer height, so the footer sits
            // below the picture instead of covering it.
            int bh = zoomBitmap.getHeight() + bottomHeight;

            Bitmap oriBitmap565 = Bitmap.createBitmap(bw, zoomBitmap.getHeight(), Config.RGB_565);
            Canvas canvas565 = new Canvas(oriBitmap565);
            canvas565.drawBitmap(zoomBitmap, 0, 0, null);

            // 合成图片
            shareBitmap = Bitmap.createBitmap(bw, bh, Config.ARGB_4444);
            Canvas canvas = new Canvas(shareBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(oriBitmap565, 0, 0, null);

            // 上部
            Bitmap topBitmap = createTopImage(context, zoomBitmap.getWidth(), model);
            if (topBitmap != null) {
                canvas.drawBitmap(topBitmap, 0, 0, null);
            }

            canvas.drawBitmap(bottomBitmap, 0, zoomBitmap.getHeight(), null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

            if (topBitmap != null) {
                topBitmap.recycle();
            }
        } catch (Exception e) {
            shareBitmap = null;
        } finally {
            if (zoomBitmap != null && zoomBitmap != oriBitmap) {
                zoomBitmap.recycle();
            }
        }
        return shareBitmap;
    }

    public static Bitmap createShareImageWithBottom(Context context, Bitmap oriBitmap, AtlasPicModel model, int type) {
        Bitmap zoomBitmap = null;
        Bitmap shareBitmap = null;
        int width = 300;
        if (type == 1) {
            width = 300;
        } else {
            width = 200;
        }
        try {
            zoomBitmap = zoomImage(oriBitmap, width);
            // The asset name is built from the chosen width, so only widths 300 and 200 map to
            // assets, named sharebottom300.png and sharebottom200.png. A missing asset throws
            // IOException, which the catch turns into null.
            InputStream logoInputStream = context.getAssets().open("sharebottom" + width + ".png");
            Bitmap bottomBitmap = BitmapFactoryInstrumentation.decodeStream(logoInputStream);
            logoInputStream.close();
            int bottomHeight = bottomBitmap.getHeight();
            int bw = zoomBitmap.getWidth();
            // As in createShareImageWithLogo, the footer height is added below the image rather
            // than overlaid on it.
            int bh = zoomBitmap.getHeight() + bottomHeight;

            Bitmap oriBitmap565 = Bitmap.createBitmap(bw, zoomBitmap.getHeight(), Config.RGB_565);
            Canvas canvas565 = new Canvas(oriBitmap565);
            canvas565.drawBitmap(zoomBitmap, 0, 0, null);

            // 合成图片
            shareBitmap = Bitmap.createBitmap(bw, bh, Config.ARGB_4444);
            Canvas canvas = new Canvas(shareBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(oriBitmap565, 0, 0, null);

            // 上部
            Bitmap topBitmap = createTopImage(context, zoomBitmap.getWidth(), model);
            if (topBitmap != null) {
                canvas.drawBitmap(topBitmap, 0, 0, null);
            }

            canvas.drawBitmap(bottomBitmap, 0, zoomBitmap.getHeight(), null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

            if (topBitmap != null) {
                topBitmap.recycle();
            }
        } catch (Exception e) {
            shareBitmap = null;
        } finally {
            if (zoomBitmap != null && zoomBitmap != oriBitmap) {
                zoomBitmap.recycle();
            }
        }
        return shareBitmap;

    }

    /**
     * Scales uniformly so the output width is newWidth, and the height follows the same ratio. For
     * example, a 600×400 bitmap with newWidth 300 gets scale 0.5 and becomes 300×200.
     */
    private static Bitmap zoomImage(Bitmap bitmap, double newWidth) {
        prepare();
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scale = ((float) newWidth) / width;
        matrix.postScale(scale, scale);

        // The final true requests bilinear filtering. The result may be the same object as the
        // input when the scale is exactly 1, which is why callers compare before recycling.
        Bitmap zoomImage = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        trace("zoomImage");
        return zoomImage;
    }

    /**
     * format circle bitmap by logoUri
     */
    private static Bitmap createCircleImage(int size, String logoUri) {
        prepare();
        Bitmap bitmap = findBitmap(logoUri);
        Bitmap cachedBitmap = ImageLoader.getCachedBitmap(logoUri);

        // Falls back to downloading only when both caches miss and the uri is non-empty. The file
        // is named from the current time in milliseconds, so each download gets its own name.
        if (bitmap == null) {
            File logoFile = new File(FileDirUtils.getImageCacheDirPathRoot(), System.currentTimeMillis() + ".jpgbdi");
            boolean downloadLogo = !TextUtils.isEmpty(logoUri) ? FileHelper.downloadFile(logoUri, logoFile) : false;
            if (downloadLogo) {
                bitmap = decodeFile(logoFile.getAbsolutePath());
            }
        }

        // No bitmap after lookup and download means no portrait. Every caller checks for null and
        // skips drawing.
        if (bitmap == null) {
            return null;
        }
        // Only the width is forced to size. A portrait taller than wide overflows the square and
        // is cut off at the bottom. A wider one is shorter than the square and leaves a
        // transparent band below.
        Bitmap sourceBitmap = zoomImage(bitmap, size);

        // 获取图片的宽和高
        int width = size;
        int height = size;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        // The circle is painted with the default opaque paint purely as a mask. Its colour never
        // shows, because SRC_IN below keeps source pixels only where this circle has alpha.
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);

        // 设置source的模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 绘制original
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        // Recycle only what this method owns. The memory-cache instance is shared with the image
        // loader and must stay valid.
        if (bitmap != cachedBitmap) {
            bitmap.recycle();
        }
        if (sourceBitmap != cachedBitmap) {
            sourceBitmap.recycle();
        }
        trace("createCircleImage");
        return output;
    }

    @SuppressWarnings("deprecation")
    private static void drawNinePatch(Context context, Canvas canvas, int ninepathId, Rect rect) {
        prepare();
        Bitmap ninePathBitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), ninepathId);
        // The chunk holds the stretch regions compiled into the nine-patch resource. NinePatch
        // uses it to stretch only those regions when filling rect.
        byte[] chunk = ninePathBitmap.getNinePatchChunk();
        NinePatch np = new NinePatch(ninePathBitmap, chunk, null);
        np.draw(canvas, rect);
        // Recycling right after drawing is safe because the canvas has already copied the pixels.
        ninePathBitmap.recycle();
        trace("drawNinepath");
    }

    /**
     * 获取上面的信息
     */
    private static Bitmap createTopImage(Context context, double zoomWidth, AtlasPicModel model) {
        Bitmap topImageBitmap = null;
        Bitmap bitmap = null;
        try {
            prepare();

            // The header is laid out in dp on a full-screen-width bitmap and then scaled to
            // zoomWidth, so every offset shrinks with it. For example, a 1080 px screen, zoomWidth
            // 810 and density 3 turn the 240 px height into 180 px.
            int topHeight = UiUtils.dipToPx(context, 80f);

            final int uhost_logo_size = UiUtils.dipToPx(context, 26f);
            final int user_logo_margin_left = UiUtils.dipToPx(context, 16f);
            final int user_logo_margin_top = UiUtils.dipToPx(context, 12f);
            final int user_logo_name_margin_top = UiUtils.dipToPx(context, 29f);
            final int user_logo_name_margin_left = UiUtils.dipToPx(context, 19f);
            final int user_name_margin_left = UiUtils.dipToPx(context, 48f);
            final int user_name_margin_top = UiUtils.dipToPx(context, 30f);

            final float user_name_size = 14f;

            Paint paint = new Paint();

            topImageBitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(), topHeight, Config.ARGB_8888);
            Canvas canvas = new Canvas(topImageBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            // With no user info, a grey 13 dp circle and a white label stand in for the avatar.
            // Otherwise the 26 dp circular portrait is drawn at (16, 12) dp, and skipped if it
            // could not be loaded.
            if (model.getPicProtocol().getUserInfo() == null) {
                // 普通图片作者
                paint.setColor(context.getResources().getColor(R.color.gray_text_bg));
                String text = context.getResources().getString(R.string.str_from_host);
                canvas.drawCircle(UiUtils.dipToPx(context, 29f), UiUtils.dipToPx(context, 25f),
                    UiUtils.dipToPx(context, 13f), paint);
                paint.setColor(Color.WHITE);
                paint.setTextSize(UiUtils.dipToPx(context, 10f));
                canvas.drawText(text, user_logo_name_margin_left, user_logo_name_margin_top, paint);
            } else {
                // 用户图片
                Bitmap userImageBitmap = createCircleImage(uhost_logo_size, model.getPicProtocol().getUserInfo()
                    .getPortrait());
                if (userImageBitmap != null) {
                    canvas.drawBitmap(userImageBitmap, user_logo_margin_left, user_logo_margin_top, null);
                    userImageBitmap.recycle();
                }
            }

            // The name line shows the source host when there is no user info, and the user's name
            // otherwise. It is drawn after the avatar so it is painted on top of it.
            paint.setColor(context.getResources().getColor(R.color.share_image_user_name));
            paint.setTextSize(UiUtils.dipToPx(context, user_name_size));
            canvas.drawText(
                (model.getPicProtocol().getUserInfo() == null) ? model.getPicProtocol().getFromUrlHost() : model
                    .getPicProtocol().getUserInfo().getUserName(), user_name_margin_left, user_name_margin_top, paint);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            // Scaling happens only after all drawing is done. Any exception, including a null
            // model or protocol, leaves bitmap null, and finally always frees the full-width
            // intermediate.
            bitmap = zoomImage(topImageBitmap, zoomWidth);
        } catch (Exception e) {
            bitmap = null;
        } finally {
            if (topImageBitmap != null) {
                topImageBitmap.recycle();
            }
            trace("topImage");
        }
        return bitmap;
    }

    /**
     * 获取底部的信息
     */
    private static Bitmap createBottomImage(Context context, double zoomWidth, AtlasPicModel model) {
        // Without user info the source host name stands in for the user name, as in
        // createTopImage. The layout is built at full screen width and then scaled, as there.
        Bitmap bottomImageBitmap = null;
        Bitmap bitmap = null;
        try {
            prepare();
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            Paint rectPaint = new Paint();
            rectPaint.setColor(Color.TRANSPARENT);
            rectPaint.setStyle(Paint.Style.FILL);

            // The strip is 74 dp tall. The logo is scaled to 50 dp wide at (16, 12) dp, and both
            // text lines start at 76 dp, just right of the logo's 66 dp right edge.
            int bottomHeight = UiUtils.dipToPx(context, 74f);
            int logo_width = UiUtils.dipToPx(context, 50f);
            int logo_margin_left = UiUtils.dipToPx(context, 16f);
            int logo_margin_top = UiUtils.dipToPx(context, 12f);
            int user_name_margin_top = UiUtils.dipToPx(context, 34f);
            int user_name_margin_left = UiUtils.dipToPx(context, 76f);

            int share_text_margin_left = UiUtils.dipToPx(context, 76f);
            float share_text_size = 20f;

            bottomImageBitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(), bottomHeight, bitmapConfig);
            Canvas canvas = new Canvas(bottomImageBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            canvas.drawRect(0, 0, ScreenUtils.getScreenWidth(), bottomHeight, rectPaint);

            InputStream logoInputStream = context.getAssets().open("logo_watermark_share.png");
            Bitmap logo = BitmapFactoryInstrumentation.decodeStream(logoInputStream);
            logoInputStream.close();
            // The undecorated logo is recycled later in this method. The scaled copy from this
            // call is not recycled here.
            Bitmap zoomLogo = zoomImage(logo, logo_width);
            String share_txt = context.getResources().getString(R.string.app_name);
            // Fills the share_content_txt format with the same host-or-user-name choice that
            // createTopImage uses.
            String share_content_txt = String.format(context.getResources().getString(R.string.share_content_txt),
                (model.getPicProtocol().getUserInfo() == null) ? model.getPicProtocol().getFromUrlHost() : model
                    .getPicProtocol().getUserInfo().getUserName());
            // 最前景的logo
            canvas.drawBitmap(zoomLogo, logo_margin_left, logo_margin_top, null);

            paint.setColor(context.getResources().getColor(R.color.white));
            // setAlpha must follow setColor, because setColor replaces all four ARGB channels. 135
            // of 255 makes the text about 53% opaque.
            paint.setAlpha(135);
            paint.setTextSize(UiUtils.dipToPx(context, share_text_size));
            // A black shadow offset 3 px right and down with a 1 px blur keeps the
            // semi-transparent white text readable over light images.
            paint.setShadowLayer(1, 3, 3, Color.BLACK);
            paint.setAntiAlias(true);
            canvas.drawText(share_txt, share_text_margin_left, user_name_margin_top, paint);

            float content_text_bottom = 18f;
            paint.setColor(context.getResources().getColor(R.color.white));
            paint.setTextSize(UiUtils.dipToPx(context, content_text_bottom));
            // Alpha is set again after the second setColor, which reset it to the colour's own
            // alpha.
            paint.setAlpha(135);
            paint.setAntiAlias(true);
            paint.setShadowLayer(1, 3, 3, Color.BLACK);
            // Baselines at 34 dp and 54 dp stack the 20 dp title and the 18 dp content line within
            // the 74 dp strip.
            canvas.drawText(share_content_txt, user_name_margin_left, UiUtils.dipToPx(context, 54f), paint);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            logo.recycle();
            // Scaled to the composite width chosen in createShareImage. Its height becomes the
            // bottomHeight used there for both strip placement and QR size.
            bitmap = zoomImage(bottomImageBitmap, zoomWidth);
        } catch (Exception e) {
            bitmap = null;
        } finally {
            if (bottomImageBitmap != null) {
                bottomImageBitmap.recycle();
            }
            trace("bottomImage");
        }
        return bitmap;
    }

    public static Bitmap createQrCode(String url, int bottomHeight) {
        Bitmap bitmap = null;
        try {
            int bottom_logo = bottomHeight;
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // Declares the input as UTF-8, so non-ASCII characters in the URL are encoded
            // correctly.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The requested size is a square of bottomHeight pixels. The matrix size is read back
            // from the result rather than assumed.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, bottom_logo, bottom_logo);
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Only set modules are written, as opaque black. Every other pixel keeps
                        // the array's default 0, which is fully transparent, so the code shows
                        // whatever lies beneath it.
                        pixels[y * w + x] = 0xff000000;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (Exception e) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * 创建人脸分享图
     * 
     * @param originPath 原图
     * @param zoomPath 缩放图
     */
    public static Bitmap createFaceShareImage(Context context, String originPath, String zoomPath, FaceUModel model,
        int score) {
        Bitmap bitmap = null;
        Bitmap originBitmap;
        Bitmap zoomBitmap = null;
        try {
            originBitmap = decodeFile(originPath);
            // The thumbnail is decoded only for face types other than 2. Type 2 therefore never
            // gets the inset drawn by drawFaceShare.
            if (!TextUtils.isEmpty(zoomPath) && model.getFaceType() != 2) {
                zoomBitmap = decodeFile(zoomPath);
            }
            // The card is 320×389 dp. If originPath fails to decode, drawFaceShare throws on the
            // null bitmap and the catch returns null.
            bitmap = Bitmap.createBitmap(UiUtils.dipToPx(context, 320f), UiUtils.dipToPx(context, 389f), bitmapConfig);
            Canvas canvas = new Canvas(bitmap);
            drawFaceShare(canvas, originBitmap, zoomBitmap, context, model, score, false);
            originBitmap.recycle();
            if (zoomBitmap != null) {
                zoomBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    // 画人脸分享图
    private static void drawFaceShare(Canvas canvas, Bitmap originBitmap, Bitmap zoomBitmap, Context context,
        FaceUModel model, int score, boolean hasShareLogo) {
        // Scales the original so it is exactly 280 dp wide. Drawn at 20 dp from the left, it
        // leaves equal 20 dp margins on the 320 dp card.
        float scaleX = (UiUtils.dipToPx(context, 280f) * 1.0f) / originBitmap.getWidth();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Matrix origin_matrix = new Matrix();
        origin_matrix.postScale(scaleX, scaleX);

        Bitmap backgroundImage = BitmapFactoryInstrumentation.decodeResource(context.getResources(),
            R.drawable.face_share_background);
        // The background resource is drawn at its natural pixel size from the origin; nothing
        // scales it to the card.
        canvas.drawBitmap(backgroundImage, 0, 0, null);
        Bitmap scale_originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(),
            originBitmap.getHeight(), origin_matrix, true);
        canvas.drawBitmap(scale_originBitmap, UiUtils.dipToPx(context, 20f), UiUtils.dipToPx(context, 20f), null);
        scale_originBitmap.recycle();

        Bitmap facestarBitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(),
            R.drawable.home_tost_star);
        Bitmap pointBitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.copy_point);

        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.white));

        if (zoomBitmap != null) {
            float zoomScaleX = (UiUtils.dipToPx(context, 78f) * 1.0f) / zoomBitmap.getWidth();
            Matrix zoom_matrix = new Matrix();
            zoom_matrix.postScale(zoomScaleX, zoomScaleX);
            // The white 80 dp square (220–300 dp) frames the thumbnail, which is scaled to 78 dp
            // wide and drawn from 221 dp. That leaves a 1 dp white border on the left, right and
            // top.
            Rect rect = new Rect(UiUtils.dipToPx(context, 220f), UiUtils.dipToPx(context, 220f),
                UiUtils.dipToPx(context, 300f), UiUtils.dipToPx(context, 300f));
            canvas.drawRect(rect, paint);
            Bitmap scale_zoomBitmap = Bitmap.createBitmap(zoomBitmap, 0, 0, zoomBitmap.getWidth(),
                zoomBitmap.getHeight(), zoom_matrix, true);
            canvas.drawBitmap(scale_zoomBitmap, UiUtils.dipToPx(context, 221f), UiUtils.dipToPx(context, 221f), null);
            scale_zoomBitmap.recycle();
        }

        if (hasShareLogo) {
            // 画用户头像和用户名
            Bitmap portrait = createCircleImage(UiUtils.dipToPx(context, 28f), BaiduImageApplication.getInstance()
                .getUserManager().getUserInfoProtocol().getPortrait());
            // The white 15dp-radius circle centred at 45dp sits behind the 28dp portrait drawn
            // from 31dp (31 + 14 = 45), leaving a ring of about 1dp. createCircleImage can return
            // null here, in which case only the white circle is drawn.
            canvas.drawCircle(UiUtils.dipToPx(context, 45f), UiUtils.dipToPx(context, 45f),
                UiUtils.dipToPx(context, 15f), paint);
            if (portrait != null) {
                canvas.drawBitmap(portrait, UiUtils.dipToPx(context, 31f), UiUtils.dipToPx(context, 31f), null);
            }
            paint.setTextSize(UiUtils.dipToPx(context, 13f));
            // The user name is drawn with the white paint set earlier, 13 dp high, to the right of
            // the portrait.
            canvas.drawText(BaiduImageApplication.getInstance().getUserManager().getUserInfoProtocol().getUserName(),
                UiUtils.dipToPx(context, 65f), UiUtils.dipToPx(context, 50f), paint);
            if (portrait != null) {
                portrait.recycle();
            }
        }

        canvas.drawBitmap(facestarBitmap, UiUtils.dipToPx(context, 250f), UiUtils.dipToPx(context, 312f), null);

        paint.setColor(context.getResources().getColor(R.color.face_share_title_color));
        paint.setTextSize(UiUtils.dipToPx(context, 16f));
        paint.setFakeBoldText(true);
        String title = getFaceChangeComment(context, model);
        // Title, score and score label share the 335 dp baseline. Each later piece is placed by
        // measuring the widths of the pieces before it.
        canvas.drawText(title, UiUtils.dipToPx(context, 18f), UiUtils.dipToPx(context, 335f), paint);

        Rect bounds = new Rect();
        paint.getTextBounds(title, 0, title.length(), bounds);
        // getTextBounds measures with the current 16 dp bold paint, so the measured width matches
        // the text just drawn.
        int titleWidth = bounds.width();

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "face.otf");
        Paint numberPaint = new Paint();
        numberPaint.setFakeBoldText(true);
        numberPaint.setTypeface(typeface);
        numberPaint.setTextSize(UiUtils.dipToPx(context, 20f));
        numberPaint.setColor(context.getResources().getColor(R.color.face_share_title_color));
        String number = score + "";
        // The number starts 22 dp after the title. For example, a 100 px title at density 3 puts
        // it at x = 166.
        canvas.drawText(number, titleWidth + UiUtils.dipToPx(context, 22f), UiUtils.dipToPx(context, 335f), numberPaint);
        // The bounds are reused to hold the number's width. Continuing the example, a 40 px number
        // puts the label at 40 + 78 + 100 = 218 px.
        numberPaint.getTextBounds(number, 0, number.length(), bounds);

        paint.setColor(context.getResources().getColor(R.color.face_share_title_color));
        paint.setTextSize(UiUtils.dipToPx(context, 16f));
        canvas.drawText(context.getResources()
            .getString(R.string.face_change_score_text), bounds.width() + UiUtils.dipToPx(context, 26f) + titleWidth,
            UiUtils.dipToPx(context, 335f), paint);

        paint.setColor(context.getResources().getColor(R.color.black));
        paint.setTextSize(UiUtils.dipToPx(context, 14f));
        paint.setFakeBoldText(false);
        // The verdict line uses the score band to choose text from the array that matches the face
        // type.
        canvas.drawText(getFaceChangeName(context, model.getFaceType(), score), UiUtils.dipToPx(context, 18f),
            UiUtils.dipToPx(context, 360f), paint);

        // 文字前的点
        canvas.drawBitmap(pointBitmap, UiUtils.dipToPx(context, 20f), UiUtils.dipToPx(context, 365f), null);

        backgroundImage.recycle();
        pointBitmap.recycle();
        facestarBitmap.recycle();
    }

    /**
     * 创建带用户信息和分享logo的人脸分享图
     * 
     * @param originPath 原图
     * @param zoomPath 缩放图
     */
    public static Bitmap createFaceShareImageWithLogo(Context context, String originPath, String zoomPath,
        FaceUModel model, int score) {
        Bitmap bitmap = null;
        Bitmap originBitmap;
        Bitmap zoomBitmap = null;
        try {
            originBitmap = decodeFile(originPath);
            if (!TextUtils.isEmpty(zoomPath) && model.getFaceType() != 2) {
                zoomBitmap = decodeFile(zoomPath);
            }
            // 479 dp is the 389 dp face card plus 90 dp for the share logo, which is drawn at y =
            // 389 dp directly below it.
            bitmap = Bitmap.createBitmap(UiUtils.dipToPx(context, 320f), UiUtils.dipToPx(context, 479f), bitmapConfig);
            Canvas canvas = new Canvas(bitmap);
            // hasShareLogo true adds the signed-in user's portrait and name, taken from the
            // application instance's user manager.
            drawFaceShare(canvas, originBitmap, zoomBitmap, context, model, score, true);

            // 画分享logo
            Bitmap shareLogoBitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(),
                R.drawable.share_logo);
            canvas.drawBitmap(shareLogoBitmap, 0, UiUtils.dipToPx(context, 389f), null);

            originBitmap.recycle();
            shareLogoBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public static String getFaceChangeComment(Context context, FaceUModel model) {
        String comment = "";
        String[] commentArray = context.getResources().getStringArray(R.array.face_change_commen);
        // Face type 3 formats entry 0 with the name and type 1 formats entry 1. Type 2 uses entry
        // 2 unformatted, and any other type returns an empty string.
        switch (model.getFaceType()) {
            case 1:
                comment = String.format(commentArray[1], model.getName());
                break;
            case 2:
                comment = commentArray[2];
                break;
            case 3:
                comment = String.format(commentArray[0], model.getName());
                break;
        }
        return comment;
    }

    public static String getFaceChangeName(Context context, int eidolonId, int score) {
        String result = "";
        String[] typeArray;
        // The type selects one of three arrays, and getScoreLevel picks the entry. For example,
        // type 3 with score 75 reads entry 3 of the third array. Unknown types return an empty
        // string.
        switch (eidolonId) {
            case 1:
                typeArray = context.getResources().getStringArray(R.array.face_change_dongman);
                result = typeArray[getScoreLevel(score)];
                break;
            case 2:
                typeArray = context.getResources().getStringArray(R.array.face_change_gaoguai);
                result = typeArray[getScoreLevel(score)];
                break;
            case 3:
                typeArray = context.getResources().getStringArray(R.array.face_change_mingxing);
                result = typeArray[getScoreLevel(score)];
                break;
        }
        return result;
    }

    public static int getFaceStarIcon(Context context, int eidolonId) {
        // Unknown types fall back to the same star drawable that type 3 uses.
        int drawableId = R.drawable.home_tost_star;
        switch (eidolonId) {
            case 1:
                drawableId = R.drawable.home_tost_cartoon;
                break;
            case 2:
                drawableId = R.drawable.home_tost_clown;
                break;
            case 3:
                drawableId = R.drawable.home_tost_star;
                break;
        }
        return drawableId;
    }

    /**
     * Scores are banded into 0–4: 21–40 gives 1, 41–60 gives 2, 61–80 gives 3, and 81–99 gives 4.
     * Anything else, including 20 or less, 100 and negatives, gives 0. The face arrays therefore
     * need at least five entries.
     */
    private static int getScoreLevel(int score) {
        if (score > 20 && score <= 40) {
            return 1;
        } else if (score > 40 && score <= 60) {
            return 2;
        } else if (score > 60 && score <= 80) {
            return 3;
        } else if (score > 80 && score < 100) {
            return 4;
        }
        return 0;
    }

    public static Bitmap createQrShareImage(Context context, Bitmap qrBitmap, UserInfoProtocol userProtocol) {
        Bitmap bitmap = null;
        try {
            // The card is a 320×480 dp white rectangle. All positions below are dp offsets that
            // assume this width.
            bitmap = Bitmap.createBitmap(UiUtils.dipToPx(context, 320f), UiUtils.dipToPx(context, 480f), bitmapConfig);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(context.getResources().getColor(R.color.white));
            canvas.drawRect(0, 0, UiUtils.dipToPx(context, 320f), UiUtils.dipToPx(context, 480f), paint);

            paint.setColor(context.getResources().getColor(R.color.black));
            Bitmap topImage = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.share_qr_top);
            canvas.drawBitmap(topImage, 0, 0, null);
            topImage.recycle();

            // The 45 dp portrait drawn from x = 137 dp has its centre at 159.5 dp, roughly the
            // card's 160 dp midline. The name below is centred on that midline.
            Bitmap portrait = createCircleImage(UiUtils.dipToPx(context, 45f), userProtocol.getPortrait());
            if (portrait != null) {
                canvas.drawBitmap(portrait, UiUtils.dipToPx(context, 137f), UiUtils.dipToPx(context, 70f), null);
                portrait.recycle();
            }
            paint.setTextSize(UiUtils.dipToPx(context, 15f));
            String title = userProtocol.getUserName();
            Rect bounds = new Rect();
            paint.getTextBounds(title, 0, title.length(), bounds);
            int width = bounds.width();
            // Half the measured text width is subtracted so the name is centred on 160 dp; a 90 px
            // name starts 45 px left of it.
            canvas.drawText(title, UiUtils.dipToPx(context, 160f) - width / 2, UiUtils.dipToPx(context, 140f), paint);

            Bitmap lineImage = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.share_qr_line);
            canvas.drawBitmap(lineImage, UiUtils.dipToPx(context, 46f), UiUtils.dipToPx(context, 157f), null);
            // qrBitmap is drawn as given and is not recycled here, so the caller keeps ownership
            // of it.
            canvas.drawBitmap(qrBitmap, UiUtils.dipToPx(context, 60f), UiUtils.dipToPx(context, 159f), null);

            Bitmap logoImage = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.share_qr_logo);
            // The logo image fills the area from 390 dp down to the card's 480 dp bottom, if its
            // height matches.
            canvas.drawBitmap(logoImage, 0, UiUtils.dipToPx(context, 390f), null);

            lineImage.recycle();
            logoImage.recycle();

        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }
}
