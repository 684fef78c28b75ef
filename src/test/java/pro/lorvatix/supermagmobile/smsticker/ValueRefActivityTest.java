/*
 * Tests the volume reference screen opened from settings: adding volumes through its input field
 * and the bottom layout's second child, deleting by a left swipe, and refusing bad input with an
 * error layout that hides the input until dismissed. The static helpers swipeLeft, add and row
 * drive and read the screen, and every result is checked both on the list and through DbVolumeRef.
 */
package pro.lorvatix.supermagmobile.smsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pro.lorvatix.supermagmobile.smsticker.activities.ValueRefActivity;
import pro.lorvatix.supermagmobile.smsticker.database.DbVolumeRef;

@RunWith(RobolectricTestRunner.class)
public class ValueRefActivityTest {

    @Before
    public void device() {
        Host.prepareDevice();
    }

    /** A left fling across the row: the list's touch listener shows the row's delete button, returned. */
    static View swipeLeft(ListView list, int row) {
        // getChildAt counts only visible children, so the adapter position is offset by the first
        // visible one.
        View v = list.getChildAt(row - list.getFirstVisiblePosition());
        // The gesture starts 5 px in from the list's right edge, at the row's vertical middle.
        float y = v.getTop() + v.getHeight() / 2f, x = list.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        // Down, move and up 20 ms apart, each 100 px further left, so the finger travels 200 px
        // leftward in 40 ms.
        for (int i = 0; i <= 2; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x - 100 * i, y, 0));
        Host.idle();
        View delete = v.findViewById(R.id.operButton);
        assertEquals(View.VISIBLE, delete.getVisibility());
        return delete;
    }

    static String add(ValueRefActivity screen, String typed) {
        ((EditText) screen.findViewById(R.id.volumePint)).setText(typed);
        ((ViewGroup) screen.findViewById(R.id.bottomLayout)).getChildAt(1).performClick();
        Host.idle();
        // Returns the error text when the error layout shows, or null when the value was accepted.
        return screen.findViewById(R.id.errorMessLayout).getVisibility() == View.VISIBLE
                ? ((TextView) screen.findViewById(R.id.errorMess)).getText().toString() : null;
    }

    static String row(ListView list, int i) {
        // i counts visible children, so it equals the list position only while the list is not
        // scrolled.
        return ((TextView) list.getChildAt(i).findViewById(R.id.textVolume)).getText().toString();
    }

    @Test
    public void volumesAreAddedRoundedSortedAndDeletedBySwipe() throws Exception {
        MainActivity main = Host.launch();
        ValueRefActivity screen = Host.openFromSettings(main, "valueRefInfo");
        ListView list = screen.findViewById(R.id.list);
        assertEquals(0, list.getCount());
        assertFalse(Host.leftOpen("DbVolumeRef.getValuesRef"));

        assertEquals(null, add(screen, "1"));
        // 0.50004 is accepted and stored as 0.5, and the field is cleared after each accepted
        // value.
        assertEquals(null, add(screen, "0.50004"));
        assertEquals("", ((EditText) screen.findViewById(R.id.volumePint)).getText().toString());
        // Rows are sorted ascending: 0.5 sits above 1 though 1 was added first.
        assertEquals("0.5", row(list, 0));
        assertEquals("1", row(list, 1));
        DbVolumeRef book = new DbVolumeRef(main.getDbHalper());
        assertEquals(List.of(0.5f, 1f), book.getValuesRef());

        // Clicking the delete button the swipe revealed removes 0.5 from the list and from the
        // table.
        swipeLeft(list, 0).performClick();
        Host.idle();
        assertEquals(1, list.getCount());
        assertEquals("1", row(list, 0));
        assertEquals(List.of(1f), book.getValuesRef());
    }

    @Test
    public void wrongVolumesAreRefusedEachWithItsMessage() throws Exception {
        MainActivity main = Host.launch();
        ValueRefActivity screen = Host.openFromSettings(main, "valueRefInfo");
        assertEquals(null, add(screen, "1"));
        // Each pair is typed input and its expected message: 1,0 and 1.0001 both count as the
        // existing 1, while 0.0004 gets the same refusal as a lone dot.
        String[][] wrong = {
                {" ", "Введите значение объёма"},
                {".", "Значение объема должно быть целым положительным числом"},
                {"1,0", "Справочник уже содержит объём 1 л."},
                {"0.0004", "Значение объема должно быть целым положительным числом"},
                {"100.01", "Значение объема не должно быть более 100 л."},
                {"1.0001", "Справочник уже содержит объём 1 л."}};
        for (String[] w : wrong) {
            assertEquals(w[1], add(screen, w[0]));
            // While a message shows, the input layout is gone; the error layout's second child
            // dismisses it and brings the input back for the next try.
            assertEquals(View.GONE, screen.findViewById(R.id.bottomLayout).getVisibility());
            ((ViewGroup) screen.findViewById(R.id.errorMessLayout)).getChildAt(1).performClick();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.bottomLayout).getVisibility());
        }
        // After all the refusals the table still holds only the one volume added first.
        assertEquals(List.of(1f), new DbVolumeRef(main.getDbHalper()).getValuesRef());
    }
}
