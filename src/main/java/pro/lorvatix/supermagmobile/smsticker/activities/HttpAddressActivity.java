package pro.lorvatix.supermagmobile.smsticker.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.SmSettings;
import pro.lorvatix.supermagmobile.smsticker.models.HttpAddressModel;
import pro.lorvatix.supermagmobile.smsticker.utils.SmError;

public class HttpAddressActivity extends SmActivity {
    /**
     * Taken from ViewModelProvider, so the same model instance survives activity recreation and
     * keeps a running test and its results.
     */
    private HttpAddressModel myModel;

    private TextView prefixText, divideText;
    private EditText editTextIp, editTextPort;
    private ProgressBar progressBar;
    private Button testButton;
    private TextView resultText;


    public HttpAddressActivity() {
        super(R.layout.activity_http_address, R.string.activity_httpaddress_title, R.menu.http_address_menu, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.tvHttpAddressTitle).setVisibility(View.INVISIBLE);
        prefixText = findViewById(R.id.tvTitle);
        divideText = findViewById(R.id.tvDivideTitle);
        editTextIp = findViewById(R.id.etHttpAddressValue);
        editTextPort = findViewById(R.id.etPortValue);
        progressBar = findViewById(R.id.progressBar);
        testButton = findViewById(R.id.btTest);
        resultText = findViewById(R.id.tvResult);

        // Получаем модель активити, которая хранит ее состояние
        myModel = new ViewModelProvider(this).get(HttpAddressModel.class);

        // -1 - загрузка завершилась ошибкой, 1 - загрузка завершилась успешно
        final Observer<Integer> statusObserver = status -> {
            // Only the final statuses -1 and 1 are handled, and any other value is ignored.
            // stopLoad comes first because controlsEnable reads isTaskRun to decide whether to
            // enable or disable the controls.
            if ((status == -1) || (status == 1)) {
                myModel.stopLoad();
                controlsEnable();
            }
        };
        myModel.getStatusLoad().observe(this, statusObserver);

        // слушатель изменения IP-адреса
        editTextIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable ip) {
                // A shown result is cleared as soon as the IP differs from the last tested one.
                // Typing the tested IP back afterwards does not restore the cleared text. The port
                // watcher below works the same way with lastTestPort.
                if (!resultText.getText().toString().isEmpty() &&
                        !ip.toString().equals(myModel.lastTestIp())) {
                    resultText.setText("");
                }
            }
        });
        // слушатель изменения порта
        editTextPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable port) {
                if (!resultText.getText().toString().isEmpty() &&
                        !port.toString().equals(myModel.lastTestPort())) {
                    resultText.setText("");
                }
            }
        });

        // Stored values are loaded only on a fresh start, so recreation does not overwrite what
        // the user typed. An empty stored value leaves the layout's default text in place.
        if (savedInstanceState == null) {
            String prefix = myModel.getSmSettings().getHttpAddressPrefix();
            if (!prefix.isEmpty()) prefixText.setText(prefix);

            String ip = myModel.getSmSettings().getHttpAddressIp();
            if (!ip.isEmpty()) editTextIp.setText(ip);

            String port = myModel.getSmSettings().getHttpAddressPort();
            if (!port.isEmpty()) editTextPort.setText(port);

            onPrefixChange();
        }
    }

    /**
     * Изменяет управляющие элементы в зависимости от того, активен ли процесс загрузки
     */
    private void controlsEnable() {
        if (myModel.isTaskRun()) { // процесс загрузки активен - отключаем управляющие элементы
            testButton.setEnabled(false);
            editTextIp.setEnabled(false);
            editTextPort.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        } else {                   // процесс закрузки не активен - включаем управляющие элементы
            testButton.setEnabled(true);
            editTextIp.setEnabled(true);
            editTextPort.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);
            resultShow();
        }
    }

    /**
     * Выводим результат теста соединения
     */
    private void resultShow() {
        // The message is chosen on a worker thread, and the views are changed only inside
        // resultText.post, which runs on the UI thread. A non-empty error message wins. A null
        // error or an empty message falls back to myModel.resultText() in LabelStyle.
        Runnable runnable = () -> {
            String errorMsg = "";
            SmError error = myModel.getError();
            if (error != null) {
                errorMsg = error.getSingleErrorMsg();
            }
            if (!errorMsg.isEmpty()) {
                String finalErrorMsg = errorMsg;
                resultText.post(() -> {
                    resultText.setText(finalErrorMsg);
                    resultText.setTextAppearance(R.style.ErrorStyle);
                });
            } else {
                resultText.post(() -> {
                    resultText.setText(myModel.resultText());
                    resultText.setTextAppearance(R.style.LabelStyle);
                });
            }
        };
        new Thread(runnable).start();
    }

    private String getPrefixValue() {
        // All three getters trim their text, so an IP made only of spaces counts as empty.
        return prefixText.getText().toString().trim();
    }

    private String getIpValue() {
        return editTextIp.getText().toString().trim();
    }

    private String getPortValue() {
        return editTextPort.getText().toString().trim();
    }

    private boolean checkHttpAddress() {
        String address = myModel.getHttpAddress(getPrefixValue(), getIpValue(), getPortValue());
        // Fails on an empty IP even when SmSettings would accept the assembled address. On failure
        // it stores the error, and controlsEnable, when no task is running, then shows that error
        // through resultShow.
        boolean ok = !getIpValue().isEmpty() && SmSettings.isCorrectHttpAddress(address);
        if (!ok) {
            myModel.setError("Не задан адрес сервера.");
            controlsEnable();
            return false;
        }
        return true;
    }

    public void onOKClick(MenuItem item) {
        if (!checkHttpAddress()){
            return;
        }
        // The old address and its validity are read before setHttpAddress overwrites them.
        // onRefresh runs only when the app is started, both the old and new addresses are correct,
        // and the full address changed. For example, going from one valid IP to another refreshes,
        // but replacing an invalid address does not.
        String oldAddress = myModel.getSmSettings().getFullHttpAddress();
        Boolean oldIsCorrect = myModel.getSmSettings().isCorrectHttpAddress();
        myModel.getSmSettings().setHttpAddress(getPrefixValue(), getIpValue(), getPortValue());
        setResult(RESULT_OK);
        if (getSmApplication().isStarted() && oldIsCorrect &&
                myModel.getSmSettings().isCorrectHttpAddress() &&
                !oldAddress.equals(myModel.getSmSettings().getFullHttpAddress())) {
            onRefresh();
        }
        finish();
    }

    public void onTitleClick(View view) {
        if (myModel.isTaskRun()) return;

        prefixText.setText((prefixText.getText().toString().equals("http://")) ? "https://" : "http://");
        onPrefixChange();
    }

    private void onPrefixChange() {
        if (prefixText.getText().toString().equals("https://")){
            editTextPort.setText("");
            editTextPort.setVisibility(View.GONE);
            divideText.setVisibility(View.GONE);
        } else {
            editTextPort.setVisibility(View.VISIBLE);
            divideText.setVisibility(View.VISIBLE);
        }
    }

    public void onTestClick(View view) {
        if (!checkHttpAddress()) return;

        // проводим тест соединения
        resultText.setText("");
        // The result is cleared before the test starts. controlsEnable then reads isTaskRun to
        // disable the inputs and show the progress bar.
        myModel.startLoad(getPrefixValue(), getIpValue(), getPortValue());

        controlsEnable();
    }

    public void onErrorClick(View view) {
        myModel.onErrorClick(this);
    }

}
