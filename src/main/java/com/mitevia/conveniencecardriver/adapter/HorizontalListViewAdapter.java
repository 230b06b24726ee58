/*
 * Shows the stations of a commuting bus route, one cell per entry of the message's driver-distance
 * list. Each cell shows the station's sequence number, its passenger count and its name split over
 * two lines. A cell finds its station by matching the position to a station's sequence number, not
 * by list order. The station whose sequence is the lower of the sequences from
 * getSortDriverFirstStation and getSortDriverSecondStation gets the highlighted background, icon
 * and notice colour, and every other station gets the normal style. The last cell hides its
 * direction icon.
 */
package com.mitevia.conveniencecardriver.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.CommutingBusMessage;

public class HorizontalListViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the route data. getCount and getView read its driver-distance list on each call, so
     * neither the message nor its list may be null.
     */
    private CommutingBusMessage mStations;

    public HorizontalListViewAdapter(Context context, CommutingBusMessage stations) {
        mContext = context;
        mStations = stations;
    }

    @Override
    public int getCount() {
        return mStations.getDriverDistanceList().size();
    }

    @Override
    public Object getItem(int position) {
        return mStations.getDriverDistanceList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommutingBusMessage.DriverDistance order = null;
        // Scans every station for sequence position + 1, so position 0 takes sequence 1. With
        // duplicate sequences the last match wins. Each cell repeats the full scan.
        for (int i = 0; i < mStations.getDriverDistanceList().size(); i++) {
            int index = mStations.getDriverDistanceList().get(i).getStationSequence();
            if (position + 1 == index) {
                order = mStations.getDriverDistanceList().get(i);
            }
        }
        // When no station has that sequence, a short toast is shown and the station-specific
        // filling below is skipped.
        if (order == null) {
            Toast.makeText(mContext, "报空", Toast.LENGTH_SHORT).show();
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_station_lists, null);
            viewHolder.stationName = convertView.findViewById(R.id.station_name);
            viewHolder.stationNumber = convertView.findViewById(R.id.station_number);
            viewHolder.personNumber = convertView.findViewById(R.id.person_number);
            viewHolder.stationIcon = convertView.findViewById(R.id.station_icon);
            viewHolder.stationName2 = convertView.findViewById(R.id.station_name2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (order != null) {
            viewHolder.stationNumber.setText(String.valueOf(order.getStationSequence()));
            viewHolder.personNumber.setText("(" + String.valueOf(order.getPassengerNumber()) + "/人）");
            String name = order.getStationName();
            // Names longer than 8 characters are split. A 12-character name puts characters 0 to 7
            // on the first line and 8 to 11 on the second line, which is made visible. Shorter
            // names hide the second line with GONE, so it takes no space.
            if (name.length() > 8) {
                viewHolder.stationName.setText(name.substring(0, 8));
                viewHolder.stationName2.setVisibility(View.VISIBLE);
                viewHolder.stationName2.setText(name.substring(8, name.length()));
            } else {
                viewHolder.stationName.setText(name);
                viewHolder.stationName2.setVisibility(View.GONE);
            }

            // Both sequences are read again for every cell, and the lower of the two decides which
            // station is highlighted.
            int beginStation = mStations.getSortDriverFirstStation().getStationSequence();
            int secondStation = mStations.getSortDriverSecondStation().getStationSequence();

            // When the first sequence is larger, the second station is highlighted: first 5 and
            // second 4 highlight sequence 4.
            if (beginStation > secondStation) {
                if (secondStation == order.getStationSequence()) {
                    viewHolder.stationNumber.setBackground(ContextCompat.getDrawable(mContext, R.drawable.stationed));
                    viewHolder.stationIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.close_direction));
                    viewHolder.stationName.setTextColor(ContextCompat.getColor(mContext, R.color.notice_text_color));
                    viewHolder.personNumber.setTextColor(ContextCompat.getColor(mContext, R.color.notice_text_color));
                    viewHolder.stationName2.setTextColor(ContextCompat.getColor(mContext, R.color.notice_text_color));
                } else {
                    // Both styles set the background, the icon and all three text colours, so a
                    // recycled cell never keeps another station's look.
                    viewHolder.stationNumber.setBackground(ContextCompat.getDrawable(mContext, R.drawable.stationing));
                    viewHolder.stationIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.run_direction));
                    viewHolder.stationName.setTextColor(ContextCompat.getColor(mContext, R.color.commuting_bus_normal_text_color));
                    viewHolder.personNumber.setTextColor(ContextCompat.getColor(mContext, R.color.commuting_bus_normal_text_color));
                    viewHolder.stationName2.setTextColor(ContextCompat.getColor(mContext, R.color.commuting_bus_normal_text_color));
                }
            } else {
                // Otherwise the first station is highlighted: first 2 and second 3 highlight
                // sequence 2, and equal values also land here.
                if (beginStation == order.getStationSequence()) {
                    viewHolder.stationNumber.setBackground(ContextCompat.getDrawable(mContext, R.drawable.stationed));
                    viewHolder.stationIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.close_direction));
                    viewHolder.stationName.setTextColor(ContextCompat.getColor(mContext, R.color.notice_text_color));
                    viewHolder.personNumber.setTextColor(ContextCompat.getColor(mContext, R.color.notice_text_color));
                    viewHolder.stationName2.setTextColor(ContextCompat.getColor(mContext, R.color.notice_text_color));
                } else {
                    viewHolder.stationNumber.setBackground(ContextCompat.getDrawable(mContext, R.drawable.stationing));
                    viewHolder.stationIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.run_direction));
                    viewHolder.stationName.setTextColor(ContextCompat.getColor(mContext, R.color.commuting_bus_normal_text_color));
                    viewHolder.personNumber.setTextColor(ContextCompat.getColor(mContext, R.color.commuting_bus_normal_text_color));
                    viewHolder.stationName2.setTextColor(ContextCompat.getColor(mContext, R.color.commuting_bus_normal_text_color));
                }
            }


        }
        // Runs even when no station matched, so the last cell hides its direction icon and every
        // other cell shows it.
        if (position == mStations.getDriverDistanceList().size() - 1) {
            viewHolder.stationIcon.setVisibility(View.GONE);
        } else {
            viewHolder.stationIcon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView stationName;
        TextView stationName2;
        TextView stationNumber;
        TextView personNumber;
        ImageView stationIcon;
    }
}
