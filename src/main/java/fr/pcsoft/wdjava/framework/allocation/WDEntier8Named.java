/*
 * WDEntier8 built from a name string for createObjetFromString codes 5, 9 and 14, whose
 * isVariableInterne always returns true.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDEntier8;

final class WDEntier8Named extends WDEntier8{
	/*package*/ WDEntier8Named(String _name){
		super(_name);
	}
	@Override
	public final boolean isVariableInterne(){
		return true;
	}
}
