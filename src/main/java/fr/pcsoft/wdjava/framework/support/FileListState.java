package fr.pcsoft.wdjava.framework.support;

import java.io.File;

class FileListState {

	private static final FileListState instance = new FileListState();
	
	private File[] files = null;
	private int index =0 ;
	private boolean enabled = true;

	private FileListState() {
	}

	static final FileListState getInstance() {
		return instance;
	}
}
