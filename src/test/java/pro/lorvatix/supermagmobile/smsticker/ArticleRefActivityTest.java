/*
 * Drives the article reference screens through Robolectric as a user would: the list screen
 * ArticleRefActivity, the add/edit screen AddArticleActivity it starts for a result, and that
 * screen's barcode dialog. Static helpers click, type and read views, then call Host.idle before
 * anything is checked. The add screen is built separately with Robolectric.buildActivity, so its
 * result is handed back to the list by hand through receiveResult with the original request
 * Intent. Each test checks both what the screens show and the stored book, read back with
 * DbArticleRef.GetValues.
 */
package pro.lorvatix.supermagmobile.smsticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pro.lorvatix.supermagmobile.smsticker.activities.AddArticleActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.ArticleRefActivity;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import pro.lorvatix.supermagmobile.smsticker.database.DbArticleRef;

/**
 * Host.Tones is installed as a shadow; its released counter is read by the tone checks below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Tones.class)
public class ArticleRefActivityTest {

    /**
     * The file that the list's load and save menu items read and write; tests write it directly
     * and compare its text.
     */
    static final File CSV = new File(ServiceFunc.GetPathOut(), "articles.csv");

    @Before
    public void device() {
        Host.prepareDevice();
    }

    /**
     * Reads a TextView's text as a plain String; the cast fails if the id belongs to another view
     * type.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns null while the error layout is hidden, so assertNull on it means no error line was
     * shown.
     */
    static String error(View screen) {
        return screen.findViewById(R.id.errorMessLayout).getVisibility() == View.VISIBLE ? text(screen, R.id.errorMess) : null;
    }

    /** Enter on the list's highlighted row (keypad): the list's own touch listener eats a tapped row's down event. */
    static void enterOnRow(ListView list, int row) {
        // Focus and selection come first, so the Enter events reach the highlighted row; both down
        // and up are sent, as one keypad press.
        list.requestFocus();
        list.setSelection(row);
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Host.idle();
    }

    /**
     * The item is invoked on the toolbar's menu directly, without opening the overflow.
     */
    static void menu(Activity screen, int item) {
        ((Toolbar) screen.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().performIdentifierAction(item, 0);
        Host.idle();
    }

    static String message() {
        // Only the newest AlertDialog is read; older dialogs that are still open are not looked
        // at.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void yes() {
        // In these dialogs the confirming answer is on BUTTON_NEGATIVE, so "yes" clicks that
        // button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
    }

    /** Loads articles.csv from the list's menu in the given mode. */
    static void load(ArticleRefActivity ref, int mode) {
        menu(ref, R.id.fromfile);
        // The mode choice is an androidx AlertDialog, not the framework one, so it is taken from
        // ShadowDialog rather than ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // mode is the list position of the choice: 0, 1 or 2, as the csv test loops over them.
        shadowOf(choice.getListView()).performItemClick(mode);
        // Confirms the chosen mode with the negative button, the confirming one here as in yes().
        choice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
    }

    /** The add/edit screen the list started for a result. */
    static AddArticleActivity addScreen(Activity from, Intent[] request) {
        // The Intent the list started is kept in request[0] for the caller, because the same
        // Intent must be passed to receiveResult later so the list matches the result to its
        // request.
        request[0] = shadowOf(from).getNextStartedActivityForResult().intent;
        AddArticleActivity add = Robolectric.buildActivity(AddArticleActivity.class, request[0]).setup().get();
        Host.idle();
        return add;
    }

    static void type(Activity add, String article, String name) {
        ((EditText) add.findViewById(R.id.article_edit)).setText(article);
        ((EditText) add.findViewById(R.id.name_edit)).setText(name);
    }

    /** Saves, and hands the result back to the list as the result launcher does. */
    static void save(Activity from, Intent request, AddArticleActivity add) {
        add.findViewById(R.id.button_first).performClick();
        Host.idle();
        // Only a finished add screen has a result; after a refused save it stays open and nothing
        // is handed back.
        if (add.isFinishing())
            shadowOf(from).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Host.idle();
    }

    /** Types a barcode in the barcode dialog; returns the dialog's error (then closes it) or null. */
    static String barcode(AddArticleActivity add, String code) {
        add.findViewById(R.id.selectVolumeButton).performClick();
        Host.idle();
        // "custom" is the tag the barcode dialog fragment is shown under; the recreate check below
        // looks it up by the same tag.
        DialogFragment dialog = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("custom");
        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.barcode)).setText(code);
        view.findViewById(R.id.btInput).performClick();
        Host.idle();
        // The error is read from the dialog's own view; on an error the dialog is dismissed, so
        // the next call opens a fresh one.
        String error = error(view);
        if (error != null)
            dialog.dismiss();
        Host.idle();
        return error;
    }

    @Test
    public void articleWithTwoBarcodesIsAddedEditedAndDeletedBySwipe() throws Exception {
        MainActivity main = Host.launch();
        DbArticleRef book = new DbArticleRef(main.getDbHalper());
        ArticleRefActivity ref = Host.openFromSettings(main, "articleRefInfo");
        ListView list = ref.findViewById(R.id.list);
        Intent[] request = new Intent[1];

        ref.findViewById(R.id.selectVolumeButton).performClick();
        request[0] = shadowOf(ref).getNextStartedActivityForResult().intent;
        // Kept as an ActivityController so the screen can be recreated below.
        ActivityController<AddArticleActivity> screen = Robolectric.buildActivity(AddArticleActivity.class, request[0]).setup();
        // The barcode dialog, open while the screen is recreated (turned), closes; it opens again below.
        screen.get().findViewById(R.id.selectVolumeButton).performClick();
        Host.idle();
        // Recreation plays the role of turning the device; afterwards the dialog's fragment must
        // not come back, which the null lookup checks.
        screen.recreate();
        Host.idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("custom"));
        // recreate replaces the activity instance, so the new one is fetched from the controller.
        AddArticleActivity add = screen.get();
        type(add, "A1", "Пиво светлое");
        assertNull(barcode(add, "4600000000002"));
        assertNull(barcode(add, "4600000000001"));
        save(ref, request[0], add);
        // The book stores one row per barcode as article;name;barcode, with ...0001 before ...0002
        // although they were entered the other way round. The list shows one row per article, with
        // its barcodes joined by ", ".
        assertEquals("A1;Пиво светлое;4600000000001\nA1;Пиво светлое;4600000000002\n", book.GetValues());
        assertEquals(1, list.getCount());
        assertEquals("Пиво светлое", text(list.getChildAt(0), R.id.title));
        assertEquals("4600000000001, 4600000000002", text(list.getChildAt(0), R.id.barcode));

        enterOnRow(list, 0);
        add = addScreen(ref, request);
        assertEquals("A1", text(add.findViewById(R.id.main), R.id.article_edit));
        // An existing article's key cannot be edited; only its name and barcodes can change.
        assertFalse(add.findViewById(R.id.article_edit).isEnabled());
        ((EditText) add.findViewById(R.id.name_edit)).setText("Пиво тёмное");
        // Swiping the barcode row at index 1 (...0002) reveals its delete button; after the save,
        // one stored row is left under the new name.
        ValueRefActivityTest.swipeLeft(add.findViewById(R.id.list), 1).performClick();
        save(ref, request[0], add);
        assertEquals("A1;Пиво тёмное;4600000000001\n", book.GetValues());
        assertEquals("Пиво тёмное", text(list.getChildAt(0), R.id.title));

        // Swiping the article row deletes the whole article, so the list and the book both end
        // empty.
        ValueRefActivityTest.swipeLeft(list, 0).performClick();
        Host.idle();
        assertEquals(0, list.getCount());
        assertEquals("", book.GetValues());
    }

    @Test
    public void csvLoadsInEachModeAndTheBookIsSavedToIt() throws Exception {
        MainActivity main = Host.launch();
        DbArticleRef book = new DbArticleRef(main.getDbHalper());
        ArticleRefActivity ref = Host.openFromSettings(main, "articleRefInfo");
        ListView list = ref.findViewById(R.id.list);
        // The book expected after each mode, loading over A1 (Старое, 111) and Z9 (Другое, 999).
        // Mode 0 replaces the book with the file. Mode 1 takes the file's names and adds its
        // barcodes while keeping the old ones. Mode 2 leaves an existing article as it was and
        // only adds new articles.
        String[] after = {
                "A1;Новое;222\nB2;Пиво;333\nC3;Сидр;\n",
                "A1;Новое;111\nA1;Новое;222\nB2;Пиво;333\nC3;Сидр;\nZ9;Другое;999\n",
                "A1;Старое;111\nB2;Пиво;333\nC3;Сидр;\nZ9;Другое;999\n"};
        // The second line has spaces around each field and loads trimmed as B2;Пиво;333; the third
        // line has no barcode field and loads as C3 with an empty barcode.
        Files.writeString(CSV.toPath(), "A1;Новое;222\n B2 ; Пиво ; 333\nC3;Сидр\n");
        for (int mode = 0; mode < 3; mode++) {
            book.deleteAll();
            book.addValue("A1", "Старое", new ArrayList<>(List.of("111")));
            book.addValue("Z9", "Другое", new ArrayList<>(List.of("999")));
            load(ref, mode);
            assertEquals(after[mode], book.GetValues());
            // The list counts articles, not barcodes: 3 after a replace, 4 while Z9 is kept.
            assertEquals(mode == 0 ? 3 : 4, list.getCount());
        }
        assertFalse(Host.openOn(CSV) > 0);

        // Read before the save, so the question's generator can be counted as exactly one more
        // release.
        int released = Host.Tones.released;
        menu(ref, R.id.tofile);
        // articles.csv already exists from the loads, so the save first asks before it writes.
        assertTrue(message().startsWith("Файл с данными о товарах \"articles.csv\" присутствует"));
        // The question plays no tone: its tone generator goes at once.
        assertEquals(released + 1, Host.Tones.released);
        yes();
        assertEquals("Данные справочника товаров \"articles.csv\" выгружены в папку \"Downloads\\SMSticker\".", message());
        // The saved file holds the last mode's book, in the same text form as GetValues.
        assertEquals(after[2], Files.readString(CSV.toPath()));
        // The saved book loads back as it was.
        load(ref, 0);
        // Mode 0 loads the saved file back unchanged, so saving and loading round-trip.
        assertEquals(after[2], book.GetValues());
    }

    @Test
    public void refusalsTheExistingArticleQuestionAndSelectionMode() throws Exception {
        MainActivity main = Host.launch();
        DbArticleRef book = new DbArticleRef(main.getDbHalper());
        ArticleRefActivity ref = Host.openFromSettings(main, "articleRefInfo");
        ((ViewGroup) ref.findViewById(R.id.bottomLayout)).getChildAt(0).performClick();
        assertEquals("Отсутствуют значения артикула для выбора", error(ref.findViewById(android.R.id.content)));
        // The error line is closed, so the later error() calls read new state.
        ref.findViewById(R.id.closeButton).performClick();
        int released = Host.Tones.released;
        menu(ref, R.id.tofile);
        assertEquals("Отсутствуют данные для выгрузки.", message());
        // The warning's tone plays to its end (400 ms) before its generator goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(released, Host.Tones.released);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(released + 1, Host.Tones.released);
        menu(ref, R.id.fromfile);
        assertTrue(message().startsWith("В каталоге Downloads\\SMSticker\\ отсутствует файл \"articles.csv\"."));
        // A file that can't be read is reported.
        assertTrue(new File(ServiceFunc.GetPathOut(), "articles.csv").mkdir());
        load(ref, 0);
        assertTrue(message().startsWith("Ошибка загрузки справочника товаров \"articles.csv\" из папки \"Downloads\\SMSticker\"."));

        book.addValue("Z9", "Другое", new ArrayList<>(List.of("999")));
        Intent[] request = new Intent[1];
        ref.findViewById(R.id.selectVolumeButton).performClick();
        AddArticleActivity add = addScreen(ref, request);
        save(ref, request[0], add);
        // Checks run article first, then name, and a name made only of a space counts as empty.
        assertEquals("Введите значение артикула", error(add.findViewById(R.id.main)));
        add.findViewById(R.id.closeButton).performClick();
        type(add, "Z9", " ");
        save(ref, request[0], add);
        assertEquals("Введите название товара", error(add.findViewById(R.id.main)));
        add.findViewById(R.id.closeButton).performClick();
        type(add, "Z9", "Другое");
        save(ref, request[0], add);
        // Saving an existing article with no barcode entered is refused by message; the screen
        // stays open.
        assertEquals("Справочник уже содержит артикул \"Z9\".", message());
        // Barcode checks in turn: a blank code, a code that another article owns (999 belongs to
        // Z9), then a second 888 on the same article.
        assertEquals("Введите значение штрихкода", barcode(add, " "));
        assertEquals("Ошибка добавления штрихкода. Штрихкод \"999\" принадлежит артикулу  \"Z9\".", barcode(add, "999"));
        assertNull(barcode(add, "888"));
        assertEquals("Товар уже содержит штрихкод  \"888\".", barcode(add, "888"));
        save(ref, request[0], add);
        // With a new barcode entered, saving an existing article asks to add its barcodes to it;
        // yes closes the screen and stores 888 under Z9.
        assertEquals("Справочник уже содержит артикул \"Z9\", добавить штрихкоды товара к артикулу?", message());
        yes();
        assertTrue(add.isFinishing());
        assertEquals("Z9", book.getBarcodeArticle("888"));

        // Selection mode for a keg's barcode: "+" with an existing article adds the barcode to it, then selects it.
        main.selectArticleDlg(true, "4600000000009");
        ArticleRefActivity select = Robolectric.buildActivity(ArticleRefActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        Host.idle();
        select.findViewById(R.id.selectVolumeButton).performClick();
        add = addScreen(select, request);
        type(add, "Z9", "Другое");
        save(select, request[0], add);
        assertEquals("Справочник уже содержит артикул \"Z9\", добавить штрихкоды товара к артикулу?", message());
        yes();
        assertEquals("Z9", book.getBarcodeArticle("4600000000009"));
        // Once the add screen's result is handed back, the selection screen finishes with
        // RESULT_OK and puts the article's key and name in "selectedArticle".
        shadowOf(select).receiveResult(request[0], shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Host.idle();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        String[] chosen = shadowOf(select).getResultIntent().getStringArrayExtra("selectedArticle");
        // Only the first two entries of the extra are compared.
        assertArrayEquals(new String[]{"Z9", "Другое"}, new String[]{chosen[0], chosen[1]});
    }
}
