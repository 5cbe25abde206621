/*
 * Publishes the provider's table URIs. Each one is AUTHORITY_URI plus a table name, and that name
 * must equal the HRDatabaseHelper constant registered in HRContentProvider, or buildQueryBuilder
 * throws. The /REPLACE variants make bulkInsert replace rows by cityName; other calls on them
 * reach the same table as the plain URI.
 */
package com.zenverio.hr.database.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * BaseColumns supplies _ID, "_id", which is the primary key column name in every table.
 */
public class HRContract implements BaseColumns {


    public static final class TableUris {
        //Table Uri Definition
        //Table city_hot uri
        public static final Uri HOT_CITIES = Uri.withAppendedPath(HRContentProvider.AUTHORITY_URI, "t_city_hot");
        public static final Uri COMM_CITIES = Uri.withAppendedPath(HRContentProvider.AUTHORITY_URI, "t_city_comm");
        /**
         * These literals repeat the table names rather than using the HRDatabaseHelper constants,
         * so a renamed table must be changed here too.
         */
        public static final Uri COMM_CITIES_REPLACE = Uri.withAppendedPath(HRContentProvider.AUTHORITY_URI, "t_city_comm/REPLACE");
        public static final Uri ALL_CITIES = Uri.withAppendedPath(HRContentProvider.AUTHORITY_URI, "t_city_all");
        public static final Uri ALL_CITIES_REPLACE = Uri.withAppendedPath(HRContentProvider.AUTHORITY_URI, "t_city_all/REPLACE");

        public static final Uri HISTORY = Uri.withAppendedPath(HRContentProvider.AUTHORITY_URI, "t_city_history");
        /**
         * The pairs history URI points at the table that holds only depCityName and arrCityName.
         */
        public static final Uri PAIRS_HISTORY = Uri.withAppendedPath(HRContentProvider.AUTHORITY_URI, "t_city_pairs_history");
    }
}
