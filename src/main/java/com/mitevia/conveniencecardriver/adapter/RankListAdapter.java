/*
 * Backs a ranking ListView with RankInfo rows. Each row shows the rank, the driver name, the order
 * count with the suffix 单 and the total amount with the suffix 元. A row view is inflated once and
 * reused through a ViewHolder stored in the view's tag. The name view of each row carries its
 * position as a tag, and the adapter itself is that view's click listener. A tap on a name
 * therefore reaches onClick, which passes the position and the whole backing list to
 * OnItemClickListener.
 */
package com.mitevia.conveniencecardriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.RankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表适配器。点击司机姓名时交给 OnItemClickListener。
 */
public class RankListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<RankInfo> data;
    private OnItemClickListener listener;

    public RankListAdapter(Context ctx, List<RankInfo> mlist, OnItemClickListener listener) {
        this.listener = listener;
        this.context = ctx;
        // A null list becomes an empty list, so getCount never sees null. A non-null list is kept
        // by reference, not copied, so updateRes later clears and refills the caller's own list.
        if (mlist != null) {
            this.data = mlist;
        } else {
            this.data = new ArrayList<>();
        }
    }

    /**
     * 替换全部数据，null 时保持不变
     */
    public void updateRes(List<RankInfo> mlist) {
        if (mlist != null) {
            // The incoming rows are copied before clearing. Passing the adapter's own backing list
            // therefore still leaves its rows in place instead of emptying it.
            List<RankInfo> rows = new ArrayList<>(mlist);
            data.clear();
            data.addAll(rows);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RankInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        if (null == contentView) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_rank_list, null);
            holder.rankNum = contentView.findViewById(R.id.rank_num);
            holder.rankDriverName = contentView.findViewById(R.id.rank_driver_name);
            holder.rankOrderCount = contentView.findViewById(R.id.rank_order_count);
            holder.rankCostTotal = contentView.findViewById(R.id.rank_cost_total);
            holder.rankDriverName.setOnClickListener(this);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // The tag is reset on every bind because a recycled view keeps its old tag. onClick reads
        // this tag to learn which row was tapped, so without this line a reused row would report a
        // stale position.
        holder.rankDriverName.setTag(position);
        RankInfo info = getItem(position);
        holder.rankNum.setText(String.valueOf(info.getNum()));
        holder.rankDriverName.setText(info.getDriverName());
        holder.rankOrderCount.setText(info.getOrderCount() + "单");
        holder.rankCostTotal.setText(info.getCostTotal() + "元");
        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick((int) v.getTag(), data);
        }
    }

    private static class ViewHolder {
        TextView rankNum;
        TextView rankDriverName;
        TextView rankOrderCount;
        TextView rankCostTotal;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, List<RankInfo> data);
    }
}
