/*
 * WDBooleen built from a name string, whose isVariableInterne always returns true.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDBooleen;

final class WDBooleenNamed extends WDBooleen{
	/*package*/ WDBooleenNamed(String _name){
		super(_name);
	}
	@Override
	public final boolean isVariableInterne(){
		return true;
	}
}
