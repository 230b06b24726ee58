/*
 * Lists nearby customer orders, each row showing origin, destination, the estimated cost and a
 * status label for five known state codes. A confirm button on each row passes the row position
 * and the whole backing list to the OnItemClickListener. The constructor takes a
 * ShareOrderDetailActivity as that listener, so the activity has to implement the interface.
 * updateRes replaces the backing list in place and addRes extends it, and each is followed by a
 * refresh.
 */
package com.mitevia.conveniencecardriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.activities.ShareOrderDetailActivity;
import com.mitevia.conveniencecardriver.bean.CustomerOrderBean;

import java.util.ArrayList;
import java.util.List;

public class NearCustomerOrderAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = NearCustomerOrderAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    /**
     * Holds the caller's list by reference, or a new empty list when null is passed. Both update
     * methods change it in place.
     */
    private List<CustomerOrderBean> data;
    private Context context;

    private static class ViewHolder{
        TextView user_name;
        TextView user_start_add;
        TextView user_end_add;
        TextView order_state;
        ImageView user_phone;
        TextView user_money;
        Button sureTog;
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row's position and the adapter's live backing list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position,List<CustomerOrderBean> data);
    }
    private OnItemClickListener listener;
    public NearCustomerOrderAdapter(Context context, List<CustomerOrderBean> mlist, ShareOrderDetailActivity lis) {
        this.listener = lis;
        this.context = context;
        if (mlist != null) {
            data = mlist;
        } else {
            data = new ArrayList<CustomerOrderBean>();
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateRes(List<CustomerOrderBean> mlist) {
        if (mlist != null) {
            // The rows are copied before clearing, so a call with the backing list itself still
            // keeps its rows.
            List<CustomerOrderBean> rows = new ArrayList<>(mlist);
            data.clear();
            data.addAll(rows);
            notifyDataSetChanged();
        }
    }

    public void addRes(List<CustomerOrderBean> mlist) {
        if (mlist != null) {
            // A null list is ignored and no refresh happens. Otherwise the new rows follow the
            // existing ones.
            data.addAll(mlist);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CustomerOrderBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder=new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.near_custorm_order, null);
            holder.user_name = convertView.findViewById(R.id.user_name);
            holder.user_start_add = convertView.findViewById(R.id.user_start_add);
            holder.user_end_add = convertView.findViewById(R.id.user_end_add);
            holder.sureTog = convertView.findViewById(R.id.sure_tog);
            holder.user_phone = convertView.findViewById(R.id.user_phone);
            holder.order_state = convertView.findViewById(R.id.order_state);
            holder.user_money = convertView.findViewById(R.id.user_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both tappable views get this adapter as listener and the row index as tag on every bind.
        // This way recycled rows report their current position.
        holder.user_phone.setOnClickListener(this);
        holder.user_phone.setTag(position);
        holder.sureTog.setOnClickListener(this);
        holder.sureTog.setTag(position);

        holder.user_phone.setOnClickListener(this);
        holder.user_phone.setTag(position);

        // Every field goes through getItem, so each bind reads the current row. The order state
        // must be non-null for the checks below.
        holder.user_end_add.setText(getItem(position).getDestination());
        holder.user_start_add.setText(getItem(position).getOrigin());
        holder.user_money.setText("预估价："+getItem(position).getExpectCost()+"元");


        // 订单状态
        if (getItem(position).getOrderState().equals("RCS0003")){
            holder.order_state.setText("已加入");
            holder.order_state.setVisibility(View.VISIBLE);

        }else if (getItem(position).getOrderState().equals("RCS0005")){
            holder.order_state.setText("等待上车");
            holder.order_state.setVisibility(View.VISIBLE);

        }else if (getItem(position).getOrderState().equals("RCS0006")){
            holder.order_state.setText("已上车");
            holder.order_state.setVisibility(View.VISIBLE);
        }else if (getItem(position).getOrderState().equals("RCS0007")){
            holder.order_state.setText("已到达");
            holder.order_state.setVisibility(View.VISIBLE);
        }else if (getItem(position).getOrderState().equals("RCS0001")){
            holder.order_state.setText("待接单");
            holder.order_state.setVisibility(View.VISIBLE);
        }else {
            // Any other code hides the label with INVISIBLE, which keeps its space. This also
            // resets a label left visible by a recycled row.
            holder.order_state.setVisibility(View.INVISIBLE);
        }
        if(getItem(position).getOrderState().equals("RCS0009")){
        }

        if(getItem(position).getOrderState().equals("RCS0007")){
        }

        return convertView;

    }

    @Override
    public void onClick(View view) {

        // The row index comes from the tag. Only the confirm button's id is forwarded, and any
        // other view falls to default, where nothing happens.
        Integer position = (Integer) view.getTag();
        switch (view.getId()) {

            case R.id.sure_tog:
                if (listener != null) {
                    // The listener gets the live list, so any change it makes shows in the rows
                    // after the next refresh.
                    listener.onItemClick(position,data);
                }
                break;
            default:
                break;
        }
    }
}
