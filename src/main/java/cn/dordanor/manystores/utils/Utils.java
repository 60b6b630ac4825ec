/*
 * Writes a bitmap as a quality-100 JPEG into the app's own pictures folder on external storage.
 */
package cn.dordanor.manystores.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class Utils {

    /** 存到应用的图片目录，文件名用 fileName */
    public static void saveCroppedImage(Activity activity, Bitmap bitmap, String fileName) {
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        // An existing file of that name is overwritten. try-with-resources closes the stream, and
        // an IOException, such as a missing folder, only shows a toast.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            ToastUtil.show(activity, "保存失败");
        }
    }
}
