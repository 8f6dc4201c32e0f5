/*
 * Builds an IPTV login window with a user name field, a masked password field, a "Remember me"
 * switch, a login button and a clickable site link, plus a logo, a gauge, a counter label and a
 * second button that start hidden or empty. creerChamps allocates every control, and
 * initialiserObjet then sets up the window, initialises each control and registers it under its
 * name before calling terminerInitialisation. The handlers share state through static values on
 * GWDPMagrebSatIPTV (user, password, option flag, load flag, update value) and through the data
 * files "acces", "chanels" and "logos". Logging in copies the typed credentials into those shared
 * values, runs the load procedures only when the remote access value has changed, and then opens
 * the channel window. Toggling the switch writes the credentials to the first "acces" record or
 * clears them there.
 */
package com.zenvotix.magrebsatiptv.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIDiversSTD;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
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

public class GWDFFEN_Step_IPTV_User extends WDFenetre {
    /**
     * The control fields stay null until creerChamps assigns them. initialiserObjet and the
     * handlers dereference them directly, so creerChamps must run before any of them.
     */
    public GWDBTN_Entrez mWD_BTN_Entrez;
    public GWDBTN_SansNom1 mWD_BTN_SansNom1;
    public WDGroupe mWD_GR_Groupe1;
    public WDGroupe mWD_GR_Jauge;
    public WDGroupe mWD_GR_Patientez_Accueil;
    public GWDIMG_Logo mWD_IMG_Logo;
    public GWDINT_Souvenir mWD_INT_Souvenir;
    public GWDJAUGE_Image mWD_JAUGE_Image;
    public GWDLIB_Compteur mWD_LIB_Compteur;
    public GWDSAI_LienSite mWD_SAI_LienSite;
    public GWDSai_Pass mWD_Sai_Pass;
    public GWDSai_User mWD_Sai_User;

    @Override
    public void init() {
        // The shared access-check procedure runs only after the base window initialisation has
        // finished.
        super.init();
        GWDCPProc_WL.fWD_testAccesNew();
    }

    @Override
    public void appuiLong() {
        super.appuiLong();
        // A long press on the window shows only this fixed informational dialog and takes no other
        // action.
        WDAPIDialogue.info("que voulez-vous faire??");
    }

    @Override
    public void activerEcoute() {
        // This is the only listener the window registers for itself, and it is what routes long
        // presses to appuiLong.
        activerEcouteurLongPress();
    }

    @Override
    protected void creerChamps() {
        // The groups are allocated first because GWDJAUGE_Image.initialiserObjet reads
        // mWD_GR_Jauge, and that field must point to an initialised group when the gauge is set
        // up.
        this.mWD_GR_Groupe1 = new WDGroupe();
        this.mWD_GR_Patientez_Accueil = new WDGroupe();
        this.mWD_GR_Jauge = new WDGroupe();
        this.mWD_BTN_Entrez = new GWDBTN_Entrez();
        this.mWD_INT_Souvenir = new GWDINT_Souvenir();
        this.mWD_IMG_Logo = new GWDIMG_Logo();
        this.mWD_Sai_User = new GWDSai_User();
        this.mWD_Sai_Pass = new GWDSai_Pass();
        this.mWD_BTN_SansNom1 = new GWDBTN_SansNom1();
        this.mWD_SAI_LienSite = new GWDSAI_LienSite();
        this.mWD_JAUGE_Image = new GWDJAUGE_Image();
        this.mWD_LIB_Compteur = new GWDLIB_Compteur();
    }

    @Override
    public void initialiserObjet() {
        // The window-level properties are all set before any child control is initialised, so each
        // child's setFenetre call attaches it to a window that is already configured.
        setQuid(2755204598226390456L);
        setChecksum("659652765");
        setNom("FEN_Step_IPTV_User");
        setType(1);
        setMenuContextuelSysteme();
        setNote(WDChaineMultilangue.getString("", ""));
        setCouleur(0);
        setCouleurFond(-218103808);
        setPositionInitiale(0, 0);
        // The initial size is 320 by 430. Control positions below are laid out in that coordinate
        // space, and isMaximisee then stretches the window to the screen.
        setTailleInitiale(320, 430);
        setTitre(WDChaineMultilangue.getString("StepTV IPTV", "StepTV IPTV"));
        setTailleMin(-1, -1);
        setTailleMax(20000, 20000);
        setVisibleInitial(true);
        setPersistant(true);
        setGFI(true);
        setAnimationFenetre(0);
        setImageFond(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\Step_Fond.png", "D:\\StepTV V2\\Android\\MagrebSatIPTV\\Step_Fond.png"), 4, 0, 1);
        // Listener registration happens during initialisation, before the children are added, so
        // the long-press handler is active as soon as the window is complete.
        activerEcoute();
        this.mWD_GR_Groupe1.init("GR_Groupe1");
        ajouter("GR_Groupe1", this.mWD_GR_Groupe1);
        this.mWD_GR_Patientez_Accueil.init("GR_Patientez_Accueil");
        ajouter("GR_Patientez_Accueil", this.mWD_GR_Patientez_Accueil);
        this.mWD_GR_Jauge.init("GR_Jauge");
        ajouter("GR_Jauge", this.mWD_GR_Jauge);
        // Each control is initialised and then registered under the same name it passes to setNom.
        // That lets the framework resolve controls by name as well as through these fields.
        this.mWD_BTN_Entrez.initialiserObjet();
        ajouter("BTN_Entrez", this.mWD_BTN_Entrez);
        this.mWD_INT_Souvenir.initialiserObjet();
        ajouter("INT_Souvenir", this.mWD_INT_Souvenir);
        this.mWD_IMG_Logo.initialiserObjet();
        ajouter("IMG_Logo", this.mWD_IMG_Logo);
        this.mWD_Sai_User.initialiserObjet();
        ajouter("Sai_User", this.mWD_Sai_User);
        this.mWD_Sai_Pass.initialiserObjet();
        ajouter("Sai_Pass", this.mWD_Sai_Pass);
        this.mWD_BTN_SansNom1.initialiserObjet();
        ajouter("BTN_SansNom1", this.mWD_BTN_SansNom1);
        this.mWD_SAI_LienSite.initialiserObjet();
        ajouter("SAI_LienSite", this.mWD_SAI_LienSite);
        this.mWD_JAUGE_Image.initialiserObjet();
        ajouter("JAUGE_Image", this.mWD_JAUGE_Image);
        this.mWD_LIB_Compteur.initialiserObjet();
        ajouter("LIB_Compteur", this.mWD_LIB_Compteur);
        // terminerInitialisation is the last step, after every control has been added, so the
        // window finishes with its full set of children.
        terminerInitialisation();
    }

    /**
     * These overrides fix the window's chrome: it is maximised, has a title bar and system bar,
     * scrolls automatically, and shows no action bar.
     */
    @Override
    public boolean isMaximisee() {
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
    public boolean isAvecAscenseurAuto() {
        return true;
    }

    @Override
    public boolean isAvecActionBar() {
        return false;
    }

    @Override
    public String getNomGabarit() {
        // The returned style template name sets the look the framework applies to this window.
        return "170 ActivAndroid 4-HoloDark";
    }

    /**
     * The Android activity host does not build a window of its own. It returns the single window
     * instance kept on the project object, so every activity for this screen works with that
     * shared instance and its control state.
     */
    public static class WDActiviteFenetre extends WDActivite {
        @Override
        protected WDFenetre getFenetre() {
            return GWDPMagrebSatIPTV.ms_Project.mWD_FEN_Step_IPTV_User;
        }
    }

    /**
     * The counter label starts visible with empty text, and no code in this class sets its text.
     */
    class GWDLIB_Compteur extends WDLibelle {
        GWDLIB_Compteur() {
        }

        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            // The label binds to the enclosing window instance through the outer class reference,
            // as every control here does, so that setFenetre can target the correct parent.
            setFenetre(GWDFFEN_Step_IPTV_User.this.getWDFenetreThis());
            setQuid(2825849840307725266L);
            setChecksum("1465538719");
            setNom("LIB_Compteur");
            setType(3);
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
            setLibelle(WDChaineMultilangue.getString("", ""));
            setNote(WDChaineMultilangue.getString("", ""));
            setEtatInitial(0);
            setPositionInitiale(116, 201);
            setTailleInitiale(103, 22);
            setPlan(0);
            setCadrageHorizontal(0);
            setCadrageVertical(0);
            setAncrage(4);
            setTailleMin(0, 0);
            setTailleMax(134217727, 134217727);
            setVisibleInitial(true);
            setAltitude(9);
            setTauxAncrage(1000, 1000, 500, 1000);
            setEllipse(0);
            setPresenceLibelle(true);
            setStyleLibelle(8388608, -1, creerPolice("Droid Sans", -9.0d, 0), 3);
            setCadreExterieur(1, -1, 4737096, 0, 4, 4);
            // The empty activerEcoute override is still called so the initialisation sequence
            // stays the same as for the other controls, even though it registers nothing.
            activerEcoute();
            terminerInitialisation();
        }

        @Override
        public void activerEcoute() {
        }
    }

    /**
     * The image gauge starts hidden (setVisibleInitial(false)) inside GR_Jauge, and nothing in
     * this class shows it or changes its value.
     */
    class GWDJAUGE_Image extends WDJauge {
        GWDJAUGE_Image() {
        }

        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV_User.this.getWDFenetreThis());
            setGroupe(GWDFFEN_Step_IPTV_User.this.mWD_GR_Jauge);
            setRectCompPrincipal(0, 0, 272, 30);
            setQuid(2825849840307594179L);
            setChecksum("1465410824");
            setNom("JAUGE_Image");
            setType(10);
            setLibelle(WDChaineMultilangue.getString("", ""));
            setNote(WDChaineMultilangue.getString("", ""));
            setNavigable(false);
            setEtatInitial(0);
            setPositionInitiale(25, 169);
            setTailleInitiale(272, 30);
            setPlan(0);
            setAncrage(8);
            setTailleMin(0, 0);
            setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            setVisibleInitial(false);
            setAltitude(8);
            setTauxAncrage(1000, 1000, 1000, 1000);
            setNumTab(-1);
            setPresenceLibelle(false);
            setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0d, 0), 4);
            setCadreExterieur(1, -1, 4737096, 0, 4, 4);
            setCadreInterne(2, -1, 4737096, 0, 4, 4);
            setParamJauge(0, 100, 0, 0, false);
            setImage(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\PROGBAR_Red_H.png?_3NP_4_4_4_4", "D:\\StepTV V2\\Android\\MagrebSatIPTV\\PROGBAR_Red_H.png?_3NP_4_4_4_4"), 3, 0, 2);
            setImageFond(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_PROGBAR_Bg.png?_3NP_4_4_4_4", "D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_PROGBAR_Bg.png?_3NP_4_4_4_4"), 3, 0, 1);
            setStyleJauge(49152, 255, 13540905, -1, true);
            activerEcoute();
            terminerInitialisation();
        }

        @Override
        public void activerEcoute() {
        }
    }

    /**
     * The site link field shows a fixed address as its initial value and reacts only to clicks.
     */
    class GWDSAI_LienSite extends WDChampSaisieSimple {
        GWDSAI_LienSite() {
        }

        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV_User.this.getWDFenetreThis());
            setRectCompPrincipal(0, 2, 125, 32);
            setQuid(2763135767518908979L);
            setChecksum("1736226586");
            setNom("SAI_LienSite");
            setType(20001);
            setLibelle(WDChaineMultilangue.getString("", ""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("", ""));
            setTaille(0);
            setNavigable(true);
            setEtatInitial(1);
            setPositionInitiale(100, 399);
            setTailleInitiale(125, 36);
            setValeurInitiale(WDChaineMultilangue.getString("http://media-portal.example", "http://media-portal.example"));
            setPlan(0);
            setCadrageHorizontal(0);
            setMotDePasse(false);
            setAncrage(5);
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("64", "64")));
            setTailleMin(0, 0);
            setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            setVisibleInitial(true);
            setAltitude(7);
            setTauxAncrage(1000, 1000, 500, 1000);
            setEllipse(0);
            setIndication(WDChaineMultilangue.getString("", ""));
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
            setStyleLibelle(16777215, creerPolice("Droid Sans", -7.0d, 0), -2);
            setCadreExterieur(1, -1, 4737096, 0, 4, 4);
            setCadreInterne9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Edt.png?E5_3NP_8_8_8_8", new int[]{1, 4, 1, 4, 2, 4, 1, 4, 1}, new int[]{8, 8, 8, 8}, 3, 5);
            setStyleSaisie(-209715200, -1, creerPolice("Droid Sans", -7.0d, 0));
            activerEcoute();
            terminerInitialisation();
        }

        @Override
        public void activerEcoute() {
            // Only the click listener is registered, which is what delivers taps to
            // appuiSurBoutonGauche below.
            activerEcouteurClic();
        }

        @Override
        public void appuiSurBoutonGauche() {
            super.appuiSurBoutonGauche();
            // The handler opens the fixed address literal, not the field's current text, so
            // editing the field does not change where the click goes.
            WDAPIDiversSTD.lanceAppliAssociee("http://media-portal.example");
        }
    }

    /**
     * The unnamed button starts hidden at x 539, which is outside the 320-wide initial window. Its
     * click rebuilds the "logos" file from the "chanels" file.
     */
    class GWDBTN_SansNom1 extends WDBouton {
        GWDBTN_SansNom1() {
        }

        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV_User.this.getWDFenetreThis());
            setQuid(2755204598226914744L);
            setChecksum("655558868");
            setNom("BTN_SansNom1");
            setType(4);
            setLibelle(WDChaineMultilangue.getString("Bouton", "Bouton"));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("", ""));
            setNavigable(true);
            setEtatInitial(1);
            setPositionInitiale(539, 197);
            setTailleInitiale(104, 48);
            setPlan(0);
            setAncrage(4);
            setImageEtat(1);
            setImageFondEtat(5);
            setTailleMin(0, 0);
            setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            setVisibleInitial(false);
            setAltitude(6);
            setTauxAncrage(1000, 1000, 1000, 1000);
            setNumTab(5);
            setLettreAppel(65535);
            setTypeBouton(0);
            setTypeActionPredefinie(0);
            setBoutonOnOff(false);
            setLibelleVAlign(1);
            setLibelleHAlign(1);
            setPresenceLibelle(true);
            setImage(WDChaineMultilangue.getString("", ""), 0, 2);
            setStyleLibelleRepos(16777215, creerPolice("Droid Sans", -9.0d, 0));
            setStyleLibelleSurvol(16777215, creerPolice("Droid Sans", -9.0d, 0));
            setStyleLibelleEnfonce(16777215, creerPolice("Droid Sans", -9.0d, 0));
            setStyleCadreRepos(2, 3421236, 4737096, 0, 4, 4);
            setStyleCadreSurvol(2, 3421236, 4737096, 0, 4, 4);
            setStyleCadreEnfonce(2, 3421236, 4737096, 0, 4, 4);
            setImageFond9Images(new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 6, 9);
            setImageFond(WDChaineMultilangue.getString("", ""), 1, 0, 1, 1);
            activerEcoute();
            terminerInitialisation();
        }

        @Override
        public void activerEcoute() {
            // Only the click listener is registered, so clicks reach clicSurBoutonGauche.
            activerEcouteurClic();
        }

        @Override
        public void clicSurBoutonGauche() {
            super.clicSurBoutonGauche();
            // Emptying "logos" first means each run rebuilds the file from scratch instead of
            // adding copies next to records from earlier runs.
            WDAPIHF.hSupprimeTout(WDAPIHF.getFichierSansCasseNiAccent("logos"));
            // Reading starts at the first "chanels" record in idchanels key order. The loop below
            // stops once hEnDehors reports that the read position has moved past the last record.
            WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("chanels"), WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"));
            while (!WDAPIHF.hEnDehors(WDAPIHF.getFichierSansCasseNiAccent("chanels")).getBoolean()) {
                // Each logos record takes the channel's id and image unchanged, copied from the
                // current chanels record buffer into the logos record buffer.
                WDAPIHF.getFichierSansCasseNiAccent("logos").getRubriqueSansCasseNiAccent("idchanels").setValeur(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("idchanels"));
                // The stored name is the channel name with its first three characters removed: it
                // starts at character 4 and takes length minus 3 characters. For example, "ABC
                // Sport" has length 9, so milieu takes 6 characters from position 4 and stores "
                // Sport".
                WDAPIHF.getFichierSansCasseNiAccent("logos").getRubriqueSansCasseNiAccent("schanel").setValeur(WDAPIChaine.milieu(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("schanel"), 4, WDAPIChaine.taille(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("schanel")).opMoins(3).getInt()));
                WDAPIHF.getFichierSansCasseNiAccent("logos").getRubriqueSansCasseNiAccent("slogoimage").setValeur(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("slogoimage"));
                // hAjoute writes the record assembled in the logos buffer as a new record, one for
                // each channel visited.
                WDAPIHF.hAjoute(WDAPIHF.getFichierSansCasseNiAccent("logos"));
                // Advancing the read position is what moves hEnDehors toward true. Without this
                // call the loop would keep adding the same channel.
                WDAPIHF.hLitSuivant(WDAPIHF.getFichierSansCasseNiAccent("chanels"));
            }
        }
    }

    /**
     * The password field masks what is typed (setMotDePasse(true)) and shows "PassWord" as a hint.
     * Its content is read by the login button and by the remember switch.
     */
    class GWDSai_Pass extends WDChampSaisieSimple {
        GWDSai_Pass() {
        }

        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV_User.this.getWDFenetreThis());
            setRectCompPrincipal(0, 2, 293, 49);
            setQuid(2755204598226849208L);
            setChecksum("655492507");
            setNom("Sai_Pass");
            setType(20001);
            setLibelle(WDChaineMultilangue.getString("", ""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("", ""));
            setTaille(0);
            setNavigable(true);
            setEtatInitial(0);
            setPositionInitiale(13, 238);
            setTailleInitiale(293, 53);
            setValeurInitiale(WDChaineMultilangue.getString("", ""));
            setPlan(0);
            setCadrageHorizontal(0);
            setMotDePasse(true);
            setAncrage(8);
            setTypeSaisie(0);
            setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
            setTailleMin(0, 0);
            setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            setVisibleInitial(true);
            setAltitude(5);
            setTauxAncrage(1000, 1000, 1000, 1000);
            setEllipse(0);
            setIndication(WDChaineMultilangue.getString("PassWord", "PassWord"));
            setNumTab(4);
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
            setStyleSaisie(-201326592, -1, creerPolice("Droid Sans", -10.0d, 0));
            activerEcoute();
            terminerInitialisation();
        }

        /**
         * No listener is registered, so the field's value is only read by other controls'
         * handlers.
         */
        @Override
        public void activerEcoute() {
        }
    }

    /**
     * The user name field is unmasked and shows "UserName" as a hint. Like the password field, it
     * is only read elsewhere, by the login button and the remember switch.
     */
    class GWDSai_User extends WDChampSaisieSimple {
        GWDSai_User() {
        }

        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV_User.this.getWDFenetreThis());
            setRectCompPrincipal(0, 2, 293, 47);
            setQuid(2755204598226783672L);
            setChecksum("655426884");
            setNom("Sai_User");
            setType(20001);
            setLibelle(WDChaineMultilangue.getString("", ""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("", ""));
            setTaille(200);
            setNavigable(true);
            setEtatInitial(0);
            setPositionInitiale(13, 183);
            setTailleInitiale(293, 51);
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
            setAltitude(4);
            setTauxAncrage(1000, 1000, 1000, 1000);
            setEllipse(0);
            setIndication(WDChaineMultilangue.getString("UserName", "UserName"));
            setNumTab(3);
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
            setStyleSaisie(-201326592, -1, creerPolice("Droid Sans", -10.0d, 0));
            activerEcoute();
            terminerInitialisation();
        }

        @Override
        public void activerEcoute() {
        }
    }

    /**
     * The logo image loads its picture from its initial value, takes no focus
     * (setNavigable(false)) and registers no listener, so it is display only.
     */
    class GWDIMG_Logo extends WDChampImage {
        GWDIMG_Logo() {
        }

        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV_User.this.getWDFenetreThis());
            setQuid(2755204598226652600L);
            setChecksum("655298548");
            setNom("IMG_Logo");
            setType(30001);
            setLibelle(WDChaineMultilangue.getString("", ""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("", ""));
            setNavigable(false);
            setEtatInitial(0);
            setPositionInitiale(39, 10);
            setTailleInitiale(230, 171);
            setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\MagrebSat2.png", "D:\\StepTV V2\\Android\\MagrebSatIPTV\\MagrebSat2.png"));
            setPlan(0);
            setAncrage(10);
            setTailleMin(0, 0);
            setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            setVisibleInitial(true);
            setAltitude(3);
            setTauxAncrage(1000, 1000, 1000, 1000);
            setTransparence(1);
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

        @Override
        public void activerEcoute() {
        }
    }

    /**
     * The remember switch has a single option. Its value is 0 when unchecked and 1 when checked,
     * and each change updates the shared option flag and the stored credentials.
     */
    class GWDINT_Souvenir extends WDInterrupteur {
        /**
         * The option is created with the switch itself, so it already exists when
         * initialiserSousObjets adds it.
         */
        public GWDINT_Souvenir_Option_0 mWD_INT_Souvenir_Option_0 = new GWDINT_Souvenir_Option_0();

        GWDINT_Souvenir() {
        }

        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
            // The option must be added before positionnerOptions so that the layout includes it.
            ajouterOption(this.mWD_INT_Souvenir_Option_0);
            positionnerOptions();
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV_User.this.getWDFenetreThis());
            setRectCompPrincipal(0, 0, 196, 42);
            setQuid(2755204598226521528L);
            setChecksum("655166108");
            setNom("INT_Souvenir");
            setType(5);
            setLibelle(WDChaineMultilangue.getString("", ""));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("", ""));
            setNavigable(true);
            setEtatInitial(0);
            setPositionInitiale(65, 358);
            setTailleInitiale(196, 42);
            setValeurInitiale("0");
            setPlan(0);
            setAncrage(4);
            setTailleMin(0, 0);
            setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
            setVisibleInitial(true);
            setAltitude(2);
            setTauxAncrage(1000, 1000, 500, 1000);
            setNumTab(2);
            setNombreColonne(1);
            setLettreAppel(65535);
            setColonneProportionnelle(true);
            setPersistant(false);
            setLibelleMultiligne(false);
            setHauteurOptionAuto(true);
            setPresenceLibelle(false);
            setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0d, 0), 2);
            setCadreExterieur(1, -1, 4737096, 0, 4, 4);
            setImageCoche(WDChaineMultilangue.getString("##SYSTEM##D:\\StepTV V2\\Android\\StepTV\\ActivAndroid 4-HoloDark_CBox.png?E12_A6_Radio", "##SYSTEM##D:\\StepTV V2\\Android\\StepTV\\ActivAndroid 4-HoloDark_CBox.png?E12_A6_Radio"), 6);
            activerEcoute();
            // Sub-objects are set up after the switch's own properties and its listener, and
            // before terminerInitialisation. The option is therefore present when initialisation
            // completes.
            initialiserSousObjets();
            terminerInitialisation();
        }

        @Override
        public void activerEcoute() {
            // The modification listener is what calls modification() each time the user toggles
            // the switch.
            activerEcouteurModification();
        }

        @Override
        public void modification() {
            super.modification();
            // Loading the first "acces" record into its buffer is what lets hModifie below rewrite
            // that same record. This handler reads and updates only that one record.
            WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("acces"));
            // When unchecked, the shared option flag and the record's option field are set to
            // false, and the stored user and password are emptied. The shared user and password
            // values themselves are left as they were.
            if (opEgal(0)) {
                GWDPMagrebSatIPTV.vWD_gbSOption.setValeur(false);
                WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("option").setValeur(false);
                WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("user").setValeur("");
                WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("pass").setValeur("");
                WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("acces"));
            } else if (opEgal(1)) {
                GWDPMagrebSatIPTV.vWD_gbSOption.setValeur(true);
                GWDPMagrebSatIPTV.vWD_gsUserX.setValeur(GWDFFEN_Step_IPTV_User.this.mWD_Sai_User);
                GWDPMagrebSatIPTV.vWD_gsPassX.setValeur(GWDFFEN_Step_IPTV_User.this.mWD_Sai_Pass);
                WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("option").setValeur(true);
                WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("user").setValeur(GWDFFEN_Step_IPTV_User.this.mWD_Sai_User);
                WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("pass").setValeur(GWDFFEN_Step_IPTV_User.this.mWD_Sai_Pass);
                WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("acces"));
            }
        }

        class GWDINT_Souvenir_Option_0 extends WDCaseACocher {
            GWDINT_Souvenir_Option_0() {
            }

            @Override
            public void initialiserSousObjets() {
                super.initialiserSousObjets();
            }

            @Override
            public void initialiserObjet() {
                super.initialiserObjet();
                // The option's label text is what appears next to the check mark.
                setLibelle(WDChaineMultilangue.getString("Remember me", "Remember me"));
                setHauteurOption(0);
                setStyleLibelleOption(-201326592, Police.creerPolice("Droid Sans", -9.0d, 0));
                terminerInitialisation();
            }
        }
    }

    /**
     * The login button publishes the typed credentials, refreshes data when the remote access
     * value has changed, and opens the channel window.
     */
    class GWDBTN_Entrez extends WDBouton {
        GWDBTN_Entrez() {
        }

        @Override
        public void initialiserSousObjets() {
            super.initialiserSousObjets();
        }

        @Override
        public void initialiserObjet() {
            super.initialiserObjet();
            setFenetre(GWDFFEN_Step_IPTV_User.this.getWDFenetreThis());
            setQuid(2755204598226455992L);
            setChecksum("655100116");
            setNom("BTN_Entrez");
            setType(4);
            setLibelle(WDChaineMultilangue.getString("&Login", "&Login"));
            setMenuContextuelSysteme();
            setNote(WDChaineMultilangue.getString("", ""));
            setNavigable(true);
            setEtatInitial(0);
            setPositionInitiale(-11, 311);
            setTailleInitiale(345, 41);
            setPlan(0);
            setAncrage(8);
            setImageEtat(1);
            setImageFondEtat(5);
            setTailleMin(0, 0);
            setTailleMax(134217727, 134217727);
            setVisibleInitial(true);
            setAltitude(1);
            setTauxAncrage(1000, 1000, 1000, 1000);
            setNumTab(1);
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
            setStyleCadreRepos(1, 192, 128, 255, 4, 4);
            setStyleCadreSurvol(1, 192, 128, 255, 4, 4);
            setStyleCadreEnfonce(1, 192, 128, 255, 4, 4);
            setImageFond9Images(new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 8, 8);
            setImageFond(WDChaineMultilangue.getString("", ""), 1, 0, 1, 6);
            activerEcoute();
            terminerInitialisation();
        }

        @Override
        public void activerEcoute() {
            // Only the click listener is registered, so taps reach clicSurBoutonGauche.
            activerEcouteurClic();
        }

        @Override
        public void clicSurBoutonGauche() {
            super.clicSurBoutonGauche();
            // The load flag and the shared credentials are set before any procedure call, so the
            // procedures that follow can read them.
            GWDPMagrebSatIPTV.vWD_gbSLoad.setValeur(true);
            GWDPMagrebSatIPTV.vWD_gsUserX.setValeur(GWDFFEN_Step_IPTV_User.this.mWD_Sai_User);
            GWDPMagrebSatIPTV.vWD_gsPassX.setValeur(GWDFFEN_Step_IPTV_User.this.mWD_Sai_Pass);
            // The busy cursor stays on for the connectivity test and any reload, and is switched
            // off before the next window opens.
            WDAPIDivers.sablier(true);
            GWDCPProc_WL.fWD_testeInternet();
            // The remote access value is compared with the last stored one. Only when they differ
            // are the load and access-update procedures run, after which the new remote value is
            // saved so that a later login with no change skips them.
            if (GWDCPProc_WL.fWD_accesDistant().opDiff(GWDPMagrebSatIPTV.vWD_gnSUpdate)) {
                GWDCPProc_WL.fWD_chargeM3UWebGroupe();
                GWDCPProc_WL.fWD_modifieAcces();
                // fWD_accesDistant is called a second time here, and the value stored is the one
                // returned by this second call.
                GWDPMagrebSatIPTV.vWD_gnSUpdate.setValeur(GWDCPProc_WL.fWD_accesDistant());
            }
            WDAPIDivers.sablier(false);
            // The channel window opens as a child whether or not the reload ran.
            WDAPIFenetre.ouvreFille(GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines);
        }
    }
}
