/*
 * Builds the login screen of the IPTV app: a logo, hidden user and password fields, a visible
 * activation-code field, a "Remember me" switch, a Login button, a clickable site label and a
 * hidden gauge with a counter label. The window object creates its control objects in creerChamps
 * and then configures and attaches them in initialiserObjet, so creerChamps must run first. The
 * switch reads and rewrites the first record of the "acces" data file and mirrors the option and
 * code into project-wide globals. The Login button copies the typed values into globals, runs the
 * project procedures that check connectivity and load the code and the M3U group list, then opens
 * the channel window.
 */
package com.zenvotix.magrebsatiptv.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIDiversSTD;
import fr.pcsoft.wdjava.framework.WDChaineMultilangue;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDCaseACocher;
import fr.pcsoft.wdjava.framework.ihm.WDChampImage;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDGroupe;
import fr.pcsoft.wdjava.framework.ihm.WDInterrupteur;
import fr.pcsoft.wdjava.framework.ihm.WDJauge;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.ihm.Police;

/**
 * Each control is an inner class, so its setup code can reach the enclosing window through
 * GWDFFEN_Step_IPTV.this and read sibling fields such as mWD_Sai_Code.
 */
public class GWDFFEN_Step_IPTV extends WDFenetre
{
    /**
     * The three groups are plain WDGroupe instances with no event code; only GR_Jauge is used by a
     * control shown here, as the container of the gauge.
     */
    public WDGroupe mWD_GR_Groupe1;

    public WDGroupe mWD_GR_Patientez_Accueil;

    public WDGroupe mWD_GR_Jauge;

    /**
     * The switch's modification handler persists the remember-me choice, so the stored option and
     * code change only when this control changes value.
     */
    public GWDINT_Souvenir mWD_INT_Souvenir;

    public GWDIMG_Code mWD_IMG_Code;

    public GWDSAI_LienSite mWD_SAI_LienSite;

    public GWDSai_User mWD_Sai_User;

    public GWDSai_Pass mWD_Sai_Pass;

    public GWDSai_Code mWD_Sai_Code;

    public GWDBTN_Entrez mWD_BTN_Entrez;

    public GWDBTN_SansNom1 mWD_BTN_SansNom1;

    public GWDLIB_Compteur mWD_LIB_Compteur;

    public GWDJAUGE_Image mWD_JAUGE_Image;

    /**
     * Runs the base window initialisation first, then the project procedure fWD_testAccesNew, so
     * that procedure sees a fully initialised window.
     */
    @Override
    public void init()
    {
        super.init();
        GWDCPProc_WL.fWD_testAccesNew();
    }

    /**
     * Left empty because the window itself handles no events; each control registers its own
     * listeners in its own activerEcoute.
     */
    @Override
    public void activerEcoute()
    {
    }

    /**
     * Only instantiates the controls; none is configured or attached here, so a field read before
     * initialiserObjet has run is an unconfigured object.
     */
    @Override
    protected void creerChamps()
    {
        mWD_GR_Groupe1 = new WDGroupe();
        mWD_GR_Patientez_Accueil = new WDGroupe();
        mWD_GR_Jauge = new WDGroupe();
        mWD_BTN_Entrez = new GWDBTN_Entrez();
        mWD_INT_Souvenir = new GWDINT_Souvenir();
        mWD_IMG_Code = new GWDIMG_Code();
        mWD_SAI_LienSite = new GWDSAI_LienSite();
        mWD_Sai_User = new GWDSai_User();
        mWD_Sai_Pass = new GWDSai_Pass();
        mWD_BTN_SansNom1 = new GWDBTN_SansNom1();
        mWD_Sai_Code = new GWDSai_Code();
        mWD_JAUGE_Image = new GWDJAUGE_Image();
        mWD_LIB_Compteur = new GWDLIB_Compteur();
    }

    /**
     * Sets window properties, then initialises each control and registers it under its name with
     * ajouter, and finishes with terminerInitialisation; every field dereferenced here must
     * already exist from creerChamps.
     */
    @Override
    public void initialiserObjet()
    {
        setQuid(2747544034429492240L);
        setChecksum("659648679");
        setNom("FEN_Step_IPTV");
        setType(1);
        setMenuContextuelSysteme();
        setNote(WDChaineMultilangue.getString("",""));
        setCouleur(0);
        setCouleurFond(-218103808);
        setPositionInitiale(0,0);
        // The design size is 320 by 429; the controls' initial positions are laid out against this
        // size, and isMaximisee below returns true.
        setTailleInitiale(320,429);
        setTitre(WDChaineMultilangue.getString("MagrebSatIPTV","MagrebSatIPTV"));
        setTailleMin(-1,-1);
        setTailleMax(20000,20000);
        setVisibleInitial(true);
        // The window is marked persistent, while every control below calls setPersistant(false).
        setPersistant(true);
        setGFI(true);
        setAnimationFenetre(0);
        setImageFond(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\Step_Fond.png","D:\\StepTV V2\\Android\\MagrebSatIPTV\\Step_Fond.png"),4,0,1);
        // Called here to keep the same sequence the controls use, although the window-level
        // override does nothing.
        activerEcoute();

        // The groups are initialised and added before any control, so GR_Jauge is already set up
        // when the gauge calls setGroupe on it further down.
        mWD_GR_Groupe1.init("GR_Groupe1");
        ajouter("GR_Groupe1",mWD_GR_Groupe1);

        mWD_GR_Patientez_Accueil.init("GR_Patientez_Accueil");
        ajouter("GR_Patientez_Accueil",mWD_GR_Patientez_Accueil);

        mWD_GR_Jauge.init("GR_Jauge");
        ajouter("GR_Jauge",mWD_GR_Jauge);

        // Each control follows the same two steps: initialiserObjet configures it and links it
        // back to this window, then ajouter registers it under its name.
        mWD_BTN_Entrez.initialiserObjet();
        ajouter("BTN_Entrez",mWD_BTN_Entrez);

        mWD_INT_Souvenir.initialiserObjet();
        ajouter("INT_Souvenir",mWD_INT_Souvenir);

        mWD_IMG_Code.initialiserObjet();
        ajouter("IMG_Code",mWD_IMG_Code);

        mWD_SAI_LienSite.initialiserObjet();
        ajouter("SAI_LienSite",mWD_SAI_LienSite);

        mWD_Sai_User.initialiserObjet();
        ajouter("Sai_User",mWD_Sai_User);

        mWD_Sai_Pass.initialiserObjet();
        ajouter("Sai_Pass",mWD_Sai_Pass);

        mWD_BTN_SansNom1.initialiserObjet();
        ajouter("BTN_SansNom1",mWD_BTN_SansNom1);

        mWD_Sai_Code.initialiserObjet();
        ajouter("Sai_Code",mWD_Sai_Code);

        mWD_JAUGE_Image.initialiserObjet();
        ajouter("JAUGE_Image",mWD_JAUGE_Image);

        mWD_LIB_Compteur.initialiserObjet();
        ajouter("LIB_Compteur",mWD_LIB_Compteur);

        // Must stay last, after every control has been added to the window.
        terminerInitialisation();
    }

    /**
     * Opens maximised.
     */
    @Override
    public boolean isMaximisee()
    {
        return true;
    }

    /**
     * The window keeps a title bar and a system bar and enables automatic scrollbars, with the
     * action bar turned off just below.
     */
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

    /**
     * Returns the name of the visual template that the window's styling refers to.
     */
    @Override
    public String getNomGabarit()
    {
        return "170 ActivAndroid 4-HoloDark";
    }

    /**
     * Android activity wrapper for this window; getFenetre does not create a window and instead
     * hands back the instance held by the project object ms_Project.
     */
    public static class WDActiviteFenetre extends WDActivite
    {
        @Override
        protected WDFenetre getFenetre()
        {
            return GWDPMagrebSatIPTV.ms_Project.mWD_FEN_Step_IPTV;
        }
    }

    /**
     * A switch with a single option whose value, compared as 0 or 1, decides whether the access
     * code is remembered across launches.
     */
    class GWDINT_Souvenir extends WDInterrupteur
    {
        /**
         * Fires on each change of the switch value because activerEcoute registers the
         * modification listener; base behaviour runs first.
         */
        @Override
        public void modification()
        {
            super.modification();
            // Positions the "acces" file on its first record; both branches below edit and write
            // back that current record, so the file is used as a one-record settings store.
            WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("acces"));
            // Unticked: clears the global option flag, sets the stored option to false and empties
            // the stored code before writing the record.
            if (opEgal(0))
            {
                GWDPMagrebSatIPTV.vWD_gbSOption.setValeur(false);
                WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("option").setValeur(false);
                WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("code").setValeur("");
                WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("acces"));
            }
            else
            {
                // Ticked: only the values 0 and 1 are handled, so any other value leaves the file
                // and globals unchanged.
                if (opEgal(1))
                {
                    GWDPMagrebSatIPTV.vWD_gbSOption.setValeur(true);
                    // Both code globals and the record take the content of Sai_Code at the moment
                    // the switch is ticked; later edits to the field are not saved unless the
                    // switch is toggled again.
                    GWDPMagrebSatIPTV.vWD_gsCodeX.setValeur(mWD_Sai_Code);
                    GWDPMagrebSatIPTV.vWD_gsCode.setValeur(mWD_Sai_Code);
                    WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("option").setValeur(true);
                    WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("code").setValeur(mWD_Sai_Code);
                    // Writes the modified current record back to the "acces" file.
                    WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("acces"));
                }
            }
        }

        @Override
        public void initialiserSousObjets()
        {
            super.initialiserSousObjets();
            // Registers the one option, then lets the switch lay out its options; it is called
            // from initialiserObjet before terminerInitialisation.
            ajouterOption(mWD_INT_Souvenir_Option_0);
            positionnerOptions();
        }

        /**
         * Created by the field initialiser when the switch is constructed, so the option object
         * already exists when initialiserSousObjets adds it.
         */
        public GWDINT_Souvenir_Option_0 mWD_INT_Souvenir_Option_0 = new GWDINT_Souvenir_Option_0();

        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV.this.getWDFenetreThis());
            setRectCompPrincipal(0,0,196,42);
            setQuid(2747544034429819920L);
            setChecksum("655368630");
            setNom("INT_Souvenir");
            setType(5);
            setLibelle(WDChaineMultilangue.getString("",""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("",""));
            setNavigable(true);
            setEtatInitial(0);
            setPositionInitiale(65,359);
            setTailleInitiale(196,42);
            // Starts at "0", the unticked state, which is the value the modification handler
            // treats as "do not remember".
            setValeurInitiale("0");
            setPlan(0);
            setAncrage(4);
            setTailleMin(0,0);
            setTailleMax(2147483647,2147483647);
            setVisibleInitial(true);
            setAltitude(2);
            setTauxAncrage(1000,1000,500,1000);
            setNumTab(2);
            setNombreColonne(1);
            setLettreAppel(65535);
            setColonneProportionnelle(true);
            setPersistant(false);
            setLibelleMultiligne(false);
            setHauteurOptionAuto(true);
            setPresenceLibelle(false);
            setStyleLibelle(16777215,creerPolice("Droid Sans",-9,0),2);
            setCadreExterieur(1,-1,4737096,0,4,4);
            setImageCoche(WDChaineMultilangue.getString("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_CBox.png?E12_A6_Radio","##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_CBox.png?E12_A6_Radio"),6);
            activerEcoute();
            // Sub-objects are initialised after the switch's own properties and listener and
            // before terminerInitialisation.
            initialiserSousObjets();

            terminerInitialisation();
        }

        @Override
        public void activerEcoute()
        {
            // Registers the modification listener that triggers the modification handler above.
            activerEcouteurModification();
        }

        /**
         * The single option of the switch; it only sets the "Remember me" caption, its height and
         * its text style.
         */
        class GWDINT_Souvenir_Option_0 extends WDCaseACocher
        {
            @Override
            public void initialiserSousObjets()
            {
                super.initialiserSousObjets();
            }

            @Override
            public void initialiserObjet()
            {
                super.initialiserObjet();
                setLibelle(WDChaineMultilangue.getString("Remember me","Remember me"));
                setHauteurOption(0);
                setStyleLibelleOption(-201326592,Police.creerPolice("Droid Sans",-9,0));
                terminerInitialisation();
            }
        }

    }

    /**
     * User-name entry field; it starts hidden and has no event code, and the Login button copies
     * its content into the global vWD_gsUserX.
     */
    class GWDSai_User extends WDChampSaisieSimple
    {
        @Override
        public void initialiserSousObjets()
        {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV.this.getWDFenetreThis());
            setRectCompPrincipal(0,2,293,47);
            setQuid(2748119156338203716L);
            setChecksum("673146788");
            setNom("Sai_User");
            setType(20001);
            setLibelle(WDChaineMultilangue.getString("",""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("",""));
            setTaille(200);
            setNavigable(true);
            setEtatInitial(1);
            setPositionInitiale(13,165);
            setTailleInitiale(293,51);
            setValeurInitiale(WDChaineMultilangue.getString("",""));
            setPlan(0);
            setCadrageHorizontal(0);
            setMotDePasse(false);
            setAncrage(8);
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
            setTailleMin(0,0);
            setTailleMax(2147483647,2147483647);
            // Starts hidden, so the user name is not asked for on first display.
            setVisibleInitial(false);
            setAltitude(5);
            setTauxAncrage(1000,1000,1000,1000);
            setEllipse(0);
            setIndication(WDChaineMultilangue.getString("UserName","UserName"));
            setNumTab(4);
            setModeAscenseur(2,2);
            setEffacementAutomatique(true);
            setFinSaisieAutomatique(false);
            setLettreAppel(65535);
            setSelectionEnAffichage(true);
            setPersistant(false);
            setClavierEnSaisie(true);
            setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("","")));
            setParamBtnActionClavier(0,WDChaineMultilangue.getString("",""));
            setPresenceLibelle(true);
            setStyleLibelle(16777215,creerPolice("Droid Sans",-9,0),-2);
            setCadreExterieur(1,-1,4737096,0,4,4);
            setCadreInterne(15,-1,4737096,0,4,4);
            setStyleSaisie(-201326592,-1,creerPolice("Droid Sans",-10,0));
            activerEcoute();

            terminerInitialisation();
        }

        @Override
        public void activerEcoute()
        {
        }
    }

    /**
     * Password entry field; like the user field it starts hidden and has no event code, and Login
     * copies it into vWD_gsPassX.
     */
    class GWDSai_Pass extends WDChampSaisieSimple
    {
        @Override
        public void initialiserSousObjets()
        {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV.this.getWDFenetreThis());
            setRectCompPrincipal(0,2,293,49);
            setQuid(2748120084052993848L);
            setChecksum("675001287");
            setNom("Sai_Pass");
            setType(20001);
            setLibelle(WDChaineMultilangue.getString("",""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("",""));
            setTaille(0);
            setNavigable(true);
            setEtatInitial(1);
            setPositionInitiale(13,220);
            // Placed at y 220, in nearly the same area as the code field at y 227, which starts
            // visible while this field starts hidden.
            setTailleInitiale(293,53);
            setValeurInitiale(WDChaineMultilangue.getString("",""));
            setPlan(0);
            setCadrageHorizontal(0);
            // Masks the typed characters on screen.
            setMotDePasse(true);
            setAncrage(8);
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
            setTailleMin(0,0);
            setTailleMax(2147483647,2147483647);
            setVisibleInitial(false);
            setAltitude(6);
            setTauxAncrage(1000,1000,1000,1000);
            setEllipse(0);
            setIndication(WDChaineMultilangue.getString("PassWord","PassWord"));
            setNumTab(5);
            setModeAscenseur(2,2);
            setEffacementAutomatique(true);
            setFinSaisieAutomatique(false);
            setLettreAppel(65535);
            setSelectionEnAffichage(true);
            setPersistant(false);
            setClavierEnSaisie(true);
            setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("","")));
            setParamBtnActionClavier(0,WDChaineMultilangue.getString("",""));
            setPresenceLibelle(true);
            setStyleLibelle(16777215,creerPolice("Droid Sans",-9,0),-2);
            setCadreExterieur(1,-1,4737096,0,4,4);
            setCadreInterne(15,-1,4737096,0,4,4);
            setStyleSaisie(-201326592,-1,creerPolice("Droid Sans",-10,0));
            activerEcoute();

            terminerInitialisation();
        }

        @Override
        public void activerEcoute()
        {
        }
    }

    /**
     * Activation-code entry field and the only visible text entry at startup; its value is read by
     * both the Login button and the remember-me switch.
     */
    class GWDSai_Code extends WDChampSaisieSimple
    {
        @Override
        public void initialiserSousObjets()
        {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV.this.getWDFenetreThis());
            setRectCompPrincipal(0,2,293,47);
            setQuid(2751841578955944827L);
            setChecksum("906115169");
            setNom("Sai_Code");
            setType(20001);
            setLibelle(WDChaineMultilangue.getString("",""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("",""));
            setTaille(200);
            setNavigable(true);
            setEtatInitial(0);
            setPositionInitiale(13,227);
            setTailleInitiale(293,51);
            setValeurInitiale(WDChaineMultilangue.getString("",""));
            setPlan(0);
            setCadrageHorizontal(0);
            setMotDePasse(false);
            setAncrage(8);
            setTypeSaisie(0);
            // Its input mask string is "5", while the user and password fields use "0" and the
            // site label uses "64".
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("5","5")));
            setTailleMin(0,0);
            setTailleMax(2147483647,2147483647);
            setVisibleInitial(true);
            setAltitude(8);
            setTauxAncrage(1000,1000,1000,1000);
            setEllipse(0);
            setIndication(WDChaineMultilangue.getString("Enter your active code...","Enter your active code..."));
            setNumTab(7);
            setModeAscenseur(2,2);
            setEffacementAutomatique(true);
            setFinSaisieAutomatique(false);
            setLettreAppel(65535);
            setSelectionEnAffichage(true);
            setPersistant(false);
            setClavierEnSaisie(true);
            setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("","")));
            setParamBtnActionClavier(0,WDChaineMultilangue.getString("",""));
            setPresenceLibelle(true);
            setStyleLibelle(-201326592,creerPolice("Droid Sans",-9,0),-2);
            setCadreExterieur(1,-1,4737096,0,4,4);
            setCadreInterne(15,-1,4737096,0,4,4);
            setStyleSaisie(-201326592,-1,creerPolice("Droid Sans",-10,0));
            activerEcoute();

            terminerInitialisation();
        }

        @Override
        public void activerEcoute()
        {
        }
    }

    /**
     * Logo image at the top of the window; it cannot take focus and has no event code.
     */
    class GWDIMG_Code extends WDChampImage
    {
        @Override
        public void initialiserSousObjets()
        {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV.this.getWDFenetreThis());
            setQuid(2748113328051021094L);
            setChecksum("656586217");
            setNom("IMG_Code");
            setType(30001);
            setLibelle(WDChaineMultilangue.getString("",""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("",""));
            setNavigable(false);
            setEtatInitial(0);
            setPositionInitiale(35,2);
            setTailleInitiale(235,179);
            // The initial value is an image path from the design machine that the framework
            // resolves when loading the picture.
            setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\MagrebSat2.png","D:\\StepTV V2\\Android\\MagrebSatIPTV\\MagrebSat2.png"));
            setPlan(0);
            setAncrage(8);
            setTailleMin(0,0);
            setTailleMax(2147483647,2147483647);
            setVisibleInitial(true);
            setAltitude(3);
            setTauxAncrage(1000,1000,1000,1000);
            setTransparence(1);
            setParamImage(3,0,true,100);
            setZoneClicage(true);
            setPCodeMultitouch(false);
            setChargementEnTacheDeFond(false);
            setOrientationExif(false);
            setSymetrie(0);
            setPresenceLibelle(false);
            setStyleLibelle(16777215,creerPolice("Droid Sans",-9,0),0);
            setCadreExterieur(1,-1,4737096,0,4,4);
            activerEcoute();

            terminerInitialisation();
        }

        @Override
        public void activerEcoute()
        {
        }
    }

    /**
     * Text entry used as a clickable link label near the bottom edge, starting with the text "Demo
     * Crew"; pressing it opens a web page.
     */
    class GWDSAI_LienSite extends WDChampSaisieSimple
    {
        @Override
        public void initialiserSousObjets()
        {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV.this.getWDFenetreThis());
            setRectCompPrincipal(0,2,125,32);
            setQuid(2748116278702105496L);
            setChecksum("665136218");
            setNom("SAI_LienSite");
            setType(20001);
            setLibelle(WDChaineMultilangue.getString("",""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("",""));
            setTaille(0);
            setNavigable(true);
            // Starts in a non-default state (1), unlike the Login button and the switch, which
            // start in state 0.
            setEtatInitial(1);
            setPositionInitiale(101,397);
            setTailleInitiale(125,36);
            setValeurInitiale(WDChaineMultilangue.getString("Demo Crew","Demo Crew"));
            setPlan(0);
            setCadrageHorizontal(0);
            setMotDePasse(false);
            setAncrage(5);
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("64","64")));
            setTailleMin(0,0);
            setTailleMax(2147483647,2147483647);
            setVisibleInitial(true);
            setAltitude(4);
            setTauxAncrage(1000,1000,500,1000);
            setEllipse(0);
            setIndication(WDChaineMultilangue.getString("",""));
            setNumTab(3);
            setModeAscenseur(2,2);
            setEffacementAutomatique(true);
            setFinSaisieAutomatique(false);
            setLettreAppel(65535);
            setSelectionEnAffichage(true);
            setPersistant(false);
            setClavierEnSaisie(true);
            setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("","")));
            setParamBtnActionClavier(0,WDChaineMultilangue.getString("",""));
            setPresenceLibelle(true);
            setStyleLibelle(16777215,creerPolice("Droid Sans",-7,0),-2);
            setCadreExterieur(1,-1,4737096,0,4,4);
            setCadreInterne9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Edt.png?E5_3NP_8_8_8_8",new int[]{1,4,1,4,2,4,1,4,1},new int[]{8,8,8,8},3,5);
            setStyleSaisie(-209715200,-1,creerPolice("Droid Sans",-7,0));
            activerEcoute();

            terminerInitialisation();
        }

        /**
         * Runs the base press handling, then asks the system to open the forum address with its
         * associated application, normally the browser.
         */
        @Override
        public void appuiSurBoutonGauche()
        {
            super.appuiSurBoutonGauche();
            WDAPIDiversSTD.lanceAppliAssociee("http://community.example/vb/forum.php");
        }

        @Override
        public void activerEcoute()
        {
            activerEcouteurClic();
        }
    }

    /**
     * Login button; its click handler is the main path from the form to the channel list.
     */
    class GWDBTN_Entrez extends WDBouton
    {
        /**
         * Sets the load flag and copies the three entry fields into the global user, password and
         * code variables before calling any procedure, so the procedures read the values typed
         * here.
         */
        @Override
        public void clicSurBoutonGauche()
        {
            super.clicSurBoutonGauche();
            GWDPMagrebSatIPTV.vWD_gbSLoad.setValeur(true);
            GWDPMagrebSatIPTV.vWD_gsUserX.setValeur(mWD_Sai_User);
            GWDPMagrebSatIPTV.vWD_gsPassX.setValeur(mWD_Sai_Pass);
            GWDPMagrebSatIPTV.vWD_gsCodeX.setValeur(mWD_Sai_Code);
            // The hourglass stays on while fWD_testeInternet and then fWD_charge_Code run, and is
            // turned off once both have returned.
            WDAPIDivers.sablier(true);
            GWDCPProc_WL.fWD_testeInternet();
            GWDCPProc_WL.fWD_charge_Code();
            WDAPIDivers.sablier(false);
            // FEN_Attente is opened as a child window for the duration of fWD_chargeM3UGroupe and
            // closed as soon as that call returns.
            WDAPIFenetre.ouvreFille(GWDPMagrebSatIPTV.ms_Project.mWD_FEN_Attente);
            GWDCPProc_WL.fWD_chargeM3UGroupe();
            WDAPIFenetre.ferme(GWDPMagrebSatIPTV.ms_Project.mWD_FEN_Attente);
            // Turns the hourglass off again, then opens the channel window FEN_XChaines as a
            // child.
            WDAPIDivers.sablier(false);
            WDAPIFenetre.ouvreFille(GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines);
        }

        @Override
        public void initialiserSousObjets()
        {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV.this.getWDFenetreThis());
            setQuid(2747544034429688848L);
            setChecksum("655237102");
            setNom("BTN_Entrez");
            setType(4);
            setLibelle(WDChaineMultilangue.getString("&Login","&Login"));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("",""));
            setNavigable(true);
            setEtatInitial(0);
            // Starts at x -11 with width 345, slightly wider than the 320 design width, and is
            // anchored with rates (1000,1000,500,500).
            setPositionInitiale(-11,298);
            setTailleInitiale(345,54);
            setPlan(0);
            setAncrage(8);
            setImageEtat(1);
            setImageFondEtat(5);
            setTailleMin(0,0);
            setTailleMax(134217727,134217727);
            setVisibleInitial(true);
            setAltitude(1);
            setTauxAncrage(1000,1000,500,500);
            setNumTab(1);
            setLettreAppel(65535);
            setTypeBouton(0);
            setTypeActionPredefinie(0);
            setBoutonOnOff(false);
            setLibelleVAlign(1);
            setLibelleHAlign(1);
            setPresenceLibelle(true);
            setImage(WDChaineMultilangue.getString("",""),0,1);
            setStyleLibelleRepos(16777215,creerPolice("Trebuchet MS",-11,0));
            setStyleLibelleSurvol(16777215,creerPolice("Trebuchet MS",-11,0));
            setStyleLibelleEnfonce(16777215,creerPolice("Trebuchet MS",-11,0));
            setStyleCadreRepos(1,192,128,255,4,4);
            setStyleCadreSurvol(1,192,128,255,4,4);
            setStyleCadreEnfonce(1,192,128,255,4,4);
            setImageFond9Images(new int[]{1,4,1,2,2,2,1,4,1},10,10,8,8);
            setImageFond(WDChaineMultilangue.getString("",""),1,0,1,6);
            activerEcoute();

            terminerInitialisation();
        }

        @Override
        public void activerEcoute()
        {
            activerEcouteurClic();
        }
    }

    /**
     * A second button whose click runs only fWD_charge_Code; it starts hidden and is placed at x
     * 515, beyond the 320-pixel design width.
     */
    class GWDBTN_SansNom1 extends WDBouton
    {
        @Override
        public void clicSurBoutonGauche()
        {
            // Base click handling runs first, then the code is loaded without the connectivity
            // check or the M3U load that Login performs.
            super.clicSurBoutonGauche();
            GWDCPProc_WL.fWD_charge_Code();
        }

        @Override
        public void initialiserSousObjets()
        {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV.this.getWDFenetreThis());
            setQuid(2749050747619494420L);
            setChecksum("663251019");
            setNom("BTN_SansNom1");
            setType(4);
            setLibelle(WDChaineMultilangue.getString("Bouton","Bouton"));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("",""));
            setNavigable(true);
            setEtatInitial(1);
            setPositionInitiale(515,211);
            setTailleInitiale(104,48);
            setPlan(0);
            setAncrage(4);
            setImageEtat(1);
            setImageFondEtat(5);
            setTailleMin(0,0);
            setTailleMax(2147483647,2147483647);
            setVisibleInitial(false);
            setAltitude(7);
            setTauxAncrage(1000,1000,1000,1000);
            setNumTab(6);
            setLettreAppel(65535);
            setTypeBouton(0);
            setTypeActionPredefinie(0);
            setBoutonOnOff(false);
            setLibelleVAlign(1);
            setLibelleHAlign(1);
            setPresenceLibelle(true);
            setImage(WDChaineMultilangue.getString("",""),0,2);
            setStyleLibelleRepos(16777215,creerPolice("Droid Sans",-9,0));
            setStyleLibelleSurvol(16777215,creerPolice("Droid Sans",-9,0));
            setStyleLibelleEnfonce(16777215,creerPolice("Droid Sans",-9,0));
            setStyleCadreRepos(2,3421236,4737096,0,4,4);
            setStyleCadreSurvol(2,3421236,4737096,0,4,4);
            setStyleCadreEnfonce(2,3421236,4737096,0,4,4);
            setImageFond9Images(new int[]{1,4,1,2,2,2,1,4,1},10,10,6,9);
            setImageFond(WDChaineMultilangue.getString("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Btn_Std.png?E5_3NP_9_6_10_10","##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Btn_Std.png?E5_3NP_9_6_10_10"),1,0,1,1);
            activerEcoute();

            terminerInitialisation();
        }

        @Override
        public void activerEcoute()
        {
            activerEcouteurClic();
        }
    }

    /**
     * Progress gauge placed inside GR_Jauge; it starts hidden and has no event code, so any value
     * or visibility change has to come from outside this window class.
     */
    class GWDJAUGE_Image extends WDJauge
    {
        @Override
        public void initialiserSousObjets()
        {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV.this.getWDFenetreThis());
            // Attaches the gauge to the group object, which initialiserObjet of the window has
            // already set up and added.
            setGroupe(mWD_GR_Jauge);
            setRectCompPrincipal(0,0,272,30);
            setQuid(2825509695855032083L);
            setChecksum("1242743548");
            setNom("JAUGE_Image");
            setType(10);
            setLibelle(WDChaineMultilangue.getString("",""));
            setNote(WDChaineMultilangue.getString("",""));
            setNavigable(false);
            setEtatInitial(0);
            setPositionInitiale(25,169);
            setTailleInitiale(272,30);
            setPlan(0);
            setAncrage(5);
            setTailleMin(0,0);
            setTailleMax(2147483647,2147483647);
            setVisibleInitial(false);
            setAltitude(9);
            setTauxAncrage(1000,1000,500,1000);
            setNumTab(-1);
            setPresenceLibelle(false);
            setStyleLibelle(16777215,creerPolice("Droid Sans",-9,0),4);
            setCadreExterieur(1,-1,4737096,0,4,4);
            setCadreInterne(2,-1,4737096,0,4,4);
            // Gauge range and initial state come from setParamJauge; the fill and background
            // images are set just below.
            setParamJauge(0,100,0,0,false);
            setImage(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\PROGBAR_Red_H.png?_3NP_4_4_4_4","D:\\StepTV V2\\Android\\MagrebSatIPTV\\PROGBAR_Red_H.png?_3NP_4_4_4_4"),3,0,2);
            setImageFond(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_PROGBAR_Bg.png?_3NP_4_4_4_4","D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_PROGBAR_Bg.png?_3NP_4_4_4_4"),3,0,1);
            setStyleJauge(49152,255,13540905,-1,true);
            activerEcoute();

            terminerInitialisation();
        }

        @Override
        public void activerEcoute()
        {
        }
    }

    /**
     * Counter label near the gauge area at (116,201); it starts visible with an empty caption and
     * has no event code.
     */
    class GWDLIB_Compteur extends WDLibelle
    {
        @Override
        public void initialiserSousObjets()
        {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV.this.getWDFenetreThis());
            setQuid(2825836851966165144L);
            setChecksum("1105078677");
            setNom("LIB_Compteur");
            setType(3);
            setTypeSaisie(0);
            // Shares the "0" input mask used by the user and password fields.
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
            setLibelle(WDChaineMultilangue.getString("",""));
            setNote(WDChaineMultilangue.getString("",""));
            setEtatInitial(0);
            setPositionInitiale(116,201);
            setTailleInitiale(96,22);
            setPlan(0);
            setCadrageHorizontal(0);
            setCadrageVertical(0);
            setAncrage(5);
            setTailleMin(0,0);
            setTailleMax(134217727,134217727);
            setVisibleInitial(true);
            setAltitude(10);
            setTauxAncrage(1000,1000,500,1000);
            setEllipse(0);
            setPresenceLibelle(true);
            setStyleLibelle(8388608,-1,creerPolice("Droid Sans",-9,0),3);
            setCadreExterieur(1,-1,4737096,0,4,4);
            activerEcoute();

            terminerInitialisation();
        }

        @Override
        public void activerEcoute()
        {
        }
    }

}
