/*
 * Wraps an error as an Exception so it can be compared, turned into a stack trace text, or put
 * into a report with a timestamp, the Android API level and server details.
 */
package pro.lorvatix.supermagmobile.smsticker.utils;

import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import pro.lorvatix.supermagmobile.smsticker.SmApplication;

public class SmError {
    private final Exception mException;

    public SmError(Exception exceptionc) {
        this.mException = exceptionc;
    }

    public SmError(Throwable throwable) {
        // Wrapping makes the message the cause's toString and hides the cause's type from
        // instanceof checks.
        this.mException = new Exception(throwable);
    }

    public SmError(String errorMsg) {
        this.mException = new Exception(errorMsg);
    }

    public SmError(SmError error) {
        this.mException = new Exception(error.mException);
    }

    public boolean isEquals(SmError error) {
        // Objects.equals also treats two null messages as equal.
        if (Objects.equals(getSingleErrorMsg(), error.getSingleErrorMsg())) {
            return true;
        }
        // Only errors built directly from an exception keep the SocketTimeoutException type, so
        // two such timeouts with different messages still count as equal.
        return (mException instanceof SocketTimeoutException) &&
                (error.getException() instanceof SocketTimeoutException);
    }

    public Exception getException() {
        return mException;
    }

    public String getSingleErrorMsg() {
        return mException.getMessage();
    }

    public String getTraceErrorMsg() {
        StringWriter errors = new StringWriter();
        // Includes the "Caused by" chain, so wrapped exceptions still show their original trace.
        mException.printStackTrace(new PrintWriter(errors));
        return errors.toString();
    }

    public String getReport(SmApplication application) {
        SimpleDateFormat sdf = new SimpleDateFormat( "dd.MM.yyyy HH:mm:ss", Locale.getDefault() );
        String report = sdf.format(System.currentTimeMillis()) + " " +
                String.format(Locale.getDefault(), "API %d", Build.VERSION.SDK_INT) + "\n";

        if (application.getSmSettings().isCorrectHttpAddress()) {
            String serverVer = application.getSmSettings().getServerVersion();
            // An empty server version adds nothing between "Сервер" and the address.
            report += "\nСервер" + ((!serverVer.isEmpty()) ? " (" + serverVer + ")" : serverVer) + " " + application.getSmSettings().getFullHttpAddress() + "\n";
        }

        report += getTraceErrorMsg();

        return report;
    }
}
