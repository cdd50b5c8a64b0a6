/*
 * Checks the pieces under the keyboard. These are CheckTouch's map from screen points to key
 * codes, CheckSlide's verdict for a moving finger, and SoundManager's slot table of clip ids and
 * players. The static methods are called directly after setting the static state each one reads,
 * such as Key.base_code and Key.mTouchKeyStatus.
 */
package jp.co.welsaza.ensou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Hashtable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The rules under the keyboard: the key map, slides and the sound slots */
public class RulesTest extends AppTest {

	@Test
	public void touchMapsWhiteKeysBlackKeysAndTheBandAtTwoSizes() {
		// points on a 480x320 screen: {x, y, key}
		float[][] points = {
				{30, 300, 0}, {90, 300, 2}, {150, 300, 4}, {210, 300, 5}, {270, 300, 7}, {330, 300, 9},
				{390, 300, 11}, {450, 300, 12},
				{50, 150, 1}, {120, 150, 3}, {230, 150, 6}, {300, 150, 8}, {360, 150, 10}, {470, 150, 13},
				{90, 150, 2}, {170, 150, 4}};
		// The same points are tried on a 480x320 screen and on the same screen scaled to 800x533
		// (320 * 5 / 3 truncated), so the map must scale with the screen size.
		for (float scale : new float[] {1, 5f / 3}) {
			CheckTouch.touchInit((int) (480 * scale), (int) (320 * scale));
			// Each result is base_code plus the key offset; for example, x 450, y 300 gives 24 +
			// 12 = 36.
			Key.base_code = 24;
			for (float[] p : points) {
				assertEquals("at " + p[0] + "," + p[1] + " x" + scale,
						(int) p[2] + 24, CheckTouch.touchCheck(p[0] * scale, p[1] * scale));
			}
			// At this point there is no key, so the result is -1.
			assertEquals(-1, CheckTouch.touchCheck(240 * scale, 90 * scale));
		}
	}

	@Test
	public void slideTellsSameKeyNewKeyAndOctaveSlides() {
		CheckTouch.touchInit(480, 320);
		// slideCheck reads the first touch from Key.mTouchKeyStatus under the given id, so a fresh
		// table holds touch 0 on D, first touched at x 200.
		Key.mTouchKeyStatus = new Hashtable<Integer, TouchKey>();
		TouchKey onD = new TouchKey();
		onD.setFirstTouchPointX(200);
		onD.setTouchKey(12 + 2);
		Key.mTouchKeyStatus.put(0, onD);
		// Below the band, a move that stays on D (x 100) is slideFalse, and a move onto another
		// key, such as E at x 150 or D# at 120,150, is slideTrue.
		assertEquals(Key.slideFalse, CheckSlide.slideCheck(100, 300, 0));
		assertEquals(Key.slideTrue, CheckSlide.slideCheck(150, 300, 0));
		assertEquals(Key.slideTrue, CheckSlide.slideCheck(120, 150, 0));
		// across the band: 50 px or more from the first touch
		assertEquals(Key.leftSlide, CheckSlide.slideCheck(250, 50, 0));
		// x 250, 50 px right of the first touch, gave leftSlide; x 150, 50 px left of it, gives
		// rightSlide.
		assertEquals(Key.rightSlide, CheckSlide.slideCheck(150, 50, 0));
		// x 240 is only 40 px from 200, so it counts as a key change, not an octave slide.
		assertEquals(Key.slideTrue, CheckSlide.slideCheck(240, 50, 0));
		// A pointer id with no entry in the table gives slideFalse.
		assertEquals(Key.slideFalse, CheckSlide.slideCheck(100, 50, 7));
	}

	@Test
	public void soundSlotsLoadOncePlayAndFree() {
		Context c = RuntimeEnvironment.getApplication();
		// After end(), setSound returns -1 until use() is called with resources.
		SoundManager.end();
		assertEquals(-1, SoundManager.setSound(R.raw.metro_120_4, 5, c));
		SoundManager.use(c.getResources());
		// MAX_INPUT is past the last slot, so it is refused with -1.
		assertEquals(-1, SoundManager.setSound(R.raw.metro_120_4, SoundManager.MAX_INPUT, c));
		assertEquals(5, SoundManager.setSound(R.raw.metro_120_4, 5, c));
		// A filled slot is not reloaded: a second clip for slot 5 still returns 5 but keeps the
		// first id.
		assertEquals(5, SoundManager.setSound(R.raw.metro_060_2, 5, c));
		assertEquals(R.raw.metro_120_4, SoundManager.load_id[5]);
		SoundManager.setSound(R.raw.metro_060_2, 6, c);

		SoundManager.playSound(5, c);
		MediaPlayer first = SoundManager.sounds[5];
		assertTrue(first.isPlaying());
		// Playing a slot again replaces its player with a new one that also plays, and playing
		// slot MAX_INPUT does not throw.
		SoundManager.playSound(5, c);
		assertNotSame(first, SoundManager.sounds[5]);
		assertTrue(SoundManager.sounds[5].isPlaying());
		SoundManager.playSound(SoundManager.MAX_INPUT, c);

		// endCode keeps slot 5's player but frees slot 6 and clears its id to 0; end() then frees
		// slot 5 as well and makes setSound refuse again.
		SoundManager.endCode();
		assertNotNull(SoundManager.sounds[5]);
		assertNull(SoundManager.sounds[6]);
		assertEquals(0, SoundManager.load_id[6]);
		SoundManager.end();
		assertNull(SoundManager.sounds[5]);
		assertEquals(-1, SoundManager.setSound(R.raw.metro_120_4, 5, c));

		// a clip that fails to open leaves its slot empty, and end() still frees the rest
		SoundManager.use(c.getResources());
		SoundManager.setSound(R.raw.metro_120_4, 5, c);
		MediaPlayer loaded = SoundManager.sounds[5];
		// From here on no data source opens, so slot 4 returns its index but holds no player.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> null);
		assertEquals(4, SoundManager.setSound(R.raw.metro_060_2, 4, c));
		assertNull(SoundManager.sounds[4]);
		SoundManager.end();
		assertEquals(State.END, shadowOf(loaded).getState());
	}
}
