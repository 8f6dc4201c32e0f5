/*
 * WDBooleen made by WDObjetFactory.createObjet for code 1, whose isVariableInterne always returns
 * true.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDBooleen;

final class WDBooleenVariable extends WDBooleen{
	@Override
	public final boolean isVariableInterne(){
		return true;
	}
}
