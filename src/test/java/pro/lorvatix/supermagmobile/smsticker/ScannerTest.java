/*
 * Robolectric tests of the ways a scanned code reaches the main screen: the camera screen, a
 * MobyData M71 broadcast, a Jason i9 trigger key and a Movfast S40 callback. The device tests set
 * the model, and for some the maker, before launch and expect the screen to use the matching
 * scanner. Each path ends with the code shown in mark_or_barcode. The class-wide shadows count
 * released tone generators and sound pools, so tests can check that ending a screen gives them
 * back and that later broadcasts or callbacks no longer reach it.
 */
package pro.lorvatix.supermagmobile.smsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eastaeon.decoderapi.DecoderHelper;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.xcheng.scanner.XcBarcodeScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import pro.lorvatix.supermagmobile.smsticker.activities.ScanCameraActivity;
import pro.lorvatix.supermagmobile.smsticker.scaners.ScannerMobyDataM71;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.Tones.class, Host.Sounds.class})
public class ScannerTest {

    private static final String FLASH = "android.hardware.camera.flash";

    @Before
    public void device() {
        Host.prepareDevice();
    }

    private static String shown(Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void cameraScanReturnsTheCodeToTheMainScreen() throws Exception {
        // The flash feature is set before the camera screen is built, since that screen reads it
        // at setup. Clearing it later affects only a screen built afterwards.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(FLASH, true);
        MainActivity main = Host.launch();
        // A device without a scanner of its own ignores the trigger key.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 286));
        assertEquals(View.VISIBLE, main.findViewById(R.id.list).getVisibility());

        main.findViewById(R.id.scanCamera).performClick();
        // The start request is only recorded, so the camera screen is built from the same intent
        // below.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanCameraActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ScanCameraActivity> camera = Robolectric.buildActivity(ScanCameraActivity.class, open).setup();
        ScanCameraActivity cam = camera.get();

        ImageView flash = cam.findViewById(R.id.flash_btn);
        RemoteView view = (RemoteView) ((FrameLayout) cam.findViewById(R.id.square_box)).getChildAt(0);
        assertEquals(View.VISIBLE, flash.getVisibility());
        flash.performClick();
        assertTrue(view.getLightStatus());
        assertEquals(com.huawei.hms.scankit.R.drawable.scankit_flashlight_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertFalse(view.getLightStatus());
        assertEquals(com.huawei.hms.scankit.R.drawable.scankit_flashlight_off, shadowOf(flash.getDrawable()).getCreatedFromResId());

        // Handing a decoded EAN-13 frame to the view must finish the camera screen with RESULT_OK.
        view.onFrameDecoded(new HmsScan("4600000000001", HmsScan.EAN13_SCAN_TYPE));
        assertTrue(cam.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
        // The finished screen ends: its model's tone generator and its beep's sound pool go.
        int tones = Host.Tones.released, sounds = Host.Sounds.released;
        // The counters were read beforehand, so destroying this one screen must add exactly one
        // release of each.
        camera.pause().stop().destroy();
        assertEquals(tones + 1, Host.Tones.released);
        assertEquals(sounds + 1, Host.Sounds.released);
        // The result is delivered by hand because Robolectric doesn't route it back, and idling
        // then runs the queued main-thread work.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(cam).getResultIntent());
        Host.idle();
        assertEquals("4600000000001", shown(main, R.id.mark_or_barcode));
        // No keg holds this barcode, so the lookup ends in this error.
        assertEquals("Отсутствуют кеги с данным штрихкодом товара.", shown(main, R.id.errorMess));

        // Without a flash the button stays hidden.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(FLASH, false);
        cam = Robolectric.buildActivity(ScanCameraActivity.class, open).setup().get();
        assertEquals(View.INVISIBLE, cam.findViewById(R.id.flash_btn).getVisibility());
    }

    @Test
    public void mobyDataM71BroadcastReachesTheMainScreen() throws Exception {
        ShadowBuild.setModel("m71");
        ShadowBuild.setManufacturer("Mobydata");
        // The manifest's target (34), on which Android 14 and later refuse a receiver that doesn't
        // say whether other apps reach it.
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 34;
        // With the property set, Robolectric rejects a receiver registered without an export flag,
        // so the launch succeeds only if the screen gives one.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        MainActivity main;
        // finally clears the property even if launch throws, so later tests run without the check.
        try {
            main = Host.launch();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        // The wedge ends the code with a newline and spells a Data Matrix group separator "[GS]".
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ScannerMobyDataM71.ACTION_BROADCAST_RECEIVER)
                .putExtra(ScannerMobyDataM71.EXTRA_BARCODE_STRING, "AB[GS]12\n")
                .putExtra(ScannerMobyDataM71.EXTRA_BARCODE_TYPE, "Data Matrix"));
        Host.idle();
        // The text "[GS]" becomes the group separator character U+001D, and the trailing newline
        // is dropped.
        assertEquals("AB\u001D12", shown(main, R.id.mark_or_barcode));
        assertEquals("Неизвестный штрихкод", shown(main, R.id.errorMess));

        // Once the screen has ended, its receiver and its beep's sound pool are gone.
        int sounds = Host.Sounds.released;
        Host.back(main);
        assertEquals(sounds + 1, Host.Sounds.released);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ScannerMobyDataM71.ACTION_BROADCAST_RECEIVER)
                .putExtra(ScannerMobyDataM71.EXTRA_BARCODE_STRING, "LATE"));
        Host.idle();
        // A late broadcast leaves the shown code as it was, so the receiver went with the screen.
        assertEquals("AB\u001D12", shown(main, R.id.mark_or_barcode));
    }

    @Test
    public void jasonI9TriggerKeyDecodesTheCodeInView() throws Exception {
        ShadowBuild.setModel("i9");
        MainActivity main = Host.launch();
        // DecoderHelper is given the code the next decode reports, and key code 285 then starts
        // the decode.
        DecoderHelper.setCodeInView("XYZ-19");
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 285));
        Host.idle();
        assertEquals("XYZ-19", shown(main, R.id.mark_or_barcode));
    }

    @Test
    public void movFastS40CallbackReachesTheMainScreen() throws Exception {
        ShadowBuild.setModel("S40");
        ShadowBuild.setManufacturer("Movfast");
        MainActivity main = Host.launch();
        XcBarcodeScanner.decoded("S40-CODE");
        // The code is shown asynchronously, so the loop idles the main looper and retries for up
        // to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && !"S40-CODE".equals(shown(main, R.id.mark_or_barcode)); i++) {
            Host.idle();
            Thread.sleep(50);
        }
        assertEquals("S40-CODE", shown(main, R.id.mark_or_barcode));

        // Once the screen has ended, the scanner no longer hands it codes.
        Host.back(main);
        XcBarcodeScanner.decoded("LATE");
        // The wait gives a late callback time to arrive before idling would show it.
        Thread.sleep(300);
        Host.idle();
        assertEquals("S40-CODE", shown(main, R.id.mark_or_barcode));
    }
}
