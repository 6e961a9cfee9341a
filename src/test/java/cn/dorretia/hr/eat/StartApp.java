/*
 * Finds the launcher activity through the package manager, builds it with Robolectric and keeps
 * following started activities while the current one finishes. The run therefore ends on the first
 * screen that stays open. printTexts walks that screen's visible texts, and its decor view is
 * drawn into a bitmap using native graphics.
 */
package cn.dorretia.hr.eat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: launches the manifest's launcher activity against the stub server, follows
 * the screen it opens, prints that screen's visible texts and saves it to target/screens/.
 * Run: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity, and its class
        // is loaded by name, so the test names no activity class itself.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        idle();
        Intent next;
        // Following stops when nothing was started or the current screen stayed open, so an
        // activity that starts another but keeps running is the one shown; each intent is
        // consumed, so none is followed twice.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && activity.isFinishing()) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            idle();
        }
        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("[app] " + activity.getClass().getSimpleName() + " shows:");
        printTexts(root);
        // The bitmap takes the laid-out size of the root view; createBitmap throws
        // IllegalArgumentException on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // mkdirs creates target/screens on first use; the path is relative to the directory the
        // tests run in.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app] screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Hidden views and everything under them are skipped, the same rule that findText uses.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text is printed when present; an empty field prints its hint in parentheses instead,
            // and a field with neither prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
