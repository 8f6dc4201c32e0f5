/*
 * Tab pane variant with empty implementations: it has no name and no position, and it ignores
 * image and state changes.
 */
package fr.pcsoft.wdjava.framework.ihm;

public class WDVoletOnglet_old extends WDVolet {

	@Override
	public String _getNom() {
		return null;
	}

	@Override
	protected void appliquerImageVolet(String value) {

	}

	@Override
	public int[] getPositionVolet() {
		return null;
	}

	@Override
	public void setEtat(int etat) {

	}

}
