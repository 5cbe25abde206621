/*
 * Persists the search form's city names in the private "hr_station" preferences under "dep" and
 * "arr", and getRoute rebuilds them into a RoutePair. load sets only the city name on a fresh
 * CityEntry, so no other CityEntry field survives a save and reload.
 */
package com.zenverio.hr.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.model.RoutePair;

/**
 * Keeps the departure and arrival stations of the search form; 北京 -> 上海 until one is saved.
 */
public class StationStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("hr_station", Context.MODE_PRIVATE);
    }

    private static CityEntry load(Context context, String key, String defName) {
        CityEntry city = new CityEntry();
        city.setCityName(prefs(context).getString(key, defName));
        return city;
    }

    public static RoutePair getRoute(Context context) {
        RoutePair route = new RoutePair();
        route.setOrigin(load(context, "dep", "北京"));
        route.setDestination(load(context, "arr", "上海"));
        return route;
    }

    public static void saveDepStation(Context context, CityEntry city) {
        // commit writes synchronously, so a getRoute called right after this already sees the new
        // name.
        prefs(context).edit().putString("dep", city.getCityName()).commit();
    }

    public static void saveArrStation(Context context, CityEntry city) {
        prefs(context).edit().putString("arr", city.getCityName()).commit();
    }
}
