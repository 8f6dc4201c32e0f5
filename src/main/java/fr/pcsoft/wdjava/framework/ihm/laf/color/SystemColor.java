/*
 * Extends Color2 with a fixed set of shared system colors that report isSystem as true. Its
 * constructors are private, so only the static accessors create instances. Each accessor builds
 * its own cached object on first call, separate from Color2's named colors even when the ARGB
 * matches. Several accessors are aliases: systemText returns systemBlack, and systemInverse,
 * systemBackground and systemWindow return systemWhite.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.color;

import android.content.res.ColorStateList;
import android.widget.TextView;

public class SystemColor extends Color2
{
	private static SystemColor	BLACK			= null;
	private static SystemColor	WHITE			= null;
	private static SystemColor	DARK_GRAY	= null;
	private static SystemColor	GRAY			= null;
	private static SystemColor	BUTTON_FACE	= null;
	private static SystemColor	NAVY			= null;

	private SystemColor(int color)
	{
		super(color);
	}

	private SystemColor(int red, int green, int blue, int alpha)
	{
		super(red, green, blue, alpha);
	}

	public static final SystemColor systemInverse()
	{
		return systemWhite();
	}

	/**
	 * Checks if is system.
	 * 
	 * @return true, if is system
	 */
	@Override
	public final boolean isSystem()
	{
		return true;
	}

	/**
	 * Returns null for every code, so callers receive no color from either lookup.
	 */
	public static Color2 fromSystemCode(int code)
	{
		return null;
	}

	public static Color2 fromThemeCode(int code)
	{
		return null;
	}

	public static final SystemColor systemText()
	{
		return systemBlack();
	}

	public static final SystemColor systemWhite()
	{
		if(WHITE == null)
		{
			WHITE = new SystemColor(255, 255, 255, 255);
		}
		return WHITE;
	}

	public static final SystemColor systemBlack()
	{
		if(BLACK == null)
		{
			BLACK = new SystemColor(0, 0, 0, 255);
		}
		return BLACK;
	}

	public static final SystemColor navy()
	{
		if(NAVY == null)
		{
			NAVY = new SystemColor(0x0A, 0x24, 0x6A, 255);
		}
		return NAVY;
	}

	public static final SystemColor systemBackground()
	{
		return systemWhite();
	}

	public static final SystemColor systemGray()
	{
		if(GRAY == null)
		{
			GRAY = new SystemColor(128, 128, 128, 255);
		}
		return GRAY;
	}

	public static final SystemColor systemDarkGray()
	{
		if(DARK_GRAY == null)
		{
			DARK_GRAY = new SystemColor( 0x40, 0x40, 0x40, 255);
		}
		return DARK_GRAY;
	}

	public static final SystemColor buttonFace()
	{
		if(BUTTON_FACE == null)
		{
			BUTTON_FACE = new SystemColor(0xD4, 0xD0, 0xC8, 0xFF);
		}
		return BUTTON_FACE;
	}

	public static final SystemColor systemButton()
	{
		return buttonFace();
	}

	public static final SystemColor systemWindow()
	{
		return systemWhite();
	}

	/**
	 * @param i_textView
	 * @return
	 */
	public static final ColorStateList textColorList(TextView i_textView)
	{
		// ColorStateList picks the first matching state set, so the selected entry must come first
		// and the empty set, which matches any state, must come last. The fallback is the view's
		// default text color, read at call time.
		return new ColorStateList(new int[][] { new int[] { android.R.attr.state_selected }, new int[] {} }, new int[] { 0xffffffff, i_textView.getTextColors().getDefaultColor() });
	}
}
