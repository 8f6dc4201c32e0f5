/*
 * A tab pane whose child controls live in its own layout panel. Its label, icon, visibility and
 * state are pushed to the tab bar controller held by the owning tab control. Each such update
 * waits until the pane has a non-negative index. Its content is offset below the bar only when
 * tabs are shown at the top.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.ihm.cache.BitmapLoader;
import fr.pcsoft.wdjava.framework.ihm.tab.TabBarController;
import fr.pcsoft.wdjava.framework.support.StringUtils;

public class WDVoletOnglet extends WDVolet {
	private WDLayout panel = null;

	public WDVoletOnglet() {
		panel = new WDLayout( ActivityHolder.getActivity() );
	}

	@Override
	public void ajouterFils(String referenceChampGraph,
			TextControl controleSaisie) {
		super.ajouterFils(referenceChampGraph, controleSaisie);
		panel.addView( controleSaisie.getCompConteneur() );
	}

	@Override
	protected void appliquerImageVolet(String value) {
		if (indiceVolet>=0) {
			((TabBarController) onglet.getCompPrincipal()).setTabIcon( this);
		}
	}
	
	public Drawable getDrawable()
	{
		// Returns null when no image is set, without calling the loader.
		return StringUtils.isEmpty(image)?null:BitmapLoader.loadDrawable(image);
	}

	public ViewGroup getPanel() {
		return panel;
	}

	public int[] getPositionVolet() {
		TabBarController laBar = (TabBarController) onglet
				.getCompPrincipal();
		int h = 0;
		int v = 0;
		int yalign = laBar.getTabMode();
		// Example: with tabs shown, a bar height of 48 and the top position, this returns {0, 48};
		// with bottom tabs or no tabs, it returns {0, 0}.
		if (yalign != TabBarController.FLAG_MODE_TAB_NONE) {
			h = laBar.getBarHeight();
		}
		yalign = laBar.getTabPosition();
		if (yalign == TabBarController.FLAG_POSITION_TAB_TOP) {
			v = h;
		}
		return new int[] { 0, v };
	}

	public boolean isChampDuVolet(TextControl controleSaisie) {
		// A control belongs to this pane when its container's direct parent is the panel.
		return controleSaisie.getCompConteneur().getParent() == getPanel();
	}

	@Override
	public void release() {
		super.release();
		panel = null;
	}

	@Override
	public void setEtat(int etat) {
		this.etat = etat;
		if (indiceVolet >= 0) {
			// Giving the currently selected pane a non-zero state moves the selection to the
			// nearest visible tab.
			if (etat != 0)
			 if (onglet.getSelectedIndex() == indiceVolet) {
				((TabBarController) onglet.getCompPrincipal())
						.selectNearestVisible( indiceVolet);
			}
		}
	}

	@Override
	public void setLibelle(String lib) {
		super.setLibelle(lib);
		if (indiceVolet>=0)
			((TabBarController) onglet.getCompPrincipal()).setTabText( libelle,
					indiceVolet);
	}

	@Override
	public void setVisible(boolean visible) {
		// Before the window is created, the update is forced even if visibility is unchanged, so
		// the bar receives the initial value.
		if (this.visible != visible || !onglet.isFenetreCree()) {
			this.visible = visible;
			if (indiceVolet>=0)
				((TabBarController) onglet.getCompPrincipal())
						.setTabVisible( visible, indiceVolet);
		}
	}

	@Override
	public String _getNom() {
		return "";
	}

}
