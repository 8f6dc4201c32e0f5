/*
 * Drives the phone channel window: its bouquet combo, search icons and fields, the grid
 * ZR_Contenu, the list ZR_Contenu1 and the favourites zone ZR_Contenu2. Each test starts from a
 * code login and ends with Connexion.fin. Grid rows show only a channel's name, list rows its id
 * and then its name.
 */
package com.zenvotix.magrebsatiptv.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenvotix.magrebsatiptv.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The phone channel window FEN_XChaines, opened by a code login. */
@RunWith(RobolectricTestRunner.class)
public class ChainesTest {
	private GWDFFEN_XChaines fen;

	@Before
	public void connecte() throws Exception {
		Connexion.parCode("ABC123");
		fen = GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines;
	}

	@After
	public void fin() throws Exception {
		Connexion.fin();
	}

	@Test
	public void opensOnAllChannelsThenShowsTheChosenBouquet() {
		// "UK:Music 16" is the last of the 20 channels, so the grid holds the whole playlist.
		assertTrue(AppHost.lignes(fen.mWD_ZR_Contenu.getVue()).contains("UK:Music 16"));
		Spinner bouquets = (Spinner) fen.mWD_COMBO_Bouquets.getVue();
		// "All Channels" comes first, then the playlist's group titles in the order they appear.
		assertEquals("All Channels", bouquets.getAdapter().getItem(0));
		assertEquals("Sport", bouquets.getAdapter().getItem(1));
		assertEquals("News", bouquets.getAdapter().getItem(2));
		// Index 2 is News; idling lets the selection listener refill the grid with that bouquet's
		// two channels.
		bouquets.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("FR:TF1 Info\nAR:Al Jazeera\n", AppHost.lignes(fen.mWD_ZR_Contenu.getVue()));
	}

	@Test
	public void searchesAsYouTypeInAllChannelsOrInTheBouquet() {
		// The search icon toggles the field: one click shows it, the next hides it.
		fen.mWD_IMG_Search.getVue().performClick();
		EditText recherche = (EditText) fen.mWD_Sai_Search.getVue();
		assertTrue(recherche.isShown());
		recherche.setText("spo");
		assertEquals("AR:beIN Sport 1\nFR:Eurosport\n", AppHost.lignes(fen.mWD_ZR_Contenu.getVue()));
		fen.mWD_IMG_Search.getVue().performClick();
		assertFalse(recherche.isShown());

		((Spinner) fen.mWD_COMBO_Bouquets.getVue()).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// With bouquet 1 (Sport) chosen, the search runs within it and its results show in the
		// list zone, with ids.
		fen.mWD_IMG_Search.getVue().performClick();
		recherche.setText("euro");
		// the list shows each channel's id
		assertEquals("2\nFR:Eurosport\n", AppHost.lignes(fen.mWD_ZR_Contenu1.getVue()));
		// A double tap on the field hides it and brings back the grid with the Sport bouquet's two
		// channels.
		doubleTape(recherche);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(recherche.isShown());
		assertEquals("AR:beIN Sport 1\nFR:Eurosport\n", AppHost.lignes(fen.mWD_ZR_Contenu.getVue()));
	}

	@Test
	public void searchesOnTheListPlanWithItsOwnField() {
		// IconeListe1 switches to the list plan, which has its own search icon and field, Search1
		// and Sai_Search1.
		fen.mWD_IMG_IconeListe1.getVue().performClick();
		fen.mWD_IMG_Search1.getVue().performClick();
		EditText recherche = (EditText) fen.mWD_Sai_Search1.getVue();
		assertTrue(recherche.isShown());
		recherche.setText("spo");
		assertEquals("1\nAR:beIN Sport 1\n2\nFR:Eurosport\n", AppHost.lignes(fen.mWD_ZR_Contenu1.getVue()));
	}

	@Test
	public void tapPlaysTheChannelLinkTrimmedAtItsEnds() {
		((AbsListView) fen.mWD_ZR_Contenu.getVue()).performItemClick(null, 0, 0);
		// Position 0 is the first channel, whose link in the playlist has a space inside it.
		Intent lecture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, lecture.getAction());
		// SansEspace removes the spaces at both ends only
		assertEquals("http://127.0.0.1/live/bein 1.ts", lecture.getDataString());
	}

	@Test
	public void longPressAddsAFavouriteThatPlaysAndLongPressRemovesIt() {
		AbsListView chaines = (AbsListView) fen.mWD_ZR_Contenu.getVue();
		// Position 1, the second channel, is added to the favourites.
		chaines.getOnItemLongClickListener().onItemLongClick(chaines, null, 1, 1);
		AbsListView favoris = (AbsListView) fen.mWD_ZR_Contenu2.getVue();
		assertEquals("FR:Eurosport\n", AppHost.lignes(favoris));
		favoris.performItemClick(null, 0, 0);
		assertEquals("http://127.0.0.1/live/eurosport.ts",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		// A long press on the favourite removes it, leaving the zone empty.
		favoris.getOnItemLongClickListener().onItemLongClick(favoris, null, 0, 0);
		assertEquals("", AppHost.lignes(favoris));
	}

	@Test
	public void listAndIconsKeepThePositionAndFavouritesShowAndHide() {
		AbsListView grille = (AbsListView) fen.mWD_ZR_Contenu.getVue(), liste = (AbsListView) fen.mWD_ZR_Contenu1.getVue();
		// After row 12 is selected in the grid, the list's first visible row must also be 12, so
		// switching plans keeps the position.
		grille.setSelection(12);
		shadowOf(Looper.getMainLooper()).idle();
		fen.mWD_IMG_IconeListe1.getVue().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(liste.isShown());
		assertFalse(grille.isShown());
		assertEquals(12, liste.getFirstVisiblePosition());
		fen.mWD_IMG_IconeListe.getVue().performClick();
		assertTrue(grille.isShown());

		// Favoris shows the favourites zone; Favoris2, on that zone, brings the grid back.
		fen.mWD_IMG_Favoris.getVue().performClick();
		assertTrue(fen.mWD_ZR_Contenu2.getVue().isShown());
		assertFalse(grille.isShown());
		fen.mWD_IMG_Favoris2.getVue().performClick();
		assertTrue(grille.isShown());
	}

	@Test
	public void infoShowsTheSubscriptionExpiry() {
		// The message gives the code account's expiry day first.
		fen.mWD_IMG_Info.getVue().performClick();
		assertEquals("Your subscription is active and the expiration date is : 01/02/2030",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** Two taps in a row, as a finger gives them */
	private static void doubleTape(View vue) {
		// Two down/up pairs at point (5, 5), 100 ms apart, each up 50 ms after its down, close
		// enough to count as a double tap.
		for (long t : new long[] {0, 100}) {
			vue.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
			vue.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		}
	}
}
