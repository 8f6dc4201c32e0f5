/*
 * Provides the shared base for multi-dimensional arrays, where each level holds either a list of
 * element objects (the last dimension) or an array of sub-arrays, and leaves allocation, resizing,
 * search, sort, insert and delete to subclasses. Public entry points such as chercher, trier,
 * setValeur, opCopie and the XML methods check their arguments, turn 1-based user positions into
 * what the hooks expect, then delegate. Flat access through getXiemeElement and setXiemeElement
 * maps one 1-based index to one index per dimension in row-major order, and XML reading and
 * writing both walk elements in that order. The counters nbDimension, dimensionSizes and nbElement
 * must match the stored structure, because size queries and searches read them instead of walking
 * the tree.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.framework.allocation.WDObjetFactory;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.ExceptionDefaut;
import fr.pcsoft.wdjava.framework.exception.ExceptionConfiguration;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.serialisation.IWDTableauClasse;
import fr.pcsoft.wdjava.framework.serialisation.DeserialiseurXML;
import fr.pcsoft.wdjava.framework.serialisation.SerialiseurXML;
import fr.pcsoft.wdjava.framework.support.TypeSizes;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import fr.pcsoft.wdjava.framework.poo.WDInstance;
import fr.pcsoft.wdjava.framework.poo.WDObjetClasse;
import fr.pcsoft.wdjava.framework.poo.ClasseUtils;
import fr.pcsoft.wdjava.framework.poo.WDMembreObjet;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.xml.ExceptionXML;
import fr.pcsoft.wdjava.framework.xml.lecture.LecteurXML;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * <h1>WDTableau.java</h1>
 * <p>
 * Classe abstraite représentant les tableaux WinDev
 */
public abstract class WDTableau extends WDTypeComplexe implements ITableau,
		IWDTableauClasse {

	/**
	 * Upper bound on dimensions; remplirDepuisSerie sizes its position buffer with it.
	 */
	public static final int NB_MAX_DIMENSIONS = 10;// Nombre maximum de dimensions

	/**
	 * Looked up by position only: entries feed WDMSG for error messages and the type label, and
	 * entries 4, 5, 6 and 10 serve as XML node names and tag formats in serialiser_XML and
	 * deserialiser_XML.
	 */
	private static final String[] CHAINES={
			decodeString(prepareChars("")),//0
			decodeString(prepareChars("")),//1
			decodeString(prepareChars("")),//2
			decodeString(prepareChars("")),//3
			decodeString(prepareChars("")),//4
			decodeString(prepareChars("")),//5
			decodeString(prepareChars("")),//6
			decodeString(prepareChars("")),//7
			decodeString(prepareChars("")),//8
			decodeString(prepareChars("")),//9
			decodeString(prepareChars("")),//10
			decodeString(prepareChars("")),//11
			decodeString(prepareChars("")),//12
			decodeString(prepareChars("")),//13
			decodeString(prepareChars("")),//14
			decodeString(prepareChars("")),//15
			decodeString(prepareChars("")),//16
			decodeString(prepareChars("")),//17
			decodeString(prepareChars(""))//18
	};



	/**
	 * Type code of the elements; creerVariableParcours allocates with it and isTableauClasse tests
	 * it against the class element codes.
	 */
	protected int           	typeElement								;
	/**
	 * Null on upper levels, where sousTableaux holds the children instead; get, getTableau,
	 * razVariable and getNbElement choose which one to use by testing this field for null.
	 */
	protected ArrayList<WDObjet>  elements								;// dernier niveau tableau
	protected WDTableau[]       sousTableaux							;

	protected int					nbDimension								;// le nombre de dimensions du tableau
	/**
	 * Entry n-1 holds the size of dimension n; getNbElement(n) reads it for arrays with more than
	 * one dimension.
	 */
	protected int				 	dimensionSizes[]			 			;// le nombre d'éléments dans chaque dimension
	protected int				 	nbColumns  						= 0		;// le nombre de colonnes
	protected int				 	nbElement								;// le nombre d'éléments du niveau courant du tableau
	/**
	 * Used in the out-of-range message of get and in the error text of affecter.
	 */
	protected int				 	level									;// le numéro de dimension du niveau courant
	/**
	 * Reset to 0 whenever the contents are replaced, by reinitialiser and copierDonnees.
	 */
	protected int				 	compteurParcours = 0					;// le compteur de parcours
	protected boolean				alloue					 		= false	;// flag d'allocation du tableau
	protected IWDAllocateur 		allocateur 								;// l'allocateur d'objets pour ce tableau



	@Override
	public abstract int ajouterElement(WDObjet element)													;

	@Override
	public int chercher(int typeRecherche,WDObjet[] valeurs){
		int position=-1;
		if(isTableauClasse()){
			// A lone instance is matched by identity, not by member values, so an equal but
			// distinct instance is not found.
			if(valeurs.length==1&&(valeurs[0] instanceof WDInstance)){
				// Cas spécial : recherche d'une instance de classe dans un tableau de classe... 
				if(elements!=null){
					WDInstance instance=(WDInstance)valeurs[0];
					for(int i=0,nb=elements.size();i<nb;i++){
						if(elements.get(i)==instance){
							return i+1;
						}
					}
				} else {
					// Each sub-array answers with a position local to itself, so the positions of
					// the sub-arrays before it are added, counting dimensionSizes[level-1] per
					// sub-array.
					int decalage=0;
					for(int i=0,nb=sousTableaux.length;i<nb;i++){
						int iNext=sousTableaux[i].chercher(typeRecherche,valeurs);
						if(iNext>0){
							return decalage+iNext;
						}
						decalage+=dimensionSizes[level-1];
					}
				}
				return position;
			}
			// The first value names the members to compare on; the values after it give one value
			// per member, optionally followed by a start index.
			String[] cles=valeurs[0].getString().split("");
			int nbKey=cles.length;
			WDObjet[] tab=new WDObjet[nbKey];
			// With two member names, valeurs must hold 3 values, or 4 when a start index is given;
			// any other count is an error.
			if(nbKey>valeurs.length-1||valeurs.length>nbKey+2){
				WDErreurManager.throwMessage(WDMSG.getMessage(CHAINES[12]));
			}
			int indice=0;
			if(valeurs.length-1>nbKey){
				// The optional start index follows the key values and must be an integer; a
				// negative one ends the search with -1.
				if(!valeurs[nbKey+1].isEntier()){
					WDErreurManager.throwMessage(WDMSG.getMessage(CHAINES[11]));
				}
				indice=valeurs[cles.length+1].getInt();
				if(indice<0){
					return -1;
				}
			}
			// Drops the member-name list so tab holds only the key values, in member order.
			if(valeurs.length>1){
				System.arraycopy(valeurs,1,tab,0,nbKey);
			}
			// recherche dichotomique
			if(typeRecherche==1){
				// Search type 1 is the dichotomic search, which takes no start index.
				return rechercheDichotomiqueClasse(getTableau(),tab,cles);
			}
			// indice-1 turns the 1-based start into 0-based; without a start index indice is 0, so
			// -1 is passed.
			return rechercheTableauClasse(getTableau(),cles,tab,typeRecherche,indice-1);

		}
		// One-dimensional case: the value to find plus an optional 1-based start index.
		if((getNbDimension()==1)&&valeurs.length>=1&&valeurs.length<=2){
			int indiceDeb=0;
			if(valeurs.length==2){
				indiceDeb=valeurs[1].getInt();

			}
			// A negative start index skips the search and leaves position at -1.
			if(indiceDeb>=0){
				if(typeRecherche==1){
					return rechercheDichotomique(getTableau(),valeurs[0],-1);
				}
				return recherche(getTableau(),valeurs[0],typeRecherche,indiceDeb-1,-1);
			}
		} else if((getNbDimension()==2)&&(valeurs.length>=2)){
			// A string first argument lists several columns, each checked to lie between 1 and
			// getNbColonne; the values to match follow it.
			if(valeurs[0].isChaine()){
				StringTokenizer tokenizer=new StringTokenizer(valeurs[0].getString(),"");
				int[] tabColumn=new int[tokenizer.countTokens()];
				int iCol=0;
				int nb;
				int indice=0;
				try{
					while(tokenizer.hasMoreTokens()){
						nb=Integer.parseInt(tokenizer.nextToken());
						if((nb<1)||(nb>getNbColonne())){
							WDErreurManager.throwMessage(WDMSG.formatTwoArgs(CHAINES[8],""+nb,""+getNbColonne()));
						}
						tabColumn[iCol]=nb;
						iCol++;
					}
				} catch(Exception e){
					return -1;
				}
				// With 2 columns, 3 values mean no start index and 4 mean the last one is the
				// start index; other counts are an error.
				if(valeurs.length-2==tabColumn.length){
					indice=valeurs[valeurs.length-1].getInt();
				} else if(valeurs.length-1!=tabColumn.length){
					WDErreurManager.throwMessage(WDMSG.getMessage(CHAINES[12]));
				}
				if(indice>=0){
					position=rechercheMultiColonne(getTableau(),valeurs,typeRecherche,indice-1,tabColumn);
				}
			} else {
				// Numeric first argument: column number, value to find, then an optional start
				// index as third value.
				int indiceDeb=0;
				if(valeurs.length==3){
					indiceDeb=valeurs[2].getInt();
				} else if(valeurs.length>3){
					WDErreurManager.throwMessage(WDMSG.getMessage(CHAINES[12]));
				}
				if(indiceDeb>=0){
					int index=valeurs[0].getInt();
					if(index<1||index>getNbColonne()){
						WDErreurManager.throwMessage(WDMSG.formatTwoArgs(CHAINES[8],""+index,""+getNbColonne()));
					}
					WDObjet[] tab=getTableau();
					if(typeRecherche==1){
						position=rechercheDichotomique(tab,valeurs[1],index);
					} else {
						position=recherche(tab,valeurs[1],typeRecherche,indiceDeb-1,index);
					}

				}
			}
		} else {
			// Every other combination of dimension count and argument count is rejected.
			WDErreurManager.throwMessage(WDMSG.getMessage(CHAINES[12]));
		}
		return position;
	}


	@Override
	public IWDParcours creerParcours(WDObjet		eltParcouru,
			WDObjet		iteratorMin,
			WDObjet 	iteratorMax,
			WDObjet 	iteratorStep,
			boolean		parcoursInverse,
			boolean		alwaysAscending){
		// The array is passed both as the container and as the source of the checked-element
		// iteration.
		return new CheckedElementWrapper(this,this,eltParcouru,iteratorMin,iteratorMax,parcoursInverse,alwaysAscending);
	}


	@Override
	public WDObjet creerVariableParcours(){
		// Gives a fresh variable of the element type, built through the allocator when one is set.
		return WDObjetFactory.allocate(typeElement,allocateur);
	}

	/**
	 * Importe les données du tableau à partir d'une chaîne (sens inverse de {@link #versChaine(StringBuffer, String, String)}).
	 */
	public abstract void depuisChaine(String val, String format, String deb);

	@Override
	public void deserialiser_XML(DeserialiseurXML props, LecteurXML entree) throws ExceptionConfiguration {
		try{
			entree.definirNoeud(CHAINES[10],false,2,16,false,1);
			if(entree.lireNoeud(null)){
				entree.entrerNoeud();
				int[] dimensions=null;
				String str = entree.getTexte();
				// The dimension list is read from between the first '[' and the following ']' of
				// the node text; without it the input is rejected.
				int start = str.indexOf('['),end;
				if(start>=0&&(end=str.indexOf(']',start))>=0){
					str = str.substring(start+1,end);
					String[] tokens = str.split("");
					dimensions=new int[tokens.length];
					for(int i=0,nb=tokens.length;i<nb;i++){
						dimensions[i]=ConversionUtils.parseInt(tokens[i]);
					}
				}
				if(dimensions==null){
					throw new ExceptionConfiguration(WDMSG.getMessage(CHAINES[9]));
				}
				// Existing contents are dropped before allocating with the read dimensions.
				liberationTableau();
				// An allocator, when present, takes priority over typeElement for building
				// elements.
				if(allocateur!=null){
					allouerTableau(dimensions.length,dimensions,0,allocateur);
				} else {
					allouerTableau(dimensions.length,dimensions,0,typeElement);
				}
				// i is the flat 1-based element index; it advances only on matching element nodes,
				// including those whose value reads as null, so each node keeps its slot.
				for(int i=1;entree.suivant();){
					if(entree.getTypeNoeud()==1&&entree.getNomNoeud().equals(CHAINES[4])){
						Object obj=props.lireValeur(entree);
						if(obj!=null){
							if(obj instanceof WDObjetClasse){
								// With a dynamic allocator the value is copied into the existing
								// element; otherwise the object itself replaces the slot.
								if(allocateur!=null&&allocateur.isDynamique()){
									getXiemeElement(i).setValeur((WDObjet)obj);
								} else {
									setXiemeElement(i,(WDObjet)obj);
								}
							} else {
								getXiemeElement(i).setValeurXMLDeserialisation(obj.toString());
							}
						}
						i++;
					}
				}
				return;
			}
		} catch(ExceptionXML e){
			// le traitement est fait juste après
		}
		// Reached on an XML read error or when the expected node is absent.
		throw new ExceptionConfiguration(WDMSG.getMessage(CHAINES[9]));
	}


	public abstract void versChaine(StringBuffer s,String sDebut,String sFin);

	/**
	 * Réinitialise l'objet.
	 */
	private void reinitialiser(){
		// Returns the array to the unallocated state, so isNull becomes true and every count reads
		// 0.
		alloue=false;
		level=0;
		nbColumns=0;
		nbDimension=0;
		nbElement=0;
		dimensionSizes=null;
		this.compteurParcours=0;
		// libération du tableau
		liberationTableau();
		elements=null;
		sousTableaux=null;
	}


	@Override
	public WDObjet get(int indice){
		WDObjet res=null;
		// Positions are 1-based and checked against nbElement; the error reports the level, the
		// count and the bad index.
		if(indice<1||indice>this.nbElement){
			WDErreurManager.throwMessage(WDMSG.formatThreeArgs(CHAINES[13],""+level,""+this.nbElement,""+indice));
		} else {
			// On upper levels the result is a sub-array, not an element.
			res=(elements==null)?sousTableaux[ConversionUtils.to0Based(indice)]:this.elements.get(ConversionUtils.to0Based(indice));
		}
		return res;
	}

	@Override
	public Class getClasseType(){
		if(isTableauClasse()&&allocateur!=null){
			return allocateur.getClasseWD();
		}
		return null;
	}

	@Override
	public WDObjet getClone(){
		// The element list, sub-array array and dimension sizes on the result are replaced with
		// new copies, so changing the clone leaves the source untouched.
		WDTableau res=(WDTableau)super.getClone();
		if(this.elements!=null){
			int taille=this.elements.size();
			res.elements=new ArrayList<WDObjet>(taille);
			for(int i=0;i<taille;i++){
				res.elements.add(this.elements.get(i).getClone());
			}
		}
		if(sousTableaux!=null){
			// The array is copied first for its length, then each slot is overwritten with a deep
			// clone of the sub-array.
			res.sousTableaux=this.sousTableaux.clone();
			for(int i=0,nb=sousTableaux.length;i<nb;i++){
				res.sousTableaux[i]=(WDTableau)sousTableaux[i].getClone();
			}
		}
		if(dimensionSizes!=null){
			res.dimensionSizes=this.dimensionSizes.clone();
		}
		return res;
	}

	public WDObjet getElement(String s){
		// Access by name is always rejected with an error on arrays.
		WDErreurManager.throwMessage(WDMSG.getMessage(CHAINES[15]));
		return null;
	}

	@Override
	public WDObjet getElementByIndice(long i){
		// Turns the 0-based index into the 1-based flat index used by getXiemeElement.
		return getXiemeElement(1+i);
	}

	@Override
	public WDObjet getElementByName(String sName){
		return null;
	}

	public int getNbColonne(){
		return nbColumns;
	}

	@Override
	public synchronized int getNbDimension(){
		return nbDimension;
	}

	@Override
	public synchronized long getNbElement(){
		// Count at this level only: list size on the last level, sub-array count above it, 0 when
		// neither exists.
		return (elements!=null)?elements.size():(sousTableaux!=null)?sousTableaux.length:0;
	}

	@Override
	public synchronized long getNbElement(int n){
		// Out-of-range dimension numbers give 0 rather than an error.
		return (nbDimension==1)?getNbElement():((dimensionSizes!=null)&&(n>0)&&(n<=dimensionSizes.length))?dimensionSizes[n-1]:0;
	}

	/**
	 * Retourne le nombre d'éléments pour chaque dimension du tableau.
	 */
	public int[] getNbElementParDimension(){
		int[] nb=new int[nbDimension];
		for(int i=1;i<=nb.length;i++){
			nb[i-1]=(int)getNbElement(i);
		}
		return nb;
	}

	@Override
	public synchronized long getNbElementTotal(){
		long lNbElt_EL=0;
		// Product of all dimension sizes: for a 3 by 4 array, 3 from getNbElement() times 4 gives
		// 12.
		for(int i=1;i<=getNbDimension();i++){
			if(i==1){
				lNbElt_EL=getNbElement();
			} else {
				lNbElt_EL=lNbElt_EL*getNbElement(i);
			}
		}
		return lNbElt_EL;
	}

	public final String getNomClasse(){
		Class classeType=getClasseType();
		// Empty when no class type applies, as for arrays of plain values.
		return classeType!=null?ClasseUtils.getClassName(classeType):"";
	}

	@Override
	public String getNomType(){
		return WDMSG.getLabel(CHAINES[7]);
	}

	public WDEntier getOccurrence(){
		return new WDEntier(getNbElementTotal());
	}

	public WDTableau[] getTabTableau() {
		return sousTableaux;
	}

	/**
	 * Récupération du tableau contenant les éléments
	 */
	public ArrayList<WDObjet> getTabValeur(){
		return elements;
	}

	/**
	 * Retourne la zone sous forme de tableau de WDObjet.
	 */
	public WDObjet[] getTableau(){
		// Upper levels return their sub-arrays directly; the last level returns a new array built
		// from the list.
		return (elements==null)?sousTableaux:elements.toArray(new WDObjet[elements.size()]);
	}

	@Override
	public int getTypeCleTableau(){
		return 8;
	}

	@Override
	public int getTypeElement(){
		return typeElement;
	}

	@Override
	public int getTypeVar(){
		return 34;
	}

	@Override
	public WDObjet getValeur(){
		return this;
	}

	public WDBooleen getVide(){
		// True when any dimension is 0 or nothing is allocated, as the total is then 0.
		return new WDBooleen(getNbElementTotal()==0);
	}

	public WDObjet getXiemeElement(long index){
		WDObjet res=null;
		// Converts the flat index into one 1-based index per dimension, then descends one level
		// per index; an index outside 1..total gives null.
		long[] pos=calculerIndices(index);
		if(pos!=null){
			for(int i=0;i<pos.length;i++){
				if(res!=null){
					res=res.get(pos[i]);
				} else {
					res=get(pos[i]);
				}
			}
		}
		return res;
	}

	public abstract int insererElement(WDObjet value, int key);

	@Override
	public void insererElement(WDObjet wdValue, WDObjet wdKey){
		insererElement(wdValue,wdKey.getInt());
	}

	@Override
	public synchronized boolean isAlloue(){
		return alloue;
	}

	@Override
	public boolean isAvecDoublons(){
		return false;
	}

	protected boolean isEvaluable(){
		return false;
	}

	public boolean isInstanceLocale(){
		return false;
	}

	@Override
	public boolean isNull(){
		return !alloue;
	}

	@Override
	public boolean isTableau(){
		return true;
	}

	@Override
	public boolean isTableauAssociatif(){
		return false;
	}

	public final boolean isTableauClasse(){
		// Class-element arrays are recognised by these three type codes; chercher, getClasseType
		// and trier branch on this test.
		return (typeElement==37)||(typeElement==36)||(typeElement==111);
	}

	/**
	 * Libération d'un tableau pour la garbage collector. Par défaut on ne fait rien.
	 */
	protected void liberationTableau(){

	}

	public void opCopie(WDObjet varSource){
		// Assignment with a full copy of the source.
		affecter(varSource,true);
	}

	public void opPriseReference(WDObjet varSource){
		// Assignment that shares the source's storage instead of copying it.
		affecter(varSource,false);
	}

	@Override
	public void razVariable(){
		// Recurses into sub-arrays until reaching the element lists, resetting every element in
		// place.
		if(elements==null){
			for(int i=0,nb=sousTableaux.length;i<nb;i++){
				sousTableaux[i].razVariable();
			}
		} else {
			for(int i=0,nb=this.elements.size();i<nb;i++){
				elements.get(i).razVariable();
			}
		}
	}
	protected abstract int recherche(WDObjet[] p_aRechercher,WDObjet p_valeur,int p_option,int p_indiceDepart,int p_numeroColonne);

	protected abstract int rechercheDichotomique(WDObjet[] p_aRechercher,WDObjet p_valeur,int p_numeroColonne);

	protected abstract int rechercheDichotomiqueClasse(WDObjet[] p_aRechercher,WDObjet[] p_valeur,String[] p_nomMembre);

	protected abstract int rechercheMultiColonne(WDObjet[] p_aRechercher,WDObjet[] p_valeurs,int p_option,int p_indiceDepart,int[] p_numeroColonnes);

	protected abstract int rechercheTableauClasse(WDObjet[] p_aRechercher,String[] p_nomChamp,WDObjet[] p_valeurs,int p_option,int p_indiceDepart);

	@Override
	public void release(){
		// Unlike reinitialiser, the counters are kept; only the storage and the allocator are
		// dropped.
		this.liberationTableau();
		this.sousTableaux=null;
		this.elements=null;
		this.allocateur=null;
		this.dimensionSizes = null;
	}

	@Override
	public void serialiser_XML(SerialiseurXML _xmlOut) throws IOException {
		// Calcul de la dimension
		String dimensions = "";
		// Arrays with several dimensions write every size in order; one-dimensional arrays write
		// their element count.
		if(this.nbDimension!=1){
			for(int i=0,nb=dimensionSizes.length;i<nb;i++){
				if(i>0){
					dimensions+="";
				}
				dimensions+=this.dimensionSizes[i];
			}
		} else {
			dimensions=String.valueOf(this.nbElement);
		}
		// Le tag ouvrant
		String nomAttribut=_xmlOut.getNomCourant();
		if(StringUtils.isEmpty(nomAttribut)){
			nomAttribut="";
		}
		_xmlOut.ecrire(StringUtils.format(CHAINES[5],new String[]{nomAttribut,dimensions}));
		_xmlOut.ouvrirNiveau();

		// Elements are written in flat row-major order, matching the order deserialiser_XML fills
		// them back; null elements are not written.
		for(long i=1,lNbElt_EL=this.getNbElementTotal();i<=lNbElt_EL;i++){
			WDObjet el=this.getXiemeElement(i);
			if(el!=null){

				try {
					_xmlOut.ecrireElement(CHAINES[4],el);
				} catch (IOException e) {
					throw e;
				}

			}
		}
		_xmlOut.fermerNiveau();
		_xmlOut.ecrire(StringUtils.format(CHAINES[6],new String[]{nomAttribut}));
	}


	@Override
	public void setValeur(WDObjet obj){
		// Whether the source is copied or referenced is decided by the project setting.
		this.affecter(obj,WDProjet.getInstance().isAffectationTableauParCopie());
	}

	public void setXiemeElement(long indice,WDObjet value){
		// Walks every index but the last down to the last-level array, then replaces the slot in
		// its element list; an index outside 1..total does nothing.
		long[] pos=calculerIndices(indice);
		if(pos!=null){
			WDObjet res=null;
			for(int i=0;i<pos.length-1;i++){
				if(res!=null){
					res=res.get(pos[i]);
				} else {
					res=get(pos[i]);
				}
			}
			if(res!=null&&res instanceof WDTableau){
				((WDTableau)res).elements.set(ConversionUtils.to0Based((int)pos[pos.length-1]),value);
			} else {
				this.elements.set(ConversionUtils.to0Based((int)pos[pos.length-1]),value);
			}
		}
	}


	private final void affecter(WDObjet sourceObjet,boolean isParCopie){
		// Compatible arrays are copied or shared, a null value resets the array, a series fills
		// it, and any other value is an error whose text depends on the level.
		if(sourceObjet.isTableau()&&verifCompatAffectation((WDTableau)sourceObjet)){ // si c'est un tableau
			if(isParCopie){
				copierTableau((WDTableau)sourceObjet);
			} else {
				copierDonnees((WDTableau)sourceObjet);
			}
		} else if(sourceObjet.isValeurNull()){
			reinitialiser();
		} else if(sourceObjet.isSerie()){
			this.remplirDepuisSerie((WDSerie)sourceObjet);
		} else {
			if(level==1){
				WDErreurManager.throwMessage(WDMSG.getMessage(CHAINES[1]));
			} else {
				WDErreurManager.throwMessage(WDMSG.formatTwoArgs(CHAINES[0],""+nbDimension,""+(level-1)));
			}
		}
	}

	private void remplirDepuisSerie(WDSerie serie){
		// pos receives the series size per dimension; -1 marks the unused trailing entries.
		int[] pos=new int[NB_MAX_DIMENSIONS];
		Arrays.fill(pos,-1);
		try{
			// Récupération de la position
			serie.getNbElementSerie(pos,0,false);
		} catch(ExceptionDefaut e){
			WDErreurManager.throwMessage(WDMSG.getMessage(CHAINES[2]));
		}
		int iDecal=0;
		boolean isRedim=false;
		// iDecal counts the dimensions the series provides, stopping at the first unused entry.
		for(int n=0;n<NB_MAX_DIMENSIONS;n++){
			if((pos[n])>-1){
				iDecal++;
				if(iDecal>nbDimension){
					// One extra level is accepted only for non-dynamic allocators whose class is a
					// WDMembreObjet, and then it is not counted.
					if(allocateur==null||allocateur.isDynamique()||!WDMembreObjet.class.isAssignableFrom(allocateur.getClasseWD())){
						WDErreurManager.throwMessage(WDMSG.formatTwoArgs(CHAINES[3],String.valueOf(iDecal),String.valueOf(nbDimension)));
					} else {
						iDecal--;
					}
				}
				// Contrôle des positions
				if((nbDimension==1&&pos[n]>nbElement)||pos[n]>dimensionSizes[n]){
					if(!isTableauFixe()){
						isRedim=true;
					} else {
						pos[n]=dimensionSizes[n];
					}
				} else {
					// taille courante conservée pour cette dimension
					pos[n]=dimensionSizes[n];
				}
			} else {
				break;
			}
		}
		// The series must provide exactly as many dimensions as the array has.
		if(iDecal!=nbDimension){
			WDErreurManager.throwMessage(WDMSG.formatTwoArgs(CHAINES[3],String.valueOf(iDecal),String.valueOf(nbDimension)));
		}
		if(isRedim){
			int[] dim=new int[nbDimension];
			System.arraycopy(pos,0,dim,0,nbDimension);
			redimensionner(dim,0);
		}

		remplirValeursSerie(serie,this);
	}


	private void remplirValeursSerie(WDSerie serie,WDTableau tableau){
		WDObjet[] sources=serie.getTabValeurs();
		// Source i goes to element i+1; nested series fill the matching sub-array recursively.
		for(int i=0,nb=sources.length;i<nb;i++){
			WDObjet source=sources[i];
			WDObjet cible=tableau.get(i+1);
			if(source.isSerie()&&cible instanceof WDTableau){
				remplirValeursSerie((WDSerie)source,(WDTableau)cible);
			} else {
				cible.setValeur(source);
			}
		}
	}

	protected void copierDonnees(WDTableau source){
		// Every field is taken by reference, so both arrays then share the same elements,
		// sub-arrays and size array.
		alloue=source.alloue;
		allocateur=source.allocateur;
		level=source.level;
		nbColumns=source.nbColumns;
		nbDimension=source.nbDimension;
		nbElement=source.nbElement;
		dimensionSizes=source.dimensionSizes;
		typeElement=source.typeElement;
		sousTableaux=source.sousTableaux;
		elements=source.elements;
		compteurParcours=0;
	}

	private void trierColonnesDepuisChaine(String key){
		// Each token is a column number whose magnitude must lie between 1 and getNbColonne; its
		// sign is kept and passed on to trierColonnes.
		if(key==null||key.equals("")){
			key="";
		}

		StringTokenizer st=new StringTokenizer(key,"");
		int[] tabColumn=new int[st.countTokens()];
		int iCol=0;
		int nb=0;
		WDChaine chaine=new WDChaine();
		while(st.hasMoreTokens()){
			chaine.setValeur(st.nextToken());
			nb=chaine.getInt();
			if(Math.abs(nb)<1||Math.abs(nb)>getNbColonne()){
				WDErreurManager.throwMessage(WDMSG.formatTwoArgs(CHAINES[8],String.valueOf(nb),String.valueOf(getNbColonne())));
			}
			tabColumn[iCol]=nb;
			iCol++;
		}
		trierColonnes(tabColumn);
	}

	/**
	 * Calcul les indices du tableau pour le mode parcours simple.
	 */
	private long[] calculerIndices(long valeur){
		// For sizes 3 by 4 and index 6: max is 4, d is ceil(6/4)=2, the remainder is 6-4=2, giving
		// position (2,2).
		long[] position=null;
		if(valeur>0&&valeur<=getNbElementTotal()){
			int[] nbeltparDim=getNbElementParDimension();
			position=new long[nbeltparDim.length];
			for(int i=0,nb=nbeltparDim.length-1,j=0;i<nb;i++,j++){
				double max=nbeltparDim[i+1];
				for(int k=i+2;k<nbeltparDim.length;k++){
					max=max*(double)nbeltparDim[k];
				}
				// max is the number of elements one step of this dimension spans, the product of
				// all later sizes.
				int d=(int)Math.ceil(valeur/max);
				position[j]=d;
				valeur=(long)(valeur-Math.max((double)0,max*(d-1)));
			}
			position[position.length-1]=valeur;
		}
		return position;
	}

	public static long getTableauInfo(ITableau tab,int info,int dimension){
		long result=0;
		// The info code selects the property to return; any unlisted code gives 0.
		switch(info){
			case 1:{
				result=tab.getNbDimension();
				break;
			}
			case 2:{
				// One-dimensional arrays give their element count whatever the dimension number,
				// provided it is between 0 and the dimension count.
				if(dimension>=0&&dimension<=tab.getNbDimension()){
					result=(tab.getNbDimension()==1)?tab.getNbElement():tab.getNbElement(dimension);
				}
				break;
			}
			case 3:{
				result=tab.getTypeElement();
				break;
			}
			case 4:{
				result=TypeSizes.getTypeSize(tab.getTypeElement());
				break;
			}
			case 5:{
				long occurrence=tab.getNbElementTotal();
				// Byte size of one element times the total element count.
				result=TypeSizes.getTypeSize(tab.getTypeElement())*occurrence;
				break;
			}
			case 6:{
				if(tab.estDynamique()){
					result=1;
				} else{
					result=0;
				}
				break;
			}
			case 7:{
				result=tab.getNbElementTotal();
				break;
			}
			case 8:{
				// Codes 8 and 9 give the two sizes of two-dimensional arrays only, and 0
				// otherwise.
				if(tab.getNbDimension()==2){
					result=tab.getNbElement(1);
				}
				break;
			}
			case 9:{
				if(tab.getNbDimension()==2){
					result=tab.getNbElement(2);
				}
				break;
			}
			case 10:{
				result=tab.isAvecDoublons()?1:0;
				break;
			}
			case 11:{
				result=tab.getTypeCleTableau();
				break;
			}
		}
		return result;
	}

	private static String decodeString(char[] c){
		int[] cles={
				0x13,
				0x42,
				0x54,
				0x6f,
				0x7e
		};
		int cle=0;
		// XORs each character with a five-value key taken in turn, then interns the result.
		for(int i=0,nb=c.length;nb>i;i++){
			cle=cles[i%cles.length];
			c[i]=(char)(c[i]^cle); //$NON-NLS-1$            
		}
		return new String(c).intern();
	}

	private static char[] prepareChars(String s){
		char[] tmp=s.toCharArray();
		// A one-character string is XORed with a fixed value before decodeString applies its key.
		if(tmp.length==1){
			tmp[0]^=126;
		}
		return tmp;
	}

	public abstract void supprimerElement(int key);

	@Override
	public void supprimerElement(WDObjet indexObject){
		supprimerElement(indexObject.getInt());
	}

	@Override
	public void trier(int uTypeTri,WDObjet uNoCol){
		// Without a column, type 1 sorts ascending and 2 descending; any other type is an error,
		// and the same holds when a numeric column is given.
		if(uNoCol==null){
			switch(uTypeTri){
				case 1:{
					trier(true);
					break;
				}
				case 2:{
					trier(false);
					break;
				}
				default:{
					WDErreurManager.throwMessage(WDMSG.getMessage(CHAINES[16]));
				}
			}
		} else if(uNoCol.isNumerique()){
			int nNoCol=uNoCol.getInt();
			switch(uTypeTri){
				case 1:{
					trierColonne(nNoCol,true);
					break;
				}
				case 2:{
					trierColonne(nNoCol,false);
					break;
				}
				default:{
					WDErreurManager.throwMessage(WDMSG.getMessage(CHAINES[16]));
				}
			}
		} else {
			// Tri par callback 
			if(uTypeTri==5){
				trierTableauAvecCallback(uNoCol.getString());
			} else if(isTableauClasse()){
				if(uTypeTri!=4){
					WDErreurManager.throwMessage(WDMSG.getMessage(CHAINES[18]));
				}
				trierTableauClasse(uNoCol.getString());
			} else {
				if(uTypeTri!=3){
					WDErreurManager.throwMessage(WDMSG.getMessage(CHAINES[17]));
				}
				trierColonnesDepuisChaine(uNoCol.getString());
			}
		}
	}

	protected abstract void trier(boolean isAscending);

	protected abstract void trierColonne(int nColomn,boolean isAscending);

	protected abstract void trierColonnes(int[] tColomn);

	protected abstract void trierTableauAvecCallback(WDCallback callBack);

	protected void trierTableauAvecCallback(String callFunction){
		// Lookup failure reports the procedure name before sorting would start.
		WDCallback callBack=WDCallback.chercherProcedure(callFunction,-1);
		if(callBack==null){
			WDErreurManager.throwMessage(WDMSG.formatOneArg(CHAINES[14],callFunction));
		}
		trierTableauAvecCallback(callBack);
	}

	protected abstract void trierTableauClasse(String callFunction);

	protected abstract boolean verifCompatAffectation(WDTableau source);

	public abstract void allouerTableau(int nbDimensions, int[] dimensions, int niveau, int typeElement);

	public abstract void allouerTableau(int nbDimensions, int[] dimensions, int niveau, IWDAllocateur allocateur);

	public abstract void copierTableau(ITableau source);

	public abstract void redimensionner(int[] dimensions, int niveau);

	/** Un tableau fixe ne peut pas être redimensionné. */
	public boolean isTableauFixe(){
		return false;
	}
}
