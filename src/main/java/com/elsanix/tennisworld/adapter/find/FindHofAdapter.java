/*
 * Pages through hall-of-fame celebrities in a ViewPager: setDatas replaces the backing list, and
 * each page is inflated fresh in instantiateItem, wrapped in a ViewHolder that sizes the views,
 * then filled by bindView. Because getItemPosition reports every page as gone,
 * notifyDataSetChanged makes the pager rebuild all pages from the new list. Taps on a portrait go
 * to the OnHeadClickListener with the page position.
 */
package com.elsanix.tennisworld.adapter.find;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.find.FindHofBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hof Viewpager Adapter
 */

public class FindHofAdapter extends PagerAdapter {

    /**
     * Owned by the adapter; setDatas copies entries into it rather than keeping the caller's list,
     * and the field itself is never reassigned.
     */
    private List<FindHofBean.DataBean.CelebrityListBean> dataList =
            new ArrayList<FindHofBean.DataBean.CelebrityListBean>();
    /**
     * Needs to be set before a portrait is tapped, since the click handler calls it directly.
     */
    public OnHeadClickListener onHeadClickListener;

    private Context mContext;

    public FindHofAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * Both branches clear the list and notify, the non-empty one adding the new entries first, so
     * an empty list leaves the pager with zero pages.
     */
    public void setDatas(List<FindHofBean.DataBean.CelebrityListBean> list) {
        if (list.size() <= 0) {
            this.dataList.clear();
            notifyDataSetChanged();
        } else {
            this.dataList.clear();
            this.dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that no existing page can be kept, so after
        // notifyDataSetChanged it destroys and re-instantiates every page.
        return POSITION_NONE;
    }

    /**
     * The older View-based overload does nothing; the ViewGroup overload below is the one that
     * removes the page.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //Get current position in data source
        final FindHofBean.DataBean.CelebrityListBean findHofBean = dataList.get(position);
        ViewHolder viewHolder = null;
        //Setting item of views in Viewpager
        View view = LayoutInflater.from(mContext).inflate(R.layout.hall_of_fame_item, null);
        if (viewHolder == null) {
            viewHolder = new ViewHolder(view);
        }
        bindView(viewHolder, findHofBean, position);
        // The page view is both added to the container and returned as the key object, which is
        // what lets isViewFromObject compare them with ==.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return view;
    }

    /**
     * Looks up a page's views once and fixes their sizes; the context must be an Activity, because
     * the constructor casts it to read the screen width.
     */
    class ViewHolder {
        private ImageView iv_hof_headPic;
        private TextView tv_hof_name;
        private TextView tv_hof_description;
        private LinearLayout ll_hof_description;

        ViewHolder(View view) {
            iv_hof_headPic = (ImageView) view.findViewById(R.id.iv_hof_headPic);
            ToolUtils.setImageWidthHeigth(mContext, iv_hof_headPic, Utils.getUtils().getDimen(R.dimen.dm240), 520, 520);
            tv_hof_name = (TextView) view.findViewById(R.id.tv_hof_name);
            tv_hof_description = (TextView) view.findViewById(R.id.tv_hof_description);
            ll_hof_description = (LinearLayout) view.findViewById(R.id.ll_hof_description);

            //adjust the width of the transparent description layout to the screen
            int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
            // The description strip gets the screen width minus dm240, e.g. a 1080 px screen with
            // dm240 at 360 px leaves 720 px.
            int dimen = width - Utils.getUtils().getDimen(R.dimen.dm240);
            ViewGroup.LayoutParams params = ll_hof_description.getLayoutParams();
            params.width = dimen;
            ll_hof_description.setLayoutParams(params);
            view.setTag(this);
        }

        public void reset() {
            iv_hof_headPic.setImageResource(R.mipmap.pic);
        }
    }

    private void bindView(ViewHolder viewholder, FindHofBean.DataBean.CelebrityListBean data, final int position) {
        viewholder.tv_hof_name.setText(data.getName());

        // The localized prefix is joined with the description; characters 0 to 3 are coloured
        // black and the rest nick_name, so the colour change falls at index 3 whatever the prefix
        // length.
        String intrduce = mContext.getResources().getString(R.string.intrduce);
        //Create a SpannableString object
        SpannableString sp2 = new SpannableString(intrduce.concat(data.getDescriptions()));
        //Set the color of the text color
        sp2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.nick_name)), 3, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewholder.tv_hof_description.setText(sp2);
        //Load the head picture
        String picLoad = ToolUtils.getPicLoad(mContext, data.getListImage());
        ImageGlideUtils.GlideCommonImg(mContext, picLoad, viewholder.iv_hof_headPic, ImageGlideUtils.hofConfig);

        //Set head portrait click listening
        viewholder.iv_hof_headPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHeadClickListener.OnHeadClick(view, position);
            }
        });
    }

    public interface OnHeadClickListener {
        void OnHeadClick(View view, int position);
    }

    public OnHeadClickListener getOnHeadClickListener() {
        return onHeadClickListener;
    }

    public void setOnHeadClickListener(OnHeadClickListener onHeadClickListener) {
        this.onHeadClickListener = onHeadClickListener;
    }


}
