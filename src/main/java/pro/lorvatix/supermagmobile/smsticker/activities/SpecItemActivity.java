/*
 * Lists the keg records for the article named in the "Article" extra, read from DbKegMarks and
 * shown through SwipeKegaListAdapter. Tapping a row opens CardLogDialog for that record, with this
 * activity as its callback. The callbacks either replace the row at mPosition with the returned
 * record or, after a keg deletion, reload the whole list.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.controls.ICardControlCallBack;
import pro.lorvatix.supermagmobile.smsticker.controls.SwipeKegaListAdapter;
import pro.lorvatix.supermagmobile.smsticker.database.DbKegMarks;
import pro.lorvatix.supermagmobile.smsticker.dialogs.CardLogDialog;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;

public class SpecItemActivity extends SmActivity implements ICardControlCallBack {

    private ListView mKegaView;
    private SwipeKegaListAdapter mKegaListAdapter;
    /**
     * Row of the record open in CardLogDialog. It is set before the dialog shows and read by the
     * callbacks, so it assumes one dialog at a time.
     */
    private int mPosition;

    public SpecItemActivity() {
        super(R.layout.activity_specitem, R.string.activity_specitem_title, R.menu.min_menu, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKegaView = findViewById(R.id.list);
        mKegaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                SmKegInfo smKegInfo = mKegaListAdapter.getValue(position);
                showKegaDialog(smKegInfo, position);
            }
        });
        refreshKegs();
    }

    /**
     * Without extras the article name stays empty and is still passed to getArticleKegs. Each call
     * builds a new adapter that replaces the old one, so a reload drops the previous rows.
     */
    private void refreshKegs() {
        DbKegMarks dbMark = new DbKegMarks(MainActivity.getInstance().getDbHalper());
        Bundle extras = getIntent().getExtras();
        String articleName = "";
        if (extras != null) {
            articleName = extras.getString("Article", "");
        }
        ArrayList<SmKegInfo> kegInfos = dbMark.getArticleKegs(articleName);
        mKegaListAdapter = new SwipeKegaListAdapter(MainActivity.getInstance(), kegInfos);
        mKegaView.setAdapter(mKegaListAdapter);
    }

    private void showKegaDialog(SmKegInfo smKegInfo, int position) {
        mPosition = position;
        CardLogDialog dlg = new CardLogDialog(smKegInfo, position);
        dlg.setCardControlCallBack(this);
        dlg.show(getSupportFragmentManager(), "custom");
    }

    @Override
    public void onCloseCardControl(SmKegInfo kegaInfo) {
        // Updates in place, using the row saved when the dialog opened.
        mKegaListAdapter.refreshKegaInfo(mPosition, kegaInfo);
    }

    @Override
    public void onDeletePint() {
    }

    @Override
    public void onAddPint(SmKegInfo kegaInfo) {
        mKegaListAdapter.refreshKegaInfo(mPosition, kegaInfo);
    }

    @Override
    public void onDeleteKeg() {
        refreshKegs();
    }
}
