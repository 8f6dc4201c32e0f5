package fr.pcsoft.wdjava.framework.collection;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;

public interface ElementContainer {
    /**
     * Ajoute un element dans le tableau.
     *
     * @param objet : l'element à ajouter.
     */
    int ajouterElement(WDObjet objet);

    /**
     * Cherche une valeur dans le tableau
     * selon le type de recherche passé en paramètre
     *
     * @param typeRecherche : le type de recherche
     * @param recherches : valeurs à rechercher
     *
     * @return l'indice de la valeur trouvé
     */
    int chercher(int typeRecherche, WDObjet[] recherches);

    /**
     * Crée un objet parcours sur les éléments du tableau.
     *
     * @return un objet parcours sur le tableau
     */
    IWDParcours creerParcours(WDObjet variableParcours, WDObjet valeurMin, WDObjet valeurMax, WDObjet pas, boolean parcoursInverse, boolean toujoursCroissant);

    /**
     * Crée un objet variable à partir d'un élément du tableau.
     */
    WDObjet creerVariableParcours();

    /**
     * Récupère la classe correspondant aux types de valeur stocké dans le tableau.
     *
     * @return La classe des valeurs du tableau.
     */
    Class getClasseType();

    /**
     * Lecture d'un élément du conteneur WL par son indice.
     *
     * @param indice : l'indice de recherche.
     *
     * @return l'objet correspondant à l'indice spécifier ou <code>NULL</code> si l'objet n'est pas dans le tableau.
     */
    WDObjet getElementByIndice(long indice);

    /**
     * Lecture d'un élément du conteneur WL par son nom.
     *
     * @param nomChiffre : le nom à rechercher.
     *
     * @return l'objet correspondant au nom spécifier ou <code>NULL</code> si l'objet n'est pas dans le tableau.
     */
    WDObjet getElementByName(String nomChiffre);

    /**
     * Indique le nombre d'éléments du tableau.
     *
     * @return nombre d'éléments du tableau.
     */
    long getNbElementTotal();

    /**
     * Indique quels sont les types d'éléments que contient le tableau.
     *
     * @return The type of the elements stored inside the array.
     */
    int getTypeElement();

    /**
     * Insére un élément dans le tableau.
     *
     * @param element : l'element à ajouter.
     * @param indice : l'indice du tableau où l'on veut ajouter l'objet.
     */
    void insererElement(WDObjet element, WDObjet indice);

    /**
     * Indique si le tableau est alloué.
     *
     * @return <code>true</code> si le tableau est alloué, sinon <code>false</code>.
     */
    boolean isAlloue();

    /**
     * Supprime un élément passé en paramètre.
     *
     * @param element : l'element à supprimer.
     */
    void supprimerElement(WDObjet element);

    /**
     * Supprime tous les éléments du tableau.
     */
    void supprimerTout();

    /**
     * Trie le tableau.
     *
     * @param typeTri type de tri
     * @param criterePosition liste des critères de tri
     */
    void trier(int typeTri, WDObjet criterePosition);


}
