/*
 * Backs a list of the driver's orders. Each row shows origin, destination, the estimated cost and,
 * for five order-state codes, a status label. One backing list is replaced in place by updateRes
 * and extended by addRes, and each call is followed by notifyDataSetChanged. Tapping a row's phone
 * icon passes that row's position and the whole backing list to the OnItemClickListener given to
 * the constructor or to setListener.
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
import com.mitevia.conveniencecardriver.bean.DriverOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class FinishFragmentAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = FinishFragmentAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    /**
     * Holds either the caller's list or a new empty one. updateRes and addRes change it in place,
     * so a list passed in by the caller is changed too.
     */
    private List<DriverOrderInfo> data;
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
     * Callback for taps on a row's phone icon. It receives the row position and the adapter's live
     * backing list, not a copy.
     */
    public interface OnItemClickListener {
        void onItemClick(int position,List<DriverOrderInfo> data);
    }
    private OnItemClickListener listener;
    public FinishFragmentAdapter(Context context, List<DriverOrderInfo> mlist, OnItemClickListener lis) {
        this.listener = lis;
        this.context = context;
        // A null list gives an empty adapter, so getCount returns 0 instead of throwing.
        if (mlist != null) {
            data = mlist;
        } else {
            data = new ArrayList<DriverOrderInfo>();
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateRes(List<DriverOrderInfo> mlist) {
        if (mlist != null) {
            // The incoming rows are copied before clearing, so passing the backing list itself
            // still works. Without the copy, clear would empty the source before addAll read it.
            List<DriverOrderInfo> rows = new ArrayList<>(mlist);
            data.clear();
            data.addAll(rows);
            notifyDataSetChanged();
        }
    }

    public void addRes(List<DriverOrderInfo> mlist) {
        if (mlist != null) {
            // Appends after the existing rows: 10 shown plus 5 new gives a getCount of 15. A null
            // list is ignored and no refresh happens.
            data.addAll(mlist);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DriverOrderInfo getItem(int position) {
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
                    .inflate(R.layout.finish_wait_order, null);
            holder.user_name = convertView.findViewById(R.id.user_name);
            holder.user_start_add = convertView.findViewById(R.id.user_start_add);
            holder.user_end_add = convertView.findViewById(R.id.user_end_add);
            holder.user_phone = convertView.findViewById(R.id.user_phone);
            holder.order_state = convertView.findViewById(R.id.order_state);
            holder.user_money = convertView.findViewById(R.id.user_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener and position tag are applied on every bind, because a recycled row still
        // carries the tag of the position it last showed. onClick reads this tag to learn which
        // row was tapped.
        holder.user_phone.setOnClickListener(this);
        holder.user_phone.setTag(position);

        holder.user_phone.setOnClickListener(this);
        holder.user_phone.setTag(position);

        // Every field goes through getItem, so each bind reads the current row from the backing
        // list.
        holder.user_end_add.setText(getItem(position).getDestination());
        holder.user_start_add.setText(getItem(position).getOrigin());
        holder.user_money.setText("预估价："+getItem(position).getExpectCost()+"元");


        // 订单状态
        if (getItem(position).getOrderState().equals("RCS0003")){
            // Each recognised state code sets its own label and makes it visible, and the first
            // matching branch wins. getOrderState must not return null, since each test calls
            // equals on it.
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
            // Any other code hides the label with INVISIBLE, which keeps its space in the row.
            // This also resets a label left visible by a recycled row.
            holder.order_state.setVisibility(View.INVISIBLE);
        }


        return convertView;

    }

    @Override
    public void onClick(View view) {

        // The tag set in getView holds the row index, which is unboxed when passed to the
        // listener.
        Integer position = (Integer) view.getTag();
        switch (view.getId()) {

            case R.id.user_phone:
                if (listener != null) {
                    // Passes the adapter's own list, so the receiver reads the same rows the list
                    // shows.
                    listener.onItemClick(position,data);

                }

                break;
            default:
                break;
        }
    }
}
