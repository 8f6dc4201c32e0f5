/*
 * Launches Android activities from the current screen. openUri turns a path or URI into an intent
 * and starts it directly, while share builds either a text-sending intent or a file-sending intent
 * and starts it through a chooser. Both methods get the activity from ActivityHolder and report
 * failures as ExceptionOperation, using messages from the strings table. When a local file has no
 * known MIME type, openUri shows a choice dialog and runs HandlerProvider.processMessages on the
 * message id it gave the dialog's dismiss listener before going on. Every action name, extra key
 * and message id comes from strings, built at class load by decodeString.
 */
package fr.pcsoft.wdjava.framework.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import fr.pcsoft.wdandroid.handler.HandlerProvider;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.ExceptionOperation;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.WDResourceManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("nls")
public class IntentLauncher
{

    /**
     * Compared with the text before the first colon, colon included. It is also the protocol
     * assumed when pUri has no colon at all.
     */
    private static final String SCHEME_FILE = decodeString(stringToChars("")); //$NON-NLS-1$
    /**
     * Each entry is decoded once at class load. Entries are read by fixed index in openUri and
     * share, so moving an entry changes which action, key or message a call uses.
     */
    private static final String[] strings = {
    decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    		decodeString(stringToChars("")), //$NON-NLS-1$
    };
    
    /**
     * A share call selects its mode with a leading integer parameter and defaults to MODE_OPEN.
     * Any value other than MODE_SHARE or MODE_OPEN goes to the error branch.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_OPEN = 1;
    private static final int MODE_SHARE = 2;
    
    
    private static final int SHARE_FILE = 1;
    private static final int SHARE_TEXT = 2;
    
    
    public static final void openUri(String pUri) throws ExceptionOperation
    {
	Intent myIntent = new Intent();
	myIntent.setAction(strings[0]);
	
	int posdb = pUri.indexOf(':');
	String protocole = (posdb >= 0) ? pUri.substring(0, posdb + 1) : SCHEME_FILE;
	if(protocole.equalsIgnoreCase(SCHEME_FILE))
	{
	    // Drops the scheme and the character after it, but only when at least one character would
	    // remain.
	    if(pUri.startsWith(SCHEME_FILE) && pUri.length()>SCHEME_FILE.length()+1)
	    	pUri = pUri.substring(SCHEME_FILE.length()+1);
	    
	    File fichier = FileUtils.toFile(pUri);
	    
	    if(!fichier.exists())
	    {
		throw new ExceptionOperation(WDMSG.formatArgsNoArgs(strings[7]));
	    }
	    
	    // pUri is reused to hold the MIME type. An empty result means the type is unknown and the
	    // dialog path runs.
	    pUri = FileUtils.getMimeTypeFromPath(fichier.getPath());
	    
	    if(!pUri.equals(""))
	    {
		// The data and the type are set in one call because Intent.setData clears the type and
		// setType clears the data.
		myIntent.setDataAndType(Uri.fromFile(fichier), pUri);
	    }
	    else
	    {
		// No type known for the file: the user picks one, the listener completes the intent
		Context ctx = ActivityHolder.getActivity();
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		
		builder.setCancelable(true);
		
		builder.setTitle(WDMSG.getLabel(strings[5]));
		
		// A one-element array, so the same id reaches both the dismiss listener and the
		// processMessages call below.
		final int codeRetour[] = { HandlerProvider.nextMessageId() };
		
		// The choice listener receives this same intent and file, so whatever it sets applies to
		// the intent launched at the end of openUri.
		builder
		        .setItems(
		                new String[] { WDMSG.getLabel(strings[10]), WDMSG.getLabel(strings[2]), WDMSG.getLabel(strings[12]), WDMSG.getLabel(strings[3]) },
		                new OpenFileChoiceListener(myIntent, fichier));
		
		AlertDialog alert = builder.create();
		alert.setOnDismissListener(new DismissMessageListener(codeRetour));
		alert.show();
		
		
		// Runs the message loop tied to codeRetour[0], with touch events and the second flag
		// excluded, before control goes on to startActivity.
		HandlerProvider.processMessages(0L, codeRetour[0], HandlerProvider.FLAG_NO_TOUCH_EVENT | HandlerProvider.FLAG_NO_PCODE, null);
	    }
	}
	else
	{
	    
	    // For non-file URIs, the scheme picks the action. Any other scheme keeps the action set at
	    // the start of openUri.
	    Uri monUri = Uri.parse(pUri);
	    String schem = monUri.getScheme();
	    
	    if(schem.equals(strings[11]))
	    {
		myIntent.setAction(strings[4]);
	    }
	    else if(schem.equals(strings[9]) || schem.equals(strings[1]))
	    {
		myIntent.setAction(strings[8]);
	    }
	    
	    myIntent.setData(monUri);
	}
	try
	{
	    // A missing handler is turned into an ExceptionOperation rather than escaping as
	    // ActivityNotFoundException.
	    ActivityHolder.getActivity().startActivity(myIntent);
	}
	catch(ActivityNotFoundException e)
	{
	    throw new ExceptionOperation(WDMSG.formatArgsNoArgs(strings[6]));
	}
    }
    
    public static final void share(WDObjet... pParams) throws ExceptionOperation
    {
	int mode = MODE_OPEN;
	
	int nbParam = pParams.length;
	
	int decalage = 0;
	
	// The first parameter is read as the mode only when more parameters follow it. Example: (2,
	// "a", "b") gives mode 2, decalage 1 and nbParam 2, while a lone integer is treated as
	// content.
	if(pParams.length > 1
	        && pParams[0].checkType(WDEntier.class) != null)
	{
	    mode = pParams[0].getInt();
	    decalage++;
	    nbParam--; // On reduit le nombre de paramètre.
	}
	
	Intent myIntent = new Intent();
	if(mode == MODE_SHARE)
	{
	    myIntent.setAction(strings[17]);
	    myIntent.setType(strings[21]);
	    
	    int composantsnbParam = nbParam;
	    String dataUri;
	    // Several values are joined in order with strings[15]: ("x", "y") gives "x", the
	    // separator, then "y". With no value, the text is empty.
	    if(composantsnbParam > 1)
	    {
		StringBuilder builder = new StringBuilder();
		
		for(int i = decalage, nbParams = pParams.length; i < nbParams; i++)
		{
		    
		    if(i > decalage)
		    {
			builder.append(strings[15]);
		    }
		    
		    builder.append(pParams[i].getString());
		}
		
		dataUri = builder.toString();
	    }
	    else
	    {
		dataUri = ((composantsnbParam > 0) ? pParams[decalage].getString() : ""); //$NON-NLS-1$
	    }
	    
	    myIntent.putExtra(strings[16], dataUri);
	    
	}
	else if(mode == MODE_OPEN)
	{
	    if(nbParam != 1)
	    {
		myIntent.setAction(strings[13]);
		
		ArrayList<Uri> listUri = new ArrayList<Uri>();
		
		// Slots are filled in the order URIs are added. Each file is either added or causes a
		// throw, so types[k] always describes listUri[k].
		String types[] = new String[nbParam];
		
		for(int i = decalage, len = pParams.length; i < len; i++)
		{
		    WDObjet pParam = pParams[i];
		    
		    File file = FileUtils.toFile(pParam.getString());
		    if(file.exists())
		    {
			// Files that belong to the application are refused with strings[22]. Missing files are
			// refused with strings[20].
			if(!WDAppManager.isFichierApplication(file))
			{
			    listUri.add(WDResourceManager.getUri(file.getPath()));
			    types[listUri.size() - 1] = FileUtils.getMimeTypeFromPath(file.getPath());
			}
			else
			{
			    throw new ExceptionOperation(WDMSG.formatOneArg(strings[22], file.getPath()));
			}
		    }
		    else
		    {
			throw new ExceptionOperation(WDMSG.formatOneArg(strings[20], file.getPath()));
		    }
		}
		
		// Merges the MIME types into one. Equal types keep that type; types with the same part
		// before the slash become that prefix plus the literal at the line below; anything else
		// gets strings[14]. Example: "image/png" with "image/jpeg" gives the "image/" form, and
		// adding "video/mp4" then gives strings[14].
		String typeGlobal = types[0];
		
		int pos = typeGlobal.indexOf('/');
		
		String prefix = null;
		// With no slash, or a slash at index 0, prefix stays null, so the first differing type
		// falls straight to strings[14].
		if(pos > 0)
		{
		    prefix = typeGlobal.substring(0, pos + 1);
		}
		
		for(int i = 1; i < nbParam; i++)
		{
		    if(!typeGlobal.equals(types[i]))
		    {
			if(prefix != null)
			{
			    if(!types[i].startsWith(prefix))
			    {
				typeGlobal = strings[14];
				break;
			    }
			    else
			    {
				typeGlobal = prefix + ""; //$NON-NLS-1$
			    }
			}
			else
			{
			    typeGlobal = strings[14];
			    break;
			}
		    }
		}
		
		myIntent.setType(typeGlobal);
		myIntent.putParcelableArrayListExtra(strings[18], listUri);
	    }
	    else
	    {
		// A single file is sent as one URI extra from Uri.fromFile. The multi-file branch uses
		// WDResourceManager.getUri instead.
		myIntent.setAction(strings[17]);
		
		File file = FileUtils.toFile(pParams[decalage].getString());
		if(file.exists())
		{
		    if(!WDAppManager.isFichierApplication(file))
		    {
			myIntent.setType(FileUtils.getMimeTypeFromPath(file.getPath()));
			myIntent.putExtra(strings[18], Uri.fromFile(file));
		    }
		    else
		    {
			throw new ExceptionOperation(WDMSG.formatOneArg(strings[22], file.getPath()));
		    }
		}
		else
		{
		    throw new ExceptionOperation(WDMSG.formatOneArg(strings[20], file.getPath()));
		}
		
	    }
	}
	else
	{
	    
	    WDErreurManager.throwWithParams(new String[] { WDMSG.formatArgsNoArgs(strings[23]) });
	}
	
	Activity activite = ActivityHolder.getActivity();
	
	// Resolvable activities are checked before launching, and a null or empty list raises
	// strings[19] instead of starting anything.
	List<ResolveInfo> activities = activite.getPackageManager().queryIntentActivities(myIntent, PackageManager.MATCH_DEFAULT_ONLY);
	
	boolean isIntentSafe = !(activities == null || activities.isEmpty());
	
	if(isIntentSafe)
	{
	    
	    // The project's next title is used for the chooser, with null replaced by an empty title.
	    String titre = WDProjet.getInstance().getTitreSuivant();
	    
	    if(titre == null)
	    {
		titre = ""; //$NON-NLS-1$
	    }
	    
	    activite.startActivity(Intent.createChooser(myIntent, titre));
	}
	else
	{
	    throw new ExceptionOperation(WDMSG.formatArgsNoArgs(strings[19]));
	}
    }
    
    /**
     * XORs each character in place with a key chosen by index mod 5, then interns the result.
     * Example: index 7 gives 7 % 5 = 2, so the key is 114.
     */
    private static String decodeString(char[] source)
    {
	for(int i = 0, l = source.length; l > i; i++)
	{
	    char character = source[i];
	    switch(i % 5)
	    {
		case 0:
		    source[i] = (char) (character ^ 35);
		    break;
		case 1:
		    source[i] = (char) (character ^ 17);
		    break;
		case 2:
		    source[i] = (char) (character ^ 114);
		    break;
		case 3:
		    source[i] = (char) (character ^ 12);
		    break;
		default:
		    source[i] = (char) (character ^ 18);
	    }
	}
	
	return new String(source).intern();
    }
    
    /**
     * A one-character input is XORed with 18 here and XORed again with 35 in decodeString, because
     * it sits at position 0.
     */
    private static char[] stringToChars(String source)
    {
	char[] chars = source.toCharArray();
	
	if(chars.length == 1)
	{
	    chars[0] = (char) (chars[0] ^ 18);
	}
	
	return chars;
    }
}
