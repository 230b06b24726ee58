/*
 * Binds a list of CustomerOrderBean orders to rows of the near_order layout for an AdapterView.
 * Each row shows origin, destination, estimated cost, a coloured departure summary and a status
 * label chosen from the order state code. One mutable backing list is replaced by updateRes or
 * extended by addRes, and each calls notifyDataSetChanged so the view asks again for getCount and
 * getView. Each bound row stores its position in the tags of its clickable views. The adapter is
 * their click listener and passes confirm-button taps to an OnItemClickListener along with the
 * backing list.
 */
package com.mitevia.conveniencecardriver.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.CustomerOrderBean;

import java.util.ArrayList;
import java.util.List;

public class NewOrderFragmentAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<CustomerOrderBean> data;
    private final static String TAG = NewOrderFragmentAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later updateRes and addRes calls also
     * change that list. A null list becomes an empty one, so getCount returns 0 instead of
     * failing.
     */
    public NewOrderFragmentAdapter(Context ctx, List<CustomerOrderBean> mlist, OnItemClickListener listener) {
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
     * Copies the input before clearing because the caller may pass the very list held in data.
     * Clearing first would then empty the source, and addAll would add nothing. A null argument
     * leaves the rows unchanged.
     */
    public void updateRes(List<CustomerOrderBean> mlist) {
        if (mlist != null) {
            List<CustomerOrderBean> rows = new ArrayList<>(mlist);
            data.clear();
            data.addAll(rows);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current rows. A null argument is ignored.
     */
    public void addRes(List<CustomerOrderBean> mlist) {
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
    public CustomerOrderBean getItem(int position) {
        return data.get(position);
    }

    /**
     * The id is just the row position, so ids are not stable when rows are replaced or inserted.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {

        ViewHolder holder;
        // A row is inflated only when there is no view to recycle. Otherwise the ViewHolder kept
        // in the view's tag is reused, which saves repeated findViewById lookups.
        if (null == contentView) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.near_order, null);
            holder.user_name = contentView.findViewById(R.id.user_name);
            holder.user_start_add = contentView.findViewById(R.id.user_start_add);
            holder.user_end_add = contentView.findViewById(R.id.user_end_add);
            holder.sureTog = contentView.findViewById(R.id.sure_tog);
            holder.user_phone = contentView.findViewById(R.id.user_phone);
            holder.order_state = contentView.findViewById(R.id.order_state);
            holder.user_money = contentView.findViewById(R.id.user_money);
            holder.user_go_time = contentView.findViewById(R.id.user_go_time);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // Tags are rewritten on every bind because a recycled view may still carry the position of
        // the row it showed before. onClick reads the position back from the tag.
        holder.user_phone.setOnClickListener(this);
        holder.user_phone.setTag(position);
        holder.sureTog.setOnClickListener(this);
        holder.sureTog.setTag(position);
        holder.user_phone.setOnClickListener(this);
        holder.user_phone.setTag(position);
        //显示上车地点和目的地
        holder.user_end_add.setText(getItem(position).getDestination());
        holder.user_start_add.setText(getItem(position).getOrigin());

        holder.user_money.setText("预估价：" + getItem(position).getExpectCost() + "元");

        // Each segment gets its own colour span over its full length before it is appended. For
        // example, the line reads the time, then "3人" for three passengers, then the carpool text,
        // separated by three spaces.
        SpannableStringBuilder startTime = new SpannableStringBuilder(getItem(position).getEarliestDepartureTime());
        startTime.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryDark)), 0, startTime.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableStringBuilder userCount = new SpannableStringBuilder(getItem(position).getPassengersNumber() + "人");
        userCount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.commuting_bus_normal_text_color)), 0, userCount.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        // A canCarpool value of 0 shows the no-carpool label, and any other value shows the
        // carpool label.
        SpannableStringBuilder isPool = new SpannableStringBuilder(getItem(position).getCanCarpool() == 0 ? "不拼车" : "拼车");
        isPool.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryDark)), 0, isPool.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(startTime).append("   ");
        spannableStringBuilder.append(userCount).append("   ");
        spannableStringBuilder.append(isPool);
        holder.user_go_time.setText(spannableStringBuilder);
        // getOrderState must be non-null here, since equals is called on it. Every branch sets
        // visibility explicitly because a recycled row keeps whatever the previous order left.
        // Unmatched codes hide the label with INVISIBLE, which keeps its space in the layout.
        if (getItem(position).getOrderState().equals("RCS0003")) {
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
        // The confirm button appears only for RCS0009 and is removed with GONE otherwise. RCS0009
        // matches none of the branches above, so such rows show the button but no status label.
        if (getItem(position).getOrderState().equals("RCS0009")) {
            holder.sureTog.setText("确认同行");
            holder.sureTog.setVisibility(View.VISIBLE);
        } else {
            holder.sureTog.setVisibility(View.GONE);
        }
        // The phone icon is shown only for RCS0007, the arrived state, and is hidden without
        // losing its space otherwise.
        if (getItem(position).getOrderState().equals("RCS0007")) {
            holder.user_phone.setVisibility(View.VISIBLE);
        } else {
            holder.user_phone.setVisibility(View.INVISIBLE);
        }
        return contentView;
    }

    /**
     * Only a tap on sure_tog reaches the listener, and only when one is set. The position comes
     * from the tag written in getView.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.sure_tog:
                if (listener != null) {
                    listener.onItemClick(position, data);
                }
                break;
        }
    }

    /**
     * Holds a row's child views so that recycled rows skip the lookups.
     */
    private static class ViewHolder {
        TextView user_name;
        TextView user_start_add;
        TextView user_end_add;
        Button sureTog;
        ImageView user_phone;
        TextView order_state;
        TextView user_money;
        TextView user_go_time;

    }

    /**
     * Receives the tapped row's position together with the whole backing list, so the callee can
     * index the order directly.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, List<CustomerOrderBean> data);
    }

}
