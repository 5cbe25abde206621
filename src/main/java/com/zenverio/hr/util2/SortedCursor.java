package com.zenverio.hr.util2;

import android.database.AbstractCursor;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Presents the rows of the given cursor ordered by the string values of the given columns.
 */
public class SortedCursor extends AbstractCursor {

	private final Cursor cursor;
	private final List<Integer> order = new ArrayList<Integer>();

	public SortedCursor(Cursor cursor, String... columns) {
		this.cursor = cursor;
		final List<String[]> keys = new ArrayList<String[]>();
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			String[] key = new String[columns.length];
			for (int i = 0; i < columns.length; i++) {
				key[i] = cursor.getString(cursor.getColumnIndex(columns[i]));
			}
			keys.add(key);
			order.add(order.size());
		}
		Collections.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				String[] ka = keys.get(a), kb = keys.get(b);
				for (int i = 0; i < ka.length; i++) {
					int c = ka[i] == null ? (kb[i] == null ? 0 : -1) : kb[i] == null ? 1 : ka[i].compareTo(kb[i]);
					if (c != 0)
						return c;
				}
				return 0;
			}
		});
	}

	@Override
	public boolean onMove(int oldPosition, int newPosition) {
		return cursor.moveToPosition(order.get(newPosition));
	}

	@Override
	public int getCount() {
		return order.size();
	}

	@Override
	public String[] getColumnNames() {
		return cursor.getColumnNames();
	}

	@Override
	public String getString(int column) {
		return cursor.getString(column);
	}

	@Override
	public short getShort(int column) {
		return cursor.getShort(column);
	}

	@Override
	public int getInt(int column) {
		return cursor.getInt(column);
	}

	@Override
	public long getLong(int column) {
		return cursor.getLong(column);
	}

	@Override
	public float getFloat(int column) {
		return cursor.getFloat(column);
	}

	@Override
	public double getDouble(int column) {
		return cursor.getDouble(column);
	}

	@Override
	public boolean isNull(int column) {
		return cursor.isNull(column);
	}
}
