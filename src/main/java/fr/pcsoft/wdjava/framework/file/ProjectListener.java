/*
 * When the project closes, closes all file handles through FileHandleManager; title changes and
 * low-memory events are ignored.
 */
package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.projet.IProjectListener;

final class ProjectListener implements IProjectListener  {

	@Override
	public void onFermetureProjet() {
		FileHandleManager.closeAll();
	}
	@Override
	public void onChangementTitre(String path)
	{
	}
	@Override
	public void onLowMemory() {
	}
}
