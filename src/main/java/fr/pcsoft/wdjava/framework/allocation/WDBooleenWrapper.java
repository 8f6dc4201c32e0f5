/*
 * WDBooleen built around an existing WDObjet, made by WDObjetFactory.wrapObjet for code 1, whose
 * isVariableInterne always returns true.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDObjet;

final class WDBooleenWrapper extends WDBooleen{
	/*package*/ WDBooleenWrapper(WDObjet _wrappedObjet){
		super(_wrappedObjet);
	}
	@Override
	public final boolean isVariableInterne(){
		return true;
	}

}
