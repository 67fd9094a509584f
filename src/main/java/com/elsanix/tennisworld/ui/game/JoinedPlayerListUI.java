/*
 * Shows the players who joined one tournament, in two tabs. start packs the game type, tournament
 * id and sponsor id into Intent extras. setControlBasis reads them back and builds one
 * JoinedGamePlayerFragment per tab; all fragments get the same ids and the type "1" or "2". Tab
 * titles from joined_player_list pair with the fragments by index.
 */
package com.elsanix.tennisworld.ui.game;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.fragment.game.JoinedGamePlayerFragment;
import com.elsanix.tennisworld.ui.BaseUI;

import java.util.ArrayList;

@ContentView(R.layout.joined_game_list_ui)
public class JoinedPlayerListUI extends BaseUI {
	@ViewInject(R.id.tab_player)
	SlidingTabLayout tab_player;
	@ViewInject(R.id.vp_player_list)
	ViewPager vp_player_list;

	private ArrayList<Fragment> listF = new ArrayList<>();

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle(getResources().getString(R.string.game_joined_list));

		// These extra keys must match the ones written in start.
		String gameId = getIntent().getStringExtra("TournamentId");
		String gameType = getIntent().getStringExtra("game_type");
		String sponsorId = getIntent().getStringExtra("SponsorId");
		String[] strings = getResources().getStringArray(R.array.joined_player_list);
		// i takes the values 1 and 2, so exactly two fragments are built: the first tab gets type
		// "1" and the second gets type "2".
		for (int i = 1;i<3;i++){
			JoinedGamePlayerFragment joinedGamePlayerFragment = new JoinedGamePlayerFragment();
			joinedGamePlayerFragment.setType(""+i);
			joinedGamePlayerFragment.setGameId(gameId);
			joinedGamePlayerFragment.setGameType(gameType);
			joinedGamePlayerFragment.setSponsorId(sponsorId);
			listF.add(joinedGamePlayerFragment);
		}
		tab_player.setViewPager(vp_player_list,strings,this,listF);
	}

	@Override
	protected void prepareData() {

	}

	@Override
	public void onLoadOver() {

	}

	/**
	 * Callers pass the game type before the game id; each is stored under its own extra key.
	 */
	public static void start(Context context,String gameType,String gameId,String sponsorId)
	{
		Intent starter = new Intent(context, JoinedPlayerListUI.class);
		starter.putExtra("game_type",gameType);
		starter.putExtra("TournamentId",gameId);
		starter.putExtra("SponsorId",sponsorId);
		context.startActivity(starter);
	}
}
