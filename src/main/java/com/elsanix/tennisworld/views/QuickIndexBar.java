/*
 * Draws a fixed column of the 26 letters and turns touches into letter selections. onSizeChanged
 * divides the height into equal cells. onTouchEvent maps the touch's y to a cell index and stores
 * it in touchIndex, which onDraw uses to highlight that letter. A selection is passed to the
 * listener only when the index changes, and lifting the finger clears the highlight.
 */
package com.elsanix.tennisworld.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical bar of the letters A to Z. Touching or sliding over it reports each letter reached,
 * once, to the OnLetterChangedListener; the touched letter is highlighted.
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int TOUCHED_COLOR = 0xFFE53935;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    /**
     * Height of one letter's cell, in pixels; it is 0 until the first size change, and touches are
     * ignored until then.
     */
    private float cellHeight;
    /**
     * -1 means no letter is touched and none is highlighted.
     */
    private int touchIndex = -1;
    private OnLetterChangedListener onLetterChangedListener;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setColor(TEXT_COLOR);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 520 px tall bar with no padding, each letter gets 20 px.
        cellHeight = (h - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            paint.getTextBounds(letter, 0, letter.length(), textBounds);
            paint.setColor(i == touchIndex ? TOUCHED_COLOR : TEXT_COLOR);
            float x = getWidth() / 2f - paint.measureText(letter) / 2f;
            // Half the glyph's bounding height is added to the cell's centre, so the baseline
            // places the letter near the middle of its cell.
            float y = getPaddingTop() + cellHeight * i + cellHeight / 2f + textBounds.height() / 2f;
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (cellHeight > 0) {
                    // Continuing the example, a touch at y = 250 gives cell 12, the letter "M".
                    int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
                    // Touches above or below the bar map to "A" or "Z" instead of leaving the
                    // array.
                    index = Math.max(0, Math.min(index, LETTERS.length - 1));
                    // Sliding within one cell reports nothing; only moving to a new cell redraws
                    // and notifies.
                    if (index != touchIndex) {
                        touchIndex = index;
                        invalidate();
                        if (onLetterChangedListener != null) {
                            onLetterChangedListener.letterChanged(LETTERS[index]);
                        }
                    }
                }
                // Returning true on ACTION_DOWN keeps the move events of the gesture coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The highlight is cleared on release, and the listener is not told.
                touchIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnLetterChangedListener {
        /**
         * letter is upper case, "A" to "Z".
         */
        void letterChanged(String letter);
    }
}
