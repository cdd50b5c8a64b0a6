/*
 * Base class for the Robolectric tests. Before each test it resets the static state that the
 * activities share. Its helpers start Title from the launcher intent, follow a started activity
 * into a fully set-up instance, and drive options menus and key presses. Tests chain them the way
 * key() does: title, then a touch, then next.
 */
package jp.co.welsaza.ensou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app as a device does, from the launcher intent, with the host's media info. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void mediaAndDefaults() {
		// Every MediaPlayer data source is reported as openable, with a 500 ms duration and no
		// preparation delay, so clips can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// These statics outlive any activity, so each test starts with full screen, the grand
		// piano, vibration on and no metronome player.
		Title.full_flg = false;
		Key.playing = Key.GRAND_PIANO;
		Key.vibration = true;
		Metronome.mp3 = null;
	}

	static Title title() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.co.welsaza.ensou");
		return Robolectric.buildActivity(Title.class, launch).setup().get();
	}

	/** The screen that a started activity opens */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails on a different target instead of building the wrong activity class.
		if (!intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Title tapped: the keyboard */
	static Key key() {
		Title title = title();
		// A single touch down at 400,240 is enough for Title to start Key.
		title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 240, 0));
		return next(title, Key.class);
	}

	static boolean menu(Activity a, int id) {
		// Runs the options-menu item with this id as if it were picked, and returns whether it was
		// handled.
		return a.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
	}

	static void press(Activity a, int keyCode) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}
}
