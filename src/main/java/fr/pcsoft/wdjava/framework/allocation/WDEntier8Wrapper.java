/*
 * WDEntier8 built around an existing WDObjet, made by WDObjetFactory.wrapObjet for codes 5, 9 and
 * 14, whose isVariableInterne always returns true.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDEntier8;
import fr.pcsoft.wdjava.framework.WDObjet;

final class WDEntier8Wrapper extends WDEntier8{
	@Override
	public final boolean isVariableInterne(){
		return true;
	}
	/*package*/ WDEntier8Wrapper(WDObjet _wrappedObjet){
		super(_wrappedObjet);
	}

}
