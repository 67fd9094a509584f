/*
 * Shows the goods of one order as RecyclerView rows using the same goods_settlement_item layout as
 * the checkout list, with image, name, specification, price and quantity. Unlike the checkout
 * list, the price string is shown as the bean returns it, without a fixed decimal format, and
 * getPriceText styles it by character position.
 */
package com.elsanix.tennisworld.adapter.activity;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.mine.OrderDetailsGoodsBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.List;

/**
 * 订单详情：商品列表
 */
public class OrderDetailsGoodsAdapter extends RecyclerView.Adapter<OrderDetailsGoodsAdapter.GoodsSettlementViewHolder> {

    /**
     * Held by reference from the constructor with no setter; a null list shows no rows.
     */
    private List<OrderDetailsGoodsBean.DataBean.ActivityBean> mData;

    public OrderDetailsGoodsAdapter(List<OrderDetailsGoodsBean.DataBean.ActivityBean> mData) {
        this.mData = mData;
    }

    @Override
    public GoodsSettlementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsSettlementViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_settlement_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsSettlementViewHolder holder, int position) {
        OrderDetailsGoodsBean.DataBean.ActivityBean bean = mData.get(position);
        // 加载图片
        String picLoad = ToolUtils.getPicLoad(holder.itemView.getContext(), bean.getImageUrl());
        ImageGlideUtils.GlideCommonImg(holder.itemView.getContext(),picLoad,holder.iv_img,ImageGlideUtils.squareConfig);
        holder.tv_goods_name.setText(bean.getName());
        // The specification is shown without a label here, unlike the checkout list.
        holder.tv_specification.setText(bean.getSpecification());
        // Because the price is not reformatted, the small tail is just its last two characters:
        // "￥12.50" ends small on "50", but "￥12.5" ends small on ".5" with "12" large.
        holder.tv_goods_price.setText(getPriceText("￥" + bean.getPrice()));
        holder.tv_goods_num.setText("x" +bean.getNum());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class GoodsSettlementViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_img;
        TextView tv_goods_name;
        TextView tv_specification;
        TextView tv_goods_price;
        TextView tv_goods_num;
        public GoodsSettlementViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_specification = itemView.findViewById(R.id.tv_specification);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            tv_goods_num = itemView.findViewById(R.id.tv_goods_num);

        }
    }

    /**
     * 文字显示大小
     * @param price
     * @return
     */
    public SpannableString getPriceText(String price){
        // Span ends depend only on string length: index 0 and the last two characters use dm026
        // and everything between uses dm030. A price string under three characters in total, such
        // as "￥5", would put the middle span's end before its start.
        SpannableString price_text = new SpannableString(price);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 0, 1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm030)), 1,price.length()-2,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), price.length()-2,price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return price_text;
    }
}
