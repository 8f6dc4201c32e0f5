/*
 * A tab controller built on a ViewPager. Pages come from TabPagerAdapter, page changes go to
 * PageChangeListener, and TabPager gates swiping on this view's flags. The model's convertIndex
 * methods translate between model indices and pager positions in both directions. buildTabs
 * chooses from the flags among the bare pager, a pager holding a FullWidthTitleStrip, or the pager
 * with a TabBar above or below. release detaches the adapter and listener and drops the pager, so
 * it has to be the last call.
 */
package fr.pcsoft.wdjava.framework.ihm.tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.LinearLayout;

import fr.pcsoft.wdjava.framework.ihm.WDOnglet;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;
import fr.pcsoft.wdjava.framework.ihm.laf.color.Color2;
import fr.pcsoft.wdjava.framework.ihm.laf.style.StyleSource;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.lang.reflect.Field;

public class OngletView extends TabBarController {

	ViewPager pager;
	
	/**
	 * The default tab bar height, 16 dp converted to pixels. TabBarController uses it as the
	 * initial barHeight.
	 */
	static final int DEFAULT_HEIGHT = ImageUtils.dpToPx(16); 

	public OngletView(Context context) {
		super(context);

		// The pager keeps a back reference so its touch handling can read this view's flags.
		pager = new TabPager(this,context);
		
		pager.setAdapter(new TabPagerAdapter(this));
		
		pager.setOnPageChangeListener(new PageChangeListener(this));

	}
	
	@Override
	public void selectTab(int position, boolean smoothScroll) {
		// position is a model index, so it is converted to a pager position before the pager
		// moves.
		this.pager.setCurrentItem(getModel().convertIndexModelToView(position), smoothScroll);
	}

	@Override
	public void setModel(WDOnglet.ModeleDonneesOnglet onglet) {
		super.setModel(onglet);
		
		// super.setModel stores whatever it is given, including null, so the model listener is
		// attached only when a model is present.
		if(getModel()!=null) {
			getModel().setModelListener(new OngletModelListener(this));
		}
		
	}

	@Override
	public void setTabText(String text, int position) {
		
		super.setTabText(text, position);
		
		// In Android mode the titles are shown by the strip inside the pager, which is refreshed
		// here. The super call has already updated any TabBar.
		if((flags & FLAG_MODE_TAB_ANDROID)!=0) {
			this.pager.getAdapter().notifyDataSetChanged();
		}
	}
	
	@Override
	public void setTabVisible(boolean visible,int index) {

		super.setTabVisible(visible,index);

		// The adapter is refreshed whatever the mode, after the base class has moved the selection
		// off a selected tab that is being hidden.
		this.pager.getAdapter().notifyDataSetChanged();

	}
	
	@Override
	public int getSelectedIndex() {
		// Converts the pager position back to a model index, the inverse of selectTab.
		return getModel().convertIndexViewToModel(pager.getCurrentItem());
	}

	@Override
	public final void buildTabs() {
		
		Activity activity = ActivityHolder.getActivity();
		
		// With no tab bar, the pager fills the whole controller.
		if( (flags & FLAG_MODE_TAB_NONE)!=0 ) {
			addView(pager,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			return;
		}

		

		if((flags & FLAG_MODE_TAB_ANDROID)!=0){
			
			final TabTitleStrip tabStripMain = new FullWidthTitleStrip(this,activity);
			ViewPager.LayoutParams params = new ViewPager.LayoutParams();
			// ViewPager decor gravity decides whether the strip sits above or below the pages.
			params.gravity=(getTabPosition() & FLAG_POSITION_TAB_BOTTOM) > 0 ? Gravity.BOTTOM:Gravity.TOP;
			params.height=LayoutParams.WRAP_CONTENT;
			params.width=LayoutParams.MATCH_PARENT;
			tabStripMain.setDrawFullUnderline(true);
			tabStripMain.setDrawUnderline(false);
			
			// The styles colour the strip only when no title is set. The selected colour becomes
			// the indicator, the selected highlight fills a background paint, and the unselected
			// highlight becomes the view background.
			if(StringUtils.isEmpty(getTitle())) {
				if(selectedStyle!=null) {
					tabStripMain.setTabIndicatorColor(((Color2) selectedStyle.get(StyleSource.PROPERTY_COLOR,false)).getArgb());
					
					tabStripMain.setBackgroundPaint(new Paint());
					tabStripMain.getBackgroundPaint().setStyle(Paint.Style.FILL);
					tabStripMain.getBackgroundPaint().setColor(((Color2) selectedStyle.get(StyleSource.PROPERTY_HIGHLIGHT_COLOR,false)).getArgb());
				}
				if(unselectedStyle!=null) {
					tabStripMain.setBackgroundColor(((Color2) unselectedStyle.get(StyleSource.PROPERTY_HIGHLIGHT_COLOR,false)).getArgb());
				}
				
			}
			else {
				// When a title is set, a private PagerTabStrip field is set to 0 by reflection and
				// the bottom padding is removed. If this fails, the error is logged and the strip
				// keeps its defaults.
				try {
					final Field field = PagerTabStrip.class.getDeclaredField(encryptedStrings[0]);
					field.setAccessible(true);
					field.set(tabStripMain, 0);
					tabStripMain.setPadding(tabStripMain.getPaddingLeft(), tabStripMain.getPaddingTop(), tabStripMain.getPaddingRight(), 0);
				} catch (Exception e) {Logger.logError(encryptedStrings[1],e);}
			}
			
			// The strip is added as a child of the pager, not of this layout, which is what
			// ViewPager.LayoutParams and its gravity apply to.
			pager.addView(tabStripMain, params);
			
			
			addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			return;
		}

		// Classic mode places a separate TabBar beside the pager in this vertical layout, arranged
		// the same way as in CompatTabView.
		final TabBar onglets = new TabBar(activity,this);
		onglets.rebuildTabs();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.weight = 1.0f;
		this.addView(pager, params);
		if((getTabPosition() & FLAG_POSITION_TAB_BOTTOM) > 0) {
			this.addView(onglets, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		} else {
			this.addView(onglets,0,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		
	}

	@Override
	public void release() {
		super.release();
		// The null check lets release run twice. Clearing the adapter and the listener drops their
		// references to this view.
		if(pager!=null) {
			pager.setAdapter(null);
			pager.setOnPageChangeListener(null);
			pager=null;
		}
		
	}

	// XOR-decodes an obfuscated string
	private static String decode(char[] chars) {
		final int size=chars.length;
		for(int i=0;size>i;i++)
		{
			char c=chars[i];

			switch(i%5){
			case 0:
				c^=5;
				break;
			case 1:
				c^=95;
				break;
			case 2:
				c^=107;
				break;
			case 3:
				c^=71;
				break;
			default:
				c^=82;
				break;
			}

			chars[i]=c;

		}
		return new String(chars).intern();
	}

	private static char[] toCharKey(String key) {
		char[] chars = key.toCharArray();
		if(chars.length==1){
			chars[0]^=82;
		}
		return chars;
	}

	private static final String[] encryptedStrings={
			decode(toCharKey("")),
			decode(toCharKey(""))
	};
}
