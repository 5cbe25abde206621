/*
 * Orders CityEntry items by pyFirst, then by hotHelpSort, then by pyShort, comparing each field as
 * a string.
 */
package com.zenverio.hr.f.sync;

import com.zenverio.hr.model.CityEntry;

import java.util.Comparator;

public class ItemComparator implements Comparator<Object> {

    @Override
    public int compare(Object arg0, Object arg1) {
        // Both arguments are cast directly, so any non-CityEntry element throws a
        // ClassCastException during sorting.
        CityEntry p0 = (CityEntry) arg0;
        CityEntry p1 = (CityEntry) arg1;

        return compareItems(p0, p1);
    }

    public int compareItems(CityEntry p0, CityEntry p1) {

        if (p0.getPyFirst().equals(p1.getPyFirst())) {
            if (p0.getHotHelpSort().equals(p1.getHotHelpSort())) {
                return p0.getPyShort().compareTo(p1.getPyShort());
            } else {
                return p0.getHotHelpSort().compareTo(p1.getHotHelpSort());
            }
        } else {
            return p0.getPyFirst().compareTo(p1.getPyFirst());
        }
    }
}
