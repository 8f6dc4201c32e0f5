/*
 * Provides random values and GUID text for the whole process. A single shared Random, ms_random,
 * serves nextRandomDouble and nextRandomInt, and seedRandom reseeds it. These three methods are
 * synchronized on the class, so their calls do not interleave. newGuid uses UUID.randomUUID and
 * does not touch ms_random.
 */
package fr.pcsoft.wdjava.framework.support;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.Random;
import java.util.UUID;

@SuppressWarnings("nls")
public class RandomUtils {

    public static final int GUID_BRUT = 0;
    public static final int GUID_FORMATE = 1;

    /**
     * Public and mutable, so code that uses it directly bypasses the class lock.
     */
    public static Random ms_random = new Random();
    private static final String[] strings = {
	    decodeString(stringToChars("")),
	    decodeString(stringToChars("")) };

    public static final synchronized double nextRandomDouble() {
	return ms_random.nextDouble();
    }

    /**
     * Returns a value in the inclusive range from pValeurMini to pValeurMaxi. Example: (3, 7)
     * gives nb = 5, nextInt returns 0 to 4, and the result is 3 to 7.
     */
    public static final synchronized int nextRandomInt(int pValeurMini, int pValeurMaxi) {

	// Lowered so that the +1 below cannot overflow. Example: (0, MAX_VALUE) gives at most
	// MAX_VALUE - 1.
	if (pValeurMaxi == Integer.MAX_VALUE) {
	    pValeurMaxi--;
	}

	// An inverted range is reported through WDErreurManager with strings[0], formatted with the
	// text of strings[1].
	if (pValeurMini > pValeurMaxi) {
	    WDErreurManager.throwMessage(WDMSG.formatOneArg(strings[0], WDMSG.getText(strings[1])));

	}

	int nb = Math.abs(pValeurMaxi - pValeurMini) + 1;
	int valeur = pValeurMini;
	valeur += ms_random.nextInt(nb);
	return valeur;

    }

    public static final synchronized void seedRandom(int pSeed) {
	// -1 seeds from the clock. Any other seed gives a repeatable sequence.
	if (pSeed == -1) {
	    ms_random.setSeed(System.currentTimeMillis());
	} else {
	    ms_random.setSeed(pSeed);
	}
    }

    public static final String newGuid(int pModeGuid) {
	String uuid = UUID.randomUUID().toString();

	String guid;

	// GUID_BRUT passes the UUID through StringUtils.replace with the two literals. Every other
	// mode wraps it in braces, so a 36-character UUID becomes 38 characters, matching the builder
	// capacity.
	if (pModeGuid == GUID_BRUT) {
	    guid = StringUtils.replace(uuid, "", "");
	} else {
	    guid = new StringBuilder(uuid.length() + "{}".length()).append('{')
		    .append(uuid).append('}').toString();
	}

	return guid;
    }

    private static String decodeString(char[] source) {
	for (int i = 0, l = source.length; l > i; i++) {
	    char character = source[i];
	    switch (i % 5) {
	    case 0:
		source[i] = (char) (character ^ 120);
		break;
	    case 1:
		source[i] = (char) (character ^ 5);
		break;
	    case 2:
		source[i] = (char) (character ^ 49);
		break;
	    case 3:
		source[i] = (char) (character ^ 91);
		break;
	    default:
		source[i] = (char) (character ^ 81);
	    }
	}

	return new String(source).intern();
    }

    private static char[] stringToChars(String source) {
	char[] chars = source.toCharArray();

	if (chars.length == 1) {
	    chars[0] = (char) (chars[0] ^ 81);
	}

	return chars;
    }

}
