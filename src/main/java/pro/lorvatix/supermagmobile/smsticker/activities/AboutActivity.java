package pro.lorvatix.supermagmobile.smsticker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import pro.lorvatix.supermagmobile.smsticker.BuildConfig;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.SmApplication;

public class AboutActivity extends SmActivity {
    public AboutActivity() {
        super(R.layout.activity_about, R.string.menu_item_about, R.menu.error_menu, true);
    }

    protected void onCreate1(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final TextView abTextView = findViewById(R.id.textView);
        // LinkMovementMethod is what makes the URLSpan added later respond to taps.
        abTextView.setMovementMethod(LinkMovementMethod.getInstance());

        Runnable runnable = () -> {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
            String date = sdf.format(System.currentTimeMillis());
            String serverVersion = ((SmApplication) getApplication()).getSmSettings().getServerVersion();
            if (!serverVersion.isEmpty())
                serverVersion = "\nВерсия сервера " + serverVersion + ".";
            String appVersion = "\n\nВерсия приложения " + BuildConfig.VERSION_NAME + "." + serverVersion;
            int lenApp = appVersion.length();

            final String sCopy = "СуперМаг Стикер." + appVersion + "\nCopyright© «ООО Вендор Тест»,2024";

            final SpannableString sSpanB = new SpannableString(sCopy);

            // The span ends at 16, the length of the leading title including its period, so only
            // the title gets the large style.
            sSpanB.setSpan(new TextAppearanceSpan(this, R.style.LargeStyle), 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Ссылка на названии компании в строке копирайта
            final String link = "http://www.vendor.example";
            sSpanB.setSpan(new URLSpan(link), 28 + lenApp, 45 + lenApp, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // post runs setText on the UI thread, because the view must not be touched from this
            // worker thread.
            abTextView.post(() -> abTextView.setText(sSpanB));

        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    public void onSysSettingsClick(MenuItem item) {
        // Opens the system details page for this app's own package, built as a "package" URI from
        // getPackageName.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 0);
    }
}
