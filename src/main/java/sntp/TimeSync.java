/*
 * Measures the device clock's offset from an SNTP server with one UDP request and reply. It
 * converts between Java milliseconds and NTP's 64-bit seconds-and-fraction timestamps. The result
 * lives in static fields, and LoadPump reads timeOffset while holding valueLock.
 */
package sntp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Network time: the offset of an SNTP server's clock from this device's, in milliseconds.
 */
public final class TimeSync {
    public static final Object loadLock = new Object();
    public static final Object valueLock = new Object();
    public static boolean initialized;
    public static long timeOffset;
    // Settings, so that tests can point the query at a local server.
    public static String host = "time.android.com";
    public static int port = 123;
    // Seconds from the NTP era (1900) to the Unix epoch.
    private static final long EPOCH_OFFSET = 2208988800L;

    public static long queryTimeOffset() throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            // If no reply arrives within five seconds, receive throws SocketTimeoutException,
            // which is an IOException.
            socket.setSoTimeout(5000);
            socket.connect(InetAddress.getByName(host), port);
            byte[] packet = new byte[48];
            // Version 3, client mode.
            packet[0] = 0x1b;
            long requestTime = System.currentTimeMillis();
            writeTimestamp(packet, 40, requestTime);
            socket.send(new DatagramPacket(packet, packet.length));
            // The reply overwrites the same 48-byte buffer that held the request.
            socket.receive(new DatagramPacket(packet, packet.length));
            long responseTime = System.currentTimeMillis();
            long receiveTime = readTimestamp(packet, 32);
            long transmitTime = readTimestamp(packet, 40);
            // Averaging the two differences cancels a symmetric delay. For example, sent at 1000,
            // received by the server at 1600, answered at 1610 and back at 1030 gives (600 + 580)
            // / 2 = 590.
            return ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
        }
    }

    static long readTimestamp(byte[] packet, int offset) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (packet[offset + i] & 0xff);
            fraction = (fraction << 8) | (packet[offset + 4 + i] & 0xff);
        }
        // A fraction of 0x80000000 adds 500 ms.
        return (seconds - EPOCH_OFFSET) * 1000 + fraction * 1000 / 0x100000000L;
    }

    static void writeTimestamp(byte[] packet, int offset, long time) {
        long seconds = time / 1000 + EPOCH_OFFSET;
        long fraction = time % 1000 * 0x100000000L / 1000;
        // Fills bytes from the last one back, 8 bits per step, so both fields end up big-endian.
        for (int i = 3; i >= 0; i--) {
            packet[offset + i] = (byte) seconds;
            packet[offset + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
