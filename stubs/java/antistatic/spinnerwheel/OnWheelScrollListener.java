/*
 * Stand-in for the android-spinnerwheel widget library, which no registry serves: told when a
 * wheel starts and finishes scrolling, by a swipe, a tap on another row or scroll().
 */
package antistatic.spinnerwheel;

public interface OnWheelScrollListener {

    /** Scrolling started. */
    void onScrollingStarted(AbstractWheel wheel);

    /** Scrolling finished; the wheel's current item is the one it stopped at. */
    void onScrollingFinished(AbstractWheel wheel);
}
