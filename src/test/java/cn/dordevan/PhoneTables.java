package cn.dordevan;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The phone's contacts, SMS and media providers for a test: one in-memory SQLite table per URI
 * path ("contacts", "data_phones", "sms", "external_audio_media", ...), queried the way the
 * platform does (the selection wrapped in parentheses).
 */
public class PhoneTables extends ContentProvider {
    static SQLiteDatabase db;
    /** While set, SMS queries wait for it: an SMS export still running. */
    public static CountDownLatch smsGate;

    /** The tables the app reads, with the columns it asks for. */
    private static final String[] TABLES = {
        "contacts(display_name, has_phone_number)",
        "data_phones(contact_id, display_name, has_phone_number, data1, data2)",
        "sms(address, body, date, type, read)",
        "raw_contacts(account_type, account_name)",
        "data(raw_contact_id, mimetype, data1, data2)",
        "external_audio_media(_data, _display_name, _size, date_modified, mime_type, title, album_id, artist, duration, title_key)",
        "external_images_media(_data, _display_name, _size, date_modified, mime_type, title, date_added)",
        "external_video_media(_data, _display_name, _size, date_modified, mime_type, title, duration, date_added)",
    };

    /** Registers the provider for contacts, SMS and media, with empty tables. */
    public static void install() {
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.create(null);
        smsGate = null;
        for (String table : TABLES) {
            db.execSQL("create table " + table.replaceFirst("\\(", "(_id integer primary key, "));
        }
        for (String authority : new String[] {"com.android.contacts", "sms", "media"}) {
            Robolectric.setupContentProvider(PhoneTables.class, authority);
        }
    }

    /** Adds a row: column, value, column, value ...; returns its _id. */
    public static long add(String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Number) {
                values.put((String) pairs[i], ((Number) pairs[i + 1]).longValue());
            } else {
                values.put((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return db.insert(table, null, values);
    }

    /** The rows of a query on the phone's tables: columns joined by spaces, rows by newlines. */
    public static String rows(String sql) {
        Cursor c = db.rawQuery(sql, null);
        StringBuilder b = new StringBuilder();
        while (c.moveToNext()) {
            b.append(b.length() == 0 ? "" : "\n").append(c.getString(0));
            for (int i = 1; i < c.getColumnCount(); i++) {
                b.append(' ').append(c.getString(i));
            }
        }
        c.close();
        return b.toString();
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits, without running the main looper, until a file being written ends with the text. */
    public static void waitForFile(File file, String end) throws Exception {
        for (int i = 0; !(file.exists() && new String(Files.readAllBytes(file.toPath()), "UTF-8").trim().endsWith(end)); i++) {
            if (i == 500) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    static String table(Uri uri) {
        String path = TextUtils.join("_", uri.getPathSegments());
        return path.isEmpty() ? uri.getAuthority() : path;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        try {
            if (smsGate != null && table(uri).equals("sms")) {
                smsGate.await();
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(uri));
        return builder.query(db, projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
