/*
 * Draws the bitmap scaled to fit and centred, dims the shown image outside the crop rectangle,
 * outlines it and puts a drag icon at each edge's midpoint. crop lives in bitmap pixels; fit
 * recomputes scale and shown before every draw and touch, x and y map bitmap coordinates to the
 * view, and touch deltas are divided by scale on the way back. ACTION_DOWN picks an edge or the
 * interior, and each later ACTION_MOVE changes crop within the bitmap.
 */
package com.seltevel.imagecropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The image fitted into the view with a crop rectangle (image pixels) that is moved by dragging
 * inside it and resized by dragging an edge.
 */
public class CropView extends View {

    /**
     * Touch modes chosen on ACTION_DOWN; 0 means the touch started on nothing, so moves are
     * ignored.
     */
    private static final int MOVE = 1, LEFT = 2, TOP = 3, RIGHT = 4, BOTTOM = 5;
    /**
     * Smallest crop width and height, in bitmap pixels, that an edge drag may leave.
     */
    private static final float MIN = 32;

    private final Paint dim = new Paint();
    private final Paint border = new Paint();
    private final Drawable dragX, dragY;
    private Bitmap bitmap;
    private final RectF crop = new RectF();
    private final RectF shown = new RectF();
    /**
     * lastX and lastY hold the previous event position in view pixels, so each move applies only
     * its own delta.
     */
    private float scale = 1, lastX, lastY;
    private int mode;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
        dragX = context.getResources().getDrawable(R.drawable.ic_crop_drag_x);
        dragY = context.getResources().getDrawable(R.drawable.ic_crop_drag_y);
    }

    /** Shows the image with the largest centred square selected. */
    public void setImageBitmap(Bitmap b) {
        bitmap = b;
        // For a 400x300 bitmap side is 300 and crop becomes 50,0 to 350,300; any earlier crop is
        // discarded.
        float side = Math.min(b.getWidth(), b.getHeight());
        crop.set((b.getWidth() - side) / 2, (b.getHeight() - side) / 2, (b.getWidth() + side) / 2, (b.getHeight() + side) / 2);
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public Bitmap getCroppedBitmap() {
        // Edges are rounded separately and the size taken as their difference, so 10.4 to 50.6
        // gives left 10 and width 41.
        int l = Math.round(crop.left), t = Math.round(crop.top);
        return Bitmap.createBitmap(bitmap, l, t, Math.round(crop.right) - l, Math.round(crop.bottom) - t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null)
            return;
        fit();
        canvas.drawBitmap(bitmap, null, shown, null);
        float l = x(crop.left), t = y(crop.top), r = x(crop.right), b = y(crop.bottom);
        // Four bands inside shown: above, below, then left and right between the crop's top and
        // bottom, so no area is dimmed twice.
        canvas.drawRect(shown.left, shown.top, shown.right, t, dim);
        canvas.drawRect(shown.left, b, shown.right, shown.bottom, dim);
        canvas.drawRect(shown.left, t, l, b, dim);
        canvas.drawRect(r, t, shown.right, b, dim);
        canvas.drawRect(l, t, r, b, border);
        handle(canvas, dragX, l, (t + b) / 2);
        handle(canvas, dragX, r, (t + b) / 2);
        handle(canvas, dragY, (l + r) / 2, t);
        handle(canvas, dragY, (l + r) / 2, b);
    }

    /** Where the image shows, fitted and centred. */
    private void fit() {
        // A 1080x1920 view and a 400x300 bitmap give scale min(2.7, 6.4) = 2.7, a 1080x810 image
        // and shown 0,555 to 1080,1365.
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        shown.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    private void handle(Canvas canvas, Drawable d, float cx, float cy) {
        int hw = d.getIntrinsicWidth() / 2, hh = d.getIntrinsicHeight() / 2;
        d.setBounds((int) cx - hw, (int) cy - hh, (int) cx + hw, (int) cy + hh);
        d.draw(canvas);
    }

    private float x(float bx) {
        return shown.left + bx * scale;
    }

    private float y(float by) {
        return shown.top + by * scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (bitmap == null)
            return false;
        fit();
        float slop = 24 * getResources().getDisplayMetrics().density;
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            float ex = e.getX(), ey = e.getY();
            // Edges are tested left, right, top, bottom, each by one coordinate only, so near a
            // corner the vertical edge wins; only a touch inside crop and away from all edges
            // moves it.
            mode = Math.abs(ex - x(crop.left)) < slop ? LEFT : Math.abs(ex - x(crop.right)) < slop ? RIGHT
                    : Math.abs(ey - y(crop.top)) < slop ? TOP : Math.abs(ey - y(crop.bottom)) < slop ? BOTTOM
                    : crop.contains((ex - shown.left) / scale, (ey - shown.top) / scale) ? MOVE : 0;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && mode != 0) {
            // View-pixel movement divided by scale gives bitmap pixels, the units of crop.
            float dx = (e.getX() - lastX) / scale, dy = (e.getY() - lastY) / scale;
            int bw = bitmap.getWidth(), bh = bitmap.getHeight();
            if (mode == MOVE) {
                // Each shift is clamped to keep the rectangle in the bitmap: with left 10 and dx
                // -25 the x shift becomes -10, landing at 0.
                crop.offset(Math.max(-crop.left, Math.min(dx, bw - crop.right)),
                        Math.max(-crop.top, Math.min(dy, bh - crop.bottom)));
            } else if (mode == LEFT) {
                // The left edge stays at or above 0 and at least MIN from the right; the other
                // three edges follow the same rule.
                crop.left = Math.max(0, Math.min(crop.left + dx, crop.right - MIN));
            } else if (mode == RIGHT) {
                crop.right = Math.min(bw, Math.max(crop.right + dx, crop.left + MIN));
            } else if (mode == TOP) {
                crop.top = Math.max(0, Math.min(crop.top + dy, crop.bottom - MIN));
            } else {
                crop.bottom = Math.min(bh, Math.max(crop.bottom + dy, crop.top + MIN));
            }
            invalidate();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            mode = 0;
        }
        // Also recorded on ACTION_DOWN, so the first move is measured from the touch point.
        lastX = e.getX();
        lastY = e.getY();
        // Returning true after a down keeps the gesture's later events coming to this view.
        return true;
    }
}
