/*
 * Loads a drawable in the background for an image field and shows a progress bar centered over the
 * field's image view while it runs. When loading completes, the image is applied unless the task
 * was cancelled or the field was released. On reset, the field's task reference is cleared only if
 * it still points to this task, so a newer task is not detached.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.framework.ihm.cache.DrawableLoadTask;
import fr.pcsoft.wdjava.framework.ihm.cache.DrawableTask;

class ImageLoadTask extends DrawableLoadTask
{
	final WDChampImage champImage;
	ImageLoadTask(WDChampImage champImage, DrawableTask drawableTask)
	{
		super( drawableTask);
		this.champImage=champImage;
	}
	
	@Override
	protected void onPostExecute(Drawable result)
	{
		super.onPostExecute(result);
		if (!isCancelled() && !champImage.isReleased())
		 champImage.setImage(result);
	}

	@Override
	public void addProgressBar(ProgressBar root)
	{
		champImage.imageContainer.addView(root);
	}

	@Override
	protected void reset()
	{
		super.reset();
		if (champImage.loadTask==this)
		 champImage.loadTask=null;
	}

	@Override
	public void updateProgressBar(ProgressBar root)
	{
		// measure(0, 0) passes UNSPECIFIED specs, which gives the bar its natural size.
		root.measure(0, 0);
		int pbWidth=root.getMeasuredWidth();
		int pbHeight=root.getMeasuredHeight();
		
		WDLayout.LayoutParams chp=(WDLayout.LayoutParams) champImage.imageView.getLayoutParams();
		// Centers the bar on the image view: for a view at x=10, width 100 and a bar 20 wide, the
		// bar's x is 10+(100-20)/2=50.
		WDLayout.LayoutParams clp=new WDLayout.LayoutParams(chp.x+((chp.width-pbWidth)/2), chp.y+((chp.height-pbHeight)/2),pbWidth,pbHeight);
		root.setLayoutParams(clp);
		// The bar is hidden when it is larger than the view in either dimension, because the
		// centering offset would then be negative.
		root.setVisibility((pbWidth>chp.width || pbHeight>chp.height)?View.INVISIBLE:View.VISIBLE);		
	}
}
