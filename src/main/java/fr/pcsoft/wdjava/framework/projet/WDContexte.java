package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.Executable;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.NonFatalErrorHandler;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDErreurNonFatale;
import fr.pcsoft.wdjava.framework.ihm.DialogOptions;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.core.IWDReleasable;
import fr.pcsoft.wdjava.framework.poo.ClasseUtils;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.thread.ThreadGere;

import java.util.LinkedList;

/**
 * Représentation du contexte d'appel des codes 
 */
public class WDContexte implements IWDReleasable
{
	/**
	 * Liste des PCode reliée
	 */
	private LinkedList pcodes = new LinkedList<PCode>();

	/**
	 * Liste des parcours reliée
	 */
	private LinkedList parcours = null;

	/**
	 * Indique si une fonction de longue durée est active ou pas
	 * Un <code>volatile</code> est nécessaire car ce champ peut être utilisé par plusieurs threads
	 */
	private volatile boolean fonctionWLActive = false;

	/**
	 * Indique si une demande d'arrêt de thread a été faite
	 */
	private volatile boolean arretDemande = false;

	/**
	 * Identifiant de la fonction de longue durée en cours
	 */
	private String idFonctionWL = "";

	/**
	 * Indique si l'on est dans une fonction HF ou pas
	 */
	private boolean fonctionHFEnCours = false;

	/**
	 * Garder trace de la dernière erreur non fatale détectée
	 */
	private WDErreurNonFatale derniereErreurNonFatale = null;

	/**
	 * Indique si une erreur a été levée ou pas
	 */
	private boolean erreurNonFataleDetectee = false;

	/**
	 * Indique si le lancement de PCode est activé ou pas
	 */
	private boolean appelPCodeActif = true;

	/**
	 * Mémorisation de la fenêtre fille en cours de fermeture
	 */
	private DialogOptions fenetreFilleEnFermeture = null;

	/**
	 * Table des chaînes chiffrées
	 */
	private final static String[] messages = 
	{
		/* 0 */		dechiffrerChaine(chaineVersCaracteres("")),
		/* 1 */		dechiffrerChaine(chaineVersCaracteres("")),
		/* 2 */		dechiffrerChaine(chaineVersCaracteres("")),
		/* 3 */		dechiffrerChaine(chaineVersCaracteres("")),
		/* 4 */		dechiffrerChaine(chaineVersCaracteres("")),
		/* 5 */		dechiffrerChaine(chaineVersCaracteres("")),
		/* 6 */		dechiffrerChaine(chaineVersCaracteres("")),
		/* 7 */		dechiffrerChaine(chaineVersCaracteres("")),
		/* 8 */		dechiffrerChaine(chaineVersCaracteres("")),
		/* 9 */		dechiffrerChaine(chaineVersCaracteres("")),
		/* 10 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 11 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 12 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 13 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 14 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 15 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 16 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 17 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 18 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 19 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 20 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 21 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 22 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 23 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 24 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 25 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 26 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 27 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 28 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 29 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 30 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 31 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 32 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 33 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 34 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 35 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 36 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 37 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 38 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 39 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 40 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 41 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 42 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 43 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 44 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 45 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 46 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 47 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 48 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 49 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 50 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 51 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 52 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 53 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 54 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 55 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 56 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 57 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 58 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 59 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 60 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 61 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 62 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 63 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 64 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 65 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 66 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 67 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 68 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 69 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 70 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 71 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 72 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 73 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 74 */	dechiffrerChaine(chaineVersCaracteres("")),
		/* 75 */	dechiffrerChaine(chaineVersCaracteres("")) 

	};

	/**
	 * Représentation d'un élément de la pile d'appel
	 */
	public static class PCode 
	{
		/**
		 * Valeur de séparation des résultats de la méthode {@link PCode#toString()}
		 */
		private final static String separateur = dechiffrerChaine(chaineVersCaracteres(""));

		/**
		 * Type de l'élément d'appel
		 */
		int type = 14;

		/**
		 * Instance à laquelle se rattache le code appelé (peut être null)
		 */
		Fenetre objet = null;

		/**
		 * Nom du code (uniquement utilisé pour les codes procédures)
		 */
		String nom = null;

		/**
		 * Gestion d'erreur non fatale propre au PCode
		 */
		NonFatalErrorHandler gestionErreur = null;

		/**
		 * Exécutable à exécuter en fin de PCode
		 */
		Executable actionFin = null;

		/**
		 * Construction d'un élément de la pile d'appel
		 * @param id identifiant du pcode
		 * @param obj objet à partir duquel cette action est réalisée
		 */
		public PCode(int id,Fenetre obj)
		{
			type = id;
			objet = obj;
		}

		/**
		 * Convertir une chaîne chiffrée en tableau de caractères
		 * @param cryptage le texte chiffré
		 * @return les caractères du texte
		 */
		private final static char[] chaineVersCaracteres(String cryptage)
		{
			char[] chars = cryptage.toCharArray();
			if( chars.length == 1 )
				chars[0] ^= (char)0x2b;
			return chars;
		}

		/**
		 * Décrypter une chaîne pour récupérer la version en clair
		 * @param cryptage Liste des caractères après chiffrage de xor
		 * @return chaîne décryptée
		 */
		private final static String dechiffrerChaine( char[] cryptage )
		{
			char c;
			byte xor;
			int j = 0;
			for(int k = cryptage.length; k > j ; j++)
			{
				c = (char)cryptage[j];
				
				switch( j % 5 )
				{
					case 0 : xor = (byte)0x38; break;
					case 1 : xor = (byte)0x20; break;
					case 2 : xor = (byte)0x7a; break;
					case 3 : xor = (byte)0x47; break;
					default: xor = (byte)0x2b;
				}		

				c ^= xor;

				cryptage[j] = (char)c;
			}

			// Création d'une chaîne intern afin de garantir l'unicité de l'élément dans la JVM
			return new String(cryptage).intern();
		}

		/**
		 * Retourner l'identifiant de l'action
		 * @return identifiant du pcode
		 */
		public final int getId()
		{
			return type;
		}

		/**
		 * Obtenir la référence vers l'objet à partir duquel a été exécutée la procédure
		 * @return la référence vers l'objet associé à la procédure (null si c'est une procédure globale)
		 */
		public Fenetre getObjetAPCode()
		{
			return objet;
		}

		public void release()
		{
			objet = null;
			gestionErreur = null;
			actionFin = null;
		}

		/**
		 * Fixer l'identifiant interne de l'action en cours
		 * @param id identifiant d'action
		 */
		public final void setId(int id)
		{
			type = id;
		}

		/**
		 * Retourner la description d'une action interne
		 * @return description formatée
		 */
		@Override
		public String toString()
		{
			// Format : id, objet, nom
			return type + separateur + ( objet != null ? objet._getNom() : "" ) + separateur + nom;
		}
	}

	/**
	 * Obtenir la fenêtre en cours du contexte d'appel courant
	 * @return la fenêtre en cours
	 */
	public static Fenetre getMaFenetre()
	{
		return (Fenetre)WDAppelContexte.getContexte().getFenetreEnCours();
	}

	/**
	 * Obtenir la fenêtre fille en cours de fermeture du contexte d'appel courant
	 * @return la fenêtre fille en cours de fermeture
	 */
	public static final Fenetre getMaFenetreFille()
	{
		DialogOptions fenetreFille = WDAppelContexte.getContexte().getFenetreFilleEnFermeture();
		if( fenetreFille == null )
		{
			WDErreurManager.throwWithParams(new String[]{WDMSG.formatArgsNoArgs(messages[73])});
		}
		return (Fenetre)fenetreFille;
	}

	/**
	 * Obtenir la source de l'objet en cours du contexte d'appel courant
	 * @return la source
	 */
	public static WDObjet getMaSource()
	{
		return WDAppelContexte.getContexte().getSourceEnCours();
	}

	/**
	 * Obtenir l'objet en cours du contexte d'appel courant
	 * @return l'objet en cours
	 */
	public static Fenetre getMoiMeme()
	{
		return WDAppelContexte.getContexte().getObjetEnCours();
	}

	/**
	 * Obtenir le parent de l'objet en cours du contexte d'appel courant
	 * @return le parent
	 */
	public static Fenetre getMonParent()
	{
		return WDAppelContexte.getContexte().getParentEnCours();
	}

	/**
	 * Obtenir l'élément du dernier parcours de la pile d'appel
	 * @return la référence vers l'objet du parcours en cours, 
	 * 		   null si l'élément est en dehors d'un parcours
	 */
	public IWDParcours getLastParcours()
	{
		if( parcours == null || parcours.isEmpty() )
			return null;
		return ( IWDParcours )parcours.getFirst();
	}

	/**
	 * Afficher la pile d'appels sous la forme d'un texte formaté
	 * @return pile d'appels
	 */
	public String getPileAppel()
	{
		StringBuffer pile = new StringBuffer();
		int i = 0;
		for(int len = pcodes.size(); i < len; i++)
		{
			if( i > 0 )
				pile.append(messages[71]);
			pile.append(getNomPCode(i));
		}
		return pile.toString();
	}

	/**
	 * Obtenir le nom de la procédure à partir de l'identifiant
	 * @param pcode l'élément de la pile d'appel
	 * @param objet référence vers la fenêtre associée à la procédure (ou null si le PCODE est global)
	 * @return nom de la procédure associée
	 */
	private String getNomPCodeFormate(PCode pcode,Fenetre objet)
	{
		String sNomApp = null;

		// Nom de l'objet associé, ou à défaut celui du projet
		if ( objet != null )
			sNomApp = objet.getNomComplet().getString();

		else
			sNomApp = WDProjet.getInstance().getNom();

		switch( pcode.type )
		{
		case 2:
			return WDMSG.formatPairOne(messages[47],sNomApp);
		case 3:
			return WDMSG.formatPairOne(messages[11],sNomApp);
		case 5:
		case 13:
			return WDMSG.formatPairOne(messages[39],sNomApp);
		case 9:
			return WDMSG.formatPairOne(messages[12],ClasseUtils.formaterNom(pcode.nom));
		case 10:
			return WDMSG.formatPairOne(messages[7],ClasseUtils.formaterNom(pcode.nom));
		case 11:
			return WDMSG.formatPairOne(messages[15],sNomApp);
		case 12:
			return WDMSG.formatPairOne(messages[53],sNomApp);
		case 14:
			return WDMSG.formatPairOne(messages[3],sNomApp);
		case 15:
			return WDMSG.formatPairOne(messages[22],sNomApp);
		case 16:
			return WDMSG.formatPairOne(messages[65],sNomApp);
		case 17:
			return WDMSG.formatPairOne(messages[37],sNomApp);
		case 18:
			return WDMSG.formatPairOne(messages[18],sNomApp);
		case 19:
			return WDMSG.formatPairOne(messages[46],sNomApp);
		case 20:
			return WDMSG.formatPairOne(messages[25],sNomApp);
		case 21:
			return WDMSG.formatPairOne(messages[52],sNomApp);
		case 22:
		case 23:
		case 24:
		case 25:
			return "";
		case 26:
			return WDMSG.formatPairOne(messages[38],sNomApp);
		case 27:
			return WDMSG.formatPairOne(messages[45],sNomApp);
		case 28:
		case 29:
			return "";
		case 30:
			return WDMSG.formatPairOne(messages[16],sNomApp);
		case 31:
			return WDMSG.formatPairOne(messages[44],sNomApp);
		case 32:
			return WDMSG.formatPairOne(messages[63],sNomApp);
		case 33:
			return WDMSG.formatPairOne(messages[56],sNomApp);
		case 34:
			return "";
		case 35:
			return WDMSG.formatPairOne(messages[19],sNomApp);
		case 36:
			return WDMSG.formatPairOne(messages[9],sNomApp);
		case 101:
			return WDMSG.formatPairOne(messages[61],sNomApp);
		case 102:
			return WDMSG.formatPairOne(messages[0],sNomApp);
		case 116:
			return WDMSG.formatPairOne(messages[60],sNomApp);
		case 117:
			return WDMSG.formatPairOne(messages[50],sNomApp);
		case 118:
			return WDMSG.formatPairOne(messages[68],sNomApp);
		case 120:
			return WDMSG.formatPairOne(messages[69],sNomApp);
		case 124:
			return WDMSG.formatPairOne(messages[70],sNomApp);
		case 175:
			return WDMSG.formatPairOne(messages[43],sNomApp);
		case 176:
			return WDMSG.formatPairOne(messages[33],sNomApp);
		case 220:
			return WDMSG.formatPairOne(messages[34],sNomApp);
		case 221:
			return WDMSG.formatPairOne(messages[54],sNomApp);
		case 1101:
			return WDMSG.formatPairOne(messages[48],sNomApp);
		case 1102:
			return WDMSG.formatPairOne(messages[57],sNomApp);
		case 1103:
			return WDMSG.formatPairOne(messages[62],sNomApp);
		case 1104:
			return WDMSG.formatPairOne(messages[17],sNomApp);
		case 1105:
			return WDMSG.formatPairOne(messages[28],sNomApp);
		case 1106:
			return WDMSG.formatPairOne(messages[67],sNomApp);
		case 1107:
			return WDMSG.formatPairOne(messages[42],sNomApp);
		case 1108:
			return WDMSG.formatPairOne(messages[13],sNomApp);
		case 1109:
			return WDMSG.formatPairOne(messages[36],sNomApp);
		case 1110:
			return WDMSG.formatPairOne(messages[29],sNomApp);
		case 1111:
			return WDMSG.formatPairOne(messages[55],sNomApp);
		case 1112:
			return WDMSG.formatPairOne(messages[20],sNomApp);
		case 1114:
			return WDMSG.formatPairOne(messages[23],sNomApp);
		case 1115:
			return WDMSG.formatPairOne(messages[30],sNomApp);
		case 1116:
			return WDMSG.formatPairOne(messages[4],sNomApp);
		case 1117:
			return WDMSG.formatPairOne(messages[6],sNomApp);
		case 1118:
			return WDMSG.formatPairOne(messages[26],sNomApp);
		case 1119:
			return WDMSG.formatPairOne(messages[8],ClasseUtils.formaterNom(pcode.nom));
		case 1120:
			return WDMSG.formatPairOne(messages[24],ClasseUtils.formaterNom(pcode.nom));
		case 1121:
			return WDMSG.formatPairOne(messages[49],ClasseUtils.formaterNom(pcode.nom));
		case 1122:
			return WDMSG.formatPairOne(messages[10],sNomApp);
		case 1123:
			return WDMSG.formatPairOne(messages[64],sNomApp);
		case 1124:
			return WDMSG.formatPairOne(messages[40],sNomApp);
		case 1125:
			return WDMSG.formatPairOne(messages[51],sNomApp);
		case 1126:
			return WDMSG.formatPairOne(messages[21],sNomApp);
		case 1127:
			return WDMSG.formatPairOne(messages[58],sNomApp);
		case 1128:
			return WDMSG.formatPairOne(messages[14],sNomApp);
		case 1129:
			return WDMSG.formatPairOne(messages[27],sNomApp);
		case 1130:
			return WDMSG.formatPairOne(messages[59],sNomApp);
		case 1132:
			return WDMSG.formatPairOne(messages[41],sNomApp);
		case 1133:
			return WDMSG.formatPairOne(messages[1],sNomApp);
		case 1134:
			return WDMSG.formatPairOne(messages[32],sNomApp);
		case 1135:
			return WDMSG.formatPairOne(messages[66],sNomApp);
		case 1136:
			return WDMSG.formatPairOne(messages[35],sNomApp);
		case 1137:
			return WDMSG.formatPairOne(messages[5],sNomApp);
		case 1138:
			return WDMSG.formatPairOne(messages[31],sNomApp);
		case 1139:
			return WDMSG.formatPairOne(messages[2],sNomApp);
		}
		return "";
	}
	
	/**
	 * Obtenir le nom de l'élément à partir de l'élément de la liste
	 * @param pcode l'élément de la pile d'appel
	 * @param objet référence vers la fenêtre associée à la procédure (ou null si le PCODE est global)
	 * @return nom de l'élément associé
	 */
	private String getNomPCodeElement(PCode pcode,Fenetre objet)
	{
		switch( pcode.type )
		{	    
	    case 9:
	    case 10:
			return ClasseUtils.formaterNom(pcode.nom);
	    case 1119:
			return ClasseUtils.formaterNom(pcode.nom);
	    case 1120:
			return pcode.nom + WDMSG.formatPatternNoArgs(messages[74]);
	    case 1121:
			return pcode.nom + WDMSG.formatPatternNoArgs(messages[75]);
		default:
			return objet != null ? objet.getNomComplet().getString() : WDProjet.getInstance().getNom();
		}
	}

	/**
	 * Obtenir le nom formaté du dernier PCode de la pile
	 * @return le nom du dernier PCode, ou le nom par défaut du projet si la pile est vide
	 */
	public String getNomLastPCode()
	{
		PCode pcode = getLastPCode();
		return pcode != null ? getNomPCodeFormate(pcode,getObjetEnCours()) : WDMSG.formatPairOne(messages[3],WDProjet.getInstance().getNom());
	}

	/**
	 * Obtenir l'action qui est en cours d'exécution à partir de son niveau dans la pile
	 * @param  level le niveau de la pile où l'on souhaite obtenir la valeur
	 * @return le texte de l'action (ou de la procédure)
	 */
	public String getNomPCode(int level)
	{
		level = Math.max( 0,level );

		String sPile = "";
		// On vérifie que le niveau voulu existe bien dans la pile
		if( level < pcodes.size()  )
		{
			PCode pcode = ( PCode )pcodes.get(level);

			Fenetre objet = trouverObjetPCode( pcode,level );

			sPile = getNomPCodeFormate(pcode,objet);
		}

		return sPile;
	}

	/**
	 * Obtenir le nom de l'élément en cours d'exécution à partir de son niveau dans la pile
	 * @param  level le niveau de la pile où l'on souhaite obtenir la valeur
	 * @return le nom de l'élément
	 */
	public String getNomPCodeElement(int level)
	{
		level = Math.max( 0,level );

		String sPile = "";
		// On vérifie que le niveau voulu existe bien dans la pile
		if( level < pcodes.size()  )
		{
			PCode pcode = ( PCode )pcodes.get(level);

			Fenetre objet = trouverObjetPCode( pcode,level );

			sPile = getNomPCodeElement(pcode,objet);
		}

		return sPile;
	}

	/**
	 * Enregistrer une action de fin à exécuter à la fin de l'exécution d'un PCODE
	 * @param action à appeler
	 */
	public void enregistrerActionFinPCode(Executable action)
	{
		if( pcodes.isEmpty() == false )
			((PCode)pcodes.getFirst()).actionFin = action;
	}

	/**
	 * Initialiser le pcode utilisé pour les procédures locales
	 * @param nom nom de la procédure locale à exécuter
	 * @param objet instance à connecter au PCODE
	 */
	public void initPCodeExecProcLocale(String nom,Fenetre objet)
	{
		if( arretDemande )
			arreterThread(null);

		PCode pcode = new PCode(10,objet);
		pcode.nom = nom;
		pcodes.addFirst(pcode);
	}

	/**
	 * Initialiser le pcode utilisé pour les méthodes des classes
	 * @param nomObjet nom de la méthode à appeler
	 * @param instance instance de l'objet à connecter au PCODE
	 * @param nomClasse nom de la classe de la méthode
	 */
	public void initPCodeExecMethodeClasse( String nomObjet, WDObjet instance, String nomClasse )
	{
	    if ( arretDemande )
			arreterThread(null);

		ProcedureCode pcode = new ProcedureCode( 1119, null );
		pcode.nom = nomObjet;
		pcode.setInstance(instance);
		pcode.setNomClasse(nomClasse);
		pcodes.addFirst(pcode);
	}

	/**
	 * Initialiser le pcode utilisé pour le destructeur d'une classe
	 * @param nomObjet nom de la classe
	 * @param instance	instance de l'objet à connecter au PCODE
	 */
	public void initPCodeExecDestructeurClasse( String nomObjet, WDObjet instance )
	{
		ProcedureCode pcode = new ProcedureCode( 1121, null );
		pcode.nom = nomObjet;
		pcode.setInstance(instance);
		pcode.setNomClasse(nomObjet);
		pcodes.addFirst(pcode);
	}

	/**
	 * Initialiser le pcode avant appel du constructeur d'une classe
	 * @param nomInstance	nom de la classe
	 * @param instance instance de l'objet à connecter au PCODE
	 */
	public void initPCodeExecConstructeurClasse( String nomInstance, WDObjet instance )
	{
		ProcedureCode pcode = new ProcedureCode( 1120, null );
		pcode.nom = nomInstance;
		pcode.setInstance(instance);
		pcode.setNomClasse(nomInstance);
		pcodes.addFirst(pcode);
	}

	/**
	 * Initialiser le pcode global
	 * @param nom nom de la procédure globale à exécuter
	 */
	public void initPCodeExecProcGlobale( String nom )
	{
	  if ( arretDemande )
			arreterThread(null);

		PCode pcode = new PCode(9,null);
		pcode.nom = nom;
		pcodes.addFirst(pcode);
	}

	/**
	 * Indique si l'on se trouve lors de l'initialisation du projet ou pas
	 * @return true si la pile d'appel est vide
	 */
	public boolean isExecPCodeInitProjet()
	{
		return pcodes.isEmpty();
	}

	/**
	 * Indique si le dernier PCode de la pile correspond au type et à l'objet donnés
	 * @param type type du pcode
	 * @param objet	instance de la fenêtre
	 * @return true si le dernier PCode correspond
	 */
	public boolean isExecPCode(int type,Fenetre objet)
	{
		boolean bPCode = false;
		
		if( pcodes.isEmpty() == false )
		{
			PCode pcode = ( ( PCode )pcodes.getFirst());
			bPCode = pcode.type == type && pcode.objet == objet;
		}
		return bPCode;
	}

	/**
	 * Indiquer que la fin du pcode a été atteinte
	 */
	public void finPCode() 
	{
		if( pcodes.isEmpty() == false )
		{
			PCode pcode = (PCode)pcodes.removeFirst();
			if( pcode.actionFin != null )
				pcode.actionFin.execute();
			pcode.release();
		}
	}

	/**
	 * Méthode de gestion de la demande d'arrêt de thread
	 * @param timeout Nombre de millisecondes d'attente (négatif : attente sans limite)
	 * @param thread Le thread réalisant le traitement
	 * @return true si l'attente du thread s'est terminée avant le délai, false sinon
	 */
	public final boolean demanderArretThread(int timeout, Thread thread)
	{
		boolean bArret = false;
		arretDemande = true;
		if( fonctionWLActive == true )
		{
			long tInit = System.currentTimeMillis();

			// On va attendre le thread donné
			try
			{
				if( timeout < 0 )
				{
					thread.join();
				}
				else
				{				
					thread.join(timeout);
				}
			}
			catch (InterruptedException e)
			{
				return bArret;
			}

			// Si l'on a attendu la tache
			if( timeout > 0 )
			{
				// Compter le nombre de millisecondes d'attente
				long tFin		= System.currentTimeMillis();
				if ( ( tFin - tInit ) >= timeout )
				{
					return bArret;
				}
			}
			
			// On peut arrêter le thread
			bArret = true;
		}

		return bArret;
	}

	/**
	 * Fonction de terminaison du traitement de la notification d'exécution de fonction de longue durée
	 */
	public void finExecFoncWL()
	{
		idFonctionWL = "";
		// On ne se trouve plus dans une fonction HF
		fonctionHFEnCours = false;
		terminerFonctionWL();
	}

	/**
	 * Faire démarrer la fonction de longue durée
	 * @param idFonctionWL identifiant du message décrivant la fonction de longue durée à lancer
	 * @param bIgnorerArretThread Indique si la fonction de longue durée doit être activée
	 * @param bFonctionHF Indique si la fonction de longue durée est une fonction HF ou pas
	 */
	public void notifExecFoncWL(String idFonctionWL,boolean bIgnorerArretThread, boolean bFonctionHF)
	{
		if( arretDemande )
			arreterThread(null);

		this.idFonctionWL = idFonctionWL;
		// On indique qu'aucune erreur est détectée au départ
		erreurNonFataleDetectee = false;
		// On note si l'on est démarré dans une fonction HF ou pas
		fonctionHFEnCours = bFonctionHF;	
		// La fonction initialisée est bien une fonction de longue durée
		if ( bIgnorerArretThread )
			activerFonctionWL();
	}

	/**
	 * Réagir au fait qu'une erreur non fatale est soulevée
	 * @param  e Référence vers l'erreur non fatale
	 */
	public final void notifErreurNonFatale(WDErreurNonFatale e)
	{
		// On mémorise l'erreur
		derniereErreurNonFatale = e;
		// On indique qu'une erreur non fatale a été détectée
		erreurNonFataleDetectee = true;
	}

	/**
	 * Obtenir la dernière erreur non fatale détectée
	 * @return l'erreur ou null si aucune
	 */
	public final WDErreurNonFatale getDerniereErreurNonFatale()
	{
		return derniereErreurNonFatale;
	}

	/**
	 * Indique si le code en cours a détecté une erreur non fatale
	 * @param consommer Détermine si l'on consomme l'indicateur ou le vérifier seulement
	 * @return true si l'erreur est détectée, false sinon
	 */
	public final boolean isErreurDetectee(boolean consommer)
	{
		boolean bErreur = erreurNonFataleDetectee;
		if ( consommer )
			erreurNonFataleDetectee = false;

		return bErreur;
	}

	
	/**
	 * Note si l'on est à l'exécution d'un traitement WL
	 * @return true si l'on effectue une exécution WL
	 */
	public final boolean isFonctionWLEnCours()
	{
		return idFonctionWL.equals("") == false;
	}

	/**
	 * Fonction qui détermine si l'on est dans une fonction HF ou pas
	 * @return true si l'on est dans la fonction HF à ce stade, false sinon
	 */
	public final boolean isFonctionHFEnCours()
	{
		return fonctionHFEnCours;
	}

	/**
	 * Obtenir le nom de la fonction de longue durée en cours
	 * @return nom ou chaîne vide si aucune fonction de longue durée
	 */
	public String getNomFonctionWLEnCours()
	{
		return idFonctionWL.equals( "" ) == false ? WDMSG.getMessage(idFonctionWL) : "";
	}

	/**
	 * Obtenir l'identifiant de la fonction de longue durée en cours
	 * @return identifiant ou chaîne vide si aucune fonction de longue durée
	 */
	public final String getIdFonctionWLEnCours()
	{
		return idFonctionWL;
	}

	/**
	 * Activer la fonction de longue durée
	 */
	private final void activerFonctionWL()
	{
		fonctionWLActive = true;
	}

	/**
	 * Réalise l'arrêt du thread géré en levant une exception propre pour faire planter l'ensemble du chemin d'appels
	 * @param thread Le thread à arrêter. Si null, le thread courant est arrêté
	 */
	private final void arreterThread(Thread thread)
	{
		if ( thread == null )
		{
			thread = Thread.currentThread();
		}
		
		if ( thread instanceof ThreadGere == false )
		{
			// Thread non géré : on termine l'application
			WDProjet.getInstance().terminerApplication();
		}
		else
		{
			if ( Thread.currentThread() == thread)
			{
				throw new ThreadDeath();
			}
		}
	}

	/**
	 * Terminer la fonction de longue durée
	 */
	private final void terminerFonctionWL()
	{
		if( fonctionWLActive )
		{
		    if( arretDemande )
		    	arreterThread(null);
			fonctionWLActive = false;
		}
	}

	/**
	 * Obtenir l'instance prise en compte par le contexte
	 * @return référence vers l'objet traité
	 */
	public WDObjet getInstanceEnCours()
	{
		WDObjet instance = null;

		if ( pcodes.isEmpty() == false )
		{
			PCode pcode = ( PCode )pcodes.getFirst();
			if ( pcode instanceof ProcedureCode )
			{
				instance = ((ProcedureCode)pcode).getInstance();
			}
		}
		
		return instance;
	}

	/**
	 * Obtenir le nom de la classe de la méthode en cours
	 * @return nom de la classe ou chaîne vide
	 */
	public String getNomClasseWLEnCours()
	{
		String nomClasse = "";
		
		if ( pcodes.isEmpty() == false )
		{
			PCode pcode = ( PCode )pcodes.getFirst();
			if ( pcode instanceof ProcedureCode )
			{
				nomClasse = ((ProcedureCode)pcode).getNomClasse();
			}
		}
		
		return nomClasse;
	}
	
	/**
	 * Obtenir l'élément de contexte de la fonction en cours d'exécution
	 * @return référence vers le pcode
	 */
	public PCode getLastPCode()
	{
		return pcodes.isEmpty() == false ? ( PCode )pcodes.getFirst() : null;
	}

	/**
	 * Dépiler le dernier parcours enregistré dans la pile d'appels
	 * @return parcours ou null si aucun parcours en cours
	 */
	public IWDParcours depileParcours()
	{
		if( parcours != null && parcours.isEmpty() == false )
			return ( IWDParcours )parcours.removeFirst();
		else
			return null;
	}

	/**
	 * Empiler un parcours dans la pile d'appels
	 * @param p élément à empiler
	 */
	public void empileParcours(IWDParcours p)
	{
		if( parcours == null )
		{
			parcours = new LinkedList<IWDParcours> ();
		}
		parcours.addFirst( p );
	}

	/**
	 * Obtenir la taille de la pile d'appels
	 * @return taille de la pile d'appels des codes
	 */
	public int getTaillePileAppel()
	{
		return pcodes.size();
	}

	/**
	 * Obtenir une référence sur l'objet associé à un PCode de la pile d'appels courante
	 * @param pcode le PCode
	 * @param niveauPile	niveau du PCode dans la pile
	 * @return référence sur l'objet désiré ou null si aucun
	 */
	private Fenetre trouverObjetPCode(PCode pcode,int niveauPile)
	{
		Fenetre objet = pcode.objet;

		// Sans objet associé, on remonte la pile jusqu'au premier PCode rattaché à un objet
		if( objet == null )
		{
			int i = niveauPile + 1;
			int len = pcodes.size();
			while( objet == null && i < len )
			{
				objet = ((PCode)pcodes.get(i)).objet;
				i++;
			}
		}

		return objet;
	}

	/**
	* Retourner la référence vers l'objet parent de la procédure en cours d'exécution
	* @return la référence vers l'objet parent
	* @exception gestion d'erreur si aucun objet en cours d'exécution
	*/
	public Fenetre getParentEnCours()
	{
		Fenetre obj = getObjetEnCours();
		if( obj == null )
			WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(messages[72]));
		return obj.getPere();
	}

	/**
	* Obtenir la fenêtre de l'objet en cours d'exécution
	* @param <T> le type de DialogOptions pour lequel on souhaite obtenir le résultat
	* @return la référence vers la fenêtre en cours ou null si aucun objet en cours
	*/
	public <T extends DialogOptions> T getFenetreEnCours()
	{
		Fenetre obj = getObjetEnCours();
		return obj == null ? null : ( obj.isFenetre() ? ( T )obj : (T)obj.getFenetreMere() );
	}

	/**
	* Obtenir la fenêtre fille en cours de fermeture
	* @return la référence vers la fenêtre fille ou null
	*/
	public final DialogOptions getFenetreFilleEnFermeture()
	{
		return fenetreFilleEnFermeture;
	}

	/**
	* Retourner la référence vers l'objet associé à la procédure en cours d'exécution
	* @return la référence vers l'objet ou null si aucun
	*/
	public Fenetre getObjetEnCours()
	{
		return pcodes.isEmpty() == false ? trouverObjetPCode( ( PCode )pcodes.getFirst(),0) : null;
	}

	/**
	* Retourner la source de l'objet associé à la procédure en cours d'exécution
	* @return la source de l'objet
	* @exception gestion d'erreur si aucun objet en cours d'exécution
	*/
	public WDObjet getSourceEnCours()
	{
		Fenetre obj = getObjetEnCours();
		if( obj == null )
		{
			WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(messages[72]));
		}

		return obj.getMaSource();
	}

	/**
	 * Empiler un nouveau PCode
	 * @param id identifiant du pcode
	 * @param obj 	instance objet
	 */
	public void initPCode(int id,Fenetre obj)
	{
		PCode pcode = new PCode(id,obj);
		pcodes.addFirst(pcode);
	}

	/**
	 * Indique si un PCode du type et de l'objet donnés est dans la pile d'appels
	 * @param type type du pcode
	 * @param objet	instance de la fenêtre (null pour tout objet)
	 * @return true si un tel PCode est en cours
	 */
	public final boolean isPCodeEnCours(int type,Fenetre objet)
	{
		if( pcodes.isEmpty() == false )
		{
		    PCode pcode;
			for(int i=0,len=pcodes.size(); i < len; i ++)
			{
			    pcode = ((PCode)pcodes.get(i));
			    
			    if( pcode.type == type 
					&& ( objet == null ||  ( pcode.objet == objet) ) )
				{
			    	return true;
				}
			}
		}
		return false;
	}

	/**
	 * Indiquer si l'appel de PCode est autorisé ou pas
	 * @return true si l'appel est autorisé, false si le code ne doit pas être exécuté
	 */
	public final boolean isAppelPCodeActif()
	{
		return appelPCodeActif;
	}

	/**
	 * Désactiver le lancement des PCodes.
	 */
	public final void desactiverAppelPCodes()
	{
		appelPCodeActif = false;
	}

	/**
	 * Enregistrer un gestionnaire d'erreur non fatale automatiquement activé sur le dernier PCode
	 * @param niveauGestion Niveau du gestionnaire
	 * @param parametres Liste des paramètres calculés
	 * @exception WDErreurNonFatale si on ne peut pas placer de gestionnaire
	 */
	public void activerGestionAutoErreurNonFatale(int niveauGestion,Object parametres) throws WDErreurNonFatale
	{
		if( pcodes.isEmpty() == false )
		{
			PCode pcode = ( PCode )pcodes.getFirst();
			pcode.gestionErreur = new FatalErrorHandler(this,niveauGestion,parametres,pcode);
		}
	}

	/**
	 * Appeler le traitement d'erreur non fatale
	 * @param e Erreur non fatale levée
	 * @param niveauPile	niveau du pcode courant
	 * @exception WDErreurNonFatale pour déclencher la pile d'erreurs non fatales
	 */
	public void executerTraitementErreurNonFatale(WDErreurNonFatale e,int niveauPile)
	{
		// On s'assure que l'on est dans la pile d'appel
		if( niveauPile < pcodes.size() )
		{
			PCode pCodeGestionForcee = ( PCode )pcodes.get( niveauPile );
			
			// Si le PCode a un gestionnaire d'erreur non fatale
			if( pCodeGestionForcee.gestionErreur != null	)
			{
				if( pCodeGestionForcee.gestionErreur.getErrorCode() == 5
					|| pCodeGestionForcee.gestionErreur.getErrorCode() == 6 )
				{
					try
					{
						e.setNiveauPile(niveauPile);
						pCodeGestionForcee.gestionErreur.handleNonFatal(e);
					}
					catch( WDErreurNonFatale erreurGestion )
					{
						int nNewNiveau = niveauPile + 1;

						// On rappelle le traitement avec le niveau supérieur de pile
						if( nNewNiveau < pcodes.size()	)
							executerTraitementErreurNonFatale(e,nNewNiveau );
					}

					// Au niveau le plus haut, l'erreur est relevée
					if( niveauPile == 0 )
						throw e;

					return;
				}
				pCodeGestionForcee.gestionErreur.handleNonFatal(e);
			}
		}
	}

	@Override
	public void release()
	{
		if( pcodes != null	)
		{
			for(PCode pcode : (LinkedList<PCode>)pcodes)
			{
				pcode.release();
			}
			pcodes.clear();
			pcodes = null;
		}
		
		if( parcours != null )
		{
			for(IWDParcours p : (LinkedList<IWDParcours>)parcours)
			{
				if( p != null )
					p.release();
			}
			parcours.clear();
			parcours = null;
		}
		
		derniereErreurNonFatale = null;
		fenetreFilleEnFermeture = null;
	}

	/**
	 * Fixer la fenêtre fille en cours de fermeture
	 * @param frameEnFermeture	référence vers la fenêtre en cours de fermeture
	 */
	public final void setFenetreFilleEnFermeture(DialogOptions frameEnFermeture)
	{
		fenetreFilleEnFermeture = frameEnFermeture;
	}

	/**
		 * Convertir une chaîne chiffrée en tableau de caractères
		 * @param cryptage le texte chiffré
		 * @return les caractères du texte
		 */
		private final static char[] chaineVersCaracteres(String cryptage)
		{
			char[] chars = cryptage.toCharArray();
			if( chars.length == 1 )
				chars[0] ^= (char)0x54;
			return chars;
		}

		/**
		 * Décrypter une chaîne pour récupérer la version en clair
		 * @param cryptage Liste des caractères après chiffrage de xor
		 * @return chaîne décryptée
		 */
		private final static String dechiffrerChaine( char[] cryptage )
		{
			char c;
			byte xor;
			int j = 0;
			for(int k = cryptage.length; k > j ; j++)
			{
				c = (char)cryptage[j];
				
				switch( j % 5 )
				{
					case 0 : xor = (byte)0x24; break;
					case 1 : xor = (byte)0x05; break;
					case 2 : xor = (byte)0x50; break;
					case 3 : xor = (byte)0x7a; break;
					default: xor = (byte)0x54;
				}		

				c ^= xor;

				cryptage[j] = (char)c;
			}

			// Création d'une chaîne intern afin de garantir l'unicité de l'élément dans la JVM
			return new String(cryptage).intern();
		}
}
