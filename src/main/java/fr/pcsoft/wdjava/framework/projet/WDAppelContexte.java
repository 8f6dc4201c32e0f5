package fr.pcsoft.wdjava.framework.projet;

import java.util.HashMap;

/**
 * Contextes d'appel propres à chaque thread : le contexte d'exécution WL et les contextes rangés par classe.
 */
public final class WDAppelContexte
{
	/**
	 * Each thread lazily gets its own instance, so the map below is never shared between threads.
	 */
	private static final ThreadLocal<WDAppelContexte> contextes = new ThreadLocal<WDAppelContexte>()
	{
		@Override
		protected WDAppelContexte initialValue()
		{
			return new WDAppelContexte();
		}
	};

	private final WDContexte contexte = new WDContexte();
	private final HashMap<Class<?>, Object> contextesParClasse = new HashMap<Class<?>, Object>();

	private WDAppelContexte()
	{
	}

	/**
	 * Contexte d'exécution WL du thread courant.
	 */
	public static WDContexte getContexte()
	{
		return contextes.get().contexte;
	}

	/**
	 * Contexte de la classe donnée attaché au thread courant, null s'il n'y en a pas.
	 */
	public static <T> T getContexte(Class<T> classe)
	{
		// The value is cast to the requested class; entries are stored under their own class.
		return classe.cast(contextes.get().contextesParClasse.get(classe));
	}

	/**
	 * Contexte de la classe donnée attaché au thread courant, créé (constructeur sans paramètre) s'il n'y en a pas.
	 */
	public static <T> T getOrCreateContexte(Class<T> classe)
	{
		T contexteClasse = getContexte(classe);
		if (contexteClasse == null)
		{
			try
			{
				// Requires an accessible constructor with no parameters; a reflection failure is
				// rethrown as IllegalStateException.
				contexteClasse = classe.getDeclaredConstructor().newInstance();
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException(e);
			}
			contextes.get().contextesParClasse.put(classe, contexteClasse);
		}
		return contexteClasse;
	}

	/**
	 * Contextes d'appel du thread principal : le thread courant quand il crée le gestionnaire HF.
	 */
	public static WDAppelContexte getCtxManagerThreadPrincipal()
	{
		// Returns the contexts of the calling thread.
		return contextes.get();
	}

	/**
	 * Attache le gestionnaire HF (écouteur des sources de données) à ces contextes.
	 */
	public void attachManager(fr.pcsoft.wdjava.framework.db.Ecouteur manager)
	{
		// Stored under Ecouteur.class so that getContexte(Ecouteur.class) on this thread finds it.
		contextesParClasse.put(fr.pcsoft.wdjava.framework.db.Ecouteur.class, manager);
	}
}
