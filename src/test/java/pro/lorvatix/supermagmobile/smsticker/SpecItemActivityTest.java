/*
 * Tests the per-article keg list opened from a row of the main screen's list, with articles and
 * kegs added through the app's database classes and MainActivity methods. One test follows a row
 * to SpecItemActivity, recreates it while a keg's card is open, reopens the card and undoes that
 * keg; the other adds twelve kegs, passes six to untapping, and scrolls to check that reused rows
 * keep no colour.
 */
package pro.lorvatix.supermagmobile.smsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pro.lorvatix.supermagmobile.smsticker.activities.SpecItemActivity;
import pro.lorvatix.supermagmobile.smsticker.database.DbArticleRef;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;

@RunWith(RobolectricTestRunner.class)
public class SpecItemActivityTest {

    @Before
    public void device() {
        Host.prepareDevice();
    }

    @Test
    public void specRowListsTheArticleKegsAndUndoingOneDropsIt() throws Exception {
        MainActivity main = Host.launch();
        // Two articles with one barcode each, so the kegs are split between A1 and B2 by the
        // barcode inside their marks.
        assertTrue(new DbArticleRef(main.getDbHalper()).addValue("A1", "Пиво светлое", new ArrayList<>(List.of("4600000000001"))));
        assertTrue(new DbArticleRef(main.getDbHalper()).addValue("B2", "Пиво тёмное", new ArrayList<>(List.of("4600000000002"))));
        // A mark containing 23215 carries the second barcode, so the ccc keg goes to B2 and the
        // other two to A1.
        for (String mark : new String[]{"0104600000000016215aaa", "0104600000000016215bbb", "0104600000000023215ccc"})
            assertTrue(main.add_DbKeg(new SmKegInfo(new Date(), null, mark, mark.contains("23215") ? "4600000000002" : "4600000000001",
                    30000, 30000, null, null, false, null, "", "", null, false)));
        // The pint poured from aaa leaves bbb as the full keg, which the list then shows second.
        assertTrue(main.addPint(main.get_DbKega("0104600000000016215aaa"), 0.5f));
        main.onCloseCardControl(null);

        ListView spec = main.findViewById(R.id.list);
        // performItemClick needs a row view, so one built by the adapter is passed for position 0.
        spec.performItemClick(spec.getAdapter().getView(0, null, spec), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("A1", intent.getStringExtra("Article"));
        ActivityController<SpecItemActivity> screen = Robolectric.buildActivity(SpecItemActivity.class, intent).setup();
        ListView kegs = screen.get().findViewById(R.id.list);
        // Only A1's two kegs are listed; the B2 keg is left out.
        assertEquals(2, kegs.getAdapter().getCount());
        SmKegInfo full = (SmKegInfo) kegs.getAdapter().getItem(1);
        assertEquals("0104600000000016215bbb", full.Mark);

        // The keg's card, open while the screen is recreated (turned), closes; the list opens it again.
        kegs.performItemClick(kegs.getAdapter().getView(1, null, kegs), 1, 1);
        Host.idle();
        screen.recreate();
        Host.idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("custom"));
        kegs = screen.get().findViewById(R.id.list);
        kegs.performItemClick(kegs.getAdapter().getView(1, null, kegs), 1, 1);
        Host.idle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals(full.Mark, ((TextView) card.findViewById(R.id.mark_or_barcode)).getText().toString());
        card.findViewById(R.id.undoButton).performClick();
        // The alert's negative button is the one that confirms the undo here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertEquals(1, kegs.getAdapter().getCount());
        assertEquals("0104600000000016215aaa", ((SmKegInfo) kegs.getAdapter().getItem(0)).Mark);
        // The undone keg is gone from the database, not only from the list.
        assertNull(main.get_DbKega(full.Mark));
    }

    /** Rows scrolled into view reuse the rows of untapped kegs: only an untapped keg's row is coloured. */
    @Test
    public void scrolledRowsAreColouredOnlyForUntappedKegs() throws Exception {
        MainActivity main = Host.launch();
        assertTrue(new DbArticleRef(main.getDbHalper()).addValue("A1", "Пиво светлое", new ArrayList<>(List.of("4600000000001"))));
        // The list is sorted by remainder: the untapped kegs come first.
        for (int i = 1; i <= 12; i++) {
            String mark = "0104600000000016215k" + i;
            // Volumes of 1000 times i give every keg its own remainder; the first six are passed
            // to untapping.
            assertTrue(main.add_DbKeg(new SmKegInfo(new Date(), null, mark, "4600000000001", 1000 * i, 1000 * i,
                    null, null, false, null, "", "", null, false)));
            if (i <= 6)
                assertNotNull(main.untapping(mark));
        }
        SpecItemActivity item = Robolectric.buildActivity(SpecItemActivity.class,
                new Intent(main, SpecItemActivity.class).putExtra("Article", "A1")).setup().get();
        ListView kegs = item.findViewById(R.id.list);
        // The top row, an untapped keg, has a background at first.
        assertNotNull(kegs.getChildAt(0).getBackground());
        // Scrolled row by row, as a finger does, so the rows leaving the top are reused below.
        for (int i = 0; i < 12; i++)
            kegs.scrollListBy(kegs.getChildAt(0).getHeight());
        // Scrolling one row height twelve times brings the last keg, position 11, into view, so
        // the rows shown now were reused from rows that left the top.
        assertEquals(11, kegs.getLastVisiblePosition());
        for (int i = 0; i < kegs.getChildCount(); i++)
            assertNull(kegs.getChildAt(i).getBackground());
    }
}
