/*
 * WDEntier8 made by WDObjetFactory.createObjet for codes 5, 9 and 14, whose isVariableInterne
 * always returns true.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDEntier8;

final class WDEntier8Variable extends WDEntier8{
	@Override
	public final boolean isVariableInterne(){
		return true;
	}
}
