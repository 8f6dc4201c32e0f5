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
		panel = new WDLayout( ActivityHolder.getCurrentActivity() );
	}

	@Override
	public void ajouterFils(String referenceChampGraph,
			TextControl controleSaisie) {
		super.ajouterFils(referenceChampGraph, controleSaisie);
		panel.addView( controleSaisie.getCompConteneur() );
	}

	@Override
	protected void appliquerImageVolet(String value) {
		if (tabIndex>=0) {
			((TabBarController) tabControl.getCompPrincipal()).updateTabImage( this);
		}
	}
	
	public Drawable getDrawable()
	{
		return StringUtils.isEmpty(imagePath)?null:BitmapLoader.loadDrawable(imagePath);
	}

	public ViewGroup getPanel() {
		return panel;
	}

	public int[] getPositionVolet() {
		TabBarController laBar = (TabBarController) tabControl
				.getCompPrincipal();
		int h = 0;
		int v = 0;
		int yalign = laBar.getBarMode();
		if (yalign != 16) {
			h = laBar.getBarHeight();
		}
		yalign = laBar.getBarPosition();
		// the bar height only offsets the panel for bar position 256
		if (yalign == 256) {
			v = h;
		}
		return new int[] { 0, v };
	}

	public boolean isChampDuVolet(TextControl controleSaisie) {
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
		if (tabIndex >= 0) {
			if (etat != 0)
			 if (tabControl.getSelectedTabIndex() == tabIndex) {
				((TabBarController) tabControl.getCompPrincipal())
						.onTabStateChanged( tabIndex);
			}
		}
	}

	@Override
	public void setLibelle(String lib) {
		super.setLibelle(lib);
		if (tabIndex>=0)
			((TabBarController) tabControl.getCompPrincipal()).setTabLabel( libelle,
					tabIndex);
	}

	@Override
	public void setVisible(boolean visible) {
		if (this.visible != visible || !tabControl.isFenetreCree()) {
			this.visible = visible;
			if (tabIndex>=0)
				((TabBarController) tabControl.getCompPrincipal())
						.setTabVisible( visible, tabIndex);
		}
	}

	@Override
	public String _getNom() {
		return "";
	}

}
