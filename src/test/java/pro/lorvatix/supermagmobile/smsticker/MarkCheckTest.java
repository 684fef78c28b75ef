/*
 * Robolectric tests of checking a keg mark against a local DataServer fed from marks.txt. Before
 * each test the server starts on a free port, the app is pointed at it and the main screen is
 * launched, and after each test the server stops. scan() types a mark the way a scanner sends it,
 * waits until the screen shows that mark and returns the error text. The tests then read the card,
 * the error text, the opened report and the tones played.
 */
package pro.lorvatix.supermagmobile.smsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

import pro.lorvatix.supermagmobile.smsticker.activities.ResponseActivity;
import standin.DataServer;

@RunWith(RobolectricTestRunner.class)
public class MarkCheckTest {

    /**
     * Tests append one digit to pick a record. 1 is a valid keg, 2 expired, 3 sold, 9 unknown and
     * 8 a mark the server can't confirm.
     */
    private static final String MARK = "0104600000000016215KEG000";
    private DataServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port, and start() returns that port, which serverAt
        // hands to the app.
        server = new DataServer(0, Path.of("src/test/resources/standin/marks.txt"), "1.0.7", new File("."));
        Host.prepareDevice();
        Host.serverAt(server.start());
        main = Host.launch();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Lifecycle keeps the Application of the JVM's first test in a static factory that builds the view models. */
    /** Puts the mark in the field as a scanner sends it (GS, crypto tail, newline) and waits for its card. */
    private String scan(String mark) throws InterruptedException {
        ((EditText) main.findViewById(R.id.editBarcode)).setText(mark + "\u001d93abcd\n");
        TextView shown = main.findViewById(R.id.mark_or_barcode);
        // The card is loaded asynchronously, so the scan waits, checking only the start of the
        // shown text.
        Host.waitFor(() -> shown.getText().toString().startsWith(mark));
        return text(R.id.errorMess);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void knownMarkShowsItsCardWithDatesAndVolume() throws Exception {
        scan(MARK + "1");
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.errorMessLayout).getVisibility());
        assertEquals("30 из 30", text(R.id.volumeProgress));
        assertEquals("01.06.99", text(R.id.expireTime));
        assertEquals("01.12.26", text(R.id.productionTime));
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        assertFalse(Host.leftOpen("DbKegMarks.get_DbKega"));
    }

    @Test
    public void expiredSoldUnknownMarksAndAStoppedServerShowErrors() throws Exception {
        assertEquals("Товар просрочен.\nГоден до: 10.06.2020", scan(MARK + "2"));
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(97, ShadowToneGenerator.getPlayedTones().get(0).type());
        assertEquals("Товар уже продан.", scan(MARK + "3"));
        assertEquals("Ошибка 10 (КМ не найден в ГИС МТ)\nКМ не найден", scan(MARK + "9"));

        main.findViewById(R.id.errorMess).performClick();
        Intent response = shadowOf(main).getNextStartedActivity();
        // Robolectric only records started intents, so the response screen is built from the
        // captured one to read the JSON it shows.
        TextView json = Robolectric.buildActivity(ResponseActivity.class, response).setup().get().findViewById(R.id.textView);
        assertTrue(json.getText().toString().contains("\"errorCode\": 10"));

        // With the server gone the next scan fails to connect, and the error text begins with the
        // exception's class name.
        server.stop();
        assertTrue(scan(MARK + "1").startsWith("java.net.ConnectException"));
        // Tapping the error opens its report.
        main.findViewById(R.id.errorMess).performClick();
        String report = shadowOf(main).getNextStartedActivity().getStringExtra("RESPONSE");
        assertTrue(report, report.contains("Сервер http://localhost:") && report.contains("java.net.ConnectException"));
        assertEquals(View.GONE, main.findViewById(R.id.volumeNotCRPT).getVisibility());

        // With "not CRPT" measurement on, a mark the server can't confirm still opens a keg card with manual volume and dates.
        main.getSmSettings().setIsCheckNotCRPT(true);
        scan(MARK + "8");
        assertEquals(View.VISIBLE, main.findViewById(R.id.is_not_crpt).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.volumeNotCRPT).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.expireTimeC).getVisibility());
        // The tones come to one per failed or unconfirmed scan: the expired, sold, unknown,
        // unreachable and not-CRPT marks make five.
        assertEquals(5, ShadowToneGenerator.getPlayedTones().size());
    }
}
