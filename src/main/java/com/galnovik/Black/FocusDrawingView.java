/*
 * Draws a ring at the last point passed to setTouch, in a colour picked by one of three setters.
 * The paint is the shared state: its stroke width is fixed at construction and only its colour
 * changes afterwards. The setters only change fields and do not invalidate, so the caller must
 * call invalidate for a change to show. Passing false to setTouch hides the ring on the next draw.
 */
package com.galnovik.Black;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the focus marker where the preview was touched: white while focusing, green when the
 * camera focused, red when it failed.
 */
public class FocusDrawingView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touched = false;
    private float touchX;
    private float touchY;

    public FocusDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke of 4 density-independent pixels, e.g. 12 pixels at density 3.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        // Starts white so that the first ring drawn has the focusing colour.
        setNormalFocus();
    }

    public void setTouch(boolean touched, float x, float y) {
        this.touched = touched;
        this.touchX = x;
        this.touchY = y;
    }

    public void setNormalFocus() {
        paint.setColor(Color.WHITE);
    }

    public void setTrueFocus() {
        paint.setColor(Color.GREEN);
    }

    public void setFalseFocus() {
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touched) {
            // A radius of 30 density-independent pixels centred on the touch, e.g. 90 pixels at
            // density 3.
            canvas.drawCircle(touchX, touchY, 30 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
