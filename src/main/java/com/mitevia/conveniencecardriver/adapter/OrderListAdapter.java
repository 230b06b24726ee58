/*
 * Fills rows of item_order_list_layout from OrderInfo entries, showing passenger name, order type,
 * addresses, use time, message and details. An empty name or destination is replaced with
 * placeholder text. A flag set from outside, together with the order state, decides whether the
 * pick-up button appears. Each bind attaches fresh click listeners that capture that row's
 * OrderInfo. They pass it to the CarryPasseagerListener, either to call the customer or to carry
 * the passenger.
 */
package com.mitevia.conveniencecardriver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客页面适配器
 */
public class OrderListAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderInfo> mList = new ArrayList<>();
    /**
     * The pick-up button can show only when this is 1. The default of 0 hides it for every row.
     */
    private int flag = 0;
    CarryPasseagerListener listener;

    /**
     * The given list replaces the empty default and is used directly, so it must be non-null for
     * getCount. Changes the caller makes to it show up on the next refresh. The listener is called
     * without a null check, so it must be set before any click.
     */
    public OrderListAdapter(Context context, List<OrderInfo> list, CarryPasseagerListener listener) {
        mContext = context;
        mList = list;
        this.listener = listener;
    }

    /**
     * Does not refresh rows. Visible rows pick up the new flag only when getView runs again, for
     * example after notifyDataSetChanged.
     */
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
        // Declared final so that the click listeners below capture this row's order.
        final OrderInfo info = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_list_layout, null);
            holder.adapterOrderPickPassenger = (TextView) convertView.findViewById(R.id.adapterOrderPickPassenger);//确认同行
            holder.adapterOrderCallPhone = (ImageView) convertView.findViewById(R.id.adapterOrderCallPhone);//客户电话
            holder.adapterOrderPassengerName = (TextView) convertView.findViewById(R.id.adapterOrderPassengerName);//客户名字
            holder.adapterOrderStartPosition = (TextView) convertView.findViewById(R.id.adapterOrderStartPosition);//客户上车地点
            holder.adapterOrderEndPosition = (TextView) convertView.findViewById(R.id.adapterOrderEndPosition);//客户目的地
            holder.adapterOrderUseCarTime = (TextView) convertView.findViewById(R.id.adapterOrderUseCarTime);//客户用车时间
            holder.adapterOrderType = (TextView) convertView.findViewById(R.id.adapterOrderType);//订单类型
            holder.adapterOrderUseComment = (TextView) convertView.findViewById(R.id.adapterOrderUseComment);//客户留言
            holder.adapterOrderUseDetail = (TextView) convertView.findViewById(R.id.adapterOrderUseDetail);//用车详情
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty name shows "匿名" (anonymous), and an empty target address shows "暂无"
        // (none).
        holder.adapterOrderPassengerName.setText(TextUtils.isEmpty(info.getPassengerName()) ? "匿名" : info.getPassengerName());
        holder.adapterOrderType.setText(getOrderTypeText(info.getOrderType()));
        holder.adapterOrderStartPosition.setText(info.getOrderBeginAddress());
        holder.adapterOrderEndPosition.setText(TextUtils.isEmpty(info.getOrderTargetAddress()) ? "暂无" : info.getOrderTargetAddress());
        holder.adapterOrderUseCarTime.setText(info.getUseCarTime() + "  (用车时间)");
        holder.adapterOrderUseComment.setText(info.getPassengerMessage());
        holder.adapterOrderUseDetail.setText(info.getUseCarDetial());
        // equals is called on the constant, so a null state simply hides the button. For example,
        // state OS00002 with flag 1 shows the button, while OS00002 with flag 0 removes it with
        // GONE.
        if ("OS00002".equals(info.getOrderState()) && flag == 1) {
            holder.adapterOrderPickPassenger.setVisibility(View.VISIBLE);
        } else {
            holder.adapterOrderPickPassenger.setVisibility(View.GONE);
        }
        // New listeners are set on each bind because the view may be recycled from another row.
        // Capturing info ties each click to the order currently shown.
        holder.adapterOrderCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCallPhoneToCustomer(info);
            }
        });
        holder.adapterOrderPickPassenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCarryPassage(info);
            }
        });
        return convertView;
    }



    /**
     * 获取订单类型文本
     */
    private CharSequence getOrderTypeText(String orderType) {
        // Unmatched codes keep the default "暂无" label. For example, "OT00003" gives the airport
        // pickup label. A switch on a null String throws NullPointerException, so orderType must
        // be non-null.
        String orderTypeText = "暂无";
        switch (orderType) {
            case "OT00001":
                orderTypeText = "立即单";
                break;
            case "OT00002":
                orderTypeText = "预约单";
                break;
            case "OT00003":
                orderTypeText = "接机单";
                break;
            case "OT00004":
                orderTypeText = "送机单";
                break;
            case "OT00005":
                orderTypeText = "半日租单";
                break;
            case "OT00006":
                orderTypeText = "全日租单";
                break;
        }
        return orderTypeText;
    }

    /**
     * Both callbacks receive the order of the row whose view was tapped.
     */
    public interface CarryPasseagerListener {
        void onCallPhoneToCustomer(OrderInfo orderInfo);

        void onCarryPassage(OrderInfo orderInfo);
    }

    /**
     * Caches the child views of an inflated row so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView adapterOrderPassengerName;
        TextView adapterOrderType;
        TextView adapterOrderStartPosition;
        TextView adapterOrderEndPosition;
        TextView adapterOrderUseCarTime;
        TextView adapterOrderUseComment;
        TextView adapterOrderPickPassenger;
        ImageView adapterOrderCallPhone;
        TextView adapterOrderUseDetail;
    }
}
