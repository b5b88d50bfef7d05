package stubs.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.device.DeviceStub;

/**
 * The start command (Robolectric is the app's host here, driven through its JUnit runner): starts
 * the app with the server and device stand-ins (AppHost) and writes a PNG of the main screen to
 * the path it prints. -Dapp.data names the server's data folder (an empty one by default),
 * -Dapp.png the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void start() throws Exception {
        String data = System.getProperty("app.data");
        try (AppHost host = AppHost.start(data != null ? new File(data) : null, new DeviceStub.Settings(), true)) {
            View root = host.activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("app.png", "target/app-start.png")).getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("App started, connected to the device stand-in: "
                    + host.activity.bleManager.deviceConnected + "; main screen: " + png);
        }
    }
}
