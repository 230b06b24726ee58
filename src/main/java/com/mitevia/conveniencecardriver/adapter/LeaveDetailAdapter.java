/*
 * Lists a driver's leave applications. Each row shows the approval state, the date and the reason,
 * plus a cancellation block with time and reason when the record has a cancellation time. A cancel
 * control on each row reports the row's position through OnItemClickListener. It is hidden for
 * records in state LAS0002 and for records that already have a cancellation time. update replaces
 * the backing list in place and addRes extends it, and each is followed by a refresh.
 */
package com.mitevia.conveniencecardriver.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.CheckLeaveRecord;

import java.util.ArrayList;
import java.util.List;

/**
 *List的适配
 */

public class LeaveDetailAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = LeaveDetailAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    /**
     * Holds the caller's list, or a new empty list when null is passed. update and addRes change
     * it in place.
     */
    private List<CheckLeaveRecord> data;

    private static class ViewHolder{
        TextView state;
        TextView leaveReason;
        TextView leaveData;
        TextView cancelLeave;

        TextView cancelLeaveData;
        TextView cancelLeaveReason;
        LinearLayout cancel_Layout;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the row index when that row's cancel control is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    private OnItemClickListener listener;

    /**
     * The listener passed here may be null. In that case taps are only logged until setListener
     * supplies one.
     */
    public LeaveDetailAdapter(Context context, List<CheckLeaveRecord> list, OnItemClickListener listener){
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(list != null){
            data=list;
        }else {
            data = new ArrayList<CheckLeaveRecord>();
        }
    }

    public void addRes(List<CheckLeaveRecord> mlist) {
        if (mlist != null) {
            data.addAll(mlist);
            notifyDataSetChanged();
        }
    }

    public void update(List<CheckLeaveRecord> mlist){
        if (mlist != null) {
            List<CheckLeaveRecord> rows = new ArrayList<>(mlist);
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
    public CheckLeaveRecord getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            // Inflated against the parent without attaching, so the row takes layout params from
            // the list.
            convertView = inflater.inflate(R.layout.leave_detail_record, parent, false);
            holder=new ViewHolder();
            holder.state = (TextView)convertView.findViewById(R.id.state_fro_leave);
            holder.cancelLeave=(TextView)convertView.findViewById(R.id.cancle_leave);
            holder.leaveReason=(TextView)convertView.findViewById(R.id.leave_reason);
            holder.leaveData=(TextView)convertView.findViewById(R.id.leave_data);
            holder.cancelLeaveData =convertView.findViewById(R.id.cancelLeaveData);
            holder.cancelLeaveReason =convertView.findViewById(R.id.cancelLeaveReason);
            holder.cancel_Layout=(LinearLayout)convertView.findViewById(R.id.cancel_Layout);
            holder.cancelLeave = convertView.findViewById(R.id.cancle_leave);
            // The adapter is attached as click listener only when the row is created. The row a
            // tap refers to comes from the tag refreshed on each bind.
            holder.cancelLeave.setOnClickListener(this);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Tag and visibility are reset on every bind, so a recycled row does not keep the previous
        // record's position or hidden state.
        holder.cancelLeave.setTag(position);
        holder.cancelLeave.setVisibility(View.VISIBLE);
        // 请假审核状态
        if (getItem(position).getDriverLeaveApplyState().equals("LAS0001")) {
            // Each known state code sets its own label. getDriverLeaveApplyState must not return
            // null, because equals is called on it.
            holder.state.setText("待审核");
        }else if (getItem(position).getDriverLeaveApplyState().equals("LAS0002")) {
            holder.state.setText("已批准");
            holder.cancelLeave.setVisibility(View.GONE);
        }else if(getItem(position).getDriverLeaveApplyState().equals("LAS0003")){
            holder.state.setText("未批准");
        }else if(getItem(position).getDriverLeaveApplyState().equals("LAS0004")){
            holder.state.setText("已取消");
        }

        // Date and reason are read from the same row that getItem returns.
        holder.leaveData.setText(data.get(position).getScheduleDate());
        holder.leaveReason.setText("请假原因:"+data.get(position).getDriverLeaveReason());


        if(data.get(position).getDriverLeaveApplyState()=="LAS0002"){
            holder.cancelLeave.setVisibility(View.GONE);
        }
        // A non-null cancellation time shows the cancellation block and hides the cancel control,
        // overriding the visibility chosen above.
        if(data.get(position).getCancelApplicationTime()!=null){
            holder.cancel_Layout.setVisibility(View.VISIBLE);
            holder.cancelLeave.setVisibility(View.GONE);
            holder.cancelLeaveData.setText(data.get(position).getCancelApplicationTime());
            holder.cancelLeaveReason.setText("取消原因:"+data.get(position).getCancelApplicationReasion());
        }else {
            // Without a cancellation, the block is hidden with GONE so it takes no space in the
            // row.
            holder.cancel_Layout.setVisibility(View.GONE);
            if(data.get(position).getDriverLeaveApplyState()=="LAS0002") {
                holder.cancelLeave.setVisibility(View.GONE);
            }

        }
        return convertView;
    }
    @Override
    public void onClick(View v) {
        // The position comes from the tag set in getView and is logged before being passed to the
        // listener.
        Integer position = (Integer) v.getTag();
        Log.e(TAG, "onClick: "+position );
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
