/*
 * A PopupWindow whose only content is a TextView styled in the constructor. show sets the text on
 * every call but positions the window only when it is not already showing, so repeated calls
 * during a drag just refresh the number.
 */
package com.beldarex.iblinfotech.fancytext.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Small popup above a seek bar that shows its value as a percentage.
 */
public class OpacityPopupWindow extends PopupWindow {
    private final TextView valueView;

    public OpacityPopupWindow(Context context) {
        super(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        valueView = (TextView) getContentView();
        valueView.setBackgroundColor(Color.DKGRAY);
        valueView.setTextColor(Color.WHITE);
        valueView.setPadding(16, 8, 16, 8);
    }

    public void show(View anchor, int value) {
        valueView.setText(value + "%");
        if (!isShowing()) {
            // showAsDropDown measures from the anchor's bottom, so an offset of minus twice the
            // height lifts it above: for a 40 px bar, the popup sits 80 px up.
            showAsDropDown(anchor, 0, -2 * anchor.getHeight());
        }
    }
}
