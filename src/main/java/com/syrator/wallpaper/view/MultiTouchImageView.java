/*
 * onTouchEvent runs a small state machine over NONE, DRAG and ZOOM. Each gesture starts from the
 * view's current image matrix, copied into both matrix and savedMatrix. Each move or pinch
 * rebuilds matrix from savedMatrix plus the total offset or scale since the gesture began, instead
 * of adding up per-event changes. The result is applied only in MATRIX scale type, while taps are
 * detected in any type.
 */
package com.syrator.wallpaper.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * An ImageView that, in MATRIX mode, moves its image with one finger and zooms it with two. A tap
 * (down and up without a move) is reported to the ImageViewListener.
 */
public class MultiTouchImageView extends ImageView {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    /**
     * A finger that moves no farther than this distance still counts as a tap.
     */
    private final int touchSlop;
    private int mode = NONE;
    private float oldDist;
    private boolean moved;
    private ImageViewListener mListener;

    public MultiTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting from getImageMatrix lets a new drag continue from where the previous
                // gesture left the image.
                matrix.set(getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Below 10 px apart the later division newDist / oldDist would swing wildly, so
                // zoom is not entered.
                if (oldDist > 10f) {
                    // Snapshotting here means the pinch scales the image as any earlier drag left
                    // it.
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    // Once past the slop, moved stays true, so the image keeps following the
                    // finger even when it returns near the start; a 10 px wiggle with a 16 px slop
                    // leaves the image still and the gesture still a tap.
                    if (moved || Math.hypot(dx, dy) > touchSlop) {
                        moved = true;
                        matrix.set(savedMatrix);
                        matrix.postTranslate(dx, dy);
                    }
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        moved = true;
                        // Fingers that start 200 px apart and spread to 300 px give 1.5, applied
                        // to the matrix from when the second finger landed and centred on mid.
                        float scale = newDist / oldDist;
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                // A pinch also sets moved, so a pinch never ends as a tap.
                if (moved && getScaleType() == ScaleType.MATRIX) {
                    setImageMatrix(matrix);
                }
                break;
            // After one finger lifts, mode NONE ignores the other finger's moves until a new
            // ACTION_DOWN, so the image does not jump when zoom stops.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && mListener != null) {
                    mListener.oncliciv();
                }
                mode = NONE;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public void setmListener(ImageViewListener mListener) {
        this.mListener = mListener;
    }

    public interface ImageViewListener {
        void oncliciv();
    }
}
