/*
 * A vertical two-colour gradient shader that carries the cache key TextureCache computed for it,
 * so that later lookups can match it.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.texture;

import android.graphics.LinearGradient;
import android.graphics.Shader;

public class LinearGradientShader extends LinearGradient implements CacheableShader {

	private long cacheKey=0;

	public LinearGradientShader(long key,int height,int col1,int col2) {
		// The gradient runs from y=0 to y=height at x=0, so the colour changes only vertically.
		// REPEAT starts the gradient over again past height.
		super(0, 0, 0, height, col1, col2, Shader.TileMode.REPEAT);
		cacheKey=key;
	}

	@Override
	public long getCacheKey() {
		return cacheKey;
	}

	@Override
	public void release() {
	}

}
