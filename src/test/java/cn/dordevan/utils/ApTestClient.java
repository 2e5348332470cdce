package cn.dordevan.utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONObject;

/** Test side: the sender's half of ApClient's protocol on loopback. */
public final class ApTestClient {
    public final Socket socket;
    public final DataInputStream in;
    public final DataOutputStream out;

    public ApTestClient() throws Exception {
        socket = connect();
        socket.setSoTimeout(20000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
    }

    /** Other runs on this machine may hold the port for a while: call before the server starts. */
    public static void waitForFreePort() throws Exception {
        for (int i = 0; ; i++) {
            try (ServerSocket probe = new ServerSocket()) {
                probe.setReuseAddress(true);
                probe.bind(new InetSocketAddress(5268));
                return;
            } catch (BindException e) {
                if (i == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** Waits for the server to open its port. */
    static Socket connect() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new Socket("127.0.0.1", 5268);
            } catch (ConnectException e) {
                if (i == 200) {
                    throw e;
                }
                Thread.sleep(20);
            }
        }
    }

    public int request(String json) throws Exception {
        out.writeUTF(json);
        return reply();
    }

    public int reply() throws Exception {
        return new JSONObject(in.readUTF()).getInt("respType");
    }

    /** 4097 and the file's bytes; returns the server's answer after them. */
    public int sendFile(String name, int type, byte[] data) throws Exception {
        int r = request(new JSONObject().put("reqType", 4097).put("fileName", name)
                .put("fileSize", data.length).put("fileNickname", name).put("fileType", type).toString());
        if (r != 8195) {
            throw new IOException("no 8195: " + r);
        }
        out.write(data);
        out.flush();
        return reply();
    }
}
