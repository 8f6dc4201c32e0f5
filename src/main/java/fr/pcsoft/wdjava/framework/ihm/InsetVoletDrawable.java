/*
 * An InsetDrawable with zero inset which, once anchored to a ZoneRepeteeCell, shrinks its vertical
 * bounds to the span of the cell's content group.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

class InsetVoletDrawable extends InsetDrawable {

	private ZoneRepeteeCell viewAnchor=null;

	public InsetVoletDrawable(Drawable drawable) {
		super(drawable, 0);
	}

	public final void setViewAnchor(ZoneRepeteeCell _viewAnchor) {
		viewAnchor=_viewAnchor;
	}

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
    	// E.g. in a cell 100 high whose content group spans 10 to 90, bounds 0 to 100 become 10 to
    	// 90; with no anchor, the bounds pass through unchanged.
    	if (viewAnchor!=null) {
    		View vg=viewAnchor.getContentGroup();
        	top+=vg.getTop();
       		bottom-=(viewAnchor.getHeight()-vg.getBottom());
    	}

    	super.setBounds(left,top,right,bottom);
    }
}
