/*
 * Pauses a round: sets the shared pause flag, pauses the music if it is playing, and shows a
 * dialog whose resume button restarts the music, clears the flag and re-enables the caller's pause
 * button. Its quit button stops and releases the music and sound effects, opens the menu screen,
 * finishes the calling activity and resets the shared round state.
 */
package com.pelderen.game.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelderen.game.R;
import com.pelderen.game.Screens.menuscreen;
import com.pelderen.game.Screens.options;
import com.pelderen.game.SoundClass.SoundManager;
import com.pelderen.game.global.state;

public class Pause_and_Quit {

	/**
	 * One static dialog shared by both listeners; each call replaces it.
	 */
	static Dialog dialog;

	public static void Pause_or_Quit_dialog(final Activity ctx) {
		state.pause=true;
		if (options.playmusic && state.mp.isPlaying()) {
			state.mp.pause();
		}
		dialog = new Dialog(ctx, R.style.Theme_Dialog_Translucent);
		View v = LayoutInflater.from(ctx).inflate(R.layout.pause_menu, null);
		dialog.setContentView(v);
		// The back key or a touch outside would close the dialog without resuming, so only its
		// buttons close it.
		dialog.setCancelable(false);
		v.findViewById(R.id.btn_resume).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						if(options.playmusic){
							state.mp.start();
						}
						state.pause=false;
						ctx.findViewById(R.id.b_pause).setClickable(true);
						dialog.dismiss();
					}
				});
		v.findViewById(R.id.btn_quit_to_main).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						if(options.playmusic){
							state.mp.stop();
							state.mp.release();
						}
						if(options.soundEffect){
						SoundManager.cleanup();}
						 ctx.startActivity(new Intent(ctx.getApplicationContext() ,menuscreen.class));
						 dialog.dismiss();
						 ctx.finish();
						 
						 //RESET ALL VALUES 
						 state.choosen_alphabets.clear();
						 state.sorted_powerset.clear();
						 state.wordset.clear();
						 // Cancelling the shared timer keeps the game screen's countdown from
						 // later ending the round and opening the score screen.
						 state.timer.cancel();
						 state.user_words.clear();
						 state.score=0;
						 state.pause=false;
					}
				});

		dialog.show();
	}

}
