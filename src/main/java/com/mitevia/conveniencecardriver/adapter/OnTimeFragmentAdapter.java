/*
 * Binds DriverOrderInfo orders to rows of the near_wait_order layout, showing origin, destination,
 * estimated cost and a status label chosen from the order state code. The backing list is shared
 * with the caller. updateRes replaces it and addRes extends it, and each calls
 * notifyDataSetChanged. The adapter listens to each row's phone icon and finds the row from the
 * position stored in the icon's tag. It then passes that position, with the list, to the
 * OnItemClickListener.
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

public class OnTimeFragmentAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<DriverOrderInfo> data;
    private final static String TAG = OnTimeFragmentAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list itself, so updates made through this adapter change that list too.
     * A null list becomes an empty one.
     */
    public OnTimeFragmentAdapter(Context ctx, List<DriverOrderInfo> mlist, OnItemClickListener listener) {
        this.listener = listener;
        this.context = ctx;
        if (mlist != null) {
            this.data = mlist;
        } else {
            this.data = new ArrayList<>();
        }
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The copy is taken before clear, so passing the adapter's own list still refills it instead
     * of leaving it empty. A null argument is ignored.
     */
    public void updateRes(List<DriverOrderInfo> mlist) {
        if (mlist != null) {
            List<DriverOrderInfo> rows = new ArrayList<>(mlist);
            data.clear();
            data.addAll(rows);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current rows. A null argument is ignored.
     */
    public void addRes(List<DriverOrderInfo> mlist) {
        if (mlist != null) {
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

    /**
     * The position doubles as the id, so ids shift when rows change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. Otherwise the cached
        // ViewHolder is reused.
        if (null == contentView) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.near_wait_order, null);
            holder.user_name = contentView.findViewById(R.id.user_name);
            holder.user_start_add = contentView.findViewById(R.id.user_start_add);
            holder.user_end_add = contentView.findViewById(R.id.user_end_add);
            holder.user_phone = contentView.findViewById(R.id.user_phone);
            holder.order_state = contentView.findViewById(R.id.order_state);
            holder.user_money = contentView.findViewById(R.id.user_money);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // The position tag is reset on every bind because recycled views keep the previous row's
        // tag.
        holder.user_phone.setOnClickListener(this);
        holder.user_phone.setTag(position);
        //显示上车地点和目的地
        holder.user_end_add.setText(getItem(position).getDestination());
        holder.user_start_add.setText(getItem(position).getOrigin());

        holder.user_money.setText("预估价：" + getItem(position).getExpectCost() + "元");

        // Here RCS0004, rather than RCS0003 as in the new-order list, gets the joined label.
        // getOrderState must be non-null. Unknown codes hide the label but keep its space.
        if (getItem(position).getOrderState().equals("RCS0004")) {
            holder.order_state.setText("已加入");
            holder.order_state.setVisibility(View.VISIBLE);
        } else if (getItem(position).getOrderState().equals("RCS0005")) {
            holder.order_state.setText("等待上车");
            holder.order_state.setVisibility(View.VISIBLE);
        } else if (getItem(position).getOrderState().equals("RCS0006")) {
            holder.order_state.setText("已上车");
            holder.order_state.setVisibility(View.VISIBLE);
        } else if (getItem(position).getOrderState().equals("RCS0007")) {
            holder.order_state.setText("已到达");
            holder.order_state.setVisibility(View.VISIBLE);
        } else if (getItem(position).getOrderState().equals("RCS0001")) {
            holder.order_state.setText("待接单");
            holder.order_state.setVisibility(View.VISIBLE);
        } else {
            holder.order_state.setVisibility(View.INVISIBLE);
        }
        // The phone icon is hidden only while the order is RCS0001, awaiting acceptance. Every
        // other state, including unknown codes, shows it.
        if (getItem(position).getOrderState().equals("RCS0001")) {

            holder.user_phone.setVisibility(View.INVISIBLE);
        } else {
            holder.user_phone.setVisibility(View.VISIBLE);
        }
        return contentView;
    }

    /**
     * Only taps on user_phone are forwarded, and only if a listener is set. The position is the
     * one tagged during the last bind.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.user_phone:
                if (listener != null) {
                    listener.onItemClick(position, data);
                }
                break;
        }
    }

    private static class ViewHolder {
        TextView user_name;
        TextView user_start_add;
        TextView user_end_add;
        Button sureTog;
        ImageView user_phone;
        TextView order_state;
        TextView user_money;
    }

    /**
     * Gets the tapped position and the full backing list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, List<DriverOrderInfo> data);
    }

}
