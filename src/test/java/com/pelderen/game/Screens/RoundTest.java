/*
 * Robolectric tests of a round: building the letter subsets, loading from the menu, scoring,
 * rejecting words, pausing and the timer. The helpers type words by tapping letter buttons and
 * read the round's words from the shared state, so each test works with whatever word the round
 * picked. pool reads SoundManager's private static pool by reflection to check which sounds
 * played.
 */
package com.pelderen.game.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.pelderen.game.Host;
import com.pelderen.game.Logic_method.Word_Methods;
import com.pelderen.game.R;
import com.pelderen.game.SoundClass.SoundManager;
import com.pelderen.game.global.state;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** Loading a round, playing it, pausing it, its music and its end. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {

	/** Taps the letter buttons that spell word. */
	static void type(Main_Game_screen game, String word) {
		// For each letter, taps the first button showing it that is not tagged selected, so
		// repeated letters use separate buttons. A letter with no free button is skipped without
		// error.
		for (char c : word.toCharArray())
			for (Button b : game.b_alpha)
				if (b.getText().equals(c + "") && !"selected".equals(b.getTag(R.id.b_0))) {
					b.performClick();
					break;
				}
	}

	static void enter(Main_Game_screen game, String word) {
		type(game, word);
		game.findViewById(R.id.b_enter).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Words the round's letters spell, longest first. */
	static List<String> words() {
		List<String> words = new ArrayList<String>();
		for (Set<String> set : state.wordset.values())
			words.addAll(set);
		// Sorts longest first. List.sort is stable, so words of equal length keep the order in
		// which the sets yielded them.
		words.sort((a, b) -> b.length() - a.length());
		return words;
	}

	/**
	 * Reads the static field itself, so it sees the pool SoundManager holds right now, or null
	 * after cleanup.
	 */
	static SoundPool pool() throws Exception {
		Field f = SoundManager.class.getDeclaredField("mSoundPool");
		f.setAccessible(true);
		return (SoundPool) f.get(null);
	}

	@Test
	public void powersetAddsEverySortedSubsetOfTwoLettersOrMore() {
		// powerset appends to the shared list, so the list is cleared before and after each call.
		state.sorted_powerset.clear();
		Word_Methods.powerset("cab");
		// For "cab", each subset comes out with its letters sorted, in the order ac, bc, ab, abc.
		// Single letters and the empty set are left out.
		assertEquals(Arrays.asList("ac", "bc", "ab", "abc"), state.sorted_powerset);
		state.sorted_powerset.clear();
		Word_Methods.powerset("abcdefghi");
		// Nine letters have 2^9 = 512 subsets. Dropping the empty one and the nine single letters
		// leaves 502.
		assertEquals(512 - 1 - 9, state.sorted_powerset.size());
		state.sorted_powerset.clear();
	}

	@Test
	public void roundLoadsFromMenuWithNineLettersOfAWord() {
		Activity menu = Host.start();
		menu.findViewById(R.id.b_singlePlayer).performClick();
		// The loading dialog shows while the round is prepared, and it is gone once the game
		// screen has been started.
		assertNotNull(Host.showing());
		Host.waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
		assertNull(Host.showing());
		Main_Game_screen game = Host.next(menu);
		// The nine button letters, sorted, must equal powerset_string, and that key must hold at
		// least one word.
		char[] letters = new char[9];
		for (int i = 0; i < 9; i++)
			letters[i] = game.b_alpha[i].getText().charAt(0);
		Arrays.sort(letters);
		assertEquals(state.powerset_string, new String(letters));
		assertFalse(state.wordset.get(state.powerset_string).isEmpty());
		// Every key of wordset must be one of the sorted subsets.
		for (String key : state.wordset.keySet())
			assertTrue(state.sorted_powerset.contains(key));
		assertTrue(state.mp.isPlaying());
		assertTrue(state.mp.isLooping());
	}

	@Test
	public void wordsScoreLengthTimesStreak() {
		Main_Game_screen game = Host.round();
		List<String> words = words();
		// These are the three longest words. a is entered at multiplier 1 and b at multiplier 2.
		String a = words.get(0), b = words.get(1), c = words.get(2);
		enter(game, a);
		enter(game, b);
		// Each accepted word scores its length times the multiplier, which rises by one per
		// accepted word. For lengths 9 and 8 that gives 9 + 2·8 = 25, and the display then reads x
		// 3.
		assertEquals(a.length() + 2 * b.length(), state.score);
		assertEquals(" x 3", text(game, R.id.tv_multiplier));
		assertEquals(a + " - " + b + " - ", text(game, R.id.tv_madewordsList));
		assertEquals("", text(game, R.id.tv_word));

		// Tapping a selected letter again does not add it twice, so the word stays one letter.
		// Entering it resets the multiplier to 1.
		game.b_alpha[0].performClick();
		game.b_alpha[0].performClick();
		assertEquals(game.b_alpha[0].getText(), text(game, R.id.tv_word));
		game.findViewById(R.id.b_enter).performClick();
		assertEquals(" x 1", text(game, R.id.tv_multiplier));
		game.findViewById(R.id.b_clear).performClick();
		assertEquals("", text(game, R.id.tv_word));
		enter(game, c);
		// After the reset, c scores at x1 and adds only its length.
		assertEquals(a.length() + 2 * b.length() + c.length(), state.score);
		assertEquals(state.score + "", text(game, R.id.tv_score));
	}

	@Test
	public void wordCheckRejectsShortUnknownMisspeltAndRepeatedWords() throws Exception {
		Main_Game_screen game = Host.round();
		List<String> words = words();
		String unknown = null, misspelt = null;
		// unknown ends as the last sorted subset with no words. misspelt ends as the reverse of
		// the last word whose reverse is not itself a word. The reverse has the same letters, so
		// it looks in the same set.
		for (String key : state.sorted_powerset)
			if (!state.wordset.containsKey(key))
				unknown = key;
		for (String w : words)
			if (!state.wordset.get(key(w)).contains(new StringBuilder(w).reverse().toString()))
				misspelt = new StringBuilder(w).reverse().toString();
		int score = 0;
		// The wrong entries are a single letter, letters that make no word, and a reversed word.
		// Each follows a good word, so the multiplier's drop back to 1 can be seen.
		String[] wrongs = { words.get(0).substring(0, 1), unknown, misspelt };
		for (int i = 0; i < wrongs.length; i++) {
			enter(game, words.get(i));
			score += words.get(i).length();
			enter(game, wrongs[i]);
			// Clear runs after each wrong entry so the next word starts from an empty field.
			game.findViewById(R.id.b_clear).performClick();
			assertEquals(" x 1", text(game, R.id.tv_multiplier));
			assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.starwars));
			// The played list is cleared so each pass checks only its own wrong entry.
			shadowOf(pool()).clearPlayed();
		}
		assertEquals(score, state.score);
		// A word already scored plays the other sound, resets the multiplier and adds nothing to
		// the score.
		enter(game, words.get(0));
		assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.terminator));
		assertEquals(" x 1", text(game, R.id.tv_multiplier));
		assertEquals(score, state.score);
	}

	/**
	 * Sorted letters of a word, the same form as the keys of wordset.
	 */
	static String key(String word) {
		char[] c = word.toCharArray();
		Arrays.sort(c);
		return new String(c);
	}

	@Test
	public void pauseStopsTimeAndMusicUntilResumeAndQuitEndsTheRound() {
		Main_Game_screen game = Host.round();
		// Waits for the first timer tick, so there is a shown time to compare while paused.
		Host.waitFor(() -> !text(game, R.id.tv_timer).isEmpty());
		game.findViewById(R.id.b_pause).performClick();
		assertTrue(state.pause);
		assertFalse(game.findViewById(R.id.b_pause).isClickable());
		assertFalse(state.mp.isPlaying());
		String time = text(game, R.id.tv_timer);
		// Background threads run for 1.5 seconds of real time, and the shown time must not change.
		long until = System.currentTimeMillis() + 1500;
		Host.waitFor(() -> System.currentTimeMillis() > until);
		assertEquals(time, text(game, R.id.tv_timer));
		// Back on the pause dialog does not close it. Only resume does.
		Host.showing().onBackPressed();
		assertNotNull(Host.showing());
		Host.showing().findViewById(R.id.btn_resume).performClick();
		assertNull(Host.showing());
		assertFalse(state.pause);
		assertTrue(game.findViewById(R.id.b_pause).isClickable());
		assertTrue(state.mp.isPlaying());

		// A full back press during play pauses the round and opens the pause dialog instead of
		// leaving.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(game.isFinishing());
		assertTrue(state.pause);
		Host.showing().findViewById(R.id.btn_quit_to_main).performClick();
		// Quitting to the menu releases the music player and resets the round's shared state:
		// words, score and pause flag.
		assertTrue(game.isFinishing());
		assertEquals(menuscreen.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(state.mp).getState());
		assertTrue(state.sorted_powerset.isEmpty() && state.wordset.isEmpty());
		assertEquals(0, state.score);
		assertFalse(state.pause);
	}

	@Test
	public void timerCountsDownAndTheRoundEndsAtZero() {
		Main_Game_screen game = Host.round();
		// Once the timer shows 57, setting time to 98 cuts the round short. The screen must then
		// finish, the timer read 0, the score screen start and the music be released.
		Host.waitFor(() -> text(game, R.id.tv_timer).equals(" : 57"));
		game.time = 98;
		Host.waitFor(() -> game.isFinishing());
		Host.waitFor(() -> text(game, R.id.tv_timer).equals(" : 0"));
		assertEquals(Score_screen.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(state.mp).getState());
	}
}
