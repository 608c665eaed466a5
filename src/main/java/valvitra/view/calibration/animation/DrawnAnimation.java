package valvitra.view.calibration.animation;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.Serializable;

/**
 * Extends Serializable, so every implementation must keep its non-transient fields serializable,
 * or serializing it throws NotSerializableException.
 */
public interface DrawnAnimation extends Serializable {

    /**
     * Update the animation (if needed) and draw it on the canvas in next calculated rect.
     *
     * @param canvas canvas to draw on
     * @return next calculated rect
     */
    Rect run(Canvas canvas);

    /**
     * Set the time to start animation playing.
     */
    void start();

    /**
     * Stops in first frame
     */
    void reset();

    /**
     * Stops the animation if it has been started but has not ended yet.
     */
    void stop();

    /**
     * Return if was started (playing).
     *
     * @return true if is running, false if was not started yet.
     */
    boolean isStarted();

    void restart();

    boolean isEnded();

    /**
     * @return The length in millis of the animation
     */
    int getDuration();
}
