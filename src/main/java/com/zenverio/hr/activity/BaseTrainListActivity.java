/*
 * Base screen for a list of train search results: onCreate inflates the layout and wires the date
 * header, list and bottom sort tabs back to this activity, leaving item clicks, date changes and
 * switchTab to subclasses. Static helpers start a search over HTTP, save a searched route through
 * the content resolver and show the invalid-list dialog from any Context. The static
 * currentRequest links searchTrains with CancelRequestListener, so cancelling the loading dialog
 * cancels the last search. TicketQuery carries a date, two stations and a result through Parcels.
 */
package com.zenverio.hr.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.hr.R;
import com.zenverio.hr.listener.TicketListener;
import com.zenverio.hr.config.AppConfig;
import com.zenverio.hr.config.SettingUtil;
import com.zenverio.hr.config.dialog.CommDialog;
import com.zenverio.hr.config.dialog.LoadingDialog;
import com.zenverio.hr.database.CityDbClient;
import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.model.RoutePair;
import com.zenverio.hr.model.TrainQueryResult;
import com.zenverio.hr.net.HRHttpClient;
import com.zenverio.hr.util2.DateUtil;
import com.zenverio.hr.views.HRTrainListBottomView;
import com.zenverio.hr.views.HRTrainListHeadView;

import java.text.ParseException;
import java.util.Calendar;

public abstract class BaseTrainListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		HRTrainListBottomView.TrainTabChangeListener, HRTrainListHeadView.OnDateChangeListener {


	/**
	 * Handle of the latest request from searchTrains, overwritten by each search; static so
	 * CancelRequestListener can reach it without an activity.
	 */
	public static com.loopj.android.http.RequestHandle currentRequest;
	private TextView titleView;

	public ListView trainListView;
	public HRTrainListBottomView bottomView;

	public TextView emptyView;
	public HRTrainListHeadView headView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_ticket_list);
		// initViews looks up views, so it must follow setContentView; before that findViewById
		// finds nothing.
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title_text);
		((ImageView)findViewById(R.id.title_back)).setVisibility(View.VISIBLE);

		headView = (HRTrainListHeadView) findViewById(R.id.date_view);
		trainListView = (ListView) findViewById(R.id.train_list_view);
		bottomView =(HRTrainListBottomView) findViewById(R.id.sort_view);
		emptyView = (TextView) findViewById(R.id.empty_view);

		headView.setOnDateChangeListener(this);
		trainListView.setOnItemClickListener(this);
		bottomView.setOnTrainListTabChangedListener(this);

		// Starts with the list shown and the empty view hidden until a subclass calls
		// showResults(false).
		showResults(true);
	}

	public void updateTitle(CityEntry depCity, CityEntry arrCity){
		if(depCity != null && arrCity != null){
			// Reads as departure name, the R.string.to text, then arrival name; if either city is
			// null the title is left as it was.
			titleView.setText(depCity.getCityName() +  getString(R.string.to) + arrCity.getCityName());
		}
	}

	/**
	 * Exactly one of the list and the empty view is visible after each call: true shows the list,
	 * false the empty view.
	 */
	public void showResults(boolean flg) {
		if (flg) {
			trainListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			trainListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	public Calendar parseDate(String date) {
		Calendar cal = null;
		try {
			// Uses R.string.pattern, the same pattern HRTrainTicketFragment formats its date key
			// with; a string that fails to parse becomes the current time.
			cal = DateUtil.parseDate(date, getString(R.string.pattern));
		} catch (ParseException e) {
			e.printStackTrace();
			cal = Calendar.getInstance();
		}

		return cal;
	}

	/**
	 * Returns the same Calendar it shows in the header, so callers can keep using the parsed date.
	 */
	public Calendar setHeadDate(String date) {
		Calendar cal = parseDate(date);
		headView.setDate(cal);

		return cal;
	}

	public static void saveTrainHistory(Context context,CityEntry depCity, CityEntry arrCity)
	{
		ContentResolver resolver = context.getContentResolver();

		RoutePair dbPair = new RoutePair();
		dbPair.setOrigin(depCity);
		dbPair.setDestination(arrCity);

		// Static so any Context can record a route; the two cities are wrapped in one RoutePair
		// before saving.
		CityDbClient.saveRoute(resolver, dbPair);
	}

	// --------------------------------------------------
	// ----- Error Dialog
	// --------------------------------------------------

	public void showErrorDialog(String message){
		// The dialog appears only when the high-speed flag is on and the message is non-empty.
		// Otherwise nothing is shown.
		if(SettingUtil.getInstance().getHighSpeedFlag(this)){
			if(!TextUtils.isEmpty(message)){
				CommDialog dialog = new CommDialog(this);
				// ConfirmCallback's onConfirm has an empty body, so confirming triggers nothing
				// further here.
				dialog.showConfirm(message, getString(R.string.i_know), new ConfirmCallback(this));
			}
		}
	}

	public static void showInvalidDialog(Context context){
		CommDialog dialog = new CommDialog(context);
		// Fixed invalid-list message with an empty confirm handler; static so callers need no
		// activity.
		dialog.showConfirm(context.getString(R.string.train_list_invalid),
				context.getString(R.string.i_know), new EmptyConfirmCallback());
	}



	@Override
	public void onTabChanged(int tabSelect) {
		switchTab(tabSelect);
	}


	/**
	 * Package-private, so only subclasses in this package can implement it.
	 */
	abstract void switchTab(int tabSelect);

	// ---------------------------------------------------
	// ------ Ticket data model
	// ---------------------------------------------------

	public static class TicketQuery implements Parcelable {
		private String date;
		private CityEntry fromStation;
		private CityEntry toStation;
		private TrainQueryResult options;

		public TicketQuery() {
		}

		/**
		 * Reads fields in the order writeToParcel writes them: date, departure, arrival, result;
		 * changing one order without the other mixes up fields.
		 */
		protected TicketQuery(Parcel in) {
			this.date = in.readString();
			// Each nested read uses its own class's loader so the Parcel can find that type's
			// CREATOR.
			this.fromStation = in.readParcelable(CityEntry.class.getClassLoader());
			this.toStation = in.readParcelable(CityEntry.class.getClassLoader());
			this.options = in.readParcelable(TrainQueryResult.class.getClassLoader());
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public CityEntry getFromStation() {
			return fromStation;
		}

		public void setFromStation(CityEntry fromStation) {
			this.fromStation = fromStation;
		}

		public CityEntry getToStation() {
			return toStation;
		}

		public void setToStation(CityEntry toStation) {
			this.toStation = toStation;
		}

		public TrainQueryResult getOptions() {
			return options;
		}

		public void setOptions(TrainQueryResult options) {
			this.options = options;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.date);
			dest.writeParcelable(this.fromStation, flags);
			dest.writeParcelable(this.toStation, flags);
			dest.writeParcelable(this.options, flags);
		}

		public static final Parcelable.Creator<TicketQuery> CREATOR = new Parcelable.Creator<TicketQuery>() {
			@Override
			public TicketQuery createFromParcel(Parcel source) {
				return new TicketQuery(source);
			}

			@Override
			public TicketQuery[] newArray(int size) {
				return new TicketQuery[size];
			}
		};
	}

	// ---------------------------------------------------
	// ------ Search Request
	// ---------------------------------------------------

	public static void searchTrains(Context context, String searchDate, CityEntry depStation, CityEntry arrStation, TicketListener listener) {
		// With a missing station the method shows a toast, notifies listener.onFailure, and
		// returns before the loading dialog or any request.
		if (depStation == null || arrStation == null) {
			Toast.makeText(context, context.getString(R.string.params_error), Toast.LENGTH_SHORT).show();
			if(listener!=null){
				listener.onFailure();
			}
			return;
		}
		String searchUrl = AppConfig.baseUrl + "/train/search";
		// The dialog's cancel listener acts on currentRequest, which this method only sets after
		// getAsync returns below.
		LoadingDialog.getInstance(context).showWithCancelListener(new CancelRequestListener());
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("date", searchDate);
		// Stations are sent by city name, not by any code.
		params.put("from", depStation.getCityName());
		params.put("to", arrStation.getCityName());

        boolean isHighSpeed = SettingUtil.getInstance().getHighSpeedFlag(context);
        // The g flag comes from the saved high-speed setting at request time: "1" when on, "0"
        // otherwise.
        params.put("g", isHighSpeed?"1":"0");
        // The handler gets the caller's listener and context; the returned handle is kept for
        // cancelling.
        currentRequest = HRHttpClient.getAsync(searchUrl,params, new TicketQueryHandler(listener, context));
	}



}
