/*
 * Feeds an alphabetic section indexer with the text of one attribute of each element in a repeated
 * zone's model. It listens to that model's adapter for data changes from construction until
 * release.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.fastscroll.AlphaSectionIndexer;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;

class ZoneRepeteeAdapterObserver extends AlphaSectionIndexer
{

  final WDZoneRepetee zoneRepetee;
  private WDAttributZR attribut;

  public ZoneRepeteeAdapterObserver(WDZoneRepetee zr,WDAttributZR attribut) {
		super();
	  zoneRepetee=zr;
	  this.attribut=attribut;
	  // Registration happens in the constructor, so release must be called to unregister this
	  // observer.
	  zoneRepetee.modele.getAdapter().registerDataSetObserver(this);
  }
  
	@Override
	public int getItemCount()
	{
		return zoneRepetee.modele.getNbElements();
	}

	@Override
	public String getItemText(int index)
	{
		// Out-of-range indexes yield an empty string instead of failing.
		return (!(index < 0 || index >= getItemCount()))?zoneRepetee.modele.getElement(index).getValeurAttribut(attribut.getIndiceAttribut()).getString():"";
	}
	
	@Override
	public  final void release() {
		super.release();
		// The model may already be gone, in which case unregistering is skipped.
		if(zoneRepetee.modele!=null) {
			zoneRepetee.modele.getAdapter().unregisterDataSetObserver(this);
		}
		attribut=null;
	}
}
