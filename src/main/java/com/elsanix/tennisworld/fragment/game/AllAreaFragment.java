/*
 * Shows a pinyin-sorted city list with a letter index bar for picking an area. The flag field
 * chooses one of two modes: "area_game" or "area_player". setControlBasis loads and sorts the
 * cities, puts an all-area entry first, marks the entry whose name was saved under the flag's key,
 * and wires the adapter and the index bar. prepareData then hands the list to the adapter. A row
 * tap saves the chosen name and reports it through OnAreaSelectListener, and a background tap
 * reports the current name unchanged.
 */
package com.elsanix.tennisworld.fragment.game;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.game.GameAreaSelectAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.game.CitysBean;
import com.elsanix.tennisworld.ui.BaseFragment;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.utils.JsonUtils;
import com.elsanix.tennisworld.utils.SPUtils;
import com.elsanix.tennisworld.views.QuickIndexBar;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 全部地区
 */

public class AllAreaFragment extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener, QuickIndexBar.OnLetterChangedListener {
    @ViewInject(R.id.rl_bg)
    RelativeLayout rl_bg;
    @ViewInject(R.id.rv_select_list)
    RecyclerView rv_select_list;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    @ViewInject(R.id.qib)
    QuickIndexBar qib;
    @ViewInject(R.id.rl_select_list)
    RelativeLayout rl_select_list;
    /**
     * Must be set before any row or background tap, since both call it directly.
     */
    private OnAreaSelectListener onAreaSelectListener;
    /**
     * Index 0 holds the all-area entry, and the cities follow from index 1 in pinyin order.
     */
    private List<CitysBean> list;
    private GameAreaSelectAdapter gameAreaSelectAdapter;
    private LinearLayoutManager linearLayoutManager;
    private String area_game;//赛事地区
    private String area_player;//选手地区
    /**
     * Chooses the mode and also serves as the preferences key. setControlBasis reads it, so set it
     * before that runs. With any other value no row is marked and no tap is reported.
     */
    public String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.game_area_select_fm, container, false);
        view.setClickable(true);
    }

    @Override
    protected void setControlBasis() {
        String json = JsonUtils.getJson(getContext(), "citys.txt");
        list = JSON.parseArray(json, CitysBean.class);
        // Sorting runs before the all-area entry is inserted. That entry gets only a name here, so
        // it stays at the top and is never compared by pinyin.
        Collections.sort(list, new Comparator<CitysBean>() {
            @Override
            public int compare(CitysBean o1, CitysBean o2) {
                return o1.getPinyin().compareTo(o2.getPinyin());
            }
        });
        //设置全部地区
        CitysBean citysBean = new CitysBean();
        citysBean.setName(getResources().getString(R.string.all_area));
        list.add(0, citysBean);
        if (TextUtils.equals(flag, "area_game")) {
            //获取保存的地区
            area_game = TextUtils.isEmpty(SPUtils.getString(getContext(), "area_game")) ? getResources().getString(R.string.all_area) : SPUtils.getString(getContext(), "area_game");
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(area_game, list.get(i).getName())) {
                    list.get(i).setSelected(true);
                } else {
                    list.get(i).setSelected(false);
                }
            }
        } else if (TextUtils.equals(flag, "area_player")) {
            //获取保存的地区
            area_player = TextUtils.isEmpty(SPUtils.getString(getContext(), "area_player")) ? getResources().getString(R.string.all_area) : SPUtils.getString(getContext(), "area_player");
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(area_player, list.get(i).getName())) {
                    list.get(i).setSelected(true);
                } else {
                    list.get(i).setSelected(false);
                }
            }
        }
        gameAreaSelectAdapter = new GameAreaSelectAdapter(getContext(), R.layout.game_select_item);
        rv_select_list.setAdapter(gameAreaSelectAdapter);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_select_list.setLayoutManager(linearLayoutManager);
        gameAreaSelectAdapter.setOnItemClickListener(this);

        qib.setOnLetterChangedListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        TabUI.getTabUI().changeButtonColor(true);
    }

    @Override
    protected void prepareData() {
        // Uses the list built in setControlBasis, so this must run after it.
        gameAreaSelectAdapter.setData(list);
        gameAreaSelectAdapter.notifyDataSetChanged();
    }

    /**
     * Tapping outside the list closes the picker without changing the choice: the listener gets
     * the name currently held for the flag's mode.
     */
    @OnClick({R.id.rl_bg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bg:
                if (TextUtils.equals(flag, "area_game")) {
                    onAreaSelectListener.closeAreaListener(v, flag, area_game);
                } else if (TextUtils.equals(flag, "area_player")) {
                    onAreaSelectListener.closeAreaListener(v, flag, area_player);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // If the row was unselected, every row is cleared and then this one is marked. A row that
        // was already selected is only unmarked. In both cases its name is saved and reported. For
        // example, tapping the already-marked top entry unmarks it, yet the all-area label is
        // still saved.
        boolean selected = list.get(position).isSelected();
        if (!selected) {
            selected = true;
        } else {
            selected = false;
        }
        if (selected) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelected(!selected);
            }
        }
        list.get(position).setSelected(selected);
        if (TextUtils.equals(flag, "area_game")) {
            area_game = list.get(position).getName();
            // Saved under the key that setControlBasis reads, so the choice is marked again the
            // next time the list is built.
            SPUtils.put(getContext(), "area_game", area_game);
            gameAreaSelectAdapter.notifyDataSetChanged();
            onAreaSelectListener.closeAreaListener(view, flag, area_game);
        } else if (TextUtils.equals(flag, "area_player")) {
            area_player = list.get(position).getName();
            SPUtils.put(getContext(), "area_player", area_player);
            gameAreaSelectAdapter.notifyDataSetChanged();
            onAreaSelectListener.closeAreaListener(view, flag, area_player);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void letterChanged(String letter) {
        // "A" jumps straight to the top, where the all-area entry precedes the A cities. Other
        // letters search from index 1, skipping that entry, since it has no pinyin set here.
        if (!TextUtils.equals(letter, "A")) {
            for (int i = 1; i < list.size(); i++) {
                // Matching compares the first pinyin character with the letter, case-sensitively.
                // For rows [all, A…, A…, B…], letter "B" stops at i = 3. If no city starts with
                // the letter, the list does not move.
                String s = list.get(i).getPinyin().charAt(0) + "";
                if (TextUtils.equals(s, letter)) {
                    rv_select_list.scrollToPosition(i);
                    // An offset of 0 pins the matched row to the top edge instead of merely
                    // scrolling it into view.
                    linearLayoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }

        } else {

            rv_select_list.scrollToPosition(0);
        }
    }

    public interface OnAreaSelectListener {
        void closeAreaListener(View v, String flag, String levelName);
    }

    public OnAreaSelectListener getOnAreaSelectListener() {
        return onAreaSelectListener;
    }

    public void setOnAreaSelectListener(OnAreaSelectListener onAreaSelectListener) {
        this.onAreaSelectListener = onAreaSelectListener;
    }


}
