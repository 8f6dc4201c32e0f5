/*
 * Captures a region of the current activity's screen as a bitmap when built. Later it places
 * itself over the screen at that same region and plays an animation. When the animation ends it
 * removes itself. In waiting mode, an ImageLoadTask blocks until then.
 */
package fr.pcsoft.wdjava.framework.ihm.transition;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;

/**
 * Transition préparée : l'image d'une zone de l'écran prise à sa préparation, posée ensuite au même endroit
 * par-dessus l'écran en cours et animée jusqu'à disparaître.
 */
class ImageTransitionView extends ImageView
{
	private final Rect bounds;
	private final Bitmap capture;

	ImageTransitionView(Activity activite, Rect bounds)
	{
		super(activite);
		this.bounds = bounds;
		View ecran = activite.getWindow().getDecorView();
		Bitmap image = null;
		// No capture is taken if the region is empty or the decor view has no size yet. The
		// capture then stays null.
		if (!bounds.isEmpty() && ecran.getWidth() > 0 && ecran.getHeight() > 0)
		{
			Bitmap tout = Bitmap.createBitmap(ecran.getWidth(), ecran.getHeight(), Bitmap.Config.ARGB_8888);
			ecran.draw(new Canvas(tout));
			// Draws the whole decor view into a full-screen bitmap, then crops the region. Width
			// and height are clamped to the bitmap edge. For example, on a 1080-pixel-wide screen,
			// left 1000 with width 200 gives a crop 80 wide.
			image = Bitmap.createBitmap(tout, bounds.left, bounds.top, Math.min(bounds.width(), tout.getWidth() - bounds.left), Math.min(bounds.height(), tout.getHeight() - bounds.top));
		}
		capture = image;
	}

	static Drawable getTransitionDrawable(ImageTransitionView vue)
	{
		// Null when nothing was captured, so callers get no drawable rather than an empty one.
		return vue.capture != null ? new BitmapDrawable(vue.getResources(), vue.capture) : null;
	}

	/**
	 * Joue l'animation (code de WindowTransition, durée en centièmes de seconde) sur l'écran en cours ; si
	 * attendre, rend la main quand elle est finie.
	 */
	void startTransition(int codeAnimation, int duree, boolean attendre)
	{
		Activity activite = ActivityHolder.getActivity();
		// Margins in the decor view's frame put the view exactly where the capture was taken.
		FrameLayout.LayoutParams position = new FrameLayout.LayoutParams(bounds.width(), bounds.height());
		position.leftMargin = bounds.left;
		position.topMargin = bounds.top;
		((ViewGroup) activite.getWindow().getDecorView()).addView(this, position);
		int idAnimation = WindowTransition.getAnimationResourceId(activite.getResources(), codeAnimation, false);
		// Without a resource id above 0, the fallback is a fade from opaque to fully transparent.
		Animation animation = idAnimation > 0 ? AnimationUtils.loadAnimation(activite, idAnimation) : new AlphaAnimation(1f, 0f);
		// The duration is in hundredths of a second, so 50 gives 500 ms.
		animation.setDuration(duree * 10L);
		// Keeps the final frame, such as a transparent fade, until stopTransition removes the
		// view.
		animation.setFillAfter(true);
		final ImageLoadTask tache = attendre ? new ImageLoadTask(this) : null;
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation a)
			{
			}

			@Override
			public void onAnimationRepeat(Animation a)
			{
			}

			@Override
			public void onAnimationEnd(Animation a)
			{
				if (tache != null)
				{
					// Releases the waiting task before removal is queued.
					tache.postStart();
				}
				// Removal is posted, so it runs after this animation callback returns rather than
				// inside it.
				post(ImageTransitionView.this::stopTransition);
			}
		});
		startAnimation(animation);
		if (tache != null)
		{
			try
			{
				// In waiting mode this call holds the caller until postStart. If it fails, the
				// view is removed at once.
				tache.run(0, "", 0);
			}
			catch (Exception e)
			{
				stopTransition();
			}
		}
		else
		{
			// Without waiting, the captured image is shown right away while the animation plays.
			setImageDrawable(getTransitionDrawable(this));
		}
	}

	void stopTransition()
	{
		clearAnimation();
		// Checks for a parent, so a second call after removal does nothing.
		if (getParent() != null)
		{
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
