/*
 * Robolectric tests of the app's start: the splash copying the dictionary database and loading
 * saved settings, the rate prompt chosen by launch count, and the main menu's buttons and quit
 * dialog. Each test writes shared preferences before launching, so the start reads them as a fresh
 * process would. prefs opens a preferences file by name in private mode.
 */
package com.pelderen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.pelderen.game.Screens.highScore_screen;
import com.pelderen.game.Screens.instructions;
import com.pelderen.game.Screens.menuscreen;
import com.pelderen.game.Screens.options;
import com.pelderen.game.global.state;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, the rate prompt and the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void startCopiesDictionaryLoadsSettingsAndOpensMenu() {
		// Saved settings must overwrite the static option fields. Music is off and radio 2 comes
		// from the file, while sound effects stay on.
		prefs(state.SettingsFile).edit().putBoolean("playmusic", false).putInt("radioid", 2).commit();
		options.playmusic = true;
		Activity menu = Host.start();
		assertTrue(menu instanceof menuscreen);
		assertFalse(options.playmusic);
		assertTrue(options.soundEffect);
		assertEquals(2, options.radio_id);
		// The copied database must open, and its count query must return a fixed value.
		state.myDbHelper.openDataBase();
		Cursor c = state.myDbHelper.Count_Query();
		c.moveToFirst();
		assertEquals(44996, c.getInt(0));
		c.close();
		state.myDbHelper.close();
	}

	/** Launches with the given count of earlier launches; answers the prompt with button. */
	private static Activity answer(long launches, int button) {
		// The count is stored before the launch. From a stored 4, the splash shows the prompt
		// instead of moving on.
		prefs("rate_app").edit().putLong("launch_count", launches).commit();
		Activity splash = Host.launch();
		AlertDialog prompt = (AlertDialog) Host.showing();
		prompt.getButton(button).performClick();
		Host.waitFor(() -> splash.isFinishing());
		assertNull(Host.showing());
		return splash;
	}

	@Test
	public void ratePromptOnFifthLaunchAndItsAnswers() {
		// From 3 the start goes straight to the menu and stores 4. From 4, the next launch
		// prompts.
		prefs("rate_app").edit().putLong("launch_count", 3).commit();
		assertTrue(Host.start() instanceof menuscreen);
		assertEquals(4, prefs("rate_app").getLong("launch_count", 0));

		// Later sets the count back to 2 and leaves dontshowagain unset, so the prompt can return
		// after more launches.
		Activity later = answer(4, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(Host.next(later) instanceof menuscreen);
		assertEquals(2, prefs("rate_app").getLong("launch_count", 0));
		assertFalse(prefs("rate_app").getBoolean("dontshowagain", false));

		// Rate starts the store page by its market URI and sets dontshowagain.
		Activity rate = answer(4, DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(rate).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.pelderen.game", store.getDataString());
		assertTrue(prefs("rate_app").getBoolean("dontshowagain", false));

		// With no store app, the web store page opens instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With activity checks on, only the registered browser can handle the web URL. The market
		// intent then fails, and the web page is started instead.
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=com.pelderen.game"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
		// Clearing the preferences removes dontshowagain, so the prompt shows again.
		prefs("rate_app").edit().clear().commit();
		rate = answer(4, DialogInterface.BUTTON_POSITIVE);
		assertEquals(web.getDataString(), shadowOf(rate).getNextStartedActivity().getDataString());

		prefs("rate_app").edit().clear().commit();
		// No thanks goes on to the menu. A later start from 4 also goes straight to the menu, so
		// this answer stops the prompt.
		Activity noThanks = answer(4, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(Host.next(noThanks) instanceof menuscreen);
		prefs("rate_app").edit().putLong("launch_count", 4).commit();
		assertTrue(Host.start() instanceof menuscreen);
	}

	@Test
	public void menuButtonsAndQuitDialog() {
		Activity menu = Host.start();
		// No dismisses the dialog and keeps the menu. Yes finishes the menu.
		menu.findViewById(R.id.b_quit).performClick();
		Host.showing().findViewById(R.id.btn_quit_no).performClick();
		assertNull(Host.showing());
		assertFalse(menu.isFinishing());
		menu.findViewById(R.id.b_quit).performClick();
		Host.showing().findViewById(R.id.btn_quit_yes).performClick();
		assertTrue(menu.isFinishing());

		// The menu is already finished, yet each button must still start its own screen.
		int[] buttons = { R.id.b_Option, R.id.b_highScore, R.id.b_instructions };
		Class<?>[] screens = { options.class, highScore_screen.class, instructions.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
