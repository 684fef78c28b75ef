/*
 * Tests the server address screen against a DataServer on a free local port. Before each test the
 * server starts, the host is prepared, the app is launched so its settings exist, and the address
 * screen is built directly without an intent. ok() fires the screen's menu item. test() presses
 * the check button and waits for the worker's answer. One test toggles the prefix, checks a live
 * server and saves. The other checks a stopped server and an empty host, neither of which may be
 * saved.
 */
package pro.lorvatix.supermagmobile.smsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import java.io.File;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pro.lorvatix.supermagmobile.smsticker.activities.HttpAddressActivity;
import standin.DataServer;

@RunWith(RobolectricTestRunner.class)
public class HttpAddressActivityTest {

    private DataServer server;
    private String port;
    private MainActivity main;
    private HttpAddressActivity screen;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server pick a free port. start() returns the port it took, kept as text
        // for the port field.
        server = new DataServer(0, Path.of("src/test/resources/standin/marks.txt"), "1.0.7", new File("."));
        port = String.valueOf(server.start());
        Host.prepareDevice();
        main = Host.launch();
        screen = Robolectric.buildActivity(HttpAddressActivity.class).setup().get();
    }

    @After
    public void stop() {
        // The server is stopped after each test so its port and threads do not reach the next one.
        server.stop();
    }

    private TextView view(int id) {
        return screen.findViewById(id);
    }

    private void ok() {
        // The screen's own options menu is inflated into a fresh MenuBuilder, and the ok item is
        // fired by id, as a tap on it would.
        MenuBuilder menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(R.id.ok, 0);
    }

    private String test() throws InterruptedException {
        view(R.id.btTest).performClick();
        // The button is disabled while the check runs, so waiting until it is enabled and the
        // result is non-empty means the worker is done. waitFor fails after 100 rounds of 50 ms.
        Host.waitFor(() -> view(R.id.btTest).isEnabled() && !view(R.id.tvResult).getText().toString().isEmpty());
        return view(R.id.tvResult).getText().toString();
    }

    @Test
    public void prefixToggleTestAndOkSaveTheServerAddress() throws Exception {
        assertEquals("localhost", view(R.id.etHttpAddressValue).getText().toString());
        view(R.id.tvTitle).performClick();
        assertEquals("https://", view(R.id.tvTitle).getText().toString());
        assertEquals(View.GONE, view(R.id.etPortValue).getVisibility());
        view(R.id.tvTitle).performClick();
        assertEquals("http://", view(R.id.tvTitle).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.etPortValue).getVisibility());

        view(R.id.etPortValue).setText(port);
        assertEquals("Соединение установлено.\nВерсия сервера: 1.0.7", test());
        // After a success, tapping the result opens nothing. After a failure, it opens a report
        // screen, as the second test shows.
        view(R.id.tvResult).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        ok();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("http://localhost:" + port, main.getSmSettings().getFullHttpAddress());
    }

    @Test
    public void emptyIpIsRefusedAndAStoppedServerShowsItsError() throws Exception {
        view(R.id.etPortValue).setText(port);
        // The server is stopped after its port is in the field, so the check reaches a closed port
        // and gets "Connection refused".
        server.stop();
        assertEquals("Connection refused", test());
        view(R.id.tvResult).performClick();
        String report = shadowOf(screen).getNextStartedActivity().getStringExtra("RESPONSE");
        assertTrue(report, report.contains("java.net.ConnectException: Connection refused"));

        view(R.id.etHttpAddressValue).setText("");
        // An empty host is refused before any connection is tried.
        assertEquals("Не задан адрес сервера.", test());
        ok();
        assertFalse(screen.isFinishing());
        // The screen stays open and the saved address keeps its starting value, with no port. The
        // port typed earlier was not saved either.
        assertEquals("http://localhost", main.getSmSettings().getFullHttpAddress());
    }
}
