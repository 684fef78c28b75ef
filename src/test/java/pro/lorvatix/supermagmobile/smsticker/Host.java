package pro.lorvatix.supermagmobile.smsticker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.media.ToneGenerator;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import android.preference.PreferenceFragment;
import android.provider.Settings;

import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToneGenerator;

import pro.lorvatix.supermagmobile.smsticker.activities.SettingsActivity;

/**
 * The host's part under Robolectric: the device's Download folder exists, the user grants what the
 * app asks for, and the manifest's launcher starts inside the application.
 */
public final class Host {

    /** The last launch, to take the main screen to its end. */
    static ActivityController<? extends Activity> launched;

    private Host() {
    }

    /** Counts the tone generators let go: Robolectric's shadow records the tones and lets release pass. */
    @Implements(ToneGenerator.class)
    public static class Tones extends ShadowToneGenerator {
        static int released;

        @Implementation
        protected void release() {
            released++;
        }
    }

    /** Counts the sound pools let go, as Tones does. */
    @Implements(SoundPool.class)
    public static class Sounds extends ShadowSoundPool {
        static int released;

        @Implementation
        protected void release() {
            released++;
        }
    }

    public static void prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new Application, but lifecycle keeps the first one in its
        // static factory: forget it, so the view models see this test's application.
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A device has an Android id (the licence check reads it); Robolectric's has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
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
        launched = Robolectric.buildActivity(cls, launcher).setup();
        idle();
        return (T) launched.get();
    }

    /** Back on the main screen: it finishes, and Android takes it through its end. */
    public static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        launched.pause().stop().destroy();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app's worker threads have brought the condition about. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Whether something opened in this method ("Class.method") is still open: a cursor left unclosed. */
    public static boolean leftOpen(String method) {
        for (Throwable opened : ShadowCloseGuard.getErrors())
            for (StackTraceElement at : opened.getStackTrace())
                if ((at.getClassName() + "." + at.getMethodName()).endsWith("." + method))
                    return true;
        return false;
    }

    /** Opens a screen from the settings item with this key, as the user does from the main menu. */
    public static <T extends Activity> T openFromSettings(MainActivity main, String key) throws Exception {
        main.onSettingsClick(null);
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
        idle();
        PreferenceFragment list = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        list.findPreference(key).getOnPreferenceClickListener().onPreferenceClick(list.findPreference(key));
        Intent to = shadowOf(settings).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(to.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, to).setup().get();
        idle();
        return screen;
    }

    /** Descriptors this process holds open on the file (Linux lists them in /proc/self/fd). */
    static long openOn(File f) throws IOException {
        Path real = f.toPath().toRealPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(real);
                } catch (IOException e) {
                    return false;
                }
            }).count();
        }
    }
}
