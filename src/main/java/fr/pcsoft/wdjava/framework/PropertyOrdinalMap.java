/*
 * Builds, once when the class is initialized, a table that gives each EWDPropriete constant a
 * fixed integer, stored in an int array indexed by the constant's ordinal(). The static block
 * fills the slots one constant at a time with the numbers 1 through 267, in the order the
 * assignments are written. So the number a constant gets is set here, not by where the constant
 * sits in the enum. Each assignment has its own try block that ignores NoSuchFieldError. A
 * constant missing from the EWDPropriete class loaded at run time therefore leaves its slot at 0,
 * and the remaining slots still fill.
 */
package fr.pcsoft.wdjava.framework;

// Classe permettant d'associer chaque propriété EWDPropriete à son numéro unique
class PropertyOrdinalMap {

    /**
     * The array has one slot per enum constant, so every ordinal() from 0 to length minus 1 is a
     * valid index. Java fills new int arrays with zeros, so a slot no block writes reads back as
     * 0; no block here writes 0, which keeps 0 free to mean "no number". For example, an enum of
     * 300 constants gives 300 slots. This field must stay above the static block: static
     * initializers run in source order, so putting the block first would hit a null array on its
     * first write. The final modifier fixes only the array reference, not its contents.
     */
    static final int propertyOrdinalMap[] = new int[EWDPropriete.values().length];
    static {
        // Each write has its own try, so a missing constant skips only its own slot. With a single
        // try around every write, the first NoSuchFieldError would abandon all the assignments
        // after it. The empty catch just lets the slot keep its 0.
        try {
                // The index comes from where PROP_ABREVIATION sits in the enum, and the value 1
                // comes from this line. For example, if PROP_ABREVIATION is the enum's fourth
                // constant, ordinal() returns 3 and propertyOrdinalMap[3] becomes 1. If it moved
                // to first place, the slot would become 0, but
                // propertyOrdinalMap[PROP_ABREVIATION.ordinal()] would still give 1.
                propertyOrdinalMap[EWDPropriete.PROP_ABREVIATION.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
        }
        try {
                // Numbers go up by one per block in the order the blocks are written, so
                // PROP_ACCES gets 2 whatever its own ordinal is. No two blocks share a number, so
                // a number read back points to at most one constant.
                propertyOrdinalMap[EWDPropriete.PROP_ACCES.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_ALIAS.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
        }
        try {
                // NoSuchFieldError is an Error, not an Exception. The JVM throws it when the
                // static field PROP_ALTITUDE cannot be resolved in the EWDPropriete class that is
                // actually loaded. A catch of Exception would not stop it, which is why each catch
                // names NoSuchFieldError.
                propertyOrdinalMap[EWDPropriete.PROP_ALTITUDE.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_ANCRAGE.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_ANIMATION.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
        }
        try {
                // Any int can index this array, so a lookup only makes sense when the index is an
                // EWDPropriete ordinal(). An ordinal from another enum type would read an
                // unrelated slot, or go out of range if that enum has more constants.
                propertyOrdinalMap[EWDPropriete.PROP_ANIMATIONINITIALE.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_ANNEE.ordinal()] = 8;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_AVANCERAPIDE.ordinal()] = 9;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_BARREDEMESSAGE.ordinal()] = 10;
            } catch (NoSuchFieldError e) {
        }
        try {
                // Later numbers do not shift when a constant in the middle is missing. If
                // PROP_BASEDEDONNEES cannot be resolved, its slot stays 0 and PROP_BINAIRE still
                // gets 12. This holds because every number is a literal, not a running counter.
                propertyOrdinalMap[EWDPropriete.PROP_BASEDEDONNEES.ordinal()] = 11;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_BINAIRE.ordinal()] = 12;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_BORNEMAX.ordinal()] = 13;
            } catch (NoSuchFieldError e) {
        }
        try {
                // Swapping two blocks leaves the table unchanged. Each block writes a different
                // slot, since distinct constants have distinct ordinals, and each carries its own
                // literal number, so PROP_BORNEMIN gets 14 wherever its block sits.
                propertyOrdinalMap[EWDPropriete.PROP_BORNEMIN.ordinal()] = 14;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_BULLE.ordinal()] = 15;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_BULLETITRE.ordinal()] = 16;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_CADRAGEHORIZONTAL.ordinal()] = 17;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_CADRAGEVERTICAL.ordinal()] = 18;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_CLECOMPOSEE.ordinal()] = 19;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_CLICDROIT.ordinal()] = 20;
            } catch (NoSuchFieldError e) {
        }
        try {
                // Resolving the constant happens before the store. If resolution fails, nothing is
                // written, so a slot is either given its full number or left untouched at 0.
                propertyOrdinalMap[EWDPropriete.PROP_COCHEE.ordinal()] = 21;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_COLONNE.ordinal()] = 22;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_CONDITIONFILTRE.ordinal()] = 23;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_CONNEXION.ordinal()] = 24;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_CONTENU.ordinal()] = 25;
            } catch (NoSuchFieldError e) {
        }
        try {
                // Deleting this block makes PROP_CONTENUINITIAL read 0 instead of 26. PROP_COULEUR
                // keeps 27, so the gap stays open instead of closing up.
                propertyOrdinalMap[EWDPropriete.PROP_CONTENUINITIAL.ordinal()] = 26;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_COULEUR.ordinal()] = 27;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_COULEURFOND.ordinal()] = 28;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_COULEURJAUGE.ordinal()] = 29;
            } catch (NoSuchFieldError e) {
        }
        try {
                // Each of the numbers 1 to 267 is used once in this block. A new block that reused
                // one of them would make two constants read back the same int and break the
                // one-number-per-constant rule.
                propertyOrdinalMap[EWDPropriete.PROP_CURSEUR.ordinal()] = 30;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_CURSEURSOURIS.ordinal()] = 31;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_DATEDEBUT.ordinal()] = 32;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_DATEFIN.ordinal()] = 33;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_DEPLACABLE.ordinal()] = 34;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_DNDCIBLE.ordinal()] = 35;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_DNDSOURCE.ordinal()] = 36;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_DOUBLECLIC.ordinal()] = 37;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_ELLIPSE.ordinal()] = 38;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_ENFONCE.ordinal()] = 39;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_ENROULE.ordinal()] = 40;
            } catch (NoSuchFieldError e) {
        }
        try {
                // NoSuchFieldError is the only failure these catches absorb. An
                // ArrayIndexOutOfBoundsException cannot come from these writes, because ordinal()
                // is always below values().length, which sets the array's length.
                propertyOrdinalMap[EWDPropriete.PROP_ETAT.ordinal()] = 41;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_ETATINITIAL.ordinal()] = 42;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_FENETRESOURCE.ordinal()] = 43;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_FICHIERORIGINE.ordinal()] = 44;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_FICHIERPARCOURU.ordinal()] = 45;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_FILTRE.ordinal()] = 46;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_FILTREAVECBORNES.ordinal()] = 47;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_FINCURSEUR.ordinal()] = 48;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_FORMATMEMORISE.ordinal()] = 49;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_GROUPE.ordinal()] = 50;
            } catch (NoSuchFieldError e) {
        }
        try {
                // Any throwable other than NoSuchFieldError escaping a block would stop the whole
                // static initializer. The JVM then throws ExceptionInInitializerError, and every
                // later attempt to use the class fails with NoClassDefFoundError instead of
                // returning a partial table.
                propertyOrdinalMap[EWDPropriete.PROP_HAUTEUR.ordinal()] = 51;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_HAUTEURIMAGE.ordinal()] = 52;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_HAUTEURINITIALE.ordinal()] = 53;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_HAUTEURLIGNE.ordinal()] = 54;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_HAUTEURLIGNEMAX.ordinal()] = 55;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_HAUTEURMAX.ordinal()] = 56;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_HAUTEURMIN.ordinal()] = 57;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_HEURE.ordinal()] = 58;
            } catch (NoSuchFieldError e) {
        }
        try {
                // The number follows the block's position, not the name's alphabetical place.
                // PROP_ENHEURES comes right after PROP_HEURE and gets 59, one more than
                // PROP_HEURE's 58.
                propertyOrdinalMap[EWDPropriete.PROP_ENHEURES.ordinal()] = 59;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_IMAGE.ordinal()] = 60;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_IMAGEDEROULEE.ordinal()] = 61;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_IMAGEENROULEE.ordinal()] = 62;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_IMAGEETAT.ordinal()] = 63;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_IMAGEFOND.ordinal()] = 64;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_IMAGEFONDETAT.ordinal()] = 65;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_IMAGEMODE.ordinal()] = 66;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_INDICATION.ordinal()] = 67;
            } catch (NoSuchFieldError e) {
        }
        try {
                // A constant that exists in the enum but has no block here also reads 0, just like
                // one that is missing at run time. The table cannot tell these two cases apart.
                propertyOrdinalMap[EWDPropriete.PROP_INDICE.ordinal()] = 68;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_INFOSETENDUES.ordinal()] = 69;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_JOUR.ordinal()] = 70;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_ENJOURS.ordinal()] = 71;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_LARGEUR.ordinal()] = 72;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_LARGEURIMAGE.ordinal()] = 73;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_LARGEURINITIALE.ordinal()] = 74;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_LARGEURMAX.ordinal()] = 75;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_LARGEURMIN.ordinal()] = 76;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_LIAISONFICHIER.ordinal()] = 77;
            } catch (NoSuchFieldError e) {
        }
        try {
                // Worked lookup: suppose PROP_LIBELLE has ordinal 12. This line stores 78 in slot
                // 12, so reading propertyOrdinalMap[PROP_LIBELLE.ordinal()] returns 78. The value
                // stays 78 even if the enum's order changes, because slot 12 would then be
                // replaced by whatever new ordinal PROP_LIBELLE has when the class is next
                // initialized.
                propertyOrdinalMap[EWDPropriete.PROP_LIBELLE.ordinal()] = 78;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_LIGNE.ordinal()] = 79;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_MASQUESAISIE.ordinal()] = 80;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_MEMO.ordinal()] = 81;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_MEMOIRE.ordinal()] = 82;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_MENUCONTEXTUEL.ordinal()] = 83;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_MILLISECONDE.ordinal()] = 84;
            } catch (NoSuchFieldError e) {
        }
        try {
                // If one constant appeared in two blocks, the later block's number would overwrite
                // the earlier one, because both write the same slot. That would also leave the
                // earlier number unused.
                propertyOrdinalMap[EWDPropriete.PROP_ENMILLISECONDES.ordinal()] = 85;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_MINIATURE.ordinal()] = 86;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_MINUTE.ordinal()] = 87;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_ENMINUTES.ordinal()] = 88;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_MODELISTEIMAGE.ordinal()] = 89;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_MODIFIE.ordinal()] = 90;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_MOIS.ordinal()] = 91;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_MOTDEPASSE.ordinal()] = 92;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_MULTILIGNE.ordinal()] = 93;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_MULTISELECTION.ordinal()] = 94;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NBCOMPOSANTE.ordinal()] = 95;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NBRUBRIQUE.ordinal()] = 96;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NBRUBRIQUECLE.ordinal()] = 97;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NBRUBRIQUEMEMO.ordinal()] = 98;
            } catch (NoSuchFieldError e) {
        }
        try {
                // These stored values are data, not indices, so they can be larger than the array
                // length. A 200-constant enum still gets values up to 267 in its slots. 267 fits
                // easily in an int.
                propertyOrdinalMap[EWDPropriete.PROP_NOM.ordinal()] = 99;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NOMBRECOLONNE.ordinal()] = 100;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_LARGEURCOLONNE.ordinal()] = 101;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NOMCOMPLET.ordinal()] = 102;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NOMDECRIT.ordinal()] = 103;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NOMPHYSIQUE.ordinal()] = 104;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NOMPHYSIQUEDECRIT.ordinal()] = 105;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NOTE.ordinal()] = 106;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NOUVEAU.ordinal()] = 107;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NOUVELENREGISTREMENT.ordinal()] = 108;
            } catch (NoSuchFieldError e) {
        }
        try {
                // PROP_NULL is an ordinary enum constant and its slot gets 109. It has nothing to
                // do with Java null or with the 0 that unmapped slots hold.
                propertyOrdinalMap[EWDPropriete.PROP_NULL.ordinal()] = 109;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NULLSUPPORTE.ordinal()] = 110;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NUMERIQUE.ordinal()] = 111;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NUMTAB.ordinal()] = 112;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_OCCURRENCE.ordinal()] = 113;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_ORIENTATIONVERTICALE.ordinal()] = 114;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_PARTIEDATE.ordinal()] = 115;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_PARTIEHEURE.ordinal()] = 116;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_PLAN.ordinal()] = 117;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_POLICEBARREE.ordinal()] = 118;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_POLICEGRAS.ordinal()] = 119;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_POLICEITALIQUE.ordinal()] = 120;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_POLICENOM.ordinal()] = 121;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_POLICESOULIGNEE.ordinal()] = 122;
            } catch (NoSuchFieldError e) {
        }
        try {
                // All blocks run in sequence inside one static initializer. PROP_POLICETAILLE's
                // slot is written only after every block above it has either written its slot or
                // swallowed its error.
                propertyOrdinalMap[EWDPropriete.PROP_POLICETAILLE.ordinal()] = 123;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_PROVIDER.ordinal()] = 124;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_RUBRIQUEAFFICHEE.ordinal()] = 125;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_RUBRIQUEFILTREE.ordinal()] =  126;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_RUBRIQUEMEMORISEE.ordinal()] =  127;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_RUBRIQUEORIGINE.ordinal()] =  128;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_RUBRIQUEPARCOURUE.ordinal()] =  129;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_SECONDE.ordinal()] =  130;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_ENSECONDES.ordinal()] =  131;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_SECURITEHTML.ordinal()] =  132;
            } catch (NoSuchFieldError e) {
        }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_SELECTIONNEE.ordinal()] =  133;
            } catch (NoSuchFieldError e) {
        }
        try {
                // The static block runs once, the first time the class is actively used, for
                // example on the first read of propertyOrdinalMap. The JVM finishes class
                // initialization before any thread can use the class, so every reader sees all
                // slots already written.
                propertyOrdinalMap[EWDPropriete.PROP_SERVEUR.ordinal()] =  134;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_SOURCE.ordinal()] =  135;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_SOUSLIBELLE.ordinal()] =  136;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_STYLEFOND.ordinal()] =  137;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_TAILLE.ordinal()] =  138;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_TAUXANCRAGEBAS.ordinal()] =  139;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_TAUXANCRAGEDROITE.ordinal()] =  140;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_TAUXANCRAGEHAUTEUR.ordinal()] =  141;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_TAUXANCRAGELARGEUR.ordinal()] =  142;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_TEXTE.ordinal()] =  143;
            } catch (NoSuchFieldError e) {
            }
        try {
                // If PROP_TITRE is missing at run time, its slot keeps 0 and PROP_TRIABLE still
                // gets 145. A reader looking up any resolvable constant is unaffected by the
                // missing one.
                propertyOrdinalMap[EWDPropriete.PROP_TITRE.ordinal()] =  144;
              } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_TRIABLE.ordinal()] =  145;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_TRIEE.ordinal()] =  146;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_TYPE.ordinal()] =  147;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_TYPECLE.ordinal()] =  148;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_TYPEREMPLISSAGE.ordinal()] =  149;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_TYPESAISIE.ordinal()] =  150;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_TYPETRI.ordinal()] =  151;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_UTILISATEUR.ordinal()] =  152;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_VALEUR.ordinal()] =  153;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_VALEURPARDEFAUT.ordinal()] =  154;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_VALEURAFFICHEE.ordinal()] =  155;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_VALEURINITIALE.ordinal()] =  156;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_VALEURMEMORISEE.ordinal()] =  157;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_VALEURRENVOYEE.ordinal()] =  158;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_VERTICAL.ordinal()] =  159;
            } catch (NoSuchFieldError e) {
            }
        try {
                // PROP_VIDE gets 160 like any other constant. 0 stays reserved for slots no block
                // reached, and no constant is mapped to it here.
                propertyOrdinalMap[EWDPropriete.PROP_VIDE.ordinal()] =  160;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_VISIBLE.ordinal()] =  161;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_VISIBLEINITIAL.ordinal()] =  162;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_X.ordinal()] =  163;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_XIMAGE.ordinal()] =  164;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_XINITIAL.ordinal()] =  165;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_Y.ordinal()] =  166;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_YIMAGE.ordinal()] =  167;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_YINITIAL.ordinal()] =  168;
            } catch (NoSuchFieldError e) {
            }
        try {
                // Numbering simply continues after PROP_YINITIAL's 168. PROP_ENCODAGE gets 169
                // from its literal, with no dependence on the count of blocks before it.
                propertyOrdinalMap[EWDPropriete.PROP_ENCODAGE.ordinal()] =  169;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NOEUDRACINE.ordinal()] =  170;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_VERSION.ordinal()] =  171;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_ATTRIBUT.ordinal()] =  172;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_EXISTE.ordinal()] =  173;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NAMESPACE.ordinal()] =  174;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NAMESPACEDECLARE.ordinal()] =  175;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_NOEUDFILS.ordinal()] =  176;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_SOURCEXML.ordinal()] =  177;
            } catch (NoSuchFieldError e) {
            }
        try {
                propertyOrdinalMap[EWDPropriete.PROP_URI.ordinal()] =  178;
            } catch (NoSuchFieldError e) {
            }
        try {
            // The catches from here on are written on one line with empty braces. They behave
            // exactly like the multi-line ones above: a missing constant leaves its slot 0 and
            // execution moves on to the next block.
            propertyOrdinalMap[EWDPropriete.PROP_TYPECODEBARRES.ordinal()] =  179;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_TYPECONTENU.ordinal()] =  180;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_VALEURBRUTE.ordinal()] =  181;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_MESSAGE.ordinal()] =  182;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_ICONE.ordinal()] =  183;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_TEXTEDEROULANT.ordinal()] =  184;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_SON.ordinal()] =  185;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_VIBRATION.ordinal()] =  186;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_AFFICHAGELED.ordinal()] =  187;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_COULEURLED.ordinal()] =  188;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_ACTIONCLIC.ordinal()] =  189;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_SUPPRIMABLE.ordinal()] =  190;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_ACTIVEAPPLICATION.ordinal()] =  191;
        } catch (NoSuchFieldError e) {}
        try {
            // If PROP_LATITUDE cannot be resolved, its slot stays 0 while PROP_LONGITUDE still
            // gets 193. The numbers of the neighbouring constants never depend on whether this one
            // exists.
            propertyOrdinalMap[EWDPropriete.PROP_LATITUDE.ordinal()] =  192;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_LONGITUDE.ordinal()] =  193;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_ALTITUDEVALIDE.ordinal()] =  194;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_DIRECTION.ordinal()] =  195;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_DIRECTIONVALIDE.ordinal()] =  196;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_PRECISION.ordinal()] =  197;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_PRECISIONVALIDE.ordinal()] =  198;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_VITESSE.ordinal()] =  199;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_VITESSEVALIDE.ordinal()] =  200;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_DATEMESURE.ordinal()] =  201;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_ADRESSE.ordinal()] =  202;
        } catch (NoSuchFieldError e) {}
        try {
            // PROP_PORT gets 203 whatever its ordinal is. If the enum placed it at ordinal 0, slot
            // 0 would hold 203, and a constant without a block here could never share that slot.
            propertyOrdinalMap[EWDPropriete.PROP_PORT.ordinal()] =  203;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_RUE.ordinal()] =  204;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_VILLE.ordinal()] =  205;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_CODEPOSTAL.ordinal()] =  206;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_REGION.ordinal()] =  207;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_PAYS.ordinal()] =  208;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_POSITION.ordinal()] =  209;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_DESCRIPTION.ordinal()] =  210;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_ZOOM.ordinal()] =  211;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_AVECZOOM.ordinal()] =  212;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_MODECARTE.ordinal()] =  213;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_INFOREALITEAUGMENTEE.ordinal()] =  214;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_INFOTRAFICROUTIER.ordinal()] =  215;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_MODETEST.ordinal()] =  216;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_PUBLICITECHARGEE.ordinal()] =  217;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_NOMAFFICHE.ordinal()] =  218;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_FAVORI.ordinal()] =  219;
        } catch (NoSuchFieldError e) {}
        try {
            // Each block reads ordinal() from the constant at initialization time. The slot chosen
            // therefore always matches the enum actually loaded, not the one present when this
            // class was built.
            propertyOrdinalMap[EWDPropriete.PROP_ETIQUETTE.ordinal()] =  220;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_NUMERO.ordinal()] =  221;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_TELEPHONE.ordinal()] =  222;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_PRENOM.ordinal()] =  223;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_EMAIL.ordinal()] =  224;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_SIP.ordinal()] =  225;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_SITEWEB.ordinal()] =  226;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_MESSAGERIEINSTANTANEE.ordinal()] =  227;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_PROTOCOLE.ordinal()] =  228;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_EVENEMENT.ordinal()] =  229;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_SOCIETE.ordinal()] =  230;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_EMPLOI.ordinal()] =  231;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_SERVICE.ordinal()] =  232;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_POSTE.ordinal()] =  233;
        } catch (NoSuchFieldError e) {}
        try {
            // PROP_DATEBRUTE gets 234. A lookup giving 0 for it would mean only that its block
            // failed to resolve the constant, since this line never writes 0.
            propertyOrdinalMap[EWDPropriete.PROP_DATEBRUTE.ordinal()] =  234;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_TAILLEMAX.ordinal()] =  235;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_LECTURESEULE.ordinal()] =  236;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_TYPEMIME.ordinal()] =  237;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_LANGUE.ordinal()] =  238;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_DONNEE.ordinal()] =  239;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_IDENTIFIANT.ordinal()] =  240;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_VALIDE.ordinal()] =  241;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_BITPARPIXEL.ordinal()] =  242;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_AVECALPHA.ordinal()] =  243;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_COULEURREMPLISSAGE.ordinal()] =  244;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_ROUGE.ordinal()] =  245;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_VERT.ordinal()] =  246;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_BLEU.ordinal()] =  247;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_OPACITE.ordinal()] =  248;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_TEINTE.ordinal()] =  249;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_SATURATION.ordinal()] =  250;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_LUMINOSITE.ordinal()] =  251;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_PIXEL.ordinal()] =  252;
        } catch (NoSuchFieldError e) {}
        try {
            // The digit in PROP_NUM1ERJOURDELASEMAINE plays no part in the mapping. Its slot
            // receives 253 from this block's position in the sequence.
            propertyOrdinalMap[EWDPropriete.PROP_NUM1ERJOURDELASEMAINE.ordinal()] =  253;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_FOCUSAUCLIC.ordinal()] =  254;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_NOMCOMPTE.ordinal()] =  255;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_TYPECOMPTE.ordinal()] =  256;
        } catch (NoSuchFieldError e) {}
        try {
            // PROP_ID is resolved by name like every other constant here. If the loaded enum lacks
            // it, slot lookups for PROP_ID itself cannot occur, and the remaining blocks still
            // run.
            propertyOrdinalMap[EWDPropriete.PROP_ID.ordinal()] =  257;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_AUTEUR.ordinal()] =  258;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_AVECREPETITION.ordinal()] =  259;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_INVITE.ordinal()] =  260;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_LIEU.ordinal()] =  261;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_REPETITION.ordinal()] =  262;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_RAPPEL.ordinal()] =  263;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_CALENDRIER.ordinal()] =  264;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_DELAI.ordinal()] =  265;
        } catch (NoSuchFieldError e) {}
        try {
            propertyOrdinalMap[EWDPropriete.PROP_FUSEAUHORAIRE.ordinal()] =  266;
        } catch (NoSuchFieldError e) {}
        try {
            // This final block assigns 267, the largest number in the table, so a constant added
            // later would take 268 to keep numbers unique. The class has no methods, so lookups
            // read the array directly with an EWDPropriete ordinal.
            propertyOrdinalMap[EWDPropriete.PROP_JOURNEEENTIERE.ordinal()] =  267;
        } catch (NoSuchFieldError e) {}
    }
}
