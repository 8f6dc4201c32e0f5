/*
 * PagerAdapter that backs a WDChampFenetreInterneExt's view pager with an ordered list of Page
 * objects. Each page loads its internal window when the pager instantiates it and unloads it when
 * the pager destroys it. Every list change calls updateUI, which notifies the pager only while
 * champ forces updates or its window is not yet created. Each Page caches its own index, refreshed
 * through getItemPosition. release frees every page and nulls the list, after which the count
 * reads 0.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.pcsoft.wdjava.framework.ihm.WDChampFenetreInterneExt.IModeleDonnees;
import fr.pcsoft.wdjava.framework.ihm.WDChampFenetreInterneExt.Page;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;

import java.util.ArrayList;

class WDPageAdapter extends PagerAdapter implements IModeleDonnees {
  final WDChampFenetreInterneExt champ;
  private ArrayList<Page> pages=new ArrayList<Page>(5);

  WDPageAdapter(WDChampFenetreInterneExt champFenetreInterneExt) {
    super();
    champ=champFenetreInterneExt;
  }
  

  @Override
  public int getItemPosition(Object object) {
    // Removed pages return POSITION_NONE so the pager destroys them. A moved page gets its cached
    // index updated and its new position returned; for example, a page cached at 2 that is now at
    // 1 gets index 1 and returns 1.
    if(object instanceof Page){
      Page page=(Page)object;
      int index=pages.indexOf(page);
      if(index<0) return POSITION_NONE;
      if(index!=page.getIndex()){
        page.setIndex(index);
        return index;
      }
    }
    return POSITION_UNCHANGED;
  }
  @Override
  public boolean isViewFromObject(View view, Object object) {
    // A view belongs to a page when its tag is that very Page object, as set in instantiateItem.
    return (object instanceof Page) && view.getTag()==object;
  }

  @Override
  public void onSelectPremierePage() {}

  @Override
  public void onSelectDernierePage() {}

  @Override  
  public Object instantiateItem(ViewGroup container, int position) {
    Page page=null;
    // Out-of-range positions add no view and return null.
    if(position>=0 && position<getCount()){
      page=pages.get(position);
      // On first display the internal window is loaded; if loading fails, an empty LinearLayout is
      // added so that a last child still exists to tag. An already loaded window is reinstalled
      // instead.
      if(page.getFenetreInterne()==null){
        WDFenetre fenetreInterne=champ.chargerFenetreInterne(page.getNomFenetreInterne(),page.getParams());
        if(fenetreInterne==null){
          container.addView(new LinearLayout(ActivityHolder.getActivity()));
        } else page.setFenetreInterne(fenetreInterne);
      } else champ.installerFenetreInterne(page.getFenetreInterne());
      // Tags the container's last child, which is assumed to be the view just added, so
      // isViewFromObject and destroyItem can find it.
      container.getChildAt(container.getChildCount()-1).setTag(page);
      // champ is told the page is shown when it is the current item or the pager has no current
      // item yet.
      if(champ.viewPager.getCurrentItem()<0 || champ.viewPager.getCurrentItem()==position)
        champ.onPageAffichee(page,false);
    }
    return page;
  }

  @Override  
  public void destroyItem(ViewGroup container, int position, Object object) {
    if(object instanceof Page){    
      Page page=(Page)object;
      WDFenetre fenetreInterne=page.getFenetreInterne();
      // Unloading drops the window so that the next instantiateItem loads it again; a placeholder
      // view is found by its tag and removed.
      if(fenetreInterne!=null){
        champ.dechargerFenetreInterne(fenetreInterne);
        page.setFenetreInterne(null);
      } else {
        View view=champ.viewPager.findViewWithTag(page);
        if(view!=null){
          champ.viewPager.removeView(view);
          view.setTag(null);
        }
      }
      // Only pages no longer in the list are released; pages still present stay reusable.
      if(getItemPosition(page)==POSITION_NONE)
        page.release();
    }
  }  
  public final void ajouter(Page page) {
    pages.add(page);
    page.setIndex(pages.size()-1);    
    updateUI();
  }

  public final void setPageAt(int index,Page page) {
    // Out-of-range indexes are ignored; the new page's cached index is corrected later by
    // getItemPosition.
    if(index >=0 && index < getCount()){    
      pages.set(index, page);
      updateUI();
    }
  }

  public final Page getPageAt(int index) {
    return (index >=0 && index < getCount())?pages.get(index):null;
  }

  public final void clear() {
    pages.clear();
    updateUI();
  }
  public final boolean supprimer(int index) {
  	boolean supprimee=false;
    // Returns false and changes nothing when the index is out of range.
    if(index >=0 && index < getCount()){
      pages.remove(index);
      updateUI();
      supprimee = true;
    }
    return supprimee;
  }

  @Override
  public int getNbElement() {
    // The null check lets counts be read after release.
    return pages!=null?pages.size():0;
  }

  public int getCount() {
    return getNbElement();
  }

  @Override
  public Page getPageCourante(){
    return getPageAt(champ.viewPager.getCurrentItem());
  }
  
  @Override  
  public final void updateUI() {
    if(champ.miseAJourForcee || !champ.isFenetreCree()) notifyDataSetChanged();
  }

  @Override  
  public final void release(){
    // The count is taken before the loop, then every page is released before the list is dropped.
    if(pages!=null){
      int count=getCount();
      for(int i=0;i <count;i++){
        pages.get(i).release();
      }
      pages.clear();
      pages=null;
    }
  }
}
