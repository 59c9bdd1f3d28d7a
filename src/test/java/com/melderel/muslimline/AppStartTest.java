/*
 * Starts the app from its launcher intent the way a user would. The splash must finish within two
 * simulated seconds and start the main screen. The test then idles the main looper in steps until
 * the news list has a real row, and checks the title. Finally it draws the decor view into a
 * bitmap, writes it as a PNG and prints each visible text. setUp resets the app singletons first,
 * so each run begins like a first start.
 */
package com.melderel.muslimline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app from its launcher under Robolectric with the JVM pointed at the
 * server stand-in: MuslinApplication, the splash, and two seconds later the main screen, which it
 * saves as target/main-screen.png (or -Dstart.png=FILE) while printing the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Runs before each test, so singletons and preferences from earlier tests are gone.
     */
    @Before
    public void setUp() throws Exception {
        // a first start: no preferences or singletons left by other test classes
        AppSingletons.reset(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launcherOpensSplashThenMainScreen() throws Exception {
        // The test server must be running before the app starts and sends its first requests.
        TestServer.start();
        // Code that checks external storage sees it as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the package manager, so the test follows the manifest's
        // launcher entry.
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(splash instanceof LogoActivity);

        // Moves the clock 2000 ms, so the splash's delayed step runs and the splash finishes.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        // The intent the splash started is launched as a full activity.
        final Activity main = launch(shadowOf(splash).getNextStartedActivity());
        assertTrue(main instanceof MainActivity);
        // the picture waits for the news card: channels, then the first channel's page, from the stand-in
        TestServer.await("news list", new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
                return newsShown(main);
            }
        });
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // lays the rows out
        assertEquals("Muslim Line", ((MainActivity) main).getTitleText().getText().toString());

        View root = main.getWindow().getDecorView();
        // The bitmap has the decor view's laid-out size, so the whole window fits.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path can be set with the start.png system property.
        File png = new File(System.getProperty("start.png", "target/main-screen.png"));
        // Creates the output folder, including parents, when it is missing.
        png.getAbsoluteFile().getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Main screen saved to " + png.getAbsolutePath() + "; its texts:");
        printTexts(root);
        // A non-empty file shows that the PNG was written.
        assertTrue(png.length() > 0);
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        // Loads the activity class named in the intent's component, then runs it through create,
        // start and resume with that intent.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean newsShown(Activity main) {
        ListView list = (ListView) main.findViewById(R.id.list_news);
        // A real row means more items than headers and footers: with 1 header, 1 footer and count
        // 3, one news row is shown.
        return list != null && list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree, so only texts on the screen are printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
