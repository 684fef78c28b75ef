/*
 * Shows the article reference list and lets the user add or edit rows in AddArticleActivity,
 * return one row to the caller, or import and export the list as a semicolon-separated file. Each
 * row is a String[] read through DbArticleRef. onCreate wires the list and calls fillData, which
 * reloads the rows from the database and rereads the launch extras. Every data change (an edit
 * result or a file import) goes back through fillData, so mListData and the adapter match the
 * table. When the activity is launched with "selectArticle" true, choosing a row or coming back
 * from an edit ends it with that row in the "selectedArticle" extra.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.controls.SwipeArticleListAdapter;
import pro.lorvatix.supermagmobile.smsticker.controls.SwipeVolumeTouchListener;
import pro.lorvatix.supermagmobile.smsticker.core.MessageBoxOnYes;
import pro.lorvatix.supermagmobile.smsticker.database.DatabaseHelper;
import pro.lorvatix.supermagmobile.smsticker.database.DbArticleRef;
import pro.lorvatix.supermagmobile.smsticker.models.SmMainModel;

public class ArticleRefActivity extends SmActivity {
    private ListView mListView;
    /**
     * Rows as loaded by fillData: index 0 is the article, 1 the title and, when present, 2 the
     * barcodes; findArticlePos searches index 0 of these rows.
     */
    private ArrayList<String[]> mListData;
    private SwipeArticleListAdapter mListAdapter;
    /**
     * Set from the "selectArticle" extra each time fillData runs; it switches a row tap from
     * opening the edit form to confirming and returning the row.
     */
    private boolean mIsReturnSelected = false;  // Вызван для выбора артикула
    private DatabaseHelper mDBHelper;
    private LinearLayout mBottomLayout;
    private LinearLayout mErrorMessLayout;
    private TextView mErrorMess;
    /**
     * Barcode from the caller's "barcode" extra, used as the default barcode for a new row or for
     * a row that has none; without extras it keeps its previous value.
     */
    private String mBarcode = "";
    /**
     * Last choice in the import-mode dialog, kept so the dialog reopens on it; its index is passed
     * unchanged as the load mode.
     */
    private int mSelectedIdx = 0;

    public static String FILE_ARTICLE = "articles.csv";
    // Варианты вызовов для загрузки значений из файла
    public static int SEL_DELALL = 0;
    /**
     * Together with SEL_DELALL these values equal the item order of the import dialog, so the
     * chosen index is the mode itself; fillRefFromFile only tests SEL_DELALL and hands the mode on
     * to insertValue.
     */
    public static int SEL_REPLACE = 1;
    public static int SEL_LEAVESAME = 2;

    /**
     * Created lazily by getArticleRef and shared by the list and its adapter; the import and
     * export methods build their own DbArticleRef from the main model's helper.
     */
    private DbArticleRef mDbArticleRef;

    public ArticleRefActivity() {
        super(R.layout.activity_articleref, R.string.activity_articleref_title, R.menu.article_ref_menu, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListView = findViewById(R.id.list);
        mBottomLayout = findViewById(R.id.bottomLayout);
        mErrorMessLayout = findViewById(R.id.errorMessLayout);
        mErrorMess = findViewById(R.id.errorMess);

        // The helper must be set before fillData, because getArticleRef builds DbArticleRef from
        // it on first use.
        mDBHelper = MainActivity.getInstance().getDbHalper();

        // What a tap does depends on mIsReturnSelected; see selectArticle.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {
                selectArticle(position);
            }
        });

        fillData();
    }

    /**
     * Builds a new adapter from fresh database rows on every call instead of updating the old one,
     * and rereads the intent extras so mIsReturnSelected and mBarcode follow the current intent.
     */
    private void fillData() {
        // Инициализация списка артикул+наименование
        mListData = getArticleRef().getArticlesRef();

        mListAdapter = new SwipeArticleListAdapter(this, mListData, getArticleRef());
        mListView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();

        // A new swipe listener is attached on every reload and replaces the previous one.
        mListView.setOnTouchListener(new SwipeVolumeTouchListener(this,mListView));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mIsReturnSelected = extras.getBoolean("selectArticle", false);
            mBarcode = extras.getString("barcode", "");
        } else {
            mIsReturnSelected = false;
        }
    }

    private DbArticleRef getArticleRef() {
        if (mDbArticleRef == null) {
            mDbArticleRef = new DbArticleRef(mDBHelper);
        }
        return mDbArticleRef;
    }

    /**
     * Opens an empty add form, prefilled only with mBarcode when one came with the intent, then
     * hides the soft keyboard if some view has focus.
     */
    public void onAddClick(View view) {
        AddArticleRefItem(null);
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    // Запуск на редактирование или добавление
    ActivityResultLauncher<Intent> addArticleActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled edit, or one with no data, leaves the list as it is. On success,
                    // setArticle gets the article name returned by AddArticleActivity, reloads the
                    // list, scrolls to that row and, in selection mode, returns it.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String str = data.getStringExtra("selectedArticle");
                            setArticle(str);
                        }
                    }
                }
            }
    );

    /**
     * With itemSel this edits a row, without it this adds one. The Barcodes extra is the row's own
     * barcodes when present and non-empty, else mBarcode. Example: with mBarcode "123", row
     * {"A1","Tea",""} sends "123" and row {"A1","Tea","555"} sends "555".
     */
    private void AddArticleRefItem(String[] itemSel) {
        Intent intent = new Intent(ArticleRefActivity.this, AddArticleActivity.class);

        if (itemSel != null) {
            // Редактирование
            intent.putExtra("Article", itemSel[0]);
            intent.putExtra("Title", itemSel[1]);
            if (itemSel.length > 2) {
                String barcs = itemSel[2];
                if ((barcs == null) || barcs.isEmpty()) {
                    intent.putExtra("Barcodes", mBarcode); // Если изначально нет то используем текущий
                } else {
                    intent.putExtra("Barcodes", itemSel[2]);
                }
            } else {
                intent.putExtra("Barcodes", mBarcode); // Если изначально нет то используем текущий
            }
        } else {
            // For a new row the Barcodes extra is added only when a barcode came with the intent.
            if (!mBarcode.isEmpty())
                intent.putExtra("Barcodes", mBarcode);
        }

        addArticleActivityResultLauncher.launch(intent);
    }

    /**
     * The reload comes first so the position is looked up in the new list. If the name is not
     * found, pos is -1, for which getItemAtPosition gives null, so nothing is returned.
     */
    private void setArticle(String articleName) {
        fillData();
        int pos = findArticlePos(articleName);
        mListView.setSelection(pos); // Выделение
        mListView.smoothScrollToPosition(pos); // На позицию

        // Если нужно возвращать выбранное значение
        if (mIsReturnSelected) {
            Object selectedObj = mListView.getItemAtPosition(pos);
            if (selectedObj != null) {
                String[] itemSel = (String[]) selectedObj;
                onSelectArticleOk(itemSel);
            }
        }
    }

    /**
     * Linear search for an exact, case-sensitive match on column 0; the first match wins. It gives
     * -1 for a null or empty list or no match. Example: rows "A1" and "B2" with name "B2" give 1.
     */
    private int findArticlePos(String articleName) {
        if (mListData == null) return -1;
        if (mListData.size() <= 0) return -1;

        for (int i = 0; i < mListData.size(); i++) {
            String article = (mListData.get(i)[0]);
            if (article.equals(articleName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Plays the error sound through MainActivity and swaps the bottom button area for the error
     * panel; onCloseError swaps them back.
     */
    private void showError(String mess) {
        MainActivity.getInstance().playError();
        mBottomLayout.setVisibility(View.GONE);
        mErrorMessLayout.setVisibility(View.VISIBLE);
        mErrorMess.setText(mess);
    }

    public void onCloseError(View view) {
        mBottomLayout.setVisibility(View.VISIBLE);
        mErrorMessLayout.setVisibility(View.GONE);
    }

    public void onSelectClick(View view) {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The empty-list check comes first so its message differs from the one for having no
        // selection.
        if (mListView.getCount() == 0) {
            showError("Отсутствуют значения артикула для выбора");
            return;
        }

        // getSelectedItem follows the list's selection state, such as that set by setSelection in
        // setArticle or by key navigation, not the last tap; taps go through selectArticle.
        Object selectedObj = mListView.getSelectedItem();
        if (selectedObj == null) {
            showError("Выделите позицию с данными в списке для выбора");
            return;
        }
        String[] itemSel = (String[]) selectedObj;

        // The whole row array is returned under "selectedArticle", the same shape
        // onSelectArticleOk sends.
        Intent intent = new Intent();
        intent.putExtra("selectedArticle", itemSel);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Outside selection mode a tap opens the row for editing. In selection mode, rows with fewer
     * than two fields are ignored, and the rest are returned only after the user answers yes in
     * the dialog.
     */
    private void selectArticle(int position) {
        Object selectedObj = mListView.getItemAtPosition(position);
        if (!mIsReturnSelected) {
            if (selectedObj != null) {
                String[] itemSel = (String[]) selectedObj;
                AddArticleRefItem(itemSel);
            }
        } else {
            if (selectedObj == null)
                return;

            String[] itemSel = (String[]) selectedObj;
            if (itemSel.length <= 1) {
                return;
            }
            showYesNoMessageInfoDlg(this,"Выбрать значение товара артикул \"" + itemSel[0] + "\", название \"" + itemSel[1] + "\"?",
                    new MessageBoxOnYes() {
                        @Override
                        public void onOk() {
                            onSelectArticleOk(itemSel);
                        }
                    });
        }
    }

    /**
     * Ends the activity with RESULT_OK and the row array under "selectedArticle", the key the
     * launching activity reads.
     */
    private void onSelectArticleOk(String[] itemSel) {

        Intent intent = new Intent();
        intent.putExtra("selectedArticle", itemSel);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * If the file is absent, shows the expected format and stops. Otherwise it asks for the load
     * mode and runs fillRefFromFile with the chosen index.
     */
    public void onFromFileClick(MenuItem item) {
        SmMainModel mainModel = MainActivity.getInstance().getMainModel();

        if (!mainModel.isFileExist(FILE_ARTICLE)) {
            showMessageInfoDlg(String.format("В каталоге Downloads\\SMSticker\\ отсутствует файл \"%s\"." +
                    "\nКодировка файла UTF-8." +
                    "\nСодержание вида: Артикул;Название;Штрихкод\n", FILE_ARTICLE));
            return;
        }

        final ContextThemeWrapper ctw = new ContextThemeWrapper(ArticleRefActivity.this, R.style.AlertRadioStyle);
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
        builder.setTitle("Выберите вариант загрузки");
        final String items[] = {"Удалять предыдущие данные", "Замещать данные при совпадении артикула", "Оставлять предыдущее значение данных при совпадении"};
        // A click on a choice only records the index; nothing is loaded until the button is
        // pressed.
        builder.setSingleChoiceItems(items, mSelectedIdx, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                mSelectedIdx = id;
            }
        });

        // The negative slot carries the OK label and starts the load; the positive slot carries
        // the Cancel label and only closes the dialog.
        builder.setNegativeButton(R.string.label_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                fillRefFromFile(mSelectedIdx);
            }
        });
        builder.setPositiveButton(R.string.label_cancel, null);

        builder.create();
        builder.show();
    }

    /**
     * If the file already exists, asks before overwriting it. Confirming deletes it and writes a
     * fresh one; declining writes nothing.
     */
    public void onToFileClick(MenuItem item) {
        final SmMainModel mainModel = MainActivity.getInstance().getMainModel();
        if (mainModel.isFileExist(FILE_ARTICLE)) {
            showYesNoMessageInfoDlg("Файл с данными о товарах \"" + FILE_ARTICLE + "\" присутствует в папке \"Downloads\\SMSticker\". " +
                            "При сохранении данных он будет перезаписан. Продолжать?",
                    new MessageBoxOnYes() {
                        @Override
                        public void onOk() {
                            mainModel.deleteExistingFile(FILE_ARTICLE);
                            to_File();
                        }
                    });
        } else {
            to_File();
        }
    }

    // Выгрузка данных в файл
    public void to_File() {
        // Writes the text from DbArticleRef.GetValues to the file as it is. An empty result shows
        // a message and writes nothing; an IOException shows its message.
        try {
            SmMainModel mainModel = MainActivity.getInstance().getMainModel();
            // Deleting here covers callers that reach to_File without going through the
            // confirmation in onToFileClick.
            mainModel.deleteExistingFile(FILE_ARTICLE); // Удаляем существующий если такой имеется
            DatabaseHelper dbHelper = mainModel.getDbHalper();
            DbArticleRef dbArticleRef = new DbArticleRef(dbHelper);
            String values = dbArticleRef.GetValues();

            if (values.isEmpty()) {
                showMessageInfoDlg("Отсутствуют данные для выгрузки.");
                return;
            }

            File myFile = new File(mainModel.getFilePath(FILE_ARTICLE));
            // Without a charset the writer uses the platform default, which is UTF-8 on Android,
            // the encoding the import message names.
            OutputStreamWriter myOutWriter = new OutputStreamWriter(new FileOutputStream(myFile));
            myOutWriter.write(values);
            myOutWriter.close();

            showMessageInfoGoodDlg("Данные справочника товаров \"" + FILE_ARTICLE + "\" выгружены в папку \"Downloads\\SMSticker\".");
        } catch (IOException e) {
            showMessageInfoDlg("Ошибка выгрузки справочника товаров \"" + FILE_ARTICLE + "\" в папку \"Downloads\\SMSticker\". " + e.getMessage());
        }
    }

    // Загрузка значений из файла
    // mode - режим загрузки
    private void fillRefFromFile(int mode) {

        // The reader is declared outside the try so the finally block can close it after an early
        // return or an exception.
        BufferedReader myReader = null;
        try {
            SmMainModel mainModel = MainActivity.getInstance().getMainModel();
            DatabaseHelper dbHelper = mainModel.getDbHalper();
            DbArticleRef dbArticleRef = new DbArticleRef(dbHelper);

            String filePath = mainModel.getFilePath(FILE_ARTICLE);
            File myFile = new File(filePath);
            myFile.setReadable(true, false);
            myFile.canRead();
            FileInputStream fIn = new FileInputStream(myFile);
            myReader = new BufferedReader(new InputStreamReader(fIn));
            String aDataRow = "";
            String[] values = null;
            boolean isOk;

            // In delete-all mode the table is cleared before any line is read, so an error later
            // in the file leaves the table holding only the lines read before it.
            if (mode == SEL_DELALL) {
                if (!dbArticleRef.deleteAll()) {
                    showMessageInfoDlg(this, dbArticleRef.getError());
                    return;
                }
            }

            while ((aDataRow = myReader.readLine()) != null) {
                // Example: " A1 ; Tea ; 123,456" becomes "A1", "Tea", "123,456" after trimming.
                // "A1;;" splits to just ["A1"], because split drops trailing empty strings, so
                // that line is skipped.
                values = aDataRow.split(";");
                for (int i = 0; i < values.length; i++) {
                    values[i] = values[i].trim();
                }

                if ((values == null) || (values.length < 2)) // Если артикула и названия нет то пропускаем
                    continue;

                if ((values[0].isEmpty()) || (values[1].isEmpty())) // Если артикула и названия нет то пропускаем
                    continue;

                String bar_codes = "";
                if (values.length > 2) { // Если штрихкоды присутствуют
                    bar_codes = values[2];
                }

                // The mode goes on to insertValue, which handles articles already in the table.
                // The first failed insert shows its error and returns, so the remaining lines and
                // the list reload are skipped.
                isOk = dbArticleRef.insertValue(values[0], values[1], bar_codes, mode);
                if (!isOk) {
                    showMessageInfoDlg(this, dbArticleRef.getError());
                    return;
                }
            }

            // Reload so the list shows the imported rows.
            fillData();

        } catch (Exception e) {
            showMessageInfoDlg(this, "Ошибка загрузки справочника товаров \"" + FILE_ARTICLE + "\" из папки \"Downloads\\SMSticker\". " + e.getMessage());
            // Reload after an error too, so the list shows whatever the table now holds.
            fillData();
        } finally {
            // Closing the reader closes the file on every way out, the early returns included.
            if (myReader != null) {
                try {
                    myReader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Splits on commas and trims each barcode. A barcode longer than 50 characters is cut to its
     * first 49. Empty and repeated barcodes are dropped, and the list is sorted only when it has
     * more than two. Example: "3, 1,3,2" gives [1, 2, 3], while "9,1" stays [9, 1].
     */
    private ArrayList<String> barcodeRefactor(String itemSel) {
        ArrayList<String> barLst = new ArrayList<String>();
        String[] values = itemSel.split("\\,");
        if ((values != null) && (values.length > 0)) {

            for (int i = 0; i < values.length; i++) {
                String bc = values[i].trim();
                if (bc.length() > 50){
                    bc = bc.substring(0, 49);
                }

                if (!bc.isEmpty()) {
                    if (!barLst.contains(bc)) {
                        barLst.add(bc);
                    }
                }
            }
        }
        if (barLst.size() > 2) Collections.sort(barLst); // Сортировка

        return barLst;
    }

    /**
     * Joins the barcodes with ", "; null or empty gives "". Example: [1, 2] gives "1, 2".
     */
    private String arrayBCToStr(ArrayList<String> barLst) {
        String barcodes = "";
        if ((barLst != null) && (barLst.size() > 0)) {
            for (int i = 0; i < barLst.size(); i++) {
                if (i > 0) {
                    barcodes += ", ";
                }
                barcodes += barLst.get(i);
            }
        }
        return barcodes;
    }
}
