// Stand-in for the IP camera (a device), for the start command and the tests only (not shipped):
// it answers the UDP search on port 12222 and serves the CGI requests over HTTP on port 80 of its
// loopback IP, keeping its settings in memory and a log of what it was asked.
package camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Camera {
    public static final int SEARCH_PORT = 12222;
    public static final String BROADCAST = "127.255.255.255";
    private static final String SET_OK = "[Succeed]set ok";
    private static final String[][] GETS = {
            {"getgb28181attr", "gb_devport"}, {"getinterip", "interip"}, {"getwebattr", "web_enable"},
            {"getnetattr", "dhcpflag", "ip", "netmask", "gateway", "dnsstat", "fdnsip", "sdnsip"},
            {"getvideoattr", "profile"}, {"getsiptype", "sip_type"}, {"getoverlayattr", "name_1"},
            {"getnetinfo", "mtu"}, {"getaudioinvolume", "volume"}, {"getaudiooutvolume", "ao_volume"},
            {"getlightness", "lightness"}, {"getsmdex", "smd_gthresh"}, {"getwifiattr", "ssid", "security"}};
    /** The paths the device serves; any other answers 404. */
    private static final Set<String> PATHS = Set.of("/param.cgi", "/cgi-bin/hi3510/param.cgi", "/cgi-bin/hi3510/sysreset.cgi",
            "/cgi-bin/hi3510/sysreboot.cgi", "/tmpfs/syslog.txt", "/web/cgi-bin/hi3510/upgrade.cgi");
    private static final Map<String, String> SET_NAMES = Map.of("setnetattr/dhcp", "dhcpflag",
            "setnetattr/ipaddr", "ip", "setoverlayattr/name", "name_1", "setaudiooutvolume/volume", "ao_volume");

    public final String serial;
    public final Map<String, String> settings = new LinkedHashMap<>();
    public final StringBuilder log = new StringBuilder();
    public volatile String user;
    public volatile String password;
    /** Name and bytes of the last firmware upload. */
    public volatile String upgradeName;
    public volatile byte[] upgradeBytes;

    private final MulticastSocket searchSocket;
    private volatile HttpServer http;

    public Camera(String ip, String serial, String user, String password) throws IOException {
        this.serial = serial;
        this.user = user;
        this.password = password;
        reset(ip);
        http = serve(ip);
        searchSocket = new MulticastSocket(SEARCH_PORT);
        Thread search = new Thread(this::answerSearches, "camera-search-" + ip);
        search.setDaemon(true);
        search.start();
    }

    public synchronized String ip() {
        return settings.get("ip");
    }

    public void stop() {
        searchSocket.close();
        http.stop(0);
    }

    private synchronized void reset(String ip) {
        settings.clear();
        String[] defaults = {"ip", ip, "dhcpflag", "on", "netmask", "255.0.0.0", "gateway", "127.0.0.1",
                "dnsstat", "1", "fdnsip", "127.0.0.53", "sdnsip", "", "interip", "", "web_enable", "1",
                "rtsp_enable", "0", "profile", "1", "sip_type", "0", "name_1", "Camera " + serial,
                "mtu", "1500", "gb_devport", "5060", "volume", "60", "ao_volume", "70", "lightness", "50",
                "smd_gthresh", "3", "ssid", "", "security", "4"};
        for (int i = 0; i < defaults.length; i += 2) {
            settings.put(defaults[i], defaults[i + 1]);
        }
    }

    private void answerSearches() {
        byte[] buffer = new byte[1024];
        while (!searchSocket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                searchSocket.receive(packet);
                String request = new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8);
                Matcher clientId = Pattern.compile("Client-ID:(\\S+)").matcher(request);
                if (request.startsWith("SEARCH * HDS/1.0") && clientId.find()) {
                    byte[] reply = searchReply(clientId.group(1)).getBytes(StandardCharsets.UTF_8);
                    try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(ip(), 0))) {
                        socket.setBroadcast(true);
                        socket.send(new DatagramPacket(reply, reply.length, InetAddress.getByName(BROADCAST), SEARCH_PORT));
                    }
                }
            } catch (IOException e) {
                // closed, or a reply that could not be sent: keep listening while open
            }
        }
    }

    private String searchReply(String clientId) {
        String body = "Device-ID=" + serial + "\nIP=" + ip() + "\nClient-ID=" + clientId + "\nDevice-Name=" + serial
                + "\nMAC=00:11:22:33:44:55\nDevice-Model=IPC\nDevice-Type=IPC"
                + "\nHttp-Port=80\nRtsp-Port=554\nSoftware-Version=V2.1.0\nWeb-Version=W1.0\n";
        return "HDS/1.0 200 OK\r\nCSeq:1\r\nClient-ID:" + clientId + "\r\nContent-Type:text/HDP\r\nContent-Length:"
                + body.length() + "\r\n\r\n" + body;
    }

    private HttpServer serve(String ip) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(ip, 80), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        String cmd = query.getOrDefault("cmd", path.substring(path.lastIndexOf('/') + 1));
        synchronized (this) {
            log.append(exchange.getRequestMethod()).append(' ').append(path).append(' ').append(cmd).append('\n');
        }
        if (!PATHS.contains(path)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        if (!user.equals(query.get("-usr")) || !password.equals(query.get("-pwd"))) {
            exchange.sendResponseHeaders(401, -1);
            return;
        }
        String oldIp = ip();
        String answer;
        if (path.endsWith("upgrade.cgi")) {
            answer = upgrade(exchange);
        } else if (path.endsWith("syslog.txt")) {
            synchronized (this) {
                answer = log.toString();
            }
        } else if (path.endsWith("sysreset.cgi")) {
            reset(oldIp);
            answer = SET_OK;
        } else if (cmd.startsWith("get")) {
            answer = get(cmd);
        } else {
            set(cmd, query);
            answer = SET_OK;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        if (!oldIp.equals(ip())) {
            // a new address takes effect after the answer, as on the device
            HttpServer old = http;
            http = serve(ip());
            new Thread(() -> old.stop(0)).start();
        }
    }

    private synchronized String get(String cmd) {
        StringBuilder answer = new StringBuilder();
        for (String[] keys : GETS) {
            if (keys[0].equals(cmd)) {
                for (int i = 1; i < keys.length; i++) {
                    answer.append("var ").append(keys[i]).append("=\"").append(settings.get(keys[i])).append("\";\r\n");
                }
            }
        }
        return answer.toString();
    }

    private synchronized void set(String cmd, Map<String, String> query) {
        query.forEach((name, value) -> {
            if (name.startsWith("-") && !name.equals("-usr") && !name.equals("-pwd")) {
                String key = SET_NAMES.getOrDefault(cmd + "/" + name.substring(1), name.substring(1));
                // the device reads only the leading digits of a port
                settings.put(key, key.equals("gb_devport") ? value.replaceAll("\\D.*", "") : value);
            }
        });
    }

    private String upgrade(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher part = Pattern.compile("name=\"-filename\"; filename=\"([^\"]*)\"").matcher(body);
        if (!part.find()) {
            return "Exception: no file";
        }
        int start = body.indexOf("\r\n\r\n", part.end()) + 4;
        byte[] file = body.substring(start, body.indexOf("\r\n" + boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
        if (file.length == 0) {
            return "Exception: empty firmware";
        }
        upgradeName = part.group(1);
        upgradeBytes = file;
        return "upgrade ok";
    }
}
