/*
 * A tab controller that shows one panel at a time in a ViewFlipper, without swipe paging.
 * buildTabs adds every model panel to the flipper and then, unless the mode is FLAG_MODE_TAB_NONE,
 * places a TabBar above or below it. selectTab switches the displayed child and notifies each
 * registered VoletSelectionListener. The selected index is read straight from the flipper as a
 * child index, with no conversion through the model.
 */
package fr.pcsoft.wdjava.framework.ihm.tab;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import fr.pcsoft.wdjava.framework.ihm.WDVoletOnglet;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;

import java.util.Iterator;

public class CompatTabView extends TabBarController {

	private ViewFlipper flipper;

	public CompatTabView(Context context) {
		super(context);
		flipper = new ViewFlipper(context);
	}

	@Override
	public void selectTab(int position, boolean animate) {
		// Reselecting the current tab does nothing and notifies no listener.
		if(position!=getSelectedIndex()) {
			flipper.setDisplayedChild(position);
			if(tabListeners!=null && !tabListeners.isEmpty()) {
				for(VoletSelectionListener l:tabListeners) {
					l.onSelectionVolet(position);
				}
			}
		}
	}
	
	@Override
	public int getSelectedIndex() {
		return flipper.getDisplayedChild();
	}
	
	@Override
	public void buildTabs() {

		Iterator<WDVoletOnglet> iterator = this.model.iterator();
		while(iterator.hasNext()) {
			flipper.addView(iterator.next().getPanel());
		}

		if( (flags & FLAG_MODE_TAB_NONE)!=0 ) {
			addView(flipper,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			return;
		}

		final TabBar onglets = new TabBar(ActivityHolder.getActivity(),this);
		onglets.rebuildTabs();

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the flipper take whatever height the tab bar leaves.
		params.weight = 1.0f;
		this.addView(flipper, params);

		if((getTabPosition() & FLAG_POSITION_TAB_BOTTOM) > 0) {
			this.addView(onglets, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		} else {
			// Index 0 puts the bar before the flipper in the vertical layout, that is, on top.
			this.addView(onglets, 0,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

	}

}
