/*
 * Drives SearchCameraActivity against cameras created on loopback addresses through AppHost. The
 * activity sends a search datagram to Camera.BROADCAST and lists one row per answering camera,
 * keyed by its IP text. runFor(25_000) stands for one full search pass of looper time. Tests cover
 * the list and pull-to-refresh, answers meant for another client, the WiFi header, copying
 * serials, reading the SIP port, playing the live stream and switching RTSP off afterwards, the
 * ping dialog, the settings round trip, and stopping the search on back.
 */
package com.wz.searchtool.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.VideoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wz.searchtool.AppHost;
import com.wz.searchtool.R;
import com.wz.searchtool.common.ConfigConstants;
import com.wz.searchtool.ui.ijkplayer.CustomIjkPlayerActivity;
import com.wz.searchtool.ui.set.SetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import camera.Camera;

public class SearchCameraActivityTest extends AppHost {

    private SearchCameraActivity searched() {
        // Builds the screen, which starts searching at once, then runs a whole search pass before
        // any rows are read.
        SearchCameraActivity activity = Robolectric.setupActivity(SearchCameraActivity.class);
        runFor(25_000);
        return activity;
    }

    private static View row(Activity activity, String ip) {
        // Only rows currently attached to the RecyclerView are searched. A null result is what
        // tests use to show that a camera is no longer listed.
        RecyclerView list = activity.findViewById(R.id.rv_main_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findText(row, "IP：" + ip) != null) {
                return row;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Answers the search as a device that reports two cameras in one datagram. */
    private static void answerWithTwoCameras(MulticastSocket device) throws Exception {
        byte[] buffer = new byte[1024];
        DatagramPacket search = new DatagramPacket(buffer, buffer.length);
        // Each receive waits at most 10 s, so a search that never arrives fails the test instead
        // of hanging it.
        device.setSoTimeout(10_000);
        Matcher clientId;
        do {
            // The main looper idles before each receive so the app's queued send can run, since
            // this thread blocks while waiting.
            shadowOf(getMainLooper()).idle();
            device.receive(search);
            // DOTALL lets .* cross the header lines, so a datagram starting with SEARCH and
            // containing, say, "Client-ID:abc" yields abc. Datagrams without it are skipped.
            clientId = Pattern.compile("^SEARCH .*Client-ID:(\\S+)", Pattern.DOTALL)
                    .matcher(new String(buffer, 0, search.getLength(), StandardCharsets.UTF_8));
        } while (!clientId.find());
        // The reply is held back 6 s of looper time, so it reaches the app partway through the
        // search.
        runFor(6_000);
        // Each block is a complete answer echoing the client ID. Two blocks are joined into one
        // datagram, so the app must split them into two cameras.
        String block = "HDS/1.0 200 OK\r\nClient-ID:" + clientId.group(1) + "\r\n\r\nIP=%s\nDevice-Name=%s\nSoftware-Version=V3.0.0\n";
        byte[] reply = (String.format(block, "127.0.0.6", "IPC-PAIR0001") + String.format(block, "127.0.0.7", "IPC-PAIR0002"))
                .getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.6", 0))) {
            socket.setBroadcast(true);
            socket.send(new DatagramPacket(reply, reply.length, InetAddress.getByName(Camera.BROADCAST), Camera.SEARCH_PORT));
        }
    }

    @Test
    public void searchListsTheCamerasThatAnswerAndRefreshSearchesAgain() throws Exception {
        SearchCameraActivity activity;
        // The search port is bound before the activity is built, so its first search datagram is
        // caught.
        try (MulticastSocket device = new MulticastSocket(Camera.SEARCH_PORT)) {
            activity = Robolectric.setupActivity(SearchCameraActivity.class);
            answerWithTwoCameras(device);
        }
        // The rest of the search pass runs after the socket is closed, and then both reported
        // cameras must be listed.
        runFor(25_000);
        assertEquals("序列号：IPC-PAIR0001", text(row(activity, "127.0.0.6"), R.id.tv_search_item_num));
        assertEquals("序列号：IPC-PAIR0002", text(row(activity, "127.0.0.7"), R.id.tv_search_item_num));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_main_no_data).getVisibility());

        camera("127.0.0.2", "IPC-SEARCH0001");
        camera("127.0.0.3", "IPC-SEARCH0002");
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        // autoRefresh starts a new search, which must now find the two cameras created after the
        // first pass.
        runFor(26_000);
        View row = row(activity, "127.0.0.2");
        assertEquals("序列号：IPC-SEARCH0001", text(row, R.id.tv_search_item_num));
        // The version comes from the reply of the camera created above, not from the paired reply.
        assertEquals("版本：V2.1.0", text(row, R.id.tv_search_item_version));
        assertNotNull(row(activity, "127.0.0.3"));
    }

    @Test
    public void searchIgnoresAnswersToOtherSearchesAndShowsNoDataWhenNoneAnswers() throws Exception {
        SearchCameraActivity activity = Robolectric.setupActivity(SearchCameraActivity.class);
        // This answer carries a client ID the app did not send, so the app must drop it and the
        // list stays empty.
        byte[] other = "HDS/1.0 200 OK\r\nClient-ID:someoneelse\r\n\r\nIP=127.0.0.4\nDevice-Name=IPC-OTHER\n".getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.4", 0))) {
            socket.setBroadcast(true);
            socket.send(new DatagramPacket(other, other.length, InetAddress.getByName(Camera.BROADCAST), Camera.SEARCH_PORT));
        }
        runFor(25_000);

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_main_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_main_no_data).getVisibility());
    }

    @Test
    public void headerShowsTheWifiNameAndPhoneIp() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The SSID is set with surrounding quotes, and the header must show it without them.
        shadowOf(wifi.getConnectionInfo()).setSSID("\"office\"");
        shadowOf(wifi.getConnectionInfo()).setInetAddress(InetAddress.getByName("10.1.2.3"));

        SearchCameraActivity activity = Robolectric.setupActivity(SearchCameraActivity.class);

        // The header joins the network name and the phone IP with three tabs.
        assertEquals("WIFI名称：office\t\t\t手机IP：10.1.2.3", ((TextView) activity.findViewById(R.id.tvWifiName)).getText().toString());
    }

    @Test
    public void tappingTheSerialCopiesItAndAnEmptySerialIsRefused() throws Exception {
        camera("127.0.0.2", "IPC-COPY0001");
        // This camera reports an empty serial.
        camera("127.0.0.5", "");
        SearchCameraActivity activity = searched();

        // Tapping the serial field copies the bare serial, without its label, to the clipboard.
        row(activity, "127.0.0.2").findViewById(R.id.tv_search_item_num).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("IPC-COPY0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(activity, "127.0.0.5").findViewById(R.id.tv_search_item_num).performClick();
        assertEquals("复制失败，序列号为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingThePortFieldReadsTheSipPortAndAFailedRequestToasts() throws Exception {
        // gb_devport in the camera's settings is the value the port tap reads. The second camera's
        // password differs from the one the app sends, so its port request fails.
        camera("127.0.0.2", "IPC-PORT0001").settings.put("gb_devport", "5071");
        camera("127.0.0.3", "IPC-PORT0002").password = "another";
        SearchCameraActivity activity = searched();

        row(activity, "127.0.0.2").findViewById(R.id.tv_search_item_port).performClick();
        // The row text updates asynchronously after the camera answers, so the test waits for it.
        waitUntil(() -> "通信端口：5071".equals(text(row(activity, "127.0.0.2"), R.id.tv_search_item_port)));

        row(activity, "127.0.0.3").findViewById(R.id.tv_search_item_port).performClick();
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the row keeps its placeholder text.
        assertEquals("通信端口：点击获取", text(row(activity, "127.0.0.3"), R.id.tv_search_item_port));
    }

    @Test
    public void tappingARowPlaysTheLiveStreamAndClosingThePlayerSwitchesRtspOff() throws Exception {
        Camera camera = camera("127.0.0.2", "IPC-PLAY0001");
        SearchCameraActivity activity = searched();

        row(activity, "127.0.0.2").performClick();
        // Tapping a row must switch rtsp_enable on at the camera before the player starts.
        waitUntil(() -> "1".equals(camera.settings.get("rtsp_enable")));
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The stream URL carries the app's user name and password, the camera IP, port 554 and
        // stream 11.
        String path = "rtsp://" + ConfigConstants.userName + ":" + ConfigConstants.userPwd2 + "@127.0.0.2:554/11";
        assertEquals(path, started[0].getStringExtra("videoPath"));

        CustomIjkPlayerActivity player = Robolectric.buildActivity(CustomIjkPlayerActivity.class, started[0]).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(path, url(video));
        ((Spinner) player.findViewById(R.id.spinner_interactive)).setSelection(1);
        runFor(500);
        assertEquals(path.replace("554/11", "554/12"), url(video));
        click(video, "重试");
        // Retrying keeps stream 12 but swaps userPwd2 for userPwd1 in the URL.
        assertEquals(path.replace(ConfigConstants.userPwd2, ConfigConstants.userPwd1).replace("554/11", "554/12"), url(video));

        player.finish();
        // A cancelled result from the player returns to the search screen, which must then switch
        // rtsp_enable off again.
        shadowOf(activity).receiveResult(started[0], Activity.RESULT_CANCELED, null);
        waitUntil(() -> "0".equals(camera.settings.get("rtsp_enable")));
    }

    private static String url(VideoView video) throws ReflectiveOperationException {
        // Reads VideoView's private mPlayingUrl field by reflection to see which URL the player
        // was given.
        Field url = VideoView.class.getDeclaredField("mPlayingUrl");
        url.setAccessible(true);
        return (String) url.get(video);
    }

    @Test
    public void pingTellsWhetherTheAddressAnswers() {
        SearchCameraActivity activity = Robolectric.setupActivity(SearchCameraActivity.class);
        click(activity.mTitleBar, "PING");
        View dialog = dialogView();
        EditText address = dialog.findViewById(R.id.editPingIp);
        View ping = dialog.findViewById(R.id.btnPing);

        ping.performClick();
        // An empty address is refused with a toast, and no ping starts.
        assertEquals("请输入IP地址", ShadowToast.getTextOfLatestToast());

        address.setText("127.0.0.1");
        ping.performClick();
        // Loopback answers, so its result line reads as reachable.
        waitUntil(() -> findText(dialog, "127.0.0.1 连接正常") != null);

        address.setText("255.255.255.255");
        ping.performClick();
        waitUntil(() -> findText(dialog, "255.255.255.255 无法连接") != null);

        address.setText("240.0.0.1");
        ping.performClick();
        waitUntil(() -> findText(dialog, "240.0.0.1 无法连接") != null);
    }

    @Test
    public void settingsOpenForTheRowAndTheirResultsUpdateTheList() throws Exception {
        Camera first = camera("127.0.0.2", "IPC-SET00001");
        Camera second = camera("127.0.0.3", "IPC-SET00002");
        SearchCameraActivity activity = searched();
        RecyclerView list = activity.findViewById(R.id.rv_main_list);
        // substring(3) drops the three-character "IP：" prefix. Row order isn't fixed, so each IP
        // is read from the row where it is shown.
        String topIp = text(list.getChildAt(0), R.id.tv_search_item_ip).substring(3);
        String ip = text(list.getChildAt(1), R.id.tv_search_item_ip).substring(3);
        list.getChildAt(0).findViewById(R.id.tv_search_item_port).performClick();
        // The top row's port is fetched first, 5060 by default, so the check after the re-search
        // can show the list was rebuilt.
        waitUntil(() -> "通信端口：5060".equals(text(row(activity, topIp), R.id.tv_search_item_port)));

        click(row(activity, ip), "设置");
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("http://" + ip + ":80", intent.getStringExtra("URL"));
        // The settings button must start SetActivity for a result with the row's URL on port 80
        // and point RETROFIT_IP at that camera.
        assertEquals("http://" + ip, ConfigConstants.RETROFIT_IP);

        SetActivity settings = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
        // The web switch becomes checked only once the camera's settings have been loaded.
        waitUntil(() -> ((Switch) settings.findViewById(R.id.switchWeb)).isChecked());
        click(settings.mTitleBar.getRootView(), "SIP端口");
        waitUntil(() -> dialogView().findViewById(R.id.editMTU) != null);
        ((EditText) dialogView().findViewById(R.id.editMTU)).setText("5072");
        dialogView().findViewById(R.id.btnCommit).performClick();
        waitUntil(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back ends SetActivity with a result, and feeding that result to the search screen must
        // update the row's port text to 5072.
        shadowOf(activity).receiveResult(intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        runFor(500);
        assertEquals("通信端口：5072", text(row(activity, ip), R.id.tv_search_item_port));

        (ip.equals("127.0.0.2") ? first : second).stop();
        // With that camera stopped, the INTENT_REQUEST result code makes the screen search again.
        // Once the search finishes, the stopped camera's row is gone and the remaining row is back
        // to its placeholder port.
        shadowOf(activity).receiveResult(intent, SearchCameraActivity.INTENT_REQUEST, null);
        runFor(25_000);
        assertNull(row(activity, ip));
        assertEquals("通信端口：点击获取", text(row(activity, topIp), R.id.tv_search_item_port));
        // A further result with code 10202 and a port extra must leave the list at its one
        // remaining row.
        shadowOf(activity).receiveResult(intent, 10202, new Intent().putExtra("port", 5073));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void backStopsTheSearch() throws Exception {
        SearchCameraActivity activity = Robolectric.setupActivity(SearchCameraActivity.class);
        // The camera starts only after the screen, and back is pressed before any search time
        // passes.
        camera("127.0.0.2", "IPC-BACK0001");

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        runFor(25_000);

        assertTrue(activity.isFinishing());
        // Back must finish the screen and stop the search, so the camera never shows up even after
        // a full pass.
        assertNull(row(activity, "127.0.0.2"));
    }
}
