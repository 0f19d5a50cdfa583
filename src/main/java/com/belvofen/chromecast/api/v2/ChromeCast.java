package com.belvofen.chromecast.api.v2;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * One Cast device: a TLS channel on port 8009 carrying CastMessage frames (4-byte length, then the
 * protobuf message) with JSON payloads. Only the calls the player makes are here: connect, launch
 * and stop a receiver app, and send a request to it.
 */
public class ChromeCast {
    public static final int DEFAULT_PORT = 8009;
    static final String NS_CONNECTION = "urn:x-cast:com.google.cast.tp.connection";
    static final String NS_RECEIVER = "urn:x-cast:com.google.cast.receiver";
    static final String SENDER = "sender-0";
    static final String RECEIVER = "receiver-0";

    private final String name;
    private final String address;
    private final int port;
    private final ObjectMapper jsonMapper = new ObjectMapper();
    private final AtomicLong requestCounter = new AtomicLong(1);
    private SSLSocket socket;
    private String appDestination = RECEIVER;

    public ChromeCast(String name, String address) {
        this(name, address, DEFAULT_PORT);
    }

    public ChromeCast(String name, String address, int port) {
        this.name = name;
        this.address = address;
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /** The name the device shows to users; discovery gives the friendly name as the name. */
    public String getTitle() {
        return name;
    }

    public int getPort() {
        return port;
    }

    public synchronized boolean isConnected() {
        return socket != null && !socket.isClosed();
    }

    /** Opens the channel; Cast devices present a self-signed certificate, so any is accepted. */
    public synchronized void connect() throws IOException {
        if (isConnected()) return;
        try {
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) { }
                public void checkServerTrusted(X509Certificate[] chain, String authType) { }
                public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
            }}, null);
            SSLSocket sslSocket = (SSLSocket) ssl.getSocketFactory().createSocket();
            sslSocket.connect(new InetSocketAddress(address, port), 10000);
            socket = sslSocket;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        Map<String, Object> connect = new LinkedHashMap<>();
        connect.put("type", "CONNECT");
        write(NS_CONNECTION, RECEIVER, connect);
    }

    public synchronized void launchApp(String appId) throws IOException {
        Map<String, Object> launch = new LinkedHashMap<>();
        launch.put("type", "LAUNCH");
        launch.put("requestId", requestCounter.getAndIncrement());
        launch.put("appId", appId);
        write(NS_RECEIVER, RECEIVER, launch);
        // The receiver's RECEIVER_STATUS lists the launched app with its transport id, which the app's
        // messages go to once connected; other frames (heartbeat pings, ...) are skipped, and a device
        // silent for 30 s fails the read.
        socket.setSoTimeout(30000);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        String transportId = null;
        while (transportId == null) {
            byte[] message = new byte[in.readInt()];
            in.readFully(message);
            String payload = decode(message, 6);
            if (payload == null) continue;
            for (JsonNode app : jsonMapper.readTree(payload).path("status").path("applications")) {
                if (appId.equals(app.path("appId").asText())) transportId = app.path("transportId").textValue();
            }
        }
        write(NS_CONNECTION, transportId, "{\"type\":\"CONNECT\"}");
        appDestination = transportId;
    }

    public synchronized void stopApp() throws IOException {
        Map<String, Object> stop = new LinkedHashMap<>();
        stop.put("type", "STOP");
        stop.put("requestId", requestCounter.getAndIncrement());
        write(NS_RECEIVER, RECEIVER, stop);
        appDestination = RECEIVER;
    }

    /**
     * Sends a message to the running app under the given namespace. A Request gets its id here and
     * goes out through Jackson; any other object is written with Gson, whose annotations the app's
     * own messages carry.
     */
    public synchronized void send(String namespace, Object message) throws IOException {
        if (message instanceof Request) {
            ((Request) message).setRequestId(requestCounter.getAndIncrement());
            write(namespace, appDestination, jsonMapper.writeValueAsString(message));
        } else {
            write(namespace, appDestination, new com.google.gson.Gson().toJson(message));
        }
    }

    public synchronized void disconnect() throws IOException {
        if (socket != null) socket.close();
        socket = null;
    }

    private void write(String namespace, String destination, Map<String, Object> payload) throws IOException {
        write(namespace, destination, jsonMapper.writeValueAsString(payload));
    }

    private void write(String namespace, String destination, String json) throws IOException {
        if (!isConnected()) throw new IOException("Not connected to " + name);
        byte[] message = encode(SENDER, destination, namespace, json);
        OutputStream out = socket.getOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(message.length);
        data.write(message);
        data.flush();
    }

    /** CastMessage: protocol_version(1)=0, source_id(2), destination_id(3), namespace(4), payload_type(5)=STRING, payload_utf8(6). */
    static byte[] encode(String source, String destination, String namespace, String payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x08);
        out.write(0);
        string(out, 2, source);
        string(out, 3, destination);
        string(out, 4, namespace);
        out.write(0x28);
        out.write(0);
        string(out, 6, payload);
        return out.toByteArray();
    }

    /** A string field of a CastMessage (see encode), or null; its fields are varints or strings with one-byte keys. */
    static String decode(byte[] message, int field) {
        int i = 0;
        while (i < message.length) {
            int key = message[i++];
            int value = 0;
            for (int shift = 0; ; shift += 7) {
                byte b = message[i++];
                value |= (b & 0x7F) << shift;
                if (b >= 0) break;
            }
            if ((key & 7) != 2) continue;
            if (key >>> 3 == field) return new String(message, i, value, StandardCharsets.UTF_8);
            i += value;
        }
        return null;
    }

    private static void string(ByteArrayOutputStream out, int field, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.write((field << 3) | 2);
        int len = bytes.length;
        while ((len & ~0x7F) != 0) {
            out.write((len & 0x7F) | 0x80);
            len >>>= 7;
        }
        out.write(len);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    public String toString() {
        return "ChromeCast{name=" + name + ", address=" + address + ":" + port + "}";
    }
}
