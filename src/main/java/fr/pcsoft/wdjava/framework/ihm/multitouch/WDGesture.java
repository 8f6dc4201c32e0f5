/*
 * Direction codes plus static integer values for gesture speed, distance and direction, with
 * direction starting at GAUCHE_A_DROITE.
 */
package fr.pcsoft.wdjava.framework.ihm.multitouch;

import fr.pcsoft.wdjava.framework.WDEntier;

public class WDGesture {
	public static final int GAUCHE_A_DROITE = 1;
	public static final int DROITE_A_GAUCHE = 2;
	public static final int HAUT_EN_BAS   = 12;
	public static final int BAS_EN_HAUT = 11;
	
	public WDGesture() {}

	/**
	 * Static, so every instance shares these three values; all start at 0 except Direction.
	 */
	public static final WDEntier Vitesse = new WDEntier(0);
	public static final WDEntier Distance = new WDEntier(0);
	public static final WDEntier Direction = new WDEntier(GAUCHE_A_DROITE);
}
