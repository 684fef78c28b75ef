/*
 * Holds process-wide app state: on start it installs a default uncaught-exception handler and
 * builds the settings object, then keeps an offline flag and a started flag, and offers helpers
 * for orientation, dotted-version comparison and theme colours. getSmSettings returns null until
 * onCreate has run.
 */
package pro.lorvatix.supermagmobile.smsticker;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

import pro.lorvatix.supermagmobile.smsticker.utils.SmUncaughtExceptionHandler;

public class SmApplication extends Application {

    /**
     * Static, so every instance shares it; no shown code clears it.
     */
    private static boolean mStarted;
    private SmSettings mSettings;
    private Boolean mIsOfflineMode = false;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set before SmSettings is built, so an exception thrown while building the settings
        // reaches this handler.
        Thread.setDefaultUncaughtExceptionHandler(new SmUncaughtExceptionHandler(this));
        mSettings = new SmSettings(this);
    }

    public SmSettings getSmSettings() {
        return mSettings;
    }

    public Boolean isOfflineMode() {
        return mIsOfflineMode;
    }

    public void switchToOfflineMode() {
        mIsOfflineMode = true;
    }

    public void switchToOnlineMode() {
        mIsOfflineMode = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void setStarted() {
        mStarted = true;
    }

    public Boolean isLandscapeOrientation() {
        Configuration config = getResources().getConfiguration();
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     *- Возвращает -1  | version1 < version2<br/>
     *- Возвращает 1   | version1 > version2<br/>
     *- Возвращает 0   | version1 = version2
     */
    @SuppressWarnings("SameParameterValue")
    public static int versionCompare(String version1, String version2) {
        // split takes a regex, so the dot must be escaped.
        String[] vals1 = version1.split("\\.");
        String[] vals2 = version2.split("\\.");
        int i = 0;
        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i]))
            i++;

        // Example: "1.2.10" vs "1.2.9" stops at i=2, and 10 > 9 gives 1. "1.2" vs "1.2.0" matches
        // every shared part and gives signum(2-3) = -1. A differing part that is not numeric
        // throws NumberFormatException.
        if (i < vals1.length && i < vals2.length)
            return Integer.signum(Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i])));
        else
            return Integer.signum(vals1.length - vals2.length);
    }

    public int getErrorColor(Context context){
        // Цвет берётся из атрибута текущей темы
        int attribute = com.google.android.material.R.attr.colorError;
        TypedValue outValue = new TypedValue();
        // The boolean result is ignored, so outValue.data is returned whether or not the attribute
        // resolved.
        context.getTheme().resolveAttribute(attribute, outValue, true);
        return outValue.data;
    }

    public int getSecondaryColor(Context context){
        // Цвет берётся из атрибута текущей темы
        int attribute = com.google.android.material.R.attr.colorSecondary;
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(attribute, outValue, true);
        return outValue.data;
    }
}
