/*
 * Covers both login paths, the activation code and user with password, on the phone and tablet
 * windows, and the "Remember me" option kept across app starts. Each test starts the provider
 * itself, through Connexion.parCode or AppHost, and Connexion.fin stops it and releases the data
 * layer.
 */
package com.zenvotix.magrebsatiptv.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zenvotix.magrebsatiptv.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The login windows: activation code, user and password, "Remember me". */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@After
	public void fin() throws Exception {
		Connexion.fin();
	}

	@Test
	public void codeLoadsTheChannelsAndOpensTheChannelWindow() throws Exception {
		Activity chaines = Connexion.parCode("ABC123");
		assertTrue(chaines instanceof GWDFFEN_XChaines.WDActiviteFenetre);
		String zone = AppHost.lignes(GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.mWD_ZR_Contenu.getVue());
		for (String nom : new String[] {"AR:beIN Sport 1", "FR:Eurosport", "FR:TF1 Info", "AR:Al Jazeera"})
			assertTrue(zone, zone.contains(nom));
	}

	@Test
	public void wrongCodeShowsAMessageAndLoadsNothing() throws Exception {
		// An unknown code shows a dialog and leaves the channel grid empty.
		Connexion.parCode("WRONG");
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Invalid activation code"));
		assertEquals("", AppHost.lignes(GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.mWD_ZR_Contenu.getVue()));
	}

	@Test
	public void userAndPasswordLogInOnPhoneAndTablet() throws Exception {
		AppHost.demarrerFournisseur();
		AppHost.demarrer();
		GWDPMagrebSatIPTV p = GWDPMagrebSatIPTV.ms_Project;
		// The user login window is not the one the launcher opens, so it is built directly.
		Robolectric.buildActivity(GWDFFEN_Step_IPTV_User.WDActiviteFenetre.class).setup();
		((EditText) p.mWD_FEN_Step_IPTV_User.mWD_Sai_User.getVue()).setText("alice");
		((EditText) p.mWD_FEN_Step_IPTV_User.mWD_Sai_Pass.getVue()).setText("s3cret");
		p.mWD_FEN_Step_IPTV_User.mWD_BTN_Entrez.getVue().performClick();
		assertTrue(AppHost.suivante() instanceof GWDFFEN_XChaines.WDActiviteFenetre);
		assertTrue(AppHost.lignes(p.mWD_FEN_XChaines.mWD_ZR_Contenu.getVue()).contains("FR:TF1 Info"));

		// The tablet user window leads to the tablet channel window, even under the test's default
		// phone configuration.
		Robolectric.buildActivity(GWDFFEN_Step_IPTV_Tab_User.WDActiviteFenetre.class).setup();
		((EditText) p.mWD_FEN_Step_IPTV_Tab_User.mWD_Sai_User.getVue()).setText("alice");
		((EditText) p.mWD_FEN_Step_IPTV_Tab_User.mWD_Sai_Pass.getVue()).setText("s3cret");
		p.mWD_FEN_Step_IPTV_Tab_User.mWD_BTN_Entrez.getVue().performClick();
		assertTrue(AppHost.suivante() instanceof GWDFFEN_XChaines_Tab.WDActiviteFenetre);
		assertTrue(AppHost.lignes(p.mWD_FEN_XChaines_Tab.mWD_ZR_Contenu.getVue()).contains("AR:Al Jazeera"));
	}

	@Test
	public void rememberMeKeepsTheCodeUntilSwitchedOff() throws Exception {
		GWDFFEN_Step_IPTV fen = ouvre();
		((EditText) fen.mWD_Sai_Code.getVue()).setText("ABC123");
		// Ticking "Remember me" keeps the typed code for later starts.
		souvenir(fen).performClick();

		// A new start fills the field with the kept code and shows the box ticked; unticking it
		// then drops what is kept, so the third start shows an empty field.
		fen = ouvre();
		assertEquals("ABC123", ((EditText) fen.mWD_Sai_Code.getVue()).getText().toString());
		assertTrue(souvenir(fen).isChecked());
		souvenir(fen).performClick();

		fen = ouvre();
		assertEquals("", ((EditText) fen.mWD_Sai_Code.getVue()).getText().toString());
		assertFalse(souvenir(fen).isChecked());
	}

	/** A new start of the app, its data opened anew: the code window. */
	private static GWDFFEN_Step_IPTV ouvre() throws Exception {
		// Releasing the data layer first makes the window read its kept values anew, as after a
		// real app restart.
		AppHost.arreterDonnees();
		AppHost.demarrer();
		return GWDPMagrebSatIPTV.ms_Project.mWD_FEN_Step_IPTV;
	}

	private static CompoundButton souvenir(GWDFFEN_Step_IPTV fen) {
		// The box is option 0 of the INT_Souvenir group.
		return (CompoundButton) fen.mWD_INT_Souvenir.mWD_INT_Souvenir_Option_0.getVue();
	}
}
