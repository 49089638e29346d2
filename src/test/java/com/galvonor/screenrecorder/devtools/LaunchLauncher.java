package com.galvonor.screenrecorder.devtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import com.galvonor.screenrecorder.http.StubApiServer;

/**
 * Not a test (surefire ignores the name): starts the app's LAUNCHER activity inside Robolectric,
 * follows the activities it starts in turn (the launcher opens MainActivity and closes; pages opened
 * over a screen for a result are only named), prints the last one's view tree and writes a PNG of
 * its window. Run with: mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchLauncher {

    /**
     * Exits 1 on any failure so a calling script can check the result; traces go to stderr.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        StubApiServer.start(); // the app asks its API server for its config and banners at start
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no LAUNCHER activity in the manifest");
        }
        // If several activities match, the first one is used.
        intent = new Intent(intent).setClassName(ctx, found.get(0).activityInfo.name);
        Activity activity = null;
        // At most three hops, so activities that keep starting each other cannot loop forever.
        for (int hop = 0; hop < 3 && intent != null && intent.getComponent() != null; hop++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // the launcher hands on once the app has read its settings
            for (int i = 0; hop == 0 && i < 500 && !activity.isFinishing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("launched " + name);
            // Plain starts arrive here too; only those with a negative request code are followed
            // below.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            intent = next == null ? null : next.intent;
            if (next != null && next.requestCode >= 0) {
                // a page opened over this screen for a result (the first-run guide, the rating
                // prompt, a settings page): this screen stays the one shown
                System.out.println("over it: " + next.intent.getComponent().getClassName()
                        + " (request " + next.requestCode + ")");
                break;
            }
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("showing " + activity.getClass().getName()
                + " (" + root.getWidth() + "x" + root.getHeight() + " px)");
        dump(root, "");

        // The output path can be changed with -Dlaunch.png.
        String out = System.getProperty("launch.png", "target/launcher.png");
        // createBitmap throws on a zero width or height, so this needs a window that has been laid
        // out.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + new File(out).getAbsolutePath());
    }

    /**
     * Prints one line per view: the class, the id name when it has one, the text of text views,
     * and a mark when the view is not visible. Each level of depth adds two spaces.
     */
    private static void dump(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids made at runtime have no resource entry, hence the catch below.
                line.append(" id/").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // generated id
            }
        }
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        line.append(v.getVisibility() == View.VISIBLE ? "" : " (not visible)");
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
