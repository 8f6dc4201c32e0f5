/*
 * A TabHost built in code rather than from a layout. The constructor adds a TabWidget and a
 * FrameLayout under the framework ids tabs and tabcontent, which setup() needs in order to find
 * them. Tabs are added with a label and a content view wrapped in OngletContent, and tabCount
 * mirrors the number added so that the newest indicator can be found by index. Each indicator is
 * expected to be a ViewGroup whose child 0 is an ImageView and whose child 1 is the label
 * TextView; the label, icon and font calls all rely on that layout.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.ihm.view.ViewUtils;

class WDOngletTabHost extends TabHost {

	final WDOnglet_old onglet;
	/**
	 * Counts the tabs added through addTab(View, String); clearTabs resets it to 0.
	 */
	private int tabCount = 0;

	public WDOngletTabHost(WDOnglet_old _onglet,Context _context) {
		super(_context , null);
		onglet=_onglet;

    	// Création de la zone d'onglet et de la zone de contenu
    	TabWidget tw = new TabWidget(super.getContext());
    	// These ids must be the framework's tabs and tabcontent ids, since setup() looks the two
    	// views up by them.
    	tw.setId(android.R.id.tabs);
    	addView(tw , new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT , LayoutParams.WRAP_CONTENT , Gravity.TOP));

		FrameLayout fl = new FrameLayout(super.getContext());
		fl.setId(android.R.id.tabcontent);
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT , LayoutParams.FILL_PARENT , Gravity.BOTTOM);
		requestLayout();
		// Marge haute laissant la place à la zone des onglets
		params.setMargins(0,65,0,0);

		addView(fl , params);

 		// setup() runs last, after both child views have been added, because it looks them up.
 		super.setup();
 
 	}

	/**
	 * Retourne le label à partir de son indice
	 */
 	private String getTabLabel(int _iIndice) {
	 // _iIndice must be a valid indicator index whose view is a ViewGroup holding the label
	 // TextView at child 1.
	 ViewGroup vg=(ViewGroup)super.getTabWidget().getChildAt(_iIndice);
	 TextView labelTab=(TextView)vg.getChildAt(1);
	 return labelTab.getText().toString();
   }

 	/**
	  * Supprime tous les onglets
	  */
	 public void clearTabs() {
		 super.setCurrentTab(0);
		 super.clearAllTabs();
		 // The counter is reset along with the tabs, so the next addTab again finds its indicator
		 // at index 0.
		 tabCount = 0;
	 }

	/**
	  * Définit l'image d'un onglet
	  * @param _index
	 * @param _drawableIcone
	 */
	 public void setTabIcon(int _index,Drawable _drawableIcone) {
		 View exFullViewItem=super.getTabWidget().getChildAt(_index);
		 // Indicators that are not ViewGroups are left untouched.
		 if (exFullViewItem instanceof ViewGroup) {
			 ImageView imageConseil = (ImageView)((ViewGroup)exFullViewItem).getChildAt(0);
			 imageConseil.setImageDrawable(_drawableIcone);

			 TextView tv=(TextView)((ViewGroup)exFullViewItem).getChildAt(1);
			 // With no icon, the label fills the whole indicator and uses alignment value 1 both
			 // ways. With an icon, a RelativeLayout indicator pins the label full width to its
			 // bottom, and the vertical alignment value becomes 2.
			 if (_drawableIcone==null) {
			 	 ViewGroup.LayoutParams layoutParam = tv.getLayoutParams();
				 layoutParam.width=LayoutParams.FILL_PARENT;
				 layoutParam.height=LayoutParams.FILL_PARENT;

				 ViewUtils.setVerticalAlignment(tv,1);
				 ViewUtils.setHorizontalAlignment(tv,1);
			 } else {
				 if (exFullViewItem instanceof RelativeLayout) {
					 RelativeLayout.LayoutParams layoutParam;
					 layoutParam = new RelativeLayout.LayoutParams(
							 LayoutParams.FILL_PARENT,
							 LayoutParams.WRAP_CONTENT
					 );
					 layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
					 tv.setLayoutParams(layoutParam);
				 }

				 ViewUtils.setVerticalAlignment(tv,2);
				 ViewUtils.setHorizontalAlignment(tv,1);
			 }
		 }
	 }

	 public void setTabLabel(int _index,String _label) {
		 View exFullViewItem=super.getTabWidget().getChildAt(_index);
		 // Like getTabLabel, this expects the indicator at _index to be a ViewGroup with the label
		 // TextView at child 1; only the text changes, not the font or the alignment.
		 TextView tv=(TextView)((ViewGroup)exFullViewItem).getChildAt(1);
		 tv.setText(_label);
	 }

	 public void addTab(View _viewContent,String _label) {
		// The label doubles as the tab spec's tag, and setIndicator with a null icon gives a
		// label-only indicator.
		TabSpec specOnglet=super.newTabSpec(_label);
		specOnglet.setContent(new OngletContent(this, _viewContent));
		specOnglet.setIndicator(_label,null);

		// E.g. with 2 tabs already added, tabCount becomes 3 and the new indicator is read as
		// child 2.
		tabCount++;
		super.addTab(specOnglet);

		View exFullViewItem=super.getTabWidget().getChildAt(tabCount-1);
		if (exFullViewItem instanceof ViewGroup) {
			TextView labelTab=(TextView)((ViewGroup)exFullViewItem).getChildAt(1);
			// Gives the new label the onglet's label font.
			onglet.policeLibelles.appliquer(labelTab);
		}

	}

	public int getTabCount() {
		return tabCount;
	}
}
