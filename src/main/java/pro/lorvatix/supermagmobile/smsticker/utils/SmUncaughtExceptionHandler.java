package pro.lorvatix.supermagmobile.smsticker.utils;

import android.os.Looper;
import android.widget.Toast;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.SmApplication;

/**
 * Класс для перехвата непойманных исключений из потоков приложения.
 */
public class SmUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {


    private final SmApplication mApplication;

    private final Thread.UncaughtExceptionHandler oldHandler;

    public SmUncaughtExceptionHandler(SmApplication application) {
        mApplication = application;
        // Captures whatever default handler exists when this object is built, so it must be built
        // before being installed, or it would delegate to itself.
        oldHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        try {
            if (null != mApplication) {
                // The message may be null. The toast is made only on a thread with a looper: it
                // throws on any other.
                MainActivity.getInstance().getLog().append(e.getMessage());
                if (Looper.myLooper() != null)
                    Toast.makeText(mApplication.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } finally {
            if (null != oldHandler)
                oldHandler.uncaughtException(t, e);
        }
    }

}
