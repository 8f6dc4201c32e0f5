/*
 * A frame with only the background fill (solid colour or gradient) from FillFrame and no border,
 * so drawBorder draws nothing and the border width is zero.
 */
package fr.pcsoft.wdjava.framework.ihm.cadre;

import android.graphics.Canvas;

import fr.pcsoft.wdjava.framework.ihm.laf.style.degrade.IWDDegrade;

public class EmptyFrame  extends FillFrame{
    
	public EmptyFrame(int pColor)  {
		super(pColor);
	}
    public EmptyFrame(IWDDegrade pDegrade) {
		super(pDegrade);
	}

    @Override
    public void drawBorder(Canvas pCanvas, int pX, int pY, int pWidth, int pHeight) {
    	// Rien à dessiner
    }
    public int getBorderWidth() {
        return 0;
    }    
}
