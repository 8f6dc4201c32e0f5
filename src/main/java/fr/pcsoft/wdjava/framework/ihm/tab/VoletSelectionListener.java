/*
 * A callback given the index of a newly selected tab. TabBarController keeps an ordered list of
 * these listeners.
 */
package fr.pcsoft.wdjava.framework.ihm.tab;

public interface VoletSelectionListener {
	
	void onSelectionVolet(int selectedIndex);
	

}
