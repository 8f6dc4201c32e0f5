package fr.pcsoft.wdjava.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;

import org.junit.Test;

/**
 * The WL values as the app's windows use them: the project's globals (WDChaineU, WDEntier,
 * WDBooleen), concatenation and comparisons.
 */
public class ValeursWLTest {

	@Test
	public void chaineGlobalTakesAStringOrAnotherValueAndConcatenates() {
		WDChaineU user = new WDChaineU();
		WDChaineU pass = new WDChaineU();
		user.setValeur("alice");
		pass.setValeur(new WDChaineU("s3cret"));
		assertEquals("alice", user.getString());
		assertEquals("s3cret", pass.getString());
		// gsProprio = gsUserX + gsPassX
		WDChaineU proprio = new WDChaineU();
		// "alice" + "s3cret" gives "alices3cret".
		proprio.setValeur(user.opPlus(pass));
		assertEquals("alices3cret", proprio.getString());
		// the message of the info icon: a literal + a global
		assertEquals("Expires: 01/02/2030", new WDChaineU("Expires: ").opPlus(new WDChaineU("01/02/2030")).getString());
		// a number copied into a string global
		proprio.setValeur(new WDEntier(42));
		// The number 42 becomes the text "42" in a string global.
		assertEquals("42", proprio.getString());
		// the copy is a value: changing the source later leaves it
		user.setValeur("bob");
		assertEquals("s3cret", pass.getString());
	}

	@Test
	public void comparisonsWithStringsIntsAndBooleans() {
		WDChaineU jeSuisA = new WDChaineU("All Channels");
		assertTrue(jeSuisA.opEgal("All Channels"));
		assertFalse(jeSuisA.opDiff("All Channels"));
		assertTrue(jeSuisA.opDiff("Sport"));
		assertFalse(new WDChaineU("").opDiff(""));

		WDEntier status = new WDEntier();
		// A WDEntier built without a value does not equal 1.
		assertFalse(status.opEgal(1));
		status.setValeur(1);
		assertTrue(status.opEgal(1));
		assertEquals(1, status.getInt());

		// fWD_accesDistant() <> gnSUpdate
		WDEntier update = new WDEntier(1700000000);
		// 1700000001 and 1700000000 are one apart and differ; equal values do not.
		assertTrue(new WDEntier(1700000001).opDiff(update));
		assertFalse(new WDEntier(1700000000).opDiff(update));

		WDBooleen option = new WDBooleen();
		// A WDBooleen built without a value is false.
		assertFalse(option.getBoolean());
		option.setValeur(true);
		assertTrue(option.getBoolean());
		assertTrue(option.opEgal(true));
		assertTrue(option.opDiff(new WDBooleen(false)));
	}

	@Test
	public void entierTakesTextAndOtherValues() {
		WDEntier plan = new WDEntier(1);
		// The text "2" is taken as the number 2, and opPlus(1) then gives 3.
		plan.setValeur(new WDChaineU("2"));
		assertEquals(2, plan.getInt());
		plan.setValeur(plan.opPlus(1));
		assertEquals(3, plan.getInt());
		assertEquals("3", plan.getString());
	}

	@Test
	public void stringFunctionsOnAChannelNameAndLink() {
		// the link of a channel, as FEN_XChaines opens it
		assertEquals("http://127.0.0.1/live/1.ts", WDAPIChaine.sansEspace(new WDChaineU("  http://127.0.0.1/live/1.ts \t")).getString());
		// logos.schanel = milieu(schanel, 4, taille(schanel) - 3): the name without its "AR:" prefix
		WDChaineU nom = new WDChaineU("AR:Sport 1");
		assertEquals(10, WDAPIChaine.taille(nom).getInt());
		// milieu counts from 1: taille 10 minus 3 is 7, so the 7 characters from the 4th, just
		// after "AR:", give "Sport 1".
		assertEquals("Sport 1", WDAPIChaine.milieu(nom, 4, WDAPIChaine.taille(nom).opMoins(3).getInt()).getString());
		// past the end, milieu gives what there is
		assertEquals("1", WDAPIChaine.milieu(nom, 10, 5).getString());
	}
}
