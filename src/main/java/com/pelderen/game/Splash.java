package com.pelderen.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.pelderen.game.Screens.menuscreen;
import com.pelderen.game.Screens.options;
import com.pelderen.game.global.state;
import com.pelderen.game.manualdbCopy.DataBaseHelper;

import java.io.IOException;

/**
 * Splash screen that prepares the database and settings off the UI thread, then either asks for a
 * rating or opens the menu screen.
 */
public class Splash extends Activity {

	private String APP_TITLE;
	private String APP_PACKAGE_NAME;
	private int LAUNCH_UNTIL_PROMPT = 5;
	private final Handler uiHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		prepareLoadData();

	}
	private void prepareLoadData() {
		new Thread(new Runnable() {
			public void run() {
				try {					
					COpy_DB_from_asset();
					LoadSettings();
					// The pause starts only after the copy and settings load, so the splash shows
					// for at least two seconds plus that work.
					Thread.sleep(2000);  //Delay of 2 seconds to show the splash screen					
					 // Dialogs and activity changes must run on the UI thread, so the next step is
					 // posted through the handler.
					 uiHandler.post(RateDialog_checker);
				} catch (Exception e) {
					Log.e("Error Occured", e.getMessage());
				}
			}
		}).start();

	}

	void COpy_DB_from_asset() {			
			state.myDbHelper = new DataBaseHelper(this);
			try {
				state.myDbHelper.createDataBase();				
			} catch (IOException ioe) {
				// Error is not an Exception, so the catch in prepareLoadData does not stop this
				// from ending the thread.
				throw new Error("Unable to create database");
			}
			try {
				state.myDbHelper.openDataBase();
					state.myDbHelper.close();
				

			} catch (SQLException sqle) {
				Log.e("ERROR", sqle.getMessage());
			}
		
	}

	/**
	 * This method loads the settings from a sharedPreferences object using the
	 * settingsfile and stores it in the options variables.
	 */
	private void LoadSettings() {
		SharedPreferences sf = getSharedPreferences(state.SettingsFile, MODE_PRIVATE);
		// These defaults apply until settings have been saved once.
		options.radio_id = sf.getInt("radioid", 1);
		options.soundEffect = sf.getBoolean("soundeffect", true);
		options.playmusic = sf.getBoolean("playmusic", true);

	}
			
	
	final Runnable updateUI = new Runnable() {
		public void run() {
			finish();
			startActivity(new Intent(Splash.this,menuscreen.class));
		}
	};
	final Runnable RateDialog_checker = new Runnable() {
		public void run() {
			launch_appRater();
		}
	};
	
	public void launch_appRater()
	{  
		
		APP_TITLE = getString(R.string.app_name);// App Name
		APP_PACKAGE_NAME = getPackageName();// Package Name
		
		final SharedPreferences prefs = getSharedPreferences( "rate_app", MODE_PRIVATE );
		Boolean dontshow_dialog = prefs.getBoolean("dontshowagain", false);
		// Don't show the dialog if user has opted to not see it again...
		if (dontshow_dialog == false)
		{
			// Access the Shared Preferences Editor for later use...
			SharedPreferences.Editor editor = prefs.edit();
			/* Get data set at last dialog instance. */
			long launch_count = prefs.getLong("launch_count", 0);
			// The count rises only while the user has not opted out, so the prompt first appears
			// on the fifth counted launch.
			launch_count++;  /* Increment launch counter. */

			// Add updated launch_count to shared preferences.
			editor.putLong("launch_count", launch_count);
			
			if(launch_count >= LAUNCH_UNTIL_PROMPT){
				showRateDialog(Splash.this, editor);		
				
			}else {
				/* Schedule the runnable of Updating UI if RateDialog is not called */
				uiHandler.post(updateUI);
	        }

			// This saves the new count as soon as the dialog is shown, before the user answers it.
			editor.commit(); // Apply changes			

		}else {
			/* Schedule the runnable of Updating UI if dontshow_dialog is true */
			uiHandler.post(updateUI);
        }

	}

	public void showRateDialog(final Activity mContext,
			final SharedPreferences.Editor editor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		// Create Message String using app title.
		String message = "If you enjoy using " + APP_TITLE
				+ ", please take a moment to rate the app. Thank you for your support!";

		// Set up the popup dialog components...
		builder.setMessage(message)
				.setTitle("Rate " + APP_TITLE)
				.setIcon( mContext.getApplicationInfo().icon )
				.setCancelable(false)
				.setPositiveButton("Rate Now",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Set flag so dialog is never seen again.
								editor.putBoolean("dontshowagain", true);
								editor.commit(); // Save flag...

								// Launch Google Play as new activity...
								try {
									mContext.startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("market://details?id="
															+ APP_PACKAGE_NAME)));
								} catch (ActivityNotFoundException anfe) {
									// No store app: the web store page is opened instead, as options does.
									mContext.startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("http://play.google.com/store/apps/details?id="
															+ APP_PACKAGE_NAME)));
								}
								dialog.dismiss(); // Exit popup...
								mContext.finish();
							}
						})
				.setNeutralButton("Later",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss(); // Exit popup...
								 // Resetting to 2 brings the prompt back three launches later, as
								 // the count goes 3, 4 and then 5.
								 editor.putLong("launch_count", 2);
		                           editor.commit();  // Apply changes
		                            uiHandler.post(updateUI);      
							}
						})

				.setNegativeButton("No, Thanks",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (editor != null) {
									// Set flag so dialog is never seen again.							

									editor.putBoolean("dontshowagain",
											true);
									editor.commit(); // Save flag...
								}

								dialog.dismiss(); // Exit popup...

								uiHandler.post(updateUI);
							}
						});
		// Display the dialog to user...
		builder.create().show();
	}
}
