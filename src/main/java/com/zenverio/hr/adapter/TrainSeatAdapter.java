/*
 * Lists the seat classes of one train, one row per PriceInfo, with name, price, remaining count
 * and a book button. getView recycles rows through TrainSeatViewHolder and formats text with
 * TextFormatter. On each bind it attaches a new BookClickListener for the row's seat, which calls
 * back into this adapter's bookClickListener. setCountText and setBookButtonState turn the seat's
 * remaining count and bookable flag into text and button appearance.
 */
package com.zenverio.hr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.model.PriceInfo;
import com.zenverio.hr.util2.TextFormatter;

import java.util.List;

public class TrainSeatAdapter extends BaseAdapter {

    private List<PriceInfo> seats;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-private so BookClickListener can read it when a click happens.
     */
    OnBookClickListener bookClickListener;

    public TrainSeatAdapter(Context context, List<PriceInfo> seats, OnBookClickListener listener) {
        this.context = context;
        this.seats = seats;
        this.bookClickListener = listener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return seats.size();
    }

    @Override
    public Object getItem(int position) {

        return seats.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TrainSeatViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.list_item_train_ticket_info, parent, false);

            viewHolder = new TrainSeatViewHolder();
            viewHolder.seatNameView = (TextView) convertView
                    .findViewById(R.id.seat_name);
            viewHolder.seatPriceView = (TextView) convertView
                    .findViewById(R.id.seat_price);
            viewHolder.countView = (TextView) convertView
                    .findViewById(R.id.count);
            viewHolder.bookView = (TextView) convertView
                    .findViewById(R.id.book);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TrainSeatViewHolder) convertView.getTag();
        }

        PriceInfo seat = this.seats.get(position);
        viewHolder.seatNameView.setText(TextFormatter.format(seat
                .getSeatName()));
        // The price text starts with a currency sign, followed by the formatted value.
        viewHolder.seatPriceView.setText("¥"
                + TextFormatter.format(seat.getPrice()));

        setCountText(viewHolder.countView, seat.getSeatYupiao());
        setBookButtonState(viewHolder.bookView, seat.getSeatBookable());

        // A new listener on every bind keeps a recycled button tied to the seat now shown, not the
        // one it was first created for.
        viewHolder.bookView.setOnClickListener(new BookClickListener(this, seat));

        return convertView;
    }

    /**
     * Only a canBook of exactly 1 gives the orange, clickable button; 0, a negative value or any
     * other value gives the gray, non-clickable one.
     */
    private void setBookButtonState(TextView bookView, int canBook) {

        if (canBook == 1) {
            bookView.setBackgroundResource(R.drawable.bg_btn_orange_fill_r2);
            bookView.setClickable(true);
        } else {
            bookView.setBackgroundResource(R.drawable.bg_gray_fill_r2);
            bookView.setClickable(false);
        }
    }

    /**
     * Three bands: zero or less shows sold out, 1 to 10 uses the only_over_count pattern, and
     * anything above 10 uses the over_count pattern. For example, 7 fills only_over_count with "7"
     * and 25 fills over_count with "25".
     */
    private void setCountText(TextView countView, int count) {

        if (count <= 0) {
            countView.setText(context.getString(R.string.sold_out));
        } else if (count > 0 && count <= 10) {
            countView.setText(String.format(
                    context.getString(R.string.only_over_count), count + ""));
        } else {
            countView.setText(String.format(
                    context.getString(R.string.over_count), count + ""));
        }

    }

    public interface OnBookClickListener {
        void onBookClick(PriceInfo priceInfo);
    }

    class TrainSeatViewHolder {
        TextView seatNameView;
        TextView seatPriceView;
        TextView countView;
        TextView bookView;
    }
}
