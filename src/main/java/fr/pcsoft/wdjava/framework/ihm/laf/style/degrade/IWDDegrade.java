/*
 * Gradient contract: a size-dependent Shader, an equivalent GradientDrawable, reset, and one
 * representative color.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style.degrade;

import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;

public interface IWDDegrade {
	public abstract Shader getShader(int pWidth,int pHeight);
	public abstract GradientDrawable toDrawable();
	public void reset();
	public int getColor();
}
