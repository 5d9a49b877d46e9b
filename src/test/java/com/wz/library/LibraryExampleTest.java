/*
 * Tests the shared library through its example screen. Before each test the example HTTP server
 * starts, then an ExampleActivity, and setup waits until that activity's start-up request has
 * written its text. Most tests feed requests to the presenter's load. Each must show the static
 * LoadDialog at once, hide it once the text view holds either the answer or an error message, and
 * that text is returned. Other tests cover disposing a destroyed screen's requests, the title bar
 * action that starts the tab screen, and switching between tab fragments. AppHost supplies the
 * looper-driven waiting and the lookup of views by their text.
 */
package com.wz.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.wz.library.example.ExampleActivity;
import com.wz.library.example.ExamplePresenter;
import com.wz.library.example.ExampleStart;
import com.wz.library.example.ExampleTabActivity;
import com.wz.library.net.result.HttpResult;
import com.wz.library.widget.dialog.LoadDialog;
import com.wz.searchtool.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * The library (requests, MVP screens, tabs, base screens) through the library example (example/java)
 * and its server on 127.0.3.1.
 */
public class LibraryExampleTest extends AppHost {
    private HttpServer server;
    private ExampleActivity activity;
    private ExamplePresenter presenter;

    @Before
    public void open() throws Exception {
        // The server must be up before the activity is built, because the activity's start-up
        // request is what first fills the example text.
        server = ExampleStart.serve();
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        presenter = activity.getPresenter();
        waitUntil(() -> !shown().isEmpty());
    }

    @After
    public void close() {
        // A delay of 0 stops the server at once; a test that has already stopped it reaches this
        // call a second time.
        server.stop(0);
    }

    private String shown() {
        return ((TextView) activity.findViewById(R.id.example_text)).getText().toString();
    }

    private String load(Observable<HttpResult<String>> call) {
        // Clearing the text first matters because the wait below ends at the first non-empty text;
        // without it, the previous result would end the wait at once.
        activity.show("");
        presenter.load(call);
        // uiProgressDialog is a static field, so this is whichever load dialog was shown most
        // recently.
        Dialog dialog = LoadDialog.uiProgressDialog;
        // Checked straight after load returns, so the dialog must be shown synchronously, before
        // any answer can arrive.
        assertTrue(dialog.isShowing());
        waitUntil(() -> !shown().isEmpty());
        assertFalse(dialog.isShowing());
        return shown();
    }

    @Test
    public void requestCompletesAndANewClientSendsTheCookie() {
        assertEquals("你好", shown());
        // The second answer must carry sid=example, set from the first exchange.
        assertEquals("你好，sid=example", load(presenter.api().get("hello")));
    }

    @Test
    public void failuresReachRequestErrorWithTheirMessages() {
        assertEquals("没有数据", load(presenter.api().get("fail")));
        assertEquals("网络错误", load(presenter.api().get("missing")));
        assertEquals("解析数据错误", load(presenter.api().get("bad")));
        // A timeout is raised directly through Observable.error rather than by the server.
        assertEquals("网络超时", load(Observable.error(new SocketTimeoutException())));
        // With the server stopped, the same endpoint that succeeded earlier fails to connect, and
        // it must map to a message different from the endpoint errors above.
        server.stop(0);
        assertEquals("连接网络错误", load(presenter.api().get("hello")));
    }

    @Test
    public void presenterComesFromTheTypeArgumentAndFailureToasts() {
        assertSame(activity, presenter.getView());
        load(presenter.api().get("fail"));
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheScreenDisposesItsRequestsAndTheNextScreenGetsItsOwnLoadDialog() {
        ActivityController<ExampleActivity> closing = Robolectric.buildActivity(ExampleActivity.class).setup();
        // Waits for the new screen's start-up request to finish, by which point the static dialog
        // field is back to null.
        waitUntil(() -> LoadDialog.uiProgressDialog == null);
        AtomicBoolean subscribed = new AtomicBoolean();
        AtomicBoolean disposed = new AtomicBoolean();
        // A never-ending observable stays pending, so only disposal can end it; the two flags
        // record that it was subscribed and later disposed.
        closing.get().getPresenter().load(Observable.<HttpResult<String>>never()
                .doOnSubscribe(d -> subscribed.set(true)).doOnDispose(() -> disposed.set(true)));
        Dialog left = LoadDialog.uiProgressDialog;
        waitUntil(subscribed::get);
        closing.destroy();
        // Destroying the screen must dispose its pending request, which sets the disposed flag.
        waitUntil(disposed::get);

        activity.getPresenter().load(Observable.never());
        // The live screen must get a new dialog instead of reusing the one left behind by the
        // destroyed screen.
        assertNotSame(left, LoadDialog.uiProgressDialog);
        assertTrue(LoadDialog.uiProgressDialog.isShowing());
    }

    @Test
    public void titleBarActionStartsTheNamedActivity() {
        assertNotNull(findText(activity.getWindow().getDecorView(), "库示例"));
        click(activity.getWindow().getDecorView(), "标签页");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Resolves the started intent through the package manager, so the check names the activity
        // the intent would actually open.
        assertEquals(ExampleTabActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void selectedTabShowsItsFragmentAndHidesTheOther() {
        ExampleTabActivity tabs = Robolectric.buildActivity(ExampleTabActivity.class).setup().get();
        assertTrue(findText(tabs.getWindow().getDecorView(), "这是第一页").isShown());
        click(tabs.getWindow().getDecorView(), "第二页");
        assertTrue(findText(tabs.getWindow().getDecorView(), "这是第二页").isShown());
        assertFalse(findText(tabs.getWindow().getDecorView(), "这是第一页").isShown());

        // The "tab" extra set to 1 makes the screen open on its second tab.
        ActivityController<ExampleTabActivity> second = Robolectric.buildActivity(ExampleTabActivity.class, new Intent().putExtra("tab", 1)).setup();
        View root = second.get().getWindow().getDecorView();
        assertTrue(findText(root, "这是第二页").isShown());
        click(root, "第一页");
        assertTrue(findText(root, "这是第一页").isShown());
        assertFalse(findText(root, "这是第二页").isShown());
        Disposable request = Observable.never().subscribe();
        second.get().getMFragmentList().get(0).getDisposables().add(request);
        second.destroy();
        // A request added to a fragment's disposables must be disposed when its activity is
        // destroyed.
        assertTrue(request.isDisposed());
    }
}
