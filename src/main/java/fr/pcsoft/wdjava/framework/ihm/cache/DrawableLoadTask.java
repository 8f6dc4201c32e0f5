package fr.pcsoft.wdjava.framework.ihm.cache;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.compat.DecodeOptionsProvider;

public abstract class DrawableLoadTask extends AsyncTask<Object, Void, Drawable>
{

	private static final String		tag				= decodeChars(toXorChars(""));

	private ProgressBar m_progressBar	= null;

	private DrawableTask			m_requete		= null;


	protected abstract void addProgressBar(ProgressBar progress);

	protected abstract void updateProgressBar(ProgressBar progress);
	
	/**
	 * Constructeur.<br>
	 * 
	 * @param o_requete
	 */
	public DrawableLoadTask(DrawableTask o_requete)
	{
		super();
		this.m_requete = o_requete;
	}

	/**
	 * Renvoi l'identifiant de la requête en cours
	 * 
	 * @return
	 */
	public final String getTag()
	{
		return m_requete != null ? m_requete.getKey() : null;
	}

	// ///////////////////////////////////////////////////////////////////
	// GESTION DE LA BARRE DE PROGRESSION
	// ///////////////////////////////////////////////////////////////////

	/**
	 * Indique si on doit afficher une barre de progrès pendant le chargement
	 * 
	 * @param b_showProgress
	 */
	public final void setProgressVisible(boolean b_showProgress)
	{
		if(b_showProgress && m_progressBar == null)
		{
			m_progressBar = new RoundedBackgroundBar(this, ActivityHolder.getActivity(), null, android.R.attr.progressBarStyle);
			final int i_padding = ImageUtils.dpToPx(5);
			m_progressBar.setPadding(i_padding, i_padding, i_padding, i_padding);
		}
		DecodeOptionsProvider.getInstance().executeTask(this);
	}

	/**
	 * Actualise l'affichage de la barre de progression pendant le chargement
	 */
	public final void refreshProgress()
	{
		if(m_progressBar != null)
		{
			updateProgressBar(m_progressBar);
		}
	}

	/**
	 * Affiche la barre de progrès pendant le chargement de l'image
	 */
	private final void showProgress( )
	{
		if(m_progressBar != null)
		{
			// pas encore d'ajout
			if(m_progressBar.getParent() == null)
			{
				addProgressBar(m_progressBar);
			}
			updateProgressBar(m_progressBar);
		}
	}

	/**
	 * Supprime la barre de progression d'affichage de la vue
	 */
	public final void removeProgressBar()
	{
		if(m_progressBar != null && m_progressBar.getParent() != null)
		{
			((ViewGroup) m_progressBar.getParent()).removeView(m_progressBar);
		}
		m_progressBar = null;
	}

	// ///////////////////////////////////////////////////////////////////
	// GESTION DES EVENEMENTS
	// ///////////////////////////////////////////////////////////////////

	/**
	 * @param o_image
	 */
	@Override
	protected void onPostExecute(Drawable o_image)
	{
		reset();
	}

	/**
	 * Appelé lorsque la requete est annulée
	 */
	@Override
	protected void onCancelled()
	{
		reset();
	}

	/**
	 * réinitialisation du contexte
	 */
	protected void reset()
	{
		m_requete = null;
		removeProgressBar();
	}

	/**
	 * Appelée juste avant le début du chargement en arrière plan
	 */
	@Override
	protected void onPreExecute()
	{
		showProgress();
	}

	/**
	 * Exécute la requête et renvoie l'image chargée (null si pas de requête ou en cas d'erreur)
	 * 
	 * @param params
	 * @return
	 */
	@Override
	protected Drawable doInBackground(Object[] params)
	{
		Drawable drawable = null;
		try
		{			
			if(m_requete != null)
			{
				m_requete.run();
				try
				{
					drawable = m_requete.getResult();
				}
				catch(Exception e)
				{
					Logger.logError(tag, e);
				}
			}
		}
		catch(Exception e)
		{
			throw e;
		}
		return drawable;
	}

	/**
	 * Annule le chargement en cours
	 */
	public final void cancelLoad()
	{	
		removeProgressBar();
		cancel(true);
	}
	
	private static String decodeChars(char[] carcodes)
	{
    final int length = carcodes.length;
    int i;
    for(i=0;length>i;i++)
    {
      final char c = carcodes[i];
      int key;
      switch(i % 5)
      {
        case 0:
          key = 41;
          break;
        case 1:
          key = 4;
          break;
        case 2:
          key = 9;
          break;
        case 3:
          key = 62;
          break;
        default:
          key = 53;
          break;
      }
      carcodes[i] = (char) (key ^ c);
    }
    return (new String(carcodes)).intern();
	}
  private static char[] toXorChars( final String str )
  {
    final char[] array = str.toCharArray();
    if( array.length == 1 )
    {
      array[0] ^= 53;
    }
    return array;
  }   
}
