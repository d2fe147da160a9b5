/*
 * Plays one timed round. onCreate starts the music, resets the score and word list, labels the
 * nine letter buttons from state.powerset_string and schedules a timer task that counts 600 ms
 * ticks while state.pause is false, shows the seconds left and after 100 ticks stops the music and
 * opens the score screen. Letter taps append to the current word and push the button id on a
 * stack. Enter sorts the word's letters, looks them up in state.wordset and scores a new valid
 * word as its length times a multiplier that grows with consecutive hits and resets on any miss.
 */
package com.pelderen.game.Screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelderen.game.Dialogs.Pause_and_Quit;
import com.pelderen.game.R;
import com.pelderen.game.SoundClass.SoundManager;
import com.pelderen.game.global.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

public class Main_Game_screen extends Activity implements View.OnClickListener {
	/**
	 * Timer ticks counted while not paused, one per 600 ms run; the round ends at 100 ticks, which
	 * is 60 seconds.
	 */
	int time;
	/**
	 * Score multiplier: starts at 1, rises by one after each accepted word and drops back to 1 on
	 * an invalid or duplicate word.
	 */
	int correct_counter;
	Button b_clear, b_enter, b_back;
	/**
	 * Only as many buttons get labels as state.powerset_string has letters, so that string must be
	 * at most nine characters long.
	 */
	Button[] b_alpha = new Button[9];
	TextView tv_word, tv_dummy, tv_timer, tv_score, tv_userwordlist,
			tv_multiplier, tv_wordcount;
	Animation animation;
	boolean word_is_valid = false;
	/**
	 * Ids of the selected letter buttons in tap order; back pops the top id to unselect the button
	 * of the last letter.
	 */
	Stack<Integer> pressed_btn_stack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.iv_duplicate).setVisibility(View.INVISIBLE);
		findViewById(R.id.tv_popup).setVisibility(View.INVISIBLE);
		init_sounds();
		init_Everthing();
		initButtons();
		state.timer = new Timer();
		reminder r = new reminder();
		// First run after 1 ms, then every 600 ms; the timer sits in shared state so the pause
		// dialog's quit can cancel it.
		state.timer.schedule(r, 1, 600);
	}

	private void init_sounds() {
		if (options.playmusic) {
			// A new looping player is made each round, since the pause dialog's quit and the
			// round's end release the old one.
			state.mp = MediaPlayer.create(getApplicationContext(),
					R.raw.loneliness);
			state.mp.setLooping(true);
			state.mp.start();
		}
	}

	private void init_Everthing() {
		state.user_words = new TreeSet<String>();
		state.score = 0;
		time = 0;
		correct_counter = 1;
		b_clear = (Button) findViewById(R.id.b_clear);
		b_enter = (Button) findViewById(R.id.b_enter);
		b_back = (Button) findViewById(R.id.b_back);
		tv_word = (TextView) findViewById(R.id.tv_word);
		tv_word.setText("");
		tv_timer = (TextView) findViewById(R.id.tv_timer);
		tv_timer.setText("");
		tv_userwordlist = (TextView) findViewById(R.id.tv_madewordsList);
		tv_userwordlist.setText("");
		tv_userwordlist.setMovementMethod(ScrollingMovementMethod
				.getInstance());
		tv_userwordlist.setLongClickable(false);
		tv_userwordlist.setClickable(false);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_multiplier = (TextView) findViewById(R.id.tv_multiplier);
		tv_wordcount = (TextView) findViewById(R.id.tv_wordcount);

	}

	private void initButtons() {
		int i;
		state.choosen_alphabets = new ArrayList<String>();
		for (i = 0; i < state.powerset_string.length(); i++) {
			state.choosen_alphabets.add(state.powerset_string.charAt(i) + "");
		}

		b_alpha[0] = (Button) findViewById(R.id.b_0);
		b_alpha[1] = (Button) findViewById(R.id.b_1);
		b_alpha[2] = (Button) findViewById(R.id.b_2);
		b_alpha[3] = (Button) findViewById(R.id.b_3);
		b_alpha[4] = (Button) findViewById(R.id.b_4);
		b_alpha[5] = (Button) findViewById(R.id.b_5);
		b_alpha[6] = (Button) findViewById(R.id.b_6);
		b_alpha[7] = (Button) findViewById(R.id.b_7);
		b_alpha[8] = (Button) findViewById(R.id.b_8);
		for (i = 0; i < state.choosen_alphabets.size(); i++) {
			b_alpha[i].setText(state.choosen_alphabets.get(i));
		}
		state.choosen_alphabets.clear();
		// radio_id 2 selects the back button instead of the clear button
		if (options.radio_id == 2) {
			b_clear.setVisibility(View.GONE);
			b_back.setVisibility(View.VISIBLE);
		} else {
			b_clear.setVisibility(View.VISIBLE);
			b_back.setVisibility(View.GONE);
		}
		pressed_btn_stack = new Stack<Integer>();
	}

	/**
	 * The tag stored under key R.id.b_0 marks selection; Alphabets_buttons accepts a button only
	 * while that tag is null or "unselected".
	 */
	private void resetButtons() {
		for (int i = 0; i < 9; i++) {
			b_alpha[i].setBackgroundResource(R.drawable.un_selected);
			b_alpha[i].setTextColor(Color.BLACK);
			b_alpha[i].setTag(R.id.b_0, "unselected");
		}
	}

	private class reminder extends TimerTask {
		@Override
		public void run() {
			// This runs on the timer's thread, so the label change is posted to mhandler for the
			// UI thread; while paused no tick is counted, which freezes the clock.
			if (!state.pause) {
				time++;
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						// Seconds left are 60 minus time*3/5 in integer math: time 1 shows 60,
						// time 50 shows 30, time 100 shows 0.
						tv_timer.setText(" : " + (60 - ((time * 3) / 5)));
					}
				});

				if (time >= 100) {
					state.timer.cancel();
					if (options.playmusic) {

						if (state.mp.isPlaying()) {
							state.mp.stop();
							state.mp.release();
						}
						if (options.soundEffect) {
							SoundManager.cleanup();
						}
					}
					Main_Game_screen.this.finish();

					startActivity(new Intent(Main_Game_screen.this,
							Score_screen.class));
				}
			}
		}
	}

	private void appendTextAndScroll(String text) {
		if (tv_userwordlist == null)
			tv_userwordlist.append(text);
		else if (tv_userwordlist != null) {
			tv_userwordlist.append(text);
			tv_userwordlist.setSelected(true);
			tv_userwordlist.setFocusable(true);
			tv_userwordlist.setHorizontallyScrolling(true);
		}
	}

	/**
	 * Any view routed here is cast to Button, and any id not matched below is treated as a letter
	 * button.
	 */
	public void onClick(View v) {
		Button button = (Button) v;
		switch (v.getId()) {
		case R.id.b_pause:
			// Disabling the pause button keeps a second dialog from opening; the dialog's resume
			// button makes it clickable again.
			findViewById(R.id.b_pause).setClickable(false);
			Pause_and_Quit.Pause_or_Quit_dialog(this);
			break;
		case R.id.b_clear:
			animation = AnimationUtils.loadAnimation(this,
					R.anim.clear_button_animation);
			b_clear.startAnimation(animation);
			resetButtons();
			tv_word.setText("");
			tv_wordcount.setText(tv_word.getText().length() + "");
			break;
		case R.id.b_back:
			// Works only while the word is non-empty; the last character and the top stack id are
			// removed together.
			if (!tv_word.getText().toString().equals("")) {
				String s = tv_word.getText().toString();
				String substr = s.substring(0, s.length() - 1);
				Log.e("new string", substr);
				tv_word.setText(substr);
				Button b_remove = (Button) findViewById(pressed_btn_stack.pop());
				b_remove.setBackgroundResource(R.drawable.un_selected);
				b_remove.setTextColor(Color.BLACK);
				b_remove.setTag(R.id.b_0, "unselected");
				tv_wordcount.setText(tv_word.getText().length() + "");
			}
			break;
		case R.id.b_enter:
			checkword();
			animation = AnimationUtils.loadAnimation(this,
					R.anim.clear_button_animation);
			b_enter.startAnimation(animation);
			tv_wordcount.setText(tv_word.getText().length() + "");
			break;
		default:
			Alphabets_buttons(v.getId());
			tv_wordcount.setText(tv_word.getText().length() + "");
			break;
		}
	}

	/**
	 * Example: with correct_counter 3, typing "tea" sorts to "aet"; if that key's set holds "tea"
	 * and it is not in state.user_words, 3*3 = 9 points are added and the multiplier becomes 4.
	 */
	void checkword() {
		String original_word = tv_word.getText().toString();

		// -----Code for checking word validity---------//
		if (original_word.length() >= 2) {
			char[] word = original_word.toCharArray();
			Arrays.sort(word);
			String sortedword = new String(word);
			Set<String> words = state.wordset.get(sortedword);
			if (words == null) {
				invalid_word();
			} else if (words.contains(original_word)
					&& !state.user_words.contains(original_word)) {
				word_is_valid = true;
				animation = AnimationUtils.loadAnimation(this,
						R.anim.popup_animation);
				state.user_words.add(original_word);
				appendTextAndScroll(original_word + " - ");
				// Points use the multiplier before it is raised further down.
				int points = (original_word.length() * correct_counter);
				state.score += points;
				TextView popup_textview = (TextView) findViewById(R.id.tv_popup);
				popup_textview.setVisibility(View.VISIBLE);
				popup_textview.setTextColor(Color.WHITE);
				popup_textview.setText("+" + points + " ");
				popup_textview.startAnimation(animation);
				tv_score.setText(state.score + "");
				resetButtons();
				tv_word.setText("");
				correct_counter++;
				tv_multiplier.setText(" x " + correct_counter);
				popup_textview.setVisibility(View.GONE);
				pressed_btn_stack.clear();

			} else if (state.user_words.contains(original_word)) {
				ImageView iv = (ImageView) findViewById(R.id.iv_duplicate);
				iv.setVisibility(View.VISIBLE);
				animation = AnimationUtils.loadAnimation(this,
						R.anim.duplicate_animation);
				iv.startAnimation(animation);
				// word is legal but has already been scored to user.
				Duplicate_word();
				iv.setVisibility(View.GONE);
			} else {
				// not a word
				invalid_word();
			}
		} else {
			// too short
			invalid_word();
		}
	}

	/**
	 * Any miss resets the multiplier to 1 and shows the error animation, with sound 1 when effects
	 * are on.
	 */
	private void invalid_word() {
		word_is_valid = false;
		animation = AnimationUtils.loadAnimation(this, R.anim.error_textview);
		tv_word.startAnimation(animation);
		if (options.soundEffect)
			SoundManager.playSound(1, 2.0f);
		correct_counter = 1;
		tv_multiplier.setText(" x 1");
	}

	private void Duplicate_word() {
		word_is_valid = false;
		animation = AnimationUtils
				.loadAnimation(this, R.anim.duplicate_textview);
		tv_word.startAnimation(animation);
		if (options.soundEffect)
			SoundManager.playSound(2, 1f);
		correct_counter = 1;
		tv_multiplier.setText(" x 1");
	}

	/**
	 * Only a button whose tag is null (never tapped) or "unselected" adds its letter, so each
	 * letter button is used at most once per word until it is unselected again.
	 */
	private void Alphabets_buttons(int btnid) {
		Button btn = (Button) findViewById(btnid);
		if (btn.getTag(R.id.b_0) == null
				|| btn.getTag(R.id.b_0).equals("unselected")) {
			btn.setBackgroundResource(R.drawable.selected);
			btn.setTag(R.id.b_0, "selected");
			animation = AnimationUtils.loadAnimation(this,
					R.anim.scale_textview);
			String old = tv_word.getText().toString();
			tv_word.setText(btn.getText().toString());
			tv_word.startAnimation(animation);
			btn.setTextColor(Color.WHITE);
			tv_word.setText(old + btn.getText().toString());
			pressed_btn_stack.push(btn.getId());
		}

	}

	Handler mhandler = new Handler();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens the same dialog as the pause button, but leaves b_pause clickable. The key is
		// handled here, so the game screen stays open under the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			state.pause = true;
			Pause_and_Quit.Pause_or_Quit_dialog(this);
			return true;
		}
		return super.onKeyDown(keyCode, event); // pass on to be processed as
												// normal
	}

}
