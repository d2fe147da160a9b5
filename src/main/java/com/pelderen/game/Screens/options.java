/*
 * Lets the player toggle music and sound effects and choose between two radio options, keeping
 * them in static fields so the values outlive this activity. Checkbox and radio listeners update
 * those fields at once. The back key, the main-menu button and the more button each call
 * SaveSettings first, which writes the fields to SharedPreferences.
 */
package com.pelderen.game.Screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.pelderen.game.R;
import com.pelderen.game.global.state;

public class options extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
	public static boolean playmusic;
	public static boolean soundEffect;
	
	/**
	 * 1 marks the clear option and 2 the back option; onCreate maps any other value, including the
	 * default 0, to 1.
	 */
	public static int radio_id ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);
		
		RadioButton r_clear = (RadioButton) findViewById(R.id.radio_clear);
		RadioButton r_back = (RadioButton) findViewById(R.id.radio_back);

		CheckBox play_music = (CheckBox) findViewById(R.id.cb_music);
		// The listener is set before setChecked, so restoring the stored value fires
		// onCheckedChanged, which just writes the same value back.
		play_music.setOnCheckedChangeListener(this);
		play_music.setChecked(playmusic);
		
		CheckBox sound_effect = (CheckBox) findViewById(R.id.cb_soundEffect);
		sound_effect.setOnCheckedChangeListener(this);
		sound_effect.setChecked(soundEffect);
		
		//Register OnClickListener Handlers:
		r_clear.setOnClickListener( this );
		r_back.setOnClickListener( this );
		
		//Set proper RadioOption from Persistence: 
		if(radio_id==2){
			r_clear.setChecked(false);
			r_back.setChecked(true);
		}
		else{
			r_back.setChecked(false);
			r_clear.setChecked(true);
			radio_id = 1;
		}
	}

	@Override
	// RadioGroup Click Handler:
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		//Get SelectedRadioButton Value into: radio_id
		this.radio_id = checkedId ;
		//Show a Short Toast:
		Toast.makeText(getApplicationContext(),
				"Radio button"+this.radio_id, 
				Toast.LENGTH_SHORT )
				.show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radio_clear:
			radio_id = 1 ;
			break;
		case R.id.radio_back:
			radio_id = 2 ;
			break;
		case R.id.b_more:
			SaveSettings();
			// Tries the market: scheme first, which needs an app that handles it; if no activity
			// does, the same publisher search opens on the web instead.
			try{
				startActivity(new Intent(Intent.ACTION_VIEW
						,Uri.parse("market://search?q=pub:Example Studio")));
			}catch ( ActivityNotFoundException anfe ){
				Log.e("Market Not Available On Mobile", anfe.getMessage());
				startActivity(new Intent(Intent.ACTION_VIEW
						,Uri.parse("http://play.google.com/store/search?q=pub:Example Studio")));
				
			}
			break;
		case R.id.b_back_mainMenu:
			// go back to main menu
			SaveSettings();
			
			finish();
			startActivity(new Intent(getApplicationContext(),menuscreen.class));
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(keyCode== KeyEvent.KEYCODE_BACK ){
			
			//Save these settings
			SaveSettings();
			
			finish();
			Intent myIntent = new Intent(options.this, menuscreen.class);
			startActivity(myIntent);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_music:
			playmusic = isChecked;
			break;
		case R.id.cb_soundEffect:
			soundEffect = isChecked;
			break;
		}

	}

	/**
	 * Stores the three static values under the keys playmusic, soundeffect and radioid. commit()
	 * blocks until the write is done, so the values are stored before the callers run finish().
	 */
	private void SaveSettings(){
		SharedPreferences sf =  getSharedPreferences (state.SettingsFile,MODE_PRIVATE);
		SharedPreferences.Editor editor = sf.edit ();
		
		editor.putBoolean ("playmusic",playmusic);
		editor.putBoolean ("soundeffect",soundEffect);
		editor.putInt ("radioid",radio_id);
		editor.commit();
	}
	
	
}
