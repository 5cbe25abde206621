/*
 * A city picker built on BaseCityActivity: it loads city sections with a background CityLoadTask,
 * filters them with a CitySearchTask as the search text changes, and returns the chosen CityEntry
 * under "key_result". The head mode and default city come from the intent or saved state, and are
 * written back as an enum ordinal and a Parcelable. Every new load or search first cancels both
 * pending tasks through cancelTask. The build helpers create the placeholder rows and section
 * index that put history before hot cities before the lettered groups. Choosing a city also
 * records it in the recent-city table through CityDbClient.
 */
package com.zenverio.hr.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zenverio.hr.R;
import com.zenverio.hr.adapter.CityListAdapter;
import com.zenverio.hr.database.CityDbClient;
import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.f.sync.ItemFactory;
import com.zenverio.hr.views.HRCityHeadView;

import java.util.ArrayList;
import java.util.List;

public class HRCityActivity extends BaseCityActivity implements CityListAdapter.OnCityClickListener {
	/**
	 * Falls back to DEP when no flag was given (-1).
	 */
	private HRCityHeadView.CityHeadDirection headMode;
	CityEntry defCity;

	/**
	 * These lists, together with cityItems, form the adapter data. refreshAdapter reuses them only
	 * when every one is non-null and non-empty; otherwise it reloads.
	 */
	List<CityEntry> listItems;
	List<CityEntry> recentCities;
	List<CityEntry> hotCities;
	List<CityEntry> groupedCities;
	List<CityEntry> searchResults;
	CityEntry[] cityItems;

	CityListAdapter adapter;

	/**
	 * The handles are kept so that loadCities and filterCities can cancel a running task before
	 * starting another.
	 */
	private AsyncTask loadTask;
	private AsyncTask searchTask;

	/**
	 * Passed to adapter.updateData so the adapter knows whether it shows search results or the
	 * full list.
	 */
	boolean searching = false;

	/**
	 * The head direction travels as its ordinal, with -1 for null. initArgs maps -1 back to DEP.
	 */
	public static Intent createIntent(Context context, HRCityHeadView.CityHeadDirection flag, CityEntry defCity) {
		Intent intent = new Intent(context, HRCityActivity.class);
		intent.putExtra("key_flag", flag == null ? -1 : flag.ordinal());
		intent.putExtra("key_def_city", defCity);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initArgs(savedInstanceState);
	}

	private void initArgs(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			defCity = intent.getParcelableExtra("key_def_city");
			int mode = intent.getIntExtra("key_flag", -1);
			// The ordinal indexes values() directly, so a stored value must come from this same
			// enum order; an out-of-range number throws ArrayIndexOutOfBoundsException.
			headMode = mode == -1 ? HRCityHeadView.CityHeadDirection.DEP : HRCityHeadView.CityHeadDirection.values()[mode];
		} else {
			defCity = savedInstanceState.getParcelable("key_def_city");
			int mode = savedInstanceState.getInt("key_flag", -1);
			headMode = mode == -1 ? HRCityHeadView.CityHeadDirection.DEP : HRCityHeadView.CityHeadDirection.values()[mode];
		}

		// setupHead runs before loadCities, and replaces a null defCity with an empty CityEntry.
		setupHead();
		loadCities();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("key_def_city", defCity);
		// Mirrors createIntent's encoding, so initArgs decodes both sources the same way.
		outState.putInt("key_flag", headMode == null ? -1 : headMode.ordinal());
	}

	private void setupHead() {
		if (defCity == null) {
			defCity = new CityEntry();
		}
		Log.d("HRCityActivity", "defCityName:" + defCity.getCityName());
		headView.setReturnFlag(headMode);
	}

	/**
	 * Assigns new list instances rather than emptying the old ones, so lists already handed to the
	 * adapter keep their contents until updateData replaces them.
	 */
	private void clearLists() {
		listItems = new ArrayList<CityEntry>();
		listItems.clear();
		recentCities = new ArrayList<CityEntry>();
		recentCities.clear();
		hotCities = new ArrayList<CityEntry>();
		hotCities.clear();
		groupedCities = new ArrayList<CityEntry>();
		groupedCities.clear();
	}

	private void loadCities() {
		searching = false;
		// Pending load and search tasks go through cancelTask before a fresh load starts.
		cancelTask(loadTask);
		cancelTask(searchTask);
		clearLists();
		if (adapter != null) {
			// While the reload runs, the adapter gets empty lists and a one-element index holding
			// a blank CityEntry.
			adapter.updateData(new ArrayList<CityEntry>(), new ArrayList<CityEntry>(), new ArrayList<CityEntry>(), new CityEntry[] {new CityEntry(), }, searching);
		}
		// execute() returns the task itself, which is kept in loadTask for later cancellation.
		loadTask = new CityLoadTask(this).execute();
	}

	@Override
	public void onSearchChanged(CharSequence s) {
		Log.d("HRCityActivity", "onSearchConditionChange s:" + s);
		filterCities(s.toString());
	}

	@Override
	public void scrollToSection(String currentSection) {
		if (adapter != null) {
			// A section name the adapter doesn't know yields -1, and the list is left where it is.
			int selectionId = adapter.getPositionForSectionName(currentSection);
			if (selectionId != -1) {
				baseView.getListView().setSelection(selectionId);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		CityEntry city = (CityEntry) baseView.getListView().getItemAtPosition(position);
		if (city != null) {
			selectCity(city);
		}
	}

	@Override
	public void onCityClick(CityEntry city) {
		if (city != null) {
			selectCity(city);
		}
	}

	/**
	 * Synchronized on the activity, so overlapping calls cancel and start tasks one at a time.
	 * Empty text leaves search mode, shows the sidebar and restores or reloads the full data. Any
	 * other text hides the sidebar and starts a new search for it.
	 */
	private synchronized void filterCities(String s) {
		searchResults = new ArrayList<CityEntry>();
		searchResults.clear();

		if (TextUtils.isEmpty(s)) {
			searching = false;
			setSideBarHidden(false);
			setHaveResult(true);
			cancelTask(loadTask);
			cancelTask(searchTask);
			refreshAdapter();
			// Jumps back to the top only when there is at least one row.
			if (listItems != null && listItems.size() >= 1) {
				baseView.getListView().setSelection(0);
			}
		} else {
			searching = true;
			setSideBarHidden(true);
			setHaveResult(true);
			cancelTask(loadTask);
			cancelTask(searchTask);
			searchTask = new CitySearchTask(this, s).execute();
		}
	}

	private void refreshAdapter() {
		// As an example, an empty recentCities alone fails this test and sends control to
		// loadCities. That cancels any tasks, blanks the adapter and starts a full reload.
		if (adapter != null && listItems != null && listItems.size() > 0 && recentCities != null && recentCities.size() > 0 && hotCities != null && hotCities.size() > 0 && groupedCities != null && groupedCities.size() > 0 && cityItems != null && cityItems.length > 0) {
			adapter.updateData(listItems, recentCities, hotCities, cityItems, searching);
		} else {
			loadCities();
		}
	}

	private void selectCity(CityEntry city) {
		Intent intent = new Intent();
		intent.putExtra("key_result", city);
		// Any existing row with the same name is removed before inserting, so this city is stored
		// once, as a fresh entry.
		if (CityDbClient.hasRecentCity(getContentResolver(), city.getCityName())) {
			CityDbClient.removeRecentCity(getContentResolver(), city.getCityName());
		}
		CityDbClient.insertRecentCity(getContentResolver(), city);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * With any history, returns two rows tagged "*": a GROUP header at section 0, position 0 and
	 * an ITEM row at section 0, position 1. Without history, returns an empty list.
	 */
	List<CityEntry> buildHistoryItems(List<CityEntry> historyCities) {
		List<CityEntry> items = new ArrayList<CityEntry>();
		if (historyCities != null && historyCities.size() > 0) {
			CityEntry groupItem = ItemFactory.createItem(0, 0, "*", CityEntry.ItemKind.GROUP, getString(R.string.city_history2));
			CityEntry normalItem = ItemFactory.createItem(0, 1, "*", CityEntry.ItemKind.ITEM, getString(R.string.city_history2));
			items.add(groupItem);
			items.add(normalItem);
		}
		return items;
	}

	/**
	 * isFirst is true when history rows come first, which shifts the hot rows. With history they
	 * are GROUP (section 1, position 2) and ITEM (1, 3); without, they are (0, 0) and (0, 1). Both
	 * are tagged "&". An empty or null hotCities gives an empty list.
	 */
	final List<CityEntry> buildHotItems(List<CityEntry> hotCities, List<CityEntry> historyCities) {
		List<CityEntry> items = new ArrayList<CityEntry>();
		if (hotCities != null && hotCities.size() > 0) {
			boolean isFirst = false;
			if (historyCities != null && historyCities.size() > 0) {
				isFirst = true;
			}
			int groupPosition;
			int groupSection;
			int normalSection;
			int normalPosition;
			if (isFirst) {
				groupPosition = 2;
				groupSection = 1;
			} else {
				groupPosition = 0;
				groupSection = 0;
			}
			CityEntry groupItem = ItemFactory.createItem(groupSection, groupPosition, "&", CityEntry.ItemKind.GROUP, getString(R.string.city_hot2));
			if (isFirst) {
				normalSection = 1;
				normalPosition = 3;
			} else {
				normalSection = 0;
				normalPosition = 1;
			}

			CityEntry normalItem = ItemFactory.createItem(normalSection, normalPosition, "&", CityEntry.ItemKind.ITEM, getString(R.string.city_hot2));
			items.add(groupItem);
			items.add(normalItem);
		}
		return items;
	}

	/**
	 * Section index array: headers only for sections that exist, then every letter header. With
	 * both history and hot it is [history header (0,0), hot header (1,2), groupHeaders...].
	 * groupHeaders must not be null because of addAll.
	 */
	CityEntry[] buildItemArray(List<CityEntry> groupHeaders, List<CityEntry> historyCities, List<CityEntry> hotCities) {
		List<CityEntry> temps = new ArrayList<CityEntry>();
		boolean hasHistory = false;
		boolean hasHot = false;
		if (historyCities != null && historyCities.size() > 0) {
			hasHistory = true;
		}
		if (hotCities != null && hotCities.size() > 0) {
			hasHot = true;
		}
		// Only history gives [history (0,0)]; only hot gives [hot (0,0)]; neither adds nothing
		// before groupHeaders. These positions match the rows from buildHistoryItems and
		// buildHotItems.
		if (hasHistory && hasHot) {
			temps.add(ItemFactory.createItem(0, 0, "*", CityEntry.ItemKind.GROUP, getString(R.string.city_history2)));
			temps.add(ItemFactory.createItem(1, 2, "&", CityEntry.ItemKind.GROUP, getString(R.string.city_hot2)));
		} else if (hasHistory && !hasHot) {
			temps.add(ItemFactory.createItem(0, 0, "*", CityEntry.ItemKind.GROUP, getString(R.string.city_history2)));
		} else if (!hasHistory && hasHot) {
			temps.add(ItemFactory.createItem(0, 0, "&", CityEntry.ItemKind.GROUP, getString(R.string.city_hot2)));
		}
		temps.addAll(groupHeaders);
		return temps.toArray(new CityEntry[temps.size()]);
	}
}
