/*
 * Callback for a tap on a brush tile, giving the view, the brush and its position.
 */
package com.beldarex.iblinfotech.fancytext.interfaces;

import android.view.View;

import com.beldarex.iblinfotech.fancytext.drawing.Brush;

public interface OnBClickLIstner {
    void onClick(View view, Brush brush, int position);
}
