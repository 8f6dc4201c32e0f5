package fr.pcsoft.wdjava.framework.ihm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.ExceptionSimple;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.ihm.activite.EcouteurActivite;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ColorUtils;
import fr.pcsoft.wdjava.framework.ihm.menu.MenuBuilder;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuContextuel;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.framework.ihm.menu.WDOptionMenu;
import fr.pcsoft.wdjava.framework.ihm.navigation.TabOrderComparator;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Fenêtre WL : la classe générée de chaque fenêtre en hérite. L'objet existe dès le démarrage du projet ; ses
 * champs et ses vues sont créés à chaque création de son activité (WDActivite), qui l'affiche.
 */
public abstract class WDFenetre extends Fenetre implements DialogOptions
{
	/** PCode des déclarations globales de la fenêtre */
	private static final int PCODE_DECLARATION = 2;
	/** PCode de fin d'initialisation de la fenêtre (voir FenetrePCodeTask) */
	static final int PCODE_INIT = 11;

	/** Mode d'affichage de l'image de fond : répétée (sinon étirée) */
	private static final int IMAGE_REPETEE = 4;

	private String nom = "";
	private String titre = "";
	private int plan = 1;

	/** Activité qui affiche la fenêtre (null hors de son affichage) */
	private Activity activite = null;
	/** Vue de la fenêtre : les champs y sont placés à leur position */
	private FrameLayout vue = null;
	/** Champs, groupes et variables globales de la fenêtre, par nom */
	private final LinkedHashMap<String, WDObjet> membres = new LinkedHashMap<String, WDObjet>();
	/** Fermée avant que son activité ne soit créée : l'activité se termine à sa création */
	private boolean fermeeAvantCreation = false;
	/** Paramètres transmis à l'ouverture, reçus par les déclarations globales à la création de l'activité */
	private WDObjet[] parametresOuverture = new WDObjet[0];
	/** Les événements tactiles sont ignorés (attente d'un message) */
	private boolean bloqueTouchEvent = false;
	/** Ancrage des champs actif, et tâche qui le rétablira après une suspension */
	private boolean ancrageActif = true;
	AncrageRestorer restaurationAncrage = null;

	private long quid;
	private String checksum, note;
	private int type, couleur, animation;
	private boolean menuContextuelSysteme, persistant, gfi;
	private int[] position, tailleMin, tailleMax;

	/**
	 * Crée les objets des champs de la fenêtre.
	 */
	protected abstract void creerChamps();

	/**
	 * Décrit la fenêtre puis ses champs (ajouter), et termine par terminerInitialisation.
	 */
	public abstract void initialiserObjet();

	/**
	 * Active les écouteurs d'événements de la fenêtre (activerEcouteur...).
	 */
	public abstract void activerEcoute();

	public abstract boolean isMaximisee();

	public abstract boolean isAvecBarreDeTitre();

	public abstract boolean isAvecBarreSysteme();

	public abstract boolean isAvecAscenseurAuto();

	public abstract boolean isAvecActionBar();

	/**
	 * Nom du gabarit de la fenêtre (aucun par défaut).
	 */
	@Override
	public String getNomGabarit()
	{
		return "";
	}

	/**
	 * Code WL des déclarations globales de la fenêtre (aucun par défaut).
	 */
	public void declarerGlobale(WDObjet[] tabParam)
	{
	}

	/**
	 * Code WL de fin d'initialisation de la fenêtre (aucun par défaut).
	 */
	public void init()
	{
	}

	/**
	 * Code WL de l'appui long sur la fenêtre (aucun par défaut).
	 */
	public void appuiLong()
	{
	}

	/**
	 * La fenêtre elle-même, pour ses champs (classes internes).
	 */
	public WDFenetre getWDFenetreThis()
	{
		return this;
	}

	/**
	 * Activité qui affiche la fenêtre, null si elle n'est pas affichée.
	 */
	public Activity getActivite()
	{
		return activite;
	}

	/**
	 * Convertit une dimension de conception (1 unité = 1 dp) en pixels de l'écran.
	 */
	public int dpToPx(int valeur)
	{
		// The result is rounded to the nearest pixel: 10 dp at density 2.625 gives 26.25, so 26.
		return Math.round(valeur * WDAppManager.getRessources().getDisplayMetrics().density);
	}

	// ---------------------------------------------------------------------------------------------------------
	// Description de la fenêtre (initialiserObjet)
	// ---------------------------------------------------------------------------------------------------------

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public void setTitre(String titre)
	{
		this.titre = titre;
		// This needs the activity: call it only while the window is being built
		// (initialiserObjet). The same holds for the setters below that use activite or vue.
		activite.setTitle(titre);
	}

	/**
	 * Couleur de fond de la fenêtre (couleur WL, ou couleur système du gabarit).
	 */
	public void setCouleurFond(int couleur)
	{
		activite.getWindow().setBackgroundDrawable(new ColorDrawable(ColorUtils.resolveColor(couleur)));
	}

	/**
	 * Image de fond de la fenêtre : étirée, ou répétée en mosaïque. Un chemin vide ne donne pas d'image.
	 */
	public void setImageFond(String chemin, int mode, int transparence, int nbEtats)
	{
		// An id of 0 means the path matched no resource, so the background is cleared.
		int id = WDProjet.getInstance().getIdRessource(chemin);
		if (id == 0)
		{
			vue.setBackground(null);
		}
		else if (mode == IMAGE_REPETEE)
		{
			// Tiling needs a BitmapDrawable in REPEAT mode. setBackgroundResource would stretch
			// the image instead.
			BitmapDrawable mosaique = new BitmapDrawable(activite.getResources(), BitmapFactory.decodeResource(activite.getResources(), id));
			mosaique.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			vue.setBackground(mosaique);
		}
		else
		{
			vue.setBackgroundResource(id);
		}
	}

	/**
	 * Taille de conception : la vue de la fenêtre la couvre au moins (l'écran peut être plus grand).
	 */
	public void setTailleInitiale(int largeur, int hauteur)
	{
		// These are only minimums in pixels, so a larger screen still extends the view.
		vue.setMinimumWidth(dpToPx(largeur));
		vue.setMinimumHeight(dpToPx(hauteur));
	}

	public void setVisibleInitial(boolean visible)
	{
		// INVISIBLE, unlike GONE, keeps the view's place in the layout.
		vue.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	// Propriétés notées sans effet sous Android : une fenêtre maximisée occupe l'écran (position, tailles limites,
	// persistance, grisage des fenêtres inactives), les champs ont leur propre couleur et les transitions entre
	// fenêtres sont celles du système.
	public void setQuid(long quid) { this.quid = quid; }
	public void setChecksum(String checksum) { this.checksum = checksum; }
	public String getChecksum() { return checksum; }
	public void setType(int type) { this.type = type; }
	public void setMenuContextuelSysteme() { menuContextuelSysteme = true; }
	public void setNote(String note) { this.note = note; }
	public void setCouleur(int couleur) { this.couleur = couleur; }
	public void setPositionInitiale(int x, int y) { position = new int[] {x, y}; }
	public void setTailleMin(int largeur, int hauteur) { tailleMin = new int[] {largeur, hauteur}; }
	public void setTailleMax(int largeur, int hauteur) { tailleMax = new int[] {largeur, hauteur}; }
	public void setPersistant(boolean persistant) { this.persistant = persistant; }
	public void setGFI(boolean gfi) { this.gfi = gfi; }
	public void setAnimationFenetre(int animation) { this.animation = animation; }

	/**
	 * Enregistre un champ ou un groupe de la fenêtre sous son nom ; la vue d'un champ est placée dans la fenêtre.
	 */
	public void ajouter(String nom, WDObjet objet)
	{
		// A name already present is replaced in the map, but it keeps its original place in
		// iteration order.
		membres.put(nom, objet);
		if (objet instanceof TextControl)
		{
			vue.addView(((TextControl) objet).getVue());
		}
	}

	/**
	 * Champs et groupes de la fenêtre (sans ses variables globales).
	 */
	public Iterator<Fenetre> getLstFils()
	{
		ArrayList<Fenetre> fils = new ArrayList<Fenetre>();
		for (WDObjet membre : membres.values())
		{
			if (membre instanceof Fenetre)
			{
				fils.add((Fenetre) membre);
			}
		}
		return fils.iterator();
	}

	/**
	 * Enregistre une variable globale de la fenêtre sous son nom.
	 */
	public void ajouterVariableGlobale(String nom, WDObjet variable)
	{
		membres.put(nom, variable);
	}

	/**
	 * Fin de la description de la fenêtre : ses champs, déjà placés, montrent son plan (voir
	 * TextControl.terminerInitialisation).
	 */
	public void terminerInitialisation()
	{
	}

	/**
	 * Plan affiché : un champ n'est visible que sur son plan, ou sur tous s'il est du plan 0.
	 */
	public void setPlan(int plan)
	{
		// The plan is stored first so that getPlan already returns it. Each field decides its own
		// visibility for this plan.
		this.plan = plan;
		for (WDObjet membre : membres.values())
		{
			if (membre instanceof TextControl)
			{
				((TextControl) membre).majVisibilitePlan(plan);
			}
		}
	}

	public WDEntier getPlan()
	{
		return new WDEntier(plan);
	}

	/**
	 * Un appui long sur la fenêtre exécute son code d'appui long.
	 */
	public void activerEcouteurLongPress()
	{
		vue.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				appelPCode(TextControl.PCODE_APPUI_LONG);
				// Returning true marks the long press as handled, so no click follows when the
				// finger is released.
				return true;
			}
		});
	}

	/**
	 * Un clic sur la fenêtre exécute son code de clic.
	 */
	public void activerEcouteurClic()
	{
		vue.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				appelPCode(TextControl.PCODE_CLIC);
			}
		});
	}

	/**
	 * Codes WL de la fenêtre exécutés par appelPCode ; ceux des autres événements (arrière-plan...) sont vides.
	 */
	@Override
	protected void executerPCode(int evenement)
	{
		switch (evenement)
		{
		case PCODE_DECLARATION:
			// Through appelPCode the declarations get no parameters. Opening calls declarerGlobale
			// directly with them.
			declarerGlobale(new WDObjet[0]);
			break;
		case PCODE_INIT:
			init();
			break;
		case TextControl.PCODE_APPUI_LONG:
			appuiLong();
			break;
		}
	}

	// ---------------------------------------------------------------------------------------------------------
	// Ouverture et fermeture
	// ---------------------------------------------------------------------------------------------------------

	/**
	 * Ouvre la fenêtre : démarre son activité (sa classe interne WDActiviteFenetre) depuis l'activité en cours.
	 */
	public void ouvrir()
	{
		// Clearing the flag means a close requested before an earlier opening does not finish this
		// new activity.
		fermeeAvantCreation = false;
		Activity courante = ActivityHolder.getActivity();
		try
		{
			// The activity is the nested class WDActiviteFenetre of the generated subclass, found
			// by its binary name Outer$WDActiviteFenetre.
			courante.startActivity(new Intent(courante, Class.forName(getClass().getName() + "$WDActiviteFenetre")));
		}
		catch (ClassNotFoundException e)
		{
			WDErreurManager.throwMessage("Activité de la fenêtre " + nom + " introuvable");
		}
	}

	/**
	 * Ferme la fenêtre : termine son activité (ou, si elle n'est pas encore créée, la terminera dès sa création).
	 * Les fenêtres du projet n'ont ni code de fermeture ni valeur renvoyée.
	 */
	public void ferme(boolean bCodeFermeture, boolean bFinActivite, WDObjet valeurRenvoyee)
	{
		if (activite != null)
		{
			// Listeners hear of the close before finish(). activite stays set until
			// activity_onDestroy.
			notifierEcouteursActivite(e -> e.onFinish(activite));
			activite.finish();
		}
		else
		{
			// The activity does not exist yet. This flag makes activity_onCreate finish it at
			// once.
			fermeeAvantCreation = true;
		}
	}

	// ---------------------------------------------------------------------------------------------------------
	// Événements de l'activité (ActivityLifecycle)
	// ---------------------------------------------------------------------------------------------------------

	/**
	 * Création de l'activité : construit la vue de la fenêtre, ses champs, exécute son code d'ouverture
	 * (déclarations globales puis fin d'initialisation) et l'affiche.
	 */
	public void activity_onCreate(Activity activite, Bundle bundle)
	{
		if (fermeeAvantCreation)
		{
			fermeeAvantCreation = false;
			activite.finish();
			return;
		}
		// The parameters are used only once. They are cleared before the build, so a later
		// re-creation of the activity runs the declarations without them.
		WDObjet[] parametres = parametresOuverture;
		parametresOuverture = new WDObjet[0];
		View contenu = chargerFenetreInterne(activite, parametres);
		if (isAvecAscenseurAuto())
		{
			ScrollView defilement = new ScrollView(activite);
			defilement.setFillViewport(true);
			// This wraps the vue just built. fillViewport stretches a short window to the screen
			// height, and WRAP_CONTENT lets a tall one scroll.
			defilement.addView(vue, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			contenu = defilement;
		}
		activite.setContentView(contenu);
		// Listeners are told only after the content is in place.
		notifierEcouteursActivite(e -> e.onCreate(activite, bundle));
	}

	/**
	 * Construit la fenêtre dans l'activité donnée (la sienne, ou celle d'une autre fenêtre pour une fenêtre interne) :
	 * crée ses champs, exécute son code d'ouverture (déclarations globales avec les paramètres, puis fin
	 * d'initialisation) et renvoie sa vue, que l'activité affiche ou que le champ qui l'accueille place.
	 */
	View chargerFenetreInterne(Activity activite, WDObjet[] parametres)
	{
		this.activite = activite;
		// Fields and views belong to one activity, so members, plan and view are reset on every
		// build.
		membres.clear();
		plan = 1;
		// The view must exist before creerChamps and initialiserObjet, which add field views to
		// it.
		vue = new FrameLayout(activite);
		creerChamps();
		initialiserObjet();
		WDContexte contexte = WDAppelContexte.getContexte();
		// The declarations run inside a PCode context opened on this window. finally closes that
		// context even if they throw.
		contexte.initPCode(PCODE_DECLARATION, this);
		try
		{
			declarerGlobale(parametres);
		}
		finally
		{
			contexte.finPCode();
		}
		// End of initialisation always runs after the global declarations.
		appelPCode(PCODE_INIT);
		return vue;
	}

	/**
	 * Destruction de l'activité : la fenêtre n'est plus affichée (sauf si une autre activité l'affiche déjà).
	 */
	public void activity_onDestroy(Activity activite)
	{
		// If another activity has already built the window, destroying the older one must not
		// clear the current state.
		if (this.activite == activite)
		{
			this.activite = null;
			vue = null;
			// The listeners are copied and then cleared, so each is told once. A listener that
			// registers again during onFermeture waits for the next close.
			ArrayList<CloseListener> ecouteurs = new ArrayList<CloseListener>(ecouteursFermeture);
			ecouteursFermeture.clear();
			for (CloseListener ecouteur : ecouteurs)
			{
				ecouteur.onFermeture(this);
			}
		}
		// Activity listeners hear of every destruction, even of an activity that no longer shows
		// the window.
		notifierEcouteursActivite(e -> e.onDestroy(activite));
	}

	/** Écouteurs des événements de l'activité de la fenêtre */
	private final ArrayList<EcouteurActivite> ecouteursActivite = new ArrayList<EcouteurActivite>();

	public void ajouterEcouteurActivite(EcouteurActivite ecouteur)
	{
		ecouteursActivite.add(ecouteur);
	}

	public void supprimerEcouteurActivite(EcouteurActivite ecouteur)
	{
		ecouteursActivite.remove(ecouteur);
	}

	/**
	 * Prévient les écouteurs de l'activité (sur une copie de la liste : un écouteur peut s'y retirer).
	 */
	private void notifierEcouteursActivite(Consumer<EcouteurActivite> evenement)
	{
		for (EcouteurActivite ecouteur : new ArrayList<EcouteurActivite>(ecouteursActivite))
		{
			evenement.accept(ecouteur);
		}
	}

	/** Écouteurs prévenus de la fermeture de la fenêtre (destruction de son activité) */
	private final ArrayList<CloseListener> ecouteursFermeture = new ArrayList<CloseListener>();

	public void ajouterEcouteurFermeture(CloseListener ecouteur)
	{
		ecouteursFermeture.add(ecouteur);
	}

	// Les événements suivants n'ont pas de code WL dans les fenêtres du projet.

	public void activity_onStart(Activity activite)
	{
		notifierEcouteursActivite(e -> e.onStart(activite));
	}

	public void activity_onResume(Activity activite)
	{
		notifierEcouteursActivite(e -> e.onResume(activite));
	}

	public void activity_onPause(Activity activite)
	{
		notifierEcouteursActivite(e -> e.onPause(activite));
	}

	public void activity_onStop(Activity activite)
	{
		notifierEcouteursActivite(e -> e.onStop(activite));
	}

	public void activity_onNewIntent(Activity activite, Intent intent)
	{
		notifierEcouteursActivite(e -> e.onNewIntent(activite, intent));
	}

	public void activity_OnConfigurationChanged()
	{
		// This uses the field activite, which is null while the window is not shown.
		notifierEcouteursActivite(e -> e.onConfigurationChanged(activite));
	}

	public void activity_onSaveInstanceState(Activity activite, Bundle bundle)
	{
		notifierEcouteursActivite(e -> e.onSaveInstanceState(activite, bundle));
	}

	public void activity_onLowMemory(Activity activite)
	{
		notifierEcouteursActivite(e -> e.onLowMemory(activite));
	}

	public void activity_onPrepareOptionsMenu(Activity activite, Menu menu)
	{
		if (menuPrincipal != null)
		{
			menuPrincipal.remplir(menu);
		}
	}

	public void activity_onOptionsItemSelected(Activity activite, MenuItem item)
	{
		// The home area runs the action bar's click code. The item still goes to every listener.
		if (item.getItemId() == android.R.id.home && actionBar != null)
		{
			actionBar.appelPCode(TextControl.PCODE_CLIC);
		}
		notifierEcouteursActivite(e -> e.onSelectOption(activite, item));
	}

	/**
	 * Touche physique : les champs des fenêtres du projet n'ont pas de lettre d'appel.
	 */
	public boolean traiterLettreAppel(KeyEvent event)
	{
		return false;
	}

	/**
	 * Bouton de type Abandon de la fenêtre, exécuté par la touche retour : aucun dans les fenêtres du projet.
	 */
	public TextControl getBoutonAbandon()
	{
		return null;
	}

	// ---------------------------------------------------------------------------------------------------------
	// Fenetre, DialogOptions
	// ---------------------------------------------------------------------------------------------------------

	@Override
	public String _getNom()
	{
		return nom;
	}

	@Override
	public Fenetre getPere()
	{
		return null;
	}

	@Override
	public WDObjet getMaSource()
	{
		return null;
	}

	/**
	 * Ramène la fenêtre au premier plan.
	 */
	@Override
	public void prendreFocus()
	{
		if (activite != null)
		{
			// REORDER_TO_FRONT brings the existing activity forward instead of starting a new
			// instance.
			activite.startActivity(new Intent(activite, activite.getClass()).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		}
	}

	// ---------------------------------------------------------------------------------------------------------
	// Actions prédéfinies
	// ---------------------------------------------------------------------------------------------------------

	/**
	 * Ouvre la fenêtre désignée par l'objet fenêtre ou par son nom.
	 */
	public static void ouvrirFenetre(WDObjet fenetre, FenetreType type, WDObjet[] parametres)
	{
		// A WDFenetre is used as it is. Any other object gives, as a string, the name looked up in
		// the project.
		WDFenetre aOuvrir = fenetre instanceof WDFenetre ? (WDFenetre) fenetre : WDProjet.getInstance().getFenetre(fenetre.getString(), false);
		if (aOuvrir == null)
		{
			WDErreurManager.throwMessage("La fenêtre " + fenetre.getString() + " n'existe pas.");
		}
		// Null becomes an empty array. The parameters wait here until activity_onCreate takes
		// them.
		aOuvrir.parametresOuverture = parametres != null ? parametres : new WDObjet[0];
		aOuvrir.ouvrir();
	}

	/** Fichier et rubrique parcourus par la fenêtre : les fenêtres du projet n'en ont pas (null). */
	public WDObjet getFichierParcouru() { return null; }
	public WDObjet getRubriqueParcourue() { return null; }

	/**
	 * Nom du champ qui a le focus (celui où l'on était avant l'action), null si aucun.
	 */
	public String getChampPrecedent()
	{
		for (Map.Entry<String, WDObjet> membre : membres.entrySet())
		{
			// The first focused field in insertion order wins.
			if (membre.getValue() instanceof TextControl && ((TextControl) membre.getValue()).getVue().hasFocus())
			{
				return membre.getKey();
			}
		}
		return null;
	}

	/** Une fenêtre Android occupe tout l'écran : la restaurer ou la maximiser la ramène au premier plan. */
	public void restaure() { prendreFocus(); }
	public void maximise() { prendreFocus(); }

	/**
	 * Iconise la fenêtre : l'application passe en arrière-plan.
	 */
	public void iconise()
	{
		if (activite != null)
		{
			// true moves the whole task to the back, whatever activity is its root.
			activite.moveTaskToBack(true);
		}
	}

	/** Valeur que renverra la fenêtre à sa fermeture */
	private WDObjet valeurRenvoyee = null;

	public void setValeurRenvoyee(WDObjet valeur) { valeurRenvoyee = valeur; }

	/**
	 * Capture de la fenêtre, enregistrée dans les images de l'appareil.
	 */
	public void captureEcran()
	{
		if (vue != null)
		{
			// The capture uses the current view size. createBitmap throws if the width or height
			// is 0, which is the case before layout.
			Bitmap capture = Bitmap.createBitmap(vue.getWidth(), vue.getHeight(), Bitmap.Config.ARGB_8888);
			vue.draw(new Canvas(capture));
			// The window name becomes the image title and the window title becomes its
			// description.
			MediaStore.Images.Media.insertImage(activite.getContentResolver(), capture, nom, titre);
		}
	}

	/**
	 * Remise à zéro des champs de la fenêtre (à leur valeur initiale si razInit).
	 */
	public void raz(boolean razInit)
	{
		for (WDObjet membre : membres.values())
		{
			if (membre instanceof TextControl)
			{
				((TextControl) membre).raz(razInit);
			}
		}
	}

	@Override
	public boolean isFenetre()
	{
		return true;
	}

	@Override
	public String getNomFenetre()
	{
		return nom;
	}

	@Override
	public boolean isFenetreCree()
	{
		return activite != null;
	}

	@Override
	public String getTitreFenetre()
	{
		return titre;
	}

	/**
	 * Vue qui contient les champs de la fenêtre.
	 */
	public View getCompConteneur()
	{
		return vue;
	}

	void setAncrageActif(boolean actif)
	{
		ancrageActif = actif;
	}

	@Override
	public boolean isBloqueTouchEvent()
	{
		return bloqueTouchEvent;
	}

	/**
	 * Bloque ou rétablit les événements tactiles de l'activité de la fenêtre.
	 */
	@Override
	public void setBloqueTouchEvent(boolean bloque)
	{
		bloqueTouchEvent = bloque;
		// Without an activity, only the state is recorded.
		if (activite != null)
		{
			if (bloque)
			{
				// FLAG_NOT_TOUCHABLE stops the window from receiving any touch event.
				activite.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			}
			else
			{
				activite.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			}
		}
	}

	@Override
	public Object getUIComp()
	{
		return activite;
	}

	// ---------------------------------------------------------------------------------------------------------
	// Menus et barre d'action
	// ---------------------------------------------------------------------------------------------------------

	/** Menu principal : le menu d'options de l'activité */
	private WDMenuPrincipal menuPrincipal = null;
	private final ArrayList<WDMenuContextuel> menusContextuels = new ArrayList<WDMenuContextuel>();
	/** Barre d'action : son code de clic reçoit le clic sur la zone d'accueil (android.R.id.home) */
	private WDActionBar actionBar = null;

	/**
	 * Options des menus de la fenêtre (principal puis contextuels).
	 */
	public Iterator<WDOptionMenu> getIterateurOptionMenu()
	{
		ArrayList<WDOptionMenu> options = new ArrayList<WDOptionMenu>();
		if (menuPrincipal != null)
		{
			options.addAll(menuPrincipal.getOptions());
		}
		for (WDMenuContextuel menu : menusContextuels)
		{
			options.addAll(menu.getOptions());
		}
		return options.iterator();
	}

	public void ajouterMenuPrincipal(WDMenuPrincipal menu)
	{
		menuPrincipal = menu;
	}

	/**
	 * Le menu contextuel s'ouvre par un appui long sur la fenêtre.
	 */
	public void ajouterMenuContextuel(WDMenuContextuel menu)
	{
		menusContextuels.add(menu);
		// A view holds a single context menu listener, so the last menu added handles it. Earlier
		// menus stay listed for their options.
		vue.setOnCreateContextMenuListener(menu);
	}

	/**
	 * La barre d'action (déjà installée dans l'activité par son initialisation) est enregistrée sous son nom.
	 */
	public void ajouterActionBar(WDActionBar barre)
	{
		actionBar = barre;
		// The action bar is also stored as a member, so it can be found by name like a field.
		ajouter(barre._getNom(), barre);
	}

	// ---------------------------------------------------------------------------------------------------------
	// Projet, jauge, vérifications
	// ---------------------------------------------------------------------------------------------------------

	/**
	 * La fenêtre est connue du projet qui la crée (voir WDProjet.getFenetre).
	 */
	public WDFenetre()
	{
		// Without a project instance, the window is not registered and getFenetre cannot find it.
		if (WDProjet.getInstance() != null)
		{
			WDProjet.getInstance().ajouterFenetre(this);
		}
	}

	/** Jauge de la fenêtre : une barre de progression en bas de sa vue (null tant qu'elle n'est pas affichée) */
	private ProgressBar jauge = null;

	/**
	 * Affiche la jauge en bas de la fenêtre, à la valeur donnée sur max (le message n'est pas montré : la jauge
	 * est une simple barre).
	 */
	public void afficherJauge(String message, int max, int valeur)
	{
		// A new bar is needed when none exists or when the view was rebuilt for a new activity,
		// because the old bar belongs to the discarded view.
		if (jauge == null || jauge.getParent() != vue)
		{
			jauge = new ProgressBar(activite, null, android.R.attr.progressBarStyleHorizontal);
			vue.addView(jauge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		jauge.setMax(max);
		jauge.setProgress(valeur);
		jauge.setVisibility(View.VISIBLE);
	}

	public void masquerJauge()
	{
		if (jauge != null)
		{
			// GONE frees the space, and the bar is kept to be shown again.
			jauge.setVisibility(View.GONE);
		}
	}

	@Override
	public void verifierOuverte() throws ExceptionSimple
	{
		if (!isFenetreCree())
		{
			throw new ExceptionSimple("La fenêtre " + getNomFenetre() + " n'est pas ouverte.");
		}
	}

	@Override
	public MenuBuilder chercherOptionMenu(int numero)
	{
		return menuPrincipal != null ? menuPrincipal.chercherOption(numero) : null;
	}

	@Override
	public MenuBuilder chercherOptionMenu(String nom)
	{
		return menuPrincipal != null ? menuPrincipal.chercherOption(nom) : null;
	}

	/**
	 * Champ qui suit, dans l'ordre de navigation, celui qui a le focus (le premier après le dernier).
	 */
	public TextControl getChampNavigableSuivant()
	{
		return getChampNavigable(1);
	}

	/**
	 * Champ qui précède, dans l'ordre de navigation, celui qui a le focus (le dernier avant le premier).
	 */
	public TextControl getChampNavigablePrecedent()
	{
		return getChampNavigable(-1);
	}

	private TextControl getChampNavigable(int sens)
	{
		ArrayList<TextControl> champs = new ArrayList<TextControl>();
		for (WDObjet membre : membres.values())
		{
			if (membre instanceof TextControl && ((TextControl) membre).estNavigable(true))
			{
				champs.add((TextControl) membre);
			}
		}
		if (champs.isEmpty())
		{
			return null;
		}
		// Fields are taken in tab order, not insertion order.
		Collections.sort(champs, new TabOrderComparator());
		// With no focused field, forward starts at -1 so the result is the first field, and
		// backward starts at 0 so the result is the last.
		int courant = sens > 0 ? -1 : 0;
		for (int i = 0; i < champs.size(); i++)
		{
			// hasFocus is also true for a container holding the focused view. The last match wins.
			if (champs.get(i).getVue().hasFocus())
			{
				courant = i;
			}
		}
		// The sum is kept non-negative before the modulo. With 3 fields: focus 2 forward gives
		// (2+1+3)%3 = 0, and focus 0 backward gives (0-1+3)%3 = 2.
		return champs.get((courant + sens + champs.size()) % champs.size());
	}
}
