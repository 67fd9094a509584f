/*
 * Search activity shared by several screens; the type extra decides which fragment shows results
 * in fl_search_content. setControlBasis reads the extras, wires the keyboard search action and
 * shows SearchRecordFragment. A search starts from the keyboard through searchRecord or from
 * outside through seachStart, and both call startFragment. On the first search, startFragment
 * swaps in the type's fragment and makes the cancel button visible. Later searches update that
 * same fragment for as long as cancel stays visible. Cancel pops the back stack and hides the
 * buttons again. For the home type, results come back through the HomeSearchP callbacks into
 * SearchResultFragment.
 */
package com.elsanix.tennisworld.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.home.SearchRecordBean;
import com.elsanix.tennisworld.beans.home.SearchResultBean;
import com.elsanix.tennisworld.fragment.activity.ActivityListFragment;
import com.elsanix.tennisworld.fragment.find.CoachLevelFragment;
import com.elsanix.tennisworld.fragment.find.OrganizationTypeFragment;
import com.elsanix.tennisworld.fragment.find.RefereeLevelFragment;
import com.elsanix.tennisworld.fragment.find.StarTypeFragment;
import com.elsanix.tennisworld.fragment.find.TeenagerProjectFragment;
import com.elsanix.tennisworld.fragment.game.GameListFragment;
import com.elsanix.tennisworld.fragment.game.PlayerListFragment;
import com.elsanix.tennisworld.fragment.home.SearchRecordFragment;
import com.elsanix.tennisworld.fragment.home.SearchResultFragment;
import com.elsanix.tennisworld.fragment.match.MatchInlandFragment;
import com.elsanix.tennisworld.fragment.mine.AllOrdersFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.InputMethodUtils;
import com.elsanix.tennisworld.utils.MaxTextLengthFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：首页搜索
 */
@ContentView(R.layout.home_search_ui)
public class HomeSearchUI extends BaseUI implements HomeSearchP.HomeSearchListener {
    /**
     * Views bound from home_search_ui by the xUtils ViewInject annotations.
     */
    @ViewInject(R.id.iv_search_back)
    ImageView iv_search_back;
    @ViewInject(R.id.et_home_search)
    EditText et_home_search;
    @ViewInject(R.id.iv_clear)
    ImageView iv_clear;
    @ViewInject(R.id.tv_search_cancel)
    TextView tv_search_cancel;

    private HomeSearchP homeSearchP;
    /**
     * Receives every non-empty keyboard search term from searchRecord. It is assigned only through
     * the setter, so it must be set before the user searches from the keyboard.
     */
    private OnSearchChangedListener onSearchChangedListener;

    /**
     * The last searched term, already trimmed when it comes from the keyboard.
     */
    private String searchContent;
    /**
     * Used only for the initial record fragment; startFragment creates its own transaction for
     * each search.
     */
    private FragmentTransaction transaction;
    private SearchRecordFragment searchRecordFragment;
    private SearchResultFragment searchResultFragment;
    /**
     * Intent extra key for the search type. It is private, so callers go through start or
     * startPlayer.
     */
    private static String TYPE = "type";
    //分类搜索标示
    public static String HOME = "home";//首页
    public static String STAR = "star";//球星
    public static String TEENAGER = "teenager";//青少年
    public static String COACH = "coach";//教练
    public static String ORGANIZATION = "organization";//机构
    public static String REFEREE = "referee";//裁判
    public static String MATCH = "match";//赛事
    public static String ACTIVITY = "activity";//活动
    public static String ORDER = "order";//订单
    public static String GAME_LIST = "game_list";//赛事列表
    public static String PLAYER_LIST = "player_list";//选手列表
    private StarTypeFragment starTypeFragment;
    private TeenagerProjectFragment teenagerProjectFragment;
    private CoachLevelFragment coachLevelFragment;
    private OrganizationTypeFragment organizationTypeFragment;
    private RefereeLevelFragment refereeLevelFragment;
    private MatchInlandFragment matchInlandFragment;

    private ActivityListFragment activityListFragment;
    private AllOrdersFragment mOrdersFragment;

    /**
     * Read from the intent. It is null when the activity was started without the extra, and then
     * no startFragment branch matches.
     */
    private String type;
    private GameListFragment gameListFragment;
    /**
     * projectPlayer and orderByPlayer are used only by the player_list branch, where they become
     * the fragment's type and level.
     */
    private String projectPlayer;
    private String orderByPlayer;
    private PlayerListFragment playerListFragment;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void prepareData() {
        // The activity serves as both the listener and the BaseUI for the presenter.
        homeSearchP = new HomeSearchP(this, this);
    }

    @Override
    protected void setControlBasis() {
        type = getIntent().getStringExtra(TYPE);
        projectPlayer = getIntent().getStringExtra("projectPlayer");
        orderByPlayer = getIntent().getStringExtra("orderByPlayer");
        et_home_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, so every other editor action keeps its
                // default handling.
                boolean isFhasActionId = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索
                    InputMethodUtils.hideInputMethod(v);
                    searchRecord();
                    isFhasActionId = true;
                }
                return isFhasActionId;
            }
        });
        // MaxTextLengthFilter is built with a limit of 20 and the et_length_tip message.
        et_home_search.setFilters(new InputFilter[]{new MaxTextLengthFilter(20, getResources().getString(R.string.et_length_tip))});
        FragmentManager fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        //初始化搜索记录页面
        searchRecordFragment = new SearchRecordFragment();
        // The record fragment goes onto the back stack under the tag "tag", like every result
        // fragment after it.
        transaction.addToBackStack("tag").replace(R.id.fl_search_content, searchRecordFragment).commit();
        // Hiding the clear and cancel buttons marks the "no results shown" state that
        // startFragment checks through tv_search_cancel.
        isSearchResultUI(false);
    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.rl_search_back, R.id.tv_search_cancel, R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search_back:
                finish();
                break;
            case R.id.tv_search_cancel:
                // Popping returns to the record fragment. Hiding the buttons means the next search
                // builds a fresh result fragment instead of updating the popped one.
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.popBackStack();
                isSearchResultUI(false);
                et_home_search.getText().clear();
                break;
            case R.id.iv_clear:
                // Only clears the text; result mode stays on, so the next search updates the
                // current fragment.
                et_home_search.getText().clear();
                break;
        }
    }

    /**
     * 启动页
     *
     * @param context
     * @param type
     */
    public static void start(Context context, String type) {
        Intent starter = new Intent(context, HomeSearchUI.class);
        starter.putExtra(TYPE, type);
        context.startActivity(starter);
    }

    /**
     * Variant for the player_list type that also carries the project and ordering extras.
     */
    public static void startPlayer(Context context, String type, String projectPlayer, String orderByPlayer) {
        Intent starter = new Intent(context, HomeSearchUI.class);
        starter.putExtra(TYPE, type);
        starter.putExtra("projectPlayer", projectPlayer);
        starter.putExtra("orderByPlayer", orderByPlayer);
        context.startActivity(starter);
    }

    /**
     * 搜索成功
     */
    @Override
    public void homeSearchSuccess(List<SearchResultBean.DataBean.DatasBean> datas) {
        // searchResultFragment is always set before this runs, because the home branch of
        // startFragment creates it before sending the request.
        searchResultFragment.setSearchResultList(datas);
        searchResultFragment.refreshAdapter();
    }

    /**
     * 搜索失败
     */
    @Override
    public void homeSearchFail() {
        // On failure an empty list replaces the shown results, so results from an earlier search
        // do not linger.
        List<SearchResultBean.DataBean.DatasBean> list = new ArrayList<SearchResultBean.DataBean.DatasBean>();
        searchResultFragment.setSearchResultList(list);
        searchResultFragment.refreshAdapter();
    }

    /**
     * 点击搜索
     */
    public void searchRecord() {
        // The text is trimmed first. For example, "  ace " becomes "ace", while whitespace-only
        // input becomes empty and only shows the search_home hint, with no search and no record.
        searchContent = et_home_search.getText().toString().trim();
        if (!TextUtils.isEmpty(searchContent)) {
            // The search starts before the term is passed to the record listener.
            startFragment(type, searchContent);
            SearchRecordBean recordBean = new SearchRecordBean();
            recordBean.setRecord(searchContent);
            onSearchChangedListener.addSearchRecord(recordBean);
        } else {
            makeText(getResources().getString(R.string.search_home));
        }
    }

    /**
     * Used for searches started from outside the text box. The text is shown in the box, but it is
     * not trimmed, not checked for emptiness and not recorded.
     */
    public void seachStart(String searchContent) {
        this.searchContent = searchContent;
        et_home_search.setText(this.searchContent);
        startFragment(type, this.searchContent);
    }

    /**
     * 控制搜索结果页的显示
     *
     * @param isSearchUI true 代表显示搜索结果页 false 代表显示搜索记录页
     */
    public void isSearchResultUI(boolean isSearchUI) {
        // INVISIBLE is used rather than GONE. startFragment tests for INVISIBLE exactly, so with
        // GONE every search would take the update branch even when no fragment exists yet.
        if (isSearchUI) {
            iv_clear.setVisibility(View.VISIBLE);
            tv_search_cancel.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.INVISIBLE);
            tv_search_cancel.setVisibility(View.INVISIBLE);
        }
    }

    public void startFragment(String type, String searchContent) {
        // A FragmentTransaction can be committed only once, so each call begins a new one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (TextUtils.equals(type, HOME)) {
            // Cancel being invisible means no result fragment is shown yet, so one is created;
            // otherwise the existing one is updated.
            if (tv_search_cancel.getVisibility() == View.INVISIBLE) {
                searchResultFragment = new SearchResultFragment();
                transaction.addToBackStack("tag").replace(R.id.fl_search_content, searchResultFragment).commit();
                isSearchResultUI(true);
            }
            // For the home type the request is sent on every search, and the result arrives later
            // through homeSearchSuccess or homeSearchFail.
            homeSearchP.homeSearch(searchContent);
        } else if (TextUtils.equals(type, STAR)) {
            if (tv_search_cancel.getVisibility() == View.INVISIBLE) {
                starTypeFragment = new StarTypeFragment();
                starTypeFragment.setKey(searchContent);
                transaction.addToBackStack("tag").replace(R.id.fl_search_content, starTypeFragment).commit();
                // The visibility hint is set on the fragment instance right after commit, which is
                // asynchronous.
                starTypeFragment.setUserVisibleHint(true);
                isSearchResultUI(true);
            } else {
                starTypeFragment.searchUpdate(searchContent);
            }
        } else if (TextUtils.equals(type, TEENAGER)) {
            if (tv_search_cancel.getVisibility() == View.INVISIBLE) {
                teenagerProjectFragment = new TeenagerProjectFragment();
                teenagerProjectFragment.setKey(searchContent);
                transaction.addToBackStack("tag").replace(R.id.fl_search_content, teenagerProjectFragment).commit();
                teenagerProjectFragment.setUserVisibleHint(true);
                isSearchResultUI(true);
            } else {
                teenagerProjectFragment.searchUpdate(searchContent);
            }
        } else if (TextUtils.equals(type, COACH)) {
            if (tv_search_cancel.getVisibility() == View.INVISIBLE) {
                coachLevelFragment = new CoachLevelFragment();
                coachLevelFragment.setName(searchContent);
                transaction.addToBackStack("tag").replace(R.id.fl_search_content, coachLevelFragment).commit();
                coachLevelFragment.setUserVisibleHint(true);
                isSearchResultUI(true);
            } else {
                coachLevelFragment.searchUpdate(searchContent);
            }
        } else if (TextUtils.equals(type, ORGANIZATION)) {
            if (tv_search_cancel.getVisibility() == View.INVISIBLE) {
                organizationTypeFragment = new OrganizationTypeFragment();
                organizationTypeFragment.setName(searchContent);
                transaction.addToBackStack("tag").replace(R.id.fl_search_content, organizationTypeFragment).commit();
                organizationTypeFragment.setUserVisibleHint(true);
                isSearchResultUI(true);
            } else {
                organizationTypeFragment.searchUpdate(searchContent);
            }
        } else if (TextUtils.equals(type, REFEREE)) {
            if (tv_search_cancel.getVisibility() == View.INVISIBLE) {
                refereeLevelFragment = new RefereeLevelFragment();
                refereeLevelFragment.setName(searchContent);
                transaction.addToBackStack("tag").replace(R.id.fl_search_content, refereeLevelFragment).commit();
                refereeLevelFragment.setUserVisibleHint(true);
                isSearchResultUI(true);
            } else {
                refereeLevelFragment.searchUpdate(searchContent);
            }
        } else if (TextUtils.equals(type, MATCH)) {
            if (tv_search_cancel.getVisibility() == View.INVISIBLE) {
                matchInlandFragment = new MatchInlandFragment();
                matchInlandFragment.setName(searchContent);
                transaction.addToBackStack("tag").replace(R.id.fl_search_content, matchInlandFragment).commit();
                matchInlandFragment.setUserVisibleHint(true);
                isSearchResultUI(true);
            } else {
                matchInlandFragment.searchUpdate(searchContent);
            }
        } else if (TextUtils.equals(type, ACTIVITY)) {
            if (tv_search_cancel.getVisibility() == View.INVISIBLE) {
                activityListFragment = new ActivityListFragment();
                activityListFragment.setContent(searchContent);
                transaction.addToBackStack("tag").replace(R.id.fl_search_content, activityListFragment).commit();
                isSearchResultUI(true);
            } else {
                // The activity list updates through updateActivityList rather than searchUpdate.
                activityListFragment.updateActivityList(searchContent);
            }
        } else if (TextUtils.equals(type, ORDER)) {
            if (tv_search_cancel.getVisibility() == View.INVISIBLE) {
                mOrdersFragment = new AllOrdersFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", searchContent);
                // Orders receive the keyword and the fixed type "6" as arguments, not through
                // setters; later searches go through searchCode.
                bundle.putString("type", "6");
                mOrdersFragment.setArguments(bundle);
                transaction.addToBackStack("tag").replace(R.id.fl_search_content, mOrdersFragment).commit();
                mOrdersFragment.setUserVisibleHint(true);
                isSearchResultUI(true);
            } else {
                mOrdersFragment.searchCode(searchContent);
            }
        } else if (TextUtils.equals(type, GAME_LIST)) {
            if (tv_search_cancel.getVisibility() == View.INVISIBLE) {
                //赛事列表
                gameListFragment = new GameListFragment();
                gameListFragment.setSearchKey(searchContent);
                transaction.addToBackStack("tag").replace(R.id.fl_search_content, gameListFragment).commit();
                gameListFragment.setUserVisibleHint(true);
                isSearchResultUI(true);
            } else {
                // The game list stores the new key first, then reloads through the no-argument
                // searchUpdate.
                gameListFragment.setSearchKey(searchContent);
                gameListFragment.searchUpdate();
            }
        } else if (TextUtils.equals(type, PLAYER_LIST)) {
            if (tv_search_cancel.getVisibility() == View.INVISIBLE) {
                //选手列表
                playerListFragment = new PlayerListFragment();
                playerListFragment.setSearchKey(searchContent);
                playerListFragment.setType(projectPlayer);
                playerListFragment.setLevel(orderByPlayer);
                transaction.addToBackStack("tag").replace(R.id.fl_search_content, playerListFragment).commit();
                playerListFragment.setUserVisibleHint(true);
                isSearchResultUI(true);
            } else {
                // The type and level from the intent are reapplied along with the key before each
                // refresh.
                playerListFragment.setSearchKey(searchContent);
                playerListFragment.setType(projectPlayer);
                playerListFragment.setLevel(orderByPlayer);
                playerListFragment.searchUpdate();
            }
        }
    }

    public OnSearchChangedListener getOnSearchChangedListener() {
        return onSearchChangedListener;
    }

    /**
     * Must be called before a keyboard search, because searchRecord calls the listener directly.
     */
    public void setOnSearchChangedListener(OnSearchChangedListener onSearchChangedListener) {
        this.onSearchChangedListener = onSearchChangedListener;
    }

    /**
     * Notified of each non-empty term searched from the keyboard, wrapped in a SearchRecordBean.
     */
    public interface OnSearchChangedListener {

        void addSearchRecord(SearchRecordBean record);
    }
}
