/*
 * Shows the round's score with a name field. Save appends a Score_records of that name and
 * state.score to the shared high-score list, sorts it, writes it through File_handling_Methods and
 * clears the list, while cancel only closes the dialog. With index 9999 nothing is dropped; with
 * any other index the record at position 10 is removed after sorting, so the list must already
 * hold ten entries before the add.
 */
package com.pelderen.game.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelderen.game.R;
import com.pelderen.game.fileHandling.File_handling_Methods;
import com.pelderen.game.global.state;
import com.pelderen.game.objects.Score_records;

public class Save_score_dialog {

	static Dialog dialog;

	public static void Save_Score(final Activity ctx, final int index) {
		View v = LayoutInflater.from(ctx).inflate(R.layout.save_score_dialog,
				null);
		final EditText et_name = (EditText) v.findViewById(R.id.et_dialog_name);
		TextView tv_score = (TextView) v.findViewById(R.id.tv_dialog_score);
		tv_score.setText(state.score + "");
		dialog = new Dialog(ctx, R.style.Theme_Dialog_Translucent);
		dialog.setContentView(v);
		v.findViewById(R.id.btn_save_score).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Only an empty name is replaced; a name of spaces is kept.
						if (et_name.getText().toString().equalsIgnoreCase("")) {
							et_name.setText("No Name");
						}
						if (index == 9999) {
							state.highScores_list.add(new Score_records(et_name
									.getText().toString(), state.score));
							File_handling_Methods.Selectionsort();
							File_handling_Methods.write_record(ctx);
							state.highScores_list.clear();
						}

						else {
							state.highScores_list.add(new Score_records(et_name
									.getText().toString(), state.score));
							File_handling_Methods.Selectionsort();
							// Removal at position 10 throws unless the list reached 11 entries
							// with the new record.
							state.highScores_list.remove(10);
							File_handling_Methods.write_record(ctx);
							state.highScores_list.clear();
						}
						dialog.dismiss();
					}
				});

		v.findViewById(R.id.btn_cancel_saveScore).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		dialog.show();
	}
}
