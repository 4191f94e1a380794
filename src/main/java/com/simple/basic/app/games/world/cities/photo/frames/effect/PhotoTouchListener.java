/*
 * Drags an ImageView's photo with one finger and pinch-zooms it with two by editing its image
 * matrix. savedMatrix holds the matrix as it was when the current gesture began. Each move starts
 * again from savedMatrix and applies the total translation or scale since then, so rounding does
 * not build up. The view must be an ImageView whose scale type honours the image matrix.
 * Exceptions are swallowed, and every event is consumed.
 */
package com.simple.basic.app.games.world.cities.photo.frames.effect;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoTouchListener implements View.OnTouchListener {

    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private float startX, startY, midX, midY, startDistance;
    private boolean zooming = false;

    public PhotoTouchListener(Context context) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            ImageView view = (ImageView) v;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Starts from the view's current matrix, so the result of an earlier layout or
                    // gesture is kept.
                    matrix.set(view.getImageMatrix());
                    savedMatrix.set(matrix);
                    startX = event.getX();
                    startY = event.getY();
                    zooming = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    startDistance = distance(event);
                    // Fingers closer than 10 px stay in drag mode, which keeps the scale ratio
                    // from dividing by a tiny distance.
                    if (startDistance > 10f) {
                        savedMatrix.set(matrix);
                        midX = (event.getX(0) + event.getX(1)) / 2;
                        midY = (event.getY(0) + event.getY(1)) / 2;
                        zooming = true;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The finger that stays starts a new drag from where the photo now is.
                    int stay = event.getActionIndex() == 0 ? 1 : 0;
                    savedMatrix.set(matrix);
                    startX = event.getX(stay);
                    startY = event.getY(stay);
                    zooming = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    matrix.set(savedMatrix);
                    if (zooming) {
                        // Scale is current spread over starting spread: fingers 100 px apart that
                        // move to 200 give 2, centred on the midpoint where the pinch began.
                        float scale = distance(event) / startDistance;
                        matrix.postScale(scale, scale, midX, midY);
                    } else {
                        // Offset from touch-down: down at (10, 10) and a move to (40, 30)
                        // translate the saved matrix by (30, 20).
                        matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                    }
                    view.setImageMatrix(matrix);
                    break;
            }
        } catch (Exception e) { }
        return true;
    }

    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
