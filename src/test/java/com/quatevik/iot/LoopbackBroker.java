/*
 * Runs a small MQTT 3.1.1 server on a free loopback port for tests. The constructor starts an
 * accept thread, which gives each connection its own daemon thread running serve. serve decodes
 * each packet, records usernames, subscriptions and client publishes in the public lists, and
 * answers CONNECT, QoS 1 PUBLISH, SUBSCRIBE and PINGREQ. publish reaches clients through the
 * Subscriber entries that serve registered. Both paths write through the one static synchronized
 * send, and the copy-on-write lists let test threads read while broker threads append.
 */
package com.quatevik.iot;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An MQTT 3.1.1 broker on 127.0.0.1 for the tests, with just what the app's paho clients use:
 * CONNECT (username kept), SUBSCRIBE, PUBLISH at QoS 0/1 (kept; QoS 1 acknowledged), PINGREQ and
 * DISCONNECT. {@link #publish} sends a message at QoS 0 to every client subscribed to the topic.
 */
public final class LoopbackBroker implements Closeable {
    /** One PUBLISH a client sent. */
    public static final class Published {
        /**
         * topic is the name exactly as the client sent it; payload is the UTF-8 text of every byte
         * after the topic and the packet id.
         */
        public final String topic;
        public final String payload;

        Published(String topic, String payload) {
            this.topic = topic;
            this.payload = payload;
        }
    }

    /**
     * One topic filter from a SUBSCRIBE, paired with the output stream of the connection that sent
     * it; publish matches it by exact string equality, so filters containing + or # match only a
     * topic spelled the same way.
     */
    private static final class Subscriber {
        final String topic;
        final OutputStream out;

        Subscriber(String topic, OutputStream out) {
            this.topic = topic;
            this.out = out;
        }
    }

    private final ServerSocket server;
    /**
     * Kept so close can shut every connection; entries are never removed.
     */
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    /**
     * One entry per filter per SUBSCRIBE and duplicates are kept, so a client that subscribes
     * twice to a topic receives each publish twice.
     */
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    /**
     * One entry per CONNECT, in arrival order; an empty string when the username flag is clear.
     */
    public final List<String> usernames = new CopyOnWriteArrayList<>();
    public final List<String> subscriptions = new CopyOnWriteArrayList<>();
    public final List<Published> published = new CopyOnWriteArrayList<>();

    public LoopbackBroker() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back; the backlog is 5 and only
        // the loopback interface is bound.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            // close makes accept throw, and the catch returns, which ends this loop; the daemon
            // flag keeps a broker that was never closed from holding the JVM open.
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    sockets.add(socket);
                    Thread serve = new Thread(() -> serve(socket), "broker-client");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "broker-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public String url() {
        return "tcp://127.0.0.1:" + server.getLocalPort();
    }

    public void publish(String topic, String payload) throws IOException {
        // The body is the length-prefixed topic followed by the raw payload, with no packet id
        // because QoS 0 carries none; it is built once and sent to every match.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeString(body, topic);
        body.write(payload.getBytes(StandardCharsets.UTF_8));
        for (Subscriber subscriber : subscribers) {
            if (subscriber.topic.equals(topic)) {
                // 0x30 is packet type 3 with all flags clear: QoS 0, no retain, no duplicate.
                send(subscriber.out, 0x30, body.toByteArray());
            }
        }
    }

    @Override
    public void close() throws IOException {
        // The server closes first so no new connection slips in; closing each socket then makes
        // its serve thread's blocked read throw and return.
        server.close();
        for (Socket socket : sockets) {
            socket.close();
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                // A -1 here is a clean end of stream between packets; an end of stream inside a
                // packet throws EOFException, which the outer catch absorbs.
                int header = in.read();
                if (header < 0) {
                    return;
                }
                // The remaining length is read 7 bits per byte, least significant group first,
                // while the high bit is set; for example, 0xC1 0x02 gives 65 + (2 << 7) = 321.
                int length = 0;
                int shift = 0;
                int digit;
                do {
                    digit = in.readUnsignedByte();
                    length |= (digit & 0x7f) << shift;
                    shift += 7;
                } while ((digit & 0x80) != 0);
                byte[] body = new byte[length];
                in.readFully(body);
                DataInputStream packet = new DataInputStream(new java.io.ByteArrayInputStream(body));
                // The high nibble is the packet type; the low nibble holds flags, which only the
                // PUBLISH case reads.
                switch (header >> 4) {
                    case 1: { // CONNECT
                        // Fields must be read in wire order: protocol name, level, flags,
                        // keep-alive, client id, then the will topic and message only if flag 0x04
                        // is set, then the username if flag 0x80 is set; the password is left
                        // unread in the discarded body.
                        readString(packet); // protocol name
                        packet.readUnsignedByte(); // level
                        int flags = packet.readUnsignedByte();
                        packet.readUnsignedShort(); // keep alive
                        readString(packet); // client id
                        if ((flags & 0x04) != 0) {
                            readString(packet);
                            readString(packet);
                        }
                        usernames.add((flags & 0x80) != 0 ? readString(packet) : "");
                        // CONNACK with session-present 0 and return code 0, sent whatever
                        // credentials arrived.
                        send(out, 0x20, new byte[]{0, 0});
                        break;
                    }
                    case 3: { // PUBLISH
                        // QoS is header bits 1 and 2, so 0x32 gives 1; only a QoS above 0 carries
                        // the two-byte packet id.
                        int qos = (header >> 1) & 3;
                        String topic = readString(packet);
                        int id = qos > 0 ? packet.readUnsignedShort() : 0;
                        // On a ByteArrayInputStream, available is exactly the unread byte count,
                        // so this takes the rest of the packet as the payload.
                        byte[] payload = new byte[packet.available()];
                        packet.readFully(payload);
                        published.add(new Published(topic, new String(payload, StandardCharsets.UTF_8)));
                        // Only QoS 1 gets a reply; a QoS 2 publish is recorded and left
                        // unanswered.
                        if (qos == 1) {
                            // PUBACK echoes the packet id high byte first.
                            send(out, 0x40, new byte[]{(byte) (id >> 8), (byte) id});
                        }
                        break;
                    }
                    case 8: { // SUBSCRIBE
                        // The packet id is followed by pairs of filter and requested QoS; SUBACK
                        // returns one code per pair, 1 for any request above 0 and 0 otherwise, so
                        // a request for QoS 2 is granted 1.
                        int id = packet.readUnsignedShort();
                        ByteArrayOutputStream granted = new ByteArrayOutputStream();
                        granted.write(id >> 8);
                        granted.write(id);
                        while (packet.available() > 0) {
                            String topic = readString(packet);
                            granted.write(packet.readUnsignedByte() > 0 ? 1 : 0);
                            // Storing this connection's own stream lets publish write straight
                            // back to this socket.
                            subscribers.add(new Subscriber(topic, out));
                            subscriptions.add(topic);
                        }
                        send(out, 0x90, granted.toByteArray());
                        break;
                    }
                    case 12: // PINGREQ
                        // PINGRESP with an empty body, which answers the client's keep-alive ping.
                        send(out, 0xD0, new byte[0]);
                        break;
                    case 14: // DISCONNECT
                        socket.close();
                        return;
                    // Any other packet type has already been read in full, so ignoring it leaves
                    // the stream aligned on the next header.
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        // A two-byte big-endian length, then that many UTF-8 bytes; readFully throws EOFException
        // if the body is shorter.
        byte[] bytes = new byte[in.readUnsignedShort()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void writeString(ByteArrayOutputStream out, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so a length of 300 is
        // written as 0x01 then 0x2C.
        out.write(bytes.length >> 8);
        out.write(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    /**
     * Synchronizing on the class keeps publish on a test thread and replies on serve threads from
     * interleaving bytes on a shared stream; each packet is built whole and written in one call.
     */
    private static synchronized void send(OutputStream out, int header, byte[] body) throws IOException {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        packet.write(header);
        int length = body.length;
        do {
            // This mirrors the decoding in serve: 321 gives digit 65 and 2 left over, so 0xC1 is
            // written, then 0x02.
            int digit = length % 128;
            length /= 128;
            packet.write(length > 0 ? digit | 0x80 : digit);
        } while (length > 0);
        packet.write(body, 0, body.length);
        out.write(packet.toByteArray());
        out.flush();
    }
}
