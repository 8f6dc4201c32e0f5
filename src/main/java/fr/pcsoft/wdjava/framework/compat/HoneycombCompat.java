/*
 * Top of the compat chain: forwards finish-on-touch-outside and inMutable straight to the
 * platform, and runs AsyncTasks on the shared thread pool.
 */
package fr.pcsoft.wdjava.framework.compat;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import fr.pcsoft.wdjava.framework.exception.ExceptionContexte;

public class HoneycombCompat extends GingerbreadCompat {

	@Override
	public void setFinishOnTouchOutside(Activity ctx, boolean fin)
	{
		ctx.setFinishOnTouchOutside(fin);
	}
	
	@Override
	public void setInMutable(BitmapFactory.Options params, boolean isMutable) throws ExceptionContexte {
		params.inMutable = isMutable;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public<T> void executeTask(@SuppressWarnings("unchecked") AsyncTask task, T... params) {
		// THREAD_POOL_EXECUTOR lets several tasks run at once instead of queueing one after
		// another on the default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
