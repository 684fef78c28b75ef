package pro.lorvatix.supermagmobile.smsticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.DataServer;

/**
 * The README's start, `mvn -q test -Dtest=AppStart` (not a test: surefire does not pick this name up by
 * itself). Starts the data-server
 * stand-in on a free loopback port with the sample data in src/test/resources/standin, points the
 * app's server address setting at it, does the host's part (Host) and launches the manifest's
 * launcher, then writes a picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        DataServer server = new DataServer(0, Path.of("src/test/resources/standin/marks.txt"), "1.0.7",
                new File("src/test/resources/standin/apk"));
        int port = server.start();
        System.out.println("data server stand-in on http://localhost:" + port);
        Host.prepareDevice();
        Host.serverAt(port);
        View screen = Host.launch().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
        server.stop();
    }
}
