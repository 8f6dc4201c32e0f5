/*
 * Contract for shaders kept by TextureCache. A long key identifies each shader, and release frees
 * its resources.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.texture;

public interface CacheableShader {

	public long getCacheKey();

	public void release();
}
