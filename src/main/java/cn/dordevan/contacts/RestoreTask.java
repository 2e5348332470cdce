/*
 * Runs ContactRestorer.insertContacts on a background thread with the list the constructor parsed.
 * Any exception ends the work, the result is 0 either way, and batches applied before the
 * exception stay in the provider.
 */
package cn.dordevan.contacts;

import android.os.AsyncTask;

final class RestoreTask extends AsyncTask {
    final ContactRestorer restorer;

    RestoreTask(ContactRestorer contactRestorer) {
        this.restorer = contactRestorer;
    }

    private Integer restoreContacts() {
        String timeLog = "" + System.currentTimeMillis();
        try {
            this.restorer.insertContacts(this.restorer.contacts);
        } catch (Exception e) {
            String errorLog = "*******" + e.toString();
        }
        return 0;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return restoreContacts();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Integer) obj);
        String elapsedLog = "" + (System.currentTimeMillis() - this.restorer.startTime);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
