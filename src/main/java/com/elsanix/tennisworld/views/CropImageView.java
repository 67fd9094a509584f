/*
 * Displays a bitmap scaled to fit inside the view's padding and lets the user frame part of it.
 * imageRect holds where the picture is drawn, and cropRect holds the frame in the same view
 * coordinates. Layout sets both, and touches then move or resize cropRect while keeping it inside
 * imageRect. getCroppedBitmap maps cropRect back to bitmap pixels with the ratio between the
 * bitmap and imageRect. Any new bitmap or view size calls layoutImage, which resets the frame.
 */
package com.elsanix.tennisworld.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop frame over it. Dragging inside the frame moves
 * it; dragging a corner resizes it. getCroppedBitmap cuts the framed part out of the picture.
 */
public class CropImageView extends View {
    /**
     * Touch modes set on ACTION_DOWN and used by the ACTION_MOVE events that follow until the
     * finger lifts.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_CORNER = 2;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    /**
     * How far from a corner, in pixels, a touch still grabs it.
     */
    private final float touchRadius;
    /**
     * Smallest side of the frame while a corner is dragged.
     */
    private final float minSize;
    private Bitmap bitmap;

    private int mode = MODE_NONE;
    /**
     * Which corner is held in MODE_CORNER, chosen on ACTION_DOWN; the opposite edges stay fixed
     * while it moves.
     */
    private boolean cornerLeft;
    private boolean cornerTop;
    /**
     * Last touch point, so a move applies only the change since the previous event.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At a density of 2 this gives a 48 px grab radius and a 96 px minimum frame side.
        touchRadius = 24 * density;
        minSize = 48 * density;
        shadePaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    /**
     * Replacing the picture lays it out again, so any earlier frame is discarded.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        invalidate();
    }

    /**
     * The framed part of the picture, at the picture's own resolution.
     */
    public Bitmap getCroppedBitmap() {
        // imageRect is still empty before the first layout with a bitmap, and then nothing can be
        // cut.
        if (bitmap == null || imageRect.width() <= 0) {
            return null;
        }
        // For example, a 2000 px wide bitmap drawn 500 px wide gives a scale of 4. A frame 50 px
        // right of the picture's left edge then starts at bitmap x = 200.
        float scale = bitmap.getWidth() / imageRect.width();
        int x = clamp(Math.round((cropRect.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
        int y = clamp(Math.round((cropRect.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
        int width = clamp(Math.round(cropRect.width() * scale), 1, bitmap.getWidth() - x);
        int height = clamp(Math.round(cropRect.height() * scale), 1, bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view size is only known here, so a bitmap set before the first layout gets its
        // position now.
        layoutImage();
    }

    /**
     * Fits the picture into the view and sets the frame to its middle, inset by a tenth.
     */
    private void layoutImage() {
        // Before the view is measured its size is 0; onSizeChanged repeats the call once the size
        // is known.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller ratio fits the whole picture. In a 1000x800 view with no padding, a
        // 2000x1000 bitmap gets min(0.5, 0.8) = 0.5 and is drawn at 1000x500, with top = 150.
        float scale = Math.min(availableWidth / bitmap.getWidth(), availableHeight / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (availableWidth - width) / 2;
        float top = getPaddingTop() + (availableHeight - height) / 2;
        imageRect.set(left, top, left + width, top + height);
        cropRect.set(imageRect);
        // Continuing the example, a 10% inset leaves the frame at (100, 200, 900, 600).
        cropRect.inset(width / 10, height / 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        // Four bands shade the picture outside the frame: full-width bands above and below it,
        // then side bands only between its top and bottom, so no area is darkened twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect, framePaint);
        // Thicker marks are drawn only at the top-left and bottom-right corners, although all four
        // corners react to touch.
        float corner = touchRadius / 2;
        framePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(cropRect.left - 2, cropRect.top - 2, cropRect.left + corner, cropRect.top + 4, framePaint);
        canvas.drawRect(cropRect.right - corner, cropRect.bottom - 4, cropRect.right + 2, cropRect.bottom + 2, framePaint);
        // framePaint is shared, so the outline style is restored for the next frame's rectangle.
        framePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                // Corners are tested before the inside of the frame, so a touch near a corner
                // resizes rather than moves.
                boolean nearLeft = Math.abs(x - cropRect.left) < touchRadius;
                boolean nearRight = Math.abs(x - cropRect.right) < touchRadius;
                boolean nearTop = Math.abs(y - cropRect.top) < touchRadius;
                boolean nearBottom = Math.abs(y - cropRect.bottom) < touchRadius;
                if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
                    mode = MODE_CORNER;
                    cornerLeft = nearLeft;
                    cornerTop = nearTop;
                } else if (cropRect.contains(x, y)) {
                    mode = MODE_MOVE;
                }
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the frame and away from corners means this
                // gesture's later events are not delivered here.
                return mode != MODE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    // The shift is limited so the frame stops at the picture's edges. With the
                    // frame 100 px from the left edge, dx can go no lower than -100.
                    float dx = clamp(x - lastX, imageRect.left - cropRect.left, imageRect.right - cropRect.right);
                    float dy = clamp(y - lastY, imageRect.top - cropRect.top, imageRect.bottom - cropRect.bottom);
                    cropRect.offset(dx, dy);
                } else if (mode == MODE_CORNER) {
                    if (cornerLeft) {
                        // The dragged edge stays on the picture and at least minSize away from the
                        // fixed opposite edge.
                        cropRect.left = clamp(x, imageRect.left, cropRect.right - minSize);
                    } else {
                        cropRect.right = clamp(x, cropRect.left + minSize, imageRect.right);
                    }
                    if (cornerTop) {
                        cropRect.top = clamp(y, imageRect.top, cropRect.bottom - minSize);
                    } else {
                        cropRect.bottom = clamp(y, cropRect.top + minSize, imageRect.bottom);
                    }
                }
                // The last point is updated in every mode, so the next move measures from here.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                // Lifting or cancelling ends the gesture; the next ACTION_DOWN chooses the mode
                // again.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
