/*
 * A TextView whose three constructors each load the asset font font1.otf, so an instance starts in
 * that face whether built in code or inflated from layout XML. setFontType later swaps in another
 * asset font by path, and onDraw just hands drawing to TextView.
 */
package com.beldarex.iblinfotech.fancytext.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView
{
    public FontTextView(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font1.otf"));

    }
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font1.otf"));
    }
    public FontTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font1.otf"));
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

    }

    public void setFontType(String font) {
        // A null or empty path resets the view to the default typeface instead of looking up an
        // asset.
        if (TextUtils.isEmpty(font)) {
            setTypeface(null);
        } else {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), font));
        }
    }

}
