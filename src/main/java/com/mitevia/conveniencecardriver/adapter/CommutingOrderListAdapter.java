/*
 * Feeds a ListView with one row per commuting-bus order from the list given to the constructor.
 * Each row shows the line name, the person in charge and their phone, the departure and arrival
 * times, mileage, oil, and total versus booked seats. Rows are recycled through a ViewHolder kept
 * in each row's tag, so getView inflates a layout only when the list hands it no reusable view.
 */
package com.mitevia.conveniencecardriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.CommutingOrder;

import java.util.ArrayList;
import java.util.List;

public class CommutingOrderListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Replaced by the constructor's list, which is kept by reference. Later changes to that list
     * appear once the host calls notifyDataSetChanged.
     */
    private List<CommutingOrder> mList = new ArrayList<>();
    private int flag = 0;

    public CommutingOrderListAdapter(Context context, List<CommutingOrder> mList) {
        mContext = context;
        this.mList = mList;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The order is looked up before recycling, so every row, new or reused, is filled from the
        // order at this position. A position out of range throws from List.get.
        final CommutingOrder order = mList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the list's layout params are not applied to the
            // row's root view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_commuting_bus_order_list_layout, null);
            viewHolder.lineName = convertView.findViewById(R.id.line_name);
            viewHolder.personInChargeName = convertView.findViewById(R.id.person_in_charge_name);
            viewHolder.personInChargePhone = convertView.findViewById(R.id.person_in_charge_phone);
            viewHolder.operateTime = convertView.findViewById(R.id.operate_time);
            viewHolder.numberTotalSeat = convertView.findViewById(R.id.number_total_seat);
            viewHolder.numberRealSeat = convertView.findViewById(R.id.number_real_seat);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // These two views are found again on every call rather than only in the creation branch.
        // That keeps the holder pointing at the journey and oil views of the row view in hand.
        viewHolder.journey = convertView.findViewById(R.id.journey);
        viewHolder.oilWear = convertView.findViewById(R.id.oil_wear);

        viewHolder.lineName.setText(order.getItineraryName());
        viewHolder.personInChargeName.setText(order.getPersonInCharge());
        viewHolder.personInChargePhone.setText(order.getPhone());
        // Mileage and oil get unit suffixes. For example, a mileage of 12 shows as 12公里 and oil of
        // 3.5 shows as 3.5L.
        viewHolder.journey.setText(order.getMileage() + "公里");
        viewHolder.oilWear.setText(order.getOrderOil() + "L");

        // Departure and arrival are joined with a dash, so 07:30 and 08:10 show as 07:30-08:10.
        viewHolder.operateTime.setText(order.getDepartureTime() + "-" + order.getArrivalTime());
        // Seat counts are wrapped in their labels. For example, a maximum of 45 and 30 booked show
        // as 总共45座 and 预约30座.
        viewHolder.numberTotalSeat.setText("总共" + String.valueOf(order.getMaxPassengerNumber()) + "座");
        viewHolder.numberRealSeat.setText("预约" + String.valueOf(order.getRealPassengerNumber()) + "座");
        return convertView;
    }

    /**
     * Caches the row's text views so that a recycled row skips the findViewById lookups done at
     * creation.
     */
    static class ViewHolder {
        TextView lineName;
        TextView personInChargeName;
        TextView personInChargePhone;
        TextView operateTime;
        TextView journey;
        TextView oilWear;
        TextView numberTotalSeat;
        TextView numberRealSeat;

    }
}
