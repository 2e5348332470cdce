/*
 * Runs as a thread that connects to a server on port 5268, announces the sender name and the
 * combined size of the selected files, then sends those files one at a time as the server asks for
 * them. run() owns the socket and reads UTF messages in a loop, passing each to handleResponse,
 * whose response codes drive the exchange: one sends the next file's info, one streams the file's
 * bytes, and one ends the loop. fileIndex, sentLength and totalLength carry progress across these
 * steps, and outgoing writes share the object's monitor. A selected file that does not exist is
 * replaced by a placeholder file under external storage in every size and byte count.
 */
package cn.dordevan.utils;

import cn.dordevan.R;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务端发送所选文件的客户端线程。
 */
public final class ApClient extends Thread implements FilePaths {
    /**
     * Used for string resources, broadcasts and MobclickAgent error reports.
     */
    private Context context;
    /** 服务器地址 */
    private String serverAddress;
    /** 发送方名称，作为 "from" 发给服务端 */
    private String clientName;
    /**
     * Opened in run() and closed either in its finally block or by closeAll.
     */
    private Socket socket;
    /** 输入输出流 */
    private DataInputStream dataIn;
    /**
     * Carries the writeUTF-framed JSON messages, while file bytes go to rawOut directly; both
     * write to the same socket stream, so the order of writes is what the server sees.
     */
    private DataOutputStream dataOut;
    private OutputStream rawOut = null;
    /**
     * 待发送的文件列表
     */
    private ArrayList fileList;
    /** 当前正在传输的文件索引 */
    private int fileIndex = 0;
    /** 所有文件传输结束 */
    private boolean finished = false;
    /** 是否已经连接 */
    public boolean connected = false;
    /** 传输是否停止 */
    public volatile boolean stopped = false;
    /** 缺失文件个数 */
    public int missingCount = 0;
    /** 文件总长度、当前文件长度、已经发送的文件长度，用来计算进度百分比 */
    private long totalLength, currentFileSize = 0L, sentLength;
    /**
     * Broadcast with the extras isconn and isAdequate when the server answers 8199 or 8200.
     */
    public  Intent intent;
    /**
     * Stays null until setListener is called.
     */
    private ApStateListener listener;
    /** 文件不存在时改用的占位文件 .ceshi.dump 所在目录 */
    StringBuilder dumpDir = new StringBuilder(Environment
    		.getExternalStorageDirectory().getPath());

    public ApClient(Context context, String serverAddress, String clientName) {
        this.context = context;
        this.serverAddress = serverAddress;
        this.clientName = clientName;
        // Holds the same list object as FileSelection.selectedFiles, so later changes to that list
        // change what is sent.
        fileList = FileSelection.selectedFiles;
        intent = new Intent("cn.andou.conn");
        Log.e("onResume", "==================onlineAp。===========产生 intent");
        missingCount = 0;
	}

    @Override
    public void run() {
        String str = "=========ApClient===connect!===========" + serverAddress;
        try {
            // Blocks this thread until the connection is made or fails; each failure lands in one
            // of the catch blocks below.
            socket = new Socket(serverAddress, 5268);
            // listener is used here without a null check, so setListener must be called before
            // start().
            listener.onMessage(context.getResources().getString(R.string.connected));
            rawOut = socket.getOutputStream();
            dataOut = new DataOutputStream(rawOut);
            dataIn = new DataInputStream(socket.getInputStream());
            String ss = "connectedServer" + connected;
            // connected starts false, so this greeting is sent once per instance.
            if (!connected) {
                connected = true;
                JSONObject resp = new JSONObject();
                try {
                    // Request 273 carries the sender name and the total length; computeTotalLength
                    // also counts missingCount, which the 8198 branch later relies on.
                    resp.put("reqType", 273);
                    resp.put("from", clientName);
                    totalLength = computeTotalLength();
                    resp.put("fileTotalLens", totalLength);
                    sendMessage(resp.toString());
                } catch (JSONException e) {
                    // Only sets the extra; the intent is not broadcast from here.
                    this.intent.putExtra("isconn", false);
                    e.printStackTrace();
                }
            }
            // The loop ends when stopped is set, when a message sets finished, or when reading or
            // handling a message throws.
            while (!stopped) {
                try {
                    // readUTF blocks until a message arrives; closing the socket through closeAll
                    // makes it throw, which ends the loop.
                    String jsonString = dataIn.readUTF();
                    String ss1 = "===========服务器端说：=" + jsonString;
                    handleResponse(jsonString);
                } catch (Exception e) {
                    // Any exception, including the server closing the stream, stops the loop and
                    // tells the listener through onStart.
                    stopped = true;
                    if (listener != null)
                        listener.onStart();
                }
                if (finished)
                    break;
            }
        } catch (ConnectException e) {
        	// Each failure reports the device model and Android release through
        	// MobclickAgent.reportError.
        	listener.onMessage(context.getResources().getString(R.string.no_connection));
            e.printStackTrace();
            MobclickAgent.reportError(context,"客户端连接失败,手机型号 :"+android.os.Build.MODEL+",系统版本："+
    				android.os.Build.VERSION.RELEASE+"  errorinfo "+e.toString());
        } catch (UnknownHostException e) {
        	listener.onMessage(context.getResources().getString(R.string.no_connection));
        	MobclickAgent.reportError(context,"客户端连接失败,手机型号 :"+android.os.Build.MODEL+",系统版本："+
    				android.os.Build.VERSION.RELEASE+"  errorinfo "+e.toString());
            e.printStackTrace();
        } catch (IOException e) {
        	listener.onMessage(context.getResources().getString(R.string.no_connection));
        	MobclickAgent.reportError(context,"客户端连接失败,手机型号 :"+android.os.Build.MODEL+",系统版本："+
    				android.os.Build.VERSION.RELEASE+"  errorinfo "+e.toString());
            e.printStackTrace();
        } finally {
            try {
                if (dataIn != null) dataIn.close();
                if (dataOut != null) dataOut.close();
                if (rawOut != null) rawOut.close();
                if (socket != null) socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the info of the file at the given index to the server.
     */
    private void sendFileInfo(int index) {
        // An empty list, or an index at or past the end, goes to requestNextFile, which sends
        // nothing because fileIndex is not below the list size.
        if (fileList != null && fileList.size() > 0) {
            if(index < fileList.size()){
            /** 文件不存在时改用占位文件 .ceshi.dump */
            String lastModifiedTime = "";
            String filePath = ((FileObject) fileList.get(index)).getPath();
            File file = new File(filePath);
            // A missing file is swapped for the placeholder, so the name and size sent below are
            // the placeholder's.
            if(!file.exists()){
        		lastModifiedTime += file.exists();
        		 File dumpFile = new File(dumpDir.toString());
        		file = new File(dumpFile, "" + ".ceshi.dump");
            }
            JSONObject resp = new JSONObject();
            try {
                // Request 4097 announces one file before its bytes; the file's bytes follow only
                // after the server answers 8195.
                resp.put("reqType", 4097);
                resp.put("fileName", file.getName());
                // Kept in a field so uploadCurrentFile can pass it to onRecord; the server counts
                // the raw bytes against this size.
                currentFileSize = file.length();
                resp.put("fileSize", currentFileSize);
                resp.put("fileNickname", ((FileObject) fileList.get(index))
                        .getNickname());
                resp.put("fileType", ((FileObject) fileList.get(index))
                        .getFileType());
                sendMessage(resp.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }}else 
            	requestNextFile();
        } else {
            requestNextFile();
        }
    }

    /**
     * Handle the servers' response.
     */
    private void handleResponse(String response) {
        try {
            // Text that is not JSON or has no respType throws JSONException, which is printed and
            // the message ignored, so run() keeps reading.
            JSONObject resp = new JSONObject(response);
            final int reqType = resp.getInt("respType");
            switch (reqType) {
                case 8193:
                	if(listener!=null)
                    listener.onEnabledChanged(true);
                    break;
                case 8194:
                	if(listener!=null)
                    listener.onEnabledChanged(false);
                    break;
                // The upload runs on this reader thread, so no further server message is read
                // until the whole file is written.
                case 8195:
                    uploadCurrentFile();
                    break;
                // After a finished upload fileIndex has moved on, so this announces the next file;
                // once all are sent nothing is written.
                case 8196:
                    requestNextFile();
                    break;
                case 8198:
                    String ss = "=================ALL_FILE_RECIEVE_END==============" + totalLength; 		
            		if(listener!=null){
                        // 缺失的文件以占位文件计入了总长度，这里减去
                        for(int i = 0;i < missingCount;i++){
                    		File dumpFile = new File(dumpDir.toString());
                    		File file = new File(dumpFile, "" + ".ceshi.dump");
                    		totalLength -= file.length();	
                    	}
            		}
            		listener.onElapsed(totalLength);	
                    // Makes run() leave its loop once this message is handled.
                    finished = true;
                    break;
                case 8199:
                	if(listener!=null)
                    	listener.onFlagChanged(true);
                    // Sets isconn and isAdequate to true on the intent and broadcasts it.
                    intent.putExtra("isconn", true);
                    intent.putExtra("isAdequate", true);
                    ss = " ==================onlineAp。===========8接收到服务端消息";
                    Log.e("onlineAp。", ss);
                    context.sendBroadcast(intent);
                    break;
                case 8200:
                	if(listener!=null)
                        listener.onFlagChanged(false);
                	// Like 8199 but broadcasts isAdequate false, and also marks the client
                	// connected.
                	connected = true;
                	intent.putExtra("isconn", true);
                	intent.putExtra("isAdequate", false);
                	context.sendBroadcast(intent);
                	break;
                case 8201:
                    // Ends the read loop after this message.
                    stopped = true;
                	if(listener!=null)
                    listener.onStart();
                    break;
                case 8208:
                	// Notifies the listener without stopping the loop.
                	if(listener!=null)
                        listener.onStart();
                	break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on this, the same lock held by the upload loop and by the stopTransfer thread;
     * write failures are reported and printed but not rethrown, so callers continue as if the
     * message went out.
     */
    private synchronized void sendMessage(String message) {
    	String tips = "=============client send info======" + message
                + "===" + socket;
        try {
            if (dataOut != null) {
                dataOut.writeUTF(message);
                dataOut.flush();
            } else {
                // Wraps rawOut if dataOut has not been made yet; when neither stream exists the
                // message is not written.
                if (rawOut != null) {
                    dataOut = new DataOutputStream(rawOut);
                    dataOut.writeUTF(message);
                    dataOut.flush();
                }
            }
        } catch (IOException e) {
        	MobclickAgent.reportError(context,"客户端io异常,手机型号 :"+android.os.Build.MODEL+",系统版本："+
    				android.os.Build.VERSION.RELEASE+"  errorinfo "+e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Sender request next file.
     */
    private void requestNextFile() {
        // With fileIndex equal to the list size nothing is sent.
        if (fileIndex < fileList.size()) {
            sendFileInfo(fileIndex);
        }
    }

    /**
     * Start uploading current file.
     */
    private void uploadCurrentFile() {
        /** 给UI发送正在发送的文件信息 */
        if (listener != null) {
            // Tells the UI which file starts and its announced size before any bytes go out.
            listener.onRecord(((FileObject) fileList.get(fileIndex))
                    .getNickname(), ((FileObject) fileList.get(fileIndex))
                    .getFileType(), currentFileSize);
        }
        InputStream is = null;
        try {
            // The raw bytes go straight onto the socket stream in 512 KiB chunks, with no framing,
            // so the server has to count them against the fileSize it was sent. The whole file
            // goes out under the lock that sendMessage takes, so no request lands inside it.
            byte[] buf = new byte[524288];
            int readBytes = 0;
            is = openCurrentFile();
            synchronized (this) {
                while (!stopped
                        && (readBytes = is.read(buf)) != -1) {
                    rawOut.write(buf, 0, readBytes);
                    rawOut.flush();
                    sentLength += readBytes;
                    // sentLength is never reset between files, so this is the share of all files:
                    // with totalLength 1,000,000, the first 524,288-byte chunk gives 52.
                    int percent = (int) ((sentLength * 100) / totalLength);
                    String ss = "================percent=====----------"+percent;
                    if(listener != null)
                    	listener.onStateChanged(percent);
                }
            }
            // The index also advances when a stop came first and nothing was sent. It does not
            // advance after an IOException, so resendCurrentFile sends the same file again.
            fileIndex++;
        } catch (IOException e) {
        	 // The listener learns of the failure through onStart, the same callback used when the
        	 // connection ends.
        	 if (listener != null) 
                 listener.onStart();
            MobclickAgent.reportError(context,"客户端io异常,手机型号 :"+android.os.Build.MODEL+",系统版本："+
    				android.os.Build.VERSION.RELEASE+"  errorinfo "+e.toString());
        	e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Find the current file by index.
     */
    private InputStream openCurrentFile() {
        String filePathString = ((FileObject) fileList
                .get(fileIndex)).getPath();
        String ss = "=============================" + filePathString;
        InputStream is = null;
        File file = new File(((FileObject) fileList
                .get(fileIndex)).getPath());
        // Same placeholder swap as in sendFileInfo and computeTotalLength, so the bytes sent match
        // the size announced and counted.
        if(!file.exists()){
    		ss += file.exists();
    		 File dumpFile = new File(dumpDir.toString());
    		file = new File(dumpFile, "" + ".ceshi.dump");
        }
        try {
            filePathString = ((FileObject) fileList
                    .get(fileIndex)).getPath();
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
        	// On failure the method returns null.
        	MobclickAgent.reportError(context,"客户端指定文件找不到,手机型号 :"+android.os.Build.MODEL+",系统版本："+
    				android.os.Build.VERSION.RELEASE+"  errorinfo "+e.toString());
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Compute the total sending length of all selected files.
     */
    private long computeTotalLength() {
        long length = 0;
        for (int i = 0; i < fileList.size(); i++) {
        	String missFile = "";
        	File file = new File(((FileObject) fileList.get(i))
                    .getPath());
        	// missingCount grows on each call and is reset only in the constructor; run() calls
        	// this once.
        	if(!file.exists()){
        		missFile += file.exists();
        		 File dumpFile = new File(dumpDir.toString());
        		file = new File(dumpFile, "" + ".ceshi.dump");
        		missingCount++;
        	}
            length += file.length();
        }
        return length;
    }

    /**
     * Can be called from another thread to unblock readUTF in run(); run's finally block then
     * closes the same streams again.
     */
    public final void closeAll() {
        try {
            if (dataIn != null) {
                dataIn.close();
            }
            if (rawOut != null) {
                rawOut.close();
            }
            if (dataOut != null) {
                dataOut.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Must be set before start(), since run() calls listener.onMessage without a null check.
     */
    public final void setListener(ApStateListener mLisener) {
        this.listener = mLisener;
    }

    /**
     * Re-announces the file at the current index; after an IOException in uploadCurrentFile the
     * index has not advanced, so the same file is offered again.
     */
    public final void resendCurrentFile() {
        sendFileInfo(fileIndex);
    }

    /**
     * Sends request 546 with the "cancle" flag; unlike stopTransfer it does not set stopped.
     */
    public final void sendCancel() {
        JSONObject resp = new JSONObject();
        try {
            resp.put("reqType", 546);
            resp.put("cancle", true);
            sendMessage(resp.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public final void stopTransfer() {
        // A file being sent goes out whole before the stop request, which waits for it on a
        // thread of its own. stopped is set once the request is out, as it lets run() close the
        // socket.
        new Thread() {
            @Override
            public void run() {
                // Taking this lock before sendMessage means the stop request cannot be written
                // while uploadCurrentFile holds the same monitor.
                synchronized (ApClient.this) {
                    JSONObject resp = new JSONObject();
                    try {
                        resp.put("reqType", 819);
                        sendMessage(resp.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    stopped = true;
                }
            }
        }.start();
    }
}
