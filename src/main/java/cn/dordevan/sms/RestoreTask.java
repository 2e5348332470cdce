package cn.dordevan.sms;

import android.content.ContentValues;
import android.os.AsyncTask;

import cn.dordevan.utils.FileInfo;

final class RestoreTask extends AsyncTask {
    final SmsRestorer owner;

    RestoreTask(SmsRestorer smsRestorer) {
        owner = smsRestorer;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        while (SmsRestorer.position < owner.smsList.size()) {
            FileInfo fileInfo = (FileInfo) owner.smsList.get(SmsRestorer.position);
            SmsRestorer.position++;
            ContentValues contentValues = new ContentValues();
            contentValues.put("address", fileInfo.getAddress());
            contentValues.put("body", fileInfo.getBody());
            contentValues.put("type", fileInfo.getType());
            contentValues.put("date", fileInfo.getDate());
            contentValues.put("read", fileInfo.getRead());
            owner.context.getContentResolver().insert(owner.smsUri, contentValues);
            SmsRestorer.progress = (SmsRestorer.position * 100) / owner.smsList.size();
            owner.context.sendBroadcast(owner.broadcastIntent);
        }
        return Integer.valueOf(SmsRestorer.position);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Integer) obj);
        new StringBuilder(String.valueOf(SmsRestorer.position)).toString();
        String currentRestoreTime = "" + (System.currentTimeMillis() - owner.startTime);
    }
}
