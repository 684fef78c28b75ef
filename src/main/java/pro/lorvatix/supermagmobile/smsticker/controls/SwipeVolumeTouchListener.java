/*
 * Shows or hides a row's operation button in a ListView when the user flings sideways across that
 * row. Touches go from onTouch to a GestureDetector. Its inner listener decides whether the
 * movement is a horizontal fling and turns the start point into an adapter position. onSwipeLeft
 * or onSwipeRight then calls onSwipe with show set to true or false. The context and list passed
 * to the two-argument constructor are shared by every step.
 */
package pro.lorvatix.supermagmobile.smsticker.controls;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;

//Обработчик касаний элементов списка.
public class SwipeVolumeTouchListener implements View.OnTouchListener {

    private GestureDetector gestureDetector;
    private Context mContext;
    private ListView mListView;

    public SwipeVolumeTouchListener(Context context, ListView lView) {
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        this.mContext = context;
        this.mListView = lView;
    }
    public SwipeVolumeTouchListener() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight(int position) {
        onSwipe(position, false);
    }

    public void onSwipeLeft(int position) {
        onSwipe(position, true);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Uses the point where the fling started, so the row is the one first touched; away from
         * any row this gives ListView.INVALID_POSITION.
         */
        private int getPostion(MotionEvent e1) {
            return mListView.pointToPosition((int)e1.getX(), (int)e1.getY());
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        onSwipeRight(getPostion(e1));
                    } else {
                        onSwipeLeft(getPostion(e1));
                    }
                    result = true;
                }
            }

            return result;
        }
    }

    // показать/спрятать в строке списка кнопку операции
    public void onSwipe(int position, boolean show) {
        // Only rows on screen have child views, so an off-screen or invalid position yields null
        // here and the exception is logged; e.g. position 12 with first visible 10 reads child 2.
        try {
            // позиция в адаптере -> индекс среди видимых строк
            View v = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
            ImageButton ibOperButton = v.findViewById(R.id.operButton);
            ibOperButton.setVisibility( show ? View.VISIBLE : View.GONE );
        } catch (Exception e) {
            MainActivity.getInstance().getLog().logExeption(e);
        }

    }

}
