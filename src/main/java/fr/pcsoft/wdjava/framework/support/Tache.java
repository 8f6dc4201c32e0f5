/*
 * When run finishes, whether normally or by exception, wakes every thread waiting on this task's
 * monitor, so callers can wait on the task for its result.
 */
package fr.pcsoft.wdjava.framework.support;

public abstract class Tache<T> extends ResultTask<T> {

	@Override
	public void run() {
		try {
			super.run();
		} finally {
			synchronized (this) {
				this.notifyAll();
			}
		}
	}

}
