package fr.pcsoft.wdjava.framework.support;

import java.io.File;

/**
 * Etat d'une recherche de fichiers (avec caractères joker) : ce qu'il faut retenir pour trouver le fichier suivant.
 */
class FileListState {

	private static final FileListState instance = new FileListState();
	
	File[] files = null;
	int index =0 ;
	boolean enabled = true;

	private FileListState() {
	}

	static final FileListState getInstance() {
		return instance;
	}
}
