package pro.lorvatix.supermagmobile.smsticker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part under Robolectric: the device's Download folder exists, the user grants what the
 * app asks for, and the manifest's launcher starts inside the application.
 */
public final class Host {

    private Host() {
    }

    public static void prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).mkdirs();
    }

    /** Points the app's server address setting at this machine, as the address screen saves it. */
    public static void serverAt(int port) {
        ((SmApplication) RuntimeEnvironment.getApplication()).getSmSettings().setHttpAddress("http://", "localhost", String.valueOf(port));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<T> cls = (Class<T>) Class.forName(launcher.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, launcher).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
