/*
 * Activity that shows a game's tables as tabs over a pager, with pages that depend on the game
 * system passed in the Intent. start stores the system and tournament id under the keys
 * setControlBasis reads. setControlBasis then clears a saved value, configures both fragments, and
 * picks which of them become pages and which tab style applies.
 */
package com.elsanix.tennisworld.ui.game;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.fragment.game.KnockoutGameFragment;
import com.elsanix.tennisworld.fragment.game.RoundGameFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.SPUtils;
import com.elsanix.tennisworld.views.NoScrollViewPager;

import java.util.ArrayList;

@ContentView(R.layout.game_table_ui)
public class GameTableUI extends BaseUI {
	/**
	 * Game system values compared against the game_system extra.
	 */
	public static final String GAME_Single_Round = "1";
	public static final String GAME_Group = "2";
	public static final String GAME_Out = "3";

	@ViewInject(R.id.tab_game)
	SlidingTabLayout tab_game;
	@ViewInject(R.id.vp_game)
	NoScrollViewPager vp_game;

	/**
	 * Tab titles; set only when game_system matches one of the three constants.
	 */
	private String[] strings;
	private ArrayList<Fragment> listF = new ArrayList<>();

	@Override
	public void onLoadOver() {

	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle(getResources().getString(R.string.game_table));

		String game_system = getIntent().getStringExtra("game_system");
		String tournament_id = getIntent().getStringExtra("TournamentId");

		// Resets the stored abandon_checked value to an empty string each time this screen is set
		// up.
		SPUtils.put(getActivity(),"abandon_checked","");

		// Both fragments are built and given the system and id, even when only one of them is
		// used.
		RoundGameFragment roundGameFragment = new RoundGameFragment();
		roundGameFragment.setGameSystem(game_system);
		roundGameFragment.setGameId(tournament_id);

		KnockoutGameFragment knockoutGameFragment = new KnockoutGameFragment();
		knockoutGameFragment.setGameSystem(game_system);
		knockoutGameFragment.setGameId(tournament_id);

		// For example, system "2" gives two pages, round then knockout, with a red indicator.
		// Systems "1" and "3" each give one page with no indicator and black selected text. Any
		// other value leaves strings null and listF empty.
		if (TextUtils.equals(game_system, GAME_Single_Round)) {
			tab_game.setIndicatorHeight(0f);
			tab_game.setTextSelectColor(getResources().getColor(R.color.black));
			strings = getResources().getStringArray(R.array.table_type_one);

			listF.add(roundGameFragment);

		} else if (TextUtils.equals(game_system, GAME_Group)) {
			tab_game.setIndicatorHeight(Utils.getUtils().getDimen(R.dimen.dm002));
			tab_game.setTextSelectColor(getResources().getColor(R.color.red));
			strings = getResources().getStringArray(R.array.table_type_two);

			listF.add(roundGameFragment);
			listF.add(knockoutGameFragment);

		} else if (TextUtils.equals(game_system, GAME_Out)) {
			tab_game.setIndicatorHeight(0f);
			tab_game.setTextSelectColor(getResources().getColor(R.color.black));
			strings = getResources().getStringArray(R.array.table_type_three);

			listF.add(knockoutGameFragment);

		}

		// Each title pairs with the fragment at the same index, so the array order must follow
		// listF.
		tab_game.setViewPager(vp_game, strings, this, listF);

		NoScrollViewPager.setNoScroll(true);
	}

	/**
	 * The extra keys here must match those read in setControlBasis.
	 */
	public static void start(Context context, String game_system, String tournament_id) {
		Intent starter = new Intent(context, GameTableUI.class);
		starter.putExtra("game_system", game_system);
		starter.putExtra("TournamentId", tournament_id);
		context.startActivity(starter);
	}

	@Override
	protected void prepareData() {

	}
}
