/*
 * Robolectric tests of the main screen. The first test checks the launched screen against the
 * static instance and its start state. It then stores an article reference and a keg that share
 * one barcode, closes the keg card, and expects the spec list to hold one row for that article. It
 * also expects leaving the screen to release one tone generator. The second test feeds two
 * newline-ended codes into the barcode field.
 */
package pro.lorvatix.supermagmobile.smsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pro.lorvatix.supermagmobile.smsticker.database.DbArticleRef;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;
import pro.lorvatix.supermagmobile.smsticker.objects.SmSpec;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before each test, so every test launches only after Host.prepareDevice.
     */
    @Before
    public void device() {
        Host.prepareDevice();
    }

    @Test
    @Config(shadows = Host.Tones.class)
    public void startShowsDemoModeAndTheSpecOfKegsOnTap() throws Exception {
        MainActivity main = Host.launch();
        assertSame(main, MainActivity.getInstance());
        assertTrue(main.getApplication() instanceof SmApplication);
        assertEquals("деморежим - без печати этикеток", main.getSupportActionBar().getSubtitle().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.scanCamera).getVisibility());

        SmKegInfo keg = new SmKegInfo(new Date(), null, "0104600000000016215abc", "4600000000001", 30000, 30000,
                null, null, false, null, "A1", "Пиво светлое", null, false);
        // The reference gives article A1 the same barcode the keg carries, and addValue must
        // report success for the spec row to appear.
        assertTrue(new DbArticleRef(main.getDbHalper()).addValue("A1", "Пиво светлое", new ArrayList<>(List.of("4600000000001"))));
        assertTrue(main.add_DbKeg(keg));
        main.onCloseCardControl(keg);
        ListView spec = main.findViewById(R.id.list);
        assertEquals(1, spec.getAdapter().getCount());
        assertEquals("A1", ((SmSpec) spec.getAdapter().getItem(0)).Article);

        // Back ends the main screen, and its model lets its tone generator go.
        int released = Host.Tones.released;
        Host.back(main);
        assertEquals(released + 1, Host.Tones.released);
    }

    /** Job 2: a scanner keys each code into the barcode field and ends it with a newline. */
    @Test
    public void scannedCodesAreLookedUpOneByOne() throws Exception {
        MainActivity main = Host.launch();
        EditText field = main.findViewById(R.id.editBarcode);
        field.append("4600000000001\n");
        field.append("4600000000016\n");
        // Only the second code is shown, because each newline ends one lookup and the field is
        // emptied after it.
        assertEquals("4600000000016", ((TextView) main.findViewById(R.id.mark_or_barcode)).getText().toString());
        assertEquals("", field.getText().toString());
    }
}
