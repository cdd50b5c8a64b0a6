/*
 * Drives the keyboard screen through touches, the D-pad and back keys, options menu items and
 * dialogs. It checks the static state that Key and SoundManager share: the octave, the base code,
 * the loaded clip ids, the playing players and the touch table. Touch events are built with
 * explicit pointer ids so that multi-finger moves can be replayed. Each test starts from a fresh
 * Title through AppTest's helpers.
 */
package jp.co.welsaza.ensou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;

import com.google.android.gms.ads.InterstitialAd;

public class KeyTest extends AppTest {

	/** Key.loadNextCode's first clip */
	static final int FIRST_CLIP = 2131034396;

	/** A touch event; pointers are given as id, x, y triples. */
	static MotionEvent touch(int action, float... p) {
		// Each pointer takes three floats, so 6 floats give 2 pointers; a trailing partial triple
		// is dropped.
		int n = p.length / 3;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Explicit ids let a finger keep its identity across down, move and up events.
			props[i].id = (int) p[3 * i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = p[3 * i + 1];
			coords[i].y = p[3 * i + 2];
		}
		// Pressure and size are 1, with no meta, button or edge state; the action may carry a
		// pointer index in its upper bits.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static boolean playing(int slot) {
		// A slot counts as playing only when it holds a player and that player reports playing.
		return SoundManager.sounds[slot] != null && SoundManager.sounds[slot].isPlaying();
	}

	static ShadowVibrator vibrator(Key key) {
		// The shadow records the last vibration length, which the tests read back with
		// getMilliseconds.
		return shadowOf((Vibrator) key.getSystemService(Context.VIBRATOR_SERVICE));
	}

	@Test
	public void keyboardOpensScrolledWithTheVoiceLoaded() {
		Key key = key();
		LinearLayout keys = key.findViewById(R.id.MainLayout);
		// The keyboard opens scrolled 700 px into a 2800 px wide key image.
		assertEquals(700, keys.getScrollX());
		assertEquals(2800, ((ImageView) keys.getChildAt(0)).getDrawable().getIntrinsicWidth());
		// At octave 0, slots 12 to 25 hold clip ids that run on from FIRST_CLIP + 12, and slot 0
		// stays empty.
		for (int i = 0; i < 14; i++) {
			assertEquals(FIRST_CLIP + 12 + i, SoundManager.load_id[12 + i]);
			assertNotNull(SoundManager.sounds[12 + i]);
		}
		assertEquals("piano_12", key.getResources().getResourceEntryName(SoundManager.load_id[12]));
		assertNull(SoundManager.sounds[0]);
	}

	@Test
	public void touchesPlayKeysAndVibrateWhileOn() {
		Key key = key();
		// white key C (x 50) and black key C# (x 100, in the black band)
		key.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 50, 400));
		assertTrue(playing(12));
		assertEquals(40, vibrator(key).getMilliseconds());
		// Pointer index 1 is shifted into the action's index bits, so the second finger goes down
		// on the black key in slot 13.
		key.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				0, 50, 400, 1, 100, 250));
		assertTrue(playing(13));
		// the first finger slides onto D
		key.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 150, 400, 1, 100, 250));
		assertTrue(playing(14));
		key.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				0, 150, 400, 1, 100, 250));
		key.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 150, 400));
		// Once both fingers lift, no touch is left in Key's table.
		assertTrue(Key.mTouchKeyStatus.isEmpty());

	}

	@Test
	public void slidesAndDpadShiftTheOctave() {
		Key key = key();
		ImageView image = (ImageView) ((LinearLayout) key.findViewById(R.id.MainLayout)).getChildAt(0);
		// a finger moved 100 px left across the band: one octave up
		key.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 500, 50));
		key.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 400, 50));
		key.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 400, 50));
		assertEquals(1, Key.oct);
		assertEquals(24, Key.base_code);
		assertSame(key.anim, image.getAnimation());
		assertEquals(FIRST_CLIP + 37, SoundManager.load_id[37]);
		// 30 px is no slide
		key.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 500, 50));
		key.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 530, 50));
		assertEquals(1, Key.oct);

		// D-pad right at octave 1 changes nothing. Each left press steps down one octave and stops
		// at -1, where base_code is 0 and slot 0 gets FIRST_CLIP.
		press(key, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, Key.oct);
		press(key, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(0, Key.oct);
		// Each step plays its own animation: anim3 for 1 to 0, anim2 for 0 to -1, and anim4 for
		// the rightward slide from -1 back to 0.
		assertSame(key.anim3, image.getAnimation());
		press(key, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(-1, Key.oct);
		assertEquals(0, Key.base_code);
		assertSame(key.anim2, image.getAnimation());
		assertEquals(FIRST_CLIP, SoundManager.load_id[0]);
		press(key, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(-1, Key.oct);
		// A 100 px rightward slide in the band moves back up to octave 0, with base_code 12.
		key.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 400, 50));
		key.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 300, 50));
		assertEquals(0, Key.oct);
		assertEquals(12, Key.base_code);
		assertSame(key.anim4, image.getAnimation());
	}

	@Test
	public void menuOpensSettingsMetronomeAndAds() throws Exception {
		Key key = key();
		// A metroCheck set on Key must reach Settings in the intent extras.
		key.metroCheck = 1;
		// Item 0 opens Settings and finishes Key, item 1 opens Metronome, and item 4 shows the
		// interstitial.
		assertTrue(menu(key, 0));
		assertEquals(1, shadowOf(key).peekNextStartedActivity().getIntExtra("metroCheck", 0));
		assertNotNull(next(key, Settings.class));
		assertTrue(key.isFinishing());

		Key other = key();
		menu(other, 1);
		assertNotNull(next(other, Metronome.class));

		Key third = key();
		// The field is private, so reflection reads it. The ad is loaded once Key is set up, and
		// showing it leaves it unloaded.
		java.lang.reflect.Field ad = Key.class.getDeclaredField("interstitial");
		ad.setAccessible(true);
		assertTrue(((InterstitialAd) ad.get(third)).isLoaded());
		menu(third, 4);
		assertFalse(((InterstitialAd) ad.get(third)).isLoaded());
	}

	@Test
	public void backAndEndDialogFinish() {
		Key key = key();
		// Back finishes Key at once, while endDialog asks first and finishes only on the positive
		// button.
		press(key, KeyEvent.KEYCODE_BACK);
		assertTrue(key.isFinishing());

		Key other = key();
		other.endDialog();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(other.getString(R.string.Game_Exit), shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the queued click and dismiss work run before the check.
		shadowOf(other.getMainLooper()).idle();
		assertTrue(other.isFinishing());
	}

	@Test
	public void settingsChangeVoiceAndVibration() {
		Key first = key();
		// Going through Metronome and back gives Key a metroCheck of 1, which then travels through
		// Settings.
		menu(first, 1);
		Metronome metronome = next(first, Metronome.class);
		metronome.findViewById(R.id.button3).performClick();
		Key key = next(metronome, Key.class);
		menu(key, 0);
		Settings settings = next(key, Settings.class);
		RadioGroup voices = settings.findViewById(R.id.voiceGroup);
		CheckBox vibration = settings.findViewById(R.id.vibrationCheck);
		assertEquals(0, voices.indexOfChild(settings.findViewById(voices.getCheckedRadioButtonId())));
		assertTrue(vibration.isChecked());

		// The radio index is the voice number, so checking child Key.MARIMBA selects the marimba.
		voices.check(voices.getChildAt(Key.MARIMBA).getId());
		vibration.setChecked(false);
		settings.findViewById(R.id.settingsButton).performClick();
		assertTrue(settings.isFinishing());
		Key marimba = next(settings, Key.class);
		assertEquals(Key.MARIMBA, Key.playing);
		assertEquals(1, marimba.metroCheck);
		// Both the numeric id and the resource name of slot 12 are checked, so a change in clip
		// order shows up in either one.
		assertEquals(FIRST_CLIP + 3 * 38 + 12, SoundManager.load_id[12]);
		assertEquals("marimba_12", marimba.getResources().getResourceEntryName(SoundManager.load_id[12]));
		marimba.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 50, 400));
		assertTrue(playing(12));
		// With vibration off, the key still plays but the vibrator records nothing.
		assertEquals(0, vibrator(marimba).getMilliseconds());

		menu(marimba, 0);
		Settings again = next(marimba, Settings.class);
		assertFalse(((CheckBox) again.findViewById(R.id.vibrationCheck)).isChecked());
		// Back in Settings also returns to Key, carrying the voice that is still checked.
		press(again, KeyEvent.KEYCODE_BACK);
		assertTrue(again.isFinishing());
		assertEquals(Key.MARIMBA, shadowOf(again).getNextStartedActivity().getIntExtra("musicColor", -1));
	}

	@Test
	public void helpDialogOpensAndCloses() {
		Key key = key();
		// Item 2 shows the help dialog, and its OK button closes it.
		menu(key, 2);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(key.getString(R.string.menu3), shadowOf(dialog).getTitle().toString());
		assertEquals(key.getString(R.string.help_text), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(key.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
