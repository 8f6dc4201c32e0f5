/*
 * Row view of a repeated zone that binds row data from the zone's model and draws the background,
 * the selection state and, when the zone has a row cache, a cached bitmap of the row. Drawing
 * drives binding: each dispatchDraw resolves the cache entry, binds the model row, then paints.
 * The index is a model index, which is converted to a view index for cache and selection lookups.
 * Content sits either directly in the cell or in a bottom-aligned wrapper.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import fr.pcsoft.wdjava.framework.ihm.laf.color.Color2;
import fr.pcsoft.wdjava.framework.log.Logger;

class ZoneRepeteeCell extends RelativeLayout implements CacheableView
{

	/**
	 * Messages logged when a row has no model element or no cache entry.
	 */
	private static final String[] messages={xorDecode(stringToChars("")),xorDecode(stringToChars(""))};
	
	final WDZoneRepetee zoneRepetee;
	/**
	 * Stays -1 until set; bindCell ignores negative indexes.
	 */
	protected int index=-1;

	// XOR with a repeating five-value key
	private static final String xorDecode(char[] chars)
	{
		int toDecodeSize=chars.length;
		for(int idx=0;toDecodeSize>idx;idx++)
		{
			char curChar=chars[idx];
			int xorOperand;
			
			switch (idx%5)
			{
				case 0 : xorOperand=((1<<6)+(1<<2));break;
				case 1 : xorOperand=((1<<5)+(1<<3));break;
				case 2 : xorOperand=((1<<4)+(1<<3));break;
				case 3 : xorOperand=((1<<6)+(1<<4)+(1<<3)+(1<<2)+(1<<1));break;
				default: xorOperand=((1<<5)+(1<<3)+(1<<1));break;
			}
			chars[idx]=(char)((int)curChar^xorOperand);
		}
		return (new String(chars)).intern();		
	}
	private static final char[] stringToChars(String a)
	{
		char[] result=a.toCharArray();
		if (result.length==1)
		 result[0]^=((1<<5)+(1<<3)+(1<<1));
		return result;
	}
	
	public ZoneRepeteeCell(WDZoneRepetee zoneRepetee, Context context)
	{
		super(context);
		this.zoneRepetee=zoneRepetee;
		setBackgroundDrawable(null);
		applyMinHeight(context);
		// With a row cache, the platform drawing cache is turned off, because rendering goes
		// through the zone's own cache bitmaps.
		if (zoneRepetee.rowCache!=null)
		{
			setWillNotCacheDrawing(true);
			setDrawingCacheEnabled(false);
		}
	}

	public final void setIndex(int index)
	{
		this.index=index;
		if (zoneRepetee.isEnEdition())
		{
			// Editing stops only when the edit cell is hosted in this cell's content and edits a
			// different row from the one this cell now shows.
			if (zoneRepetee.editionCell.getParent()==getContentGroup()  &&
				zoneRepetee.convertirIndiceVueVersModele(zoneRepetee.editionCell.getIndiceCelluleEnEdition())!=index)
			{
				zoneRepetee.editionCell.stopEdition();
			}
		}
	}

	protected void applyMinHeight(Context ctx)
	{
		ViewGroup zone=createWrapper(ctx);
		// The minimum row height is set on the wrapper when one is created, otherwise on the cell
		// itself.
		zone.setMinimumHeight(zoneRepetee._getHauteurLigne());
	}

	protected ViewGroup getContentGroup()
	{
		ViewGroup contentArea = ZoneRepeteeCell.this;
		// The first child is the content group unless it is the zone's background view or edit
		// cell. With no children, or with one of those as the first child, the cell holds the
		// content itself.
		if (getChildCount() != 0)
		{
			View view = getChildAt(0);
			if (view != zoneRepetee.backgroundView && view != zoneRepetee.editionCell)
			{
				contentArea = (ViewGroup) getChildAt(0);
			}
		}
		return contentArea;
	}

	protected void drawSelectionState(Canvas canvas)
	{
		boolean isSelected=false;
		// Modes 3 and 4 read the zone's selection by view index, mode 99 follows the view's own
		// pressed or selected state, and any other mode draws the row unselected.
		switch (zoneRepetee.selection.getMode())
		{
			case 3:
			case 4:
				isSelected=zoneRepetee.selection.isSelected(zoneRepetee.convertirIndiceModeleVersVue(index));
				break;
			case 99:
				if (!isPressed() && !isSelected())
					break;
				isSelected = true;
				break;
			default:
				isSelected = false;
				break;
		}
		
		WDZoneRepetee.drawRowBackground(zoneRepetee.backgroundView, canvas, index, isSelected);
	}
	protected ViewGroup createWrapper(Context ctx)
	{
		ViewGroup zone=this;
		// A wrapper is made only when the zone owns the layout helper; it fills the width and is
		// aligned to the bottom.
		if (zoneRepetee.layoutHelper!=null && zoneRepetee.layoutHelper.getOwner()==zoneRepetee)
		{
			zone=new CellContentLayout(this, ctx);
			RelativeLayout.LayoutParams lyParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			lyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			zone.setLayoutParams(lyParams);
			addView(zone);
		}			
		return zone;
	}
	private final void drawCacheBitmap(CacheBitmap cb,Canvas canvas)
	{
		Bitmap bmp = cb.getBitmap();
		// In layout helper mode 1 the bitmap is bottom-aligned: for a cell 120 high and a bitmap
		// 100 high, drawing starts at y=20.
		if (zoneRepetee.layoutHelper != null && zoneRepetee.layoutHelper.getMode() == 1)
		{
			canvas.drawBitmap(bmp, 0, getHeight() - bmp.getHeight(), null);
		} else
		{
			canvas.drawBitmap(bmp, 0, 0, null);
		}		
	}
	public final void bindCell(int indiceLigne)
	{
		if (indiceLigne >= 0)
		{
			WDChampCellule champCelluleAttribut = zoneRepetee.modele.getElement(indiceLigne);
			
			if (champCelluleAttribut ==null)
			{
				Logger.log(messages[0]);
				return;
			}
			
			if (zoneRepetee.rowCache==null || !zoneRepetee.rowCache.isSuspended())
			{
				// The colour comes from the element's style entry 3 and otherwise alternates by
				// parity, so row 4 uses the even style and row 5 the odd one.
				Color2 couleur = (Color2) champCelluleAttribut.getInfoStyle(3);
				if (couleur==null)
					couleur =indiceLigne%2==0?zoneRepetee.evenRowStyle:zoneRepetee.oddRowStyle;
	
				zoneRepetee.currentRowStyle = couleur;
			}
			
			// Properties are pushed from the element only when there is no cache or the cache is
			// suspended.
			if (zoneRepetee.rowCache==null || zoneRepetee.rowCache.isSuspended())
			{
				zoneRepetee.affecterAttributVersPropChamp(champCelluleAttribut, null);
			}
		}
	}

	
	
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		CacheBitmap cb = null;
		
		if (zoneRepetee.rowCache!=null && !zoneRepetee.rowCache.isSuspended())
		{
			int indiceLigneCache = zoneRepetee.convertirIndiceModeleVersVue(index);
			cb = zoneRepetee.rowCache.getCacheAt(indiceLigneCache);

			if (cb!=null)
			{
				// An entry that is not ready is allocated at the cell's current size and rendered
				// from this view before it is used.
				if (!cb.isReady())
				{
					cb.allocate(getWidth(), getHeight());
					cb.render( this);
				}
			} else
			{
				Logger.log(messages[1]);
			}
		}

		bindCell(index);
		// The cell draws the selection background only when its content is not inside a wrapper.
		boolean contenuDansCellule =getContentGroup() == this;
		if (contenuDansCellule)
		{
			drawSelectionState(canvas);
		}
		
		// With content in the cell, the bitmap goes under the children; with a wrapper, it is
		// drawn over them.
		if (cb != null && cb.isReady())
		{
			if (contenuDansCellule)
			{
				drawCacheBitmap(cb,canvas);
				super.dispatchDraw(canvas);
			}
			else
			{
				super.dispatchDraw(canvas);
				drawCacheBitmap(cb,canvas);
			}
		}
		else
		{
			super.dispatchDraw(canvas);
		}

		
	}
	
	@Override
	public boolean hasFocusable()
	{
		// Reports no focusable descendants for the cell's subtree.
		return false;
	}

	@Override
	protected void dispatchSetPressed(boolean pressed)
	{
	}

}
