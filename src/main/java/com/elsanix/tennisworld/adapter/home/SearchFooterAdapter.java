/*
 * Supplies footer rows for search suggestions, and convert binds nothing, so each row appears
 * exactly as inflated from the layout id given to the constructor.
 */
package com.elsanix.tennisworld.adapter.home;

import android.content.Context;

import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.home.SearchRecordBean;

/**
 * 搜索提示的Footer
 */

public class SearchFooterAdapter extends CommonAdapter<SearchRecordBean> {


    public SearchFooterAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, SearchRecordBean searchRecordBean, final int position) {

    }


}
