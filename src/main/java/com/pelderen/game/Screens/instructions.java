/*
 * Pages through instruction screens held in a ViewFlipper, enabling or disabling the back and next
 * buttons to match the page shown. The back key returns to the menu.
 */
package com.pelderen.game.Screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.pelderen.game.R;

public class instructions extends Activity implements View.OnClickListener {
	ViewFlipper vf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Instantiate the layout XML file
		setContentView(R.layout.instructions_main);

		vf = (ViewFlipper) findViewById(R.id.vf_flipper);

		findViewById(R.id.b_instruction_back).setOnClickListener(this);
		findViewById(R.id.b_instruction_next).setOnClickListener(this);

		// The flipper starts on its first page, so there is nothing to go back to yet.
		findViewById(R.id.b_instruction_back).setEnabled(false);

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.b_instruction_back:
			vf.showPrevious();
			break;
		case R.id.b_instruction_next:
			vf.showNext();
			break;
		}

		// enable or disable the buttons for the first, middle and last page
		int currentchild = vf.getDisplayedChild();
		if(currentchild == 0 ){           
			findViewById(R.id.b_instruction_next).setEnabled(true);
			findViewById(R.id.b_instruction_back).setEnabled(false); 
		}            
		if(currentchild == 2 ){
			findViewById(R.id.b_instruction_next).setEnabled(false);
			findViewById(R.id.b_instruction_back).setEnabled(true);        
		}
		if( currentchild == 1 ){
			findViewById(R.id.b_instruction_next).setEnabled(true);
			findViewById(R.id.b_instruction_back).setEnabled(true); 
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(keyCode== KeyEvent.KEYCODE_BACK ){
			finish();
			Intent myIntent = new Intent(getApplicationContext(), menuscreen.class);
			startActivity(myIntent);

		}

		return super.onKeyDown(keyCode, event);
	}

}
