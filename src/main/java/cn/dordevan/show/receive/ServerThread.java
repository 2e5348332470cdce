package cn.dordevan.show.receive;

/**
 * Opened from the receive summary: once the scan has ended, offers to install all that came.
 */
final class ServerThread extends Thread {
	private final ApkListActivity activity;

	ServerThread(ApkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.scanning) {
			try {
				sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
		activity.handler.sendEmptyMessage(4);
	}
}
