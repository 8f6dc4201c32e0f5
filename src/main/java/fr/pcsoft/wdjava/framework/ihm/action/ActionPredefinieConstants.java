/*
 * Numeric ids of the predefined actions, shared by WDActionPredefinie, which implements this
 * interface and dispatches on them in one switch; ids 1000 and 1001 run a named procedure rather
 * than a fixed action.
 */
package fr.pcsoft.wdjava.framework.ihm.action;

public interface ActionPredefinieConstants {
	public static final int ACTION_AUCUNE   		 = 0;
	public static final int ACTION_FERMER   		 = 1;
	public static final int ACTION_TERMINER 		 = 2;
	public static final int ACTION_OUVRIR_FENETRE    = 3;
	public static final int ACTION_MAXIMISER         = 6;
	public static final int ACTION_ICONISER          = 7;
	public static final int ACTION_RESTAURER         = 8;
	public static final int ACTION_COPIER			 = 9;
	public static final int ACTION_COUPER            = 10;
	public static final int ACTION_COLLER            = 11;
	public static final int ACTION_APPEL_PCODE	     = 15;
	public static final int ACTION_PARCOURIR_16		 = 16;
	public static final int ACTION_PARCOURIR_17 	 = 17;
	public static final int ACTION_PARCOURIR_18 	 = 18;
	public static final int ACTION_PARCOURIR_19 	 = 19;

	public static final int ACTION_ACTIVITE		     = 20;
	public static final int ACTION_BASCULER_ORIENTATION	     = 29;
	/**
	 * Declared out of numeric order; the dispatcher sends 21 to WDActionPredefinieExtra along with
	 * 20 and 29.
	 */
	public static final int ACTION_JOURNAL			= 21; 

	public static final int ACTION_RAZ				 = 31;
	public static final int ACTION_MESSAGE           = 33;
	/**
	 * Unlike ACTION_SANS_EFFET, the dispatcher reports this id as executed (true) while doing
	 * nothing.
	 */
	public static final int ACTION_NOOP		         = 34;
	public static final int ACTION_BASCULER_MAXIMISE = 35;
	public static final int ACTION_FERMER_AVEC_VALEUR = 36;
	
	public static final int ACTION_CAPTURE_ECRAN 	 = 27;
	public static final int ACTION_SANS_EFFET 		 = 28;
	
	// Actions dynamiques
	public static final int ACTION_PROCEDURE		= 1000;
	/**
	 * Both dynamic ids take one path: the first argument is the procedure name and the rest are
	 * its parameters.
	 */
	public static final int ACTION_PROCEDURE_LISTE  = 1001;

}
