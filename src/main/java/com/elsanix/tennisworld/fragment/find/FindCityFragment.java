/*
 * Shows the city list used to filter venue searches and reports the chosen city to an
 * OnFindCityListener. setControlBasis requests column "7" through FindColumnP, whose callbacks
 * setColumn or columnFail fill the adapter. The row whose name equals the city saved under the key
 * "city" starts selected, and a whole-nation row with an empty id is put first. A row click or a
 * tap on the background hands the name and id to the listener, so setOnFindCityListener must be
 * called before either click. An adapter observer shows the no-data image and fits the list box to
 * its rows, up to three fifths of the display height.
 */
package com.elsanix.tennisworld.fragment.find;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.find.FindVenueCityAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.ColumnBean;
import com.elsanix.tennisworld.ui.BaseFragment;
import com.elsanix.tennisworld.ui.find.FindColumnP;
import com.elsanix.tennisworld.ui.find.FindVenueUI;
import com.elsanix.tennisworld.utils.SPUtils;
import com.elsanix.tennisworld.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：根据城市过滤筛选的搜索fragment
 */
public class FindCityFragment extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener,
        FindColumnP.FindColumnDataListener {

    @ViewInject(R.id.rv_city_list)
    RecyclerView rv_city_list;

    @ViewInject(R.id.rl_city_list)
    RelativeLayout rl_city_list;

    @ViewInject(R.id.rl_city_bg)
    RelativeLayout rl_city_bg;

    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;

    private FindVenueCityAdapter findVenueCityAdapter;

    /**
     * Replaced by the list that setColumn receives, after a whole-nation entry is inserted at
     * index 0 of that list; onItemClick indexes into it by adapter position.
     */
    private List<ColumnBean.DataBean.CateDataBean> cityList = new ArrayList<>();
    /**
     * Starts as the saved city or the whole-nation label and then follows each clicked row;
     * mCityId is set only when a loaded row matches cityName or a row is clicked.
     */
    private String cityName;
    private String mCityId;
    private int mHeight_window;
    private int mItem_dimen;
    private String CITY = "city";

    private OnFindCityListener onFindCityListener;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view= inflater.inflate(R.layout.find_venue_city_fm,container,false);
        // A clickable root consumes the touches it receives, so they do not pass to views beneath
        // this fragment.
        view.setClickable(true);
    }

    @Override
    protected void setControlBasis() {
        // The host context must be a FindVenueUI or this cast throws; the column data comes back
        // through setColumn or columnFail.
        FindColumnP findColumnP = new FindColumnP(this, (FindVenueUI) getContext());
        findColumnP.getColumn("7");
        cityName = TextUtils.isEmpty(SPUtils.getString(getContext(),CITY))? getResources().getString(R.string.whole_nation):SPUtils.getString(getContext(),CITY);
        findVenueCityAdapter = new FindVenueCityAdapter(getContext(), R.layout.find_venue_city_item);
        rv_city_list.setAdapter(findVenueCityAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_city_list.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), R.drawable.divider_line_dimen01, LinearLayoutManager.VERTICAL);
        rv_city_list.addItemDecoration(itemDecoration);
        findVenueCityAdapter.setOnItemClickListener(this);

        // The observer below changes this same params object and sets it again on every data
        // change.
        ViewGroup.LayoutParams params = rl_city_list.getLayoutParams();
        mItem_dimen = Utils.getUtils().getDimen(R.dimen.dm101);
        mHeight_window = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        findVenueCityAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                iv_no_data.setVisibility(findVenueCityAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                int mCount = findVenueCityAdapter.getItemCount();
                // 列表高度最多占屏幕高度的3/5
                int heightTemp = mHeight_window *3/ 5;
                // The cap multiplies before dividing, so integer math keeps the 3/5. Example: a
                // 1920 display gives a cap of 1152; with rows of 100, 4 rows make 400, below the
                // cap, so the box is 400 tall, while 15 rows make 1500 and are capped at 1152.
                // Zero rows also take the cap, leaving room for the no-data image.
                if (mItem_dimen * mCount < heightTemp && mCount > 0) {

                    params.height = (mItem_dimen * mCount);
                    rl_city_list.setLayoutParams(params);
                } else {

                    params.height = heightTemp;
                    rl_city_list.setLayoutParams(params);
                }


            }
        });
    }

    @Override
    protected void prepareData() {

    }

    @OnClick({R.id.rl_city_bg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_city_bg:
                // The whole-nation entry carries an empty id. mCityId stays null if no row was
                // clicked, the list has not loaded and the saved city is another name.
                if (TextUtils.equals(cityName,getResources().getString(R.string.whole_nation))){
                    mCityId="";
                }
                onFindCityListener.closeClickListener(view, cityName, mCityId);
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Flips the tapped row's flag. Going to selected first clears every row, so at most one
        // row stays selected; tapping the selected row only clears it, yet its name and id are
        // still saved and reported below.
        boolean selected = cityList.get(position).isSelected();
        if (!selected) {
            selected = true;
        } else {
            selected = false;
        }
        if (selected){

            for (int i = 0; i < cityList.size(); i++) {

                cityList.get(i).setSelected(!selected);
            }
        }

        cityList.get(position).setSelected(selected);
        cityName = cityList.get(position).getName();
        mCityId = cityList.get(position).getIds();

        // Saving the name lets the next setColumn, here or in a new instance, preselect this row.
        SPUtils.put(getContext(),CITY,cityName);
        findVenueCityAdapter.notifyDataSetChanged();
        onFindCityListener.closeClickListener(view, cityName, mCityId);
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void setColumn(List<ColumnBean.DataBean.CateDataBean> cateData) {
        // The received list itself gets the extra entry at index 0. Rows are matched by name, so
        // if several share cityName all are selected and mCityId ends as the last match's id.
        cityList = cateData;
        ColumnBean.DataBean.CateDataBean cityAll = new ColumnBean.DataBean.CateDataBean();
        cityAll.setName(getResources().getString(R.string.whole_nation));
        cityAll.setIds("");
        cityList.add(0,cityAll);
        for (int i = 0; i < cityList.size(); i++) {
            if (TextUtils.equals(cityList.get(i).getName(),cityName)){
                cityList.get(i).setSelected(true);
                mCityId = cityList.get(i).getIds();
            }

        }
        findVenueCityAdapter.setData(cityList);
        findVenueCityAdapter.notifyDataSetChanged();
    }

    @Override
    public void columnFail() {
        // Notifying with unchanged data still runs the observer, which shows the no-data image and
        // resets the box height.
        findVenueCityAdapter.notifyDataSetChanged();
    }


    public interface OnFindCityListener {
        void closeClickListener(View view, String cityName, String cityId);
    }

    public OnFindCityListener getOnFindCityListener() {
        return onFindCityListener;
    }

    public void setOnFindCityListener(OnFindCityListener onFindCityListener) {
        this.onFindCityListener = onFindCityListener;
    }


}
