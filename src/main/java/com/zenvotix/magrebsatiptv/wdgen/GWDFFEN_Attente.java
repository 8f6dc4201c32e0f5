/*
 * Describes a maximised loading window that holds a background image and a gauge placed in a
 * group, built on the framework's window class. creerChamps must run first, because
 * initialiserObjet sets up the window, then initialises each field and registers it under its name
 * with ajouter, and the gauge's setup reads the group field. Every activerEcoute here is empty, so
 * no event handlers are attached. WDActiviteFenetre is the Android activity that displays this
 * window, which it takes from the project-wide instance.
 */
package com.zenvotix.magrebsatiptv.wdgen;

import fr.pcsoft.wdjava.framework.WDChaineMultilangue;
import fr.pcsoft.wdjava.framework.ihm.WDChampImage;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDGroupe;
import fr.pcsoft.wdjava.framework.ihm.WDJauge;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;

/**
 * Déclaration de la fenêtre
 */
public class GWDFFEN_Attente extends 	
WDFenetre
{
	// Déclaration des champs
	public WDGroupe	mWD_GR_Jauge;
	/**
	 * These are non-static inner classes, so they can only be created from a window instance, as
	 * creerChamps does.
	 */
	public GWDIMG_Attente	mWD_IMG_Attente;
	public GWDJAUGE_Image	mWD_JAUGE_Image;
	
	/**
	* Création des champs de la fenêtre.
	*/
	@Override
	protected void creerChamps()
	{
		// Création des champs
		mWD_GR_Jauge = new WDGroupe();

		mWD_IMG_Attente = new GWDIMG_Attente();

		mWD_JAUGE_Image = new GWDJAUGE_Image();



	}



@Override

	public void activerEcoute()
	{

	}



	/**
	* Classe GWDIMG_Attente.
	*/
	class GWDIMG_Attente extends WDChampImage
	{

		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void activerEcoute()
		{

		}

		public void initialiserObjet()
		{
		super.initialiserObjet();
		// Binds the image to the enclosing window instance through the outer this.
		setFenetre(GWDFFEN_Attente.this.getWDFenetreThis());
		setQuid(2836964193142350759L);
		setChecksum("1142922702");
		setNom("IMG_Attente");
		setType(30001);
		setLibelle(WDChaineMultilangue.getString("", ""));
		setMenuContextuelSysteme();
		setNote(WDChaineMultilangue.getString("", ""));
		setNavigable(false);
		setEtatInitial(0);
		// At (2,2) with size 316 by 425, the image ends at 318 by 427, inside the 320 by 430
		// window set in initialiserObjet.
		setPositionInitiale(2,2);
		setTailleInitiale(316,425);
		setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\satellite en orbite.jpg", "D:\\StepTV V2\\Android\\MagrebSatIPTV\\satellite en orbite.jpg"));
		setPlan(0);
		setAncrage(0);
		setTailleMin(0,0);
		setTailleMax(java.lang.Integer.MAX_VALUE,java.lang.Integer.MAX_VALUE);
		setVisibleInitial(true);
		setAltitude(1);
		setTauxAncrage(1000,1000,1000,1000);
		setTransparence(1);
		setParamImage(6,0,true,100);
		setZoneClicage(true);
		setPCodeMultitouch(false);
		setChargementEnTacheDeFond(false);
		setOrientationExif(false);
		setSymetrie(0);
		setPresenceLibelle(false);
		setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),0);
		setCadreExterieur(1,-1,4737096,0,4,4);

		activerEcoute();
		terminerInitialisation();
		}
	}	// Fin de la classe GWDIMG_Attente.
	

	/**
	* Classe GWDJAUGE_Image.
	*/
	class GWDJAUGE_Image extends WDJauge
	{

		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void activerEcoute()
		{

		}

		public void initialiserObjet()
		{
		super.initialiserObjet();
		setFenetre(GWDFFEN_Attente.this.getWDFenetreThis());
		// Reads the group field, so mWD_GR_Jauge must already exist; creerChamps creating it first
		// is what keeps this from being null.
		setGroupe(GWDFFEN_Attente.this.mWD_GR_Jauge);
		setRectCompPrincipal(0,0,272,30);
		setQuid(2836964193142416295L);
		setChecksum("1142989150");
		setNom("JAUGE_Image");
		setType(10);
		setLibelle(WDChaineMultilangue.getString("", ""));
		setNote(WDChaineMultilangue.getString("", ""));
		setNavigable(false);
		setEtatInitial(0);
		// A left offset of 24 plus a width of 272 ends at 296, leaving 24 on the right of the
		// 320-wide window, so the gauge sits centred horizontally.
		setPositionInitiale(24,239);
		setTailleInitiale(272,30);
		setPlan(0);
		setAncrage(8);
		setTailleMin(0,0);
		setTailleMax(java.lang.Integer.MAX_VALUE,java.lang.Integer.MAX_VALUE);
		// The gauge starts hidden while the image is visible from the start.
		setVisibleInitial(false);
		setAltitude(2);
		setTauxAncrage(1000,1000,1000,1000);
		setNumTab(-1);
		setPresenceLibelle(false);
		setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),4);
		setCadreExterieur(1,-1,4737096,0,4,4);
		setCadreInterne(2,-1,4737096,0,4,4);
		setParamJauge(0,100,0,0,false);
		setImage(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\PROGBAR_Red_H.png?_3NP_4_4_4_4", "D:\\StepTV V2\\Android\\MagrebSatIPTV\\PROGBAR_Red_H.png?_3NP_4_4_4_4"),3,0,2);
		setImageFond(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_PROGBAR_Bg.png?_3NP_4_4_4_4", "D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_PROGBAR_Bg.png?_3NP_4_4_4_4"),3,0,1);
		setStyleJauge(49152,255,13540905,-1,true);

		activerEcoute();
		terminerInitialisation();
		}
	}	// Fin de la classe GWDJAUGE_Image.
	


	/**
	* Initialisation de la fenêtre
	*/

	public void initialiserObjet()
	{
	setQuid(2836964193142285223L);
	setChecksum("1147473527");
	setNom("FEN_Attente");
	setType(1);
	setMenuContextuelSysteme();
	setNote(WDChaineMultilangue.getString("", ""));
	setCouleur(0);
	setCouleurFond(0);
	setPositionInitiale(0,0);
	setTailleInitiale(320,430);
	setTitre(WDChaineMultilangue.getString("Loading...", "Loading..."));
	setTailleMin(-1,-1);
	setTailleMax(20000,20000);
	setVisibleInitial(true);
	setPersistant(true);
	setGFI(true);
	setAnimationFenetre(0);
	setImageFond(WDChaineMultilangue.getString("", ""),4,0,1);

	activerEcoute();
	// The group is initialised and added before the gauge that joins it.
	mWD_GR_Jauge.init("GR_Jauge");
	ajouter("GR_Jauge", mWD_GR_Jauge);

	mWD_IMG_Attente.initialiserObjet();
	ajouter("IMG_Attente", mWD_IMG_Attente);

	mWD_JAUGE_Image.initialiserObjet();
	ajouter("JAUGE_Image", mWD_JAUGE_Image);

	// Called only after all three fields have been initialised and added.
	terminerInitialisation();
	}




	@Override	
	public boolean isMaximisee()		
	{
		// These fixed answers make the window maximised, with a title bar, a system bar and
		// automatic scrolling, and without an action bar.
		return true;
	}
	@Override
	public boolean isAvecBarreDeTitre()		
	{
		return true;
	}
	@Override
	public boolean isAvecBarreSysteme()		
	{
		return true;
	}
	@Override
	public boolean isAvecAscenseurAuto()		
	{
		return true;
	}
	@Override
	public boolean isAvecActionBar()		
	{
		return false;
	}

	static public class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			// Returns whatever window the project-wide field holds rather than building a new one,
			// so this activity depends on that field being set.
			return GWDPMagrebSatIPTV.ms_Project.mWD_FEN_Attente;
		}
	}


	@Override
	public String getNomGabarit()
	{
		return "170 ActivAndroid 4-HoloDark";
	}



}	// Fin de la classe GWDFFEN_Attente
