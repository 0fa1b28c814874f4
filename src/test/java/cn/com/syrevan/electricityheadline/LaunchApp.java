/*
 * main runs the Launch class through JUnitCore, prints each failure's trace and exits 0 on success
 * or 1 otherwise. Launch.launch builds the first activity from the launch intent or -Dactivity.
 * After each activity it runs the services that were started, then polls for the next started
 * activity until MainActivity appears or 60 s pass. Finally it renders the last activity's decor
 * view to a PNG and walks the view tree for visible texts.
 */
package cn.com.syrevan.electricityheadline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.utils.user.PrefsHelper;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app under Robolectric with the API stand-in answering, from App and the
 * launcher through each screen it starts to MainActivity (or opens -Dactivity=CLASS the same way), saves a
 * screenshot (-Dshot, default target/shot.png) and prints the texts on the screen. -Dguide=1 keeps the first-run
 * guide. Not a test: Surefire skips it (its name doesn't end in Test).
 */
public class LaunchApp {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Launch.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Launch {
        @Test
        @SuppressWarnings("unchecked")
        public void launch() throws Exception {
            String name = System.getProperty("activity", "");
            if (System.getProperty("guide", "").isEmpty()) {
                // Unless -Dguide is given, the first-run flag is set to false so the guide screen
                // is skipped.
                PrefsHelper.putValue(PrefsHelper.KEY_GUIDE, PrefsHelper.KEY_FIRST, false);
            }
            Intent intent = name.isEmpty()
                    ? RuntimeEnvironment.getApplication().getPackageManager()
                            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                    : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
            Activity activity = null;
            // One 60 s deadline for the whole chain of screens, not for each screen.
            long end = System.currentTimeMillis() + 60000;
            while (intent != null) {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                activity = Robolectric.buildActivity(type, intent).setup().get();
                // Services started during setup are run before waiting, as the system would run
                // them.
                Run.services();
                System.out.println("started " + type.getName());
                // Cleared so the outer loop ends unless the inner loop finds a newly started
                // activity. With -Dactivity the inner loop never runs, so only that one activity
                // opens.
                intent = null;
                // follow the launcher to the screen each one starts (the splash's ad request, the ad's countdown)
                while (name.isEmpty() && intent == null && !type.getSimpleName().equals("MainActivity")
                        && System.currentTimeMillis() < end) {
                    // Each step passes 200 ms of real time while the main looper runs, so
                    // countdowns and replies can fire.
                    Run.idleFor(200);
                    // Null while nothing new has started, which keeps the inner loop polling.
                    intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
            // Gives pending replies and delayed posts 1.5 s to reach the final screen before the
            // capture.
            Run.idleFor(1500);
            View decor = activity.getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            File out = new File(System.getProperty("shot", "target/shot.png")).getAbsoluteFile();
            // Creates the parent directory, for example target/ for the default path.
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(decor, texts);
            System.out.println("screen " + activity.getClass().getName() + ": " + texts);
            System.out.println("screenshot " + out);
        }

        private static void collectTexts(View v, StringBuilder into) {
            // isShown is false if this view or any ancestor is not visible, so a hidden subtree is
            // skipped whole.
            if (!v.isShown()) {
                return;
            }
            // Only non-empty texts are added, each preceded by " | ".
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                into.append(" | ").append(((TextView) v).getText());
            }
            if (v instanceof ViewGroup) {
                // Depth-first in child order, so texts come out in the order the views are laid
                // out in the tree.
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    collectTexts(((ViewGroup) v).getChildAt(i), into);
                }
            }
        }
    }
}
