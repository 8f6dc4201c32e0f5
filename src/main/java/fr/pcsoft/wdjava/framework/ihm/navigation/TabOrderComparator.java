/*
 * Orders Fenetre objects by ascending tab number, with equal numbers comparing as 0.
 */
package fr.pcsoft.wdjava.framework.ihm.navigation;

import fr.pcsoft.wdjava.framework.ihm.Fenetre;

import java.util.Comparator;

public class TabOrderComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		int t1 = ((Fenetre) o1)._getNumTab();
		int t2 = ((Fenetre) o2)._getNumTab();
		return t1==t2?0:(t1>t2?1:-1);
	}
}
