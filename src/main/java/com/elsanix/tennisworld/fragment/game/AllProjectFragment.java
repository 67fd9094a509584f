/*
 * Shows a single-choice list of projects built from one of two string arrays, chosen by flag.
 * "project_game" uses project_select with the all_project label as default, and "project_player"
 * uses project_type with men_single as default. setControlBasis builds the rows and marks the one
 * matching the name saved under the flag's key, and prepareData hands them to the adapter. Row
 * taps save and report the choice through OnProjectSelectListener, and a background tap reports
 * the current name unchanged.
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
import com.elsanix.tennisworld.adapter.game.GameSelectAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.game.GameSelectBean;
import com.elsanix.tennisworld.ui.BaseFragment;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部项目
 */

public class AllProjectFragment extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener {
    @ViewInject(R.id.rl_bg)
    RelativeLayout rl_bg;
    @ViewInject(R.id.rv_select_list)
    RecyclerView rv_select_list;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    @ViewInject(R.id.rl_select_list)
    RelativeLayout rl_select_list;
    private GameSelectAdapter gameSelectAdapter;
    private OnProjectSelectListener onProjectSelectListener;
    /**
     * Created fresh in setControlBasis, and stays empty if flag matches neither mode.
     */
    private List<GameSelectBean> list;
    private String projectName_game;//赛事项目
    private String projectName_player;//选手项目
    /**
     * Also used as the preferences key, and must be set before setControlBasis reads it.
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
        view = inflater.inflate(R.layout.game_select_fm, container, false);
        view.setClickable(true);
    }

    @Override
    protected void setControlBasis() {
        // Both arrays are loaded whatever the mode, but only the one matching flag is used.
        String[] projects = getResources().getStringArray(R.array.project_select);
        String[] projectTypes = getResources().getStringArray(R.array.project_type);
        list = new ArrayList<>();
        if (TextUtils.equals(flag, "project_game")) {
            // An empty saved value falls back to the default label. A row is marked only when its
            // title equals that name exactly, so a saved name missing from the array leaves no row
            // marked.
            projectName_game = TextUtils.isEmpty(SPUtils.getString(getContext(), "project_game")) ? getResources().getString(R.string.all_project) : SPUtils.getString(getContext(), "project_game");
            for (int i = 0; i < projects.length; i++) {
                GameSelectBean gameSelectBean = new GameSelectBean();
                gameSelectBean.setTitle(projects[i]);
                if (TextUtils.equals(projectName_game, projects[i])) {
                    gameSelectBean.setSelected(true);
                } else {
                    gameSelectBean.setSelected(false);
                }
                list.add(gameSelectBean);
            }
        } else if (TextUtils.equals(flag, "project_player")) {
            projectName_player = TextUtils.isEmpty(SPUtils.getString(getContext(), "project_player")) ? getResources().getString(R.string.men_single) : SPUtils.getString(getContext(), "project_player");
            for (int i = 0; i < projectTypes.length; i++) {
                GameSelectBean gameSelectBean = new GameSelectBean();
                gameSelectBean.setTitle(projectTypes[i]);
                if (TextUtils.equals(projectName_player, projectTypes[i])) {
                    gameSelectBean.setSelected(true);
                } else {
                    gameSelectBean.setSelected(false);
                }
                list.add(gameSelectBean);
            }
        }
        gameSelectAdapter = new GameSelectAdapter(getContext(), R.layout.game_select_item);
        rv_select_list.setAdapter(gameSelectAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_select_list.setLayoutManager(linearLayoutManager);
        gameSelectAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TabUI.getTabUI().changeButtonColor(true);
    }

    @Override
    protected void prepareData() {
        // Depends on the list from setControlBasis, so it must run after it.
        gameSelectAdapter.setData(list);
        gameSelectAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.rl_bg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bg:
                // Tapping outside the list reports the stored name for the current mode without
                // saving anything. Other flag values report nothing.
                if (TextUtils.equals(flag, "project_game")) {
                    onProjectSelectListener.closeProjectListener(v, flag, projectName_game);
                } else if (TextUtils.equals(flag, "project_player")) {
                    onProjectSelectListener.closeProjectListener(v, flag, projectName_player);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // If the row was unselected, every row is cleared and this one is marked. An already
        // selected row is only unmarked. Either way its title is saved, so tapping the marked row
        // leaves no row marked yet keeps its title as the saved choice.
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
        if (TextUtils.equals(flag, "project_game")) {
            projectName_game = list.get(position).getTitle();
            // Saved under the key that setControlBasis reads, so the same row is marked the next
            // time the list is built.
            SPUtils.put(getContext(), "project_game", projectName_game);
            gameSelectAdapter.notifyDataSetChanged();
            onProjectSelectListener.closeProjectListener(view, flag, projectName_game);
        } else if (TextUtils.equals(flag, "project_player")) {
            projectName_player = list.get(position).getTitle();
            SPUtils.put(getContext(), "project_player", projectName_player);
            gameSelectAdapter.notifyDataSetChanged();
            onProjectSelectListener.closeProjectListener(view, flag, projectName_player);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    public interface OnProjectSelectListener {
        /**
         * projectName is the tapped or current title, and flag tells the receiver which mode sent
         * it.
         */
        void closeProjectListener(View v, String flag, String projectName);
    }

    public OnProjectSelectListener getOnProjectSelectListener() {
        return onProjectSelectListener;
    }

    public void setOnProjectSelectListener(OnProjectSelectListener onProjectSelectListener) {
        this.onProjectSelectListener = onProjectSelectListener;
    }

}
