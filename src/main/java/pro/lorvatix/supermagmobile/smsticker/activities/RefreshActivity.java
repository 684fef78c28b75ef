/*
 * Shows the program distributive offered by the exchange server and lets the user install it.
 * onCreate gets the SmDistributivesModel view model, observes its load status and starts a load.
 * StartLoadDistribArray builds the address from the settings, clears the list and asks the model
 * to load. When the status becomes -1 or 1 the observer stops the load and fillData shows an
 * error, a one-item list or a message that the latest version is installed. mAddressStr is shared
 * between loading and RunDistribInstall, so a load must have set it before an install is started.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.controls.SwipeDistribListAdapter;
import pro.lorvatix.supermagmobile.smsticker.models.SmDistributivesModel;
import pro.lorvatix.supermagmobile.smsticker.network.DownloadFileFromURL;

public class RefreshActivity extends SmActivity {

    private ListView mListView;
    private SwipeDistribListAdapter mListAdapter;
    private Button mRefreshButton;
    private TextView mErrorMess;
    private TextView mInfoMess;
    private LinearLayout mErrorMessLayout;
    private SmDistributivesModel myModel;
    private StringBuilder text = new StringBuilder();
    /**
     * Server base address with the apk folder suffix; for a base B it becomes B/smsticker/apk/,
     * and installing file f downloads B/smsticker/apk/f.
     */
    private String mAddressStr;

    public RefreshActivity(){

        super(R.layout.activity_refresh, R.string.activity_refresh_title, R.menu.min_menu, true);
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mRefreshButton = findViewById(R.id.btRefreshDistrArray);
        mListView = findViewById(R.id.list);
        mErrorMessLayout = findViewById(R.id.errorMessLayout);
        mErrorMess = findViewById(R.id.errorMess);
        mInfoMess = findViewById(R.id.info);
        // The provider is scoped to this activity, so the model and its load state survive
        // configuration changes.
        myModel =  new ViewModelProvider(this).get(SmDistributivesModel.class);
        // -1 - ошибка загрузки, 1 - загрузка завершена
        myModel.getStatusLoad().observe(this, statusLoad -> {
            // Any other status value is ignored; the load is stopped before the result is shown.
            if (statusLoad == -1 || statusLoad == 1) {
                myModel.stopLoad();
                fillData(statusLoad);
            }
        });
        StartLoadDistribArray();
    }

    private void StartLoadDistribArray(){

        mAddressStr = MainActivity.getInstance().getSmApplication().getSmSettings().getFullHttpAddress();
        // A null or empty address means no server is configured, so only the error is shown and
        // the list and model are left untouched.
        if (mAddressStr != null && !mAddressStr.isEmpty()){
            // The address is re-read from the settings on every call, so the suffix is added only
            // once per load.
            mAddressStr += "/smsticker/apk/";
            //Создаем пустой список дистрибутивов
            mListAdapter = new SwipeDistribListAdapter(this, new ArrayList<String>());
            mListView.setAdapter(mListAdapter);
            mListAdapter.notifyDataSetChanged();
            myModel.startLoad(mAddressStr);
        }
        else
            showError("Не задан сервер обмена данными!");
    }

    private void fillData(int statusLoad) {
        if (statusLoad == -1)
        {
            mInfoMess.setVisibility(View.INVISIBLE);
            // The message is followed by the model's single error text.
            showError("Ошибка чтения списка дистрибутивов с сервера. "+ myModel.getError().getSingleErrorMsg());
        }else{
            String mDistribName = myModel.getDistributive();
            // A null or empty name on success leaves the empty list in place and shows the info
            // message instead.
            if (mDistribName != null && !mDistribName.isEmpty())
            {
                mInfoMess.setVisibility(View.INVISIBLE);
                ArrayList<String> listItem = new ArrayList<>();
                listItem.add(mDistribName);

                //Создаем список дистрибутивов
                mListAdapter = new SwipeDistribListAdapter(this, listItem);
                mListView.setAdapter(mListAdapter);
                mListAdapter.notifyDataSetChanged();
            }else{
                mInfoMess.setVisibility(View.VISIBLE);
                mInfoMess.setText("Установлена последняя версия программы");
            }
        }
    }

    /**
     * Repeats the whole load, including re-reading the server address.
     */
    public void onRefreshDistrArrayClick(View v){
        StartLoadDistribArray();
    }

    /**
     * Plays the error sound and shows the error panel; onCloseError hides it with GONE, so the
     * panel then takes no space.
     */
    private void showError(String mess){
        MainActivity.getInstance().playError();
        mErrorMessLayout.setVisibility(View.VISIBLE);
        mErrorMess.setText(mess);
    }

    public void onCloseError(View v){
        mErrorMessLayout.setVisibility(View.GONE);
    }

    /**
     * Expects mAddressStr to have been set by StartLoadDistribArray; the download URL is that
     * address followed by the file name.
     */
    public void RunDistribInstall(String distribFileName){
        new DownloadFileFromURL(this, distribFileName).execute(mAddressStr+distribFileName);
    }
}
