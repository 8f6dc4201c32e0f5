/*
 * Drives the tablet channel window through its action bar tabs, search field, channel zones and
 * menus. Each test logs in with the code account against the local provider serving AppHost's
 * 20-channel playlist. Each test ends with Connexion.fin, so the next login starts over. Zones are
 * read with AppHost.lignes, so each grid row gives its channel id line and then its name line.
 */
package com.zenvotix.magrebsatiptv.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvotix.magrebsatiptv.AppHost;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The tablet channel window FEN_XChaines_Tab, opened by a code login on a tablet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-xhdpi")
public class ChainesTabTest {
	private Activity activite;
	private GWDFFEN_XChaines_Tab fen;

	@Before
	public void connecte() throws Exception {
		activite = Connexion.parCode("ABC123");
		fen = GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines_Tab;
	}

	@After
	public void fin() throws Exception {
		Connexion.fin();
	}

	// The grid shows each channel's id above its name
	@Test
	public void opensOnAllChannelsAndTabsFilterByPrefix() {
		assertTrue(activite instanceof GWDFFEN_XChaines_Tab.WDActiviteFenetre);
		// 20 rows: the four named channels and the 16 of the Music bouquet.
		assertEquals(20, ((AbsListView) fen.mWD_ZR_Contenu.getVue()).getCount());
		// Tab 2 keeps the channels named with "FR:", the playlist's second and third, hence ids 2
		// and 3.
		onglet(2);
		assertEquals("2\nFR:Eurosport\n3\nFR:TF1 Info\n", AppHost.lignes(fen.mWD_ZR_Contenu.getVue()));
		onglet(0);
		assertEquals(20, ((AbsListView) fen.mWD_ZR_Contenu.getVue()).getCount());
	}

	@Test
	public void searchesOnlyUnderAllElseAToast() {
		EditText recherche = (EditText) fen.mWD_Sai_Search.getVue();
		// setText fires the search at once; "spo" finds the first two channels, one of them only
		// when case is ignored.
		recherche.setText("spo");
		assertEquals("1\nAR:beIN Sport 1\n2\nFR:Eurosport\n", AppHost.lignes(fen.mWD_ZR_Contenu.getVue()));
		// The field is cleared before changing tab; on tab 1 the search is refused with a toast,
		// and the zone keeps that tab's "AR:" channels, ids 1 and 4.
		recherche.setText("");
		onglet(1);
		recherche.setText("spo");
		assertEquals("Unable to access your request...", ShadowToast.getTextOfLatestToast());
		assertEquals("1\nAR:beIN Sport 1\n4\nAR:Al Jazeera\n", AppHost.lignes(fen.mWD_ZR_Contenu.getVue()));
	}

	@Test
	public void tapPlaysAndLongPressMakesAFavourite() {
		AbsListView chaines = (AbsListView) fen.mWD_ZR_Contenu.getVue();
		// Position 3 is the fourth channel; the tap starts an activity whose data is its link.
		chaines.performItemClick(null, 3, 3);
		assertEquals("http://127.0.0.1/live/aljazeera.ts",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		// The same row, long-pressed, goes to the favourites zone ZR_Contenu2 with its id.
		chaines.getOnItemLongClickListener().onItemLongClick(chaines, null, 3, 3);
		assertEquals("4\nAR:Al Jazeera\n", AppHost.lignes(fen.mWD_ZR_Contenu2.getVue()));
	}

	@Test
	public void menuShowsFavouritesAndTheSubscription() {
		// Favoris toggles: the first tap shows favourites in place of the grid, the second brings
		// the grid back.
		option("Favoris");
		assertTrue(fen.mWD_ZR_Contenu2.getVue().isShown());
		assertFalse(fen.mWD_ZR_Contenu.getVue().isShown());
		option("Favoris");
		assertTrue(fen.mWD_ZR_Contenu.getVue().isShown());
		// The date is the code account's expiry from AppHost.COMPTES, written day first.
		option("Info");
		assertEquals("Your subscription is active and the expiration date is : 01/02/2030",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void contextMenuSwitchesBetweenListAndGrid() {
		// Each menu choice shows one of the grid ZR_Contenu and the list ZR_Contenu1 and hides the
		// other.
		menuContextuel("Liste");
		assertTrue(fen.mWD_ZR_Contenu1.getVue().isShown());
		assertFalse(fen.mWD_ZR_Contenu.getVue().isShown());
		menuContextuel("Icônes");
		assertTrue(fen.mWD_ZR_Contenu.getVue().isShown());
		assertFalse(fen.mWD_ZR_Contenu1.getVue().isShown());
	}

	@Test
	public void tapOnTheActionBarHomeShowsTheSubscription() {
		// "Navigate up" is the content description of the action bar's home button.
		option("Navigate up");
		assertEquals("Your subscription is active and the expiration date is : 01/02/2030",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** Long press on the window, then a tap on an option of its context menu */
	private void menuContextuel(String titre) {
		// The content view's first child is the scroll view, and its first child the window's
		// body, whose long press opens the context menu as a dialog.
		ViewGroup defilement = (ViewGroup) ((ViewGroup) activite.findViewById(android.R.id.content)).getChildAt(0);
		defilement.getChildAt(0).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Clicks each item whose text equals the title; a title not in the menu clicks nothing.
		for (int i = 0; i < options.getCount(); i++)
			if (options.getItemAtPosition(i).toString().equals(titre))
				options.performItemClick(null, i, i);
	}

	/** Selects a tab of the window's action bar */
	private void onglet(int indice) {
		ActionBar barre = activite.getActionBar();
		barre.selectTab(barre.getTabAt(indice));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the action bar button of an option of the window's menu */
	private void option(String titre) {
		ArrayList<View> boutons = new ArrayList<>();
		activite.getWindow().getDecorView().findViewsWithText(boutons, titre, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		// Exactly one match is required, so a missing or doubled option fails here instead of
		// tapping the wrong view.
		assertEquals(1, boutons.size());
		boutons.get(0).performClick();
	}
}
