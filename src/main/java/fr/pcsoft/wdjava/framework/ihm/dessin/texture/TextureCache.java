/*
 * Builds hatch and gradient shaders and remembers the last five in a ring of weak references, so a
 * repeated request with the same parameters can reuse a shader that is still alive. Each getter
 * computes a key from its arguments and scans the ring with findCached. On a miss it creates the
 * shader and stores it with cacheShader, which overwrites the oldest slot. The garbage collector
 * may clear a weakly held shader once no caller holds it, and such a slot simply misses.
 * PatternShader also calls drawHatch back to paint its tile.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.texture;

import fr.pcsoft.wdjava.framework.ihm.dessin.drawing.BitmapTarget;
import fr.pcsoft.wdjava.framework.ihm.dessin.drawing.CanvasPainter;
import fr.pcsoft.wdjava.framework.ihm.dessin.drawing.DrawStyle;

import java.lang.ref.WeakReference;

public class TextureCache {

	public static final int		TEXTURE_HACHURE_HORIZONTALE 	= 0;
	public static final int		TEXTURE_HACHURE_VERTICALE 		= 1;
	public static final int		TEXTURE_HACHURE_DIAGONALE_60 	= 2;
	public static final int		TEXTURE_HACHURE_DIAGONALE_120 	= 3;
	public static final int		TEXTURE_HACHURE_CROISEE 		= 4;
	public static final int		TEXTURE_HACHURE_DIAGONALE_CROISEE = 5;
	public static final int		TEXTURE_DEGRADE_VERTICAL_SIMPLE = 6;

	/**
	 * Edge length in pixels of a hatch tile, shared with PatternShader. TILE_SIZE/2 = 4 places the
	 * centre lines.
	 */
	final static int	TILE_SIZE = 8;
	
	final private static int	CACHE_SIZE = 5;

	/**
	 * Slots start null and fill as shaders are cached.
	 */
	private static WeakReference[] cache = new WeakReference[CACHE_SIZE];

	/**
	 * The slot written by the most recent cacheShader call. findCached starts its scan here.
	 */
	private static int	cacheIndex = 0;
	
	
	/**
	 * Returns a cached or new hatch shader. It returns null when pattern is not one of the six
	 * hatch constants, and a null result is never cached.
	 */
	public final static PatternShader getPatternShader( int pattern, int color ) {

		CacheableShader shader=null;
		
		long key = computeKey(pattern, color);
		
		shader = findCached( key );
		
		if( shader !=null )
		{
			return (PatternShader) shader;
		}

		// Only the hatch constants 0 to 5 create a shader. TEXTURE_DEGRADE_VERTICAL_SIMPLE or any
		// other value leaves shader null.
		switch( pattern )
		{
			case TEXTURE_HACHURE_HORIZONTALE :
			case TEXTURE_HACHURE_VERTICALE :
			case TEXTURE_HACHURE_DIAGONALE_60 :
			case TEXTURE_HACHURE_DIAGONALE_120 :
			case TEXTURE_HACHURE_CROISEE :
			case TEXTURE_HACHURE_DIAGONALE_CROISEE : {
				shader = new PatternShader(key, pattern, color);
			} break;
		}

		if( shader !=null ) {
			cacheShader( shader );
		}
		return (PatternShader)shader;
	}

	/**
	 * Uses the same lookup-then-create flow for gradients. Only TEXTURE_DEGRADE_VERTICAL_SIMPLE
	 * yields a shader, running from color1 to color2 over maxsize pixels; any other pattern
	 * returns null.
	 */
	public final static CacheableShader getGradientShader( int pattern,int color1,int color2,int maxsize ) {

		CacheableShader shader=null;
		
		long key = computeKey(pattern, color1,color2,maxsize);

		shader = findCached(key);

		if( shader !=null )
		{
			return shader;
		}

		
		switch( pattern )
		{
			case TEXTURE_DEGRADE_VERTICAL_SIMPLE : {
				shader = new LinearGradientShader(key,maxsize,color1,color2);
			} break;
		}
		if( shader != null )
		{
			cacheShader(shader);
		}
		return shader; 
	}
	
	
	/**
	 * Draws the line or lines for pattern onto the target with a 1-pixel pen in color. Unknown
	 * patterns draw nothing.
	 */
	public final static void drawHatch(BitmapTarget tempc, int pattern,int color ) {

		CanvasPainter	dc = new CanvasPainter(tempc);
		DrawStyle dstyle=new DrawStyle();
		dstyle.setColor(color);
		dstyle.setPen(dc.getPen(1));

		switch( pattern )
		{
			case TEXTURE_HACHURE_HORIZONTALE : {
				dc.drawLine2(0, TILE_SIZE/2, TILE_SIZE, TILE_SIZE/2, dstyle);
			}
			break;
	
			case TEXTURE_HACHURE_VERTICALE : {
				dc.drawLine2(TILE_SIZE/2, 0, TILE_SIZE/2, TILE_SIZE, dstyle);
			}
			break;
	
			case TEXTURE_HACHURE_DIAGONALE_60 : {
				// Runs from corner (0,0) to (8,8), so when tiled the line meets the next tile's
				// start.
				dc.drawLine2(0, 0, TILE_SIZE, TILE_SIZE, dstyle);
			}
			break;
	
			case TEXTURE_HACHURE_DIAGONALE_120 : {
				// Runs from (0,7) to (7,0), the opposite diagonal, kept inside the 0..7 pixel
				// range.
				dc.drawLine2(0, TILE_SIZE-1, TILE_SIZE-1, 0, dstyle);
			}
			break;
	
			case TEXTURE_HACHURE_CROISEE : {
				dc.drawLine2(0, TILE_SIZE/2, TILE_SIZE, TILE_SIZE/2, dstyle);
				dc.drawLine2(TILE_SIZE/2, 0, TILE_SIZE/2, TILE_SIZE, dstyle);
			}
			break;
			
			case TEXTURE_HACHURE_DIAGONALE_CROISEE : {
				dc.drawLine2(0, 0, TILE_SIZE, TILE_SIZE, dstyle);
				dc.drawLine2(0, TILE_SIZE-1, TILE_SIZE-1, 0, dstyle);
			}
			break;
			
		}
						
	}


	/**
	 * Checks all five slots, starting at cacheIndex (the newest) and wrapping round, and returns
	 * the first live shader whose key equals key. Empty or cleared slots are skipped, and null
	 * means a miss.
	 */
	private static final CacheableShader findCached(long key) {
		
		for(int i=0;i<CACHE_SIZE;i++) {
			
			CacheableShader shader=null;
			
			int index = (cacheIndex + i) % CACHE_SIZE;
			if( cache[index]!=null)
			{
				WeakReference wr = cache[index];
				if( wr!=null )
				{
					shader = (CacheableShader) wr.get();
					if( shader !=null )
					{
						if( shader.getCacheKey() == key )
						{
							return shader;
						}
					}
				}
			}
			
		}
		return null;
	}
	
	/**
	 * Advances the index before writing. Starting from 0, the first five shaders go to slots 1, 2,
	 * 3, 4 and 0, and the sixth replaces slot 1.
	 */
	private static final void cacheShader(CacheableShader shader) {
		cacheIndex++;
		if( cacheIndex >= CACHE_SIZE )
		{
			cacheIndex=0;
		}
		cache[cacheIndex] = new WeakReference(shader);
	}

	/**
	 * Mixes the arguments with multipliers. For example, pattern 2 and color 0xFF000000
	 * (-16777216) give 29*(31+2) - 16777216 = -16776259.
	 */
	private static final long computeKey(int pattern, int color) {
		long result=1;
		result = 31 *result + pattern;
		result = 29 *result + color;
		return result;
	}
	
	/**
	 * The gradient variant, computed as 13*(17*(29*(31+pattern)+color1)+color2)+height.
	 */
	private static final long computeKey(int pattern, int color1,int color2,int height) {
		long result=1;
		result = 31 *result + pattern;
		result = 29 *result + color1;
		result = 17 *result + color2;
		result = 13 *result + height;
		return result;
	}
}
