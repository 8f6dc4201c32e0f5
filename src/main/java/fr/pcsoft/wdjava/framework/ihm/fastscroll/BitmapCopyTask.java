/*
 * Background task returning a mutable copy of a bitmap in the requested config.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import android.graphics.Bitmap;

import fr.pcsoft.wdjava.framework.support.BaseTask;

final class BitmapCopyTask extends BaseTask<Bitmap> {
	final Bitmap bitmap;
	final Bitmap.Config newConfig;


	BitmapCopyTask( Bitmap bitmap, Bitmap.Config newConfig ) {
		super();
		this.bitmap = bitmap;
		this.newConfig = newConfig;
	}

	@Override
	public Bitmap call() throws Exception
	{
		Bitmap b = bitmap.copy( newConfig, true );
		// The source is recycled right after copying, so callers must not reuse it.
		bitmap.recycle();
		return b;
	}

}
