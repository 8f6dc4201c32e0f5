/*
 * Starts the app from its launcher as a device would: a phone opens the code login window, a
 * tablet-sized screen the tablet one. It also checks the site link's view intent and the message
 * the user window shows on a long press. Connexion.fin after each test stops the provider only if
 * one was started, and releases the data layer.
 */
package com.zenvotix.magrebsatiptv.wdgen;

import com.zenvotix.magrebsatiptv.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start from its launcher, as the README's start command runs it: it prints what the first
 * window shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@After
	public void arrete() throws Exception {
		Connexion.fin();
	}

	@Test
	public void phoneOpensTheCodeLoginWindow() throws Exception {
		AppHost.demarrerFournisseur();
		Activity activite = AppHost.demarrer();
		assertTrue(activite instanceof GWDFFEN_Step_IPTV.WDActiviteFenetre);
		GWDFFEN_Step_IPTV fen = GWDPMagrebSatIPTV.ms_Project.mWD_FEN_Step_IPTV;
		// The root view holds the whole window, so this prints every visible text it shows.
		String texte = AppHost.texte(fen.mWD_BTN_Entrez.getVue().getRootView());
		System.out.println("FEN_Step_IPTV shows:\n" + texte);
		assertEquals("Login", ((TextView) fen.mWD_BTN_Entrez.getVue()).getText().toString());
		assertTrue(fen.mWD_Sai_Code.getVue().isShown());
		// The code image must have loaded a drawable.
		assertNotNull(((ImageView) fen.mWD_IMG_Code.getVue()).getDrawable());
	}

	/**
	 * A screen 800 dp wide and 1280 dp high makes the launcher open the tablet window; no provider
	 * is needed to reach it.
	 */
	@Test
	@Config(qualifiers = "w800dp-h1280dp-xhdpi")
	public void tabletOpensTheTabletLoginWindow() {
		assertTrue(AppHost.demarrer() instanceof GWDFFEN_Step_IPTV_Tab.WDActiviteFenetre);
	}

	@Test
	public void siteLinkOpensTheForumInTheAssociatedApp() {
		AppHost.demarrer();
		// Tapping the site link starts a view activity on the forum address.
		GWDPMagrebSatIPTV.ms_Project.mWD_FEN_Step_IPTV.mWD_SAI_LienSite.getVue().performClick();
		Intent vue = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, vue.getAction());
		assertEquals("http://community.example/vb/forum.php", vue.getDataString());
	}

	@Test
	public void longPressOnTheUserWindowShowsItsMessage() {
		AppHost.demarrer();
		// The user window is built directly; a long press on its body opens a dialog that is
		// already showing.
		Activity user = Robolectric.buildActivity(GWDFFEN_Step_IPTV_User.WDActiviteFenetre.class).setup().get();
		// the window's body, inside its scroll view
		ViewGroup defilement = (ViewGroup) ((ViewGroup) user.findViewById(android.R.id.content)).getChildAt(0);
		defilement.getChildAt(0).performLongClick();
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(info.isShowing());
		assertTrue(shadowOf(info).getMessage().toString().contains("que voulez-vous faire??"));
	}
}
