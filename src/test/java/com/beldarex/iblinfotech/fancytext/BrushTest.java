/*
 * Robolectric tests of NameArt's drawing panel. They draw with simulated touches, render the paint
 * view to a bitmap, and count inked pixels and their strongest opacity. This checks the brushes,
 * the colour button, the size and opacity bars, the eraser, and the round trip through the brush
 * picker. Each test first opens the panel through the brush button, so the eraser is the starting
 * brush. The fixed screen size in Config keeps coordinates and pixel counts stable.
 */
package com.beldarex.iblinfotech.fancytext;

import static com.beldarex.iblinfotech.fancytext.NameArtTest.clickRow;
import static com.beldarex.iblinfotech.fancytext.NameArtTest.render;
import static com.beldarex.iblinfotech.fancytext.NameArtTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.beldarex.iblinfotech.fancytext.drawing.Brushes;
import com.beldarex.iblinfotech.fancytext.util.Globle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BrushTest {
    private NameArt activity;
    private View paintView;

    @Before
    public void setUp() {
        activity = NameArtTest.open(false, new Intent(RuntimeEnvironment.getApplication(), NameArt.class));
        paintView = activity.findViewById(R.id.paint_view);
        activity.findViewById(R.id.lay_brush).performClick();
        // Runs the work posted by the click so the panel is laid out before any touch.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Down, a midpoint move, then up: the eraser clears on each move, while other brushes commit
     * only on up.
     */
    private void stroke(View view, float fromX, float toX, float y) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, y);
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
        touch(view, MotionEvent.ACTION_UP, toX, y);
    }

    /** Pixels drawn, and the strongest opacity among them. */
    private int[] inked() {
        Bitmap bitmap = render(paintView);
        int count = 0, alpha = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int a = Color.alpha(bitmap.getPixel(x, y));
                // Any non-zero alpha counts, so anti-aliased edges add to the pixel count.
                if (a > 0) count++;
                alpha = Math.max(alpha, a);
            }
        }
        return new int[]{count, alpha};
    }

    @Test
    public void strokesDrawAndTheEraserClearsThem() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_brush).getVisibility());
        // The starting brush is the eraser: a stroke leaves nothing.
        stroke(paintView, 20, 140, 100);
        assertEquals(0, inked()[0]);

        clickRow(activity, R.id.hsv_brush_bar, 0);
        stroke(paintView, 20, 140, 100);
        // More than 500 pixels along a 120 px line means the stroke is roughly 4 px thick or more.
        assertTrue(inked()[0] > 500);
        // (80, 100) lies midway along the line from x 20 to 140 at y 100, where the ink is solid.
        assertEquals(Color.BLACK, render(paintView).getPixel(80, 100));

        // The brush colour button colours the next stroke; the picker starts at textColor.
        activity.textColor = Color.GREEN;
        activity.findViewById(R.id.brush_color).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        stroke(paintView, 20, 140, 100);
        assertEquals(Color.GREEN, render(paintView).getPixel(80, 100));

        activity.findViewById(R.id.preview).performClick();
        // The capture holds the drawing offset by (100, 10), so the stroke point (80, 100) appears
        // at (180, 110).
        assertEquals(Color.GREEN, Globle.captureImage.getPixel(100 + 80, 10 + 100));

        // The erasing stroke runs from 0 to 160 so it covers both ends of the lines drawn from 20
        // to 140.
        activity.findViewById(R.id.erase_paint).performClick();
        stroke(paintView, 0, 160, 100);
        assertEquals(0, inked()[0]);
    }

    @Test
    public void sizeAndOpacityBarsChangeTheNextStroke() {
        clickRow(activity, R.id.hsv_brush_bar, 0);
        stroke(paintView, 20, 140, 60);
        int[] plain = inked();
        // 255 shows that both the brush's own opacity and the opacity bar start at full.
        assertEquals(255, plain[1]);

        View size = activity.findViewById(R.id.sizePopupSeekbar);
        // Dragging the size bar from the middle to its right end widens the next stroke. Drawing
        // at y 200, away from the first stroke, lets the difference count only the new pixels,
        // which must exceed 1.5 times the first stroke's count.
        stroke(size, size.getWidth() / 2f, size.getWidth() - 1, size.getHeight() / 2f);
        stroke(paintView, 20, 140, 200);
        int wide = inked()[0] - plain[0];
        assertTrue(wide > plain[0] * 3 / 2);

        View opacity = activity.findViewById(R.id.opacityPopupSeekbar);
        // Dragging from the right end back to the middle sets opacity to about half; the popup
        // must show during the drag.
        touch(opacity, MotionEvent.ACTION_DOWN, opacity.getWidth() - 1, opacity.getHeight() / 2f);
        touch(opacity, MotionEvent.ACTION_MOVE, opacity.getWidth() / 2f, opacity.getHeight() / 2f);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        touch(opacity, MotionEvent.ACTION_UP, opacity.getWidth() / 2f, opacity.getHeight() / 2f);
        // Both earlier strokes are erased, and the brush is picked again after the eraser, so the
        // next stroke's opacity is measured on its own.
        activity.findViewById(R.id.erase_paint).performClick();
        stroke(paintView, 0, 160, 60);
        stroke(paintView, 0, 160, 200);
        clickRow(activity, R.id.hsv_brush_bar, 0);
        stroke(paintView, 20, 140, 300);
        int faint = inked()[1];
        // Half of 255 is about 127; the range from 80 to 180 allows for bar rounding and
        // anti-aliased edges.
        assertTrue(faint > 80 && faint < 180);
    }

    @Test
    public void pickerFromTheBrushPanelSetsTheTappedBrush() {
        activity.findViewById(R.id.brush_select).performClick();
        // The picker is started for a result carrying the current brush id, which is 0 for the
        // eraser.
        ShadowActivity.IntentForResult start = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BrushSelectActivity.class.getName(), start.intent.getComponent().getClassName());
        assertEquals(0, start.intent.getIntExtra(PaintBrushApp.EXTRA_BRUSH_ID, -1));
        BrushSelectActivity picker = Robolectric.buildActivity(BrushSelectActivity.class, start.intent).setup().get();
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView)
                ((android.view.ViewGroup) picker.findViewById(R.id.container)).getChildAt(0);
        assertEquals(Brushes.get(picker, 0).size(), grid.getAdapter().getItemCount());
        // Lets the RecyclerView lay out its view holders so position 4 exists.
        ShadowLooper.idleMainLooper();
        // Position 4 among the type 0 brushes is the dashed brush, whose default colour is blue.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        // Cancelled, the eraser stays; the picked result sets the dashed blue brush.
        shadowOf(activity).receiveResult(start.intent, Activity.RESULT_CANCELED, null);
        stroke(paintView, 20, 140, 100);
        assertEquals(0, inked()[0]);
        shadowOf(activity).receiveResult(start.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        stroke(paintView, 20, 140, 100);
        // Counts exact blue pixels, since the gaps and anti-aliased edges of a dashed stroke leave
        // fewer solid pixels.
        assertTrue(NameArtTest.count(render(paintView), Color.BLUE) > 20);
        // 4 is the dashed brush's id.
        assertEquals(4, activity.mCurrentBrushId);
    }
}
