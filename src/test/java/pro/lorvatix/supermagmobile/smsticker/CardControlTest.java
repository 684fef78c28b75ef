/*
 * Drives MainActivity's card (R.id.card) through scans typed into editBarcode with a trailing
 * newline, button clicks and dialog answers. It covers registering a keg, pouring into bottles,
 * undo and untapping. Tests that need the server's mark check start a DataServer with the sample
 * marks file, point the app at its port, and stop it once the card has appeared; the others add
 * kegs directly with add_DbKeg. Results are checked through the card's views, the newest dialog's
 * text and the DbKegMarks, DbLog and DbArticleRef tables. main and card are set by start() and
 * must be fetched again after a recreate.
 */
package pro.lorvatix.supermagmobile.smsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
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
import org.robolectric.shadows.ShadowToneGenerator;

import pro.lorvatix.supermagmobile.smsticker.activities.ArticleRefActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.LogActivity;
import pro.lorvatix.supermagmobile.smsticker.controls.FragPageLog;
import pro.lorvatix.supermagmobile.smsticker.database.DbArticleRef;
import pro.lorvatix.supermagmobile.smsticker.database.DbKegMarks;
import pro.lorvatix.supermagmobile.smsticker.database.DbLog;
import pro.lorvatix.supermagmobile.smsticker.database.DbVolumeRef;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;
import pro.lorvatix.supermagmobile.smsticker.objects.SmLog;
import pro.lorvatix.supermagmobile.smsticker.objects.SmSpec;
import standin.DataServer;

@RunWith(RobolectricTestRunner.class)
public class CardControlTest {

    /**
     * The bottle barcode: articles are linked to it, and the article-pick request for the test
     * marks carries it.
     */
    static final String EAN = "4600000000016";
    /**
     * Every print attempt in these tests ends in this refusal, so seeing it also shows that a pour
     * was saved and reached the print step.
     */
    static final String NO_LICENCE = "Лицензия отсутствует или просрочена! Печать этикетки невозможна.";
    /**
     * Reassigned after main.recreate(), because the activity instance is replaced.
     */
    MainActivity main;
    View card;

    @Before
    public void device() throws Exception {
        Host.prepareDevice();
    }

    /** Job 3: a "not CRPT" keg: article chosen, volume and expiry typed, added; print refused, untap, undo. */
    @Test
    public void notCrptKegIsRegisteredUntappedAndUndone() throws Exception {
        // The stand-in's marks file lists this mark as unknown: the answer has no "codes".
        DataServer server = new DataServer(0, Path.of("src/test/resources/standin/marks.txt"),
                "1.0.7", new File("src/test/resources/standin/apk"));
        // Port 0 lets start() pick a free port, which Host.serverAt passes on to the app.
        Host.serverAt(server.start());
        start();
        main.getSmSettings().setIsCheckNotCRPT(true);
        // The article has no barcodes, so picking it below is what links it to the keg.
        new DbArticleRef(main.getDbHalper()).addValue("A2", "Пиво тёмное", new ArrayList<>());

        String mark = "0104600000000016215NOTCRPT1";
        scan(mark);
        // The mark check answers from a worker thread, so the test waits for the card instead of
        // idling once.
        Host.waitFor(() -> shown(R.id.is_not_crpt) && text(R.id.mark_or_barcode).equals(mark));
        assertTrue(shown(R.id.newgood) && shown(R.id.volumeNotCRPT) && !shown(R.id.addButton));
        // An unknown barcode's card keeps nothing of the keg card before it.
        main.onScan("ABC-1");
        assertTrue(!shown(R.id.newgood) && !shown(R.id.selectArticleButton) && !shown(R.id.is_not_crpt));
        scan(mark);
        Host.waitFor(() -> shown(R.id.is_not_crpt) && text(R.id.mark_or_barcode).equals(mark));
        // From here on nothing needs the server; the rest works on the local tables.
        server.stop();

        click(R.id.selectArticleButton);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // The pick request carries EAN, the barcode the card took for this mark.
        assertEquals(EAN, pick.getStringExtra("barcode"));
        ArticleRefActivity ref = Robolectric.buildActivity(ArticleRefActivity.class, pick).setup().get();
        ListView articles = ref.findViewById(R.id.list);
        // Picking the row asks a question that yes() confirms; the list then finishes with
        // RESULT_OK, which is handed to main by hand.
        articles.performItemClick(null, 0, 0);
        yes();
        assertEquals(Activity.RESULT_OK, shadowOf(ref).getResultCode());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(ref).getResultIntent());
        Host.idle();
        assertEquals("A2", text(R.id.article));
        assertEquals("Пиво тёмное", text(R.id.title));

        DbKegMarks kegs = new DbKegMarks(main.getDbHalper());
        click(R.id.addButton);
        // Empty, "0" and "." are all treated as no volume, and no keg row is stored for any of
        // them.
        assertEquals("Введите значение объёма", dialogSays());
        EditText volume = card.findViewById(R.id.volumeNotCRPT);
        volume.setText("0");
        click(R.id.addButton);
        assertEquals("Введите значение объёма", dialogSays());
        volume.setText(".");
        click(R.id.addButton);
        assertEquals("Введите значение объёма", dialogSays());
        assertNull(kegs.get_DbKega(mark));
        volume.setText("20");
        click(R.id.expireTimeC);
        click(R.id.expireTimeE);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 0 is January; the card shows the picked
        // expiry as dd.MM.yy.
        date.updateDate(2099, 0, 31);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("31.01.99", text(R.id.expireTimeE));
        click(R.id.addButton);

        SmKegInfo keg = kegs.get_DbKega(mark);
        // Litres are stored in thousandths: 20 becomes 20000, and the remainder starts equal to
        // the volume.
        assertEquals(20000, keg.Volume, 0);
        assertEquals(20000, keg.Remainder, 0);
        assertTrue(keg.IsNotCheckCRPT);
        assertEquals("2099-01-31", new SimpleDateFormat("yyyy-MM-dd").format(keg.DateExpire));
        // Only an expiry was picked, so no production date is stored.
        assertNull(keg.DateProduction);
        assertEquals("A2", keg.Article);
        assertTrue(!shown(R.id.addButton) && shown(R.id.undoButton) && shown(R.id.untapButton));

        click(R.id.printButton);
        assertEquals(NO_LICENCE, dialogSays());

        click(R.id.untapButton);
        // Untapping a keg that still has a remainder asks first, quoting the remainder in litres
        // (20000 shown as 20.0).
        assertEquals("В кеге присутствует остаток в количестве 20.0 литров. Снять кегу с крана?", dialogSays());
        yes();
        assertNotNull(kegs.get_DbKega(mark).TimeClose);
        // After untapping, only undo is left; pouring and untapping again are hidden.
        assertTrue(!shown(R.id.untapButton) && !shown(R.id.spillButton) && shown(R.id.undoButton));

        // The bottle's pour card offers neither the untapped keg nor the keg card's undo and note.
        scan(EAN);
        assertTrue(shown(R.id.kegaNotSet) && !shown(R.id.kegaSet));
        assertTrue(!shown(R.id.undoButton) && !shown(R.id.is_not_crpt));
        click(R.id.selectKegaButton);
        assertEquals("Для данного товара отсутствуют подходящие кеги", dialogSays());

        scan(mark);
        click(R.id.undoButton);
        assertEquals("Отменить постановку кега на кран?", dialogSays());
        yes();
        // Undo deletes the keg row itself, and the card closes back to the list.
        assertNull(kegs.get_DbKega(mark));
        assertTrue(!shown(R.id.mainLayout) && main.findViewById(R.id.list).getVisibility() == View.VISIBLE);
    }

    /** Job 4: pours into a scanned bottle EAN, their checks, undo from the journal, emptying and untap. */
    @Test
    public void pourIntoScannedBottleChecksUndoesAndEmptiesTheKeg() throws Exception {
        DataServer server = new DataServer(0, Path.of("src/test/resources/standin/marks.txt"),
                "1.0.7", new File("src/test/resources/standin/apk"));
        Host.serverAt(server.start());
        start();
        new DbArticleRef(main.getDbHalper()).addValue("A1", "Пиво светлое", new ArrayList<>(List.of(EAN)));
        new DbVolumeRef(main.getDbHalper()).addValue(0.5f);
        DbKegMarks kegs = new DbKegMarks(main.getDbHalper());

        // Clears the played tones, so index 0 below is the tone of the unknown barcode.
        ShadowToneGenerator.reset();
        main.onScan("ABC-1");
        assertEquals("Неизвестный штрихкод", text(R.id.errorMess));
        assertEquals(97, ShadowToneGenerator.getPlayedTones().get(0).type());
        scan(EAN);
        // A known article barcode that has no keg yet is refused on the card.
        assertEquals("Отсутствуют кеги с данным штрихкодом товара.", text(R.id.errorMess));

        String mark = "0104600000000016215KEG0001";
        scan(mark);
        Host.waitFor(() -> shown(R.id.addButton) && text(R.id.mark_or_barcode).equals(mark));
        server.stop();
        click(R.id.addButton);
        // Added as a full keg: 30000, that is 30 l.
        assertEquals(30000, kegs.get_DbKega(mark).Remainder, 0);

        scan(EAN);
        assertTrue(shown(R.id.kegaSet) && !shown(R.id.errorMessLayout));
        click(R.id.addButton);
        assertEquals("Введите значение объёма", dialogSays());
        setVolume(".");
        click(R.id.addButton);
        assertEquals("Введите значение объёма", dialogSays());
        click(R.id.selectVolumeButton);
        // Item 0 is the one volume stored above, 0.5.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("0.5", text(R.id.volumePint));
        click(R.id.selectKegaButton);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(mark, text(R.id.pintKega));
        // 31 l is more than the keg's 30000, so the keg list is empty and the add is refused with
        // both values in thousandths (31000).
        setVolume("31");
        click(R.id.selectKegaButton);
        assertEquals("Для данного товара отсутствуют подходящие кеги", dialogSays());
        click(R.id.addButton);
        assertEquals("Остаток в кеге 30000 меньше требуемого значения 31000", dialogSays());
        // A pour that the database fails to save is not printed and leaves the remainder alone.
        SQLiteDatabase db = main.getDbHalper().GetDataBase();
        // The trigger aborts every insert into STLog, so writing the pour's log fails with "disk
        // full"; the remainder must stay at 30000 and the card must stay open.
        db.execSQL("CREATE TRIGGER full BEFORE INSERT ON STLog BEGIN SELECT RAISE(ABORT, 'disk full'); END");
        setVolume("0.5");
        click(R.id.addButton);
        assertTrue(dialogSays().startsWith("disk full") && shown(R.id.mainLayout));
        // Without the trigger, the same pour goes through to the licence refusal.
        db.execSQL("DROP TRIGGER full");
        setVolume("0.5");
        click(R.id.addButton);
        assertEquals(NO_LICENCE, dialogSays());

        SmLog pour = new DbLog(main.getDbHalper()).getLog(true).get(0);
        assertEquals(0.5f, pour.Volume, 0);
        assertEquals(mark, pour.Mark);
        // 30000 − 500 = 29500, and the list's first row shows the same remainder.
        assertEquals(29500, kegs.get_DbKega(mark).Remainder, 0);
        assertTrue(!shown(R.id.mainLayout));
        ListView spec = main.findViewById(R.id.list);
        assertEquals(29500, ((SmSpec) spec.getAdapter().getItem(0)).Remainder, 0);

        // The last pour is undone from its card in the journal.
        journalCard().findViewById(R.id.undoButton).performClick();
        // Undo of a pour asks first.
        assertEquals("Отменить розлив?", dialogSays());
        yes();
        // The undone pour gives its 500 back, and the log is empty again.
        assertEquals(30000, kegs.get_DbKega(mark).Remainder, 0);
        assertTrue(new DbLog(main.getDbHalper()).getLog(false).isEmpty());

        // The whole keg is poured from its keg card; then it is empty.
        scan(mark);
        // Pouring from the keg card takes from this keg; 30 l takes the whole 30000.
        click(R.id.spillButton);
        setVolume("30");
        click(R.id.addButton);
        assertEquals(0, kegs.get_DbKega(mark).Remainder, 0);
        scan(EAN);
        // With its only keg empty, the bottle scan gets a different refusal from the no-keg one.
        assertEquals("Кег(и) с данным штрихкодом товара пустые.", text(R.id.errorMess));
        scan(mark);
        click(R.id.spillButton);
        setVolume("0.5");
        click(R.id.addButton);
        assertEquals("Кег пустой", dialogSays());

        scan(mark);
        click(R.id.untapButton);
        assertNotNull(kegs.get_DbKega(mark).TimeClose);
        assertTrue(!shown(R.id.untapButton) && !shown(R.id.spillButton));

        // A pour from a keg since untapped is not undone.
        journalCard().findViewById(R.id.undoButton).performClick();
        yes();
        // The pour came from a keg that has since been untapped, so its undo is refused and both
        // the log and the remainder stay.
        assertEquals("Ошибка отмены розлива.Кег снят с крана!", dialogSays());
        assertEquals(1, new DbLog(main.getDbHalper()).getLog(false).size());
        assertEquals(0, kegs.get_DbKega(mark).Remainder, 0);
    }

    /** Job 4: the pour from a keg card is taken from that keg, though another keg has its barcode. */
    @Test
    public void pourFromAKegCardTakesThatKeg() throws Exception {
        start();
        new DbArticleRef(main.getDbHalper()).addValue("A1", "Пиво светлое", new ArrayList<>(List.of(EAN)));
        String first = "0104600000000016215KEG0001", second = "0104600000000016215KEG0002";
        // Two full kegs with the same article and barcode; only the second one is scanned.
        for (String mark : new String[]{first, second})
            assertTrue(main.add_DbKeg(new SmKegInfo(new Date(), null, mark, EAN, 30000, 30000,
                    null, null, false, null, "A1", "Пиво светлое", null, false)));
        scan(second);
        click(R.id.spillButton);
        assertEquals(second, text(R.id.pintKega));
        setVolume("1");
        click(R.id.addButton);
        DbKegMarks kegs = new DbKegMarks(main.getDbHalper());
        // 1 l comes off the scanned keg only: 30000 − 1000 = 29000, and the other keg stays full.
        assertEquals(30000, kegs.get_DbKega(first).Remainder, 0);
        assertEquals(29000, kegs.get_DbKega(second).Remainder, 0);
    }

    /** Job 4: the volume and keg dialogs of a pour card, open while the screen is recreated (turned). */
    @Test
    public void pourDialogsCloseWhenTheScreenIsRecreated() throws Exception {
        start();
        new DbArticleRef(main.getDbHalper()).addValue("A1", "Пиво светлое", new ArrayList<>(List.of(EAN)));
        new DbVolumeRef(main.getDbHalper()).addValue(0.5f);
        String mark = "0104600000000016215KEG0001";
        assertTrue(main.add_DbKeg(new SmKegInfo(new Date(), null, mark, EAN, 30000, 30000,
                null, null, false, null, "A1", "Пиво светлое", null, false)));
        // Each button opens a dialog fragment tagged "custom"; after a recreate the fragment must
        // not come back.
        for (int button : new int[]{R.id.selectVolumeButton, R.id.selectKegaButton}) {
            scan(EAN);
            click(button);
            main.recreate();
            Host.idle();
            // recreate replaces the activity, so the current instance is taken from
            // MainActivity.getInstance and the card is looked up again.
            main = MainActivity.getInstance();
            card = main.findViewById(R.id.card);
            assertNull(main.getSupportFragmentManager().findFragmentByTag("custom"));
        }
        // After both recreations the volume dialog still opens and fills the field.
        scan(EAN);
        click(R.id.selectVolumeButton);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("0.5", text(R.id.volumePint));
    }

    void start() throws Exception {
        main = Host.launch();
        card = main.findViewById(R.id.card);
    }

    void scan(String code) {
        ((EditText) main.findViewById(R.id.editBarcode)).setText(code + "\n");
        Host.idle();
    }

    void setVolume(String litres) {
        ((EditText) card.findViewById(R.id.volumePint)).setText(litres);
    }

    void click(int id) {
        card.findViewById(id).performClick();
        // Each click is followed by Host.idle before the caller reads the card.
        Host.idle();
    }

    boolean shown(int id) {
        // isShown is false when the view or any ancestor is hidden, so a closed card reads as
        // nothing shown.
        return card.findViewById(id).isShown();
    }

    String text(int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The card of the newest pour, opened from the journal of pours as the user does. */
    Dialog journalCard() throws Exception {
        // Opens the journal with the pints button and builds LogActivity from the intent main
        // started; visible() lets its pages lay out.
        main.findViewById(R.id.pints).performClick();
        LogActivity log = Robolectric.buildActivity(LogActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().visible().get();
        // Waits until a page's list exists and holds exactly one pour, because the page may fill
        // after setup.
        Host.waitFor(() -> journal(log) != null && journal(log).getCount() == 1);
        journal(log).performItemClick(null, 0, 0);
        Host.idle();
        return ((DialogFragment) log.getSupportFragmentManager().findFragmentByTag("custom")).getDialog();
    }

    static ListView journal(LogActivity log) {
        // Returns the list of the first FragPageLog page that has a view, or null while none has
        // one yet.
        for (Fragment page : log.getSupportFragmentManager().getFragments())
            if (page instanceof FragPageLog && page.getView() != null)
                return page.getView().findViewById(R.id.list);
        return null;
    }

    static String dialogSays() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void yes() {
        // As in ArticleRefActivityTest, the confirming answer is on BUTTON_NEGATIVE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
    }

}
