/*
 * Keeps finished strokes in an off-screen ARGB bitmap and the stroke in progress in a Path.
 * onTouchEvent extends the path, and onDraw paints the bitmap and then overlays the live path. The
 * path is committed to the bitmap when the finger lifts, except for the eraser, which clears as it
 * moves. makePaint builds a new Paint on every draw from the current brush, colour, size and
 * opacity, so a setter call affects the next draw. Touches are refused until a brush has been set
 * and the view has had a non-zero size.
 */
package com.beldarex.iblinfotech.fancytext.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger drawing layer: each stroke is drawn with the current brush, colour, size and opacity
 * into a bitmap; the eraser clears it.
 */
public class PaintView extends View {
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private final Path path = new Path();
    private Brush brush;
    private int color;
    /**
     * Until the setters run, strokes use half of the brush's maxSize and add no extra
     * transparency.
     */
    private float scaledSize = 0.5f;
    private float drawingAlpha = 1f;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrush(Brush brush) {
        this.brush = brush;
    }

    public void setDrawingColor(int color) {
        this.color = color;
    }

    /** 0 to 1 of the brush's largest width. */
    public void setDrawingScaledSize(float scaledSize) {
        this.scaledSize = scaledSize;
    }

    /** 0 to 1, on top of the brush's own opacity. */
    public void setDrawingAlpha(float drawingAlpha) {
        this.drawingAlpha = drawingAlpha;
    }

    /**
     * Width is maxSize times scaledSize, with a floor of 1 px. The pen (30) at 0.5 gives 15, and a
     * scaledSize of 0 still gives 1. The blur radius is half the width, and each dash and each gap
     * is twice the width.
     */
    private Paint makePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float width = Math.max(1, brush.maxSize * scaledSize);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(width);
        if (brush.isEraser) {
            // Eraser paint sets pixels to transparent and skips the colour, alpha, blur and dash
            // settings below.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            return paint;
        }
        paint.setColor(color);
        // Set after setColor because setColor also sets alpha, so the colour's own alpha is
        // replaced. The marker at 0.5 with drawingAlpha 1 gives 127, since the cast truncates
        // 127.5.
        paint.setAlpha((int) (255 * brush.alpha * drawingAlpha));
        if (brush.isBlurred) {
            paint.setMaskFilter(new BlurMaskFilter(width / 2, BlurMaskFilter.Blur.NORMAL));
        }
        if (brush.isDashed) {
            paint.setPathEffect(new DashPathEffect(new float[]{width * 2, width * 2}, 0));
        }
        return paint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            Bitmap old = bitmap;
            // A resize keeps earlier strokes by copying the old bitmap to the top-left corner; any
            // part outside the new size is cut off.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            if (old != null) {
                bitmapCanvas.drawBitmap(old, 0, 0, null);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        // The stroke in progress; an eraser stroke goes straight into the bitmap instead.
        if (brush != null && !brush.isEraser) {
            canvas.drawPath(path, makePaint());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means this view does not take the gesture before layout or before a
        // brush is chosen.
        if (brush == null || bitmapCanvas == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                if (brush.isEraser) {
                    // Clears only the new segment; the ones before are cleared already.
                    bitmapCanvas.drawPath(path, makePaint());
                    path.reset();
                    path.moveTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The lift point is added before committing so the stroke ends where the finger
                // left; for the eraser, this clears the last segment.
                path.lineTo(x, y);
                bitmapCanvas.drawPath(path, makePaint());
                // With the path empty, onDraw no longer overlays a live stroke.
                path.reset();
                break;
        }
        // Redraws on every event so the live path follows the finger.
        invalidate();
        return true;
    }
}
