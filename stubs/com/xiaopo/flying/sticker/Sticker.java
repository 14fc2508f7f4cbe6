// Replacement for the sticker library (not served): a drawable placed on a StickerView at an
// offset; its size is the drawable's.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public abstract class Sticker {
    float x, y;
    Drawable drawable;

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /** Draws the sticker with its top left corner at 0,0. */
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(x, y);
        drawContent(canvas);
        canvas.restore();
    }

    boolean contains(float px, float py) {
        return px >= x && py >= y && px <= x + getWidth() && py <= y + getHeight();
    }
}
