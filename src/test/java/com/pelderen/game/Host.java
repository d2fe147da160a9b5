package com.pelderen.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.pelderen.game.Screens.Main_Game_screen;
import com.pelderen.game.global.state;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

/** The host's part in the tests: starting the app, and running the work it posts. */
public final class Host {

	/** Gives background threads real time and runs what they post, until done holds. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Starts the activity that the manifest names for the launcher (Splash), as in a fresh
	 * process, and waits until it opens the next screen or asks to rate the app.
	 */
	public static Activity launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		if (state.timer != null)
			state.timer.cancel();
		state.sorted_powerset.clear();
		state.wordset.clear();
		state.pause = false;
		Activity splash = build(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.pelderen.game"));
		waitFor(() -> splash.isFinishing() || showing() != null);
		return splash;
	}

	/** The dialog on screen, if any. */
	public static Dialog showing() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Opens the activity that from started last. */
	public static <T extends Activity> T next(Activity from) {
		return build(shadowOf(from).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T build(Intent intent) {
		try {
			return (T) Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the app and returns the screen the splash opens. */
	public static <T extends Activity> T start() {
		return next(launch());
	}

	/** Starts the app, presses Single player and returns the game screen once loaded. */
	public static Main_Game_screen round() {
		Activity menu = start();
		menu.findViewById(R.id.b_singlePlayer).performClick();
		waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
		return next(menu);
	}
}
