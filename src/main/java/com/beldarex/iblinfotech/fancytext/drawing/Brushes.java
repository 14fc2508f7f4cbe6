/*
 * Builds the fixed table of five brushes into a static array and hands it out whole or filtered by
 * type. The table is rebuilt from scratch on each load call, so repeated loads give the same
 * contents. Every brush in the table has type 0, and each one's id equals its array position.
 */
package com.beldarex.iblinfotech.fancytext.drawing;

import android.content.Context;
import android.graphics.Color;

import com.beldarex.iblinfotech.fancytext.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The brush list, indexed by brush id, loaded once per process by PaintBrushApp. Type 0's first
 * brush is the eraser.
 */
public class Brushes {
    /**
     * Null until loadBrushList runs; before that, the whole-array get returns null and the
     * filtered get throws when it iterates.
     */
    private static Brush[] brushes;

    public static void loadBrushList(Context context) {
        Brush eraser = new Brush(0, 0, R.drawable.brush_eraser, Color.TRANSPARENT, 80, 1f);
        eraser.isEraser = true;
        Brush pen = new Brush(1, 0, R.drawable.brush_pen, Color.BLACK, 30, 1f);
        Brush marker = new Brush(2, 0, R.drawable.brush_marker, Color.RED, 60, 0.5f);
        Brush neon = new Brush(3, 0, R.drawable.brush_neon, Color.CYAN, 40, 1f);
        neon.isBlurred = true;
        Brush dashed = new Brush(4, 0, R.drawable.brush_dashed, Color.BLUE, 20, 1f);
        dashed.isDashed = true;
        brushes = new Brush[]{eraser, pen, marker, neon, dashed};
    }

    public static Brush[] get(Context context) {
        return brushes;
    }

    /**
     * Keeps array order, so type 0 gives eraser, pen, marker, neon, dashed at positions 0 to 4; a
     * type no brush has gives an empty list.
     */
    public static List<Brush> get(Context context, int type) {
        List<Brush> list = new ArrayList<>();
        for (Brush brush : get(context)) {
            if (brush.type == type) {
                list.add(brush);
            }
        }
        return list;
    }
}
