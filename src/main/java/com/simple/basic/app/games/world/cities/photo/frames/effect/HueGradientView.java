/*
 * Paints a saturation/brightness square for one hue by multiplying a top-to-bottom white-to-black
 * gradient with a left-to-right white-to-hue gradient. setHue changes the hue, and invalidate
 * makes onDraw rebuild the colour gradient.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class HueGradientView extends View {
    Paint paint;
    /**
     * HSV colour with full saturation and value; only the hue, in degrees, changes. With hue 0 the
     * colour is pure red.
     */
    float[] hsv = {0f, 1f, 1f};

    Shader gradientShader;

    public HueGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (paint == null) {
                paint = new Paint();
                // Built once, on the first draw, using the height measured at that moment; later
                // size changes do not rebuild it.
                gradientShader = new LinearGradient(0, 0, 0, getMeasuredHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
            }

            int hueColor = Color.HSVToColor(hsv);
            Log.e("jdoe", "" + hueColor);

            Shader hueShader = new LinearGradient(0, 0, getMeasuredWidth(), 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP);

            // With MULTIPLY, the top-left stays white (white × white), the top-right is the pure
            // hue (white × hue), and the bottom row is black for every hue.
            ComposeShader composeShader = new ComposeShader(gradientShader, hueShader, PorterDuff.Mode.MULTIPLY);
            paint.setShader(composeShader);

            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
        } catch (Exception e) {
            Log.e("jdoe 1", e.getMessage());
        }
        super.onDraw(canvas);
    }

    void setHue(float hue) {
        try {
            this.hsv[0] = hue;
            invalidate();
        } catch (Exception e) {
            Log.e("jdoe 2", e.getMessage());
        }
    }
}
