/*
 * Custom view on which the user paints strokes in glowing, rainbow or embossed styles. Each stroke
 * is a Path stored with its own Paint at the same index in two parallel lists, and onDraw replays
 * them in order. Because each Paint is captured when its stroke starts, changing the effect only
 * affects later strokes. Touches pass through until enableDrawing is called. The rainbow effects
 * split one finger movement into many short paths, each with the next hue.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MyView extends View {

    /**
     * Effect codes that newPaint switches on; the setters below pick one through choose.
     */
    private static final int GLOW_ONE = 0, GLOW_TWO = 1, GLOW_THREE = 2, GLOW_FOUR = 3;
    private static final int RAINBOW_ONE = 4, RAINBOW_TWO = 5, EMBOSS_ONE = 6, EMBOSS_TWO = 7;
    /**
     * Parallel lists: paths.get(i) is drawn with paints.get(i). startPath and clearDrawing change
     * both together so their sizes stay equal.
     */
    private List<Path> paths = new ArrayList<Path>();
    private List<Paint> paints = new ArrayList<Paint>();
    private Path path;
    private boolean drawing = false;
    private int effect = GLOW_ONE;
    /**
     * hue is the current rainbow hue in degrees, reset at each touch-down. lastX and lastY hold
     * the previous touch point, where the next rainbow segment starts.
     */
    private float hue, lastX, lastY;

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Mask filters are drawn by the software pipeline only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawing) {
            // Returning false while drawing is off lets the touch go to views underneath.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Resets the hue so every rainbow stroke starts at hue 0.
                hue = 0;
                startPath(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (effect == RAINBOW_ONE || effect == RAINBOW_TWO) {
                    // Each piece of a rainbow stroke takes the next hue.
                    hue = (hue + (effect == RAINBOW_ONE ? 12 : 40)) % 360;
                    // The new segment starts at the previous point, so the pieces stay joined.
                    // With steps of 12 and 40 degrees, RAINBOW_ONE cycles after 30 segments and
                    // RAINBOW_TWO after 9.
                    startPath(lastX, lastY);
                }
                // ACTION_UP also adds the final point. For the other effects every move extends
                // the single path begun on ACTION_DOWN.
                path.lineTo(x, y);
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void startPath(float x, float y) {
        path = new Path();
        path.moveTo(x, y);
        paths.add(path);
        paints.add(newPaint());
    }

    private Paint newPaint() {
        // Shared base: anti-aliased round-jointed strokes 12 px wide. Each case then overrides
        // color, width or mask filter. The rainbow cases read the current hue, so a segment keeps
        // the color it had when it started.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(12);
        switch (effect) {
            case GLOW_ONE:
                paint.setColor(Color.CYAN);
                paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
                break;
            case GLOW_TWO:
                paint.setColor(Color.MAGENTA);
                paint.setMaskFilter(new BlurMaskFilter(14, BlurMaskFilter.Blur.SOLID));
                break;
            case GLOW_THREE:
                paint.setColor(Color.YELLOW);
                paint.setStrokeWidth(8);
                paint.setMaskFilter(new BlurMaskFilter(16, BlurMaskFilter.Blur.NORMAL));
                break;
            case GLOW_FOUR:
                paint.setColor(Color.GREEN);
                paint.setStrokeWidth(20);
                paint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.SOLID));
                break;
            case RAINBOW_ONE:
                paint.setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
                break;
            case RAINBOW_TWO:
                paint.setColor(Color.HSVToColor(new float[]{hue, 0.6f, 1f}));
                paint.setStrokeWidth(24);
                break;
            case EMBOSS_ONE:
                paint.setColor(Color.RED);
                // EmbossMaskFilter takes the light direction, the ambient light level, the
                // specular level and the blur radius.
                paint.setMaskFilter(new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f));
                break;
            case EMBOSS_TWO:
                paint.setColor(Color.BLUE);
                paint.setStrokeWidth(20);
                paint.setMaskFilter(new EmbossMaskFilter(new float[]{-1, -1, 1}, 0.2f, 10, 6f));
                break;
        }
        return paint;
    }

    /**
     * Only acts when on is true, so a false from any setter leaves the current effect in place.
     */
    private void choose(int chosen, boolean on) {
        if (on) {
            effect = chosen;
        }
    }

    public void enableDrawing() {
        drawing = true;
    }

    public void disableDrawing() {
        drawing = false;
    }

    /**
     * Clears both lists together to keep them aligned. The effect and the drawing flag are not
     * changed.
     */
    public void clearDrawing() {
        paths.clear();
        paints.clear();
        invalidate();
    }

    public void setGlowOne(boolean on) {
        choose(GLOW_ONE, on);
    }

    public void setGlowTwo(boolean on) {
        choose(GLOW_TWO, on);
    }

    public void setGlowThree(boolean on) {
        choose(GLOW_THREE, on);
    }

    public void setGlowFour(boolean on) {
        choose(GLOW_FOUR, on);
    }

    public void setRainbowOne(boolean on) {
        choose(RAINBOW_ONE, on);
    }

    public void setRainbowTwo(boolean on) {
        choose(RAINBOW_TWO, on);
    }

    public void setEmbossOne(boolean on) {
        choose(EMBOSS_ONE, on);
    }

    public void setEmbossTwo(boolean on) {
        choose(EMBOSS_TWO, on);
    }
}
