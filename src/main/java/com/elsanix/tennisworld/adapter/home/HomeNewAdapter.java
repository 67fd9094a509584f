/*
 * Binds each ResultListBean to a category section: a header with its name, a more area, and a
 * nested vertical list of its ColumnListBean entries drawn by HomeNewInfoAdapter. Taps are
 * forwarded to one OnNewHomeClickListener: the more area passes the category id and name, an entry
 * passes its news id. The listener must be set before any tap, since both click handlers call it
 * without a check.
 */
package com.elsanix.tennisworld.adapter.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.home.ColumnListBean;
import com.elsanix.tennisworld.beans.home.ResultListBean;

import java.util.List;

public class HomeNewAdapter extends CommonAdapter<ResultListBean> {

    public HomeNewAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Receives both kinds of tap from every section bound by this adapter.
     */
    private OnNewHomeClickListener onNewHomeClickListener;

    @Override
    protected void convert(ViewHolder holder, final ResultListBean homeNewListBean, int position) {
        holder.setText(R.id.tv_home_type, homeNewListBean.getCategoryName());

        RelativeLayout rl_more_home = (RelativeLayout) holder.getView(R.id.rl_more_home);
        // Id and bean are final so the click handlers created here can read them after convert
        // returns.
        final String categoryId = homeNewListBean.getCategoryId();
        rl_more_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewHomeClickListener.toMoreHomeListListener(categoryId,homeNewListBean.getCategoryName());
            }
        });
        final List<ColumnListBean> columnList = homeNewListBean.getColumnList();
        RecyclerView rv_home_item = (RecyclerView) holder.getView(R.id.rv_home_item);
        // A new inner adapter and layout manager are built on every bind, so a recycled section
        // always shows the current category's entries.
        HomeNewInfoAdapter homeNewInfoAdapter = new HomeNewInfoAdapter(mContext, R.layout.home_info_one_item);
        homeNewInfoAdapter.setData(columnList);
        rv_home_item.setAdapter(homeNewInfoAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_home_item.setLayoutManager(linearLayoutManager);
        homeNewInfoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The inner position indexes columnList, the same list handed to the inner
                // adapter, so they stay in step.
                onNewHomeClickListener.toHomeInfoDetailListener(columnList.get(position).getNewsId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public OnNewHomeClickListener getOnNewHomeClickListener() {
        return onNewHomeClickListener;
    }

    public void setOnNewHomeClickListener(OnNewHomeClickListener onNewHomeClickListener) {
        this.onNewHomeClickListener = onNewHomeClickListener;
    }

    public interface  OnNewHomeClickListener{
        void toMoreHomeListListener(String categoryId,String categoryName);
        void toHomeInfoDetailListener(String id);
    }

}
