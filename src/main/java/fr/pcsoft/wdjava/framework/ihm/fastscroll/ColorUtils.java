package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import fr.pcsoft.wdjava.framework.ihm.laf.color.Color2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Contient des fonctions utiles sur des int représentant une couleur.
 */
public class ColorUtils {

   public static final int COULEUR_PAR_DEFAUT = -9999;

	private static int		paletteIndex					= 0;
	
	private final static int						STEP_SPLIT					= 2;
	private final static int						VARIANT_COUNT				= 11;
	private final static double						MIN_LIGHTNESS				= 10;	// Ne pas descendre plus bas que ceci
	private final static double						MAX_LIGHTNESS				= 92;	// Ne pas dépasser cette limite
	private final static double						LIGHTNESS_STEP				= 4.5;
	/**
	 * A base palette of 11 colors. Indexes beyond it reuse these with lightness variants.
	 */
	private final static int[]						PALETTE						= new int[] { 
																					-16535,
																					-25145,
																					-2646536,
																					-5069825,
																					-9981976,
																					-10107930,
																					-10561589,
																					-7806095,
																					-5184461,
																					-2561237,
																					-11200																																									} ;
	
	
	/**
	 * Maps Integer keys to WeakReference values holding Color2, so entries can disappear once
	 * unused.
	 */
	public final static HashMap	ms_cacheCouleur		= new HashMap( 16 );

	/**
	 * Retourne la composante rouge de la couleur
	 */
	public final static int getRed( int color ) {
		return ( color >> 16 ) & 0xFF;
	}

	/**
	 * Fait varier la luminosité de la couleur.
	 * 
	 * @param color
	 *            Couleur.
	 * @param percent
	 *            Pourcentage de variation de la luminosité de la couleur.
	 * @return color Nouvelle couleur.
	 */
	public final static int adjustBrightness( int color, int percent ) {
		int a = ( color >> 24 ) & 0xFF;
		// percent is scaled to 0..255, so +10 adds about 25 to each channel before clamping. Alpha
		// is kept unchanged.
		int r = (int)( ( ( color >> 16 ) & 0xFF ) + ( percent * 2.55 ) );
		int g = (int)( ( ( color >> 8 ) & 0xFF ) + ( percent * 2.55 ) );
		int b = (int)( ( ( color ) & 0xFF ) + ( percent * 2.55 ) );
		if( r < 0 ) r = 0;
		else if( r > 255 ) r = 255;
		if( g < 0 ) g = 0;
		else if( g > 255 ) g = 255;
		if( b < 0 ) b = 0;
		else if( b > 255 ) b = 255;
		return ( ( a << 24 ) | ( r << 16 ) | ( g << 8 ) | b );
	}

	/**
	 * Fait varier la teinte, la saturation et la luminosité d'une couleur.
	 * 
	 * @param colorint
	 *            Couleur.
	 * @param hue
	 *            Modification de la teinte de la couleur.
	 * @param saturation
	 *            Modification de la saturation de la couleur.
	 * @param lightness
	 *            Modification de la luminosité de la couleur.
	 * @return Nouvelle couleur.
	 */
	public final static int adjustHsl( int colorint, int hue, int saturation, int lightness ) {
		int[] hsl = rgbToHsl( colorint );
		
		// Negative hue sums are wrapped back into 0..359 by adding 360 before the final %.
		hsl[0] =  Math.max( 0, Math.min( 360, ( ( hsl[0] + hue ) % 360 + 360 ) % 360 ) );
	       
	    hsl[1] = Math.max( 0, Math.min( 100, hsl[1] + saturation ) );
	       
	    hsl[2] = Math.max( 0, Math.min( 100, hsl[2] + lightness ) );

		int rgb = hslToRgb( hsl[0], hsl[2], hsl[1] );
		// The original alpha is restored, because hslToRgb always returns opaque colors.
		rgb = ( rgb & 0xFFFFFF ) | ( ( ( colorint >> 24 ) & 0xFF ) << 24 );
		return rgb;
	}

	 /**
	  * Maps a hue angle in degrees to one channel. The angle is wrapped once into 0..360, and the
	  * result is clamped to 0..255.
	  */
	 private static int hueToChannel( double a, double b, double t ) {
	       
       if( t > 360 ) {
         t -= 360;
       } else if( t < 0 ) {
         t += 360;
       }
       
       double color; 

       if( t < 60 ) {
         color = a + ( b - a ) * t / 60;
       }
       else if( t < 180 ) {
         color = b;
       }
       else if( t < 240 ) {
         color = a + ( b - a ) * ( 240 - t ) / 60;
       }
       else {
         color = a;
       }
       int ic = (int)Math.round( 255 * color );
       if(( ic < 0 ))
        return 0;
       else if(( ic > 255 ))
        return 255;
      return ic;
     }
	 
	public static int fromColor( Color2 color ) {
		return ColorUtils.swapChannels( color.getArgb() );
	}

	/**
	 * Mélange deux couleurs.
	 * 
	 * @param src
	 *            Couleur source (celle qui est dessous, donc sur le fond).
	 * @param dst
	 *            Couleur destination (celle qui est dessus).
	 * @param dstasSrcPercent
	 *            Pourcentage de dst à mélanger avec src (pour la transparence de dst). 0 = couleur à 100% opaque.
	 * @return Nouvelle couleur.
	 */
	public static Color2 mix( int src, int dst, int dstasSrcPercent ) {
		// At 0 the result is entirely dst, matching "0 = opaque". The result is always opaque.
		double srcWeight = (double)dstasSrcPercent / 100;
		double dstWeight = 1 - srcWeight;
		int b = (int)( getBlue( src ) * srcWeight + getBlue( dst ) * dstWeight );
		int g = (int)( getGreen( src ) * srcWeight + getGreen( dst ) * dstWeight );
		int r = (int)( getRed( src ) * srcWeight + getRed( dst ) * dstWeight );
		b = b > 255 ? 255 : b;
		g = g > 255 ? 255 : g;
		r = r > 255 ? 255 : r;
		return new Color2( r, g, b, 255 );
	}

	/**
	 * Inverse les composantes rouge et bleu.
	 * <p>
	 * Sur Android, Color.xxx = ARGB et les Color sont encodés comme suit : AARRGGBB
	 * <p>
	 * 
	 * @param color
	 *            Couleur.
	 * @return Couleur inverse opaque (i.e. en mode FFBBGGRR)
	 */
	public static int swapRedBlue( int color ) {
		// Swaps bytes 0 and 2 and forces alpha to 0xFF. For example, 0x00112233 becomes
		// 0xFF332211.
		return ( color & 0xFF ) << 16 | 0xFF000000 | ( 0xFF00 & color ) | ( 0xFF0000 & color ) >> 16;
	}

	/**
	 * Convert HSL color to RGB.
	 * 
	 * @param h
	 *            The entered color is in HSL. h is the hue, values from [0 to 360[.
	 * @param lightness
	 *            The luminosity, percent values from [0 to 100].
	 * @param saturation
	 *            The saturation, percent values from [0 to 100].
	 * @return Integer Coded RGB color.
	 */
	public static int hslToRgb( int h, int lightness, int saturation ) {
		int retVal;

		// A zero saturation gives a gray of that lightness, for example 50 gives 127.
		if( saturation == 0 ) {
	         retVal = Math.max( 0, Math.min( 255, ( lightness * 255 ) / 100 ) );
	         return ((retVal & 0xFF) << 16) | ((retVal & 0xFF) << 8) | (retVal & 0xFF) | 0xFF000000;
		} else {
			int r, g, b;

			double hh = h;
			double lightnessRatio = (double)lightness / 100;
			double saturationRatio = (double)saturation / 100;
			double p2;
			double chroma;

			if( lightnessRatio <= 0.5 )
		         chroma = saturationRatio * lightnessRatio + lightnessRatio;
		       else
		         chroma = lightnessRatio + saturationRatio - saturationRatio * lightnessRatio;

			p2 = 2 * lightnessRatio - chroma;

			r = hueToChannel( p2, chroma, hh + 120 );
		       g = hueToChannel( p2, chroma, hh );
		       b = hueToChannel( p2, chroma, hh - 120 );

			retVal = ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF) | 0xFF000000;
		}// if

		return retVal;
	}

	private static final int packArgb( int r, int g, int b, int a ) {
		return ( a & 0xFF ) << 24 | ( r & 0xFF ) << 16 | ( g & 0xFF ) << 8 | ( b & 0xFF ) << 0;
	}

	/**
	 * Retourne la couleur.
	 * <p>
	 * 
	 * @param index
	 *            Index (à partir de 1) dans la palette, 0 pour un index automatique.
	 * 
	 * @return La couleur de la palette pour cet index.
	 */
	public static final int getPaletteColor( int index ) {
		// Index 0 uses and advances the shared auto counter. Indexes are otherwise 1-based.
		// Negative values fall back to the first color.
		if( --index == -1 ) index = paletteIndex++; // -1 : incrementer automatiquement, i.e. ne pas tenir compte de l'index manuel
		if (index < 0 )
			index = 0;
		
		int color;
		if( index < PALETTE.length ) {
			color = PALETTE[index];
		} else {
			// On cherche l'index de la couleur de base
			int baseIndex = index % PALETTE.length;
			// On récupère la couleur de base
			color = PALETTE[baseIndex];
			// Convertir cette couleur en HSL
			int[] hsl = ColorUtils.rgbToHsl( color );
			// Calculer le décallage de luminosité
			int variant = ( index / PALETTE.length ) % VARIANT_COUNT;
			if(  variant == 0 )
				; // on ne change rien
			else {
				// Modifie la luminosité
				double lightness = hsl[2];
				if( variant <= STEP_SPLIT )
					lightness += variant * LIGHTNESS_STEP;
				else
					lightness -= ( variant - STEP_SPLIT ) * LIGHTNESS_STEP;
				// On s'assure que les couleurs restent sages
				if( lightness >= MAX_LIGHTNESS )
					lightness = MAX_LIGHTNESS;
				// Lightness is clamped to 10..92 so variants never reach near-black or near-white.
				if( lightness < MIN_LIGHTNESS )
					lightness = MIN_LIGHTNESS;
				// Et enfin, on calcule la nouvelle couleur
				color = ColorUtils.hslToRgb( hsl[0], (int)lightness, hsl[1] );
			}// if
		}// if
		return color;
	}
	/**
	 * Retourne la composante bleue de la couleur
	 */
	public final static int getBlue( int color ) {
		return ( color >> 0 ) & 0xFF;
	}
	
	/**
	 * Inverse les composantes rouge et bleu.
	 * <p>
	 * Sur Android, Color.xxx = ARGB et les Color sont encodés comme suit : AARRGGBB
	 * <p>
	 * 
	 * @param couleur
	 *            Couleur.
	 * @return Couleur inverse sans alpha (i.e. en mode BBGGRR), ou 0xFFFFFFFF si la couleur est transparente.
	 */
	public static int swapChannels( int couleur ) {
		// Fully transparent colors map to 0xFFFFFFFF. Otherwise red and blue are swapped and alpha
		// is dropped.
		if( getAlpha( couleur ) == 0 ) return 0xFFFFFFFF;
		return ( couleur & 0x0000FF00 ) | ( couleur & 0x000000FF ) << 16 | ( couleur & 0x00FF0000 ) >> 16;
	}

	/**
	 * Convert RGB color to HSL.
	 * 
	 * @param colourRGB
	 *            Coded RGB color
	 * @return 3 values integer array (HSL code).
	 */
	public static int[] rgbToHsl( int colourRGB ) {
		// extraction RGB values
		double r = ( ( colourRGB >> 16 ) & 0xFF ) / 255.0d;
		double g = ( ( colourRGB >> 8 ) & 0xFF ) / 255.0d;
		double b = ( ( colourRGB >> 0 ) & 0xFF ) / 255.0d;
		// Conversion HSL
		double h = 0, s = 0, l = 0;
		double cMin = Math.min( r, Math.min( g, b ) );
		double cMax = Math.max( r, Math.max( g, b ) );

		l = ( cMax + cMin ) / 2.0f;
		if( cMax == cMin ) {
			// Teinte égale à 0 si la couleur RGB est grise.
			h = 0;
			// Saturation égale à 0 si la couleur RGB est grise.
			s = 0;
		} else {
			// -------- SATURATION --------
			if( l <= 0.5 )
				s = ( cMax - cMin ) / ( cMax + cMin );
			else
				s = ( cMax - cMin ) / ( 2.0 - cMax - cMin );
			// -------- TEINTE --------
			double rc = ( cMax - r ) / ( cMax - cMin );
			double gc = ( cMax - g ) / ( cMax - cMin );
			double bc = ( cMax - b ) / ( cMax - cMin );
			// Hue sextants: red-max gives 6+bc-gc, which can exceed 6. The % 360 below wraps it,
			// so pure red gives 360 and then 0.
			if( r == cMax )
				h = 6 + bc - gc;
			else if( g == cMax )
				h = 2 + rc - bc;
			else
				h = 4 + gc - rc;
			h *= 60;

		}// if( cMax == cMin )
		// /////////////////////////
		// Ajustage pour ne pas dépasser 360°
		if( h < 0 ) h += 360;
		h = Math.round( h );
		h = h % 360;
		// Saturation and lightness are returned as percentages, and hue in 0..359.
		s = Math.round( s * 100 );
		l = Math.round( l * 100 );

		int[] hsl = new int[] { (int)h, (int)s, (int)l };
		// On remet la saturation et la luminosité dans [0,100]
		for( int i = 1; i < 3; i++ )
			hsl[i] = Math.max( 0, Math.min( hsl[i], 100 ) );
		return hsl;
	}
	
	/**
	 * Transforme une couleur WX en couleur Android.
	 * <p>
	 * @param couleur La couleur WX.
	 * @return La couleur Android.
	 */
	public final static int resolveColor( int couleur )
	{
		Color2 p = fr.pcsoft.wdjava.framework.ihm.laf.color.Color2.fromCode( couleur );
		// A color recognized as a code resolves through Color2. Otherwise the raw value is treated
		// as BGR and converted to ARGB.
		if( p != null )
			return p.getArgb();
		return ColorUtils.swapRedBlue( couleur ); // On souhaite obtenir ARGB
	}
	
	/**
	 * Retourne la valeur de la composante alpha.
	 * <p>
	 * @param color La couleur.
	 * @return Valeur de la composante alpha.
	 */
	public final static int getAlpha( int color ) {
		return ( color >> 24 ) & 0xFF;
	}
	/**
	 * Retourne la valeur de la composante verte.
	 * <p>
	 * @param color La couleur.
	 * @return Valeur de la composante verte.
	 */
	public final static int getGreen( int color ) {
		return ( color >> 8 ) & 0xFF;
	}
	
	/**
	 * Complément du trio rgb d'une couleur
	 */
	public static Color2 invert( int color ) {
		return new Color2( 255 - getRed( color ), 255 - getGreen( color ), 255 - getBlue( color ), getAlpha( color ) );
	}

	/**
	 * Retourne une couleur plus sombre que celle transmise en paramètre.
	 * <p>
	 * @param argbColor La couleur initiale.
	 * @return La couleur sombre
	 * @see #getLighter(int)
	 */
	public final static Color2 getDarker( int argbColor )
	{
		Color2 c = fr.pcsoft.wdjava.framework.ihm.laf.color.SystemColor.fromSystemCode( argbColor );
		if( c == null )
		{
			// On assombrit la couleur
			argbColor = ColorUtils.packArgb( Math.max( 0, getRed( argbColor ) - 0x40 ), Math.max( 0, getGreen( argbColor ) - 0x40 ), Math.max( 0, getBlue( argbColor ) - 0x40 ), getAlpha( argbColor ) );
			// Et c'est fini
			c = ColorUtils.getCachedColor( argbColor );
		}
		return c;
	}
	
	/**
	 * Retourne une instance de la Color.
	 * @param color Couleur (au format ARGB).
	 * @return Le gestionnaire de couleur.
	 */
	public final static Color2 getCachedColor( int color ) {
		Integer k = new Integer( color );
		WeakReference wr = (WeakReference)ms_cacheCouleur.get( k );
		Color2 c;
		if( wr != null ) {
			c = (Color2)wr.get();
			if( c != null )
				return c;
		}
		c = new Color2( color );
		ms_cacheCouleur.put( k, new WeakReference( c ) );
		// On nettoie un peu le cache
		int s = ms_cacheCouleur.size();
		// Cleared references are purged only when the size is a multiple of 5, to limit the cost
		// of scanning.
		if(( s % 5 ) == 0 )
		{
			Iterator i = ms_cacheCouleur.keySet().iterator();
			Integer ik;
			while( i.hasNext() )
			{
				ik = (Integer)i.next();
				if( ((WeakReference)ms_cacheCouleur.get( ik ) ).get() == null ) 
					i.remove();
			}// while
		}// if
		return c;
	}
	
	
	
	public final static boolean isWhiteOrBlack( int couleur )
	{
		return couleur == 0xFFFFFFFF || couleur == 0xFF000000;
	}
	
	/**
	 * Indique si une couleur est sombre.
	 * <p>
	 * @param couleur La couleur.
	 * @return true si l'une des composantes rouge, verte ou bleue est inférieure ou égale à 0x80.
	 */
	public final static boolean isDark( int couleur )
	{
		// True if any single channel is at or below 0x80, so saturated colors such as pure red
		// count as dark.
		return getRed(couleur ) <= 0x80 || getGreen(couleur ) <= 0x80 || getBlue(couleur ) <= 0x80;
	}
	
	public static Color2 resolveOrSelf( int couleur )
	{	
		Color2 c = fr.pcsoft.wdjava.framework.ihm.laf.color.Color2.fromCode( couleur );
		if( c == null )
			c = ColorUtils.getCachedColor( ColorUtils.swapRedBlue( couleur ) );
		return c;
	}
	
	
	/**
	 * Retourne une couleur plus claire que celle transmise en paramètre.
	 * <p>
	 * @param argbColor La couleur initiale.
	 * @return La couleur claire
	 * @see #getDarker(int)
	 */
	public static Color2 getLighter( int argbColor )
	{
		Color2 c = fr.pcsoft.wdjava.framework.ihm.laf.color.SystemColor.fromThemeCode( argbColor );
		if( c == null )
		{
			// On éclairci la couleur
			argbColor = ColorUtils.packArgb( Math.min( 0xFF, getRed( argbColor ) + 0x40 ), Math.min( 0xFF, getGreen( argbColor ) + 0x40 ), Math.min( 0xFF, getBlue( argbColor ) + 0x40 ), getAlpha( argbColor ) );
			// Et c'est fini
			c = ColorUtils.getCachedColor( argbColor );
		}
		return c;
	}
}
