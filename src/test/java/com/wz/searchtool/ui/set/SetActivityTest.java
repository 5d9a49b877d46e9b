/*
 * Drives SetActivity under Robolectric against a Camera listening on a loopback address, and
 * checks both what the screen shows (toasts, dialogs, switch state, result codes) and what the
 * Camera recorded in its settings map and request log. Each test begins with open or start, which
 * set act and the static ConfigConstants.RETROFIT_IP. show stores the dialog it waited for in
 * form, and tap, commit and refused then work on that dialog, so they must follow a show. Every
 * activity built is kept in controllers and destroyed after the test.
 */
package com.wz.searchtool.ui.set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.wz.searchtool.AppHost;
import com.wz.searchtool.R;
import com.wz.searchtool.common.ConfigConstants;
import com.wz.searchtool.network.retrofit.web.WebCode;
import com.wz.searchtool.ui.webview.OpenPageWebActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import camera.Camera;

/** The settings screen: SetActivity -> SetPresenter -> RetrofitBuilder -> camera stand-in over loopback. */
public class SetActivityTest extends AppHost {
    private final List<ActivityController<SetActivity>> controllers = new ArrayList<>();
    /**
     * Device for the current test; its settings map is read to prove a commit reached it.
     */
    private Camera cam;
    /**
     * Newest activity from start; earlier ones stay only in controllers.
     */
    private SetActivity act;
    /**
     * Dialog captured by the last show call; tap, commit and refused look up their views in it.
     */
    private Dialog form;

    @After
    public void closeActivities() {
        controllers.forEach(ActivityController::destroy);
    }

    @Test
    public void webSwitchGoesOffAtOnceAndOnOnlyWithThePassword() throws Exception {
        // Startup waits for the web switch to be checked, which needs the Camera default
        // web_enable "1".
        open("127.0.1.1");
        // Clears toasts from startup so done only matches a toast raised by the switch click.
        ShadowToast.reset();
        // Turning the switch off sends the request at once, with no password dialog.
        act.switchWeb.performClick();
        done("WEB设置关闭成功");
        assertFalse(act.switchWeb.isChecked());
        assertEquals("0", cam.settings.get("web_enable"));
        // Turning it on opens a password dialog instead, and nothing is sent yet.
        EditText pwd = show(act.switchWeb::performClick, R.id.editPwd);
        refused("请输入密码");
        // A wrong password is the real one plus an extra character.
        pwd.setText(ConfigConstants.openSetPwd + "x");
        refused("输入的密码错误，请重试！");
        // Neither refusal reached the device, so web_enable still reads "0".
        assertEquals("0", cam.settings.get("web_enable"));
        pwd.setText(ConfigConstants.openSetPwd);
        commit("WEB设置打开成功");
        assertTrue(act.switchWeb.isChecked());
        assertEquals("1", cam.settings.get("web_enable"));
    }

    @Test
    public void networkCheckShowsSuccessFailureAndTimeout() throws Exception {
        open("127.0.1.1");
        // A non-empty interip in the getinterip answer is what gives the success dialog.
        cam.settings.put("interip", "203.0.113.7");
        act.tvNetCheck.performClick();
        waitUntil(() -> texts(ShadowDialog.getLatestDialog()).contains("摄像机连接外网成功"));
        String shown = texts(ShadowDialog.getLatestDialog());
        // The address stands on its own line in the dialog text, and the raw "var interip" answer
        // is never shown, so the value was parsed out of it.
        assertTrue(shown.contains("\n\n203.0.113.7\n"));
        assertFalse(shown.contains("var interip"));
        click(dialogView(), "确定");
        // Gives the load dialog time to close before checking that no spinner is left.
        runFor(1000);
        assertFalse(loading());
        // An empty interip gives the failure dialog, which uses its own layout with
        // tv_dialog_ping_result.
        cam.settings.put("interip", "");
        TextView result = show(act.tvNetCheck::performClick, R.id.tv_dialog_ping_result);
        assertEquals("摄像机连接外网失败，请检查网络", result.getText().toString());
        tap(R.id.btn_dialog_ping_result);
        assertFalse(form.isShowing());
        // The timeout message comes from calling the failure callback directly with the
        // TIMEOUT_EXCEPTION code; latest reads the view from the newest showing dialog.
        act.getInterIpFail(WebCode.TIMEOUT_EXCEPTION.getValue());
        assertEquals("检测超时，请重新检测！", ((TextView) latest(R.id.tv_dialog_ping_result)).getText().toString());
    }

    @Test
    public void webPageOpensTheUrlInTheWebViewAndNoUrlIsRefused() throws Exception {
        open("127.0.1.1");
        act.tvOpenWeb.performClick();
        // The click starts OpenPageWebActivity; building that activity from the captured intent
        // checks the URL really reaches its WebView.
        Intent web = shadowOf(act).getNextStartedActivity();
        OpenPageWebActivity page = Robolectric.buildActivity(OpenPageWebActivity.class, web).setup().get();
        assertEquals("http://127.0.1.1:80", shadowOf((WebView) page.findViewById(R.id.mainWebView)).getLastLoadedUrl());
        // A second activity with no "URL" extra, still served by the same Camera so startup
        // succeeds.
        start("127.0.1.1", null);
        act.tvOpenWeb.performClick();
        assertEquals("加载路径错误，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void ipAndDnsChecksFieldsSetsFinishesWith1002AndFollowsTheNewIp() throws Exception {
        open("127.0.1.2");
        EditText ip = show(act.tvDNS::performClick, R.id.editDialogDnsIpAddr);
        assertEquals("127.0.1.2", ip.getText().toString());
        // The Camera default dhcpflag "on" preselects automatic IP, which keeps the IP field
        // disabled.
        assertTrue(((RadioButton) form.findViewById(R.id.btnAutoIP)).isChecked());
        assertFalse(ip.isEnabled());
        form.findViewById(R.id.btnManualIP).performClick();
        assertTrue(ip.isEnabled());
        // An empty IP is refused first; the DNS field is blanked only after a valid IP is back, so
        // each check is shown on its own.
        ip.setText("");
        refused("请输入IP地址");
        ((EditText) form.findViewById(R.id.editDialogDns1)).setText("");
        ip.setText("127.0.1.3");
        refused("请输入首选DNS");
        ((EditText) form.findViewById(R.id.editDialogDns1)).setText("127.0.0.53");
        // The Camera maps setnetattr's ipaddr and dhcp fields onto ip and dhcpflag, and it moves
        // its HTTP server to the new address only after it has answered.
        commit("设置成功");
        assertEquals("127.0.1.3", cam.ip());
        assertEquals("off", cam.settings.get("dhcpflag"));
        assertEquals(1002, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
        // The app switches RETROFIT_IP to the new address, without a port.
        assertEquals("http://127.0.1.3", ConfigConstants.RETROFIT_IP);
        act.getPresenter().getMTU();
        waitUntil(() -> latest(R.id.editMTU) != null);
    }

    @Test
    public void setDnsTimeoutCountsAsSuccess() throws Exception {
        open("127.0.1.5");
        EditText ip = show(act.tvDNS::performClick, R.id.editDialogDnsIpAddr);
        // the device drops the connection once its address changes: a peer that never answers
        try (ServerSocket silent = new ServerSocket(80, 5, InetAddress.getByName("127.0.1.6"))) {
            // Pointing RETROFIT_IP at the silent socket after the dialog is open sends the commit
            // to a peer that accepts the connection but never replies, so the request can only end
            // by timing out.
            ConfigConstants.RETROFIT_IP = "http://127.0.1.6";
            form.findViewById(R.id.btnManualIP).performClick();
            ip.setText("127.0.1.7");
            tap(R.id.btnCommit);
            // Polls for up to 40 seconds so the client timeout can elapse. Each pass idles the
            // main looper so that callbacks posted from the network thread run.
            for (long end = System.currentTimeMillis() + 40_000; !act.isFinishing() && System.currentTimeMillis() < end; ) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(100);
            }
        }
        // Although nothing answered, the timeout is handled like a success: toast, result code
        // 1002 and the new address in RETROFIT_IP.
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1002, shadowOf(act).getResultCode());
        assertEquals("http://127.0.1.7", ConfigConstants.RETROFIT_IP);
        runFor(1000);
        assertFalse(form.isShowing());
        assertFalse(loading());
    }

    @Test
    public void resetAndRebootOnlyAfterConfirming() throws Exception {
        open("127.0.1.1");
        // A changed name makes the reset visible, because the Camera reset restores "Camera " +
        // serial.
        cam.settings.put("name_1", "Gate");
        // confirm asserts that cancelling starts no request and that confirming shows the load
        // dialog.
        confirm(act.tvReset, "取消");
        confirm(act.tvReset, "确定");
        done("恢复出厂设置成功！");
        assertEquals("Camera IPC-SET01", cam.settings.get("name_1"));
        confirm(act.tvReboot, "取消");
        confirm(act.tvReboot, "确定");
        done("设备重启成功！");
        // A reboot changes no setting, so the Camera's request log is searched for its path
        // instead.
        assertTrue(cam.log.toString().contains("sysreboot.cgi"));
    }

    @Test
    public void encodingProfileIsSet() throws Exception {
        open("127.0.1.1");
        RadioButton h265 = show(act.tvCameraExchange::performClick, R.id.btnH265Mainprofile);
        // The Camera default profile "1" preselects H264 main; choosing H265 main sends "3".
        assertTrue(((RadioButton) form.findViewById(R.id.btnH264Mainprofile)).isChecked());
        h265.performClick();
        commit("设置成功");
        assertEquals("3", cam.settings.get("profile"));
    }

    @Test
    public void platformProtocolIsSet() throws Exception {
        open("127.0.1.1");
        RadioButton tcp = show(act.tvProExchange::performClick, R.id.btnTCP);
        // The default sip_type "0" preselects UDP; TCP sends "1".
        assertTrue(((RadioButton) form.findViewById(R.id.btnUDP)).isChecked());
        tcp.performClick();
        commit("设置成功");
        assertEquals("1", cam.settings.get("sip_type"));
    }

    @Test
    public void osdNameIsSetAndEmptyRefused() throws Exception {
        open("127.0.1.1");
        EditText name = show(act.tvSetOSD::performClick, R.id.editOSDName);
        // The default name comes from the serial that open passes, "IPC-SET01".
        assertEquals("Camera IPC-SET01", name.getText().toString());
        name.setText("");
        refused("请输入OSD名称");
        name.setText("Gate 1");
        commit("设置成功");
        assertEquals("Gate 1", cam.settings.get("name_1"));
    }

    @Test
    public void mtuFieldClampsTo0To1500AndIsSet() throws Exception {
        open("127.0.1.1");
        EditText mtu = show(act.tvUpdateMTU::performClick, R.id.editMTU);
        assertEquals("1500", mtu.getText().toString());
        // The field corrects out-of-range text by itself, and runFor gives that correction time to
        // run: 1600 becomes 1500 and -1 becomes 0.
        mtu.setText("1600");
        runFor(1000);
        assertEquals("1500", mtu.getText().toString());
        mtu.setText("-1");
        runFor(1000);
        assertEquals("0", mtu.getText().toString());
        mtu.setText("1400");
        commit("更新成功");
        assertEquals("1400", cam.settings.get("mtu"));
    }

    @Test
    public void sipPortOutside5060To5090IsRefusedAndBackReturnsIt() throws Exception {
        open("127.0.1.1");
        // The port dialog reuses the editMTU view id.
        EditText port = show(act.tvUpdatePort::performClick, R.id.editMTU);
        assertEquals("5060", port.getText().toString());
        // 5059 and 5091 are refused and 5090 is accepted, so both bounds 5060 and 5090 are
        // inclusive.
        port.setText("5059");
        refused("端口号(5060~5090)");
        port.setText("5091");
        refused("端口号(5060~5090)");
        port.setText("5090");
        commit("更新成功");
        assertEquals("5090", cam.settings.get("gb_devport"));
        // Back finishes the screen with INTENT_PORT and returns the committed port, not the port
        // the Camera started with.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(act.isFinishing());
        assertEquals(SetActivity.INTENT_PORT, shadowOf(act).getResultCode());
        assertEquals(5090, shadowOf(act).getResultIntent().getIntExtra("port", 0));
    }

    @Test
    public void wirelessNetworkOffersTheSavedPasswordAndTheManualDialog() throws Exception {
        // The phone's Wi-Fi connection is set before open, so the wireless dialog can show SSID
        // "Home".
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Home");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        open("127.0.1.1");
        EditText pwd = show(act.tvConfigWirelessNet::performClick, R.id.editWifiPwd);
        assertEquals("WIFI名称：Home", ((TextView) form.findViewById(R.id.tvWifiName)).getText().toString());
        pwd.setText("wifi-key-1");
        // The quick dialog commits with btnPeiZhi, not btnCommit; the expected security 4 equals
        // the Camera default.
        commit(R.id.btnPeiZhi, "配置无线网络成功");
        assertEquals("Home wifi-key-1 4", wifiOfCamera());
        // Reopening the dialog offers the password that was just saved.
        assertEquals("wifi-key-1", show(act.tvConfigWirelessNet::performClick, R.id.editWifiPwd).getText().toString());
        Dialog first = form;
        // The manual button closes the quick dialog and opens the manual one, prefilled with the
        // SSID and saved password.
        EditText name = show(() -> tap(R.id.btnShouDong), R.id.editWifiName);
        assertFalse(first.isShowing());
        assertEquals("Home", name.getText().toString());
        assertEquals("wifi-key-1", ((EditText) form.findViewById(R.id.editWifiPwd)).getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.btnWPA2PSK_AES)).isChecked());
        name.setText("Office");
        ((EditText) form.findViewById(R.id.editWifiPwd)).setText("wifi-key-2");
        // WEP is stored on the device as security "1".
        form.findViewById(R.id.btnWep).performClick();
        commit("配置无线网络成功");
        assertEquals("Office wifi-key-2 1", wifiOfCamera());

        cam.settings.put("security", "2");
        // Reloads the Wi-Fi attributes from the device. The wait synchronizes on cam because the
        // Camera appends to its log under its own monitor.
        act.getPresenter().getConfigWifi();
        waitUntil(() -> {
            synchronized (cam) {
                return cam.log.indexOf("getwifiattr") >= 0;
            }
        });
        // The quick dialog again: SSID from the phone, the last saved password and security "2"
        // now read from the device.
        show(act.getPresenter()::getConfigWirelessNet, R.id.editWifiPwd);
        commit(R.id.btnPeiZhi, "配置无线网络成功");
        assertEquals("Home wifi-key-2 2", wifiOfCamera());
    }

    @Test
    public void systemLogIsShownCopiedSharedAndAnEmptyOneRefused() throws Exception {
        open("127.0.1.1");
        String log = show(act.tvPreviewSystemLog::performClick, R.id.tvLog).getText().toString();
        // The Camera serves its own request log as syslog.txt, so the startup getwebattr query
        // appears in it.
        assertTrue(log.contains("getwebattr"));
        click(form.getWindow().getDecorView(), "更多");
        click(dialogView(), "复制文本");
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the log trimmed.
        assertEquals(log.trim(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("日志复制成功", ShadowToast.getTextOfLatestToast());
        // The log is reopened and read again, because every request since the first read has added
        // to it.
        String log2 = show(act.tvPreviewSystemLog::performClick, R.id.tvLog).getText().toString();
        click(form.getWindow().getDecorView(), "更多");
        click(dialogView(), "分享");
        waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        // The started activity is a chooser whose EXTRA_INTENT carries the text/plain share.
        Intent share = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.wz.searchtool.fileprovider/log/syslog.txt", uri.toString());
        // The shared file in the cache directory holds exactly the text the dialog showed.
        assertEquals(log2, new String(Files.readAllBytes(new File(act.getCacheDir(), "syslog.txt").toPath()), StandardCharsets.UTF_8));
        // An empty log is injected through the success callback, so sharing has nothing to send.
        act.getSystemLogSuccess("");
        click(dialogView(), "更多");
        click(dialogView(), "分享");
        assertEquals("没有可分享的内容！", ShadowToast.getTextOfLatestToast());
        // Lets any delayed work run so the absence of a started activity is meaningful.
        runFor(1000);
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void job22ValuesOpenWithTheDeviceValueAndAreSetWithinTheirChecks() throws Exception {
        open("127.0.1.1");
        SetPresenter presenter = act.getPresenter();
        // limit opens each numeric dialog and checks its title and the device value (Camera
        // defaults ao_volume 70, volume 60, lightness 50, smd_gthresh 3).
        EditText num = limit(presenter::getSpeakerVolume, "设置扬声器音量", "70");
        num.setText("0");
        // 0 and 101 are refused and 100 is accepted, so the range 1 to 100 is inclusive.
        refused("扬声器音量范围(1-100)");
        num.setText("55");
        commit("扬声器音量设置成功");
        num = limit(presenter::getMikeVolume, "设置麦克风音量", "60");
        num.setText("101");
        refused("麦克风音量范围(1-100)");
        num.setText("100");
        commit("麦克风音量设置成功");
        limit(presenter::getLightNess, "设置补光灯亮度", "50").setText("80");
        commit("补光灯亮度设置成功");
        limit(presenter::getSmdGthresh, "设置人形灵敏度", "3").setText("5");
        commit("人形灵敏度设置成功");
        assertEquals("55 100 80 5", cam.settings.get("ao_volume") + " " + cam.settings.get("volume") + " "
                + cam.settings.get("lightness") + " " + cam.settings.get("smd_gthresh"));
    }

    @Test
    public void presenterReadsValuesMissingAsEmptyAndBadNumbersAsZero() {
        // Parsing needs no activity: each value is read from a line of the form var name="value";.
        SetPresenter presenter = new SetPresenter();
        String data = "var ip=\"127.0.1.1\";\r\nvar mtu=\"1400\";\r\nvar dnsstat=\"x1\";\r\n";
        assertEquals("127.0.1.1", presenter.readStringValue(data, "var ip="));
        // A missing key gives "" as a string and 0 as an int, and the non-numeric "x1" also gives
        // 0.
        assertEquals("", presenter.readStringValue(data, "var gateway="));
        assertEquals(1400, presenter.readIntValue(data, "var mtu="));
        assertEquals(0, presenter.readIntValue(data, "var gateway="));
        assertEquals(0, presenter.readIntValue(data, "var dnsstat="));
    }

    @Test
    public void setAnswerWithoutTheSuccessTextGivesTheFailureMessage() throws Exception {
        // Every path gets the same body, so startup finds web enabled and checks the switch, but
        // the switch-off answer carries no success text.
        HttpServer device = HttpServer.create(new InetSocketAddress("127.0.1.4", 80), 0);
        device.createContext("/", exchange -> {
            byte[] answer = "var web_enable=\"1\";".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        device.start();
        try {
            start("127.0.1.4", null);
            ShadowToast.reset();
            act.switchWeb.performClick();
            done("设置失败，请重试！");
            assertTrue(act.switchWeb.isChecked());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            device.stop(0);
        }
    }

    private void open(String ip) throws IOException {
        // The serial "IPC-SET01" decides the default OSD name several tests expect.
        cam = camera(ip, "IPC-SET01");
        start(ip, "http://" + ip + ":80");
    }

    private void start(String ip, String url) {
        // Set before the activity is built, because the activity sends its first requests during
        // setup.
        ConfigConstants.RETROFIT_IP = "http://" + ip;
        controllers.add(Robolectric.buildActivity(SetActivity.class, new Intent().putExtra("URL", url)).setup());
        act = controllers.get(controllers.size() - 1).get();
        // Only works with a device that reports web enabled, since it waits for the switch to be
        // checked.
        waitUntil(() -> act.switchWeb.isChecked());
        runFor(1000);
        assertFalse(loading());
    }

    /** Does the action and waits for the dialog holding the view; the request's load dialog is closed by then. */
    private <T extends TextView> T show(Runnable action, int id) {
        ShadowToast.reset();
        action.run();
        waitUntil(() -> latest(id) != null);
        // Taken only after the wanted view shows in the newest showing dialog, so form is that
        // dialog and not the load dialog.
        form = ShadowDialog.getLatestDialog();
        runFor(1000);
        assertFalse(loading());
        return form.findViewById(id);
    }

    private EditText limit(Runnable get, String title, String value) {
        // Every numeric dialog shares the editNum and tvTitle views.
        EditText num = show(get, R.id.editNum);
        assertEquals(title, ((TextView) form.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(value, num.getText().toString());
        return num;
    }

    private void commit(String toast) {
        commit(R.id.btnCommit, toast);
    }

    private void commit(int button, String toast) {
        // The toast is awaited before the dialog is checked as closed.
        tap(button);
        done(toast);
        assertFalse(form.isShowing());
    }

    /** The commit is refused: its toast, the dialog stays and no request starts (each shows the load dialog). */
    private void refused(String toast) {
        tap(R.id.btnCommit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        assertFalse(loading());
    }

    private void confirm(View entry, String button) {
        ShadowToast.reset();
        entry.performClick();
        // The question dialog is the newest one, captured before the button is clicked.
        Dialog question = ShadowDialog.getLatestDialog();
        click(dialogView(), button);
        assertFalse(question.isShowing());
        // A load dialog is expected exactly when the answer was 确定.
        assertEquals("确定".equals(button), loading());
    }

    private void tap(int id) {
        // Clears toasts so that refused reads only the toast this tap raised.
        ShadowToast.reset();
        form.findViewById(id).performClick();
        // Runs posted main-thread work, so that field checks and their toasts finish before the
        // asserts.
        shadowOf(getMainLooper()).idle();
    }

    private static void done(String toast) {
        // Waits for the exact toast, then lets the load dialog close before checking for a
        // spinner.
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        runFor(1000);
        assertFalse(loading());
    }

    private String wifiOfCamera() {
        // The three values are joined by single spaces, for example "Home wifi-key-1 4".
        return cam.settings.get("ssid") + " " + cam.settings.get("passwd") + " " + cam.settings.get("security");
    }

    private static View latest(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or the newest one is already dismissed, which makes waits
        // on it wait for a showing dialog.
        return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
    }

    private static boolean loading() {
        // A one-element array, because the lambda cannot assign to a local variable.
        boolean[] spinner = {false};
        // True if any dialog still showing has a ProgressBar anywhere in its view tree.
        ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .forEach(d -> walk(d.getWindow().getDecorView(), v -> spinner[0] |= v instanceof ProgressBar));
        return spinner[0];
    }

    private static String texts(Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        // Each TextView's text followed by a newline, in the order walk visits the views; other
        // views add nothing.
        walk(dialog.getWindow().getDecorView(), v -> texts.append(v instanceof TextView ? ((TextView) v).getText() + "\n" : ""));
        return texts.toString();
    }
}
