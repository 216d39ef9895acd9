/*
 * Base of the Robolectric tests: setUpHost rebuilds the host before each test, and the helpers
 * drive activities the way a user and the system would. Robolectric only records the intents an
 * activity starts, so next builds the requested activity and back delivers a finished child's
 * result. Both then rely on idle, which with the inline AsyncTask executor is enough to let scans
 * finish and post their results.
 */
package com.zensaza.gallerylock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import media.MediaIndex;

/**
 * The host as a device gives it: the media index, <external storage>/Android/data, and the app
 * started from its launcher intent. AsyncTasks run their background part at once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Context context;
    protected File storage;

    @Before
    public void setUpHost() {
        context = RuntimeEnvironment.getApplication();
        storage = Environment.getExternalStorageDirectory();
        new File(storage, "Android/data").mkdirs();
        // Registers MediaIndex under "media", the MediaStore authority, so the app's media queries
        // reach it.
        Robolectric.setupContentProvider(MediaIndex.class, "media");
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    protected MainActivity launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails early if the manifest's launcher activity is not MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Launches the app with a stored pass and unlocks it through the calculator. */
    protected MainActivity unlocked() {
        // Stored before launch, so MainActivity goes to the calculator rather than to pass setup.
        new com.zensaza.gallerylock.free.until.ShareUntil(context).putPass("2468");
        MainActivity main = launch();
        ActivityCal cal = next(main, ActivityCal.class);
        // Keying the stored digits finishes the calculator, which back requires before it hands
        // the result to main.
        tap(cal, R.id.tv_2, R.id.tv_4, R.id.tv_6, R.id.tv_8);
        back(main, cal);
        return main;
    }

    /** Starts the activity that from asked for, as Android would. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so successive calls see the starts
        // in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the finished child's result back to from. */
    protected void back(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        // Passing the child's own intent lets the shadow match the result to the request that
        // started it.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    protected GridView grid(Activity activity) {
        return activity.findViewById(R.id.gv_album);
    }

    protected void tap(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected File write(String path, long modified) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(path.getBytes());
        out.close();
        // Set after close, since writing the file changes its modification time.
        file.setLastModified(modified);
        return file;
    }
}
