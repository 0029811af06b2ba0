package sntp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Stand-in for a network time server: answers SNTP requests on 127.0.0.1 from this machine's
 * clock, moved by a given skew, until closed.
 */
public final class SntpServer implements AutoCloseable {
    private final DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
    private final long skewMs;

    public SntpServer(long skewMs) throws IOException {
        this.skewMs = skewMs;
        Thread thread = new Thread(this::serve, "sntp-server");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    private void serve() {
        byte[] packet = new byte[48];
        try {
            while (true) {
                DatagramPacket request = new DatagramPacket(packet, packet.length);
                socket.receive(request);
                long now = System.currentTimeMillis() + skewMs;
                // The client's transmit time goes back as the originate time.
                System.arraycopy(packet, 40, packet, 24, 8);
                // Version 3, server mode, stratum 1.
                packet[0] = 0x1c;
                packet[1] = 1;
                // Receive and transmit get one reading here; a real server stamps each as it
                // happens.
                TimeSync.writeTimestamp(packet, 32, now);
                TimeSync.writeTimestamp(packet, 40, now);
                socket.send(new DatagramPacket(packet, packet.length, request.getSocketAddress()));
            }
        } catch (IOException closed) {
            // close() ends the loop.
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
