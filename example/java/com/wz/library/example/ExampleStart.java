/*
 * Runs the example pages under Robolectric against a local HTTP server and prints each page's
 * views. serve registers both example activities, binds the server on a port the system picks, and
 * points ExamplePresenter.baseUrl at it. start builds ExampleActivity and waits for its load
 * dialog to close. It then clicks the title action, builds the tab activity from the intent that
 * click started, and stops the server at the end.
 */
package com.wz.library.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;

import com.sun.net.httpserver.HttpServer;
import com.wz.library.widget.dialog.LoadDialog;
import com.wz.searchtool.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Runs the library example (README): the example server on 127.0.3.1, then ExampleActivity and the tab
 * activity it opens, printing what each shows. Its name keeps it out of the normal test run.
 */
public class ExampleStart extends AppHost {

    /** Declares the example activities and starts the example server; ExamplePresenter.baseUrl points at it. */
    public static HttpServer serve() throws IOException {
        // Adds both activities to Robolectric's package manager so they can be resolved when they
        // are built or started.
        for (Class<?> c : new Class<?>[]{ExampleActivity.class, ExampleTabActivity.class}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addActivityIfNotPresent(new ComponentName(RuntimeEnvironment.getApplication(), c));
        }
        // Port 0 lets the system choose a free port, and the chosen one is read back before
        // baseUrl is set.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.3.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String body = "{\"message\":\"没有数据\",\"data\":null,\"success\":false}";
            int code = 200;
            // /hello succeeds and sets a cookie, and /bad returns a body that is not JSON. /fail
            // keeps the default failure body with status 200, and any other path gets that body
            // with 404.
            if (path.equals("/hello")) {
                exchange.getResponseHeaders().add("Set-Cookie", "sid=example; Max-Age=3600");
                // A request carrying Cookie sid=example gets data 你好，sid=example, while one
                // without a Cookie header gets just 你好.
                body = "{\"message\":\"\",\"data\":\"你好" + (cookie == null ? "" : "，" + cookie) + "\",\"success\":true}";
            } else if (path.equals("/bad")) {
                body = "not json";
            } else if (!path.equals("/fail")) {
                code = 404;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, since each Chinese
            // character here takes three bytes.
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        ExamplePresenter.baseUrl = "http://127.0.3.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    @Test
    public void start() throws Exception {
        HttpServer server = serve();
        try {
            ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
            waitUntil(() -> LoadDialog.uiProgressDialog == null);
            print(activity);
            click(activity.getWindow().getDecorView(), "标签页");
            print(Robolectric.buildActivity(ExampleTabActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get());
        } finally {
            server.stop(0);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }
}
