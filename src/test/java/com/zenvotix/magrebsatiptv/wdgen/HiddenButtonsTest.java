/*
 * Clicks the hidden BTN_SansNom1 buttons of the code and user windows after a code login, and
 * checks what each writes: the project's account globals, or the logos data file.
 */
package com.zenvotix.magrebsatiptv.wdgen;

import static org.junit.Assert.assertEquals;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.db.DataSource2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hidden buttons BTN_SansNom1 of the login windows, clicked after a code login. */
@RunWith(RobolectricTestRunner.class)
public class HiddenButtonsTest {
	private final GWDPMagrebSatIPTV p = GWDPMagrebSatIPTV.ms_Project;

	@Before
	public void connecte() throws Exception {
		Connexion.parCode("ABC123");
	}

	@After
	public void fin() throws Exception {
		Connexion.fin();
	}

	@Test
	public void codeWindowButtonReloadsTheCodeAccount() {
		// Cleared first, so the asserts show the button filled them in again.
		GWDPMagrebSatIPTV.vWD_gsUserX.setValeur("");
		GWDPMagrebSatIPTV.vWD_gnStatus.setValeur(0);
		GWDPMagrebSatIPTV.vWD_gsExpire.setValeur("");
		p.mWD_FEN_Step_IPTV.mWD_BTN_SansNom1.getVue().performClick();
		assertEquals("ABC123", GWDPMagrebSatIPTV.vWD_gsUserX.getString());
		assertEquals(1, GWDPMagrebSatIPTV.vWD_gnStatus.getInt());
		assertEquals("01/02/2030", GWDPMagrebSatIPTV.vWD_gsExpire.getString());
	}

	@Test
	public void userWindowButtonRebuildsLogosFromTheChannels() {
		// The code login never opens the user window, so it is built here.
		Robolectric.buildActivity(GWDFFEN_Step_IPTV_User.WDActiviteFenetre.class).setup();
		// twice: each click replaces the rows of logos
		p.mWD_FEN_Step_IPTV_User.mWD_BTN_SansNom1.getVue().performClick();
		p.mWD_FEN_Step_IPTV_User.mWD_BTN_SansNom1.getVue().performClick();
		// 20 records, one per channel, after two clicks: the second click did not add to the
		// first.
		DataSource2 logos = WDAPIHF.getFichierSansCasseNiAccent("logos");
		assertEquals(20, WDAPIHF.hNbEnr(logos).getInt());
		StringBuilder sb = new StringBuilder();
		// Reads by the idchanels key; each line holds a channel's name without its "XX:" prefix, a
		// space, and its logo link.
		for (WDAPIHF.hLitPremier(logos, WDAPIHF.getRubriqueSansCasseNiAccent("idchanels")); !WDAPIHF.hEnDehors(logos)
				.getBoolean(); WDAPIHF.hLitSuivant(logos))
			sb.append(logos.getRubriqueSansCasseNiAccent("schanel").getString()).append(' ')
					.append(logos.getRubriqueSansCasseNiAccent("slogoimage").getString()).append('\n');
		// Only the text before "Music 2" is compared; Music 1 has no tvg-logo in the playlist, so
		// its logo is empty.
		assertEquals("beIN Sport 1 http://logos.example/beinsport.png\nEurosport http://logos.example/eurosport.png\n"
				+ "TF1 Info http://logos.example/tf1.png\nAl Jazeera http://logos.example/aljazeera.png\nMusic 1 \n",
				sb.substring(0, sb.indexOf("Music 2")));
	}
}
