/*
 * Binds each youth training item to a card sized from the screen width: the width is the screen
 * minus a dm048 margin, and the height follows the image's 702:275 ratio plus a dm020 strip for
 * the title. The card's name is set and its list image is loaded into the background view.
 */
package com.elsanix.tennisworld.adapter.find;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.find.FindTeenagerListBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * 少儿培训项目列表适配器
 */

public class TeenagerProjectAdapter extends CommonAdapter<FindTeenagerListBean.DataBean.TrainItemListBean> {
    public TeenagerProjectAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, FindTeenagerListBean.DataBean.TrainItemListBean trainItemListBean, int position) {

        ImageView iv_bg_pic = (ImageView) holder.getView(R.id.iv_bg_pic);
        TextView tv_project_title = (TextView) holder.getView(R.id.tv_project_title);
        RelativeLayout rl_teenager = (RelativeLayout) holder.getView(R.id.rl_teenager);

        //图片宽高适配
        ToolUtils.setImageWidthHeigth(mContext,iv_bg_pic,Utils.getUtils().getDimen(R.dimen.dm048),702,275);

        //设置根局的宽高
        int screenWidth = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
        // For example, with a 1080 px screen and a 48 px margin the card is 1032 px wide.
        int relativeWidth = screenWidth - Utils.getUtils().getDimen(R.dimen.dm048);

        ViewGroup.LayoutParams params = rl_teenager.getLayoutParams();
        params.width = relativeWidth;
        // Continuing the example, 1032 * 275 / 702 is 404 after integer division, and the dm020
        // height is added on top for the title area.
        params.height = (relativeWidth * 275 / 702) + Utils.getUtils().getDimen(R.dimen.dm020);

        rl_teenager.setLayoutParams(params);

        //设置数据
        tv_project_title.setText(trainItemListBean.getName());

        //加载列表图片
        String picLoad = ToolUtils.getPicLoad(mContext, trainItemListBean.getListImage());
        ImageGlideUtils.GlideCommonImg(mContext,picLoad,iv_bg_pic,ImageGlideUtils.teenagerConfig);
    }

}
