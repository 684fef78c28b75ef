/*
 * Fetches one URL on a new background thread and copies the body into a file named mFileName in
 * the ServiceFunc.GetPathOut() folder. It then moves back to the activity's UI thread, either to
 * start the install or to show the error. Each execute call starts its own thread, and the
 * activity is referenced for the whole download.
 */
package pro.lorvatix.supermagmobile.smsticker.network;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import pro.lorvatix.supermagmobile.smsticker.BuildConfig;
import pro.lorvatix.supermagmobile.smsticker.activities.RefreshActivity;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;

/**
 * Downloads a distributive into the export folder off the main thread, then hands it to the
 * package installer through the app's FileProvider (res/xml/file_paths).
 */
public class DownloadFileFromURL {

    private final RefreshActivity mActivity;
    private final String mFileName;

    public DownloadFileFromURL(RefreshActivity aActivity, String aFileName) {
        mActivity = aActivity;
        mFileName = aFileName;
    }

    public void execute(String aUrl) {
        new Thread(() -> {
            File file = new File(ServiceFunc.GetPathOut(), mFileName);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(aUrl).openConnection();
                // Any status but 200 becomes an exception, so it reaches the same error dialog as
                // a network failure; the message carries the code and the URL.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new Exception("Сервер ответил: " + connection.getResponseCode() + " (" + aUrl + ")");
                }
                try (InputStream in = connection.getInputStream()) {
                    // REPLACE_EXISTING lets a second download under the same name overwrite the
                    // first instead of failing with FileAlreadyExistsException.
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                // The install starts only after the copy has finished, and it runs on the UI
                // thread, where the activity is used.
                mActivity.runOnUiThread(() -> install(file));
            } catch (Exception e) {
                mActivity.runOnUiThread(() -> mActivity.showMessageInfoDlg("Ошибка загрузки дистрибутива " + mFileName + ": " + e.getMessage()));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    private void install(File file) {
        // The authority is the application id plus ".provider" and must match the provider
        // declared for the app; getUriForFile throws IllegalArgumentException for a file outside
        // the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(mActivity, BuildConfig.APPLICATION_ID + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Without this grant, the installer opened by the intent could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivity(intent);
    }
}
