/*
 * Wraps an AlertDialog that edits one color in HSV form and reports every change as it happens. A
 * seek bar sets the hue, and touches on a gradient square set saturation (across) and value (up).
 * Both controls write into the shared hsv array and then call changed, which rebuilds the whole
 * color and hands it to the listener. The listener therefore sees live updates rather than one
 * final choice. Cancelling calls onCancel, while OK has no handler of its own and just closes.
 * Callers construct the dialog and then call show.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

public class ColorPickerDialog {

    public interface ColorListener {
        void onColorChanged(ColorPickerDialog dialog, int color);

        void onCancel(ColorPickerDialog dialog);
    }

    /**
     * Index 0 holds the hue in degrees; indexes 1 and 2 hold saturation and value in 0..1. The
     * array is seeded from the starting color and then mutated in place by both controls.
     */
    private final float[] hsv = new float[3];
    private final ColorListener listener;
    private final AlertDialog dialog;
    private final HueGradientView square;

    public ColorPickerDialog(Context context, int color, ColorListener colorListener) {
        listener = colorListener;
        Color.colorToHSV(color, hsv);
        View view = LayoutInflater.from(context).inflate(R.layout.colorpicker, null);
        square = (HueGradientView) view.findViewById(R.id.square);
        // The gradient square is given the starting hue, and the bar below is set to match, so
        // both controls agree before the first touch.
        square.setHue(hsv[0]);

        SeekBar hueBar = (SeekBar) view.findViewById(R.id.hue);
        hueBar.setProgress((int) hsv[0]);
        hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The modulo keeps the hue below 360, so a progress of 360 wraps to 0, which is
                // the same hue.
                hsv[0] = progress % 360;
                square.setHue(hsv[0]);
                changed();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        square.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // X over width gives saturation, clamped because a drag can run outside the view;
                // for example x = 150 on a 300 px square gives 0.5. Y is inverted so the top edge
                // is full value, for example y = 0 gives 1.
                hsv[1] = Math.max(0f, Math.min(1f, event.getX() / v.getWidth()));
                hsv[2] = Math.max(0f, Math.min(1f, 1f - event.getY() / v.getHeight()));
                changed();
                return true;
            }
        });

        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel(ColorPickerDialog.this);
                    }
                })
                .create();
    }

    /**
     * Builds the full color from all three components on every change, so a hue change keeps the
     * saturation and value the square set earlier.
     */
    private void changed() {
        listener.onColorChanged(this, Color.HSVToColor(hsv));
    }

    public void show() {
        dialog.show();
    }
}
