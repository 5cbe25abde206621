/*
 * Creates a CityEntry list item from an id, position, initial, kind and helpSort value.
 */
package com.zenverio.hr.f.sync;

import com.zenverio.hr.model.CityEntry;

public class ItemFactory {

    /**
     * 创建对象
     * @param id
     * @param position
     * @param pyFirst
     * @param kind
     * @param helpSort
     * @return
     */
    public static CityEntry createItem(int id, int position, String pyFirst,
                                   CityEntry.ItemKind kind, String helpSort){

        CityEntry item = new CityEntry();
        item.setId(id);
        item.setPosition(position);
        item.setPyFirst(pyFirst);
        // cityName is set to the same string as pyFirst, so the item's name and its initial match.
        item.setCityName(pyFirst);
        item.setKind(kind);
        item.setHelpSort(helpSort);
        return item;
    }
}
