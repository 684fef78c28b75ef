/*
 * Lets the user create a catalogue article, or edit one passed in through the Article, Title and
 * Barcodes intent extras, with a code, a name and a list of barcodes. The barcode list mListData
 * is a single shared ArrayList: the swipe adapter displays it, BarcodeDialog receives it,
 * addBarcode appends to it, and onAddClick saves it through DbArticleRef. A non-empty mArticle
 * marks edit mode, which locks the article field and makes saving replace the stored entry. A
 * successful save ends in close, which returns the code as the selectedArticle extra with
 * RESULT_OK. Failures show in an error panel that replaces the bottom bar until onCloseError.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.controls.SwipeBarcodeListAdapter;
import pro.lorvatix.supermagmobile.smsticker.controls.SwipeVolumeTouchListener;
import pro.lorvatix.supermagmobile.smsticker.core.MessageBoxOnYes;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import pro.lorvatix.supermagmobile.smsticker.database.DatabaseHelper;
import pro.lorvatix.supermagmobile.smsticker.database.DbArticleRef;
import pro.lorvatix.supermagmobile.smsticker.dialogs.BarcodeDialog;

public class AddArticleActivity extends SmActivity {
    private TextInputEditText mEditArticle;
    private TextInputEditText mEditName;
    private ListView mListView;
    private LinearLayout mErrorMessLayout, mBottomLayout;
    private TextView mErrorMess;
    private DatabaseHelper mDBHelper;
    private SwipeBarcodeListAdapter mListAdapter;
    private ArrayList<String> mListData;
    private String mArticle;
    private DbArticleRef mDbArticleRef;

    public AddArticleActivity() {
        super(R.layout.activity_addarticle, R.string.activity_addarticle_title, R.menu.min_menu, true);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Создаем view элементы из активности
        mEditArticle = findViewById(R.id.article_edit);
        mEditName = findViewById(R.id.name_edit);
        mListView = findViewById(R.id.list);
        mBottomLayout = findViewById(R.id.bottomLayout);
        mErrorMessLayout = findViewById(R.id.errorMessLayout);
        mErrorMess = findViewById(R.id.errorMess);

        //Получаем ссылку на базу данных
        mDBHelper = MainActivity.getInstance().getDbHalper();

        //Назначаем слушателей
        mEditArticle.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return onEditKey(v, keyCode, event);
            }
        });

        mEditName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return onEditKey(v, keyCode, event);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
            }
        });

        Bundle extras = getIntent().getExtras();
        // An empty article means a new entry; onAddClick uses this to choose between adding and
        // replacing.
        mArticle = "";
        mListData = new ArrayList<>();

        //Получаем данные для установки на строки если редактируем уже существующий артикул
        if (extras != null) {
            mArticle = extras.getString("Article", "");
            String name = extras.getString("Title");
            String sBarcodes = extras.getString("Barcodes");

            mEditArticle.setText(mArticle);
            mEditName.setText(name);

            if (mArticle!=null && !mArticle.isEmpty()) {
                //Запрещаем редактирование артикула, если редактируем существующий
                mEditArticle.setEnabled(false);
            }

            //Формируем строки из разделенной запятыми строки штрихкодов
            if (!sBarcodes.isEmpty()) {
                String[] asBarcodes = sBarcodes.split(",");
                for (int i = 0; i < asBarcodes.length; i++) {
                    mListData.add(asBarcodes[i].trim());
                }
            }
        }

        //Создаем и устанавливаем адаптер для списка штрихкодов
        mListAdapter = new SwipeBarcodeListAdapter(this, mListData, getArticleRef());
        mListView.setAdapter(mListAdapter);
        mListView.setOnTouchListener(new SwipeVolumeTouchListener(this, mListView));
    }

    /**
     * Created lazily on first use. It depends on mDBHelper, which onCreate sets before the first
     * call here.
     */
    private DbArticleRef getArticleRef() {
        if (mDbArticleRef == null) mDbArticleRef = new DbArticleRef(mDBHelper);
        return mDbArticleRef;
    }

    /**
     * Only the key-down of Enter is consumed, and returning true stops the field from handling it
     * further. Every other key, and the Enter key-up, falls through to default handling.
     */
    public boolean onEditKey(View v, int keyCode, KeyEvent event) {
        // если нажата клавиша Ввод, скрываем клавиатуру
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    /**
     * Read from the field on each call, trimmed and passed through ServiceFunc.CheckLength with
     * limit 50 (255 for the name below). The value that is saved and the value close returns
     * therefore follow the same rule.
     */
    public String getArticle() {
        return ServiceFunc.CheckLength(mEditArticle.getText().toString().trim(), 50);
    }

    public String getName() {
        return ServiceFunc.CheckLength(mEditName.getText().toString().trim(), 255);
    }

    /**
     * Deletes the barcode from the database immediately, not at save time. On failure it shows the
     * DbArticleRef error text and returns false.
     */
    public boolean removeBarcode(String article, String barcode) {
        boolean resultDel = getArticleRef().removeBarcode(article, barcode);
        if (!resultDel) {
            String errMess = "Ошибка удаления штрихкода: " + getArticleRef().getError();
            showError(errMess);
            return false;
        }

        return true;
    }

    public void onAddClick(View view) {
        // The keyboard is hidden only when some view has focus, using the clicked view's window
        // token.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        String article = getArticle();
        String name = getName();

        // An empty code or name stops the save with a message and leaves the database untouched.
        if (article.isEmpty()) {
            showError("Введите значение артикула");
            return;
        }

        if (name.isEmpty()) {
            showError("Введите название товара");
            return;
        }

        // A code already in the catalogue has three outcomes. Adding with barcodes asks for
        // confirmation, adding without barcodes only informs and saves nothing, and editing
        // replaces the entry. An unknown code is simply added.
        if (getArticleRef().isPersistArticle(article)) {
            if (mArticle.isEmpty()) {
                //Если не редактируем существующий, а добавляем
                if ((mListData != null) && (mListData.size() > 0)) {
                    //Если пользователь ввел штрихкоды товара, сохраняем и их.
                    showYesNoMessageInfoDlg(this, "Справочник уже содержит артикул \"" + article + "\", добавить штрихкоды товара к артикулу?",
                            new MessageBoxOnYes() {
                                // Runs only when the user picks Yes and reads code and name again
                                // at that moment. On failure the screen stays open with the error;
                                // on success it closes.
                                public void onOk() {
                                    //Call if user choice "Yes"
                                    if (!getArticleRef().addValue(
                                            getArticle(),
                                            getName(),
                                            mListData)) {
                                        showError(getArticleRef().getError());
                                    } else {
                                        close();
                                    }
                                }
                            });
                } else {
                    //Если штрихкоды не ввели, не даем заменить текущий артикул
                    showMessageInfoDlg("Справочник уже содержит артикул \"" + article + "\".");
                }
            } else {
                //Если редактируем существующий, заменяем его на введенный
                if (!getArticleRef().deleteValue(getArticle())) {
                    showError(getArticleRef().getError());
                } else {
                    // Reached only after deleteValue succeeded, so the add writes the code, name
                    // and current barcode list in place of the removed entry. If the add fails,
                    // the error is shown and the screen stays open.
                    if (!getArticleRef().addValue(getArticle(), getName(), mListData)) {
                        showError(getArticleRef().getError());
                    } else close();
                }
            }
        } else {
            //Если артикула нет в справочнике, то сохраняем введенные данные
            if (!getArticleRef().addValue(getArticle(), getName(), mListData)) {
                showError(getArticleRef().getError());
            } else {
                close();
            }
        }
    }

    /**
     * Returns the code as read from the field right now, which is the same value that was just
     * saved.
     */
    private void close() {
        Intent intent = new Intent();
        intent.putExtra("selectedArticle", getArticle());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Plays the error sound through MainActivity and swaps the bottom bar for the message panel;
     * onCloseError reverses the swap.
     */
    public void showError(String error) {
        MainActivity.getInstance().playError();
        mBottomLayout.setVisibility(View.GONE);
        mErrorMessLayout.setVisibility(View.VISIBLE);
        mErrorMess.setText(error);
    }

    public void onCloseError(View view) {
        mBottomLayout.setVisibility(View.VISIBLE);
        mErrorMessLayout.setVisibility(View.GONE);
    }

    /**
     * Appends to the shared list and refreshes the adapter; duplicates are not filtered here.
     */
    public void addBarcode(String newBarcode) {
        mListData.add(newBarcode);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Passes mArticle (empty for a new entry), the ArticleRef and the shared barcode list, so
     * barcodes the dialog adds land in the same list the adapter shows.
     */
    public void onInputBarcodeClick(View view) {
        BarcodeDialog myDialog = new BarcodeDialog(this, mArticle, getArticleRef(), mListData);
        myDialog.show(getSupportFragmentManager(), "custom");
    }
}
