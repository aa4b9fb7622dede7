package evnotro.vip.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import evnotro.vip.android.ui.activity.HomeActivity;

/**
 * The start (README): does the host's part and no more. It starts the stand-in server, points the
 * app's settings at it, launches the manifest's LAUNCHER activity,
 * lets the splash hand on by itself and saves a PNG of each screen it opened under target/screens/.
 * As the start's test, it checks that the main screen shows the server's books on its Discover tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no LAUNCHER activity in the manifest", launch);
        Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().visible().get();
        save(splash, "1-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        Activity main = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The main screen is HomeActivity on its Discover tab, showing the server's books (top: the most read).
        HomeActivity home = (HomeActivity) main;
        RecyclerView top = home.discoveryFragment.getView().findViewById(R.id.rvTop);
        TestSupport.waitUntil(() -> top.getChildCount() > 0);
        assertEquals(R.id.section_discover, home.<BottomNavigationView>findViewById(R.id.bottomNavView).getSelectedItemId());
        assertEquals("Tu Tiên Ký", ((TextView) top.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Covers come from the server on Glide's own threads: let them arrive before the picture.
        TestSupport.waitUntil(() -> IntStream.range(0, top.getChildCount()).allMatch(
                i -> ((ImageView) top.getChildAt(i).findViewById(R.id.poster)).getDrawable() instanceof BitmapDrawable));
        save(main, "2-" + main.getClass().getSimpleName());
    }

    public static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/screens", name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screen saved: " + out.getPath());
    }
}
