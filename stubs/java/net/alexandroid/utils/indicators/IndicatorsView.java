// Stand-in for IndicatorsView: one dot per ViewPager page, the current one highlighted; a tapped dot can turn the page.
package net.alexandroid.utils.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class IndicatorsView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot = 8 * getResources().getDisplayMetrics().density;
    private ViewPager viewPager;
    private float position;
    private boolean smoothTransition;
    private boolean clickChangePage;
    private OnIndicatorClickListener clickListener;

    public IndicatorsView(Context context) {
        super(context);
    }

    public IndicatorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnIndicatorClickListener {
        void onClick(int index);
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        position = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setSmoothTransition(boolean smoothTransition) {
        this.smoothTransition = smoothTransition;
    }

    public void setIndicatorsClickChangePage(boolean clickChangePage) {
        this.clickChangePage = clickChangePage;
    }

    public void setIndicatorsClickListener(OnIndicatorClickListener listener) {
        clickListener = listener;
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    // Each dot sits in a cell two dots wide; the row is centred.
    private float rowStart() {
        return (getWidth() - count() * 2 * dot) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (count() * 2 * dot), widthMeasureSpec),
                resolveSize((int) (2 * dot), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < count(); i++) {
            canvas.drawCircle(rowStart() + (i + 0.5f) * 2 * dot, y, dot / 2, paint);
        }
        if (count() > 0) {
            paint.setColor(0xFF1565C0);
            canvas.drawCircle(rowStart() + (position + 0.5f) * 2 * dot, y, dot / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = (int) Math.floor((event.getX() - rowStart()) / (2 * dot));
            if (index >= 0 && index < count()) {
                if (clickListener != null) {
                    clickListener.onClick(index);
                }
                if (clickChangePage) {
                    viewPager.setCurrentItem(index);
                }
            }
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (smoothTransition) {
            this.position = position + positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (!smoothTransition) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
