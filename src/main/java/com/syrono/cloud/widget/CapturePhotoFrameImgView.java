/*
 * Draws the image view's picture, then covers it with a gray mask that has a transparent circular
 * hole. A gray disc and a full-view gray rectangle are XOR-composited on an offscreen layer,
 * leaving gray only outside the circle.
 */
package com.syrono.cloud.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class CapturePhotoFrameImgView extends AppCompatImageView {

    /**
     * 绘制的圆形图层
     */
    private Bitmap dstImageViewBitMap;

    /**
     * 覆盖整个视图的矩形图层（与圆形图层做异或合成）
     */
    private Bitmap srcRoundRectBitMap;

    public CapturePhotoFrameImgView(Context context) {
        this(context, null);
    }

    public CapturePhotoFrameImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CapturePhotoFrameImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Renders in software so the XOR Porter-Duff compositing in onDraw is done by the software
        // canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.getDrawable();

        int width = this.getWidth();

        int height = this.getHeight();

        // Radius is half the width with the circle centred: for a 400 by 600 view the hole is a
        // 400-pixel disc centred at (200, 300).
        int radius = width / 2;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.parseColor("#00000000"));

        paint.setStrokeWidth(10);

        canvas.drawRect(0, 0, width, height, paint);

        paint.setColor(Color.parseColor("#666666"));

        dstImageViewBitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas newBitCanvas = new Canvas(dstImageViewBitMap);

        newBitCanvas.drawCircle(width / 2, height / 2, radius, paint);

        srcRoundRectBitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas newCanvas = new Canvas(srcRoundRectBitMap);

        RectF rectF = new RectF(0, 0, width, height);

        newCanvas.drawRect(rectF, paint);

        // The offscreen layer confines XOR to the two bitmaps rather than combining the rectangle
        // with the picture already drawn.
        int layerId = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

        canvas.drawBitmap(dstImageViewBitMap, 0, 0, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        // XOR clears pixels where both are opaque, so the disc becomes transparent and the rest
        // stays gray; restoring blends this mask over the picture.
        canvas.drawBitmap(srcRoundRectBitMap, 0, 0, paint);

        canvas.restoreToCount(layerId);
    }
}
