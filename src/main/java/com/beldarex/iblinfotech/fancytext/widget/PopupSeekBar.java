/*
 * Wraps whatever listener is set in one that first drives the popup and then forwards each
 * callback unchanged. The popup can be attached before or after the listener is set, because the
 * wrapper reads the field at callback time. Only user drags show the popup, so changes made from
 * code leave it hidden. Lifting the finger dismisses it.
 */
package com.beldarex.iblinfotech.fancytext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar that, once given a popup window, shows its value there while it is dragged. The
 * listener set on it still hears every change.
 */
public class PopupSeekBar extends SeekBar {
    private OpacityPopupWindow valuePopupWindow;

    public PopupSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValuePopupWindow(OpacityPopupWindow valuePopupWindow) {
        this.valuePopupWindow = valuePopupWindow;
    }

    @Override
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is false for setProgress calls made from code.
                if (valuePopupWindow != null && fromUser) {
                    valuePopupWindow.show(seekBar, progress);
                }
                listener.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (valuePopupWindow != null) {
                    valuePopupWindow.dismiss();
                }
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }
}
