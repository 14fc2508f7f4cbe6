/*
 * Callback for a tap on an image tile, giving the view, the Image and its position.
 */
package com.beldarex.iblinfotech.fancytext.interfaces;

import android.view.View;

import com.beldarex.iblinfotech.fancytext.model.Image;

public interface OnClickLIstner {
    void onClick(View view, Image image, int position);
}
