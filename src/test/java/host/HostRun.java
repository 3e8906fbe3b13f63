/*
 * Drives the app inside Robolectric as a scripted session rather than a test. It builds the first
 * Intent from the system properties AppHost set, adds the string extras, and copies an optional
 * picture into the app's files dir. After the main looper has drained, it repeatedly builds the
 * intent's activity through setup() and settles again. It then draws the activity's decor view to
 * a PNG and uses the next activity that screen started as the following intent. The loop ends when
 * no loadable activity was started or the screen limit is reached.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the run command (not a test): Robolectric builds the manifest's Application,
 * this starts the launcher activity (or the named one), runs the main looper so posted and delayed
 * work runs, follows each activity the app starts, and writes a PNG of every screen it reaches to
 * target/screens/. AppHost has started the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = DecodingMediaStoreImages.class)
public class HostRun {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File out = new File("target/screens");
        out.mkdirs();
        Intent intent;
        // An empty host.activity falls back to the manifest's launcher intent; a named class
        // becomes an explicit component, so getComponent() below is set either way.
        String named = System.getProperty("host.activity", "");
        if (named.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, named);
        }
        // The copy keeps the source's file name and overwrites an earlier copy, so repeated runs
        // with the same picture succeed.
        String picture = "";
        String pictureFile = System.getProperty("host.picture", "");
        if (!pictureFile.isEmpty()) {
            File copy = new File(app.getFilesDir(), new File(pictureFile).getName());
            Files.copy(new File(pictureFile).toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            picture = copy.getAbsolutePath();
        }
        // Each line splits at its first '=', so "k=a=b" gives key k and value "a=b". Lines with no
        // key (eq of 0 or -1) are skipped, including the empty tail after the last newline.
        // "@picture" becomes the copied file's absolute path, or "" when no --picture was given.
        for (String line : System.getProperty("host.extras", "").split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                String value = line.substring(eq + 1);
                intent.putExtra(line.substring(0, eq), value.equals("@picture") ? picture : value);
            }
        }
        // The work the Application posted at its start (its remote-config fetch's result) runs first.
        settle();
        int max = Integer.parseInt(System.getProperty("host.screens", "8"));
        for (int n = 1; intent != null && n <= max; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            // Screen 3 showing MainActivity is written as 03-MainActivity.png, so the files sort
            // in visiting order.
            File png = new File(out, String.format("%02d-%s.png", n, type.getSimpleName()));
            snapshot(activity, png);
            System.out.println("screen " + n + ": " + type.getName() + " -> " + png.getPath());
            intent = next(activity);
        }
    }

    /**
     * Twenty rounds each advance the paused main looper by one simulated second, running delayed
     * work that is due within 20 s. The 25 ms real sleeps, about half a second in all, give
     * background threads time to post their results before the next round.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(25);
        }
    }

    /**
     * Drains the started-activity queue in order and returns the first explicit intent whose class
     * loads. Intents without a component are dropped silently, and classes absent from the
     * classpath are reported and skipped.
     */
    private static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            try {
                if (next.getComponent() != null) {
                    Class.forName(next.getComponent().getClassName());
                    return next;
                }
            } catch (ClassNotFoundException e) {
                System.out.println("started, not in the build: " + next.getComponent().getClassName());
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
        return null;
    }

    private static void snapshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 720 x 1280 px equals the configured 360 x 640 dp at xhdpi's factor of 2; the EXACTLY
        // specs force the decor view to that size before layout and draw.
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first, so transparent window areas come out white rather than clear
        // in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
