/*
 * Binds one goods item of an order to its row: a square Glide image, the name, a price with
 * smaller currency sign and fraction digits, an "x" quantity and an optional specification line.
 * AllOrdersAdapter uses it for the nested goods list inside each order card.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.mine.OrdersListBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * 全部订单--商品
 */
public class AllOrdersGoodsAdapter extends CommonAdapter<OrdersListBean.DataBean.OrderListBean.ActivityBean> {

    public AllOrdersGoodsAdapter(Context context) {
        super(context);
    }

    public AllOrdersGoodsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, OrdersListBean.DataBean.OrderListBean.ActivityBean activityBean, int position) {
        ImageView iv_picture = holder.getView(R.id.iv_picture);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_num = holder.getView(R.id.tv_num);
        TextView tv_specification = holder.getView(R.id.tv_specification);

        // The image path passes through ToolUtils.getPicLoad before Glide loads it with the square
        // configuration.
        String picLoad = ToolUtils.getPicLoad(holder.itemView.getContext(), activityBean.getImageUrl());
        //商品图片
        ImageGlideUtils.GlideCommonImg(holder.itemView.getContext(), picLoad,
                iv_picture, ImageGlideUtils.squareConfig);

        tv_name.setText(activityBean.getName());
        String price = "￥" + activityBean.getPrice();
        tv_price.setText(getPriceText(price));
        tv_num.setText("x" + activityBean.getNum());
        // An empty specification leaves the field blank instead of showing a bare "规格：" label.
        if (activityBean.getSpecification().equals("")) {
            tv_specification.setText("");
        } else {
            tv_specification.setText("规格：" + activityBean.getSpecification());
        }

    }

    /**
     * Spans for "￥59.90" (length 6): 0–1 "￥" at dm022, 1–4 "59." at dm028, and 4–6 "90" at dm022.
     * The last two characters are always sized as the fraction.
     */
    public SpannableString getPriceText(String price) {
        SpannableString price_text = new SpannableString(price);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm022)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm028)), 1, price.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm022)), price.length() - 2, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price_text;
    }
}
