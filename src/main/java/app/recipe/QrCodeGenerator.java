/*
 * Renders text as a QR code bitmap with ZXing. The short overload supplies UTF-8, error level H,
 * margin 2, a red foreground and a white background; the full overload builds encode hints,
 * encodes to a BitMatrix and copies it row by row into an ARGB_8888 bitmap.
 */
package app.recipe;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {
    public static Bitmap createQrCode(String content, int widthPix, int heightPix) {
        return createQrCode(content, widthPix, heightPix, "UTF-8", "H", "2", Color.RED, Color.WHITE);
    }

    /**
     * 生成二维码图片
     * @param content 存入二维码中的内容
     * @param widthPix 图片宽度
     * @param heightPix 图片高度
     * @param character_set 编码
     * @param error_correction 容错等级 L:7% M:15% Q:25% H:30%
     * @param margin 边界距离
     * @param color_black 前景色（偶数列）
     * @param color_white 背景色
     * @return 二维码图片，内容为空、尺寸非法或编码失败时返回 null
     */
    public static Bitmap createQrCode(String content, int widthPix, int heightPix,
                                      String character_set, String error_correction, String margin, int color_black, int color_white) {

        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // A zero or negative width or height is an illegal size, so null is returned.
        if (widthPix <= 0 || heightPix <= 0) {
            return null;
        }

        try {
            // Hints are added only for non-empty arguments, so a null or empty value leaves
            // ZXing's default for that setting.
            Hashtable hints = new Hashtable();
            // 使用的编码字符集
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 二维码容错等级
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 二维码边界距离
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            // ZXing scales the code to the requested size, so the matrix is at least widthPix by
            // heightPix and the loops below stay inside it; a WriterException is printed and null
            // is returned.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            //二维矩阵转为一维像素数组（一直横着排）
            int[] pixels = new int[widthPix * heightPix];
            // Pixels are stored row-major at index y * widthPix + x, so with width 4 the pixel at
            // x=1, y=2 lands at 9.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        // 前景色：偶数列用传入颜色，奇数列用蓝色
                        if (x%2==0) pixels[y * widthPix + x] = color_black;
                        else pixels[y * widthPix + x] = Color.BLUE;
                    }
                    else {
                        pixels[y * widthPix + x] = color_white; // 背景色
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // A stride of widthPix matches the row-major layout of the pixels array.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        }
        catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
