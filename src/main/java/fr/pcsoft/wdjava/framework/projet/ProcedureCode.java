package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;

class ProcedureCode extends WDContexte.PCode {

	private WDObjet resultValue = null;
	private String callbackName = "";

	public ProcedureCode(int type, Fenetre src) {
		super(type, src);
	}

	public WDObjet getInstance() {
		return this.resultValue;
	}

	public void setInstance(WDObjet instance) {
		this.resultValue = instance;
	}

	public String getNomClasse() {
		return this.callbackName;
	}

	public void setNomClasse(String nomClasse) {
		this.callbackName = nomClasse;
	}

	@Override
	public void release() {
		super.release();
		this.resultValue = null;
	}
}
