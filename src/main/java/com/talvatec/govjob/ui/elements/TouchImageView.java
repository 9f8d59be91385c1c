/*
 * Image view that draws through its own Matrix: when its bounds change it fits the drawable,
 * centred, into the view, a pinch scales the matrix around the gesture's focus, and a one-finger
 * drag translates it. Scaling and panning both post onto the same matrix, so they add up until the
 * next change of bounds refits the image. lastX and lastY keep the last pointer position between
 * touch events, for the drag deltas.
 */
package com.talvatec.govjob.ui.elements;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that fits its image on layout, zooms with a pinch and pans with a one-finger drag.
 */
public class TouchImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the MATRIX scale type draws with the matrix given to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // postScale multiplies the current zoom, so factors of 1.5 and then 2 give 3x;
                // scaling about the focus keeps the point under the fingers in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable d = getDrawable();
        // Refitting only when the bounds changed keeps the user's zoom through layout passes that
        // do not resize; a drawable without an intrinsic size is skipped, as its source rectangle
        // would be empty.
        if (changed && d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(event);
        // Panning only while no pinch runs and one finger is down keeps a pinch from also dragging
        // the image.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // When a finger of a pinch lifts, keep tracking the one that stays.
        int i = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // Recording the position on every event, including ACTION_DOWN, makes the first move's
        // delta start from the touch-down point and not from an older gesture.
        lastX = event.getX(i);
        lastY = event.getY(i);
        // Returning true claims the whole gesture, so the later MOVE and UP events come here.
        return true;
    }
}
