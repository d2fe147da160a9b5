/*
 * Robolectric tests of the end of a round: the score screen with its word lists and highlight, the
 * save dialog, the high-score file and the high-score list screen. endRound plays a round, puts
 * the score straight into the shared state and ends the round through its time field. save fills
 * in the name dialog. saved rereads the file into state.highScores_list, so every check is against
 * what was written.
 */
package com.pelderen.game.Screens;

import static com.pelderen.game.Screens.RoundTest.enter;
import static com.pelderen.game.Screens.RoundTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelderen.game.Host;
import com.pelderen.game.R;
import com.pelderen.game.fileHandling.File_handling_Methods;
import com.pelderen.game.global.state;
import com.pelderen.game.objects.Score_records;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/** The score screen, saving a high score and the high-score list. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

	/**
	 * These are the word panels and their text views for lengths 2 to 9. The index is length minus
	 * 2.
	 */
	static final int[] PANELS = { R.id.l_two, R.id.l_three, R.id.l_four, R.id.l_five, R.id.l_six,
			R.id.l_seven, R.id.l_eight, R.id.l_nine };
	static final int[] WORDS = { R.id.tv_2chr, R.id.tv_3chr, R.id.tv_4chr, R.id.tv_5chr,
			R.id.tv_6chr, R.id.tv_7chr, R.id.tv_8chr, R.id.tv_9chr };

	/** Plays a round in which the player scores score, and returns the screen it ends on. */
	static Score_screen endRound(int score) {
		Main_Game_screen game = Host.round();
		state.score = score;
		// Setting time to 99 makes the round finish, which the wait below detects. Host.next then
		// builds the score screen it started.
		game.time = 99;
		Host.waitFor(() -> game.isFinishing());
		return Host.next(game);
	}

	static void save(String name) {
		Dialog dialog = Host.showing();
		((EditText) dialog.findViewById(R.id.et_dialog_name)).setText(name);
		dialog.findViewById(R.id.btn_save_score).performClick();
	}

	static ArrayList<Score_records> saved(Activity a) {
		File_handling_Methods.read_file(a);
		return state.highScores_list;
	}

	@Test
	public void scoreScreenShowsScoreAndEveryWordWithThePlayersHighlighted() {
		Main_Game_screen game = Host.round();
		String mine = RoundTest.words().get(0);
		enter(game, mine);
		game.time = 99;
		Host.waitFor(() -> game.isFinishing());
		Score_screen screen = Host.next(game);
		assertEquals("Your Score = " + mine.length(), text(screen, R.id.tv_Scorescreen_score));
		// For each length, the panel is hidden when the round has no word of that length.
		// Otherwise it shows exactly those words; non-breaking spaces become spaces before
		// splitting.
		for (int length = 2; length <= 9; length++) {
			Set<String> words = new TreeSet<String>();
			for (Set<String> set : state.wordset.values())
				for (String w : set)
					if (w.length() == length)
						words.add(w);
			View panel = screen.findViewById(PANELS[length - 2]);
			assertEquals(words.isEmpty() ? View.GONE : View.VISIBLE, panel.getVisibility());
			Set<String> shown = new TreeSet<String>(Arrays.asList(
					text(screen, WORDS[length - 2]).replace('\u00a0', ' ').trim().split("\\s+")));
			// With no words the shown set is compared with itself, so a hidden panel's text is not
			// checked.
			assertEquals(words.isEmpty() ? shown : words, shown);
		}
		// Only the player's word is coloured: there is one span, and it covers exactly that word.
		Spanned list = (Spanned) ((TextView) screen.findViewById(WORDS[mine.length() - 2])).getText();
		ForegroundColorSpan[] marks = list.getSpans(0, list.length(), ForegroundColorSpan.class);
		assertEquals(1, marks.length);
		assertEquals(mine, list.subSequence(list.getSpanStart(marks[0]), list.getSpanEnd(marks[0])).toString());
		assertTrue(Host.showing().isShowing());

		// Cancelling the save dialog and going back to the menu clears the round's words, the
		// player's words and the score.
		Host.showing().findViewById(R.id.btn_cancel_saveScore).performClick();
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(menuscreen.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(state.sorted_powerset.isEmpty() && state.wordset.isEmpty() && state.user_words.isEmpty());
		assertEquals(0, state.score);
	}

	@Test
	public void savingKeepsTheBestTenHighestFirst() {
		Score_screen screen = endRound(5);
		// An empty name is saved as No Name.
		save("");
		assertEquals("[No Name 5]", saved(screen).toString());

		screen = endRound(7);
		// Cancel writes nothing, so the file still holds only the first score.
		Host.showing().findViewById(R.id.btn_cancel_saveScore).performClick();
		assertEquals("[No Name 5]", saved(screen).toString());

		// Ten scores from 10 to 100 are written straight to the file. A score of 55 then enters
		// sixth, and the lowest, 10, drops out, so the list stays at ten.
		state.highScores_list = new ArrayList<Score_records>();
		for (int i = 1; i <= 10; i++)
			state.highScores_list.add(new Score_records("p" + i, 10 * i));
		File_handling_Methods.write_record(screen);
		screen = endRound(55);
		save("Ann");
		assertEquals("[p10 100, p9 90, p8 80, p7 70, p6 60, Ann 55, p5 50, p4 40, p3 30, p2 20]",
				saved(screen).toString());
	}

	@Test
	public void highScoresListedAfterANewStartAndBackReturnsToMenu() throws Exception {
		state.highScores_list = new ArrayList<Score_records>();
		state.highScores_list.add(new Score_records("Ann", 30));
		state.highScores_list.add(new Score_records("Bob", 12));
		// Host.launch supplies an activity to write the file with. The next start must read the
		// two scores back from it.
		File_handling_Methods.write_record(Host.launch());
		Activity menu = Host.start();
		menu.findViewById(R.id.b_highScore).performClick();
		highScore_screen list = Host.next(menu);
		// Each column has one line per score, and scores carry a leading space.
		assertEquals("1\n2\n", text(list, R.id.tv_h_rank));
		assertEquals("Ann\nBob\n", text(list, R.id.tv_h_name));
		assertEquals(" 30\n 12\n", text(list, R.id.tv_h_score));
		list.findViewById(R.id.b_highscore_back).performClick();
		assertTrue(list.isFinishing());
		assertTrue(Host.next(list) instanceof menuscreen);
		// The back key also leads to the menu, as the back button did.
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Host.next(list) instanceof menuscreen);

		// An empty high-score file has no stream header: it is listed as no scores.
		new FileOutputStream(list.getFileStreamPath(state.file_highscore)).close();
		// The same menu is pressed again, so a new list screen reads the now empty file.
		menu.findViewById(R.id.b_highScore).performClick();
		assertEquals("", text(Host.next(menu), R.id.tv_h_rank));
	}

	@Test
	public void highScoreRuleSortOrderAndWordColumns() {
		state.highScores_list = new ArrayList<Score_records>();
		// A score counts only if it is above the lowest saved. With none saved, 1 fails; against
		// 1, 3 and 2, a 1 ties the lowest and fails while 2 passes.
		assertFalse(File_handling_Methods.Is_highscore(1));
		state.highScores_list.add(new Score_records("a", 1));
		state.highScores_list.add(new Score_records("b", 3));
		state.highScores_list.add(new Score_records("c", 2));
		assertFalse(File_handling_Methods.Is_highscore(1));
		assertTrue(File_handling_Methods.Is_highscore(2));
		// Selectionsort orders the shared list in place, highest first.
		File_handling_Methods.Selectionsort();
		assertEquals("[b 3, c 2, a 1]", state.highScores_list.toString());

		state.user_words = new TreeSet<String>(Arrays.asList("b"));
		// Seven words at three per row give rows a b c, d e f and g, so there are two <br> breaks.
		// Each word is padded with &nbsp; inside <tt>, and the player's word b is bold yellow.
		String html = new Score_screen().showWords(
				new ArrayList<String>(Arrays.asList("a", "b", "c", "d", "e", "f", "g")), 3);
		assertEquals(2, html.split("<br>", -1).length - 1);
		assertTrue(html.contains("<br><tt>&nbsp;d") && html.endsWith("&nbsp;g&nbsp;</tt>"));
		assertTrue(html.contains("<b><font color='yellow'>b</font></b>"));
	}
}
