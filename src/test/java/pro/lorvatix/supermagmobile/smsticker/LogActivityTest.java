/*
 * Checks the journal screen's kegs and pours tabs. A fixture adds one article, two kegs of 30000
 * under its EAN, and three pours. page() clicks a main-screen button, builds LogActivity from the
 * started intent, checks the tab the pager opened on and returns that tab's list. The first test
 * opens a keg card and a pour card, undoes that pour, and then checks list and journal counts, keg
 * remainders and the main screen's list after the result comes back. The second test checks an
 * empty pours tab and that DbLog.getLog leaves no cursor open.
 */
package pro.lorvatix.supermagmobile.smsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pro.lorvatix.supermagmobile.smsticker.activities.LogActivity;
import pro.lorvatix.supermagmobile.smsticker.controls.FragPageAdapter;
import pro.lorvatix.supermagmobile.smsticker.database.DbArticleRef;
import pro.lorvatix.supermagmobile.smsticker.database.DbLog;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;
import pro.lorvatix.supermagmobile.smsticker.objects.SmLog;
import pro.lorvatix.supermagmobile.smsticker.objects.SmSpec;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

    /**
     * The EAN ties both kegs to article A1, and the two marks keep the kegs apart for get_DbKega.
     */
    private static final String EAN = "4600000000001", MARK1 = "0104600000000016215aaa", MARK2 = "0104600000000016215bbb";

    @Before
    public void device() {
        Host.prepareDevice();
    }

    private static MainActivity mainWithKegsAndPours() throws Exception {
        MainActivity main = Host.launch();
        assertTrue(new DbArticleRef(main.getDbHalper()).addValue("A1", "Пиво светлое", new ArrayList<>(List.of(EAN))));
        for (String mark : new String[]{MARK1, MARK2})
            assertTrue(main.add_DbKeg(new SmKegInfo(new Date(), null, mark, EAN, 30000, 30000,
                    null, null, false, null, "A1", "Пиво светлое", null, false)));
        // Pours of 0.5 and 0.3 from MARK1 and 0.4 from MARK2 make 1.2 in all. At 1000 units per
        // litre, the remainders sum to 60000 - 1200 = 58800.
        assertTrue(main.addPint(main.get_DbKega(MARK1), 0.5f));
        assertTrue(main.addPint(main.get_DbKega(MARK1), 0.3f));
        assertTrue(main.addPint(main.get_DbKega(MARK2), 0.4f));
        return main;
    }

    private static ListView page(MainActivity main, int button, int tab) {
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LogActivity.class.getName(), intent.getComponent().getClassName());
        LogActivity log = Robolectric.buildActivity(LogActivity.class, intent).setup().get();
        Host.idle();
        ViewPager2 pager = log.findViewById(R.id.pager);
        // Each button opens the pager on its own tab: kegs on 0, pints on 1.
        assertEquals(tab, pager.getCurrentItem());
        // The tab fragment's view exists only after setup() and the idle above have run.
        return ((FragPageAdapter) pager.getAdapter()).getFragment(tab).getView().findViewById(R.id.list);
    }

    private static Dialog open(ListView list, int row) {
        // A fresh row view from the adapter is passed with the row as both position and id, as a
        // tap on that row delivers them.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Host.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void kegsAndPoursTabsListTheJournalAndUndoAPour() throws Exception {
        MainActivity main = mainWithKegsAndPours();

        ListView kegs = page(main, R.id.kegs, 0);
        assertEquals(2, kegs.getAdapter().getCount());
        // The card is compared with whatever row 1 holds, so the test does not depend on the
        // list's sort order.
        SmKegInfo keg = (SmKegInfo) kegs.getAdapter().getItem(1);
        Dialog card = open(kegs, 1);
        assertEquals(keg.Mark, ((TextView) card.findViewById(R.id.mark_or_barcode)).getText().toString());

        ListView pours = page(main, R.id.pints, 1);
        assertEquals(3, pours.getAdapter().getCount());
        SmLog pour = (SmLog) pours.getAdapter().getItem(2);
        card = open(pours, 2);
        assertEquals(pour.Mark, ((TextView) card.findViewById(R.id.pintKega)).getText().toString());
        assertEquals(pour.Volume, Float.parseFloat(((TextView) card.findViewById(R.id.volumePint)).getText().toString()), 0.001);

        card.findViewById(R.id.undoButton).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Отменить розлив?", shadowOf(ask).getMessage().toString());
        // The undo runs on the alert's negative button, as the counts that follow show.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertEquals(2, pours.getAdapter().getCount());
        assertEquals(2, new DbLog(main.getDbHalper()).getLog(false).size());
        // The undone pour's volume goes back to its keg. If it was the 0.4 pour, the total is
        // 58800 + 400 = 59200.
        float left = 58800 + pour.Volume * 1000;
        assertEquals(left, main.get_DbKega(MARK1).Remainder + main.get_DbKega(MARK2).Remainder, 0.01);

        // Returning from LogActivity with pageIndex 1 makes the main screen refresh its list. Its
        // first row totals both kegs of the article, so it shows the same restored sum.
        shadowOf(main).receiveResult(new Intent(main, LogActivity.class).putExtra("pageIndex", 1), Activity.RESULT_CANCELED, null);
        ListView spec = main.findViewById(R.id.list);
        assertEquals(left, ((SmSpec) spec.getAdapter().getItem(0)).Remainder, 0.01);
    }

    @Test
    public void emptyPoursTabListsNothingAndLeavesNoCursorOpen() throws Exception {
        // Without the fixture the journal has no pours, so this is the empty case.
        ListView pours = page(Host.launch(), R.id.pints, 1);
        assertEquals(0, pours.getAdapter().getCount());
        // leftOpen looks through Robolectric's CloseGuard records for a frame in DbLog.getLog.
        // Finding one means a cursor opened there was never closed.
        assertFalse(Host.leftOpen("DbLog.getLog"));
    }
}
