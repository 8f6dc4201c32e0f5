/*
 * Linear color gradient for Android, built from a color array, optional stop positions and an
 * angle snapped to a multiple of 45 degrees. getShader turns the angle into start and end points
 * over a given width and height. It caches the resulting LinearGradient until the size changes.
 * toDrawable maps the same angle to a GradientDrawable orientation.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style.degrade;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

public class GradientDegrade
implements IWDDegrade {

	private int angle=0;
	private int[] colors;
	private float[] positions;
	private Shader shader=null;
	private int largeurDC=0;
	private int hauteurDC=0;

	public GradientDegrade(int[] tCouleur, int angle) {
		this(tCouleur, angle,null);
	}

	public GradientDegrade(int[] tCouleur, int angle, float[] positions) {
		this.colors = tCouleur;
		this.positions = positions;
		// Negative angles are made positive and clamped to 0..360, so -90 becomes 90.
		this.angle = Math.min(360, Math.max(Math.abs(angle), 0));
		// Snap the angle to the nearest multiple of 45 degrees
		int _rest=this.angle % 45;
		// Remainders up to 23 round down and larger ones round up: 100 gives 90, 70 gives 90 and
		// 24 gives 45.
		if (_rest>0){
			if (_rest>23){
				this.angle=(45-_rest) + this.angle;
			}else{
				this.angle=this.angle-_rest;
			}

		}
	}

	@Override
	public Shader getShader(int width, int height){
		Shader tshad=null;
		// The cached shader is reused only while width and height match the ones it was built for.
		if (shader==null || this.largeurDC!=width || this.hauteurDC!=height){
			int start_x=0;
			int start_y=0;
			int end_x=width;
			int end_y=0;
			// Angles not listed, 0 and 360, keep the default horizontal line from (0,0) to
			// (width,0).
			switch(angle){
						case 45 : end_y=height;break;
						case 180: start_x=width;end_x=0;break;
						case 135: start_x=width;start_y=0;end_x=0;end_y=height;break;
						case 225: start_x=width;start_y=height;end_x=0;end_y=0;break;
						case 90 : end_x=0;end_y=height;break;
						case 270: start_y=height;end_x=0;end_y=0;break;
						case 315: end_x=width;end_y=0;start_y=height;break;
			
			}
			// With null positions, LinearGradient spreads the colors evenly; CLAMP extends the
			// edge colors beyond the line.
			tshad=shader=new LinearGradient(start_x,start_y,end_x,end_y,colors,positions, Shader.TileMode.CLAMP);
			this.largeurDC=width;
			this.hauteurDC=height;
		}else{
			tshad=shader;
		}
		return tshad;
	}
	@Override
	public final GradientDrawable toDrawable(){
		Orientation orientation=Orientation.TOP_BOTTOM;
		switch(angle){
					case 180: orientation=Orientation.RIGHT_LEFT;break;
					case 135: orientation=Orientation.TR_BL;break;
					case 225: orientation=Orientation.BR_TL;break;
					case 90 : orientation=Orientation.TOP_BOTTOM;break;
					case 270: orientation=Orientation.BOTTOM_TOP;break;
					case 315: orientation=Orientation.BL_TR;break;
					case 45 : orientation=Orientation.TL_BR;break;
					default :orientation=Orientation.LEFT_RIGHT;break;
		}
		return new GradientDrawable(orientation, colors);
	}

	@Override
	public void reset(){
		colors=null;
		positions=null;
		shader=null;
	}

	@Override
	public int getColor(){
		// With no colors, reports 0.
		return colors!=null && colors.length>0 ? colors[0] : 0;
	}

}
