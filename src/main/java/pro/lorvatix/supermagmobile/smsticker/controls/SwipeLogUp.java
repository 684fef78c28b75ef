/*
 * Turns touch events on a view into four directional swipe callbacks. onTouch passes every event
 * to a GestureDetector whose listener claims each press so a fling can be detected. The listener
 * then picks the dominant axis of the fling and calls onSwipeRight, onSwipeLeft, onSwipeBottom or
 * onSwipeTop. These callbacks do nothing here; callers override them to act.
 */
package pro.lorvatix.supermagmobile.smsticker.controls;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;

public class SwipeLogUp                                     implements View.OnTouchListener
{
    /* ---------------------------------------------------------------------------------------------
        Объект GestureDetector */
    private final GestureDetector       gestureDetector;
    /* ---------------------------------------------------------------------------------------------
        Конструктор */
    public SwipeLogUp ( Context ctx)
        { gestureDetector = new GestureDetector( ctx, new GestureListener() ); }
    /* ---------------------------------------------------------------------------------------------
        Обработчик свайпа */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The return value tells the view whether the event was consumed; it is true for the down
        // event and for a fling recognised as a swipe.
        return gestureDetector.onTouchEvent(event);
    }
    /* ---------------------------------------------------------------------------------------------
        Конечный объект для обработки событий свайпа */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /* ---------------------------------------------------------------------------------------------
            Константы */
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;
        /* ---------------------------------------------------------------------------------------------
            Перехват обработки событий */
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down is what makes GestureDetector go on to report the fling;
            // returning false would drop the rest of the gesture.
            return true;
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            boolean result = false;
            try
            {
                // Y grows downward on screen, so a positive diffY means a downward swipe.
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger absolute delta decides the axis. With diffX 150, diffY 40 and
                // velocityX 300, both thresholds pass and onSwipeRight is called; a tie goes to
                // the vertical branch.
                if (Math.abs(diffX) > Math.abs(diffY))
                {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0)
                            onSwipeRight();
                        else
                            onSwipeLeft();
                        result = true;
                    }
                }
                else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0)
                        onSwipeBottom();
                    else
                        onSwipeTop();
                    result = true;
                }
            }
            catch (Exception e)
                { MainActivity.getInstance().getLog().logExeption( e ); }
            return result;
        }
    }
    /* ---------------------------------------------------------------------------------------------
        Обработчики */
    public void onSwipeRight() { }
    public void onSwipeLeft() { }
    public void onSwipeTop() { }
    public void onSwipeBottom() { }
}
