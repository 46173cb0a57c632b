/*
 * Draws a circular progress ring: a full background circle, a progress arc starting at the top,
 * and the percentage as centred text. Layout uses only the measured width, so it is drawn as a
 * square of that width. setCurrent redraws at once; the colour, arc width and text-size setters
 * take effect only on the next draw.
 */
package com.syrono.cloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.syrono.cloud.utils.BaseUtil;

public class CircleProgress extends View {
    private static final String TAG = "MyCircleProgress";

    private int _current = 0;// 当前进度
    private int _max = 100;// 最大进度
    private float _arcWidth = 10;
    private float _width;
    private int bgColor = Color.GRAY;
    private int pgColor = Color.parseColor("#e84f45");
    private int txtSize = 20;
    private Paint _paint = new Paint();
    private RectF _rectF;
    private Rect _rect;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _paint.setAntiAlias(true);
        _rectF = new RectF();
        _rect = new Rect();
        txtSize = BaseUtil.sp2px(context, 8);
        // Default text size 8sp and ring thickness 3dp, converted to pixels for this device.
        _arcWidth = BaseUtil.dp2px(context, 3);
    }

    public void setTxtSize(int size) {
        this.txtSize = size;
    }

    public void setCurrent(int value) {
        Log.i(TAG, "当前值：" + value + "，最大值：" + _max);
        this._current = value;
        invalidate();
    }

    public float getArcWidth() {
        return _arcWidth;
    }

    public void setArcWidth(float width) {
        this._arcWidth = width;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int color) {
        this.bgColor = color;
    }

    public int getPgColor() {
        return pgColor;
    }

    public void setPgColor(int color) {
        this.pgColor = color;
    }

    /**
     * _max must not be zero, since both the sweep angle and the percentage divide by it.
     */
    public void SetMax(int max) {
        this._max = max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 默认为宽度
        this._width = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setStrokeWidth(_arcWidth);
        // 背景弧
        _paint.setColor(bgColor);
        float center = _width / 2;
        // Radius center minus _arcWidth matches the inset oval used for the arc below, so both
        // strokes lie on the same circle.
        canvas.drawCircle(center, center, center - _arcWidth, _paint);
        // 画进度
        _paint.setColor(pgColor);
        _rectF.set(_arcWidth, _arcWidth, _width - _arcWidth, _width - _arcWidth);
        // -90 starts at the top; integer maths truncates, e.g. current 37 and max 200 give a sweep
        // of 360*37/200 = 66 degrees and text 37*100/200 = 18%.
        canvas.drawArc(_rectF, -90, 360 * _current / _max, false, _paint);
        // 画文字
        String text = _current * 100 / _max + "%";
        _paint.setStrokeWidth(0);
        _paint.setTextSize(txtSize);
        _paint.setStyle(Paint.Style.FILL);
        _paint.getTextBounds(text, 0, text.length(), _rect);
        _paint.setColor(pgColor);
        // x centres the text by its measured width; y puts the baseline half the text height below
        // centre so the glyphs sit about the middle.
        canvas.drawText(text, center - (_rect.width() / 2), (center + _rect.height() / 2), _paint);
    }
}
