/*
 * Lets a Callable run as a Runnable. run stores either call's value or the Exception it threw, and
 * getResult returns that value or rethrows the stored exception. getResult returns null before
 * run, and non-Exception throwables escape run.
 */
package fr.pcsoft.wdjava.framework.support;

import java.util.concurrent.Callable;

public abstract class ResultTask<T> implements Runnable, Callable<T> {
	private T result = null;
	private Exception error = null;

	private final void setResult(T _result) {
		result = _result;
	}

	public final T getResult() throws Exception {
		try {
			if (error != null)
				throw error;
		} catch (Exception _e) {
			throw _e;
		}

		return result;
	}

	@Override
	public void run() {
		try {
			setResult(call());
		} catch (Exception e) {
			error = e;
		}
	}
}
