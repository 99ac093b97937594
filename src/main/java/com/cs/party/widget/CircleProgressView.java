/*
 * Ring-shaped loading indicator. spin and stopSpinning only set a flag and request a redraw.
 * onDraw does the animation: while the flag is set it draws a 270° arc whose start angle follows
 * the clock, then asks for another frame.
 */
package com.cs.party.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.cs.party.R;

/**
 * Round loading spinner: a rotating arc drawn while spin() is in effect.
 */
public class CircleProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mSpinning;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The 4 dp stroke is converted to pixels for the screen density.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void spin() {
        mSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mSpinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When stopped, nothing is drawn and no new frame is requested.
        if (!mSpinning) return;
        float half = mPaint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the whole ring inside the padding.
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // 一圈一秒
        float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000;
        // For example, 250 ms into a second puts the start at 90°, and the 270° sweep leaves a
        // quarter gap.
        canvas.drawArc(mRect, start, 270, false, mPaint);
        // Asking for another frame from onDraw keeps the arc turning; after stopSpinning the next
        // draw returns before reaching this line, so the loop ends.
        invalidate();
    }
}
