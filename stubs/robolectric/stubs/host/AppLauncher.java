package stubs.host;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.light.lightapk.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.device.DeviceStub;
import stubs.server.AppServerStub;

/**
 * The start command's host part (Robolectric is the app's host here, driven through its JUnit
 * runner): starts the server and device stand-ins, launches MainActivity as a phone would, and
 * writes a PNG of the main screen to the path it prints. Run it with the README's start command;
 * -Dapp.data names the server's data folder (an empty one by default), -Dapp.png the picture.
 * The phone has bound the device stand-in before, so MainActivity connects to it at start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void start() throws Exception {
        String data = System.getProperty("app.data");
        File dataDir = data != null ? new File(data) : Files.createTempDirectory("app-server").toFile();
        try (AppServerStub server = AppServerStub.start(dataDir)) {
            System.setProperty("app.server", server.baseUrl);
            DeviceStub stub = DeviceStub.start(new DeviceStub.Settings());
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                    .putString("DeviceMac", stub.settings.address).commit();

            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);

            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("app.png", "target/app-start.png")).getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("App started, connected to the device stand-in: "
                    + activity.bleManager.deviceConnected + "; main screen: " + png);
            stub.stop();
        }
    }
}
