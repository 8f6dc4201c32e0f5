/*
 * Tests the app's data access through the WDAPIHF functions under Robolectric, against real files
 * in the app's database folder. Before each test the app manager is set up, the project is loaded,
 * data access is stopped and every file in the database folder is deleted, so each test starts
 * with empty files. The tests write records to the acces and chanels files, read them back, and
 * run the req_search and req_recherche queries. To check that values were really stored, some
 * tests stop data access and then reopen the file before reading it.
 */
package fr.pcsoft.wdjava.api.WDHF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvotix.magrebsatiptv.AppHost;
import com.zenvotix.magrebsatiptv.wdgen.GWDPMagrebSatIPTV;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.db.DataSource2;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's data through the WL HF functions: the analysis of the app, its files in the database folder, its
 * two queries.
 */
@RunWith(RobolectricTestRunner.class)
public class WDAPIHFTest {
	@Before
	public void demarre() throws Exception {
		// Must run first: getRepertoireBDD below and the project load rely on the initialised app
		// manager.
		WDAppManager.init(RuntimeEnvironment.getApplication());
		// the app's project: its analysis (res/raw/steptv) and its two queries
		GWDPMagrebSatIPTV.ms_Project.getNom();
		// Data access is stopped before the folder is emptied, so the deletion happens while no
		// session is using the files.
		AppHost.arreterDonnees();
		for (File fichier : WDAppManager.getRepertoireBDD().listFiles())
			fichier.delete();
	}

	@After
	public void arrete() throws Exception {
		// Each test ends with data access stopped, so the next setup starts from the same state.
		AppHost.arreterDonnees();
	}

	/** INT_Souvenir's handler: the first acces record gets the option and the code, then hModifie. */
	private static void souvenir(boolean option, String code) {
		// Makes the first record current. hModifie then overwrites it from the buffer, so a record
		// must already exist; on an empty file hModifie returns false.
		WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("acces"));
		WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("option").setValeur(option);
		WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("code").setValeur(code);
		WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("acces"));
	}

	@Test
	public void rememberMeIsKeptInAccesAcrossARestartAndCleared() throws Exception {
		DataSource2 acces = WDAPIHF.getFichierSansCasseNiAccent("acces");
		WDAPIHF.hLitPremier(acces);
		// A first read on an empty file finds nothing and leaves it out of file.
		assertTrue(WDAPIHF.hEnDehors(acces).getBoolean());
		// With an empty file hModifie has no record to write: the access test adds the (blank) record first.
		assertFalse(WDAPIHF.hModifie(acces).getBoolean());
		assertTrue(WDAPIHF.hAjoute(acces).getBoolean());

		souvenir(true, "A1B2C3");
		// Stopping data access before reading proves the values come from the stored file and not
		// from the buffer.
		AppHost.arreterDonnees();
		acces = WDAPIHF.getFichierSansCasseNiAccent("acces");
		WDAPIHF.hLitPremier(acces);
		assertTrue(acces.getRubriqueSansCasseNiAccent("option").getBoolean());
		assertEquals("A1B2C3", acces.getRubriqueSansCasseNiAccent("code").getString());
		// Still one record: souvenir overwrote the record and did not add a second one.
		assertEquals(1, WDAPIHF.hNbEnr(acces).getInt());

		// Forgetting the login stores false and an empty code in the same record.
		souvenir(false, "");
		AppHost.arreterDonnees();
		acces = WDAPIHF.getFichierSansCasseNiAccent("acces");
		WDAPIHF.hLitPremier(acces);
		assertFalse(acces.getRubriqueSansCasseNiAccent("option").getBoolean());
		assertEquals("", acces.getRubriqueSansCasseNiAccent("code").getString());
	}

	/** Adds channels to Chanels, as the playlist loading does: name and bouquet. */
	private static void ajouteChaines(String... nomsEtBouquets) {
		DataSource2 chanels = WDAPIHF.getFichierSansCasseNiAccent("chanels");
		// Arguments come in pairs (name, bouquet). An odd count throws
		// ArrayIndexOutOfBoundsException at i + 1.
		for (int i = 0; i < nomsEtBouquets.length; i += 2) {
			// The buffer is reset before each record, so values from the previous channel do not
			// carry over.
			WDAPIHF.hRAZ(chanels);
			chanels.getRubriqueSansCasseNiAccent("schanel").setValeur(nomsEtBouquets[i]);
			chanels.getRubriqueSansCasseNiAccent("sgroupechanel").setValeur(nomsEtBouquets[i + 1]);
			// Each link ends with the pair's index i, so the links are 0, 2, 4 and so on.
			chanels.getRubriqueSansCasseNiAccent("slien").setValeur("http://tv.example/" + i);
			assertTrue(WDAPIHF.hAjoute(chanels).getBoolean());
		}
	}

	/** The channel names of a file or query, from the first record to the last. */
	private static List<String> noms(DataSource2 source) {
		List<String> noms = new ArrayList<String>();
		// The loop stops once hLitSuivant has passed the last record. A source with no records
		// gives an empty list.
		for (WDAPIHF.hLitPremier(source); !WDAPIHF.hEnDehors(source).getBoolean(); WDAPIHF.hLitSuivant(source))
			noms.add(source.getRubriqueSansCasseNiAccent("schanel").getString());
		return noms;
	}

	@Test
	public void reqSearchGivesTheBouquetsChannelsContainingTheTextInAnyCase() {
		// With "spo" in any case and bouquet Sport, only the first two match. Sky News lacks
		// "spo", and ESPN spo is in the News bouquet.
		ajouteChaines("beIN SPORTS 1", "Sport", "Eurosport", "Sport", "Sky News", "Sport", "ESPN spo", "News", "Canal+", "Cinema");
		DataSource2 reqSearch = WDAPIHF.getRequeteSansCasseNiAccent("req_search");
		reqSearch.getRubriqueSansCasseNiAccent("param1").setValeur("spo");
		reqSearch.getRubriqueSansCasseNiAccent("param2").setValeur("Sport");
		assertTrue(WDAPIHF.hExecuteRequete(reqSearch).getBoolean());
		assertEquals(List.of("beIN SPORTS 1", "Eurosport"), noms(reqSearch));
		assertEquals(2, WDAPIHF.hNbEnr(reqSearch).getInt());
	}

	@Test
	public void reqRechercheTakesItsTextAsAValueNotAsAPattern() {
		ajouteChaines("beIN SPORTS 1", "Sport", "ESPN spo", "News", "100% Music", "Music", "1000 Hits", "Music", "it's_on", "Kids", "it's on", "Kids");
		DataSource2 reqRecherche = WDAPIHF.getRequeteSansCasseNiAccent("req_recherche");
		// "SPO" matches both channels whatever their bouquet. "0%" matches only "100% Music": as a
		// LIKE pattern, % would also take "1000 Hits". Likewise "'s_" matches only "it's_on",
		// where _ as a wildcard would also take "it's on".
		WDAPIHF.hExecuteRequete(reqRecherche, 0, new WDChaine("SPO"));
		assertEquals(List.of("beIN SPORTS 1", "ESPN spo"), noms(reqRecherche));
		WDAPIHF.hExecuteRequete(reqRecherche, 0, new WDChaine("0%"));
		assertEquals(List.of("100% Music"), noms(reqRecherche));
		WDAPIHF.hExecuteRequete(reqRecherche, 0, new WDChaine("'s_"));
		assertEquals(List.of("it's_on"), noms(reqRecherche));
	}

	@Test
	public void readingPastTheLastRecordIsOutOfTheFile() {
		ajouteChaines("TF1", "France", "France 2", "France");
		DataSource2 chanels = WDAPIHF.getFichierSansCasseNiAccent("chanels");
		// In idchanels order TF1 comes first, because it was added first.
		WDAPIHF.hLitPremier(chanels, WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"));
		WDAPIHF.hLitSuivant(chanels);
		assertFalse(WDAPIHF.hEnDehors(chanels).getBoolean());
		assertEquals("France 2", chanels.getRubriqueSansCasseNiAccent("schanel").getString());
		WDAPIHF.hLitSuivant(chanels);
		assertTrue(WDAPIHF.hEnDehors(chanels).getBoolean());
		// Once past the last record, hTrouve is false as well.
		assertFalse(WDAPIHF.hTrouve(chanels).getBoolean());
	}

	@Test
	public void hLitRechercheFindsAChannelByItsId() {
		ajouteChaines("TF1", "France", "France 2", "France");
		DataSource2 chanels = WDAPIHF.getFichierSansCasseNiAccent("chanels");
		// The files start empty, so the two channels get ids 1 and 2. A search for id 3 fails and
		// leaves the file out of file.
		assertTrue(WDAPIHF.hLitRecherche(chanels, WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"), new WDEntier(2)).getBoolean());
		assertEquals("France 2", chanels.getRubriqueSansCasseNiAccent("schanel").getString());
		assertFalse(WDAPIHF.hLitRecherche(chanels, WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"), new WDEntier(3)).getBoolean());
		assertTrue(WDAPIHF.hEnDehors(chanels).getBoolean());
	}
}
