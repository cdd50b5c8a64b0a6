/*
 * Checks the title screen and the credit screen it opens. It covers the sizes taken at startup,
 * the animations, which touches start the keyboard, the options menu items, the home-page link and
 * the exit dialog, and the credit tabs and buttons. Private fields are read by reflection, and the
 * ad's loaded flag shows whether the interstitial was shown.
 */
package jp.co.welsaza.ensou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

import com.google.android.gms.ads.InterstitialAd;

public class TitleTest extends AppTest {

	@Test
	public void titleOpensWithAnimationsAdAreaAndDrawSize() throws Exception {
		Title title = title();
		// Title stores a draw size of 800x480 and sizes the ad area to 480x80.
		assertEquals(800, Title.draw_size_x);
		assertEquals(480, Title.draw_size_y);
		assertEquals(480, title.findViewById(R.id.AdsLayout3).getLayoutParams().width);
		assertEquals(80, title.findViewById(R.id.AdsLayout3).getLayoutParams().height);
		java.lang.reflect.Field logo = Title.class.getDeclaredField("TitleAnim");
		logo.setAccessible(true);
		// The logo animation is started during setup, and the message animation repeats without
		// end.
		assertTrue(((Animation) logo.get(title)).hasStarted());
		assertEquals(Animation.INFINITE, title.findViewById(R.id.MesView02).getAnimation().getRepeatCount());
	}

	@Test
	public void onlyATouchDownOpensTheKeyboard() {
		Title title = title();
		// A move is ignored; only a touch down starts Key and finishes the title.
		title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 400, 240, 0));
		assertNull(shadowOf(title).getNextStartedActivity());
		assertFalse(title.isFinishing());
		title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 240, 0));
		assertNotNull(next(title, Key.class));
		assertTrue(title.isFinishing());
	}

	@Test
	public void menuStartsCreditsAdsAndTogglesFullScreen() throws Exception {
		Title title = title();
		// Item 1 opens the credits, item 2 shows the interstitial, item 3 flips full_flg, and item
		// 0 opens Key and finishes the title.
		assertTrue(menu(title, 1));
		assertNotNull(next(title, credit.class));

		java.lang.reflect.Field ad = Title.class.getDeclaredField("interstitial");
		ad.setAccessible(true);
		assertTrue(((InterstitialAd) ad.get(title)).isLoaded());
		menu(title, 2);
		assertFalse(((InterstitialAd) ad.get(title)).isLoaded());

		// Flipping full_flg finishes this Title and starts a new one, which flips it back.
		menu(title, 3);
		assertTrue(Title.full_flg);
		assertTrue(title.isFinishing());
		Title again = next(title, Title.class);
		menu(again, 3);
		assertFalse(Title.full_flg);

		Title other = title();
		menu(other, 0);
		assertNotNull(next(other, Key.class));
		assertTrue(other.isFinishing());
	}

	@Test
	public void backLinkAndEndDialog() {
		Title title = title();
		// The link opens the hp_link_url string with a view intent that is kept out of the
		// history.
		title.LinkButtonHandler();
		Intent link = shadowOf(title).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(title.getString(R.string.hp_link_url), link.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, link.getFlags());

		title.endDialog();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title.getString(R.string.Game_Exit), shadowOf(dialog).getTitle().toString());
		// The negative button closes the dialog and leaves the title running; the positive button
		// finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(title.getMainLooper()).idle();
		assertFalse(title.isFinishing());
		title.endDialog();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(title.getMainLooper()).idle();
		assertTrue(title.isFinishing());

		Title other = title();
		// Back finishes the title without a dialog.
		press(other, KeyEvent.KEYCODE_BACK);
		assertTrue(other.isFinishing());
	}

	@Test
	public void creditTabsButtonsAndBack() {
		Title title = title();
		menu(title, 1);
		credit c = next(title, credit.class);
		// Robolectric's TabHost keeps the tabs in its shadow
		ShadowTabHost tabs = shadowOf((TabHost) c.findViewById(android.R.id.tabhost));
		// tab1 is shown first; the labels of both tabs and tab2's content view are checked.
		assertEquals("tab1", tabs.getCurrentTabSpec().getTag());
		assertEquals(c.getString(R.string.staff_t), shadowOf(tabs.getSpecByTag("tab1")).getIndicatorLabel());
		assertEquals(c.getString(R.string.updaterecord_t), shadowOf(tabs.getSpecByTag("tab2")).getIndicatorLabel());
		assertEquals(R.id.information_2, shadowOf(tabs.getSpecByTag("tab2")).getContentViewId());

		// Both link buttons open the home page with a view intent, and BackButton12 finishes the
		// credits.
		c.findViewById(R.id.HPLinkButton1).performClick();
		assertEquals(c.getString(R.string.hp_link_url), shadowOf(c).getNextStartedActivity().getDataString());
		c.findViewById(R.id.HPLinkButton2).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(c).getNextStartedActivity().getAction());
		c.findViewById(R.id.BackButton12).performClick();
		assertTrue(c.isFinishing());

		// Zero stands for the back key, so the credits are finished once by BackButton02 and once
		// by back.
		for (int id : new int[] {R.id.BackButton02, 0}) {
			menu(title, 1);
			credit other = next(title, credit.class);
			if (id != 0) {
				other.findViewById(id).performClick();
			} else {
				press(other, KeyEvent.KEYCODE_BACK);
			}
			assertTrue(other.isFinishing());
		}
	}
}
