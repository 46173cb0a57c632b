/*
 * Shrinks and reshapes bitmaps in four ways: JPEG re-encoding at falling quality until a byte
 * limit is met, subsampled file decoding followed by scaling to a target width, JPEG export, and
 * skewing a drawable. The path-based compressBitmapSize reads the bounds first, then the pixels,
 * and hands the bitmap to the Bitmap overload, which recycles its input. skewDrawable likewise
 * recycles its intermediate bitmap, so only the bitmaps these methods return stay usable.
 */
package com.syrono.cloud.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * 将图片质量调低，没有明显图片压缩；
     * 将Bitmap加载到Imageview速度很快
     *
     * @param imgData 压缩前的byte[]
     * @return 最小最小30K --压缩后的byte[]
     */
    public static byte[] compressBitmapQuality(byte[] imgData) {
        // The default limit is 30 * 1024 = 30720 bytes.
        return compressBitmapQuality(imgData, 30 * 1024);
    }

    /**
     * 将图片质量调低，没有明显图片压缩；
     * 将Bitmap加载到Imageview速度很快
     *
     * @param imgData          原byte[]
     * @param standardByteSize 标准大小
     * @return 大于标准大小返回压缩后的byte[]
     */
    public static byte[] compressBitmapQuality(byte[] imgData, int standardByteSize) {
        // Data already within the limit is returned as is and is not re-encoded.
        if (imgData.length <= standardByteSize) return imgData;
        Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        // If the bytes cannot be decoded, the original array is returned unchanged.
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // 质量不能低于0
            while (baos.toByteArray().length > standardByteSize && quality >= 0) {
                baos.reset();//重置压缩流
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos中
                quality -= 10;
                Log.e("压缩照片次数","-----------");
            }

            imgData = baos.toByteArray();
        }
        return imgData;
    }

    /**
     * Bitmap压缩到标准尺寸
     */
    public static Bitmap compressBitmapSize(String bitmapPath, int standardSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmapPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // 计算缩放比
        if (width > standardSize && height > standardSize) {
            int tem = Math.min(width / standardSize, height / standardSize);
            int simpleSize = Math.max(tem, 1);
            options.inSampleSize = simpleSize;
        }
        // RGB_565 uses two bytes per pixel and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;

        Bitmap bitmapSampleSize = BitmapFactory.decodeFile(bitmapPath, options);
        // The decode returns null when the file is missing or cannot be decoded.
        if (bitmapSampleSize == null) return null;
        return compressBitmapSize(bitmapSampleSize, standardSize);
    }

    /**
     * 非标准尺寸的bitmap进行缩放
     *
     * @param temBitmap    原Bitmap
     * @param standardSize 返回的标准尺寸
     * @return 返回的标准尺寸Bitmap
     */
    public static Bitmap compressBitmapSize(Bitmap temBitmap, int standardSize) {
        int w = temBitmap.getWidth();
        // 缩放图片的尺寸
        Matrix matrix = new Matrix();
        // The scale depends on width alone, which keeps the aspect ratio, and narrower bitmaps are
        // enlarged. Continuing the example above, 1000 / 2000 = 0.5 yields 1000x750.
        float scale = (float) standardSize / w;
        matrix.postScale(scale, scale);
        Bitmap newBitmap = Bitmap.createBitmap(temBitmap, 0, 0, w, temBitmap.getHeight(), matrix, true);
        // The input is recycled, so callers must not use it afterwards.
        temBitmap.recycle();
        return newBitmap;
    }

    public static byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This encodes as JPEG at quality 100, so any transparency is lost.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    //drawable转bitmap并做斜切变换
    public static Bitmap skewDrawable(Drawable drawable, Point point, float x1, float x2){
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size report -1, so the caller's point supplies the canvas
        // size.
        if (width == -1 || height == -1){
            width = point.x;
            height = point.y;
        }
        // Only opaque drawables get the cheaper RGB_565 config.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width,height,config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0,0,width,height);
        drawable.draw(canvas);
        Matrix matrix = new Matrix();
        matrix.setSkew(x1,x2);
        // With a non-zero skew, createBitmap sizes the result to bound the slanted image, so it is
        // larger than width x height.
        Bitmap newBm = Bitmap.createBitmap(bitmap, 0, 0, width, height,matrix,true);
        bitmap.recycle();
        return  newBm;
    }

}
