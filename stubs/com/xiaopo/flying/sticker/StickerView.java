// Replacement for the sticker library (not served): a canvas of stickers. A touch picks the top
// sticker under the finger and drags it; the listener hears a click, a double tap or the end of a
// drag. Locked, it ignores touches and draws no selection.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of stickers drawn in order, lets one finger drag the topmost sticker under the
 * touch, and reports a click, a double tap or the end of a drag to the listener. Unlike the
 * sticker library, this stub has no pinch zoom, no rotation and no delete, zoom or flip icons, so
 * it never calls onStickerDeleted, onStickerZoomFinished or onStickerFlipped.
 */
public class StickerView extends View {
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private Sticker handlingSticker;
    private Sticker lastClicked;
    private long lastClickTime;
    private boolean locked;
    private boolean constrained;
    private boolean moved;
    private float downX, downY, lastX, lastY;
    private OnStickerOperationListener onStickerOperationListener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.GRAY);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }

    /** Adds the sticker in the middle of the view and selects it. */
    public void addSticker(@NonNull Sticker sticker) {
        sticker.x = (getWidth() - sticker.getWidth()) / 2f;
        sticker.y = (getHeight() - sticker.getHeight()) / 2f;
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    /** Puts the sticker in the selected one's place; false when none is selected. */
    public boolean replace(@NonNull Sticker sticker) {
        int index = stickers.indexOf(handlingSticker);
        if (index < 0) {
            return false;
        }
        sticker.x = handlingSticker.x;
        sticker.y = handlingSticker.y;
        stickers.set(index, sticker);
        handlingSticker = sticker;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && handlingSticker != null) {
            canvas.drawRect(handlingSticker.x, handlingSticker.y, handlingSticker.x + handlingSticker.getWidth(),
                    handlingSticker.y + handlingSticker.getHeight(), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingSticker = null;
                for (int i = stickers.size() - 1; i >= 0 && handlingSticker == null; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        handlingSticker = stickers.get(i);
                    }
                }
                invalidate();
                if (handlingSticker == null) {
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker != null) {
                    moved |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    moveBy(handlingSticker, x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (handlingSticker != null && onStickerOperationListener != null) {
                    if (moved) {
                        onStickerOperationListener.onStickerDragFinished(handlingSticker);
                    } else if (handlingSticker == lastClicked
                            && event.getEventTime() - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        lastClicked = null;
                        onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                        return true;
                    } else {
                        onStickerOperationListener.onStickerClicked(handlingSticker);
                    }
                }
                lastClicked = moved ? null : handlingSticker;
                lastClickTime = event.getEventTime();
                return true;
        }
        return true;
    }

    private void moveBy(Sticker sticker, float dx, float dy) {
        sticker.x += dx;
        sticker.y += dy;
        if (constrained) {
            sticker.x = Math.max(0, Math.min(sticker.x, getWidth() - sticker.getWidth()));
            sticker.y = Math.max(0, Math.min(sticker.y, getHeight() - sticker.getHeight()));
        }
    }

    public interface OnStickerOperationListener {
        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
