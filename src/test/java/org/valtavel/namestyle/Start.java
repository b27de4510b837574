/*
 * Takes a screenshot of the app's first screen in a 360×640 dp xhdpi window, fed by a loopback
 * server. Order matters: the server must run and RestClient.API_URL point at it before the
 * launcher activity is built, then the looper is pumped so replies are drawn before the decor view
 * is painted into a bitmap.
 */
package org.valtavel.namestyle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.valtavel.namestyle.rest.RestClient;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import packagelist.PackageListServer;

/**
 * The start, doing the host's part and no more: it serves stubs/server/apps.tsv from the
 * package-list stand-in on loopback, points RestClient at it, launches the manifest's launcher
 * activity and writes a picture of its window to target/start.png. It asserts nothing, and the
 * test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 takes any free port; the data file path is relative to the working directory.
        PackageListServer server = new PackageListServer(0, new File("stubs/server/apps.tsv"));
        RestClient.API_URL = server.getUrl();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Time for the server's reply to reach the screen.
        for (int i = 0; i < 40; i++) {
            // 40 rounds advance the looper 2 s in all, with 20 ms real sleeps that let the server
            // and client threads answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        View window = activity.getWindow().getDecorView();
        // At xhdpi (2 px per dp) the 360 dp width comes to 720 px.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // FileOutputStream fails if the target folder does not exist.
        FileOutputStream out = new FileOutputStream("target/start.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        server.stop();
    }
}
