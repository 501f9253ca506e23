/*
 * Runs the whole app under Robolectric with native graphics. It serves the sample JSON over HTTP,
 * launches the launcher activity and waits for main-thread work to finish. It then prints the
 * visible text of the view tree and saves a PNG of the screen. start hands the decor view to print
 * once, and print recurses through the visible children.
 */
package kr.co.dranelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.ApiServer;

/**
 * The start, not a test (README; the test command leaves it out): starts the server stand-in with
 * its sample data on the address the build gives the app, starts the app from the launcher activity
 * the manifest names, prints what its screen shows and draws it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Only the port is taken from the dranelin.server system property, and the server answers
        // there with the file's contents. Without the property, URI.create gets null and throws.
        new ApiServer(URI.create(System.getProperty("dranelin.server")).getPort(),
                new String(Files.readAllBytes(Paths.get("stubs/sample-data.json")), StandardCharsets.UTF_8));

        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the activity built on the next line
        // is whichever one the manifest marks as launcher, loaded by its class name.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs the tasks queued on the main looper during setup, so posted work reaches the views
        // before the tree is printed and drawn.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + launch.getComponent().getClassName() + " (" + activity.getTitle() + ")");
        View decor = activity.getWindow().getDecorView();
        print(decor);

        // The bitmap takes the decor view's laid-out size; if either size were zero, createBitmap
        // would throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen drawn to target/start.png");
    }

    static void print(View view) {
        // A view that is invisible or gone ends the walk for its whole subtree, so its children
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button extends TextView, so buttons reach this branch and get the [button] prefix. Text
        // views with empty text print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof Button ? "[button] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
