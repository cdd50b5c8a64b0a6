/*
 * Exercises the metronome screen through its toggle, its radio buttons, its lifecycle and its
 * return paths. It reads the static Metronome.mp3 player and its Robolectric shadow state. Each
 * check names the raw clip by its data source, so a wrong tempo or beat choice shows up as a
 * different resource.
 */
package jp.co.welsaza.ensou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

public class MetronomeTest extends AppTest {

	static Metronome metronome() {
		// The metronome is opened through Key's menu item 1, as a user would open it.
		Key key = key();
		AppTest.menu(key, 1);
		return next(key, Metronome.class);
	}

	/** Robolectric's MediaPlayer.create names the raw resource it plays */
	static void assertPlays(int raw) {
		ShadowMediaPlayer player = shadowOf(Metronome.mp3);
		// The clip must be started and looping, not just created.
		assertEquals(DataSource.toDataSource("android.resource://jp.co.welsaza.ensou/" + raw), player.getDataSource());
		assertEquals(State.STARTED, player.getState());
		assertTrue(Metronome.mp3.isLooping());
	}

	@Test
	public void toggleLoopsTheCheckedClipAndSwitchesAtOnce() {
		Metronome m = metronome();
		// By default radio6 and radio10 are checked, and the toggle turns them into metro_120_4.
		assertTrue(((RadioButton) m.findViewById(R.id.radio6)).isChecked());
		assertTrue(((RadioButton) m.findViewById(R.id.radio10)).isChecked());
		m.findViewById(R.id.toggle1).performClick();
		assertPlays(R.raw.metro_120_4);
		// While playing, a new radio choice switches the clip at once: radio4 picks 060 and
		// radio11 picks 6, giving metro_060_6.
		m.findViewById(R.id.radio4).performClick();
		assertPlays(R.raw.metro_060_4);
		m.findViewById(R.id.radio11).performClick();
		assertPlays(R.raw.metro_060_6);
		m.findViewById(R.id.toggle1).performClick();
		// Toggling off stops the player but leaves it in Metronome.mp3.
		MediaPlayer stopped = Metronome.mp3;
		assertEquals(State.STOPPED, shadowOf(stopped).getState());
		// Choices made while stopped apply on the next toggle: radio7 and radio9 give metro_150_3,
		// and the stopped player is released into END.
		m.findViewById(R.id.radio7).performClick();
		m.findViewById(R.id.radio9).performClick();
		m.findViewById(R.id.toggle1).performClick();
		assertPlays(R.raw.metro_150_3);
		assertEquals(State.END, shadowOf(stopped).getState());
	}

	@Test
	public void homeAndReturnPlaysOnWithOnePlayer() {
		Key key = key();
		AppTest.menu(key, 1);
		// A controller is kept so the same activity can be paused, stopped, restarted and resumed.
		ActivityController<Metronome> m = Robolectric.buildActivity(Metronome.class, shadowOf(key).getNextStartedActivity()).setup();
		m.get().findViewById(R.id.toggle1).performClick();
		MediaPlayer before = Metronome.mp3;
		// Leaving the screen pauses the player rather than stopping it.
		m.pause().stop();
		assertEquals(State.PAUSED, shadowOf(before).getState());
		// Coming back releases the old player and starts a new one on the same clip with the
		// toggle still on, so only one player is left.
		m.restart().resume();
		assertEquals(State.END, shadowOf(before).getState());
		assertPlays(R.raw.metro_120_4);
		assertTrue(((ToggleButton) m.get().findViewById(R.id.toggle1)).isChecked());
	}

	@Test
	public void buttonAndBackReturnToTheKeyboardStillPlaying() {
		Key.playing = Key.KOTO;
		// Runs once for button3 and once for back, and both paths must behave alike.
		for (boolean back : new boolean[] {false, true}) {
			Metronome m = metronome();
			m.findViewById(R.id.toggle1).performClick();
			if (back) {
				press(m, KeyEvent.KEYCODE_BACK);
			} else {
				m.findViewById(R.id.button3).performClick();
			}
			assertTrue(m.isFinishing());
			// Both paths send Key the current voice and a metroCheck of 1 while the metronome is
			// on.
			assertEquals(Key.KOTO, shadowOf(m).peekNextStartedActivity().getIntExtra("musicColor", -1));
			assertEquals(1, shadowOf(m).peekNextStartedActivity().getIntExtra("metroCheck", 0));
			ActivityController<Key> key = Robolectric.buildActivity(Key.class, shadowOf(m).getNextStartedActivity()).setup();
			// The new Key keeps the metronome playing, and pausing Key pauses it.
			assertPlays(R.raw.metro_120_4);
			key.pause();
			assertEquals(State.PAUSED, shadowOf(Metronome.mp3).getState());
		}
	}
}
