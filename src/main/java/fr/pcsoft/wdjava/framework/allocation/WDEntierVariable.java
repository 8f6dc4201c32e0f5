/*
 * WDEntier built from an int handed to its superclass and returned by WDObjetFactory.newEntier,
 * whose isVariableInterne always returns true.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDEntier;

final class WDEntierVariable extends WDEntier{
	/*package*/ WDEntierVariable(int _val){
		super(_val);
	}
	@Override
	public final boolean isVariableInterne(){
		return true;
	}
}
