package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;

class ProcedureCode extends WDContexte.PCode {

	private WDObjet resultValue = null;
	private String callbackName = "";

	public ProcedureCode(int type, Fenetre src) {
		super(type, src);
	}

	@Override
	public void release() {
		super.release();
		this.resultValue = null;
	}
}
