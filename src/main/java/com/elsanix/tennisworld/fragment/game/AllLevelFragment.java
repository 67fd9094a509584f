/*
 * Presents a single-choice list of levels in one of two modes chosen by flag. In "level_player"
 * mode the rows come from the level_type array and are filled synchronously in setControlBasis. In
 * "level_game" mode setControlBasis starts a FindColumnP request, and the rows arrive later
 * through setColumn or columnFail. A row tap saves and reports the choice through
 * OnLevelSelectListener, and a background tap reports the current one. In game mode each report
 * also carries the ids taken from the loaded rows.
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

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.game.GameLevelSelectAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.ColumnBean;
import com.elsanix.tennisworld.ui.BaseFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.ui.find.FindColumnP;
import com.elsanix.tennisworld.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部级别
 */

public class AllLevelFragment extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener, FindColumnP.FindColumnDataListener {
    @ViewInject(R.id.rl_bg)
    RelativeLayout rl_bg;
    @ViewInject(R.id.rv_select_list)
    RecyclerView rv_select_list;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    @ViewInject(R.id.rl_select_list)
    RelativeLayout rl_select_list;
    private GameLevelSelectAdapter gameLevelSelectAdapter;
    private OnLevelSelectListener onLevelSelectListener;
    /**
     * Starts as an empty list rather than null, so getId, columnFail and the background tap still
     * work before or without a successful column load.
     */
    private List<ColumnBean.DataBean.CateDataBean> list = new ArrayList<>();
    private String levelName_game;//赛事级别
    private String levelName_player;//选手级别
    public String flag;
    private FindColumnP findColumnP;
    /**
     * Set only by a row tap in game mode. The background tap recomputes the ids through getId
     * instead of reading this field.
     */
    private String ids;


    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.game_select_fm, container, false);
        view.setClickable(true);
    }

    @Override
    protected void setControlBasis() {
        gameLevelSelectAdapter = new GameLevelSelectAdapter(getContext(), R.layout.game_select_item);
        rv_select_list.setAdapter(gameLevelSelectAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_select_list.setLayoutManager(linearLayoutManager);
        gameLevelSelectAdapter.setOnItemClickListener(this);
        // Every notifyDataSetChanged in this class triggers onChanged. The no-data image is then
        // shown while the adapter reports zero items and hidden otherwise.
        gameLevelSelectAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(gameLevelSelectAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        String[] levelTypes = getResources().getStringArray(R.array.level_type);

        if (TextUtils.equals(flag, "level_player")) {
            List<ColumnBean.DataBean.CateDataBean> playerList = new ArrayList<>();
            // An empty saved value falls back to the jifen label, which is marked only if it
            // appears in the level_type array.
            levelName_player = TextUtils.isEmpty(SPUtils.getString(getContext(), "level_player")) ? getResources().getString(R.string.jifen) : SPUtils.getString(getContext(), "level_player");
            for (int i = 0; i < levelTypes.length; i++) {
                ColumnBean.DataBean.CateDataBean cateDataBean = new ColumnBean.DataBean.CateDataBean();
                cateDataBean.setName(levelTypes[i]);
                if (TextUtils.equals(levelName_player, levelTypes[i])) {
                    cateDataBean.setSelected(true);
                } else {
                    cateDataBean.setSelected(false);
                }
                playerList.add(cateDataBean);

            }
            // Replaces the empty initial list, so onItemClick and getId index the same rows handed
            // to the adapter.
            list = playerList;
            gameLevelSelectAdapter.setData(list);
            gameLevelSelectAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals(flag, "level_game")) {
            // The context is cast to BaseUI, so game mode needs the fragment to be in such an
            // activity. The rows are not ready when this returns; they arrive in setColumn or
            // columnFail.
            findColumnP = new FindColumnP(this, (BaseUI) getContext());
            findColumnP.getColumn("12");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TabUI.getTabUI().changeButtonColor(true);
    }

    /**
     * Left empty because each mode hands data to the adapter itself: player mode in
     * setControlBasis, game mode in the FindColumnP callbacks.
     */
    @Override
    protected void prepareData() {

    }

    @OnClick({R.id.rl_bg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bg:
                if (TextUtils.equals(flag, "level_game")) {
                    // In game mode the ids are looked up by name in the loaded rows, giving ""
                    // when no row has that name. Player mode always sends "" as the ids.
                    onLevelSelectListener.closeLevelListener(v, flag, levelName_game, getId(levelName_game));
                } else if (TextUtils.equals(flag, "level_player")) {
                    onLevelSelectListener.closeLevelListener(v, flag, levelName_player, "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setColumn(List<ColumnBean.DataBean.CateDataBean> lists) {
        // The delivered list becomes the backing list. In game mode its selections are rewritten
        // to match the saved name, which defaults to the no_level label; in any other mode the
        // list is shown as delivered.
        list = lists;
        if (TextUtils.equals(flag, "level_game")) {
            levelName_game = TextUtils.isEmpty(SPUtils.getString(getContext(), "level_game")) ? getResources().getString(R.string.no_level) : SPUtils.getString(getContext(), "level_game");
            for (int i = 0; i < lists.size(); i++) {
                if (TextUtils.equals(levelName_game, list.get(i).getName())) {
                    list.get(i).setSelected(true);
                } else {
                    list.get(i).setSelected(false);
                }
            }
        }
        gameLevelSelectAdapter.setData(list);
        gameLevelSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void columnFail() {
        // On failure the current list is sent again. In game mode that is still the empty initial
        // list, so the observer shows the no-data image.
        gameLevelSelectAdapter.setData(list);
        gameLevelSelectAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search by exact name: returns the ids of the first matching row, or "" when no row
     * matches or the list is empty.
     */
    public String getId(String name) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(name, list.get(i).getName())) {
                return list.get(i).getIds();
            }
        }
        return "";
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // If the row was unselected, every row is cleared and this one is marked. Tapping the
        // selected row only unmarks it. Either way its name is saved and reported.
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
        if (TextUtils.equals(flag, "level_game")) {
            levelName_game = list.get(position).getName();
            // Game mode reports the tapped row's ids directly, with no lookup by name.
            ids = list.get(position).getIds();
            SPUtils.put(getContext(), "level_game", levelName_game);
            gameLevelSelectAdapter.notifyDataSetChanged();
            onLevelSelectListener.closeLevelListener(view, flag, levelName_game, ids);
        } else if (TextUtils.equals(flag, "level_player")) {
            levelName_player = list.get(position).getName();
            SPUtils.put(getContext(), "level_player", levelName_player);
            gameLevelSelectAdapter.notifyDataSetChanged();
            onLevelSelectListener.closeLevelListener(view, flag, levelName_player, "");
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    public interface OnLevelSelectListener {
        /**
         * ids is "" in player mode, and also in game mode when the name matches no loaded row.
         */
        void closeLevelListener(View v, String flag, String levelName, String ids);
    }

    public OnLevelSelectListener getOnLevelSelectListener() {
        return onLevelSelectListener;
    }

    public void setOnLevelSelectListener(OnLevelSelectListener onLevelSelectListener) {
        this.onLevelSelectListener = onLevelSelectListener;
    }
}
