// Replacement for the sticker library (not served): a picture placed on a StickerView at an offset.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

public abstract class Sticker {
    float x, y;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker with its top left corner at 0,0. */
    protected abstract void drawContent(Canvas canvas);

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
