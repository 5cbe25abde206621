/*
 * Backs the city picker from one flat List of CityEntry rows, in which GROUP rows serve as headers
 * and ITEM rows as cities or tag grids. getView picks a layout and holder by the row's ItemKind
 * ordinal and binds item rows in bindItem. Tag rows show recentCities or hotCities through
 * HRCityTagView, whose clicks return through onTagClick to the OnCityClickListener. The
 * SectionIndexer methods map between row positions and the sections array using each entry's
 * getPosition and getId, and getPositionForSectionName looks a section up by its pinyin letter.
 * updateData swaps all lists together and refreshes.
 */
package com.zenverio.hr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.model.CityEntry.ItemKind;
import com.zenverio.hr.util2.DensityUtil;
import com.zenverio.hr.views.HRCityTagView;
import com.zenverio.hr.views.HRCityTagView.OnTagClickListener;
import com.zenverio.hr.views.HRPinnedSectionListView;

import java.util.List;

/**
 * City picker list. Rows come in two kinds: GROUP rows are pinned headers, and ITEM rows are
 * cities. Rows whose pyFirst is "*" or "&" are ITEM rows that hold a tag grid of recent or hot
 * cities.
 */
public class CityListAdapter extends BaseAdapter implements SectionIndexer,
        OnTagClickListener, HRPinnedSectionListView.PinnedSectionListener {

    private Context context;
    private LayoutInflater inflater;
    private List<CityEntry> cities;
    private List<CityEntry> recentCities;
    private List<CityEntry> hotCities;
    private CityEntry[] sections;
    /**
     * Handed to every tag grid along with the recent or hot list; updateData leaves it unchanged.
     */
    private CityEntry currentCity;
    private OnCityClickListener cityClickListener;
    /**
     * Decides whether ordinary city dividers run full width or start 15dp in; tag rows always use
     * full width.
     */
    private boolean fullWidthDivider = false;

    public CityListAdapter(Context context, List<CityEntry> cities,
                           List<CityEntry> recentCities, List<CityEntry> hotCities,
                           CityEntry[] sections, CityEntry currentCity,
                           boolean fullWidthDivider, OnCityClickListener cityClickListener) {

        this.context = context;
        this.cities = cities;
        this.recentCities = recentCities;
        this.hotCities = hotCities;
        this.sections = sections;
        this.currentCity = currentCity;
        this.fullWidthDivider = fullWidthDivider;
        this.cityClickListener = cityClickListener;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must match getItemViewType, which returns the ItemKind ordinal, so every row's ordinal has
     * to be 0 or 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {

        CityEntry city = cities.get(position);
        CityEntry.ItemKind kind = city.getKind();
        String pyFirst = city.getPyFirst();

        // Headers and the recent/hot tag rows are not selectable as whole rows; a tap on a tag
        // grid reaches the adapter through onTagClick instead.
        return (kind != ItemKind.GROUP) && !pyFirst.equals("*")
                && !pyFirst.equals("&");
    }

    @Override
    public int getItemViewType(int position) {

        return cities.get(position).getKind().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int viewType = getItemViewType(position);
        ItemKind kind = (viewType == -1 ? null : ItemKind.values()[viewType]);
        ItemViewHolder itemViewHolder = null;
        GroupViewHolder groupViewHodler = null;

        if (convertView == null) {

            switch (kind) {
                case ITEM:
                    itemViewHolder = new ItemViewHolder();
                    convertView = inflater.inflate(R.layout.list_item_city_item,
                            parent, false);
                    itemViewHolder.itemLayout = (RelativeLayout) convertView
                            .findViewById(R.id.item_comm_f);
                    itemViewHolder.nameView = (TextView) convertView
                            .findViewById(R.id.item_city_name);
                    itemViewHolder.lineView = convertView
                            .findViewById(R.id.item_line_view);
                    itemViewHolder.tagView = (HRCityTagView) convertView
                            .findViewById(R.id.item_tag_view);

                    convertView.setTag(itemViewHolder);
                    break;

                case GROUP:
                    groupViewHodler = new GroupViewHolder();
                    convertView = inflater.inflate(R.layout.list_item_city_group,
                            parent, false);
                    groupViewHodler.groupNameView = (TextView) convertView
                            .findViewById(R.id.city_group_name);

                    convertView.setTag(groupViewHodler);
                    break;
            }
        } else {

            // A recycled view comes from the same view type, so its tag already holds the holder
            // that matches this kind.
            switch (kind) {
                case ITEM:
                    itemViewHolder = (ItemViewHolder) convertView.getTag();
                    break;

                case GROUP:
                    groupViewHodler = (GroupViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (kind) {
            case ITEM:
                bindItem(position, itemViewHolder);
                break;

            case GROUP:
                CityEntry city = cities.get(position);
                groupViewHodler.groupNameView.setText(city.getHelpSort());

                // Headers over the recent and hot tag grids get a white background instead of the
                // pressed-row colour.
                if (city.getPyFirst().equals("*") || city.getPyFirst().equals("&")) {
                    groupViewHodler.groupNameView.setBackgroundColor(context
                            .getResources().getColor(R.color.white));
                } else {
                    groupViewHodler.groupNameView.setBackgroundColor(context
                            .getResources().getColor(R.color.city_item_pressed_color));
                }
                break;
        }

        return convertView;
    }

    /**
     * Binds one ITEM row, which is either a tag grid ("*" shows recentCities, "&" shows hotCities)
     * or a plain city name. Both branches set the visibility of every child, so a recycled view
     * left in the other mode is fully reset.
     */
    private void bindItem(int position, ItemViewHolder viewHolder) {

        CityEntry city = cities.get(position);
        String pyFirst = city.getPyFirst();

        if (pyFirst.equals("*") || pyFirst.equals("&")) {
            // show the tag layout and hide the item layout
            viewHolder.itemLayout.setVisibility(View.GONE);
            viewHolder.tagView.setVisibility(View.VISIBLE);

            // Only the hot-city grid gets a divider beneath it, and that divider is always full
            // width.
            int visibility = (pyFirst.equals("&") ? View.VISIBLE : View.GONE);
            viewHolder.lineView.setVisibility(visibility);
            setDividerLayout(viewHolder.lineView, true);

            if (pyFirst.equals("*")) {
                viewHolder.tagView.setData(recentCities, currentCity);
            } else {
                viewHolder.tagView.setData(hotCities, currentCity);
            }

            viewHolder.tagView.setOnTagClickListener(this);
        } else {
            viewHolder.tagView.setVisibility(View.GONE);
            viewHolder.itemLayout.setVisibility(View.VISIBLE);

            viewHolder.nameView.setText(city.getCityName());

            // For example, with rows GROUP A, Anqing, Anshan, GROUP B, Anqing shows a divider and
            // Anshan does not, since the header below it already separates it.
            int visibility = (shouldShowDivider(position) ? View.VISIBLE : View.GONE);
            viewHolder.lineView.setVisibility(visibility);
            setDividerLayout(viewHolder.lineView, fullWidthDivider);
        }
    }

    /**
     * Returns true unless the next row is a GROUP header; the last row has no next row and returns
     * true.
     */
    private boolean shouldShowDivider(int position) {
        if (cities != null && cities.size() > 0) {
            if (position < cities.size() - 1) {
                CityEntry nextItem = cities.get(position + 1);
                return nextItem == null || nextItem.getKind() != ItemKind.GROUP;
            }
        }

        return true;
    }

    /**
     * Gives the divider a fixed 0.5dp height at full parent width, inset 15dp from the left unless
     * fullScreen; dp values are converted to pixels for this context.
     */
    private void setDividerLayout(View view, boolean fullScreen) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(
                context, 0.5f));
        if (fullScreen) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(DensityUtil.dpToPx(context, 15), 0, 0, 0);
        }
        view.setLayoutParams(params);
    }

    @Override
    public boolean isItemPinned(int viewType) {
        return viewType == ItemKind.GROUP.ordinal();
    }

    @Override
    public Object[] getSections() {
        return this.sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the list row stored in that section entry; an index outside sections throws.
        return sections[section].getPosition();
    }

    @Override
    public int getSectionForPosition(int position) {
        // The row's id serves as its section index, so ids must line up with indices into
        // sections.
        return cities.get(position).getId();
    }

    /**
     * Scans sections for the first entry whose pyFirst equals pinyin and returns its list
     * position, using that entry's id as the section index. It returns -1 when nothing matches or
     * sections is null or empty. For example, a section entry with pyFirst "B" and id 3 gives
     * sections[3].getPosition().
     */
    public int getPositionForSectionName(String pinyin) {
        if (sections != null && sections.length > 0) {
            for (int i = 0; i < sections.length; i++) {
                CityEntry city = sections[i];
                if (city != null && city.getPyFirst().equals(pinyin)) {
                    return getPositionForSection(city.getId());
                }
            }
        }

        return -1;
    }

    /**
     * Replaces the rows, tag lists, sections and divider mode together before one refresh;
     * currentCity and the listener stay as they were.
     */
    public void updateData(List<CityEntry> cities, List<CityEntry> recentCities,
                           List<CityEntry> hotCities, CityEntry[] sections, boolean fullWidthDivider) {
        this.cities = cities;
        this.recentCities = recentCities;
        this.hotCities = hotCities;
        this.sections = sections;
        this.fullWidthDivider = fullWidthDivider;
        notifyDataSetChanged();
    }

    @Override
    public void onTagClick(CityEntry city, int type) {
        if (cityClickListener != null) {
            cityClickListener.onCityClick(city);
        }
    }

    public interface OnCityClickListener {
        void onCityClick(CityEntry city);
    }

    class GroupViewHolder {
        TextView groupNameView;
    }

    class ItemViewHolder {
        RelativeLayout itemLayout;
        TextView nameView;
        View lineView;
        HRCityTagView tagView;
    }
}
