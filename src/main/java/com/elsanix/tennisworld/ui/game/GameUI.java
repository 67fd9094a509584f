/*
 * Hosts a two-page tab screen, with a game list on page 0 and a player list on page 1, under a
 * filter bar for area, project and level. Area is picked in LocationChooseUI, and the result comes
 * back through onActivityResult. Project and level are picked in AllProjectFragment and
 * AllLevelFragment overlays placed in fl_contener, which report back through closeProjectListener
 * and closeLevelListener. Each filter has one flag constant per page (for example PROJECT_GAME and
 * PROJECT_PLAYER), and that flag tells the shared overlays and callbacks which list to update.
 * currentTag records the overlay last shown so that closeCurrentFm can hide it on a page change,
 * on resume or when TabUI asks.
 */
package com.elsanix.tennisworld.ui.game;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.fragment.game.AllAreaFragment;
import com.elsanix.tennisworld.fragment.game.AllLevelFragment;
import com.elsanix.tennisworld.fragment.game.AllProjectFragment;
import com.elsanix.tennisworld.fragment.game.GameListFragment;
import com.elsanix.tennisworld.fragment.game.PlayerListFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.ui.home.HomeSearchUI;
import com.elsanix.tennisworld.utils.SPUtils;

import java.util.ArrayList;

/**
 * Implements both selector callbacks and TabUI's close request, so every route into an overlay
 * ends in showProjectFragment, showLevelFragment or closeCurrentFm.
 */
@ContentView(R.layout.game_ui)
public class GameUI extends BaseUI implements AllProjectFragment.OnProjectSelectListener,AllLevelFragment.OnLevelSelectListener,TabUI.OnCloseFmListener
{

	@ViewInject(R.id.tab_game)
	SlidingTabLayout tab_game;
	@ViewInject(R.id.vp_game)
	ViewPager vp_game;

	// 地区选择
	@ViewInject(R.id.tv_area)
	TextView tv_area;
	@ViewInject(R.id.iv_area)
	ImageView iv_area;
	// 项目选择
	@ViewInject(R.id.tv_project)
	TextView tv_project;
	@ViewInject(R.id.iv_project)
	ImageView iv_project;
	// 级别选择
	@ViewInject(R.id.tv_level)
	TextView tv_level;
	@ViewInject(R.id.iv_level)
	ImageView iv_level;

	/**
	 * The selector overlays are created lazily on first show and then reused for both pages; the
	 * flag passed with each show decides which page they serve.
	 */
	private AllAreaFragment allAreaFragment;
	private AllProjectFragment allProjectFragment;
	private AllLevelFragment allLevelFragment;
	/**
	 * An area result is handled only when it comes back with this RequestCode together with
	 * ResultCode.
	 */
	public static final int RequestCode = 12;
	public static final int ResultCode = 23;

	/**
	 * The order must match the tab titles: index 0 is the game list and index 1 is the player
	 * list.
	 */
	private ArrayList<Fragment> listF = new ArrayList<>();

	private String[] strings;
	private GameListFragment gameListFragment;
	private PlayerListFragment playerListFragment;

	/**
	 * Each page has its own show flags, so toggling a selector on one page leaves the other page's
	 * state untouched.
	 */
	private boolean isShowArea_game = false;
	private boolean isShowProject_game = false;
	private boolean isShowLevel_game = false;
	private boolean isShowArea_player = false;
	private boolean isShowProject_player = false;
	private boolean isShowLevel_player = false;

	/**
	 * Static, so all GameUI instances share it. It holds "" or the flag constant last passed to a
	 * show call, which is why the == comparisons against the constants match.
	 */
	private static String currentTag = "";

	/**
	 * These hold the names shown in the labels; an empty value is replaced by a default string
	 * inside the show methods.
	 */
	private String areaName_game;
	private String projectName_game;
	private String levelName_game;
	private String areaName_player;
	private String projectName_player;
	private String levelName_player;
	private String headImg = "";
	/**
	 * Each key serves three roles: SPUtils key, "areaType" Intent extra, and overlay flag.
	 */
	public static final String AREA_GAME = "area_game";
	public static final String PROJECT_GAME = "project_game";
	public static final String LEVEL_GAME = "level_game";
	public static final String AREA_PLAYER = "area_player";
	public static final String PROJECT_PLAYER = "project_player";
	public static final String LEVEL_PLAYER = "level_player";

	@Override
	protected void back() {
		exit();
	}

	@Override
	protected void setControlBasis() {
		setTitle(getResources().getString(R.string.game));
		backGone();
		rightVisible(R.mipmap.search);

		// Stored area values are cleared each time setup runs, so the labels start from their
		// defaults rather than from an earlier choice.
		SPUtils.put(getActivity(), AREA_GAME, "");
		SPUtils.put(getActivity(), PROJECT_GAME, "");
		SPUtils.put(getActivity(), LEVEL_GAME, "");
		SPUtils.put(getActivity(), AREA_PLAYER, "");
		SPUtils.put(getActivity(), PROJECT_PLAYER, "");
		SPUtils.put(getActivity(), LEVEL_PLAYER, "");

		// The player list starts already filtered by these defaults, and the same values are later
		// passed to the player search.
		projectName_player = getResources().getString(R.string.men_single);
		levelName_player = getResources().getString(R.string.jifen);

		tv_area.setText(getResources().getString(R.string.all_area));
		tv_project.setText(getResources().getString(R.string.all_project));
		tv_level.setText(getResources().getString(R.string.no_level));

		strings = getResources().getStringArray(R.array.game_list);
		gameListFragment = new GameListFragment();
		listF.add(gameListFragment);
		playerListFragment = new PlayerListFragment();
		playerListFragment.setType(projectName_player);
		playerListFragment.setLevel(levelName_player);
		listF.add(playerListFragment);
		// Tab titles from the game_list array pair with listF by index.
		tab_game.setViewPager(vp_game, strings, this, listF);
		vp_game.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Any open overlay belongs to the page being left, so it is hidden before the
				// filter bar is relabelled.
				closeCurrentFm();
				if (position == 0){
					// An empty stored value falls back to the page default. For example, an empty
					// AREA_GAME shows all_area, while a stored city shows that city.
					tv_area.setText(TextUtils.isEmpty(SPUtils.getString(getActivity(),AREA_GAME))?getResources().getString(R.string.all_area):SPUtils.getString(getActivity(),AREA_GAME));
					tv_project.setText(TextUtils.isEmpty(SPUtils.getString(getActivity(),PROJECT_GAME))?getResources().getString(R.string.all_project):SPUtils.getString(getActivity(),PROJECT_GAME));
					tv_level.setText(TextUtils.isEmpty(SPUtils.getString(getActivity(),LEVEL_GAME))?getResources().getString(R.string.no_level):SPUtils.getString(getActivity(),LEVEL_GAME));
				}else if (position ==1){
					tv_area.setText(TextUtils.isEmpty(SPUtils.getString(getActivity(),AREA_PLAYER))?getResources().getString(R.string.all_area):SPUtils.getString(getActivity(),AREA_PLAYER));
					// The player page uses its own defaults, men_single and jifen, which match the
					// values the player fragment was given at setup.
					tv_project.setText(TextUtils.isEmpty(SPUtils.getString(getActivity(),PROJECT_PLAYER))?getResources().getString(R.string.men_single):SPUtils.getString(getActivity(),PROJECT_PLAYER));
					tv_level.setText(TextUtils.isEmpty(SPUtils.getString(getActivity(),LEVEL_PLAYER))?getResources().getString(R.string.jifen):SPUtils.getString(getActivity(),LEVEL_PLAYER));
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides any overlay that is still open when the screen returns, for example from
		// LocationChooseUI or the search screen.
		closeCurrentFm();
	}

	@Override
	protected void prepareData() {

	}

	@Override
	public void onLoadOver() {

	}

	@OnClick({R.id.ll_select_area,R.id.ll_select_project,R.id.ll_select_level,R.id.iv_right})
	public void onClick(View v) {
		// The listener is registered on every click, so TabUI's close request always reaches
		// closeFmListener.
		TabUI.getTabUI().setOnCloseFmListener(this);
		switch (v.getId()) {
		case R.id.iv_right:
			// Search opens in game mode, or in player mode carrying the player page's current
			// project and level names.
			if (tab_game.getCurrentTab()==0){
				HomeSearchUI.start(GameUI.this, HomeSearchUI.GAME_LIST);
			}else {
				HomeSearchUI.startPlayer(GameUI.this,HomeSearchUI.PLAYER_LIST,projectName_player,levelName_player);
			}
			break;
		case R.id.ll_select_area:
			// Area selection happens in another activity, so any overlay is hidden first.
			closeCurrentFm();
			if (tab_game.getCurrentTab() == 0){
				Intent intent = new Intent();
				// The areaType extra tells LocationChooseUI which key to return, and
				// onActivityResult routes the result by it.
				intent.putExtra("areaType",AREA_GAME);
				intent.setClass(GameUI.this,LocationChooseUI.class);
				startActivityForResult(intent,RequestCode);
			}else {
				Intent intent = new Intent();
				intent.putExtra("areaType",AREA_PLAYER);
				intent.setClass(GameUI.this,LocationChooseUI.class);
				startActivityForResult(intent,RequestCode);
			}

			break;
		case R.id.ll_select_project:
			if (tab_game.getCurrentTab() == 0){
				// Both overlays share fl_contener. If the level overlay was the last one shown, it
				// is removed first so that only one overlay is visible.
				if (currentTag == LEVEL_GAME) {
					isShowLevel_game = false;
					showLevelFragment(isShowLevel_game,LEVEL_GAME);
				}
				// The flag is toggled, so a second click on the same bar hides the overlay.
				isShowProject_game = isShowProject_game?false:true;
				showProjectFragment(isShowProject_game,PROJECT_GAME);
			}else {
				if (currentTag == LEVEL_PLAYER) {
					isShowLevel_player = false;
					showLevelFragment(isShowLevel_player,LEVEL_PLAYER);
				}
				isShowProject_player = isShowProject_player?false:true;
				showProjectFragment(isShowProject_player,PROJECT_PLAYER);
			}
			break;
		case R.id.ll_select_level:
			if (tab_game.getCurrentTab() == 0){
				if (currentTag == PROJECT_GAME){
					isShowProject_game = false;
					showProjectFragment(isShowProject_game,PROJECT_GAME);
				}
				isShowLevel_game = isShowLevel_game?false:true;
				showLevelFragment(isShowLevel_game,LEVEL_GAME);
			}else {
				if (currentTag == PROJECT_PLAYER){
					isShowProject_player = false;
					showProjectFragment(isShowProject_player,PROJECT_PLAYER);
				}
				isShowLevel_player = isShowLevel_player?false:true;
				showLevelFragment(isShowLevel_player,LEVEL_PLAYER);
			}
			break;
		}
	}

	/**
	 * Hides whichever overlay currentTag names; when the tag is "" no branch matches and nothing
	 * happens. currentTag is not cleared here, so a later call repeats the hide for the same flag.
	 */
	public void closeCurrentFm() {
		if (currentTag == PROJECT_GAME){
			isShowProject_game = false;
			showProjectFragment(isShowProject_game,PROJECT_GAME);
		}else if (currentTag == PROJECT_PLAYER){
			isShowProject_player = false;
			showProjectFragment(isShowProject_player,PROJECT_PLAYER);
		}else if (currentTag == LEVEL_GAME){
			isShowLevel_game = false;
			showLevelFragment(isShowLevel_game,LEVEL_GAME);
		}else if (currentTag == LEVEL_PLAYER){
			isShowLevel_player = false;
			showLevelFragment(isShowLevel_player,LEVEL_PLAYER);
		}
	}

	/**
	 * 项目选择器
	 * @param isShow
	 */
	private void showProjectFragment(boolean isShow,String flag) {
		// The overlay and its listener are set up once and reused for every show and hide.
		if (allProjectFragment == null){
			allProjectFragment = new AllProjectFragment();
			allProjectFragment.setOnProjectSelectListener(this);
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (isShow){
			//避免点击两次添加Fragment
			if (!allProjectFragment.isAdded()) {
				ft.add(R.id.fl_contener,allProjectFragment).commitAllowingStateLoss();
			}
			// currentTag changes only on the show path, so after a hide it still names the overlay
			// just closed.
			currentTag = flag;
			allProjectFragment.setFlag(flag);
			iv_project.setImageResource(R.mipmap.up_arrow_red);
			tv_project.setTextColor(getResources().getColor(R.color.red));
		}else {
			// The hide path removes the fragment, restores the gray label and arrow, and tells
			// TabUI to reset its button colour.
			ft.remove(allProjectFragment).commitAllowingStateLoss();
			tv_project.setTextColor(getResources().getColor(R.color.gray_3));
			iv_project.setImageResource(R.mipmap.down_arrow_gray);
			TabUI.getTabUI().changeButtonColor(false);
		}
		// The label always shows the name for the given flag. An empty name is replaced with the
		// page default and stored, so the field is non-empty after this runs.
		if (TextUtils.equals(flag,PROJECT_GAME)){
			if (TextUtils.isEmpty(projectName_game)){
				projectName_game = getResources().getString(R.string.all_project);
			}
			tv_project.setText(projectName_game);
		}else if (TextUtils.equals(flag,PROJECT_PLAYER)){
			if (TextUtils.isEmpty(projectName_player)){
				projectName_player = getResources().getString(R.string.men_single);
			}
			tv_project.setText(projectName_player);
		}

	}

	@Override
	public void closeProjectListener(View v,String flag, String title) {
		if (TextUtils.equals(flag,PROJECT_GAME)){
			projectName_game = title;
			isShowProject_game = false;
			showProjectFragment(isShowProject_game,flag);
			gameListFragment.setType(projectName_game);
			gameListFragment.searchUpdate();
		}else if (TextUtils.equals(flag,PROJECT_PLAYER)){
			projectName_player = title;
			isShowProject_player = false;
			showProjectFragment(isShowProject_player,flag);
			playerListFragment.setType(projectName_player);
			playerListFragment.searchUpdate();
		}
	}

	/**
	 * 级别选择器
	 * @param isShow
	 */
	private void showLevelFragment(boolean isShow,String flag) {
		// The overlay and its listener are set up once and reused for every show and hide.
		if (allLevelFragment == null){
			allLevelFragment = new AllLevelFragment();
			allLevelFragment.setOnLevelSelectListener(this);
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (isShow){
			if (!allLevelFragment.isAdded()){
				ft.add(R.id.fl_contener,allLevelFragment).commitAllowingStateLoss();
			}
			currentTag = flag;
			allLevelFragment.setFlag(flag);
			iv_level.setImageResource(R.mipmap.up_arrow_red);
			tv_level.setTextColor(getResources().getColor(R.color.red));
		}else {
			ft.remove(allLevelFragment).commitAllowingStateLoss();
			tv_level.setTextColor(getResources().getColor(R.color.gray_3));
			iv_level.setImageResource(R.mipmap.down_arrow_gray);
			TabUI.getTabUI().changeButtonColor(false);
		}
		// Same rule as the project label: an empty name becomes the page default and is stored
		// before it is displayed.
		if (TextUtils.equals(flag,LEVEL_GAME)){
			if (TextUtils.isEmpty(levelName_game)){
				levelName_game = getResources().getString(R.string.no_level);
			}
			tv_level.setText(levelName_game);
		}else if (TextUtils.equals(flag,LEVEL_PLAYER)){
			if (TextUtils.isEmpty(levelName_player)){
				levelName_player = getResources().getString(R.string.level);
			}
			tv_level.setText(levelName_player);
		}

	}

	@Override
	public void closeLevelListener(View v,String flag, String title,String id) {
		if (TextUtils.equals(flag,LEVEL_GAME)){
			levelName_game = title;
			isShowLevel_game = false;
			showLevelFragment(isShowLevel_game,flag);
			gameListFragment.setGrade(id);
			gameListFragment.searchUpdate();
		}else if (TextUtils.equals(flag,LEVEL_PLAYER)){
			levelName_player = title;
			isShowLevel_player = false;
			showLevelFragment(isShowLevel_player,flag);
			playerListFragment.setLevel(levelName_player);
			playerListFragment.searchUpdate();
		}

	}

	@Override
	public void closeFmListener() {
		closeCurrentFm();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a LocationChooseUI return with ResultCode is handled, and in that case data is read
		// without a null check.
		if (requestCode == RequestCode && resultCode == ResultCode){
			String areaType = data.getStringExtra("areaType");
			String city = data.getStringExtra("city");
			if (TextUtils.equals(areaType,AREA_GAME)){
				tv_area.setText(city);
				gameListFragment.setCity(city);
				gameListFragment.searchUpdate();
				// The city is stored so that switching pages can restore this label.
				SPUtils.put(this,AREA_GAME,city);
			}else if (TextUtils.equals(areaType,AREA_PLAYER)){
				tv_area.setText(city);
				// This literal is the name of the head entry that LocationChooseP inserts. The
				// player list gets an empty city filter for it, while the game list above receives
				// the name unchanged.
				if (TextUtils.equals(city,"全部地区")){
					playerListFragment.setCity("");
				}else {
					playerListFragment.setCity(city);
				}
				playerListFragment.searchUpdate();
				SPUtils.put(this,AREA_PLAYER,city);
			}
		}
	}
}
