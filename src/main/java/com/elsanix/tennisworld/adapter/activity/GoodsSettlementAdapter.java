/*
 * Shows the goods being checked out as RecyclerView rows with a square image, name, specification,
 * price and quantity. Prices are formatted to two decimals and then styled by getPriceText, which
 * shrinks the currency sign and the last two digits and keeps the rest larger.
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
import com.elsanix.tennisworld.beans.mine.MineShoppingBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 活动：商品结算
 */
public class GoodsSettlementAdapter extends RecyclerView.Adapter<GoodsSettlementAdapter.GoodsSettlementViewHolder> {

    /**
     * Held by reference from the constructor with no setter, so new rows mean a new adapter or
     * changing this same list and notifying.
     */
    private List<MineShoppingBean.DataBean.DatasBean> mData;

    public GoodsSettlementAdapter(List<MineShoppingBean.DataBean.DatasBean> mData) {
        this.mData = mData;
    }

    @Override
    public GoodsSettlementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsSettlementViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_settlement_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsSettlementViewHolder holder, int position) {
        MineShoppingBean.DataBean.DatasBean bean = mData.get(position);
        // 加载图片
        String picLoad = ToolUtils.getPicLoad(holder.itemView.getContext(), bean.getImageUrl());
        ImageGlideUtils.GlideCommonImg(holder.itemView.getContext(),picLoad,holder.iv_img,ImageGlideUtils.squareConfig);
        holder.tv_goods_name.setText(bean.getName());
        // Labels are added here, "规格：" before the specification and "x" before the quantity, so
        // the bean holds only the raw text and number.
        holder.tv_specification.setText("规格：" +bean.getSpecificationName());
        // "0.00" always gives two decimals and keeps a leading zero. For example, 12.5 becomes
        // "￥12.50", while 0.5 becomes "￥0.50" and 0 becomes "￥0.00".
        holder.tv_goods_price.setText(getPriceText("￥" + new DecimalFormat("0.00").format(bean.getnPrice())));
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
        // Splits the text into three size spans by position: index 0 at dm026, index 1 up to
        // length-2 at dm030, and the last two characters at dm026. For "￥12.50" that gives "￥"
        // small, "12." large and "50" small. The text needs at least three characters, or the
        // middle span would end before it starts; the "0.00" format always gives at least five.
        SpannableString price_text = new SpannableString(price);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 0, 1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm030)), 1,price.length()-2,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), price.length()-2,price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return price_text;
    }
}
