/*
 * An abstract vertical LinearLayout base for the pager-based and flipper-based tab views. It holds
 * the tab model, an ordered list of selection listeners, the selected and unselected styles, and
 * one packed int of flags. The flag bit groups (tab mode, tab position, icon position, finger
 * scrolling) are each replaced as a group through masks. Subclasses supply selection and
 * buildTabs, while the shared helpers find the TabBar child, if any, to update tab text, icons and
 * visibility. buildTabs reads the flags to choose its layout, so they are set beforehand, and
 * release clears every reference and removes all children.
 */
package fr.pcsoft.wdjava.framework.ihm.tab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import fr.pcsoft.wdjava.framework.ihm.WDOnglet;
import fr.pcsoft.wdjava.framework.ihm.WDVoletOnglet;
import fr.pcsoft.wdjava.framework.ihm.laf.style.StyleSource;
import fr.pcsoft.wdjava.framework.log.Logger;

import java.util.LinkedList;

public abstract class TabBarController extends LinearLayout {

	/**
	 * The tab position flags use bits 8 to 11, exactly MASK_TAB_POSITION.
	 */
	public final static int FLAG_POSITION_TAB_TOP 	 = 0b100000000;

	public final static int FLAG_POSITION_TAB_BOTTOM = 0b1000000000;

	public final static int FLAG_POSITION_TAB_LEFT	 = 0b10000000000;

	public final static int FLAG_POSITION_TAB_RIGHT  = 0b100000000000;

	/**
	 * The icon position flags use bits 12 to 15, exactly MASK_ICON_POSITION.
	 */
	public final static int FLAG_POSITION_ICON_TOP 	 = 0b1000000000000;

	public final static int FLAG_POSITION_ICON_BOTTOM = 0b10000000000000;

	public final static int FLAG_POSITION_ICON_LEFT	 = 0b100000000000000;

	public final static int FLAG_POSITION_ICON_RIGHT  = 0b1000000000000000;

	/**
	 * Bit 0 allows swiping between pages, and TabPager reads it.
	 */
	public final static int FLAG_SCROLL_AU_DOIGT 		= 0b00000000000000001;

	/**
	 * The tab mode flags use bits 4 to 6, inside MASK_TAB_MODE (bits 4 to 7).
	 */
	public final static int FLAG_MODE_TAB_NONE 	= 0b000010000;
	public final static int FLAG_MODE_TAB_CLASSIC 	= 0b000100000;

	public final static int FLAG_MODE_TAB_ANDROID 	= 0b001000000;


	protected WDOnglet.ModeleDonneesOnglet model = null;

	protected LinkedList<VoletSelectionListener> tabListeners;


	protected StyleSource selectedStyle = null;

	protected StyleSource unselectedStyle = null;

	/**
	 * The default is icon on top, tabs on top and classic mode, with swiping off because bit 0 is
	 * clear.
	 */
	protected int flags = FLAG_POSITION_ICON_TOP | FLAG_POSITION_TAB_TOP | FLAG_MODE_TAB_CLASSIC;

	private final static int DEFAULT_TAB_MODE=FLAG_MODE_TAB_ANDROID | FLAG_SCROLL_AU_DOIGT;

	/**
	 * Stored apart from flags and defaulting to Android mode with swiping. buildTabs and TabPager
	 * read flags, not this field.
	 */
	protected int displayFlags = DEFAULT_TAB_MODE;

	protected static final int MASK_TAB_MODE=0b000011110000;
	protected static final int MASK_TAB_POSITION=0b111100000000;
	protected static final int MASK_ICON_POSITION = 0b1111000000000000;

	private String title="";

	/** Hauteur de la barre d'onglets (pixels), image de fond des onglets, type de fond et dégradé des volets */
	private int barHeight = OngletView.DEFAULT_HEIGHT;
	private String backgroundName = null;
	private int typeFondVolets, nbPixelsDegrade;

	/**
	 * The package-private constructor lets only subclasses in this package be created. Children
	 * stack vertically.
	 */
	TabBarController(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setModel(final WDOnglet.ModeleDonneesOnglet onglet) {
		this.model=onglet;
	}
	
	/**
	 * Does nothing when there is no TabBar child, as in Android or none mode.
	 */
	public final void setTabIcon(final WDVoletOnglet volet) {
		TabBar bar = findTabStrip();

		if(bar!=null) {
			bar.setTabIcon(volet.getDrawable(), volet.getIndiceVolet());
		}
	}

	public final void removeSelectionListener(VoletSelectionListener  vsl) {
		// remove runs only when the list exists, and its boolean outcome goes to the logger.
		Logger.logMessage(tabListeners!=null && tabListeners.remove(vsl), encryptedStrings[2]);
	}

	public final void addSelectionListener(VoletSelectionListener vsl,final int position) {
		// The list is created lazily, so tabListeners stays null until the first add.
		if(tabListeners==null) {
			tabListeners=new LinkedList<VoletSelectionListener>();
		}

		final int nbListener=tabListeners.size();
		// -1 appends, and other values are clamped to 0..size. With 3 listeners, position 7
		// inserts at 3 and -5 inserts at 0.
		int pos=Math.max(0,Math.min(position==-1?nbListener:position, nbListener));
		tabListeners.add(pos, vsl);
	}

	public final void setSelectedStyle(StyleSource selectedStyle) {
		this.selectedStyle = selectedStyle;
	}

	public final void setUnselectedStyle(StyleSource unselectedStyle) {
		this.unselectedStyle = unselectedStyle;
	}


	public final StyleSource getUnselectedStyle() {
		return unselectedStyle;
	}

	public final StyleSource getSelectedStyle() {
		return selectedStyle;
	}

	public abstract int getSelectedIndex();

	public abstract void buildTabs();

	public final void setTitle(String title) {
		this.title=title;
	}

	public final String getTitle() {
		return title;
	}

	public final void setScrollEnabled(boolean on) {
		// Only bit 0 is toggled, so the mode and position bits are left as they are.
		if(on) {
			flags |= FLAG_SCROLL_AU_DOIGT;
		}
		else {
			flags &= ~FLAG_SCROLL_AU_DOIGT;
		}
	}

	public final void setAjustementTaille(int hauteur) {
		this.barHeight = hauteur;
	}

	public final int getBarHeight() {
		return barHeight;
	}

	public final void setImage(String image) {
		this.backgroundName = image;
	}

	public final String getBackgroundName() {
		return backgroundName;
	}

	public final void setTypeFondVolets(int type) {
		this.typeFondVolets = type;
	}

	public final void setNbPixelsDegrade(int nbPixels) {
		this.nbPixelsDegrade = nbPixels;
	}

	public final void setDisplayFlags(int flags) {this.displayFlags=flags;}

	public void setTabVisible(final boolean visible,final int index) {

		// When the selected tab is hidden, the selection moves to the nearest visible tab before
		// the model and bar are updated.
		if(!visible && getSelectedIndex()==index) {
			selectNearestVisible(index);
		}

		getModel().notifyDataSetChanged();

		TabBar bar = findTabStrip();
		if(bar!=null) {
			// GONE takes the tab out of the bar's layout instead of leaving a gap.
			bar.getTab(index).setVisibility(visible?VISIBLE:GONE);
		}
	}

	/**
	 * Takes an ordinal: 0 top, 1 bottom, 2 left, 3 right. Other values are logged and leave the
	 * flags unchanged.
	 */
	public final void setTabPosition(final int position) {
		int newPos=0;
		switch(position) {
		case 0:
			newPos=FLAG_POSITION_TAB_TOP;
			break;

		case 1:
			newPos=FLAG_POSITION_TAB_BOTTOM;
			break;

		case 2:
			newPos=FLAG_POSITION_TAB_LEFT;
			break;

		case 3:
			newPos=FLAG_POSITION_TAB_RIGHT;
			break;

		default:
			Logger.log(encryptedStrings[0]);
			return;
		}

		// Clears the whole position group before setting one bit. For example, the default
		// 0b1000100100000 with position 1 becomes 0b1001000100000.
		flags = (flags & ~MASK_TAB_POSITION) | newPos;

	}

	/**
	 * Takes an ordinal: 0 classic, 1 Android, 2 none. Other values are logged and ignored.
	 */
	public void setTabMode(final int mode) {

		int newMode=0;
		switch(mode){
		case 0:
			newMode=FLAG_MODE_TAB_CLASSIC;
			break;

		case 1:
			newMode=FLAG_MODE_TAB_ANDROID;
			break;

		case 2:
			newMode=FLAG_MODE_TAB_NONE;
			break;

		default:
			Logger.log(encryptedStrings[1]);
			return;
		}

		flags = (flags & ~MASK_TAB_MODE) | newMode;
	}

	/**
	 * Unlike the other setters, this one takes the flag constant itself rather than an ordinal.
	 * FLAG_POSITION_ICON_LEFT is accepted, but 2 is logged and ignored.
	 */
	public final void setIconPosition(final int position) {
		int newIcon = 0;
		switch(position) {
		case FLAG_POSITION_ICON_TOP:
			newIcon = FLAG_POSITION_ICON_TOP;
			break;
		case FLAG_POSITION_ICON_BOTTOM:
			newIcon = FLAG_POSITION_ICON_BOTTOM;
			break;
		case FLAG_POSITION_ICON_LEFT:
			newIcon = FLAG_POSITION_ICON_LEFT;
			break;
		case FLAG_POSITION_ICON_RIGHT:
			newIcon = FLAG_POSITION_ICON_RIGHT;
			break;
		default:
			Logger.log(encryptedStrings[0]);
			return;
		}

		flags = (flags & ~MASK_ICON_POSITION) | newIcon;
	}

	/**
	 * Returns the masked position bits, so callers test the result with & against a
	 * FLAG_POSITION_TAB constant.
	 */
	public final int getTabPosition() {
		return flags & MASK_TAB_POSITION;
	}

	public abstract void selectTab(int newSelected,boolean animate);

	/**
	 * Looks left of hiddenIndex first, nearest first, then to the right. For example, with tab 1
	 * hidden and tab 0 visible, hiding tab 2 selects 0. If no other tab is visible, the selection
	 * stays unchanged.
	 */
	public void selectNearestVisible(final int hiddenIndex) {

		final int countTabs=getModel().getNbVolets();

		for(int i=hiddenIndex-1;i>=0;i--){
			if(model.get(i)._isVisible()){
				selectTab(i,false);
				return;
			}
		}

		for(int i=hiddenIndex+1;i<countTabs;i++){
			if(model.get(i)._isVisible()){
				selectTab(i,false);
				return;
			}
		}

	}

	public final int getDisplayFlags() {
		return this.displayFlags;
	}

	public final int getIconPosition() {
		return flags & MASK_ICON_POSITION;
	}

	public final int getTabMode() {
		return flags & MASK_TAB_MODE;
	}

	/**
	 * The base version updates only a TabBar label. OngletView also refreshes its adapter for the
	 * title strip.
	 */
	public void setTabText(String text,int position){

		final TabBar bar = findTabStrip();
		if(bar!=null) {
			bar.getTab(position).setText(text);
		}
	}

	/**
	 * Returns the first TabBar among the direct children, or null when there is none.
	 */
	private TabBar findTabStrip() {
		final int count=getChildCount();
		TabBar stripTab=null;
		for(int i=0;i<count;i++) {
			View v=getChildAt(i);
			if(v==null || !(v instanceof TabBar)) continue;
			stripTab=(TabBar) v;
			break;
		}
		return stripTab;
	}

	public final WDOnglet.ModeleDonneesOnglet getModel(){return this.model;}

	/**
	 * Releases the bar, drops the model and listeners, resets both styles and removes all
	 * children. Afterwards getModel returns null, so methods that use the model cannot run.
	 */
	public void release() {
		TabBar bar = findTabStrip();
		if(bar!=null) {
			bar.release();
		}

		model=null;

		if(tabListeners!=null) {
			tabListeners.clear();
			tabListeners=null;
		}
		if(selectedStyle!=null) {
			selectedStyle.reset();
			selectedStyle=null;
		}
		if(unselectedStyle!=null) {
			unselectedStyle.reset();
			unselectedStyle = null;
		}

		removeAllViews();
	}

	// XOR-decodes an obfuscated string
	private static String decode(char[] chars) {
		final int size=chars.length;
		for(int i=0;size>i;i++)
		{
			char c=chars[i];

			switch(i%5){
			case 0:
				c^=65;
				break;
			case 1:
				c^=36;
				break;
			case 2:
				c^=118;
				break;
			case 3:
				c^=34;
				break;
			default:
				c^=14;
				break;
			}

			chars[i]=c;

		}
		return new String(chars).intern();
	}

	private static char[] toCharKey(String key) {
		char[] chars = key.toCharArray();
		if(chars.length==1){
			chars[0]^=14;
		}
		return chars;
	}

	private static final String[] encryptedStrings={
			decode(toCharKey("")),
			decode(toCharKey("")),
			decode(toCharKey(""))
	};
}
