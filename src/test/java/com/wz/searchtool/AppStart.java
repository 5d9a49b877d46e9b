package com.wz.searchtool;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): two camera stand-ins on loopback, then the app as its host starts it
 * (MyApplication, then the launcher activity); after the 24 s search it prints what the screen shows.
 * Its name keeps it out of the normal test run.
 */
public class AppStart extends AppHost {

    @Test
    public void start() throws Exception {
        camera("127.0.0.2", "IPC-A1B2C3D4E5");
        camera("127.0.0.3", "IPC-F6G7H8J9K0");

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        runFor(25_000);

        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }
}
