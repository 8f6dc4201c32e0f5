/*
 * Allocator contract consulted by WDObjetFactory.allocateInstance to build class instances.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDObjet;

public interface IWDAllocateur {

	boolean isDynamique();

	WDObjet creerInstance();

	Class getClasseWD();

	int getTypeWL();

}
