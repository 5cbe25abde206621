/*
 * Creates the SQLite file hr.db at version 1 and, on first creation, the five city tables that the
 * provider serves. The table name constants are shared with the provider, whose URI paths are
 * these same names. The comm and all tables allow one row per cityName, which the provider's
 * replace path depends on. The hot and history tables allow repeated names, and the pairs table
 * holds only departure and arrival names.
 */
package com.zenverio.hr.database.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class HRDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Each name is also a URI path segment in HRContentProvider, and HRContract repeats it as a
     * literal.
     */
    public static final String TABLE_NAME_HOT_CITY = "t_city_hot";
    public static final String TABLE_NAME_COMM_CITY = "t_city_comm";
    public static final String TABLE_NAME_ALL_CITY = "t_city_all";
    public static final String TABLE_NAME_HISTORY_CITY = "t_city_history";
    public static final String TABLE_NAME_HISTORY_PAIR = "t_city_pairs_history";


    private static Context context;

    public HRDatabaseHelper(Context context) {
        // The file is named hr.db, no cursor factory is used, and the version is 1. Opening the
        // file with a higher version than the stored one calls onUpgrade instead of onCreate.
        this(context, "hr.db", null, 1);
    }


    public HRDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        HRDatabaseHelper.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when hr.db does not exist yet, so an existing database never runs these
        // statements again.
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    private void createTables(SQLiteDatabase db) {
        // Column order differs between tables, so rows are read and written by column name.
        // cityIsHot gets -1 when an insert leaves it out.
        String sqlHotCityTable = "create table "
                + TABLE_NAME_HOT_CITY + "(_id integer primary key autoincrement,"
                + "cityPyAll text,"
                + "cityPyShort text,"
                + "cityPyFirst text,"
                + "cityIsHot integer DEFAULT -1,"
                + "hotHelpSort text,"
                + "commHelpSort text,"
                + "cityName text);";
        db.execSQL(sqlHotCityTable);
        Log.d("HRSQLiteOpenHelper", sqlHotCityTable);

        // UNIQUE (cityName) makes insertOrThrow fail on a repeated name and lets replace overwrite
        // the existing row.
        String sqlCommCityTable = "create table "
                + TABLE_NAME_COMM_CITY + "(_id integer primary key autoincrement,"
                + "cityName text,"
                + "cityPyAll text,"
                + "cityPyShort text,"
                + "cityPyFirst text,"
                + "cityIsHot integer DEFAULT -1,"
                + "hotHelpSort text,"
                + "commHelpSort text, "
                + "UNIQUE (cityName));";
        db.execSQL(sqlCommCityTable);
        Log.d("HRSQLiteOpenHelper", sqlCommCityTable);

        String sqlAllCityTable = "create table "
                + TABLE_NAME_ALL_CITY + "(_id integer primary key autoincrement,"
                + "cityName text,"
                + "cityPyAll text,"
                + "cityPyShort text,"
                + "cityPyFirst text,"
                + "cityIsHot integer DEFAULT -1,"
                + "hotHelpSort text,"
                + "commHelpSort text, "
                + "UNIQUE (cityName));";
        db.execSQL(sqlAllCityTable);
        Log.d("HRSQLiteOpenHelper", sqlAllCityTable);

        String sqlHistoryCityTable = "create table "
                + TABLE_NAME_HISTORY_CITY + "(_id integer primary key autoincrement,"
                + "cityPyAll text,"
                + "cityPyShort text,"
                + "cityPyFirst text,"
                + "cityIsHot integer DEFAULT -1,"
                + "hotHelpSort text,"
                + "commHelpSort text,"
                + "cityName text);";
        db.execSQL(sqlHistoryCityTable);
        Log.d("HRSQLiteOpenHelper", sqlHistoryCityTable);


        String sqlHistoryCityPairsTable = "create table "
                + TABLE_NAME_HISTORY_PAIR + "(_id integer primary key autoincrement,"
                + "depCityName text,"
                + "arrCityName text);";
        db.execSQL(sqlHistoryCityPairsTable);
        Log.d("HRSQLiteOpenHelper", sqlHistoryCityPairsTable);
    }

}
