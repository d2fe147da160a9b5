/*
 * Shows the stored high-score table. onCreate loads the scores file through read_file into
 * state.highScores_list, and display_HighScores writes rank, name and score into three separate
 * TextViews. The back key finishes this screen and opens the menu.
 */
package com.pelderen.game.Screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelderen.game.R;
import com.pelderen.game.fileHandling.File_handling_Methods;
import com.pelderen.game.global.state;

public class highScore_screen extends Activity implements View.OnClickListener {
	TextView tv_name, tv_score, tv_rank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Instantiate the layout XML file
		setContentView(R.layout.highscore_screen);

		tv_rank = (TextView) findViewById(R.id.tv_h_rank);
		tv_name = (TextView) findViewById(R.id.tv_h_name);
		tv_score = (TextView) findViewById(R.id.tv_h_score);

		File_handling_Methods.read_file(this);

		display_HighScores();

	}

	/**
	 * Each entry appends one line to all three views, so the columns stay aligned line by line.
	 * Rank is the 1-based list position, so the list's order is the displayed order, and every
	 * entry is also logged.
	 */
	void display_HighScores(){
		for(int i=0;i<state.highScores_list.size();i++){
			tv_rank.append((i+1)+"\n");
			tv_name.append(state.highScores_list.get(i).getName()+"\n");
			tv_score.append(" "+state.highScores_list.get(i).getScore()+"\n");
			Log.e("Modified"+i,state.highScores_list.get(i).toString());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(keyCode== KeyEvent.KEYCODE_BACK ){
			finish();
			Intent myIntent = new Intent(highScore_screen.this, menuscreen.class);
			startActivity(myIntent);
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		Intent myIntent = new Intent(highScore_screen.this, menuscreen.class);
		startActivity(myIntent);
		finish();

	}



}
