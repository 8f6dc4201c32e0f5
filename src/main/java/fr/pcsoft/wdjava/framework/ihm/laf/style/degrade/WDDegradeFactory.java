/*
 * Builds gradients: create wraps its arguments directly, while creerDegrade_GEN first converts
 * each color through ColorUtils.resolveColor and uses even spacing.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style.degrade;

public class WDDegradeFactory {

	public final static IWDDegrade create(int[] colors, int angle, float[] positions){
		return new GradientDegrade(colors, angle,positions);
	}

	public static final IWDDegrade creerDegrade_GEN(int[] colors, int angle, int[] bounds){
		// colors must be non-null, since its length is read here.
		int len=colors.length;
		int[] tab=new int[len];
		for(int i=0;i<len;i++){
			tab[i]=fr.pcsoft.wdjava.framework.ihm.fastscroll.ColorUtils.resolveColor(colors[i]);
		}
		return create(tab, angle,null);
	}

}
