/*
 * Shows the search history on the home search screen and keeps it in a local database. The list
 * field is the single source for the adapter. HomeSearchUI adds records through addSearchRecord,
 * the delete button removes one, and the footer view clears them all. Database steps run only once
 * dbUtils exists, which happens when the storage permission requested in setControlBasis is
 * granted; before that, changes live only in memory. Tapping a record passes its text back to
 * HomeSearchUI to start a search.
 */
package com.elsanix.tennisworld.fragment.home;

import android.Manifest;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.home.SearchRecordAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.HeaderAndFooterWrapper;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.home.SearchRecordBean;
import com.elsanix.tennisworld.ui.BaseFragment;
import com.elsanix.tennisworld.ui.home.HomeSearchUI;
import com.elsanix.tennisworld.utils.DbHelp;
import com.elsanix.tennisworld.utils.permission.EasyPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @describe 主页-搜索--搜索记录
 */
public class SearchRecordFragment extends BaseFragment implements EasyPermission.PermissionCallback, HomeSearchUI.OnSearchChangedListener, MultiItemTypeAdapter.OnItemClickListener, SearchRecordAdapter.OnDeleteClickListener, View.OnClickListener {

    private RecyclerView rv_search_record;

    /**
     * Wraps the record adapter to add one footer; notifications go to the wrapper so the rows and
     * the footer refresh together.
     */
    private HeaderAndFooterWrapper<SearchRecordBean> addFooterWrapper;
    private SearchRecordAdapter searchRecordAdapter;
    private List<SearchRecordBean> list = new ArrayList<>();

    private DbUtils dbUtils;
    private View footerView;
    /**
     * Request code for the storage permission; the callbacks here do not check it.
     */
    private int READ_WRITE = 100;


    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.search_record_fm, container, false);
    }

    @Override
    protected void prepareData() {
        //读取数据库内容
        try {
            if (dbUtils != null) {
                // Nothing is read while dbUtils is still null, for example before the permission
                // has been granted.
                List<SearchRecordBean> recordBeenList = dbUtils.findAll(SearchRecordBean.class);
                if (recordBeenList != null) {
                    list.clear();
                    // Reversing the stored order puts the record saved last at index 0, which
                    // matches addSearchRecord moving each new record to the front.
                    list.addAll(recordBeenList);

                    //将最后一个摆在list第0个
                    Collections.reverse(list);

                    searchRecordAdapter.setData(list);

                    addFooterWrapper.notifyDataSetChanged();
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setControlBasis() {
        // dbUtils is created only in onEasyPermissionGranted, so until then every database step in
        // this class is skipped by its null check.
        EasyPermission.with(this)
                .addRequestCode(READ_WRITE)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();

        rv_search_record = (RecyclerView) view.findViewById(R.id.rv_search_record);

        searchRecordAdapter = new SearchRecordAdapter(getContext(), R.layout.home_search_record_item);
        addFooterWrapper = new HeaderAndFooterWrapper<>(searchRecordAdapter);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.home_search_footer_item, null, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.dm101));
        // Gives the footer full width and a fixed height from the dm101 dimension.
        footerView.setLayoutParams(layoutParams);
        addFooterWrapper.addFootView(footerView);

        rv_search_record.setAdapter(addFooterWrapper);
        footerView.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_search_record.setLayoutManager(linearLayoutManager);

        ((HomeSearchUI) getContext()).setOnSearchChangedListener(this);
        searchRecordAdapter.setOnItemClickListener(this);
        searchRecordAdapter.setOnDeleteClickListener(this);

        //没数据与有数据的处理
        addFooterWrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The wrapper count includes the footer, so a count of 1 means no records, and the
                // whole list, footer included, is then hidden.
                if (addFooterWrapper.getItemCount() <= 1) {
                    rv_search_record.setVisibility(View.GONE);
                } else {
                    rv_search_record.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 清空并刷新数据库以及界面
     */
    public void clearRecord() {
        // Memory is cleared first, so the view empties even if the database delete throws or
        // dbUtils is null.
        list.clear();

        try {
            if (dbUtils != null) {
                dbUtils.deleteAll(SearchRecordBean.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        searchRecordAdapter.setData(list);
        searchRecordAdapter.notifyDataSetChanged();

        addFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void addSearchRecord(SearchRecordBean searchRecordBean) {

        //去重
        for (int i = 0; i < list.size(); i++) {
            // Duplicates are matched by record text only, so searching an existing term neither
            // saves it again nor moves it to the front.
            if (TextUtils.equals(searchRecordBean.getRecord(), list.get(i).getRecord())) {
                return;
            }
        }

        //防止当文本框为空时record记下为null
        if (!TextUtils.isEmpty(searchRecordBean.getRecord())) {
            // Example: with list [b, a], adding c gives [b, a, c] here and [c, b, a] after the
            // move below.
            list.add(searchRecordBean);

            //存回数据库
            try {
                if (dbUtils != null) {
                    dbUtils.saveBindingId(searchRecordBean);//这个方法:只会存储实体中有映射注解的属性,并且id主键会自增长
                }
            } catch (DbException e) {
                e.printStackTrace();
            }

            //将最后一个摆在list第0个
            list.add(0, list.remove(list.size() - 1));

            searchRecordAdapter.setData(list);
            addFooterWrapper.notifyDataSetChanged();
        }
    }

    /**
     * The position comes from the inner adapter, not the wrapper, so it indexes list directly.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        ((HomeSearchUI) getContext()).seachStart(list.get(position).getRecord());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 删除一条搜索记录
     */
    @Override
    public void onDeleteClick(View view, int position) {
        // The list changes before the database, so the row disappears from view even when the
        // database delete fails.
        SearchRecordBean removeBean = list.remove(position);

        searchRecordAdapter.setData(list);

        addFooterWrapper.notifyDataSetChanged();

        //数据库移除
        try {
            if (dbUtils != null) {
                dbUtils.delete(removeBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The footer is the only view given this listener, so any click here clears all records.
        clearRecord();
    }

    @Override
    public void onEasyPermissionGranted(int requestCode, int resultCode, String... perms) {
        dbUtils = DbHelp.getDb((HomeSearchUI) getContext());
    }

    @Override
    public void onEasyPermissionDenied(int requestCode, int resultCode, String... perms) {
        // Passes a message that tells the user to grant the permission in settings; without the
        // permission no database is created and history stays in memory.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this, "没有授权，请去设置该权限！", perms);
    }
}
