/*
 * Opens gto.db with a subscription table and a result table, and offers inserts, bulk reads and
 * aggregate queries over them. Each read opens a cursor, maps it through subscriptions or figure,
 * and closes it before returning, while the database stays open in the one shared helper.
 * Aggregates come back as strings, with "0" when there is no value.
 */
package com.soldedor.free.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soldedor.free.entities.UserResult;
import com.soldedor.free.entities.us;
import com.soldedor.free.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the user's subscriptions (us) and exam results (UserResult). Times are kept in
 * SQL form, so comparing them as text orders them in time.
 */
public class GTODatabaseHelper extends SQLiteOpenHelper {

    private static GTODatabaseHelper instance;
    /**
     * Application context, compared by reference in getInstance to decide whether the cached
     * helper can be reused.
     */
    private final Context context;

    private GTODatabaseHelper(Context context) {
        super(context, "gto.db", null, 1);
        this.context = context;
    }

    // One helper per application; a new application (as in tests) gets its own
    public static synchronized GTODatabaseHelper getInstance(Context context) {
        // The application context is kept rather than the caller's, so the static field does not
        // hold on to an activity.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new GTODatabaseHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Neither table has a primary key or constraint, so adding the same subscription or result
        // twice stores two rows.
        db.execSQL("CREATE TABLE subscription (subscriptionID INTEGER, UserID INTEGER, PlanID INTEGER, StartTime TEXT, EndTime TEXT)");
        db.execSQL("CREATE TABLE result (ResultID INTEGER, UserId INTEGER, ExamName TEXT, MarksObtained INTEGER, TimeStamp TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addSubscription(us subscription) {
        ContentValues values = new ContentValues();
        values.put("subscriptionID", subscription.getSubscriptionID());
        values.put("UserID", subscription.getUserID());
        values.put("PlanID", subscription.getPlanID());
        values.put("StartTime", subscription.getStartTime());
        values.put("EndTime", subscription.getEndTime());
        getWritableDatabase().insert("subscription", null, values);
    }

    public List<us> getAllSubscriptions() {
        return subscriptions(getReadableDatabase().rawQuery("SELECT * FROM subscription", null));
    }

    // Subscriptions whose EndTime is later than time
    public List<us> getAllActiveSubscriptions(String time) {
        // The text comparison orders times correctly only because EndTime and time share the same
        // fixed-width year-month-day layout; a value in any other layout compares wrongly.
        return subscriptions(getReadableDatabase().rawQuery("SELECT * FROM subscription WHERE EndTime > ?", new String[]{time}));
    }

    private List<us> subscriptions(Cursor cursor) {
        List<us> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            us subscription = new us();
            // Nullable integer columns map to null rather than 0, so a missing id stays distinct
            // from 0.
            subscription.setSubscriptionID(cursor.isNull(0) ? null : cursor.getInt(0));
            subscription.setUserID(cursor.isNull(1) ? null : cursor.getInt(1));
            subscription.setPlanID(cursor.isNull(2) ? null : cursor.getInt(2));
            subscription.setStartTime(cursor.getString(3));
            subscription.setEndTime(cursor.getString(4));
            list.add(subscription);
        }
        // Closes the cursor it was given, so each caller passes a fresh cursor and must not use it
        // afterwards.
        cursor.close();
        return list;
    }

    public void deleteAllSubscriptions() {
        getWritableDatabase().delete("subscription", null, null);
    }

    public void addResultWithTimeStamp(UserResult result) {
        ContentValues values = new ContentValues();
        values.put("ResultID", result.getResultID());
        values.put("UserId", result.getUserId());
        values.put("ExamName", result.getExamName());
        values.put("MarksObtained", result.getMarksObtained());
        values.put("TimeStamp", result.getTimeStamp());
        getWritableDatabase().insert("result", null, values);
    }

    // The first column of the query's one row as text, "0" when it is null
    private String figure(String sql, String... args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        // On an empty table MAX gives one row holding NULL, which becomes "0", while COUNT(*)
        // gives 0 itself, read as "0".
        String value = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "0";
        cursor.close();
        return value;
    }

    public String getTestHighScore(String examName) {
        return figure("SELECT MAX(MarksObtained) FROM result WHERE ExamName = ?", examName);
    }

    public String getTotalTestAttempts(String examName) {
        return figure("SELECT COUNT(*) FROM result WHERE ExamName = ?", examName);
    }

    public String getHighScore() {
        return figure("SELECT MAX(MarksObtained) FROM result");
    }

    public String getTotalAttempts() {
        return figure("SELECT COUNT(*) FROM result");
    }

    // Results of the current month in India time
    public String getMonthlyAttempts() {
        // The first seven characters of an SQL time are the year and month, so a row matches when
        // its TimeStamp has the same prefix as now.
        return figure("SELECT COUNT(*) FROM result WHERE substr(TimeStamp, 1, 7) = ?", Util.getCurrTimeInSqlFormat().substring(0, 7));
    }
}
