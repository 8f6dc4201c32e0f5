/*
 * Builds, once when the class is initialized, a table that turns the ordinal of each EWDPropriete
 * constant into a fixed number from 1 to 175. The number a constant gets depends only on this
 * listing, not on where the constant sits in the enum. The static array is sized from the enum as
 * it is loaded, then filled by one guarded assignment per constant, and ordinals that are never
 * listed keep Java's default of 0. Each assignment has its own try, so a constant missing from the
 * loaded enum costs only its own entry and filling goes on with the next one. The JVM finishes a
 * class's static initialization before any other thread can use the class, so readers of the
 * shared array only ever see the finished table.
 */
package fr.pcsoft.wdjava.framework;

// Maps each EWDPropriete ordinal to a case number; constants missing at runtime are skipped.
class PropertyIndexTable
{
  /**
   * The length equals the number of constants in the enum as actually loaded, so every ordinal
   * from 0 to length-1 is a valid index and no assignment below can go out of bounds. values()
   * returns an array, and only its length is kept. This initializer runs before the static block
   * because it comes first in the text; placing the block first would have it write into a null
   * array. The final keyword fixes only the reference, so the int cells remain writable. If
   * EWDPropriete itself fails to load, this call throws, this class fails to initialize, and later
   * uses of it raise NoClassDefFoundError.
   */
  static final int[] propertyIndices = new int[EWDPropriete.values().length];

  static {
    // Every entry follows this pattern. The constant is resolved the first time the line runs, and
    // if the loaded EWDPropriete lacks it, the JVM raises NoSuchFieldError before any store
    // happens, so the cell keeps 0. Catching per entry is what lets the remaining constants still
    // be numbered; a single try around the whole block would abandon every assignment after the
    // first missing constant. Only NoSuchFieldError is caught, so any other error here aborts
    // class initialization.
    try {
      // Worked example: if PROP_VALEUR has ordinal 0 in the loaded enum, cell 0 becomes 1. If the
      // enum were reordered so that its ordinal became 7, cell 7 would become 1 instead, and a
      // lookup through the constant would still yield 1.
      propertyIndices[EWDPropriete.PROP_VALEUR.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_VALEURINITIALE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_VALEURAFFICHEE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_VALEURMEMORISEE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      // A missing constant leaves a gap, not a shift. If PROP_NOM were absent, no cell would hold
      // 5, and PROP_NOMCOMPLET on the next entry would still get 6.
      propertyIndices[EWDPropriete.PROP_NOM.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_NOMCOMPLET.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_TYPE.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_LIBELLE.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_LIGNE.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_COLONNE.ordinal()] = 10;
    } catch (NoSuchFieldError e) {
    }
    try {
      // The numbers run one by one in listing order with no repeats, so each number identifies
      // exactly one constant. Reading a cell gives back a number, never the constant, because no
      // reverse table is built here.
      propertyIndices[EWDPropriete.PROP_XINITIAL.ordinal()] = 11;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_YINITIAL.ordinal()] = 12;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_X.ordinal()] = 13;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_Y.ordinal()] = 14;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_LARGEUR.ordinal()] = 15;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_LARGEURINITIALE.ordinal()] = 16;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_LARGEURMAX.ordinal()] = 17;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_LARGEURMIN.ordinal()] = 18;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_HAUTEUR.ordinal()] = 19;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_HAUTEURINITIALE.ordinal()] = 20;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_HAUTEURMAX.ordinal()] = 21;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_HAUTEURMIN.ordinal()] = 22;
    } catch (NoSuchFieldError e) {
    }
    try {
      // The order of these statements does not affect the result. Each one names a different
      // constant and therefore writes a different cell, and only the literal value ties a constant
      // to its number. Moving a block keeps the mapping as long as its literal stays the same.
      propertyIndices[EWDPropriete.PROP_COULEUR.ordinal()] = 23;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_COULEURFOND.ordinal()] = 24;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_BULLE.ordinal()] = 25;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_BULLETITRE.ordinal()] = 26;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_CADRAGEHORIZONTAL.ordinal()] = 27;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_CADRAGEVERTICAL.ordinal()] = 28;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_POLICENOM.ordinal()] = 29;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_POLICETAILLE.ordinal()] = 30;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_POLICEGRAS.ordinal()] = 31;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_POLICEITALIQUE.ordinal()] = 32;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_POLICEBARREE.ordinal()] = 33;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_POLICESOULIGNEE.ordinal()] = 34;
    } catch (NoSuchFieldError e) {
    }
    try {
      // Inserting a constant into the enum shifts the ordinals of the constants after it but not
      // these numbers. Each cell is found through the constant's ordinal as loaded, and keeping
      // the numbers stable across such changes is what the table provides.
      propertyIndices[EWDPropriete.PROP_ANCRAGE.ordinal()] = 35;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_TAUXANCRAGEBAS.ordinal()] = 36;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_TAUXANCRAGEHAUTEUR.ordinal()] = 37;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_TAUXANCRAGELARGEUR.ordinal()] = 38;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_TAUXANCRAGEDROITE.ordinal()] = 39;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_NOMBRECOLONNE.ordinal()] = 40;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_LARGEURCOLONNE.ordinal()] = 41;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_TITRE.ordinal()] = 42;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_HAUTEURLIGNE.ordinal()] = 43;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_HAUTEURLIGNEMAX.ordinal()] = 44;
    } catch (NoSuchFieldError e) {
    }
    try {
      // If the enum loaded at runtime has extra constants that are not listed here, their cells
      // stay 0. A reader must treat 0 as "no number" rather than as a valid value; the 1-based
      // numbering keeps that value free.
      propertyIndices[EWDPropriete.PROP_VISIBLE.ordinal()] = 45;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_VISIBLEINITIAL.ordinal()] = 46;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ETAT.ordinal()] = 47;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ETATINITIAL.ordinal()] = 48;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_BARREDEMESSAGE.ordinal()] = 49;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_PLAN.ordinal()] = 50;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_NUMTAB.ordinal()] = 51;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_IMAGEMODE.ordinal()] = 52;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_CONTENUINITIAL.ordinal()] = 53;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_CURSEURSOURIS.ordinal()] = 54;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_CLICDROIT.ordinal()] = 55;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_DOUBLECLIC.ordinal()] = 56;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ANIMATION.ordinal()] = 57;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ANIMATIONINITIALE.ordinal()] = 58;
    } catch (NoSuchFieldError e) {
    }
    try {
      // To number a new constant, add a further try block with an unused value; every earlier
      // number stays intact. Reusing a number already given would make two constants
      // indistinguishable when read back.
      propertyIndices[EWDPropriete.PROP_TRIEE.ordinal()] = 59;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_MOTDEPASSE.ordinal()] = 60;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_SELECTIONNEE.ordinal()] = 61;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_DEPLACABLE.ordinal()] = 62;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_TRIABLE.ordinal()] = 63;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ENFONCE.ordinal()] = 64;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_CURSEUR.ordinal()] = 65;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_FINCURSEUR.ordinal()] = 66;
    } catch (NoSuchFieldError e) {
    }
    try {
      // PROP_TAILLE gets 67 because it is the 67th entry counting PROP_VALEUR as 1. This
      // position-equals-number rule holds for every entry in the listing.
      propertyIndices[EWDPropriete.PROP_TAILLE.ordinal()] = 67;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_LARGEURIMAGE.ordinal()] = 68;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_HAUTEURIMAGE.ordinal()] = 69;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_XIMAGE.ordinal()] = 70;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_YIMAGE.ordinal()] = 71;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_OCCURRENCE.ordinal()] = 72;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ALTITUDE.ordinal()] = 73;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_GROUPE.ordinal()] = 74;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_MENUCONTEXTUEL.ordinal()] = 75;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_VALEURRENVOYEE.ordinal()] = 76;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_NOUVEAU.ordinal()] = 77;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_MODIFIE.ordinal()] = 78;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_IMAGE.ordinal()] = 79;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_IMAGEETAT.ordinal()] = 80;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_IMAGEFOND.ordinal()] = 81;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_IMAGEFONDETAT.ordinal()] = 82;
    } catch (NoSuchFieldError e) {
    }
    try {
      // PROP_VIDE's cell holds 83. A constant that is simply not listed and a listed constant
      // whose line failed both read as 0, so the table cannot tell those two cases apart.
      propertyIndices[EWDPropriete.PROP_VIDE.ordinal()] = 83;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_TYPESAISIE.ordinal()] = 84;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_MASQUESAISIE.ordinal()] = 85;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_FORMATMEMORISE.ordinal()] = 86;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_PARTIEDATE.ordinal()] = 87;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_PARTIEHEURE.ordinal()] = 88;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ANNEE.ordinal()] = 89;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_MOIS.ordinal()] = 90;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_JOUR.ordinal()] = 91;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ENJOURS.ordinal()] = 92;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_HEURE.ordinal()] = 93;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ENHEURES.ordinal()] = 94;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_MINUTE.ordinal()] = 95;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ENMINUTES.ordinal()] = 96;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_SECONDE.ordinal()] = 97;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ENSECONDES.ordinal()] = 98;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_MILLISECONDE.ordinal()] = 99;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ENMILLISECONDES.ordinal()] = 100;
    } catch (NoSuchFieldError e) {
    }
    try {
      // The empty catch records nothing. After loading, a 0 cell is the only trace of a constant
      // that was missing.
      propertyIndices[EWDPropriete.PROP_MULTILIGNE.ordinal()] = 101;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_COCHEE.ordinal()] = 102;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_NOTE.ordinal()] = 103;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_FICHIERPARCOURU.ordinal()] = 104;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_RUBRIQUEPARCOURUE.ordinal()] = 105;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_RUBRIQUEAFFICHEE.ordinal()] = 106;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_RUBRIQUEMEMORISEE.ordinal()] = 107;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_FILTRE.ordinal()] = 108;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_LIAISONFICHIER.ordinal()] = 109;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ALIAS.ordinal()] = 110;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_DNDCIBLE.ordinal()] = 111;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_DNDSOURCE.ordinal()] = 112;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_AVANCERAPIDE.ordinal()] = 113;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_MODELISTEIMAGE.ordinal()] = 114;
    } catch (NoSuchFieldError e) {
    }
    try {
      // Removing an entry from this listing would not renumber the others, because each number is
      // written as a literal rather than counted. The result would only be one more 0 cell and an
      // unused number.
      propertyIndices[EWDPropriete.PROP_MEMOIRE.ordinal()] = 115;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ORIENTATIONVERTICALE.ordinal()] = 116;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_MINIATURE.ordinal()] = 117;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_FENETRESOURCE.ordinal()] = 118;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ABREVIATION.ordinal()] = 119;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_BASEDEDONNEES.ordinal()] = 120;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_CONDITIONFILTRE.ordinal()] = 121;
    } catch (NoSuchFieldError e) {
    }
    try {
      // Resolution happens once. After the static block finishes, reads of the array involve no
      // field lookup and cannot raise NoSuchFieldError.
      propertyIndices[EWDPropriete.PROP_BORNEMAX.ordinal()] = 122;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_BORNEMIN.ordinal()] = 123;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_FILTREAVECBORNES.ordinal()] = 124;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_CONNEXION.ordinal()] = 125;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_NBRUBRIQUE.ordinal()] = 126;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_NBRUBRIQUECLE.ordinal()] = 127;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_NBRUBRIQUEMEMO.ordinal()] = 128;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_NULLSUPPORTE.ordinal()] = 129;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_RUBRIQUEFILTREE.ordinal()] = 130;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_BINAIRE.ordinal()] = 131;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_CLECOMPOSEE.ordinal()] = 132;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_FICHIERORIGINE.ordinal()] = 133;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_RUBRIQUEORIGINE.ordinal()] = 134;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_INDICE.ordinal()] = 135;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_MEMO.ordinal()] = 136;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_NBCOMPOSANTE.ordinal()] = 137;
    } catch (NoSuchFieldError e) {
    }
    try {
      // PROP_NULL is an ordinary enum constant and gets 138 like any other; it has nothing to do
      // with a null reference. Calling ordinal() on a null EWDPropriete throws
      // NullPointerException before the array is ever indexed.
      propertyIndices[EWDPropriete.PROP_NULL.ordinal()] = 138;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_NUMERIQUE.ordinal()] = 139;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_TEXTE.ordinal()] = 140;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_TYPECLE.ordinal()] = 141;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_TYPETRI.ordinal()] = 142;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_VALEURPARDEFAUT.ordinal()] = 143;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_SOURCE.ordinal()] = 144;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_UTILISATEUR.ordinal()] = 145;
    } catch (NoSuchFieldError e) {
    }
    try {
      // All values stay far inside the int range. The highest value, 175, equals the count of
      // listed constants, so any nonzero cell lies between 1 and 175.
      propertyIndices[EWDPropriete.PROP_PROVIDER.ordinal()] = 146;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ACCES.ordinal()] = 147;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_SERVEUR.ordinal()] = 148;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_INFOSETENDUES.ordinal()] = 149;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_NOMDECRIT.ordinal()] = 150;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_NOMPHYSIQUEDECRIT.ordinal()] = 151;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_NOMPHYSIQUE.ordinal()] = 152;
    } catch (NoSuchFieldError e) {
    }
    try {
      // This code compiles only if every listed constant exists at compile time. The caught error
      // can therefore arise only when the EWDPropriete loaded at runtime lacks one of them.
      propertyIndices[EWDPropriete.PROP_VERTICAL.ordinal()] = 153;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_IMAGEDEROULEE.ordinal()] = 154;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_IMAGEENROULEE.ordinal()] = 155;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_SOUSLIBELLE.ordinal()] = 156;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_CONTENU.ordinal()] = 157;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_STYLEFOND.ordinal()] = 158;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ENROULE.ordinal()] = 159;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_TYPEREMPLISSAGE.ordinal()] = 160;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ELLIPSE.ordinal()] = 161;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_NOUVELENREGISTREMENT.ordinal()] = 162;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_COULEURJAUGE.ordinal()] = 163;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_MULTISELECTION.ordinal()] = 164;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_DATEDEBUT.ordinal()] = 165;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_DATEFIN.ordinal()] = 166;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_INDICATION.ordinal()] = 167;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_SECURITEHTML.ordinal()] = 168;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_ZOOM.ordinal()] = 169;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_MODECARTE.ordinal()] = 170;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_INFOTRAFICROUTIER.ordinal()] = 171;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_INFOREALITEAUGMENTEE.ordinal()] = 172;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_MODETEST.ordinal()] = 173;
    } catch (NoSuchFieldError e) {
    }
    try {
      propertyIndices[EWDPropriete.PROP_PUBLICITECHARGEE.ordinal()] = 174;
    } catch (NoSuchFieldError e) {
    }
    try {
      // PROP_UNDEF receives the last number, 175, like any other listed constant. It is not the 0
      // default, so a cell holding 175 and an unlisted cell holding 0 are different outcomes for a
      // reader.
      propertyIndices[EWDPropriete.PROP_UNDEF.ordinal()] = 175;
    } catch (NoSuchFieldError e) {
    }
  }
}
