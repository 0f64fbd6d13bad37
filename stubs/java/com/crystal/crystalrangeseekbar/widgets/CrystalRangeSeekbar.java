// Stand-in for CrystalRangeSeekbar: a bar with two draggable thumbs selecting a whole-number range between min and max.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 10 * getResources().getDisplayMetrics().density;
    private float minValue = 0;
    private float maxValue = 100;
    // Thumb positions as fractions of the bar, 0 to 1.
    private float normMin = 0;
    private float normMax = 1;
    private boolean pressedMin;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        super(context);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar setMinValue(float value) {
        minValue = value;
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        normMin = Math.min(toNorm(value), normMax);
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        normMax = Math.max(toNorm(value), normMin);
        invalidate();
        return this;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        // A null listener throws here in this stub, where CrystalRangeSeekbar checks for null
        // before reporting the current range.
        listener.valueChanged(selected(normMin), selected(normMax));
    }

    private float toNorm(float value) {
        return maxValue > minValue ? Math.max(0, Math.min(1, (value - minValue) / (maxValue - minValue))) : 0;
    }

    private Number selected(float norm) {
        return Math.round(minValue + norm * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (3 * radius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float width = getWidth() - 2 * radius;
        float x1 = radius + normMin * width;
        float x2 = radius + normMax * width;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, radius + width, y, paint);
        paint.setColor(0xFF1565C0);
        canvas.drawLine(x1, y, x2, y, paint);
        canvas.drawCircle(x1, y, radius, paint);
        canvas.drawCircle(x2, y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float norm = Math.max(0, Math.min(1, (event.getX() - radius) / (getWidth() - 2 * radius)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedMin = norm < (normMin + normMax) / 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                // The thumb jumps to the touch point, as when dragged there.
            case MotionEvent.ACTION_MOVE:
                if (pressedMin) {
                    normMin = Math.min(norm, normMax);
                } else {
                    normMax = Math.max(norm, normMin);
                }
                invalidate();
                if (listener != null) {
                    listener.valueChanged(selected(normMin), selected(normMax));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
