/*
 * Callback for a tap on a text item, giving the view, the text and its position.
 */
package com.beldarex.iblinfotech.fancytext.interfaces;

import android.view.View;

public interface OnTClickLIstner {
    void onClick(View view, String text, int position);
}
