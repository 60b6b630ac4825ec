/*
 * ImageView that, once enable() installs a ScaleGestureDetector, zooms by scaling the view itself
 * between 1x and 4x; taps go to the ClickListener.
 */
package cn.dordanor.manystores.utils.photoview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 看大图用的 ImageView：enable() 后可双指缩放；点一下交给 ClickListener
 */
public class PhotoView extends ImageView {

    public interface ClickListener {
        void click();
    }

    private ScaleGestureDetector scaleDetector;
    /**
     * Current zoom, kept between gestures so each pinch starts from the previous level.
     */
    private float scale = 1f;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each step multiplies by the gesture's factor and clamps: at 3x a factor of 1.5
                // gives 4.5, kept at 4.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before enable() every touch goes straight to ImageView.
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
            // During a pinch or with several fingers down, the event is consumed here and
            // ImageView's click handling never sees it, so a pinch does not count as a tap.
            if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setClickListener(Activity activity, final ClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click();
            }
        });
    }
}
