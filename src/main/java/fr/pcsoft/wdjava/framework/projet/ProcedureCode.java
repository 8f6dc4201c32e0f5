/*
 * Extends a procedure code descriptor with the object instance it runs on and a class name.
 * release drops the instance reference, while the class name keeps its value.
 */
package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;

class ProcedureCode extends WDContexte.PCode {

	private WDObjet instance = null;
	/**
	 * Starts as an empty string rather than null, so getNomClasse returns non-null until set
	 * otherwise.
	 */
	private String nomClasse = "";

	public ProcedureCode(int type, Fenetre src) {
		super(type, src);
	}

	public WDObjet getInstance() {
		return this.instance;
	}

	public void setInstance(WDObjet instance) {
		this.instance = instance;
	}

	public String getNomClasse() {
		return this.nomClasse;
	}

	public void setNomClasse(String nomClasse) {
		this.nomClasse = nomClasse;
	}

	@Override
	public void release() {
		super.release();
		this.instance = null;
	}
}
