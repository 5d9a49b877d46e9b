package com.wz.searchtool;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wz.library.widget.dialog.LoadDialog;
import com.wz.searchtool.common.ConfigConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import camera.Camera;

/**
 * The app in its host (Robolectric) beside camera stand-ins on loopback: starts and stops the cameras,
 * runs the main looper while the sockets work in real time, and finds views by their text.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    private final List<Camera> cameras = new ArrayList<>();

    @Before
    public void pointSearchAtLoopback() {
        ConfigConstants.BROADCAST_IP = Camera.BROADCAST;
    }

    @After
    public void stopCameras() {
        cameras.forEach(Camera::stop);
        LoadDialog.hideLoadDialog();
    }

    protected Camera camera(String ip, String serial) throws IOException {
        Camera camera = new Camera(ip, serial, ConfigConstants.userName, ConfigConstants.userPwd2);
        cameras.add(camera);
        return camera;
    }

    /** Runs the main looper, its clock about in step with real time, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            sleep(20);
        }
    }

    /** Moves the main looper's clock on by the given time in steps, giving the sockets real time too. */
    public static void runFor(long millis) {
        for (long done = 0; done < millis; done += 500) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            sleep(50);
        }
    }

    /** Visits the view and all views below it. */
    public static void walk(View view, Consumer<View> each) {
        each.accept(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            walk(((ViewGroup) view).getChildAt(i), each);
        }
    }

    public static TextView findText(View root, String text) {
        TextView[] found = new TextView[1];
        walk(root, v -> {
            if (found[0] == null && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                found[0] = (TextView) v;
            }
        });
        return found[0];
    }

    public static void click(View root, String text) {
        TextView view = findText(root, text);
        assertNotNull(text, view);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Prints the texts of the shown views, as the start commands do. */
    public static void print(View root) {
        walk(root, v -> {
            if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println(((TextView) v).getText());
            }
        });
    }

    public static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
