/*
 * Scales a bitmap to the screen's pixel width while keeping its aspect ratio.
 */
package cn.dordanor.manystores.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * 图片缩放
 */
public class BitMapUtils {

    /** 按屏幕宽度等比缩放 */
    public static Bitmap zoom(Bitmap bitmap) {
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getWidth() == width) {
            return bitmap;
        }
        // Integer division with a floor of 1: a 540x300 bitmap on a 1080-pixel-wide screen becomes
        // 1080x600.
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
