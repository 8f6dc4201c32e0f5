/*
 * Adapts a Java List supplied by a subclass through getElements to the ElementContainer
 * operations. Callers use indices that start at 1, and the list uses positions that start at 0.
 * The list may be null until the first insertion, which calls allocate; counting, iteration and
 * clearing treat a null list as empty. Insertion type-checks the object and stores its getClone
 * result. Reads and removals check bounds and raise errors through WDErreurManager with messages
 * built from messageKeys. Search and sort always raise an error, and loop traversal is handed to
 * Traversal.
 */
package fr.pcsoft.wdjava.framework.collection;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.Iterator;
import java.util.List;

public abstract class ElementCollection<T extends WDObjet> extends ElementBase {
    /**
     * By usage, slot 0 is the unsupported-operation or wrong-type message, slot 1 is the
     * out-of-range message that takes the index and the size, and slot 2 is the index-below-1
     * message.
     */
    private static final String[] messageKeys = new String[3];

    static {
        messageKeys[0] = decode(toChars(""));
        messageKeys[1] = decode(toChars(""));
        messageKeys[2] = decode(toChars(""));
    }

    private static char[] toChars(String elements) {
        char[] toChars = elements.toCharArray();
        if (toChars.length == 1) toChars[0] ^= 92;
        return toChars;
    }

    /**
     * XORs each character in place with a key picked by its position modulo 5, then interns the
     * result so that repeated keys share one String instance.
     */
    private static String decode(char[] toChars) {
        final int length = toChars.length;
        for (int i = 0; length > i; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 111;
                break;
            case 1:
                key = 103;
                break;
            case 2:
                key = 48;
                break;
            case 3:
                key = 42;
                break;
            default:
                key = 92;
            }
            toChars[i] = (char) (key ^ toChars[i]);
        }
        return new String(toChars).intern();
    }

    public abstract List<T> getElements();

    /**
     * {@inheritDoc}
     */
    @Override
    public int ajouterElement(WDObjet objet) {
        // Appends by inserting at the 1-based position size + 1; with 3 elements the index is 4,
        // which becomes list position 3, the end. The return value is always 0.
        insererElement(objet, new WDEntier(getNbElementTotal() + 1));

        return 0;
    }

    public abstract void allocate();

    public final Iterator<T> iterateElements() {
        // Returns null rather than an empty iterator when no list is allocated, so callers must
        // check the result.
        return getElements() != null ? getElements().iterator() : null;
    }

    // Recherche non supportée : déclenche toujours une erreur
    @Override
    public int chercher(int typeRecherche, WDObjet[] valeurs) {
        WDErreurManager.throwWithParams(new String[] { WDMSG.formatOneArg(messageKeys[0], getNomType()) });
        return 0;
    }

    @Override
    public IWDParcours creerParcours(WDObjet variableParcours, WDObjet valeurMin, WDObjet valeurMax, WDObjet pas, boolean parcoursInverse, boolean toujoursCroissant) {
        // The collection is passed twice: as owner so Traversal can read getTypeElement, and as
        // the container the base traversal walks.
        return new Traversal(this, this, variableParcours, valeurMin, valeurMax, parcoursInverse, toujoursCroissant);
    }

    @Override
    public WDObjet get(int indice) {
        // Vérification de l'indice
        if (indice < 1) {
            WDErreurManager.throwWithParams(new String[] { WDMSG.getMessage(messageKeys[2]) });
        }

        final long taille = getNbElementTotal();
        if (indice > taille) {
            WDErreurManager.throwWithParams(new String[] { WDMSG.formatTwoArgs(messageKeys[1], String.valueOf(indice), String.valueOf(taille)) });
        }
        // Converts the checked 1-based index to a list position, so get(1) reads position 0.
        return getElementByIndice(indice - 1);
    }

    @Override
    public WDObjet getElementByIndice(long indice) {
        WDObjet objet = null;
        // Out-of-range positions, negatives included, yield null instead of an error; get is the
        // checked entry point.
        if (indice >= 0 && indice < getNbElementTotal()) {
            objet = getElements().get((int) indice);
        }

        return objet;
    }

    @Override
    public WDObjet getElementByName(String nomChiffre) {
        // Le nom est interprété comme un indice
        return get(ConversionUtils.parseInt(nomChiffre));
    }

    @Override
    public long getNbElementTotal() {
        // An unallocated list counts as 0 elements, so any get on it fails the upper bound check.
        return getElements() != null ? getElements().size() : 0;
    }

    @Override
    public void insererElement(WDObjet objet, WDObjet indice) {
        // checkType returns null when the object does not match getClasseType, which leads to the
        // error branch naming the object's type.
        final WDObjet original = (WDObjet) objet.checkType(getClasseType());
        if (original != null) {
            if (getElements() == null) {
                allocate();
            }
            // Clamps the 1-based index into 0..size: index 2 gives position 1, index 0 or below
            // gives 0 (front), and index 10 on 3 elements gives 3 (end).
            final int pos = (int) Math.max(0, Math.min(indice.getInt() - 1, getNbElementTotal()));
            getElements().add(pos, (T) original.getClone());
        }
        else {
            WDErreurManager.throwWithParams(new String[] { WDMSG.formatOneArg(messageKeys[0], objet.getNomType()) });
        }
    }

    @Override
    public boolean isAlloue() {
        // Les collections sont allouées par défaut
        return true;
    }

    @Override
    public void razVariable() {
    }

    @Override
    public void supprimerElement(WDObjet indice) {
        // The error message adds 1 back to report the caller's own index.
        final int pos = indice.getInt() - 1;
        final long taille = getNbElementTotal();

        // Vérification de l'indice
        if (pos < 0) {
            WDErreurManager.throwWithParams(new String[] { WDMSG.getMessage(messageKeys[2]) });
        }
        if (pos >= taille) {
            WDErreurManager.throwWithParams(new String[] { WDMSG.formatTwoArgs(messageKeys[1], String.valueOf(pos + 1), String.valueOf(taille)) });
        }
        getElements().remove(pos);
    }

    @Override
    public void supprimerTout() {
        // on supprime tous les éléments du tableau
        if (getElements() != null) {
            final int debut = 0;
            final int longueur = getElements().size();

            // Removing from the last position down to 0 leaves no elements to shift after each
            // removal.
            for (int i = longueur - 1; i >= debut; i--) {
                getElements().remove(i);
            }
        }
    }

    // Tri non supporté : déclenche toujours une erreur
    @Override
    public void trier(int i_typeOrdre, WDObjet i_criterePosition) {
        WDErreurManager.throwWithParams(new String[] { WDMSG.formatOneArg(messageKeys[0], getNomType()) });
    }
}
