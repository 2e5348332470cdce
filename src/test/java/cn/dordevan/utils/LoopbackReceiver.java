package cn.dordevan.utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Test stand-in for the receiving phone, until the real receiver lands: ApClient's protocol on
 * 127.0.0.1:5268. It answers the handshake (273) with the given reply, then takes each file
 * (4097 -> 8195, the raw bytes, 8196) until all fileTotalLens bytes are in (8198). After
 * holdAfter files it stops answering, keeping the sender mid-transfer. Any other request ends it.
 */
public class LoopbackReceiver extends Thread {
    public final List<Integer> requests = new CopyOnWriteArrayList<Integer>();
    public final List<String> files = new CopyOnWriteArrayList<String>();
    public final CountDownLatch handshake = new CountDownLatch(1);
    private final ServerSocket server = new ServerSocket();
    private final int handshakeReply;
    private final int holdAfter;
    private volatile Socket socket;

    public LoopbackReceiver(int handshakeReply, int holdAfter) throws Exception {
        this.handshakeReply = handshakeReply;
        this.holdAfter = holdAfter;
        server.setReuseAddress(true);
        // Other runs on this machine may hold the port for a while.
        for (int i = 0; !server.isBound(); i++) {
            try {
                server.bind(new InetSocketAddress("127.0.0.1", 5268));
            } catch (BindException e) {
                if (i == 120)
                    throw e;
                Thread.sleep(500);
            }
        }
        start();
    }

    @Override
    public void run() {
        try {
            socket = server.accept();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            long total = new JSONObject(in.readUTF()).getLong("fileTotalLens");
            reply(out, handshakeReply);
            handshake.countDown();
            long received = 0;
            while (true) {
                JSONObject request = new JSONObject(in.readUTF());
                requests.add(request.getInt("reqType"));
                if (request.getInt("reqType") != 4097)
                    break;
                reply(out, 8195);
                byte[] data = new byte[(int) request.getLong("fileSize")];
                in.readFully(data);
                received += data.length;
                files.add(request.getInt("fileType") + " " + request.getString("fileNickname") + " " + new String(data));
                if (files.size() != holdAfter)
                    reply(out, received < total ? 8196 : 8198);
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
