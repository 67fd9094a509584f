package com.elsanix.tennisworld.adapter.match;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.match.MatchListsBean;
import com.elsanix.tennisworld.ui.match.MatchDetailsUI;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.List;

/**
 * A plain RecyclerView adapter for competition listings that keeps its own list instead of using
 * CommonAdapter. Each row inflates match_item, loads the listing image through Glide with the
 * big-picture configuration, shows the name and date, and opens MatchDetailsUI for the competition
 * id when tapped. setData replaces the list without notifying, so the caller must refresh the
 * view. addData appends to the list and then notifies.
 */
public class MatchInlandAdapter extends RecyclerView.Adapter<MatchInlandAdapter.MatchInlandViewHolder> {

    /**
     * Shared with callers by reference through getData and setData; it can be null until set, and
     * then the adapter reports zero items.
     */
    private List<MatchListsBean.DataBean.CompetitionListBean> mData;

    public List<MatchListsBean.DataBean.CompetitionListBean> getData() {
        return mData;
    }

    public void setData(List<MatchListsBean.DataBean.CompetitionListBean> data) {
        // No notify call is made here, so the RecyclerView redraws only once the caller notifies
        // it.
        mData = data;
    }

    public MatchInlandAdapter() {
    }

    public MatchInlandAdapter(List<MatchListsBean.DataBean.CompetitionListBean> mData) {
        this.mData = mData;
    }

    @Override
    public MatchInlandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MatchInlandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MatchInlandViewHolder holder, int position) {
        // bean is final so the click listener below keeps the competition that this row shows.
        final MatchListsBean.DataBean.CompetitionListBean bean = mData.get(position);
        final String picLoad = ToolUtils.getPicLoad(holder.itemView.getContext(), bean.getListImage());
        ImageGlideUtils.GlideCommonImg(holder.itemView.getContext(), picLoad, holder.iv_match, ImageGlideUtils.bigPicConfig);
        holder.tv_title.setText(bean.getName());
        holder.tv_time.setText(bean.getDateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MatchDetailsUI.toActivity(view.getContext(), bean.getCompetitionId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mData == null ? 0 : mData.size();
    }

    public void addData(List<MatchListsBean.DataBean.CompetitionListBean> mData) {
        // Appends into the current list in place, so a list must already be set and must support
        // addAll; the whole list is then redrawn.
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public class MatchInlandViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_match;
        TextView tv_title;
        TextView tv_time;

        public MatchInlandViewHolder(View itemView) {
            super(itemView);
            iv_match = (ImageView) itemView.findViewById(R.id.iv_match);
            // Sizes the image view once when the holder is created, not on every bind, by passing
            // the dm020 dimension and the values 730 and 395 to ToolUtils.setImageWidthHeigth.
            ToolUtils.setImageWidthHeigth(itemView.getContext(), iv_match, Utils.getUtils().getDimen(R.dimen.dm020), 730, 395);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
