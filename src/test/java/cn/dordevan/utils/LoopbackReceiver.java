package cn.dordevan.utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Test side: a receiving phone that the real one cannot play, on 127.0.0.1:5268 with ApClient's
 * protocol. It answers the handshake (273) with the given reply (8194 refuses), then takes each
 * file (4097 -> 8195 and the raw bytes, read once fileGate, if set, opens) but never answers it,
 * keeping the sender mid-transfer. It records the type of each request; any request but 4097 ends
 * it.
 */
public class LoopbackReceiver extends Thread {
    public final List<Integer> requests = new CopyOnWriteArrayList<Integer>();
    public final CountDownLatch handshake = new CountDownLatch(1);
    public volatile CountDownLatch fileGate;
    private final ServerSocket server = new ServerSocket();
    private final int handshakeReply;
    private volatile Socket socket;

    public LoopbackReceiver(int handshakeReply) throws Exception {
        this.handshakeReply = handshakeReply;
        ApTestClient.waitForFreePort();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", 5268));
        start();
    }

    @Override
    public void run() {
        try {
            socket = server.accept();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            in.readUTF();
            reply(out, handshakeReply);
            handshake.countDown();
            while (true) {
                JSONObject request = new JSONObject(in.readUTF());
                requests.add(request.getInt("reqType"));
                if (request.getInt("reqType") != 4097)
                    break;
                reply(out, 8195);
                if (fileGate != null)
                    fileGate.await();
                in.readFully(new byte[request.getInt("fileSize")]);
            }
        } catch (Exception e) {
            // the sender closed the connection
        }
    }

    private static void reply(DataOutputStream out, int respType) throws Exception {
        out.writeUTF(new JSONObject().put("respType", respType).toString());
        out.flush();
    }

    public void close() throws Exception {
        server.close();
        if (socket != null)
            socket.close();
        join(5000);
    }
}
