/*
 * Writes image files into the app's cache directory. fileTofile reads a picture's size first,
 * picks a power-of-two sample size, decodes and recompresses it as a JPEG with a timestamped name.
 * bitmapToFile writes a given bitmap as a PNG to a fixed name.
 */
package net.galbemex.syy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件，写到应用缓存目录
 */
public class FileUtils {

    /**
     * Copies the picked image as a JPEG (quality 80, longer side down to about 1280 px) into the
     * cache and returns the new path; an unreadable image returns the original path.
     */
    public static String fileTofile(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height; no pixels are loaded.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(path, options);
        // Halves until the longer side fits. Example: 4000×3000 gives 4000 at sample 1, then 2000
        // at 2, then 1000 at 4, which stops, so about 1000×750 is decoded. An unreadable file
        // reports -1 and the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // The timestamp keeps earlier copies from being overwritten by later calls.
        File file = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            LogUtils.error("aaa", "fileTofile出错" + e.getMessage());
            return path;
        } finally {
            // Runs after both success and failure, so the decoded bitmap's memory is always freed
            // before returning.
            bitmap.recycle();
        }
        return file.getPath();
    }

    // 位图写成 PNG 文件（二维码识别用）
    public static File bitmapToFile(Context context, Bitmap bitmap) throws IOException {
        // The fixed name means each call overwrites the previous scan file.
        File file = new File(context.getCacheDir(), "scan.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
