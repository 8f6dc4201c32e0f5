/*
 * Builds and drives a tablet login window: a logo, user, password and code fields, a "Remember me"
 * switch, a site link and a Login button. The window creates its controls in creerChamps, then
 * configures each one in initialiserObjet and registers it by name before finishing
 * initialisation. On open, init runs an access check. The switch writes the remember choice and
 * code to the first record of the "acces" data file. The Login button copies the field values into
 * project-wide globals, runs a fixed sequence of loading procedures, and opens the channel window.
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
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieMultiLigne;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDInterrupteur;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.ihm.Police;

/**
 * Window class whose inner control classes reach back to it through GWDFFEN_Step_IPTV_Tab.this,
 * both to bind themselves to this window and to read sibling controls in event handlers.
 */
public class GWDFFEN_Step_IPTV_Tab extends WDFenetre {
    /**
     * Control fields are null until creerChamps runs, so nothing may use them before that call.
     */
    public GWDBTN_Entrez mWD_BTN_Entrez;
    public GWDIMG_Logo mWD_IMG_Logo;
    public GWDINT_Souvenir mWD_INT_Souvenir;
    public GWDSAI_LienSite mWD_SAI_LienSite;
    public GWDSai_Code mWD_Sai_Code;
    public GWDSai_Pass mWD_Sai_Pass;
    public GWDSai_User mWD_Sai_User;

    /**
     * Left empty, so the window itself registers no event listeners; only the link, the switch and
     * the Login button listen.
     */
    @Override
    public void activerEcoute() {
    }

    /**
     * These five overrides fix the window chrome: no action bar, but auto scrolling, a title bar,
     * the system bar and a maximised window.
     */
    @Override
    public boolean isAvecActionBar() {
        return false;
    }

    @Override
    public boolean isAvecAscenseurAuto() {
        return true;
    }

    @Override
    public boolean isAvecBarreDeTitre() {
        return true;
    }

    @Override
    public boolean isAvecBarreSysteme() {
        return true;
    }

    @Override
    public boolean isMaximisee() {
        return true;
    }

    /**
     * Activity wrapper for this window: getFenetre returns the shared instance held on the project
     * singleton ms_Project instead of building a new window.
     */
    public static class WDActiviteFenetre extends WDActivite {
        @Override
        protected WDFenetre getFenetre() {
            return GWDPMagrebSatIPTV.ms_Project.mWD_FEN_Step_IPTV_Tab;
        }
    }

    /**
     * Instantiates every control so that initialiserObjet can configure them; if a control were
     * missing here, its initialiserObjet call below would hit a null field.
     */
    @Override
    protected void creerChamps() {
        this.mWD_IMG_Logo = new GWDIMG_Logo();
        this.mWD_Sai_User = new GWDSai_User();
        this.mWD_Sai_Pass = new GWDSai_Pass();
        this.mWD_BTN_Entrez = new GWDBTN_Entrez();
        this.mWD_INT_Souvenir = new GWDINT_Souvenir();
        this.mWD_SAI_LienSite = new GWDSAI_LienSite();
        this.mWD_Sai_Code = new GWDSai_Code();
    }

    /**
     * The framework init must finish before the project's access check runs, so super.init comes
     * first.
     */
    @Override
    public void init() {
        super.init();
        // Runs on every opening of this window, before the user can touch any control.
        GWDCPProc_WL.fWD_testAcces();
    }

    /**
     * Sets the window's identity, size, title and background first, then initialises and registers
     * each control, and ends with terminerInitialisation.
     */
    @Override
    public void initialiserObjet() {
        setQuid(2751084947200799496L);
        setChecksum("663777200");
        setNom("FEN_Step_IPTV_Tab");
        setType(1);
        setMenuContextuelSysteme();
        setNote(WDChaineMultilangue.getString("", ""));
        setCouleur(0);
        setCouleurFond(0);
        setPositionInitiale(0, 0);
        // Initial size is 750 by 860, while the maximum stays at 20000 by 20000 and the minimum
        // stays unset at -1, so maximising is not constrained.
        setTailleInitiale(750, 860);
        setTitre(WDChaineMultilangue.getString("StepTV Tablet", "StepTV Tablet"));
        setTailleMin(-1, -1);
        setTailleMax(20000, 20000);
        setVisibleInitial(true);
        setPersistant(true);
        setGFI(true);
        setAnimationFenetre(0);
        setImageFond(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\Step_Fond.png", "D:\\StepTV V2\\Android\\MagrebSatIPTV\\Step_Fond.png"), 4, 0, 1);
        // Called here so the window's (empty) listener setup happens before its controls are
        // added.
        activerEcoute();
        // Each control is initialised before ajouter registers it, and the name passed to ajouter
        // matches the name the control sets on itself with setNom.
        this.mWD_IMG_Logo.initialiserObjet();
        ajouter("IMG_Logo", this.mWD_IMG_Logo);
        this.mWD_Sai_User.initialiserObjet();
        ajouter("Sai_User", this.mWD_Sai_User);
        this.mWD_Sai_Pass.initialiserObjet();
        ajouter("Sai_Pass", this.mWD_Sai_Pass);
        this.mWD_BTN_Entrez.initialiserObjet();
        ajouter("BTN_Entrez", this.mWD_BTN_Entrez);
        this.mWD_INT_Souvenir.initialiserObjet();
        ajouter("INT_Souvenir", this.mWD_INT_Souvenir);
        this.mWD_SAI_LienSite.initialiserObjet();
        ajouter("SAI_LienSite", this.mWD_SAI_LienSite);
        this.mWD_Sai_Code.initialiserObjet();
        ajouter("Sai_Code", this.mWD_Sai_Code);
        // Must stay after the last ajouter so that every control is registered before
        // initialisation ends.
        terminerInitialisation();
    }

    /**
     * Multi-line entry field for the activation code; it is read both by the switch handler and by
     * the Login button.
     */
    class GWDSai_Code extends WDChampSaisieMultiLigne {
        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            // Binds the control to the enclosing window instance; every control in this class does
            // this first, right after the superclass setup.
            setFenetre(GWDFFEN_Step_IPTV_Tab.this.getWDFenetreThis());
            setRectCompPrincipal(0, 2, 679, 37);
            setQuid(2751843013477780896L);
            setChecksum("908882566");
            setNom("Sai_Code");
            setType(20001);
            setLibelle(WDChaineMultilangue.getString("", ""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("", ""));
            // Size 200 here, as for Sai_User, whereas the single-line fields use 0.
            setTaille(200);
            setNavigable(true);
            setEtatInitial(0);
            setPositionInitiale(71, 426);
            setTailleInitiale(679, 41);
            setValeurInitiale(WDChaineMultilangue.getString("", ""));
            setPlan(0);
            setCadrageHorizontal(0);
            setMotDePasse(false);
            setAncrage(8);
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
            setTailleMin(0, 0);
            setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            setVisibleInitial(true);
            setAltitude(7);
            setTauxAncrage(1000, 1000, 1000, 1000);
            setEllipse(0);
            setIndication(WDChaineMultilangue.getString("Enter your active code...", "Enter your active code..."));
            // Tab order runs Sai_User 1, Sai_Pass 2, BTN_Entrez 3, INT_Souvenir 4, SAI_LienSite 5,
            // then Sai_Code 6, so the code field is reached last even though it sits above the
            // button.
            setNumTab(6);
            setModeAscenseur(2, 2);
            setEffacementAutomatique(true);
            setFinSaisieAutomatique(false);
            setLettreAppel(65535);
            setSelectionEnAffichage(true);
            setPersistant(false);
            setClavierEnSaisie(true);
            setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("", "")));
            setParamBtnActionClavier(0, WDChaineMultilangue.getString("", ""));
            setPresenceLibelle(true);
            setStyleLibelle(16777215, creerPolice("Droid Sans", -8.0d, 0), -2);
            setCadreExterieur(1, -1, 4737096, 0, 4, 4);
            setCadreInterne(15, -1, 4737096, 0, 4, 4);
            setStyleSaisie(-201326592, -1, creerPolice("Droid Sans", -17.0d, 0));
            activerEcoute();
            terminerInitialisation();
        }

        /**
         * No listener, so edits here take effect only when the switch or the Login button reads
         * the field.
         */
        @Override
        public void activerEcoute() {
        }
    }

    /**
     * Single-line field that shows a fixed site address and, when pressed, opens that address in
     * the associated application.
     */
    class GWDSAI_LienSite extends WDChampSaisieSimple {
        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV_Tab.this.getWDFenetreThis());
            setRectCompPrincipal(0, 2, 125, 32);
            setQuid(2751092343141054281L);
            setChecksum("661000898");
            setNom("SAI_LienSite");
            setType(20001);
            setLibelle(WDChaineMultilangue.getString("", ""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("", ""));
            setTaille(0);
            setNavigable(true);
            // Initial state 1, the same value used by Sai_User and Sai_Pass, while Sai_Code and
            // the button start at 0.
            setEtatInitial(1);
            setPositionInitiale(315, 824);
            setTailleInitiale(125, 36);
            setValeurInitiale(WDChaineMultilangue.getString("http://site.example", "http://site.example"));
            setPlan(0);
            setCadrageHorizontal(0);
            setMotDePasse(false);
            setAncrage(5);
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
            setTailleMin(0, 0);
            setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            setVisibleInitial(true);
            setAltitude(6);
            // The third anchoring rate is 500 here and on the switch, while the other controls use
            // 1000 for all four.
            setTauxAncrage(1000, 1000, 500, 1000);
            setEllipse(0);
            setIndication(WDChaineMultilangue.getString("", ""));
            setNumTab(5);
            setModeAscenseur(2, 2);
            setEffacementAutomatique(true);
            setFinSaisieAutomatique(false);
            setLettreAppel(65535);
            setSelectionEnAffichage(true);
            setPersistant(false);
            setClavierEnSaisie(true);
            setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("", "")));
            setParamBtnActionClavier(0, WDChaineMultilangue.getString("", ""));
            setPresenceLibelle(true);
            setStyleLibelle(16777215, creerPolice("Droid Sans", -7.0d, 0), -2);
            setCadreExterieur(1, -1, 4737096, 0, 4, 4);
            setCadreInterne9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Edt.png?E5_3NP_8_8_8_8", new int[]{1, 4, 1, 4, 2, 4, 1, 4, 1}, new int[]{8, 8, 8, 8}, 3, 5);
            setStyleSaisie(-209715200, -1, creerPolice("Droid Sans", -7.0d, 0));
            activerEcoute();
            terminerInitialisation();
        }

        /**
         * Registers a click listener; without it appuiSurBoutonGauche below would never be called.
         */
        @Override
        public void activerEcoute() {
            activerEcouteurClic();
        }

        /**
         * The superclass press handling runs first, then the system opens the fixed address with
         * its associated application.
         */
        @Override
        public void appuiSurBoutonGauche() {
            super.appuiSurBoutonGauche();
            // Uses a literal address, not the field's current value, so edits in the field do not
            // change what opens.
            WDAPIDiversSTD.lanceAppliAssociee("http://site.example");
        }
    }

    /**
     * Switch holding one "Remember me" check option; each change rewrites the option and code
     * columns of the first "acces" record and updates the matching project globals.
     */
    class GWDINT_Souvenir extends WDInterrupteur {
        /**
         * The option object is created with the switch, so it already exists when
         * initialiserSousObjets adds it.
         */
        public GWDINT_Souvenir_Option_0 mWD_INT_Souvenir_Option_0 = new GWDINT_Souvenir_Option_0();

        /**
         * The single check option; it supplies only its label text, height and label style.
         */
        class GWDINT_Souvenir_Option_0 extends WDCaseACocher {
            @Override
            public void initialiserSousObjets() {
                super.initialiserSousObjets();
            }

            @Override
            public void initialiserObjet() {
                super.initialiserObjet();
                setLibelle(WDChaineMultilangue.getString("Remember me", "Remember me"));
                setHauteurOption(0);
                setStyleLibelleOption(-201326592, Police.creerPolice("Droid Sans", -9.0d, 0));
                terminerInitialisation();
            }
        }

        /**
         * The option has to be added before positionnerOptions so that the layout includes it.
         */
        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
            ajouterOption(this.mWD_INT_Souvenir_Option_0);
            positionnerOptions();
        }

        /**
         * Configures the switch, registers its modification listener, then builds its option, and
         * ends with terminerInitialisation.
         */
        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV_Tab.this.getWDFenetreThis());
            setRectCompPrincipal(0, 0, 196, 42);
            setQuid(2751092343140857657L);
            setChecksum("660805642");
            setNom("INT_Souvenir");
            setType(5);
            setLibelle(WDChaineMultilangue.getString("", ""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("", ""));
            setNavigable(true);
            setEtatInitial(0);
            setPositionInitiale(291, 717);
            setTailleInitiale(196, 42);
            // Starts unchecked at "0", so nothing is written until the user changes it.
            setValeurInitiale("0");
            setPlan(0);
            setAncrage(4);
            setTailleMin(0, 0);
            setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            setVisibleInitial(true);
            setAltitude(5);
            setTauxAncrage(1000, 1000, 500, 1000);
            setNumTab(4);
            setNombreColonne(1);
            setLettreAppel(65535);
            setColonneProportionnelle(true);
            setPersistant(false);
            setLibelleMultiligne(false);
            setHauteurOptionAuto(true);
            setPresenceLibelle(false);
            setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0d, 0), 2);
            setCadreExterieur(1, -1, 4737096, 0, 4, 4);
            setImageCoche(WDChaineMultilangue.getString("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_CBox.png?E12_A6_Radio", "##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_CBox.png?E12_A6_Radio"), 6);
            activerEcoute();
            // Called after activerEcoute and before terminerInitialisation, so the option exists
            // by the time initialisation ends.
            initialiserSousObjets();
            terminerInitialisation();
        }

        @Override
        public void activerEcoute() {
            // Registers the change listener that makes modification below run.
            activerEcouteurModification();
        }

        /**
         * On each change, reads the first "acces" record, then updates it according to the new
         * value. For example, unchecking sets the option to false and the code to empty, while
         * checking sets the option to true and copies the code field; both paths save with
         * hModifie.
         */
        @Override
        public void modification() {
            super.modification();
            // The read has to come before hModifie so that the save targets this record; it runs
            // even when the value matches neither branch.
            WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("acces"));
            // Value 0 means unchecked; in this branch the global and stored option become false
            // and the stored code is cleared.
            if (opEgal(0)) {
                GWDPMagrebSatIPTV.vWD_gbSOption.setValeur(false);
                WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("option").setValeur(false);
                WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("code").setValeur("");
                WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("acces"));
            } else if (opEgal(1)) {
                GWDPMagrebSatIPTV.vWD_gbSOption.setValeur(true);
                // Hands the Sai_Code control itself to the global's setValeur, the same way the
                // Login button fills the globals.
                GWDPMagrebSatIPTV.vWD_gsCodeX.setValeur(GWDFFEN_Step_IPTV_Tab.this.mWD_Sai_Code);
                WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("option").setValeur(true);
                WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("code").setValeur(GWDFFEN_Step_IPTV_Tab.this.mWD_Sai_Code);
                WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("acces"));
            }
        }
    }

    /**
     * Login button; its click starts the whole load sequence and then moves on to the channel
     * window.
     */
    class GWDBTN_Entrez extends WDBouton {
        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV_Tab.this.getWDFenetreThis());
            setQuid(2751092343140661049L);
            setChecksum("660608578");
            setNom("BTN_Entrez");
            setType(4);
            setLibelle(WDChaineMultilangue.getString("&Login", "&Login"));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("", ""));
            setNavigable(true);
            setEtatInitial(0);
            // The negative x of -14 and width of 827 make the button run past both edges of the
            // 750-wide window.
            setPositionInitiale(-14, 571);
            setTailleInitiale(827, 83);
            setPlan(0);
            setAncrage(8);
            setImageEtat(1);
            setImageFondEtat(5);
            setTailleMin(0, 0);
            setTailleMax(134217727, 134217727);
            setVisibleInitial(true);
            setAltitude(4);
            setTauxAncrage(1000, 1000, 1000, 1000);
            setNumTab(3);
            setLettreAppel(65535);
            setTypeBouton(0);
            setTypeActionPredefinie(0);
            setBoutonOnOff(false);
            setLibelleVAlign(1);
            setLibelleHAlign(1);
            setPresenceLibelle(true);
            setImage(WDChaineMultilangue.getString("", ""), 0, 1);
            setStyleLibelleRepos(16777215, creerPolice("Trebuchet MS", -11.0d, 0));
            setStyleLibelleSurvol(16777215, creerPolice("Trebuchet MS", -11.0d, 0));
            setStyleLibelleEnfonce(16777215, creerPolice("Trebuchet MS", -11.0d, 0));
            setStyleCadreRepos(1, 12582912, 8388608, 0, 4, 4);
            setStyleCadreSurvol(1, 12582912, 8388608, 0, 4, 4);
            setStyleCadreEnfonce(1, 12582912, 8388608, 0, 4, 4);
            setImageFond9Images(new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 8, 8);
            setImageFond(WDChaineMultilangue.getString("", ""), 1, 0, 1, 6);
            activerEcoute();
            terminerInitialisation();
        }

        @Override
        public void activerEcoute() {
            // Registers the click listener that makes clicSurBoutonGauche run.
            activerEcouteurClic();
        }

        /**
         * Sets the load flag, copies the user, password and code fields into project globals, then
         * runs the loading procedures in a fixed order while the hourglass shows, and finally
         * opens the channel window.
         */
        @Override
        public void clicSurBoutonGauche() {
            super.clicSurBoutonGauche();
            // The load flag and the three globals are set before any procedure runs, so those
            // procedures can read the entered credentials.
            GWDPMagrebSatIPTV.vWD_gbSLoad.setValeur(true);
            GWDPMagrebSatIPTV.vWD_gsUserX.setValeur(GWDFFEN_Step_IPTV_Tab.this.mWD_Sai_User);
            GWDPMagrebSatIPTV.vWD_gsPassX.setValeur(GWDFFEN_Step_IPTV_Tab.this.mWD_Sai_Pass);
            GWDPMagrebSatIPTV.vWD_gsCodeX.setValeur(GWDFFEN_Step_IPTV_Tab.this.mWD_Sai_Code);
            // The hourglass is turned on before the first procedure and off after the last, so it
            // covers the whole load.
            WDAPIDivers.sablier(true);
            // Order matters here: the Internet test comes first, then the code load, the M3U load
            // and the logo sync, each presumably relying on state left by the one before.
            GWDCPProc_WL.fWD_testeInternet();
            GWDCPProc_WL.fWD_charge_Code();
            GWDCPProc_WL.fWD_chargeM3U();
            GWDCPProc_WL.fWD_synchroLogos();
            WDAPIDivers.sablier(false);
            // Opens the channel window as a child only after every loading step has returned.
            WDAPIFenetre.ouvreFille(GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines_Tab);
        }
    }

    /**
     * Password entry field; it is the only field with password mode enabled, and it starts hidden.
     */
    class GWDSai_Pass extends WDChampSaisieSimple {
        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV_Tab.this.getWDFenetreThis());
            setRectCompPrincipal(0, 2, 679, 39);
            setQuid(2751092343140529962L);
            setChecksum("660476666");
            setNom("Sai_Pass");
            setType(20001);
            setLibelle(WDChaineMultilangue.getString("", ""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("", ""));
            setTaille(0);
            setNavigable(true);
            setEtatInitial(1);
            setPositionInitiale(71, 454);
            setTailleInitiale(679, 43);
            setValeurInitiale(WDChaineMultilangue.getString("", ""));
            setPlan(0);
            setCadrageHorizontal(0);
            // Password mode is on here, while the user and code fields leave it off.
            setMotDePasse(true);
            setAncrage(8);
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
            setTailleMin(0, 0);
            setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            // Starts invisible, as does Sai_User, so at first only the code field is shown for
            // input, though the Login button still reads both hidden fields.
            setVisibleInitial(false);
            setAltitude(3);
            setTauxAncrage(1000, 1000, 1000, 1000);
            setEllipse(0);
            setIndication(WDChaineMultilangue.getString("PassWord", "PassWord"));
            setNumTab(2);
            setModeAscenseur(2, 2);
            setEffacementAutomatique(true);
            setFinSaisieAutomatique(false);
            setLettreAppel(65535);
            setSelectionEnAffichage(true);
            setPersistant(false);
            setClavierEnSaisie(true);
            setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("", "")));
            setParamBtnActionClavier(0, WDChaineMultilangue.getString("", ""));
            setPresenceLibelle(true);
            setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0d, 0), -2);
            setCadreExterieur(1, -1, 4737096, 0, 4, 4);
            setCadreInterne(15, -1, 4737096, 0, 4, 4);
            setStyleSaisie(-201326592, -1, creerPolice("Droid Sans", -17.0d, 0));
            activerEcoute();
            terminerInitialisation();
        }

        @Override
        public void activerEcoute() {
        }
    }

    /**
     * User-name entry field; multi-line like the code field, hidden at start, and read only by the
     * Login button.
     */
    class GWDSai_User extends WDChampSaisieMultiLigne {
        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV_Tab.this.getWDFenetreThis());
            setRectCompPrincipal(0, 2, 679, 37);
            setQuid(2751092343140398890L);
            setChecksum("660353365");
            setNom("Sai_User");
            setType(20001);
            setLibelle(WDChaineMultilangue.getString("", ""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("", ""));
            setTaille(200);
            setNavigable(true);
            setEtatInitial(1);
            setPositionInitiale(71, 367);
            setTailleInitiale(679, 41);
            setValeurInitiale(WDChaineMultilangue.getString("", ""));
            setPlan(0);
            setCadrageHorizontal(0);
            setMotDePasse(false);
            setAncrage(8);
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
            setTailleMin(0, 0);
            setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            // Invisible at start; nothing in this window shows it again, so it keeps its initial
            // empty value unless code elsewhere changes it.
            setVisibleInitial(false);
            setAltitude(2);
            setTauxAncrage(1000, 1000, 1000, 1000);
            setEllipse(0);
            setIndication(WDChaineMultilangue.getString("UserName", "UserName"));
            // First in tab order, but because it starts hidden, focus cannot land on it at first.
            setNumTab(1);
            setModeAscenseur(2, 2);
            setEffacementAutomatique(true);
            setFinSaisieAutomatique(false);
            setLettreAppel(65535);
            setSelectionEnAffichage(true);
            setPersistant(false);
            setClavierEnSaisie(true);
            setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("", "")));
            setParamBtnActionClavier(0, WDChaineMultilangue.getString("", ""));
            setPresenceLibelle(true);
            setStyleLibelle(16777215, creerPolice("Droid Sans", -8.0d, 0), -2);
            setCadreExterieur(1, -1, 4737096, 0, 4, 4);
            setCadreInterne(15, -1, 4737096, 0, 4, 4);
            setStyleSaisie(-201326592, -1, creerPolice("Droid Sans", -17.0d, 0));
            activerEcoute();
            terminerInitialisation();
        }

        @Override
        public void activerEcoute() {
        }
    }

    /**
     * Logo image at the top of the window; it is not navigable and has no listener, so it only
     * displays the image loaded as its initial value.
     */
    class GWDIMG_Logo extends WDChampImage {
        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV_Tab.this.getWDFenetreThis());
            setQuid(2751092343140136714L);
            setChecksum("660086067");
            setNom("IMG_Logo");
            setType(30001);
            setLibelle(WDChaineMultilangue.getString("", ""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("", ""));
            setNavigable(false);
            setEtatInitial(0);
            setPositionInitiale(170, 34);
            setTailleInitiale(419, 282);
            setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\APP\\APP\\LOGO\\interface3xx.png", "D:\\StepTV V2\\Android\\MagrebSatIPTV\\APP\\APP\\LOGO\\interface3xx.png"));
            setPlan(0);
            setAncrage(8);
            setTailleMin(0, 0);
            setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            setVisibleInitial(true);
            setAltitude(1);
            setTauxAncrage(1000, 1000, 1000, 1000);
            setTransparence(1);
            // The image parameters and the option below are set before the label style and frame,
            // like the other controls' settings.
            setParamImage(3, 0, true, 100);
            setZoneClicage(true);
            setPCodeMultitouch(false);
            setChargementEnTacheDeFond(false);
            setOrientationExif(false);
            setSymetrie(0);
            setPresenceLibelle(false);
            setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0d, 0), 0);
            setCadreExterieur(1, -1, 4737096, 0, 4, 4);
            activerEcoute();
            terminerInitialisation();
        }

        /**
         * Left empty, so the logo reacts to no events.
         */
        @Override
        public void activerEcoute() {
        }
    }
}
