package cn.dordevan.utils;

import android.os.Environment;

import cn.dordevan.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The receiving end of ApClient's protocol: listens on port 5268, answers the sender's requests
 * (writeUTF JSON) and stores the raw bytes of each file in the folder for its kind.
 */
public final class ServerThread extends Thread implements FilePaths {
    private final StartServerService service;
    private volatile ServerListener listener;
    private ServerSocket serverSocket;
    private volatile Socket socket;
    private DataInputStream dataIn;
    private DataOutputStream dataOut;
    /** Set by startServer: the port opens once the screen's handler and the listener are attached. */
    private boolean started = false;
    /** Set when this side ends the transfer; a closed socket is then no disconnect. */
    private volatile boolean stopped = false;
    /** Bytes announced by the handshake and bytes received since. */
    private long totalLength, receivedLength;
    private int lastPercent;

    public ServerThread(StartServerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                while ((!started || listener == null) && !stopped) {
                    wait();
                }
                if (stopped) {
                    return;
                }
                serverSocket = new ServerSocket();
                serverSocket.setReuseAddress(true);
                serverSocket.bind(new InetSocketAddress(5268));
            }
            while (!stopped) {
                socket = serverSocket.accept();
                listener.onMessage(service.getString(R.string.connected));
                serve();
                socket.close();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // After shutdown this is the closed server socket.
            if (!stopped) {
                e.printStackTrace();
            }
        }
    }

    /** One sender's session, until the transfer ends, it cancels or stops, or it drops out. */
    private void serve() {
        try {
            dataIn = new DataInputStream(socket.getInputStream());
            dataOut = new DataOutputStream(socket.getOutputStream());
            while (!stopped) {
                JSONObject req = new JSONObject(dataIn.readUTF());
                switch (req.getInt("reqType")) {
                case 273:
                    totalLength = req.getLong("fileTotalLens");
                    receivedLength = 0;
                    lastPercent = -1;
                    boolean enough = Environment.getExternalStorageDirectory().getUsableSpace() > totalLength;
                    listener.onSpaceChecked(enough, req.getString("from"));
                    reply(enough ? 8199 : 8200);
                    break;
                case 4097:
                    reply(8195);
                    receiveFile(req);
                    if (receivedLength >= totalLength) {
                        reply(8198);
                        listener.onTransferFinished(totalLength);
                        return;
                    }
                    reply(8196);
                    break;
                case 546:
                    listener.onCancelled();
                    return;
                case 819:
                    listener.onServiceFinished();
                    return;
                default:
                    break;
                }
            }
        } catch (IOException | JSONException e) {
            if (!stopped) {
                listener.onClientDisconnected();
            }
        }
    }

    /** Reads exactly fileSize bytes into the folder for the file's type. */
    private void receiveFile(JSONObject req) throws IOException, JSONException {
        String fileName = req.getString("fileName");
        long fileSize = req.getLong("fileSize");
        int fileType = req.getInt("fileType");
        String root = Environment.getExternalStorageDirectory().getPath();
        String path;
        switch (fileType) {
        case 12289:
            path = root + "/.yjhj/oc.xml";
            break;
        case 12290:
            path = root + "/.yjhj/om.xml";
            break;
        case 12291:
            path = root + apkDir + fileName;
            break;
        case 12292:
            path = root + imageDir + fileName;
            break;
        case 12293:
            path = root + videoDir + fileName;
            break;
        default:
            path = root + musicDir + fileName;
            break;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[65536];
            long left = fileSize;
            while (left > 0) {
                int n = dataIn.read(buf, 0, (int) Math.min(buf.length, left));
                if (n == -1) {
                    throw new EOFException();
                }
                out.write(buf, 0, n);
                left -= n;
                receivedLength += n;
                int percent = (int) (receivedLength * 100 / totalLength);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    listener.onProgress(percent);
                }
            }
        } finally {
            out.close();
        }
        // The sender's placeholder for a missing file is no received file; the screen deletes it.
        if (!".ceshi.dump".equals(fileName)) {
            listener.onFileReceived(fileType, path, fileName, fileSize, req.getString("fileNickname"));
        }
        listener.onFileReady(path, fileName);
    }

    private synchronized void reply(int respType) throws IOException {
        dataOut.writeUTF("{\"respType\":" + respType + "}");
        dataOut.flush();
    }

    /** This side leaves: the sender is told (off the main thread) and the session ends quietly. */
    private void tellSender(final int respType) {
        stopped = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    reply(respType);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public synchronized void startServer() {
        started = true;
        notifyAll();
    }

    /** Leaving once files have arrived. */
    public void sendStop() {
        tellSender(8208);
    }

    /** Leaving before any file arrived: the sender stops sending. */
    public void sendDisconnect() {
        tellSender(8201);
    }

    public synchronized void shutdown() {
        stopped = true;
        notifyAll();
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void setListener(ServerListener listener) {
        this.listener = listener;
        notifyAll();
    }
}
