/*
 * Drives the settings screen and the screens it opens under Robolectric, each test reaching
 * settings as a user would, through the main screen's options menu. The private helpers chain:
 * menu fills the activity's options menu and fires one item, follow builds whatever activity was
 * last started from its recorded intent, and click finds a preference by key in the settings
 * fragment and clicks its row. Tests then check started intents, view text, the latest alert's
 * message, files in the export folder and rows in the app's database. Two tests replace the JVM's
 * default uncaught-exception handler, which is process-wide, and put the old one back in finally
 * so later tests are unaffected.
 */
package pro.lorvatix.supermagmobile.smsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pro.lorvatix.supermagmobile.smsticker.activities.*;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import pro.lorvatix.supermagmobile.smsticker.database.DbVolumeRef;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void device() {
        Host.prepareDevice();
    }

    /** Clicks a menu item of the activity's own options menu, android:onClick wiring included. */
    private static void menu(Activity a, int id) {
        // A PopupMenu yields an empty Menu without needing an action bar; onCreateOptionsMenu
        // fills it from the activity's own menu, and performIdentifierAction runs the item with
        // the given id as a tap would.
        Menu m = new PopupMenu(a, a.getWindow().getDecorView()).getMenu();
        a.onCreateOptionsMenu(m);
        m.performIdentifierAction(id, 0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from) throws Exception {
        // Each call takes one intent off the shadow's queue of started activities, so every follow
        // must come after its own start; with nothing started the intent is null and getComponent
        // fails.
        Intent i = shadowOf(from).getNextStartedActivity();
        // The class is loaded by the name in the intent's component, so the caller's T must match
        // it or the assignment fails with a cast error; setup runs create, start and resume with
        // the intent attached.
        T a = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        Host.idle();
        return a;
    }

    private static SettingsActivity settings() throws Exception {
        // Settings is only reached through the main screen: launch it, tap its settings item, then
        // build the activity that MainActivity recorded as started.
        menu(Host.launch(), R.id.settings);
        return follow(MainActivity.getInstance());
    }

    /** Clicks the settings row with the key, as its list row does. */
    private static Preference click(SettingsActivity s, String key) {
        // The preferences live in a PreferenceFragment placed at android.R.id.content, so the
        // screen is read from that fragment and not from the activity.
        PreferenceScreen screen = ((PreferenceFragment) s.getFragmentManager().findFragmentById(android.R.id.content)).getPreferenceScreen();
        ListAdapter rows = screen.getRootAdapter();
        // The index is searched in the flattened rows the list shows, so the position handed to
        // onItemClick is the one a tap on that row would give.
        for (int i = 0; i < rows.getCount(); i++)
            if (key.equals(((Preference) rows.getItem(i)).getKey())) {
                screen.onItemClick(null, null, i, 0);
                Host.idle();
                // The preference is returned after the click and the idle, so a CheckBoxPreference
                // already shows its toggled state to the caller.
                return (Preference) rows.getItem(i);
            }
        // A key with no row fails the test, carrying the key as the message.
        throw new AssertionError(key);
    }

    private static String lastMessage() {
        // Reads the most recently created alert dialog, so each check must come right after the
        // action whose dialog it expects.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The platform's handler, there when the app's start puts its own in front: what reaches it. */
    private static List<Throwable> platformHandlerAtStart(Activity a) {
        // A copy-on-write list, because the handler is called on worker threads while the test
        // thread reads the size.
        List<Throwable> reached = new CopyOnWriteArrayList<>();
        // The recording handler is installed before Application.onCreate runs again, so the
        // handler the app puts in front finds this one as the default and anything it passes on
        // lands in the list.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> reached.add(e));
        a.getApplication().onCreate();
        return reached;
    }

    /** Crashes a worker thread; returns what the crash's handling threw in turn, or null. */
    private static Throwable crashWorker(RuntimeException e) throws InterruptedException {
        // A one-element array lets the group's override hand its result to the test thread; join
        // orders that write before the read.
        Throwable[] thrown = new Throwable[1];
        ThreadGroup workers = new ThreadGroup("workers") {
            @Override
            public void uncaughtException(Thread t, Throwable crash) {
                try {
                    // ThreadGroup's own uncaughtException forwards the crash up to the default
                    // handler, so wrapping the super call in a try catches anything the installed
                    // handlers throw back.
                    super.uncaughtException(t, crash);
                } catch (Throwable x) {
                    thrown[0] = x;
                }
            }
        };
        Thread worker = new Thread(workers, () -> {
            throw e;
        });
        worker.start();
        // Waits up to five seconds; if the worker is still running then, thrown[0] is read as it
        // stands, null unless already set.
        worker.join(5000);
        return thrown[0];
    }

    @Test
    public void settingsItemsOpenTheirScreensAndAboutShowsVersionsAndLink() throws Exception {
        // The screen as the system brings it back after a rotation or a restored process.
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, settings().getIntent()).setup().recreate().get();
        Host.idle();
        // Each pair is a preference key and the activity its row must start; the server address
        // key comes from a string resource, not a literal.
        Object[][] items = {{"deviceInfo", DeviceInfoActivity.class}, {"prinerInfo", PrintActivity.class},
                {"valueRefInfo", ValueRefActivity.class}, {"articleRefInfo", ArticleRefActivity.class},
                {"measureInfo", MeasureSettingsActivity.class}, {"filesInfo", FilesInfoActivity.class},
                {"logInfo", ProgLogActivity.class}, {"maintanceInfo", MaintanceSettingsActivity.class},
                {"refreshInfo", RefreshActivity.class},
                {s.getString(R.string.key_serverAddress), HttpAddressActivity.class}};
        for (Object[] item : items) {
            click(s, (String) item[0]);
            // The start is taken off the queue right after each click, so the next iteration sees
            // only its own row's intent.
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        }

        // The server version is set before About opens, giving the shown text a known value,
        // 2.4.1, to match.
        s.getSmSettings().setServerVersion("2.4.1");
        menu(s, R.id.about);
        AboutActivity about = follow(s);
        TextView view = about.findViewById(R.id.textView);
        // The About text can arrive after the screen is built, so this polls up to 100 times with
        // 50 ms sleeps, about five seconds, idling each round and stopping once any text appears.
        for (int i = 0; i < 100 && view.getText().length() == 0; i++) {
            Thread.sleep(50);
            Host.idle();
        }
        String shown = view.getText().toString();
        assertTrue(shown, shown.startsWith("СуперМаг Стикер.\n\nВерсия приложения 1.0.190.114.\nВерсия сервера 2.4.1."));
        Spanned spanned = (Spanned) view.getText();
        // The first URLSpan in the text must point to the web address, and the text it covers is
        // the quoted name.
        URLSpan link = spanned.getSpans(0, shown.length(), URLSpan.class)[0];
        assertEquals("http://www.vendor.example", link.getURL());
        assertEquals("«ООО Вендор Тест»", shown.substring(spanned.getSpanStart(link), spanned.getSpanEnd(link)));

        menu(about, R.id.settings);
        // The settings item on About opens the system's app details page for this package, not the
        // app's own settings.
        Intent details = shadowOf(about).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + about.getPackageName(), details.getDataString());
    }

    @Test
    public void measureChecksAreStoredAndReadBack() throws Exception {
        SettingsActivity s = settings();
        click(s, "measureInfo");
        Intent open = shadowOf(s).getNextStartedActivity();
        MeasureSettingsActivity m = Robolectric.buildActivity(MeasureSettingsActivity.class, open).setup().get();
        // The three check boxes with their expected starting states; each is clicked once, so the
        // stored flags must all be flipped.
        int[] ids = {R.id.checkExpire, R.id.notPrint, R.id.notCRPT};
        boolean[] before = {true, false, false};
        for (int i = 0; i < 3; i++) {
            CheckBox box = m.findViewById(ids[i]);
            assertEquals(before[i], box.isChecked());
            box.performClick();
        }
        SmSettings st = m.getSmSettings();
        // The flags read back in the same order, true false false flipped to false true true.
        assertEquals("[false, true, true]", Arrays.toString(new boolean[]{st.getIsCheckExpireDate(), st.getIsCheckNotPrint(), st.getIsCheckNotCRPT()}));
        m.finish();

        // A fresh activity from the same intent shows the flipped states, so they were read back
        // from storage and not kept by the first instance.
        m = Robolectric.buildActivity(MeasureSettingsActivity.class, open).setup().get();
        for (int i = 0; i < 3; i++)
            assertEquals(!before[i], ((CheckBox) m.findViewById(ids[i])).isChecked());
    }

    @Test
    public void filesInfoShowsTheHelp() throws Exception {
        SettingsActivity s = settings();
        click(s, "filesInfo");
        FilesInfoActivity f = follow(s);
        // Only fixed anchors of the help are matched: the folder and encoding note, the heading,
        // the starts of two file entries and the end of the last.
        assertTrue(text(f, R.id.text1).contains("\"Downloads\\SmSticker\". Все файлы должны иметь кодировку UTF-8."));
        assertEquals(" Описание файлов:", text(f, R.id.text11));
        assertTrue(text(f, R.id.text12).startsWith(" kega.slb - файл шаблона этикетки"));
        assertTrue(text(f, R.id.text13).startsWith(" bottle.slb - файл шаблона этикетки"));
        assertTrue(text(f, R.id.text14).endsWith("пунктом выпадающего меню \"Загрузка из файла\"."));
    }

    /** Scans a bottle EAN on the main screen and returns what its card says. */
    private static String scanBottle() {
        // Puts the barcode with a trailing newline into the main screen's field, idles, and
        // returns errorMess; the copy test uses it to show the main screen still answers from its
        // database.
        MainActivity main = MainActivity.getInstance();
        ((TextView) main.findViewById(R.id.editBarcode)).setText("4600000000001\n");
        Host.idle();
        return text(main, R.id.errorMess);
    }

    @Test
    public void databaseCopyLandsInTheExportFolderOrSaysItFailedAndTheAppGoesOn() throws Exception {
        SettingsActivity s = settings();
        // The no-kegs answer needs a working database, so it is checked before the copies, after
        // the failed one and after the successful one.
        String noKegs = "Отсутствуют кеги с данным штрихкодом товара.";
        assertEquals(noKegs, scanBottle());
        File out = new File(ServiceFunc.GetPathOut(), "SmSticker.db");
        File db = new File(s.getApplicationInfo().dataDir, "databases/SmSticker.db");
        // Whatever Host.openOn reports for the live database file is kept, and must be the same
        // after the failed copy.
        long held = Host.openOn(db);
        assertTrue(out.mkdir()); // a folder in the way: the copy can't be written
        click(s, "dataBaseCopy");
        assertEquals("Ошибка копирования базы данных.", lastMessage());
        assertEquals(held, Host.openOn(db));
        assertEquals(noKegs, scanBottle());

        assertTrue(out.delete());
        // One row added to STVolumeRef gives the copy a known count to check.
        new DbVolumeRef(MainActivity.getInstance().getDbHalper()).addValue(0.75f);
        click(s, "dataBaseCopy");
        assertEquals("База данных успешно скопированна.", lastMessage());
        assertEquals(noKegs, scanBottle());
        assertTrue(out.isFile());
        // Equal lengths show the whole file was written; the query then shows the copy opens as a
        // database and holds the added row.
        assertEquals(db.length(), out.length());
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(out.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        android.database.Cursor c = copy.rawQuery("SELECT COUNT(*) FROM STVolumeRef", null);
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        c.close();
        copy.close();
    }

    @Test
    public void programLogShowsTheLogFileScrolledToItsEnd() throws Exception {
        SettingsActivity s = settings();
        // A header line plus 80 numbered lines make the log taller than the screen, so the scroll
        // position can be checked.
        StringBuilder lines = new StringBuilder("log-test");
        for (int i = 1; i <= 80; i++)
            lines.append("\nline ").append(i);
        MainActivity.getInstance().getLog().append(lines.toString());
        click(s, "logInfo");
        ProgLogActivity log = follow(s);
        Host.idle();
        String shown = text(log, R.id.text1);
        // The shown log has the version, then the appended text line by line, and ends with the
        // last line and a newline.
        assertTrue(shown, shown.contains(" 1.0.190.114\nlog-test\nline 1\n"));
        assertTrue(shown.endsWith("line 80\n"));
        ScrollView scroll = log.findViewById(R.id.SCROLLER_ID);
        // A positive scrollY shows the view moved down toward the end instead of staying at the
        // top.
        assertTrue(scroll.getScrollY() > 0);
    }

    @Test
    public void cameraCheckBoxHidesAndShowsTheCameraButtonAtOnceAndAfterRestart() throws Exception {
        SettingsActivity s = settings();
        String key = s.getString(R.string.key_cameraScan);
        View camera = MainActivity.getInstance().findViewById(R.id.scanCamera);
        assertEquals(View.VISIBLE, camera.getVisibility());
        // The first click unchecks the preference, and the main screen's camera button is gone at
        // once, with no restart.
        assertFalse(((CheckBoxPreference) click(s, key)).isChecked());
        assertEquals(View.GONE, camera.getVisibility());

        MainActivity.getInstance().finish();
        // Finishing and relaunching the main screen shows the choice was stored, not only applied
        // to the open view.
        assertEquals(View.GONE, Host.launch().findViewById(R.id.scanCamera).getVisibility());
        // A new settings screen is built from the relaunched main screen; its click checks the box
        // again and the button returns.
        s = settings();
        assertTrue(((CheckBoxPreference) click(s, key)).isChecked());
        assertEquals(View.VISIBLE, MainActivity.getInstance().findViewById(R.id.scanCamera).getVisibility());
    }

    /** Picks the date in the maintenance screen, deletes with "yes" and returns the marks left in both tables. */
    private static String deleteUpTo(MaintanceSettingsActivity m, int year, int month, int day, String question) {
        m.findViewById(R.id.date_ctrl).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is June: 2024, 5, 1 is shown later as
        // 1.06.24.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        m.findViewById(R.id.btInputLic).performClick();
        assertEquals(question, lastMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "yes"
        Host.idle();
        assertEquals("Данные удалены!", lastMessage());
        StringBuilder left = new StringBuilder();
        for (String table : new String[]{"STKegMarks", "STLog"}) {
            // Marks from STKegMarks and then from STLog, each table sorted and every mark followed
            // by a space, e.g. M3 M4 M3 M4 when two kegs remain in both.
            android.database.Cursor c = MainActivity.getInstance().getDbHalper().GetDataBase().rawQuery("SELECT Mark FROM " + table + " ORDER BY Mark", null);
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
                left.append(c.getString(0)).append(' ');
            c.close();
        }
        return left.toString();
    }

    @Test
    public void maintenanceDeletesBeforeTheChosenDateOrOnlyUntappedKegs() throws Exception {
        SettingsActivity s = settings();
        SQLiteDatabase db = MainActivity.getInstance().getDbHalper().GetDataBase();
        // M2 and M4 are still on tap.
        String[][] kegs = {{"M1", "2024-01-10 10:00:00", "2024-01-10 10:30:00"}, {"M2", "2024-05-31 18:00:00", null},
                {"M3", "2024-06-02 09:00:00", "2024-06-02 09:30:00"}, {"M4", "2024-06-03 09:00:00", null}};
        for (String[] k : kegs) {
            // Each keg gets a row in STKegMarks with its add and close times and a bottling row in
            // STLog ten minutes after adding, e.g. 2024-01-10 10:10:00, so both tables hold the
            // same four marks.
            db.execSQL("INSERT INTO STKegMarks (TimeAdd, TimeClose, Mark, Barcode, Volume, Remainder) VALUES (?, ?, ?, 'B', 30000, 29500)",
                    new Object[]{k[1], k[2], k[0]});
            db.execSQL("INSERT INTO STLog (TimeBottling, Barcode, Mark, Volume) VALUES (?, '4600000000001', ?, 0.5)",
                    new Object[]{k[1].replace(":00:00", ":10:00"), k[0]});
        }

        click(s, "maintanceInfo");
        MaintanceSettingsActivity m = follow(s);
        // A cut at 1 June removes M1 and M2, both added earlier, from both tables, M2 even though
        // it is still on tap; M3 and M4 remain.
        assertEquals("M3 M4 M3 M4 ", deleteUpTo(m, 2024, 5, 1,
                "Удалить все данные из журнала розлива и журнала кег с датой добавления записи ранее 1.06.24 ?"));
        assertEquals("1.06.24", text(m, R.id.date_ctrl));

        // With radio_all chosen the date no longer limits the delete: kegs with a close time go,
        // so M3 is removed while M4, with none, stays in both tables.
        m.findViewById(R.id.radio_all).performClick();
        assertEquals("M4 M4 ", deleteUpTo(m, 2024, 11, 31,
                "Удалить все данные из журнала розлива и журнала кег для кег снятых с крана "));
    }

    @Test
    public void programLogWithoutItsFolderSaysSoAndACrashStillReachesThePlatform() throws Exception {
        SettingsActivity s = settings();
        // Kept so finally can restore it, because the default handler is shared by the whole
        // process.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            List<Throwable> reached = platformHandlerAtStart(s);
            File folder = new File(ServiceFunc.GetPathOut());
            // The folder's files are deleted one by one since File.delete removes only an empty
            // folder.
            for (File f : folder.listFiles())
                assertTrue(f.delete());
            assertTrue(folder.delete());
            click(s, "logInfo");
            ProgLogActivity log = follow(s);
            assertEquals("", text(log, R.id.text1));
            // The log screen shows no text, and an alert explains that the log file could not be
            // created.
            assertTrue(lastMessage().startsWith("Невозможно создать Log-файл"));

            // The log's own message can't be shown on the worker, but the crash goes on.
            crashWorker(new IllegalStateException("crash-on-worker"));
            // A count of one shows the crash still reached the handler that was default before the
            // app's start.
            assertEquals(1, reached.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void uncaughtExceptionOnAThreadIsLoggedPassedOnAndTheLogRollsAtItsLimit() throws Exception {
        MainActivity main = Host.launch();
        // The log file is taken before the handlers change and read after they are restored.
        File log01 = main.getLog().getLogFile();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            List<Throwable> reached = platformHandlerAtStart(main);
            // Null means the handling threw nothing back into the thread group; a second crash
            // with no message takes the same path.
            assertEquals(null, crashWorker(new IllegalStateException("crash-on-worker")));
            assertEquals(null, crashWorker(new IllegalStateException()));
            assertEquals(2, reached.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        String logged = new String(Files.readAllBytes(log01.toPath()));
        assertTrue(logged.contains(" 1.0.190.114\ncrash-on-worker\n"));
        // An exception with no message is logged as null after the version line.
        assertTrue(logged.contains(" 1.0.190.114\nnull\n"));

        // 90001 characters take the log past its limit, so the next append rolls it: the old
        // content moves to SmErrorLog02.txt and log01 starts again with only the new text.
        main.getLog().append("x".repeat(90001));
        main.getLog().append("after-roll");
        File log02 = new File(log01.getParentFile(), "SmErrorLog02.txt");
        assertTrue(new String(Files.readAllBytes(log02.toPath())).contains("crash-on-worker"));
        String fresh = new String(Files.readAllBytes(log01.toPath()));
        assertTrue(fresh.contains("after-roll"));
        assertFalse(fresh.contains("crash-on-worker"));
    }
}
