/*
 * Maps PropType ordinals to case numbers, BUILD to 1 and SYSTEM to 2, leaving every other constant
 * at 0.
 */
package fr.pcsoft.wdjava.framework.projet;

class PropTypeSwitchMap {
	static final int[] propTypeOrdinals = new int[WDPropManager.PropType.values().length];

	static {
		// Catching NoSuchFieldError means a constant absent at runtime leaves its slot at 0
		// instead of failing class initialisation.
		try {
			propTypeOrdinals[WDPropManager.PropType.BUILD.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			propTypeOrdinals[WDPropManager.PropType.SYSTEM.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
