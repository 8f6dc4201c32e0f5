/*
 * Looks up Android resources for the application: drawables and raw streams by identifier lookup,
 * and raw resources registered by name in a static map of ids. register stores a lowercased name
 * with its id and can copy that resource to a file. copyToFile resolves one of three leading path
 * prefixes to the files, database or external storage directory, then streams the raw resource
 * into the file. getUri, openRawStream and copyToFile all go through getResourceId, so a name must
 * be registered before they find it as a resource.
 */
package fr.pcsoft.wdjava.framework.ressource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.framework.exception.ExceptionOperation;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.AppPaths;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.FileUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class WDResourceManager {

	/**
	 * Prefix that copyToFile replaces with the application files directory. It also serves as the
	 * loop's initial path value.
	 */
	private final static String filesPrefix = decrypt(prepare(""));
	
	/**
	 * Prefix that copyToFile replaces with the database directory.
	 */
	private final static String bddPrefix = decrypt(prepare(""));
	/**
	 * Prefix that copyToFile replaces with the external storage directory.
	 */
	private final static String externalPrefix = decrypt(prepare(""));
	
	/**
	 * Format strings and messages used by index in the methods below, so their order must match
	 * those indexes.
	 */
	private static final String strings[] = 
	{
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
	};
	
	public final static Drawable getDrawable(String nomRessource)
	{
		Drawable objetDrawable=null;
		Resources res= WDAppManager.getRessources();
		// strings[0] is formatted with the root package and the resource name into a full
		// identifier, which is why no type or package argument is passed.
		int idRessource= res.getIdentifier(StringUtils.format(strings[0], new String[]{ 
			WDProjet.getInstance().getPackageRacine(), nomRessource }),null,null);
		// getIdentifier returns 0 when nothing matches, so the name is logged and null is
		// returned.
		if (idRessource>0)
		{
			objetDrawable= res.getDrawable(idRessource);
		}
		else
		{
			Logger.log(strings[1]+nomRessource);
		}
		return objetDrawable;
	}

	public final static InputStream openStream(String nomRessource,boolean seulementAvecNomFournit)
	{
		if (!StringUtils.isEmpty(nomRessource))
		{
			// The name is normalised first. Unless seulementAvecNomFournit is true, the default
			// suffix in strings[8] is appended.
			nomRessource= ConversionUtils.toNormalizedIdentifier(nomRessource);
			if (!seulementAvecNomFournit)
			{
				// On ajoute l'extension par d?faut
				nomRessource=nomRessource+strings[8];
			}
			InputStream isRessource= null;
			Context contexteAndroid= WDAppManager.getCtxAndroid();
			Resources res= contexteAndroid.getResources();
			// Looked up in the app package with the type in strings[9]. A zero id yields null.
			int idRessource= res.getIdentifier(nomRessource,strings[9],contexteAndroid.getPackageName());
			if (idRessource>0)
			{
				isRessource= res.openRawResource(idRessource);
			}
			return isRessource;
		}
		return null;
	}
	
    /**
     * Keys are lowercased names. Registering the same name again replaces the earlier id.
     */
    private static final HashMap<String, Integer> resourceIds= new HashMap<String, Integer>();

    public final static void register(String nom_wl, int nId, String sourceFichier)
    {
    	resourceIds.put(nom_wl.toLowerCase(), new Integer(nId));

    	if (!StringUtils.isEmpty(sourceFichier))
    	{
            // ---------------------------------------------------------------------
            // --
            // -- Gestion de l'affectation d'une ressource Android vers un fichier
            // sp?cifique de l'application
            // --
            // ---------------------------------------------------------------------
            try
    		{
				// The overwrite flag is always false here because an empty source was excluded
				// above, so register never overwrites an existing file.
				WDResourceManager.copyToFile(nom_wl, sourceFichier, StringUtils.isEmpty(sourceFichier));
			}
    		catch (ExceptionOperation e0)
    		{
				// Copy failures are logged, not thrown, and the id stays registered.
				Logger.logError(strings[10]+nom_wl, e0);
			}
    	}
    }
    
	/**
	 * Copies a registered raw resource to a destination path, resolving a leading prefix first.
	 * Throws ExceptionOperation when the name is not registered, the resource cannot be opened, or
	 * writing fails.
	 */
	public final static void copyToFile(String nomRessource,String cheminDestination,boolean avecEcrasement)
	throws ExceptionOperation 
	{
		BufferedOutputStream bos= null;
		BufferedInputStream bis= null;
		try 
		{
			int nIdRessource= getResourceId(nomRessource);
			if (nIdRessource==-1)
			{
				throw new ExceptionOperation(WDMSG.formatOneArg(strings[4],nomRessource), WDMSG.formatArgsNoArgs(strings[3]));
			}
			// An empty destination uses the resource name itself as the path.
			if (cheminDestination.equals(""))
			{
				cheminDestination=nomRessource;
			}
			else
			{
				// D?code les pr?fixes ?ventuels (filesPrefix, bddPrefix, externalPrefix)
				for (int k=0;k<3;++k)
				{
					// Stays true when the destination does not start with the current prefix, so
					// the loop moves on to the next one.
					boolean bouclerAFinBoucle=true;
					String path=filesPrefix;
					final String prefix;
					// k=0 checks the files prefix, k=1 the database prefix and k=2 the external
					// prefix. The first match wins.
					switch (k) 
					{
					  	case 1: 
					  	{
							prefix=bddPrefix;
							final File repertoireBDD= WDAppManager.getRepertoireBDD();
					  		if (cheminDestination.startsWith(prefix))
							{
								// A null directory replaces the prefix with an empty path.
								if (repertoireBDD != null)
								{
									path= FileUtils.trimTrailingSeparator(repertoireBDD.getPath());
								}
								else
								{
									path= "";
								}
							    bouclerAFinBoucle=false;
							}
						  	break;
					  	}	
					  	case 2: 
					  	{
							prefix=externalPrefix;
							final File cheminPathPrefix= AppPaths.getExternalStorageDir();
						    if (cheminDestination.startsWith(prefix))
						    {
							    if (cheminPathPrefix != null) 
							    {
							    	path= FileUtils.trimTrailingSeparator(cheminPathPrefix.getPath());
								}
							    else 
							    {
							    	path= "";
							    }
							    bouclerAFinBoucle=false;
							}
						    break;
					  	}	
					  	default: 
					  	{
					  		bouclerAFinBoucle=true;
					  		prefix=filesPrefix;
					  		final File repertoireFichiers= WDAppManager.getRepertoireFichiersApplication();
						    if (cheminDestination.startsWith(prefix))
							{
						    	if (repertoireFichiers != null)
						    	{
						    		path= FileUtils.trimTrailingSeparator(repertoireFichiers.getPath());
						    	}
						    	else
						    	{
						    		path= "";
						    	}
						    	bouclerAFinBoucle=false;
					  		}
						    break;
					  	}
					}
					if (!bouclerAFinBoucle)
					{
					  	// The matched prefix is replaced by the resolved directory, and the break
					  	// stops later prefixes from being checked.
					  	cheminDestination= StringUtils.replace(cheminDestination, prefix, path);
					  	break;
					}
			    }

			}
			
			try
			{
				File fichierDestination= FileUtils.toFile(cheminDestination);
				// An existing directory receives a file named after a part of the resource name.
				// An existing file is left untouched unless avecEcrasement is true.
				if (fichierDestination.exists())
				{
					// cheminDestination est un r?pertoire
					if (fichierDestination.isDirectory())
					{
						// Nom du fichier resultat (extrait de nomRessources)
						String nomFichierRes= FileUtils.extractPathPart(nomRessource, 12);
						fichierDestination= new File(fichierDestination,nomFichierRes);
					}
					else if (!avecEcrasement)
					{
						return;
					}
				}
				File repDest = fichierDestination.getParentFile();
				// Missing parent directories are created before the file itself.
				if (repDest!=null && !repDest.exists()) 
				{
					repDest.mkdirs();
				}
				fichierDestination.createNewFile();
				bis= new BufferedInputStream(WDAppManager.getRessources().openRawResource(nIdRessource));
				bos= new BufferedOutputStream(new FileOutputStream(fichierDestination));
				// Copies in 4096-byte chunks until read stops returning a positive count.
				byte[] donnees = new byte[4096];
				int nCountPart = 1;
				while ((nCountPart = bis.read(donnees)) > 0) 
				{
					bos.write(donnees, 0, nCountPart);
				}
				bos.flush();

			}
			catch (Resources.NotFoundException e) 
			{
				// The id no longer opens as a raw resource. Both this and I/O errors become
				// ExceptionOperation, and the I/O case carries the exception message as technical
				// text.
				throw new ExceptionOperation(WDMSG.formatOneArg(strings[4],nomRessource), WDMSG.formatArgsNoArgs(strings[3]));
			}
			catch (IOException e) 
			{
				throw new ExceptionOperation(WDMSG.formatOneArg(strings[4],nomRessource), e.getMessage());
			}
			
		} 
		finally 
		{
			// The streams are closed independently with close errors ignored, so a failure on one
			// still closes the other.
			if (bos!=null) 
			{
				try 
				{
					bos.close();
				} 
				catch (IOException e) 
				{
				}
			}
			if (bis!=null) 
			{
				try 
				{
					bis.close();
				} 
				catch (IOException e) 
				{
				}
			}
		}
	}

	public final static int getResourceId(String nom_wl)
	{
		if (resourceIds==null)
		{
			return -1;
		}
		String nom="";
		// A leading strings[5] marker is stripped before the case-insensitive lookup. Unregistered
		// names give -1.
		if (nom_wl.startsWith(strings[5]))
		{
			nom=nom_wl.substring(strings[5].length());
		}
		else
		{
			nom=nom_wl;
		}
		Integer box= resourceIds.get(nom.toLowerCase());
		if (box!=null)
		{
			return box.intValue();
		}
		else
		{
			return -1;
		}
	}
	
	/**
	 * Retourne l'URI d'une ressource, d'une URL ou d'un fichier existant.
	 * @param nomFichier Le nom de la ressource.
	 * @return Un objet URI (si la ressource existe), <code>null</code> sinon.
	 */
	public final static Uri getUri(String nomFichier)
	{
		int nIdRessource= getResourceId(nomFichier);
		// Ids of zero or below fall back to treating the name as a URL or a file.
		if (nIdRessource<=0)
		{
			// Network URLs, or names containing strings[7] at position 1 or later, are parsed
			// directly as URIs.
			if (URLUtil.isNetworkUrl(nomFichier) || nomFichier.indexOf(strings[7])>0)
			{
				return Uri.parse(nomFichier);
			}

			File f = FileUtils.toFile(nomFichier);
			if (f.exists())
			{
				return Uri.fromFile(f);
			}
		}
		else
		{
			// A registered id becomes a URI of strings[6], the root package and the numeric id.
			return Uri.parse(strings[6]+WDProjet.getInstance().getPackageRacine()+ ""+nIdRessource);
		}
		// Reached when the name matches no resource, URL or existing file.
		return null;
	}

	public final static InputStream openRawStream(String nomRessource)
	{
		int n=getResourceId(nomRessource);
		// Accepts id 0, unlike getUri. Any exception while opening is logged and null is returned.
		if (n>=0)
		{
			try
			{
				return WDAppManager.getRessources().openRawResource(n);
			}
			catch (Exception e)
			{
				Logger.logError(strings[2]+nomRessource,e);
			}
		}
		return null;
	}
		
	
	/**
	 * XORs each char in place with one of five masks chosen by its index modulo 5, then returns
	 * the interned string.
	 */
	private static String decrypt(char[] chaine)
	{
		int taille=chaine.length;
		for (int i=0;taille>i; ++i)
		{
			switch (i%5)
			{
				default: chaine[i]^=0x18;break; // derniere case
				case 0:  chaine[i]^=0x19;break; // premiere case
				case 1:  chaine[i]^=0x0F;break; // deuxieme case
				case 2:  chaine[i]^=0x54;break; // troisieme case
				case 3:  chaine[i]^=0x40;break; // quatrieme case
			}
		}
		return new String(chaine).intern();
	}

	/**
	 * Converts to a char array. A single-character input is XORed once here with the mask decrypt
	 * uses for the default case.
	 */
	private static char[] prepare(String chaine)
	{
		char[] temp=chaine.toCharArray();
		if (temp.length==1)
		{
			temp[0]^=0x18;
		}
		return temp;
	}
}
