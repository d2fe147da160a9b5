/*
 * Robolectric tests for the options screen and the instructions pages, reached from the main menu
 * through Host. The settings test runs in three parts that share the static options fields and the
 * saved settings. It changes the options and leaves, then plays a round, then restarts to check
 * that the changes were read back. The instructions test presses through the flipper pages and
 * checks which arrow buttons are enabled on each page.
 */
package com.pelderen.game.Screens;

import static com.pelderen.game.Screens.RoundTest.pool;
import static com.pelderen.game.Screens.RoundTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ViewFlipper;

import com.pelderen.game.Host;
import com.pelderen.game.R;
import com.pelderen.game.global.state;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The options and the instructions. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	/**
	 * Reads the checked state of a checkbox or radio button. The cast fails if id names another
	 * kind of view.
	 */
	static boolean checked(Activity a, int id) {
		return ((CompoundButton) a.findViewById(id)).isChecked();
	}

	@Test
	public void settingsAreSavedReadBackAtTheNextStartAndRuleTheRound() throws Exception {
		Activity menu = Host.start();
		menu.findViewById(R.id.b_Option).performClick();
		options screen = Host.next(menu);
		// The defaults on a first start: music and sound effects on, and the clear button chosen.
		assertTrue(checked(screen, R.id.cb_music) && checked(screen, R.id.cb_soundEffect)
				&& checked(screen, R.id.radio_clear));
		screen.findViewById(R.id.cb_music).performClick();
		screen.findViewById(R.id.cb_soundEffect).performClick();
		screen.findViewById(R.id.radio_back).performClick();
		// The more button is expected to start a store search intent rather than another screen.
		screen.findViewById(R.id.b_more).performClick();
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals("market://search?q=pub:Example Studio", store.getDataString());
		screen.findViewById(R.id.b_back_mainMenu).performClick();
		assertTrue(screen.isFinishing() && Host.next(screen) instanceof menuscreen);

		// These fields are set opposite to what was saved. Host.round relaunches, and the start
		// reads the saved settings back over them, so what follows shows that the saved choices
		// rule the round.
		options.playmusic = options.soundEffect = true;
		options.radio_id = 1;
		state.mp = null;
		// The pool is captured before the round. With sound effects off it must not be replaced,
		// and it must not play the wrong-word sound.
		SoundPool earlier = pool();
		Main_Game_screen game = Host.round();
		assertNull(state.mp);
		assertEquals(View.GONE, game.findViewById(R.id.b_clear).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.b_back).getVisibility());
		// Two taps and one back leave only the first letter in the word and free the second letter
		// again. The enter that follows submits a one-letter word, which would play the wrong-word
		// sound if effects were on.
		game.b_alpha[0].performClick();
		game.b_alpha[1].performClick();
		game.findViewById(R.id.b_back).performClick();
		assertEquals(game.b_alpha[0].getText(), text(game, R.id.tv_word));
		assertEquals("unselected", game.b_alpha[1].getTag(R.id.b_0));
		game.findViewById(R.id.b_enter).performClick();
		assertTrue(earlier == pool() && (earlier == null || !shadowOf(earlier).wasResourcePlayed(R.raw.starwars)));

		menu = Host.start();
		menu.findViewById(R.id.b_Option).performClick();
		screen = Host.next(menu);
		assertFalse(checked(screen, R.id.cb_music) || checked(screen, R.id.cb_soundEffect));
		assertTrue(checked(screen, R.id.radio_back));
		screen.findViewById(R.id.cb_music).performClick();
		// The back key must also save the changed music setting. The field is then set false, so
		// only the relaunch reading the saved value can turn it back on.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Host.next(screen) instanceof menuscreen);
		options.playmusic = false;
		Host.launch();
		assertTrue(options.playmusic);
	}

	@Test
	public void instructionPagesTurnWithinTheirThreePages() {
		Activity menu = Host.start();
		menu.findViewById(R.id.b_instructions).performClick();
		instructions screen = Host.next(menu);
		ViewFlipper pages = (ViewFlipper) screen.findViewById(R.id.vf_flipper);
		View back = screen.findViewById(R.id.b_instruction_back);
		View next = screen.findViewById(R.id.b_instruction_next);
		assertEquals(3, pages.getChildCount());
		// These are paired arrays. press[i] is the button tapped (0 means none, for the starting
		// state) and page[i] is the page expected after it. Back is enabled past page 0, and next
		// before page 2.
		int[] press = { 0, R.id.b_instruction_next, R.id.b_instruction_next, R.id.b_instruction_back };
		int[] page = { 0, 1, 2, 1 };
		for (int i = 0; i < press.length; i++) {
			if (press[i] != 0)
				screen.findViewById(press[i]).performClick();
			assertEquals(page[i], pages.getDisplayedChild());
			assertEquals(page[i] > 0, back.isEnabled());
			assertEquals(page[i] < 2, next.isEnabled());
		}
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Host.next(screen) instanceof menuscreen);
	}
}
