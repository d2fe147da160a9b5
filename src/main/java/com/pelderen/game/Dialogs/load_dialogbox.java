/*
 * Shows a non-cancelable loading dialog while an AsyncTask prepares a round off the UI thread: the
 * letters, their sorted subsets, the matching words and, when enabled, sound effects. On
 * completion the task posts updateUI, which dismisses the dialog, finishes the calling activity
 * and starts the game screen.
 */
package com.pelderen.game.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.pelderen.game.Logic_method.Word_Methods;
import com.pelderen.game.R;
import com.pelderen.game.Screens.Main_Game_screen;
import com.pelderen.game.Screens.options;
import com.pelderen.game.SoundClass.SoundManager;
import com.pelderen.game.global.state;

public class load_dialogbox {

	static Dialog loading_box;
	private static final Handler uiHandler = new Handler();
	static Runnable updateUI;

	public static void loading_dialog(final Activity activity) {
		loading_box = new Dialog(activity, R.style.Theme_Dialog_Translucent);
		View v = LayoutInflater.from(activity).inflate(R.layout.loading, null);
		loadthread t = new loadthread();
		// The task starts before updateUI is assigned; this holds because onPostExecute runs on
		// the UI thread, which cannot reach it until this method has returned.
		t.execute(activity);
		
		updateUI = new Runnable() {
			public void run() {
				// THIS CODE RUNS ON THE UI THREAD AFTER THE BACKGROUND TASK
				// RETURNS A RESULT
				loading_box.dismiss();
				activity.finish();
				activity.startActivity(new Intent(activity
						.getApplicationContext(), Main_Game_screen.class));
			}
		};
		loading_box.setContentView(v);
		loading_box.show();
		loading_box.setCancelable(false);
	}

	
	public static class loadthread extends
			AsyncTask<Activity, Integer, Activity> {
		@Override
		protected Activity doInBackground(Activity... params) {
			// Order matters: the first call sets state.powerset_string, the second fills
			// state.sorted_powerset from it, and the third queries words with that set.
			Word_Methods.getRandomAlphabets();
			Word_Methods.powerset(state.powerset_string);
			Word_Methods.GetallWords_into_memory();
			SoundManager.getInstance();
			if (options.soundEffect) {
				SoundManager.initSounds(params[0]);
				SoundManager.loadSounds();
			}
			return params[0];
		}

		@Override
		protected void onPostExecute(Activity result) {
			uiHandler.post(updateUI); 
			
		}

	}

}
