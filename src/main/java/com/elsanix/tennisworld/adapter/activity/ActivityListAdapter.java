/*
 * Shows activity and goods entries as RecyclerView rows, each with a title, a banner image
 * resolved through ToolUtils.getPicLoad and loaded by Glide, and a sold marker, and opens a
 * details screen when a row is tapped. The list comes from the constructor or setData, and addData
 * appends later pages to that same list and redraws. setData itself does not notify, so callers
 * refresh after it.
 */
package com.elsanix.tennisworld.adapter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.activity.ActivityListBean;
import com.elsanix.tennisworld.ui.activity.ActivityDetailsUI;
import com.elsanix.tennisworld.ui.activity.GoodsDetailsUI;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.List;

/**
 * 活动：活动列表
 */
public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ActivityViewHolder> {
    /**
     * May be null until set; getItemCount then reports zero, but addData needs a non-null list.
     */
    private List<ActivityListBean.DataBean.DatasBean> mData;

    public List<ActivityListBean.DataBean.DatasBean> getData() {
        return mData;
    }

    public void setData(List<ActivityListBean.DataBean.DatasBean> data) {
        mData = data;
    }

    public ActivityListAdapter() {
    }

    public ActivityListAdapter(List<ActivityListBean.DataBean.DatasBean> mData) {
        this.mData = mData;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        final ActivityListBean.DataBean.DatasBean bean = mData.get(position);
        holder.tv_title.setText(bean.getName());
        // 加载图片
        String picLoad = ToolUtils.getPicLoad(holder.itemView.getContext(), bean.getListImage());
        ImageGlideUtils.GlideCommonImg(holder.itemView.getContext(),picLoad,holder.iv_img,ImageGlideUtils.bigPicConfig);
        // 获取活动状态值
        if(bean.getActivityStatus() == 3){
            // Status 3 shows the sold marker and any other status hides it.
            holder.iv_sold.setVisibility(View.VISIBLE);
        }else{
            holder.iv_sold.setVisibility(View.GONE);
        }
        // 条目点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1:活动 其他:商品
                if(bean.getType().equals("1")){
                    // getType() must be non-null because equals is called on it, and both screens
                    // receive the type and activity id unchanged.
                    ActivityDetailsUI.toActivity(v.getContext(),bean.getType(),bean.getActivityId());
                }else {
                    GoodsDetailsUI.toActivity(v.getContext(), bean.getType(), bean.getActivityId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        ImageView iv_sold;
        ImageView iv_img;
        public ActivityViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_sold = itemView.findViewById(R.id.iv_sold);
            iv_img = itemView.findViewById(R.id.iv_img);
            // Sized once per holder rather than on every bind, because the arguments are the same
            // for every row: the dm000 dimension and a 750 by 395 pair.
            ToolUtils.setImageWidthHeigth(itemView.getContext(),iv_img, Utils.getUtils().getDimen(R.dimen.dm000),750,395);
        }
    }

    /**
     * 追加数据并刷新
     * @param data
     */
    public void addData(List<ActivityListBean.DataBean.DatasBean> data){
        // Appends into the list the adapter already holds, so a list passed to the constructor or
        // setData grows as well; notifyDataSetChanged rebinds every row, not only the new ones.
        this.mData.addAll(data);
        notifyDataSetChanged();
    }
}
