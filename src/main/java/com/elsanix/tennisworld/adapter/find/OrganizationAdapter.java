/*
 * Binds each organization item to a list row: its logo is loaded as a square image, and its name
 * and description are shown. Tapping the arrow area switches the description between two lines and
 * full length. The open state is kept on each bean, not on the row. A tap flips that flag and
 * refreshes the whole list, and convert then reads the flag back to choose the line limit and the
 * arrow icon.
 */
package com.elsanix.tennisworld.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.find.FindOrganizationBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * 组织机构的适配器
 */

public class OrganizationAdapter extends CommonAdapter<FindOrganizationBean.DataBean.InstitutionListBean> {

    /**
     * Written only by the click handler and never read when rows are drawn. One field is shared by
     * every row, so it holds only the state picked by the latest tap.
     */
    private boolean isOpenIntrudu = false;

    public OrganizationAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, final FindOrganizationBean.DataBean.InstitutionListBean institutionListBean, int position) {
        ImageView iv_organization_pic = (ImageView) holder.getView(R.id.iv_organization_pic);
        TextView tv_organization_title = (TextView) holder.getView(R.id.tv_organization_title);
        TextView tv_organization_introduction = (TextView) holder.getView(R.id.tv_organization_introduction);
        ImageView iv_arrow = (ImageView) holder.getView(R.id.iv_arrow);
        RelativeLayout rl_arrow = (RelativeLayout) holder.getView(R.id.rl_arrow);

        String picLoad = ToolUtils.getPicLoad(mContext, institutionListBean.getLogoUrl());
        ImageGlideUtils.GlideCommonImg(mContext,picLoad,iv_organization_pic,ImageGlideUtils.squareConfig);
        tv_organization_title.setText(institutionListBean.getName());
        tv_organization_introduction.setText(institutionListBean.getDescriptions());

        //判断item展开或是折叠
        if (institutionListBean.isOpen()){
            // A very large line limit lets the full description show once the item is open.
            tv_organization_introduction.setMaxLines(9999);
            iv_arrow.setImageResource(R.mipmap.top_arrow);
        }else {
            tv_organization_introduction.setMaxLines(2);
            iv_arrow.setImageResource(R.mipmap.down_arrow);
        }
        rl_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of the bean's flag. For example, a collapsed item
                // becomes open, and the full refresh redraws it with unlimited lines and the up
                // arrow. Refreshing the whole list is needed because only convert applies the flag
                // to the views.
                isOpenIntrudu = !institutionListBean.isOpen();
                if (isOpenIntrudu){
                    institutionListBean.setOpen(true);
                    notifyDataSetChanged();
                }else {
                    institutionListBean.setOpen(false);
                    notifyDataSetChanged();
                }
            }
        });

    }
}
