/*
 * A hatch-pattern shader that paints one TILE_SIZE square tile through TextureCache.drawHatch and
 * repeats it in both directions. It also carries the cache key it was built with.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;

import fr.pcsoft.wdjava.framework.ihm.dessin.drawing.BitmapTarget;

public class PatternShader extends BitmapShader implements CacheableShader {

	private long cacheKey=0;

	public PatternShader(long key, int pattern,final int color ) {
		
		// The tile is built in a static helper because the super call must be the first statement,
		// before cacheKey can be set.
		super( createTileBitmap(color, pattern), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT );		
		
		cacheKey=key;
	}
	
	private static Bitmap createTileBitmap(int color,int pattern) {
		
		// ARGB_4444 keeps an alpha channel, so pixels the hatch line does not touch stay
		// transparent in the new bitmap.
		Bitmap b = Bitmap.createBitmap(TextureCache.TILE_SIZE, TextureCache.TILE_SIZE, Bitmap.Config.ARGB_4444 );
		Canvas	tempc = new Canvas(b);
		
		TextureCache.drawHatch( new BitmapTarget(tempc,b),pattern, color );
		
		return b;
	}

	@Override
	public long getCacheKey() {
		return cacheKey;
	}
	
	@Override
	public void release() {
		
	}

}
