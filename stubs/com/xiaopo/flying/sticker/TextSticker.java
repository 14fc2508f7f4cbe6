// Replacement for the sticker library (not served): text in a typeface, colour and alignment,
// drawn over a background drawable whose size is the sticker's.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private static final float MIN_TEXT_SIZE_SP = 6;

    private final Context context;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSize;

    public TextSticker(Context context) {
        this.context = context;
        maxTextSize = spToPx(32);
        paint.setTextSize(maxTextSize);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /** The size in sp that resizeText starts from. */
    public void setMaxTextSize(float size) {
        maxTextSize = spToPx(size);
    }

    /** Sets the largest text size, from the maximum down, at which the text fits the sticker. */
    public void resizeText() {
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > spToPx(MIN_TEXT_SIZE_SP) && makeLayout().getHeight() > getHeight()) {
            size--;
            paint.setTextSize(size);
        }
    }

    private StaticLayout makeLayout() {
        return new StaticLayout(text, paint, Math.max(getWidth(), 1), alignment, 1f, 0f, false);
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        StaticLayout layout = makeLayout();
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }
}
