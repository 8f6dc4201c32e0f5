/*
 * A background task that, when run, fetches its ImageTransitionView's transition drawable and sets
 * it as that view's image.
 */
package fr.pcsoft.wdjava.framework.ihm.transition;

import fr.pcsoft.wdjava.framework.support.BackgroundTask;

class ImageLoadTask
	extends BackgroundTask<Void>
{

	final ImageTransitionView owner;
	
	ImageLoadTask(ImageTransitionView owner) {
		this.owner = owner;
	}
	
	@Override
	protected void doWork() {
		owner.setImageDrawable(ImageTransitionView.getTransitionDrawable(owner));
	}

}
