/*
 * Robolectric tests of the update screen. open() starts a DataServer that serves the given folder
 * of distributives, launches the app and builds RefreshActivity, returning its list of offered
 * files. One test expects the single newer file to be offered, downloaded into the app's output
 * folder and handed to the package installer through a content URI. The other expects only older
 * files to leave the list empty, and a stopped server to show a read error.
 */
package pro.lorvatix.supermagmobile.smsticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pro.lorvatix.supermagmobile.smsticker.activities.RefreshActivity;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import standin.DataServer;

@RunWith(RobolectricTestRunner.class)
public class RefreshActivityTest {

    @Rule
    public TemporaryFolder older = new TemporaryFolder();
    private DataServer server;
    private RefreshActivity screen;

    @Before
    public void device() throws Exception {
        Host.prepareDevice();
    }

    /**
     * server is set only in open(), so every test must call open() or this stop would fail on
     * null.
     */
    @After
    public void stop() {
        server.stop();
    }

    /** Starts the stand-in serving the folder, the app, then the update screen as the settings open it. */
    private ListView open(File apkFolder) throws Exception {
        server = new DataServer(0, Path.of("src/test/resources/standin/marks.txt"), "1.0.7", apkFolder);
        Host.serverAt(server.start());
        Host.launch();
        screen = Robolectric.buildActivity(RefreshActivity.class).setup().get();
        return screen.findViewById(R.id.list);
    }

    private <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void newestDistributiveIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        ListView list = open(new File("src/test/resources/standin/apk"));
        // The list is filled in the background, so the test waits for its one entry.
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("SmSticker_1.0.200.1.apk", list.getAdapter().getItem(0));

        // Robolectric lays out no list rows by itself; populateItems creates them so that
        // getChildAt(0) exists.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.operButton).performClick();
        // peek leaves the intent queued, so the next line still receives it.
        Host.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("pro.lorvatix.supermagmobile.smsticker.provider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/SMSticker/SmSticker_1.0.200.1.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded copy must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(Path.of("src/test/resources/standin/apk/SmSticker_1.0.200.1.apk")),
                Files.readAllBytes(Path.of(ServiceFunc.GetPathOut(), "SmSticker_1.0.200.1.apk")));
    }

    @Test
    public void onlyOlderFilesSayTheNewestIsInstalledAndAStoppedServerShowsTheError() throws Exception {
        older.newFile("SmSticker_1.0.190.114.apk");
        older.newFile("SmSticker_1.0.9.999.apk");
        ListView list = open(older.getRoot());
        Host.waitFor(() -> view(R.id.info).getVisibility() == View.VISIBLE);
        assertEquals("Установлена последняя версия программы", ((TextView) view(R.id.info)).getText().toString());
        assertEquals(0, list.getAdapter().getCount());

        server.stop();
        view(R.id.btRefreshDistrArray).performClick();
        Host.waitFor(() -> view(R.id.errorMessLayout).getVisibility() == View.VISIBLE);
        assertEquals("Ошибка чтения списка дистрибутивов с сервера. Connection refused", ((TextView) view(R.id.errorMess)).getText().toString());
    }
}
