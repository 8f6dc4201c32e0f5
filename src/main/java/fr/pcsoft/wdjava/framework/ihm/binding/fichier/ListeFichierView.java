package fr.pcsoft.wdjava.framework.ihm.binding.fichier;

import android.view.View;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.enregistrement.RecordNavigator;
import fr.pcsoft.wdjava.framework.ihm.swipe.SelectionTracker;

/**
 * 
 * Interface utilisee par le binding afin de communiquer avec le composant liste
 *
 */
public interface ListeFichierView 
	{
	
	/**
	 * 
	 * recupere le modele de selection a utiliser pour l'acces aux fichier (line/cellule)
	 * 
	 * @return le modele de selection
	 */
	public SelectionTracker getModeleSelection();
	
	/**
	 * 
	 * permet de savoir si la selection est fonction de la position sur le fichier (parcours)
	 * 
	 * @return boolean vrai si elle l'est faux sinon
	 */
	public boolean isSelectionParProgrammation();
	
	/**
	 * 
	 * permet d'indiquer que la liste passe en mode selection programmation
	 * 
	 * @param defini boolean indique si on veut mettre en sel programmation ou non
	 */
	public void setSelectionParProgrammation(boolean defini);
	
	/**
	 * 
	 *  permet de recuperer le nombre maximum d'enregs affichage sur la liste
	 * 
	 * @return un entier correspond au nombre d'enregs affiche
	 */
	public int getNbEnregAffiche();
	
	/**
	 * 
	 * permet de recuperer l'index d'un element
	 * 
	 * @param element qui a partir duquel on veut recuperer la valeur
	 * 
	 * @return un entier contenant la position de l'enreg
	 */
	public int getPositionHFEnreg(int element);
	
	/**
	 * 
	 * pemet de definir la position de la liste l'enreg visible
	 * 
	 * @param position un entier correspond a la position
	 *
	 */
	public void setPremierEnregVisible(int position);
	/**
	 * 
	 * pemet de recuperer la position de l'enregi visible de la liste
	 * 
	 * @return un int correspond a la position souhaitee
	 */
	public int getPremierEnregVisible();
	
	/**
	 * 
	 * permet d'indiquer que la liste n'a pas de selection
	 * 
	 * @return vrai sinon faux
	 */
	public boolean isSansSelection();
	
	/**
	 * 
	 * 
	 * permet de rafrachier la liste (le composant)
	 * 
	 */
	public void majAffichage();
	
	/**
	 * 
	 * permet d'indiquer qu'il y a eu un changement de position
	 * 
	 */
	public void onValueChanged();
	
	/**
	 * 
	 * permet d'indiquer que le cache d'affichage doit etre detruit
	 * 
	 */
	public void invalidateDrawCache();

	/**
	 * 
	 * permet de savoir si la position change suite a un parcours sur la liste
	 * 
	 * @return true si la position de la liste bouge a cause du parcours false sinon
	 * 
	 */
	public boolean isPositionnementDansFichierEnSelection();
	
	/**
	 * 
	 * permet de savoir si la liste gere une orientation verticale ou non
	 * 
	 * @return vrai si c'est le cas faux sinon
	 */
	public boolean isOrientationVerticale();
	
	/**
	 * 
	 * permet d'ajouter un enreg dans la liste
	 * 
	 * @param source une string contenant le nom de la source
	 * @param rubrique une string contenant le nom de la rubrique
	 * @param position un int indique la position
	 * @param styleNav un int pour le style de navigation
	 */
	public void ajouterEnreg(String source, String rubrique, int position,int styleNav);

	/**
	 * 
	 * permet d'ajouter un enreg dans la liste
	 * 
	 * @param source une string contenant le nom de la source
	 * @param rubrique une string contenant le nom de la rubrique
	 * @param position un int indique la position
	 * @param styleNav un int pour le style de navigation
	 * @param wdReference une reference sur l'element
	 */
	public void ajouterEnreg(String source, String rubrique, WDObjet wdReference, int position,int styleNav);
	
	/**
	 * 
	 * recupere le nom du chmp lier au data
	 * 
	 * @return une string contenant le nom du champ
	 * 
	 */
	public String getNomChampLie();
	
	/**
	 * 
	 * permet d'ajouter une element au modele de donne
	 * 
	 * @param source
	 * @param rubrique
	 * @param nombre
	 * @param styleNav
	 */
	public void ajouterEnreg(Object[] source, Object rubrique, int nombre, int styleNav);
	/**
	 * permet de supprimier un enreg a la position donne
	 * 
	 * @param position
	 */
	public void supprimerEnreg(int position);
	
	/**
	 * 
	 * permet de creer un element de la liste de donnee de la liste
	 * 
	 * @param source
	 * @param rubrique
	 * @param position
	 * @return l'element cree
	 */
	public Object creerElement(String source, String rubrique, int position);
	
	/**
	 * 
	 * permet de creer un element sur la liste
	 * 
	 * @param source la source
	 * @param rubrique la rubriqueLiee
	 * @param wdReference une reference sur l'element
	 * @param styleNav le style de navigation de la colonne
	 * @return l'element cree
	 */
	public Object creerElement(String source, String rubrique, WDObjet wdReference, int styleNav);
	
	/**
	 * effectue la gestion des saisie en cascades
	 * 
	 */
	public void gestionSaisieCascade();
	
	/**
	 * 
	 * permet de recupere l'object corespondant a un element
	 * 
	 * @param element un entier associe a un element
	 * @return l'element
	 */
	public Object getElement(int element);
	
	/**
	 * 
	 * recupere la hauteur d'un element
	 * 
	 * @return un entier
	 * 
	 */
	public int getHauteurElement();
	
	/**
	 * 
	 * permet d'associe une valeur a une reference
	 * 
	 * @param element un int cret l'element a associe
	 * @param valeur un WDObjet objet correspondant a la valeur
	 */
	public void setValeurMemoriseeElement(int element, WDObjet valeur);
	
	/**
	 * 
	 * permet de recuperer le nombre de ligne
	 * 
	 * @return un int le nombre de lignes affichees
	 * 
	 */
	public int getNbLigneAffiche();
	
	/**
	 * 
	 * permet de recuperer le nombre de ligne apres ajout
	 * 
	 * @param nbElet le nombre desire
	 * @return un int correspond a la taille apres ajout de cet element
	 */
	public int getNbLigneAfficheApresAjout(int nbElet);
	
	/**
	 * permet de recuperer le scroller fichier pour la liste
	 * 
	 * @return une reference vers le scroller fichier
	 */
	public RecordNavigator getScrollerFichier();
	
	/**
	 * permet de recuperer le composant principal de la liste
	 * 
	 * @return une reference sur le composant principal
	 */
	public View getCompPrincipal();
	
	/**
	 * porme de recuperer le nombre maximum d'enreg visible
	 * 
	 * @return un entier correspond au nombre maximum dedelement visible simultanement
	 */
	public int getNbMaxLigneVisible();
	
	/**
	 * 
	 * ermet de recuperer le nombre maximum de colonnes visible
	 * 
	 * @return un int correspond au nombre maximum de colonnes visible
	 */
	public int getNbMaxColonneVisible();
	
	/**
	 * 
	 * permet de savoir si le code d'initialisation est execute
	 * 
	 * @return true si c'est le cas false sinon
	 */
	public boolean isExecCodeInit();
	
	/**
	 * 
	 * execute le code d'initialisation du composant liste
	 * 
	 */
	public void execCodeInit();
	
	/**
	 * 
	 * recupere la valeur objet du modele de donne
	 * 
	 * @return une reference sur le modele
	 * 
	 */
	public Object getModeleDonnees();

	/**
	 * 
	 * initialise la liaison avec le fichier
	 * 
	 */
	public void initLiaisonFichier();
	
	}
