/*
 * Serves the app's city tables in SQLite through a ContentProvider. Each call first maps its URI
 * to a table name in buildQueryBuilder, then runs on the single database handle opened in
 * onCreate, then notifies observers of that URI so that cursors returned by query can refresh.
 * bulkInsert sends URIs ending in /REPLACE to bulkReplace, which replaces rows by cityName. Other
 * bulk inserts, and applyBatch, each run inside one transaction.
 */
package com.zenverio.hr.database.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;

public class HRContentProvider extends ContentProvider {

    /**
     * Root URI that HRContract appends table names to; the constructor reads its authority when it
     * registers the matcher paths.
     */
    public final static Uri AUTHORITY_URI = Uri.parse("content://com.zenverio.hr.provider");
    /**
     * Single handle opened in onCreate and shared by every query, insert, delete, update and
     * batch. If opening for writing failed, this is the handle returned by getReadableDatabase.
     */
    private SQLiteDatabase database;
    /**
     * Static, so every instance shares it, and it is rebuilt each time the constructor runs.
     */
    private static UriMatcher uriMatcher;

    /**
     * Match codes returned by uriMatcher.match; 3 and 5 are the /REPLACE variants of 2 and 4.
     */
    private static final int URI_HOT_CITIES = 1;
    private static final int URI_COMM_CITIES = 2;
    private static final int URI_COMM_CITIES_REPLACE = 3;
    private static final int URI_ALL_CITIES = 4;
    private static final int URI_ALL_CITIES_REPLACE = 5;
    private static final int URI_HISTORY = 6;
    private static final int URI_PAIRS_HISTORY = 7;

    public HRContentProvider() {
        // Each path is the table name itself, and bulkInsert relies on that when it takes the last
        // path segment as the table. Only these exact paths match; a path with an extra segment,
        // such as an appended id, gives NO_MATCH.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        String authority = AUTHORITY_URI.getAuthority();
        uriMatcher.addURI(authority, HRDatabaseHelper.TABLE_NAME_HOT_CITY, URI_HOT_CITIES);
        uriMatcher.addURI(authority, HRDatabaseHelper.TABLE_NAME_COMM_CITY, URI_COMM_CITIES);
        uriMatcher.addURI(authority, HRDatabaseHelper.TABLE_NAME_COMM_CITY + "/REPLACE", URI_COMM_CITIES_REPLACE);
        uriMatcher.addURI(authority, HRDatabaseHelper.TABLE_NAME_ALL_CITY, URI_ALL_CITIES);
        uriMatcher.addURI(authority, HRDatabaseHelper.TABLE_NAME_ALL_CITY + "/REPLACE", URI_ALL_CITIES_REPLACE);
        uriMatcher.addURI(authority, HRDatabaseHelper.TABLE_NAME_HISTORY_CITY, URI_HISTORY);
        uriMatcher.addURI(authority, HRDatabaseHelper.TABLE_NAME_HISTORY_PAIR, URI_PAIRS_HISTORY);
    }

    @Override
    public boolean onCreate() {
        HRDatabaseHelper mSQLiteHelper = new HRDatabaseHelper(getContext());
        // If the writable database cannot be opened, the error is printed and a readable handle is
        // used instead. Returning true reports the provider as loaded either way.
        try {
            database = mSQLiteHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            database = mSQLiteHelper.getReadableDatabase();
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // An unknown URI throws IllegalArgumentException here, before any SQL runs. No groupBy or
        // having is passed, so selection and sortOrder are the only filters.
        SQLiteQueryBuilder builder = buildQueryBuilder(uri);
        Cursor cursor = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder);

        Context context = getContext();
        // Registers the cursor on the request URI, so notifyChange calls made on that URI by the
        // write methods reach it.
        cursor.setNotificationUri(context.getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Example: HOT_CITIES gives
        // "vnd.android.cursor.dir/vnd.com.zenverio.hr.pro.provider.t_city_hot".
        String base = "vnd.android.cursor.dir/vnd.com.zenverio.hr.pro.provider.";
        // An unknown URI throws here instead of returning null.
        SQLiteQueryBuilder builder = buildQueryBuilder(uri);

        return base + builder.getTables();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Because the table is resolved first, an unknown URI fails before the null check on
        // values.
        SQLiteQueryBuilder builder = buildQueryBuilder(uri);
        if (values == null) {
            throw new IllegalArgumentException("insert " + uri.toString() + " error, contentValues is null");
        }
        // SQLiteDatabase.insert returns -1 on failure, and autoincrement ids start at 1, so any id
        // of 0 or less is treated as an error.
        long id = database.insert(builder.getTables(), null, values);
        if (id <= 0) {
            throw new IllegalArgumentException("insert " + uri.toString() + " error");
        }

        Uri retUri = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(retUri, null);
        return retUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteQueryBuilder builder = buildQueryBuilder(uri);
        // A null selection deletes every row of the table. Observers are notified even when
        // nothing was deleted.
        int count = database.delete(builder.getTables(), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteQueryBuilder builder = buildQueryBuilder(uri);
        // Unlike delete, this notifies observers only when at least one row changed.
        int count = database.update(builder.getTables(), values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        int length = operations.size();

        ContentProviderResult[] retResultArray = new ContentProviderResult[length];
        try {
            // All operations share one transaction. If any of them throws,
            // setTransactionSuccessful is skipped, endTransaction rolls back the whole batch and the
            // caller gets the failure.
            database.beginTransaction();
            for (int i = 0; i < length; i++) {
                // retResultArray is passed to each operation so it can resolve back-references to
                // the results of earlier operations in the same batch.
                retResultArray[i] = operations.get(i).apply(this, retResultArray, i);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new OperationApplicationException(e);
        } finally {
            database.endTransaction();
        }

        return retResultArray;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Only the two /REPLACE codes go to bulkReplace; every other URI, matched or not, takes
        // the plain insert path.
        int match = uriMatcher.match(uri);
        if (match == URI_COMM_CITIES_REPLACE || match == URI_ALL_CITIES_REPLACE) {
            return bulkReplace(uri, values);
        } else {
            database.beginTransaction();
            try {
                for (ContentValues value : values) {
                    // The table is the URI's last path segment; for example, COMM_CITIES gives
                    // t_city_comm. insertOrThrow throws SQLException on a constraint failure, such
                    // as a repeated cityName in the comm or all tables.
                    long ret = database.insertOrThrow(uri.getLastPathSegment(), null, value);
                    if (ret <= 0) {
                        throw new SQLiteException("failed insert to " + uri);
                    }
                }

                database.setTransactionSuccessful();
                // One notification covers the whole batch, and it is sent only after every row
                // went in.
                getContext().getContentResolver().notifyChange(uri, null);
            } catch (SQLException e) {
                e.printStackTrace();
                // If any row fails, every row from this call is rolled back, because
                // setTransactionSuccessful was not reached, and 0 is reported.
                return 0;
            } finally {
                database.endTransaction();
            }
        }
        // On success this is the number of input rows; an empty array commits nothing and returns
        // 0.
        return values.length;
    }


    /**
     * Replaces all rows in one transaction. Because the comm and all tables declare
     * UNIQUE(cityName), a row whose name already exists overwrites the old row. replace returns -1
     * on error, which aborts the loop, so the transaction is not marked successful and 0 is returned.
     */
    public int bulkReplace(Uri uri, ContentValues[] values) {

        database.beginTransaction();
        SQLiteQueryBuilder builder = buildQueryBuilder(uri);
        try {
            for (ContentValues value : values) {
                // On the hot and history tables, which have no UNIQUE column, replace simply adds
                // a new row.
                long ret = database.replace(builder.getTables(), null, value);
                if (ret < 0) {
                    throw new SQLiteException("failed replace to " + uri);
                }
            }

            database.setTransactionSuccessful();
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        } finally {
            database.endTransaction();
        }
        return values.length;
    }

    /**
     * 根据 uri 获取table的条件
     */
    private SQLiteQueryBuilder buildQueryBuilder(Uri uri) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // Each /REPLACE code shares its base table, so query, insert, delete and update on a
        // /REPLACE URI act on the same table as the plain URI.
        switch (uriMatcher.match(uri)) {
            case URI_HOT_CITIES:
                builder.setTables(HRDatabaseHelper.TABLE_NAME_HOT_CITY);
                break;
            case URI_COMM_CITIES:
            case URI_COMM_CITIES_REPLACE:
                builder.setTables(HRDatabaseHelper.TABLE_NAME_COMM_CITY);
                break;
            case URI_ALL_CITIES:
            case URI_ALL_CITIES_REPLACE:
                builder.setTables(HRDatabaseHelper.TABLE_NAME_ALL_CITY);
                break;
            case URI_HISTORY:
                builder.setTables(HRDatabaseHelper.TABLE_NAME_HISTORY_CITY);
                break;
            case URI_PAIRS_HISTORY:
                builder.setTables(HRDatabaseHelper.TABLE_NAME_HISTORY_PAIR);
                break;
            default:
                throw new IllegalArgumentException("unknown uri " + uri.toString());
        }
        return builder;
    }


}
