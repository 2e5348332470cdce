package cn.dordevan.utils;

/**
 * What ServerThread reports about a transfer; ServerCallback hands each event to the screen.
 */
public abstract interface ServerListener
{
    /** The sender asked to stop (819). */
    public abstract void onServiceFinished();

    /** Percent of all announced bytes received so far. */
    public abstract void onProgress(int progress);

    public abstract void onFileReceived(int fileType, String path, String fileName, long size, String nickname);

    /** Every announced byte is in (8198 sent). */
    public abstract void onTransferFinished(long totalBytes);

    public abstract void onMessage(String message);

    /** A file is stored at path; filename is the name the sender gave it. */
    public abstract void onFileReady(String path, String filename);

    /** The sender's handshake (273): whether its files fit, and its name. */
    public abstract void onSpaceChecked(boolean enough, String senderName);

    /** The sender dropped out before the transfer ended. */
    public abstract void onClientDisconnected();

    /** The sender cancelled (546). */
    public abstract void onCancelled();
}
