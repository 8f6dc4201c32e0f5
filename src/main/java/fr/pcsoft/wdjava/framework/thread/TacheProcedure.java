/*
 * Task that runs a procedure callback with stored parameters, so that executerEtAttendre can run
 * it on the main thread.
 */
package fr.pcsoft.wdjava.framework.thread;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.support.Tache;

final class TacheProcedure
		extends Tache<WDObjet>
{
	final WDCallback	callback;
	/**
	 * Stores the caller's array reference itself, so later changes to that array by the caller are
	 * visible when the task runs.
	 */
	final WDObjet[]		params;

	TacheProcedure(WDCallback p_callback,WDObjet[] p_parms)
	{
		super();
		callback = p_callback;
		params = p_parms;
		
	}

	@Override
	public WDObjet call() throws Exception
	{
		return callback.executerProcedureCallback(params,0);
		
	}
}
