package com.beldarex.iblinfotech.fancytext.drawing;

/**
 * One brush: its preview, its starting colour and how its strokes look.
 */
public class Brush {
    public int id;
    public int type;
    public int previewId;
    public int defaultColor;
    /** Stroke width in pixels at full size. */
    public float maxSize;
    /** Opacity of the brush itself, 0 to 1, before the opacity bar. */
    public float alpha;
    public boolean isEraser;
    public boolean isBlurred;
    public boolean isDashed;

    Brush(int id, int type, int previewId, int defaultColor, float maxSize, float alpha) {
        this.id = id;
        this.type = type;
        this.previewId = previewId;
        this.defaultColor = defaultColor;
        this.maxSize = maxSize;
        this.alpha = alpha;
    }
}
