/*
 * Holds a color as one packed ARGB int and supplies shared named colors. Each named accessor
 * creates its instance on first call and returns that same object afterwards. fromCode maps a
 * fixed set of integer codes onto those accessors or onto SystemColor's accessors, and returns
 * null for any other code. The channel getters read from the packed value. isSystem reports false
 * here, while SystemColor overrides it to true.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.color;

import android.graphics.Color;

import fr.pcsoft.wdjava.framework.ihm.fastscroll.ColorUtils;

/**
 * Classe qui représente une couleur
 */
public class Color2 implements ColorValue
{
	/**
	 * Cache slots for the named accessors below; each stays null until its accessor first runs.
	 */
	private static Color2	BLACK		= null;
	private static Color2 WHITE = null;
	private static Color2 RED = null;
	private static Color2 BLUE = null;
	private static Color2 GREEN = null;
	private static Color2 YELLOW = null;
	private static Color2 MAGENTA = null;
	private static Color2 CYAN = null;
	private static Color2 ORANGE = null;
	private static Color2 SILVER = null;
	private static Color2 TRANSPARENT = null;
	private static Color2  GRAY = null;
	private static Color2 PINK = null;
	private static Color2 DARK_GRAY = null;

	/**
	 * L'information sur la couleur (RGB ou SysColor)
	 */
	private int			argb		= 0xff000000;

	/**
	 * Constructeur.
	 * 
	 * @param color
	 */
	public Color2(int color)
	{
		this.argb = color;
	}

	/**
	 * Constructeur.
	 * 
	 * @param red
	 * @param green
	 * @param blue
	 * @param alpha
	 */
	public Color2(int red, int green, int blue, int alpha)
	{
		// Masks each channel to its low 8 bits before shifting, so out-of-range input wraps
		// instead of spilling into other channels: red 300 keeps 300 & 0xff = 44, and silver's
		// (192, 192, 192, 0xFF) packs to 0xFFC0C0C0.
		this.argb = ((alpha & 0xff) << 24 | (red & 0xff) << 16 | (green & 0xff) << 8 | (blue & 0xff) << 0);
	}

	/**
	 * Checks if is system.
	 * 
	 * @return true, if is system
	 */
	@Override
	public boolean isSystem()
	{
		return false;
	}

	/**
	 * Gets the encoded value.
	 * 
	 * @return the encoded
	 */
	@Override
	public int getEncoded()
	{
		return ColorUtils.swapChannels(argb);
	}

	/**
	 * Gets the argb value.
	 * 
	 * @return the argb
	 */
	@Override
	public int getArgb()
	{
		return this.argb;
	}

	/**
	 * Renvoi la composante rouge
	 * 
	 * @return
	 */
	public int getRed()
	{
		// Color.red takes bits 16 to 23 of the packed value; getGreen and getBlue take bits 8 to
		// 15 and 0 to 7.
		return Color.red(this.argb);
	}

	/**
	 * Renvoi la composante verte
	 * 
	 * @return
	 */
	public int getGreen()
	{
		return Color.green(this.argb);
	}

	/**
	 * Renvoi la composante bleue
	 * 
	 * @return
	 */
	public int getBlue()
	{
		return Color.blue(this.argb);
	}

	/**
	 * Gets the number as int.
	 * 
	 * @return the number as int
	 */
	@Override
	public int hashCode()
	{
		// Uses the packed value directly, so two instances with the same ARGB hash alike.
		return this.argb;
	}

	/**
	 * Codes whose top byte is 0xF1 to 0xF7 select SystemColor instances, and several codes share
	 * one: 0xF1000000 and 0xF1800000 both give systemWhite. The switch compares exact ints, so a
	 * code with any other low bits misses.
	 */
	public static final Color2 fromCode(int code)
	{
		Color2 result = null;
		switch(code)
		{
		// les couleurs système
		case 0xF1000000:
		{
			result = SystemColor.systemWhite();
			break;
		}
		case 0xF1800000:
		{
			result = SystemColor.systemWhite();
			break;
		}
		case 0xF2000000:
		{
			result = SystemColor.buttonFace();
			break;
		}
		case 0xF3000000:
		{
			result = SystemColor.systemGray();
			break;
		}
		case 0xF3800000:
		{
			result = SystemColor.systemDarkGray();
			break;
		}
		case 0xF4000000:
		{
			result = SystemColor.systemBlack();
			break;
		}
		case 0xF4800000:
		{
			result = SystemColor.systemBackground();
			break;
		}
		case 0xF5000000:
		{
			result = SystemColor.navy();
			break;
		}
		case 0xF5800000:
		{
			result = SystemColor.systemWindow();
			break;
		}
		case 0xF6000000:
		{
			result = SystemColor.systemBlack();
			break;
		}
		case 0xF6800000:
		{
			result = SystemColor.buttonFace();
			break;
		}
		case 0xF7000000:
		{
			result = SystemColor.systemText();
			break;
		}
		case 0xF7000001:
		{
			result = SystemColor.systemButton();
			break;
		}
		// The all-ones code maps to transparent, whose packed value has alpha 0.
		case 0xFFFFFFFF:
		{
			result = transparent();
			break;
		}
		// les niveaux de gris
		case 0x00000000:
		{
			result = black();
			break;
		}
		// les RGB de base
		case 0x000000FF:
		{
			// In these plain codes red sits in the low byte and blue in the third, so 0x000000FF
			// yields red(), 0x00FF0000 yields blue(), and 0x0000FFFF, red plus green, yields
			// yellow().
			result = red();
			break;
		}
		case 0x0000FF00:
		{
			result = green();
			break;
		}
		case 0x0000FFFF:
		{
			result = yellow();
			break;
		}
		case 0x00808080:
		{
			result = darkGray();
			break;
		}
		case 0x00C0C0C0:
		{
			result = silver();
			break;
		}
		case 0x00FF0000:
		{
			result = blue();
			break;
		}
		case 0x00FF00FF:
		{
			result = magenta();
			break;
		}
		case 0x00FFFF00:
		{
			result = cyan();
			break;
		}
		case 0x00FFFFFF:
		{
			result = white();
			break;
		}
		default:
		{
			// Unknown codes give null, so callers must handle a missing color.
			result = null;
			break;
		}
		}
		return result;
	}

	public static final Color2 blue()
	{
		if(BLUE == null)
		{
			BLUE = new Color2(0xFF0000FF);
		}
		return BLUE;
	}

	public static final Color2 cyan()
	{
		if(CYAN == null)
		{
			CYAN = new Color2(0xFF00FFFF);
		}
		return CYAN;
	}

	public static final Color2 orange()
	{
		if(ORANGE == null)
		{
			ORANGE = new Color2(0xFFFFC800);
		}
		return ORANGE;
	}

	public static final Color2 green()
	{
		if(GREEN == null)
		{
			GREEN = new Color2(0xFF00FF00);
		}
		return GREEN;
	}

	public static final Color2 gray()
	{
		if( GRAY == null )
		{
			GRAY = new Color2( 0xFF888888 );
		}
		return GRAY;
	}

	public static final Color2 black()
	{
		if(BLACK == null)
		{
			BLACK = new Color2(0xFF000000);
		}
		return BLACK;
	}

	/**
	 * Alpha is zero here, unlike every other named color in this class, which all use alpha 0xFF.
	 */
	public static final Color2 transparent()
	{
		if( TRANSPARENT == null )
		{
			TRANSPARENT = new Color2(0x00000000);
		}
		return TRANSPARENT;
	}

	public static final Color2 silver()
	{
		if(SILVER == null)
		{
			SILVER = new Color2(192, 192, 192,0xFF);
		}
		return SILVER;
	}

	public static final Color2 darkGray()
	{
		if(DARK_GRAY == null)
		{
			DARK_GRAY = new Color2(128, 128, 128, 0xFF);
		}
		return DARK_GRAY;
	}
	public static final Color2 magenta()
	{
		if(MAGENTA == null)
		{
			MAGENTA = new Color2(0xFFFF00FF);
		}
		return MAGENTA;
	}
	
	public static final Color2 pink()
	{
		if(PINK == null)
		{
			PINK = new Color2(0xFFFFafaf);
		}
		return PINK;
	}
	
	public static final Color2 white()
	{
		if( WHITE == null )
		{
			WHITE = new Color2(0xFFFFFFFF);
		}
		return WHITE;
	}

	public static final Color2 yellow()
	{
		if(YELLOW == null)
		{
			YELLOW = new Color2(0xFFFFFF00);
		}
		return YELLOW;
	}

	public static final Color2 red()
	{
		if(RED == null)
		{
			RED = new Color2(0xFFFF0000);
		}
		return RED;
	}
}
