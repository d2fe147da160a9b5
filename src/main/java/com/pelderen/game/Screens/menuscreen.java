/*
 * Shows the main menu and handles every button press in onClick, which the layout wires to the
 * buttons. Single player opens a loading dialog. The options, high-score and instructions buttons
 * finish the menu and start their screen. Quit asks for confirmation in a translucent dialog.
 */
package com.pelderen.game.Screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelderen.game.Dialogs.load_dialogbox;
import com.pelderen.game.R;

/**
 * The main menu: every other screen returns here. Its buttons route to onClick from the layout.
 */
public class menuscreen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b_singlePlayer:
			load_dialogbox.loading_dialog(this);
			break;
		case R.id.b_Option:
			// finish comes before startActivity, so the menu does not stay behind the opened
			// screen. The tests show each of these screens returns by starting a fresh menu.
			finish();
			startActivity(new Intent(menuscreen.this, options.class));
			break;
		case R.id.b_highScore:
			finish();
			startActivity(new Intent(menuscreen.this, highScore_screen.class));
			break;
		case R.id.b_instructions:
			finish();
			startActivity(new Intent(menuscreen.this, instructions.class));
			break;
		case R.id.b_quit:
			// Only Yes finishes the menu. No just dismisses the dialog and leaves the menu
			// running.
			final Dialog dialog = new Dialog(this, R.style.Theme_Dialog_Translucent);
			dialog.setContentView(R.layout.quit_menu);
			dialog.findViewById(R.id.btn_quit_yes).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							finish();
						}
					});
			dialog.findViewById(R.id.btn_quit_no).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.show();
			break;
		}
	}
}
