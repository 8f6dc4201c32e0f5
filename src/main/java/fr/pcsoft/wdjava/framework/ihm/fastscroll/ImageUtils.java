package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import fr.pcsoft.a.AndroidVersion;
import fr.pcsoft.wdjava.framework.ihm.ImageComponent;
import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.ihm.dessin.drawing.Drawable2;
import fr.pcsoft.wdjava.framework.ihm.view.Size;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.support.AppPaths;
import fr.pcsoft.wdjava.framework.support.BaseTask;
import fr.pcsoft.wdjava.framework.support.DeviceModel;
import fr.pcsoft.wdjava.framework.support.FileUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class ImageUtils
{
	// Masques de calcul pour le paramètre 'nMask' des méthodes readImageInfoXXX
	public static final int INFO_IMG_FORMAT				= 1;
	public static final int INFO_IMG_DIMENSION			= 2;
	public static final int INFO_IMG_NB_BIT_PIXEL		= 4;
	public static final int INFO_IMG_ALL				= INFO_IMG_FORMAT | INFO_IMG_DIMENSION | INFO_IMG_NB_BIT_PIXEL;
	
	public static final int MODE_ROTATION_AVEC_AGRANDISSEMENT	= 0;
	public static final int MODE_ROTATION_SANS_AGRANDISSEMENT 	= 1;
	public static final int MODE_ROTATION_ADAPTE				= 2;
	
	public static final int MODE_ETIRE 					= 3;
	public static final int MODE_REPETE					= 4;

	public final static int MODE_HOMOTHETIQUE 			= 5;
	public final static int MODE_HOMOTHETIQUE_CENTRE 	= 6;
	public final static int MODE_HOMOTHETIQUE_ETENDU 	= 7;

	// Chaînes chiffrées de la classe
	private static final String[] TEXTS = {decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars(""))};
	
	/**
	 * Touch Slop est le nombre de pixel qu'on doit se deplacé après un `press` pour lancer un scroll.<br>
	 * ms_nScaledTouchSlop = la valeur precede ramene à la densité de l'ecran.
	 */
	public final static int			ms_nScaledTouchSlop;
	public final static float		ms_fEchelleDPIEcran;
	public final static float		ms_fEchelleDPIEcran_font;
		
	public static boolean			ms_bCreationImgCompatible = true;
	
	static 
	{	
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		ms_fEchelleDPIEcran = metrics.density;
		ms_fEchelleDPIEcran_font = metrics.scaledDensity;
		
		ms_nScaledTouchSlop = dpToPx(ViewConfiguration.getTouchSlop());
	}
	
	public static final int dpToPx(int dps)
	{
		return ms_fEchelleDPIEcran != 1 ? (int)Math.floor(dps*ms_fEchelleDPIEcran) : dps;
	}

	/**
	 * Récupère l'orientation de l'écran.<br>
	 * @param context Activity : instance de l'activité
	 * @return int : 	0   => (Surface.ROTATION_0)
	 *               	90  => (Surface.ROTATION_90)
	 *               	180 => (Surface.ROTATION_180)
	 *               	270 => (Surface.ROTATION_270)
	 *               	A défaut, 270 en paysage et 0 sinon.
	 */
	public final static int getScreenRotation(Activity context)
	{
		if(AppPaths.getSdkVersion() >= AndroidVersion.FROYO.getNumero())
		{
			final Display display = context.getWindowManager().getDefaultDisplay();
			try 
			{
				int nRotation = (Integer) Display.class.getMethod(TEXTS[6]).invoke(display);
				switch(nRotation)
				{
					case Surface.ROTATION_0:   return 0;
					case Surface.ROTATION_90:  return 90;
					case Surface.ROTATION_180: return 180;
					case Surface.ROTATION_270: return 270;
				}
			} 
			catch(Exception e) {Logger.logError(TEXTS[7], e);}
		}
		return getOrientation(context)==Configuration.ORIENTATION_LANDSCAPE ? 270 : 0;
	}

	
	/**
	 * Force l'orientation de l'activité.<br>
	 * @param context Activity : instance de l'activité
	 * @param nRotation int  : une des valeurs : {@link Configuration#ORIENTATION_PORTRAIT} ou {@link Configuration#ORIENTATION_LANDSCAPE}
	 * @return int : orientation actuelle de l'activité
	 */
	public final static int setScreenOrientation(Activity context, int nRotation)
	{
		if(nRotation == Configuration.ORIENTATION_LANDSCAPE)
		{
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// On récupère l'orientation actuel pour la retourner
		return getOrientation(context);
	}


	public final static int getStatusBarHeight() 
	{ 
   	  	try 
   	  	{
   	  		Field f = Class.forName(TEXTS[4]).getField(TEXTS[5]);
   	  		if(f != null)
    	  		{            
   		  		f.setAccessible(true);            
   		  		return Resources.getSystem().getDimensionPixelSize(f.getInt(null));
    	  		}
   	  	} 
   	  	catch(Exception e1) {Logger.log(TEXTS[3]);}
   	  	return 25;             
   	}

	public final static Bitmap createBitmap(int width, int height, Bitmap.Config bitmapConfig, int density)
	{
		Bitmap bitmapRet = Bitmap.createBitmap(width, height, bitmapConfig);
		bitmapRet.setDensity(density);
		return bitmapRet;
	}

	public static Bitmap mirrorHorizontal(Bitmap bitmap) 
    {
		if(bitmap != null)
		{
			Matrix matrix = new Matrix();
			return preFlip(matrix, 1, bitmap.getWidth(), bitmap.getHeight()) ? transformBitmap(bitmap, matrix) : bitmap;
		}
		return null;
    }

	public static Bitmap rotateAround(Bitmap bitmap, double dRotation, int nPivotX, int nPivotY, int nTypeImage)
	{
		nPivotX = nPivotX==Integer.MIN_VALUE ? bitmap.getWidth()>>1  : nPivotX;
		nPivotY = nPivotY==Integer.MIN_VALUE ? bitmap.getHeight()>>1 : nPivotY;

		Matrix matrix = new Matrix();
		if(preRotate(matrix, dRotation, nPivotX, nPivotY))
			bitmap = transformBitmap(bitmap, matrix);
		
		return bitmap;		
	}

	public static Bitmap applyMode(Bitmap bitmap, int nModeAffichageImage)
	{
		switch(nModeAffichageImage)
		{
		case ImageUtils.MODE_ROTATION_ADAPTE :
			bitmap = copyBitmap(bitmap);
			break;
		case ImageUtils.MODE_ETIRE :
			bitmap = keepBitmap(bitmap);
			break;
		default:
			break;
		}		
		return bitmap;
	}

	public static Bitmap rotate(Bitmap bitmap, int nModeAffichageImage, double dRotation) 
	{
		if(bitmap != null)
		{
			Matrix matrix  = new Matrix();
			boolean bFlip  = preFlip  (matrix, 2, bitmap.getWidth(), bitmap.getHeight());
			if(preRotate(matrix, dRotation, 0, 0) || bFlip)
			{
				bitmap = transformBitmap(bitmap, matrix);
			}
		}
		else bitmap = null;
		return bitmap;
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int nWidth, int nHeight)
	{
		if(nWidth < 0 ) nWidth = bitmap.getWidth();
		if(nHeight< 0 ) nHeight = bitmap.getHeight();

		return Bitmap.createScaledBitmap(bitmap, nWidth, nHeight, false);
	}
	
	public static Bitmap resizeBitmap(Bitmap bitmapImage, int nWidthDestImg, int nHeightDestImg, int nModeAffichageImage,boolean bParamCreationCompatible)
	{				
		Bitmap bitmapRet = null;
		// On gère le mode répéte à part
		if(nModeAffichageImage == MODE_REPETE)
		{
			bitmapRet = createBitmap(nWidthDestImg, nHeightDestImg, bitmapImage.getConfig(), bitmapImage.getDensity());
			Paint paint = new Paint();
			paint.setShader(new BitmapShader(bitmapImage, Shader.TileMode.REPEAT,Shader.TileMode.REPEAT));//Set the Shader of the paint 
			new Canvas(bitmapRet).drawPaint(paint);
		}
		else 
		{
			int nLargeur = nWidthDestImg;
			int nHauteur = nHeightDestImg;
			// On récupère les dimenssions de la nouvelle image
			double dFacteurLargeur	= (double) nWidthDestImg/bitmapImage.getWidth();
			double dFacteurHauteur	= (double) nHeightDestImg/bitmapImage.getHeight();			

			int xDecalage = 0;
			int yDecalage = 0;
			switch(nModeAffichageImage)
			{					
			case MODE_HOMOTHETIQUE: 
			{
				// On créer une image de la taille de l'image de travail
				// On calcule le facteur de réduction
				double dFacteurReduction = Math.min(dFacteurLargeur, dFacteurHauteur);						
				nLargeur = (int)(bitmapImage.getWidth()*dFacteurReduction);
				nHauteur = (int)(bitmapImage.getHeight()*dFacteurReduction);
				nWidthDestImg = nLargeur;
				nHeightDestImg = nHauteur;
			}
					break;
						
			case MODE_HOMOTHETIQUE_ETENDU: 
			{
				// On créer une image de la taille de l'image de travail
				// On calcule le facteur d'agrandissement
				double dFacteurAgrandissement = Math.max(dFacteurLargeur, dFacteurHauteur);						
				nLargeur = (int)(bitmapImage.getWidth()*dFacteurAgrandissement);
				nHauteur = (int)(bitmapImage.getHeight()*dFacteurAgrandissement);
				nWidthDestImg = nLargeur;
				nHeightDestImg = nHauteur;
			}
				break;
				
			case MODE_HOMOTHETIQUE_CENTRE: 
			{
				// L'image garde la taille de destination, le contenu réduit y est centré
				// On calcule le facteur de réduction
				double dFacteurReduction = Math.min(dFacteurLargeur, dFacteurHauteur);
				if(dFacteurLargeur>dFacteurHauteur)
				{									
					xDecalage = Math.abs(nWidthDestImg-(int)(bitmapImage.getWidth()*dFacteurReduction));
					xDecalage>>=1;
				}
				else if(dFacteurLargeur<dFacteurHauteur)	
				{	
					yDecalage = Math.abs(nHeightDestImg-(int)(bitmapImage.getHeight()*dFacteurReduction));
					yDecalage>>=1;
				}
				
				nLargeur = (int)(bitmapImage.getWidth()*dFacteurReduction);
				nHauteur = (int)(bitmapImage.getHeight()*dFacteurReduction);										
			}
					break;

			case MODE_ROTATION_SANS_AGRANDISSEMENT:
				break;
						
			case MODE_ROTATION_AVEC_AGRANDISSEMENT:
				break;					

			case MODE_ETIRE: 
			default:
			{
				nLargeur = nWidthDestImg;
				nHauteur = nHeightDestImg;
			}
			break;
			}	
			bitmapRet = createBitmap(nWidthDestImg, nHeightDestImg, bitmapImage.getConfig(), bitmapImage.getDensity());
			new Canvas(bitmapRet).drawBitmap(bitmapImage, null 
														, new Rect(xDecalage								, yDecalage
																, xDecalage + nLargeur	, yDecalage + nHauteur)
														, null);
		}
		return bitmapRet;
	}

	private final static Bitmap transformBitmap(Bitmap bitmap, Matrix matrix)
	{
		return bitmap!=null ? Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true) : null;
	}
	
	/**
	 * Permet de calculer la taille d'un texte selon le composant qui sera utilisé
	 * @param view View : composant sur lequel sera utilisé le texte
	 * @param sExposedValue String : texte à mesurer
	 * @param bExpandAble boolean : si vrai, le texte est découpé en lignes selon la largeur du composant
	 * @return Size : la taille du texte dans ce composant 
	 */
	public static Size measureText(final View view, String sExposedValue, boolean bExpandAble)
	{
		final Size sizeRet;
		if(view instanceof TextView && sExposedValue != null && !sExposedValue.equals(""))
		{			
			sExposedValue = StringUtils.formatText(sExposedValue);			
			int 	nCharactCpt    = sExposedValue.length();
			int		nLastCharIndex = nCharactCpt - 1;	
			sizeRet = new Size(0,0);
			
			TextPaint textPaint = ((TextView)view).getPaint();
			if(bExpandAble)
			{
				int nLaregurComposant = view.getLayoutParams()!=null ? view.getLayoutParams().width : 0;				
				int nLaregurUtil	  = nLaregurComposant - (((TextView)view).getTotalPaddingLeft() + ((TextView)view).getTotalPaddingRight()); // reduction des marges

				if(nLaregurUtil < 10)
					return measureText(view, sExposedValue, false); // comme en mode non étirable

				int nIndexCharCourant = 0;
				while(nIndexCharCourant <= nLastCharIndex)
				{
					int nCptLineSize = nLastCharIndex-nIndexCharCourant+1;
					// On calcule le nombre de caractères de la partie restante qui tiennent dans la largeur utile
					int cptChar = 0;
					if(textPaint.measureText(sExposedValue, nIndexCharCourant, nIndexCharCourant+nCptLineSize) <= nLaregurUtil)
					{
						cptChar = nCptLineSize;
					}
					else
					{
						while(cptChar < nCptLineSize && textPaint.measureText(sExposedValue, nIndexCharCourant, nIndexCharCourant+cptChar+1) <= nLaregurUtil)
						{
							cptChar++;
						}
					}
					// On coupe après le dernier séparateur
					int cptCut = cptChar;
					if(cptChar < nCptLineSize)
					{
						while(cptCut > 0 && !Character.isWhitespace(sExposedValue.charAt(nIndexCharCourant+cptCut-1)))
						{
							cptCut--;
						}
					}
					// Antislash R'N
					int cptshift = 0;
					for (int cptIndexChar = 0; cptIndexChar < cptCut; cptIndexChar++)
					{
						if(sExposedValue.charAt(nIndexCharCourant+cptIndexChar) == '\r'
								&& nIndexCharCourant+cptIndexChar+1<sExposedValue.length()
								&& sExposedValue.charAt(nIndexCharCourant+cptIndexChar+1) == '\n') 
						{
							cptshift = 2;
							cptCut = cptIndexChar;
							break;
						}
					}

					// Sans séparateur, on coupe au milieu du mot
					if(cptCut >= 1 || cptshift != 0)
						cptChar = cptCut;

					if(cptChar > 0)
						sizeRet.m_nLargeur = Math.max(sizeRet.m_nLargeur, (int)Math.ceil(textPaint.measureText(sExposedValue, nIndexCharCourant, nIndexCharCourant+cptChar)));
					sizeRet.m_nHauteur += ((TextView)view).getLineHeight();
					nIndexCharCourant+=cptChar + cptshift;

					if(cptChar + cptshift < 1) // On évite les boucles infinie
						break; // on sort de la boucle
				}
			}
			else
			{			
				String[] aLineValues = StringUtils.splitLines(sExposedValue);
				for (int nIndexValue = 0; nIndexValue < aLineValues.length; nIndexValue++) 
				{
					sizeRet.m_nLargeur = Math.max(sizeRet.m_nLargeur, (int)Math.ceil(textPaint.measureText(aLineValues[nIndexValue])));
					sizeRet.m_nHauteur += ((TextView)view).getLineHeight();
				}
			}
		}
		else
		{
			sizeRet = new Size(0, 0);
		}
		return sizeRet;
	}


	/**
	 * Permet de lire les informations relative à une image depuis un fichier.<br>
	 * @param file File : instance du fichier images.
	 * @param nMask int : motif permettant de savoir qu'elle information lire à savoir : INFO_IMG_FORMAT, INFO_IMG_DIMENSION, INFO_IMG_NB_BIT_PIXEL 
	 *  		 		  ou une combinaison de 'OR' bit à bit entre ces différente valeur  
	 * @return String : informations lues (voir readImageInfo), null en cas d'erreur
	 */
	public static String readImageInfoFromFile(File file, int nMask)
	{
		String sInfoImg = null;
		FileInputStream inputStream = null;
		try
		{
			sInfoImg = readImageInfo(inputStream = new FileInputStream(file), nMask);
		}
		catch(IOException e)
		{
			Logger.logError(TEXTS[1], e);
		}
		finally
		{
			if(inputStream!= null)
			{
				try 
				{
					inputStream.close();
				} 
				catch (IOException e){}
			}
		}
		return sInfoImg;	
	}

   
	/**
	 * Permet de lire les informations relative à une image depuis un flux.<br>
	 * Les informations demandées sont séparées par un "\t" dans l'ordre suivant :
	 * "format" + "\t" + "largeur" + "\t" + "hauteur" + "\t" + "nombre de bits par pixel".
	 * @param inputStream InputStream : flux permettant de lire le contenu du fichier images.
	 * @param nMask int : motif permettant de savoir qu'elle information lire à savoir : INFO_IMG_FORMAT, INFO_IMG_DIMENSION, INFO_IMG_NB_BIT_PIXEL 
	 *  		 		  ou une combinaison de 'OR' bit à bit entre ces différente valeur  
	 * @return String : informations lues, null en cas d'erreur
	 */
	public static String readImageInfo(InputStream inputStream, int nMask)
	{		
		StringBuffer sbInfoImg	 	= new StringBuffer("");			
		String		 sImgInfo    	= null;

		try
		{
			PushbackInputStream pushbackInputStream = new PushbackInputStream(inputStream, ImageFormat.getMaxLength());
			if(pushbackInputStream == null)
				return sImgInfo;
				
			ImageFormat formatImg = null;
			if((nMask & INFO_IMG_FORMAT) != 0)
			{
				// Détection du format à partir de l'entête
				byte[] buffer= new byte[ImageFormat.getMaxLength()];
				int nBufferLue = pushbackInputStream.read(buffer);

				if (ImageFormat.PNG.startsWith(buffer)) 
				   formatImg = ImageFormat.PNG;
				else if (ImageFormat.JPEG.startsWith(buffer)) 
				   formatImg = ImageFormat.JPEG;
				else if (ImageFormat.GIF_87A.startsWith(buffer)) 
				   formatImg = ImageFormat.GIF_87A;
				else if (ImageFormat.GIF_89A.startsWith(buffer)) 
				   formatImg = ImageFormat.GIF_89A;
				
				// On replace les octets lus dans le flux
				if (nBufferLue > 0) 
				  pushbackInputStream.unread(buffer, 0, nBufferLue);

				if(formatImg != null && nMask == INFO_IMG_FORMAT)
				   return formatImg.toString();
			}

			// On créé une instance options de l'image et on lui dit qu'il ne faut lire que les informations lié à l'image
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			
			BitmapFactory.decodeStream(pushbackInputStream, null, opts);
			String sContentType  = opts.outMimeType;
			
			// Gestion du format de l'image
			if(formatImg == null)	
			{
				// Format non détecté par l'entête : on utilise le type MIME
				if(!StringUtils.isEmpty(sContentType) && sContentType.startsWith(TEXTS[0]))
				{
					sContentType = sContentType.substring(TEXTS[0].length()).toUpperCase();
					sbInfoImg.append(sContentType);
				}
			}
			else 
			{
				boolean bTestValide = StringUtils.isEmpty(sContentType) || formatImg.getMimeType().equals(sContentType);
				Logger.logMessage(bTestValide, TEXTS[2]);
				sbInfoImg.append(formatImg);
			}	

			if((nMask & INFO_IMG_DIMENSION) != 0)
			{
				if(sbInfoImg.length() > 0)
					sbInfoImg.append("\t");
				sbInfoImg.append(opts.outWidth);			
				sbInfoImg.append("\t").append(opts.outHeight);
			}

			// Le nombre de bits par pixel n'est pas lu : on renvoie 0
			if((nMask & INFO_IMG_NB_BIT_PIXEL) != 0)
			{
				if(sbInfoImg.length() > 0)
					sbInfoImg.append("\t");
				sbInfoImg.append(0);
			}

			sImgInfo = sbInfoImg.toString();
		}
		catch(Exception e)
		{
			Logger.logError(TEXTS[1], e);
		}
		return sImgInfo;	
	}

	public static void drawTriangle(Canvas canvas, int x, int y, int nSize, int nSensTriangle, int color, Paint paint)
	{
		if(paint == null)
			paint = new Paint();
		canvas.save();
		nSize = Math.max(nSize, 2);
		int ncptBoucle;
		int nCoeff = (nSize>>1)-1;
		
		canvas.translate(x, y);
		paint.setColor(color);

		switch(nSensTriangle)
		{
		case 1:
			for (int i = 0; i<nSize; i++)
				canvas.drawLine(nCoeff-i, i, nCoeff+i, i, paint);
			break;
		case 2:
			ncptBoucle = 0;
			for (int i = nSize-1; i >= 0; i--, ncptBoucle++)
				canvas.drawLine(nCoeff-i, ncptBoucle, nCoeff+i, ncptBoucle, paint);
			break;
		case 4:
			ncptBoucle = 0;			
			for (int i = nSize-1; i >= 0; i--, ncptBoucle++)
				canvas.drawLine(ncptBoucle, nCoeff-i, ncptBoucle, nCoeff+i, paint);
			break;
		case 8:
			for (int i = 0; i<nSize; i++)
				canvas.drawLine(i, nCoeff-i, i, nCoeff+i, paint);
			break;			
		}

		canvas.translate(-x, -y);
		canvas.restore();
	}
			
	public static void rotateImage(String sPath, int nRotation) 
	{	

		/* Rotation nulle : rien à faire */
		if (nRotation == 0 || nRotation == 360)
			return;
		
		new RotateTask(sPath, nRotation).run();
	}
	
	private final static boolean preRotate(Matrix matrix, double dRotation, int nPivotX, int nPivotY)
	{
		boolean bChanged = false;

		dRotation = Math.min(360, Math.max(-360, dRotation));
		if(dRotation != 0 && Math.abs(dRotation) != 360)
		{
			matrix.preRotate((float)dRotation, nPivotX, nPivotY);
			bChanged = true;
		}
		return bChanged;
	}
	
	private final static boolean preFlip(Matrix matrix, int nOrientation, int w, int h)
	{
		boolean bChanged = true;
		
		if (w == 0 || h == 0) 
			bChanged = false;
		else 
		{
			switch (nOrientation) 
			{
				case 1 : // horizontal 
								matrix.preScale(-1, 1);
		            		   	matrix.preTranslate(-w,0);
					break;
			
				case 2 : // vertical
             					matrix.preScale(1, -1);
		            		   	matrix.preTranslate(0,-h);
					break;
			
				case 3 :
				                matrix.preScale(-1, -1);
		            		   	matrix.preTranslate(w,h);
					break;
			
				default:
					bChanged = false;
					break;
		   }
		}
		return bChanged;
	}

	public final static int[] computeScreenPosition(int posX, int posY, TextControl interfaceGraphique, int mode) 
	{
		final int result[] = new int[2];
		result[0] = posX;
		result[1] = posY;		
		switch(mode)
		{
		case 0:
			interfaceGraphique.getCompPrincipal().getLocationInWindow(result);
			result[0] += posX;
			result[1] += posY;
			break;
		case 1:
			interfaceGraphique.getCompPrincipal().getLocationOnScreen(result);
			result[0] += posX;
			result[1] += posY;
			break;
			
		case 3:
			ImageComponent image = interfaceGraphique.checkType(ImageComponent.class);
			if(image != null)
			{
				image.convertirPositionDansImage(result);
			}
			else
			{
				result[0] = result[1] = -1;
			}
			break;
		default :
			Logger.logMessage(mode==2, TEXTS[8]);
			break;
		}
		return result;
	} 

	public final static double spToPx(int sps) 
	{
		return ms_fEchelleDPIEcran_font != 1 ? Math.floor(sps*ms_fEchelleDPIEcran_font) : sps;
	}	

	/**
	 * Récupère l'orientation de l'activité.<br>
	 * Cette orientation peut corresondre à {@link Configuration#ORIENTATION_PORTRAIT} ou {@link Configuration#ORIENTATION_LANDSCAPE}
	 * @return int : orientation de l'activité (une des valeurs : {@link Configuration#ORIENTATION_PORTRAIT} ou {@link Configuration#ORIENTATION_LANDSCAPE})
	 */
	public final static int getOrientation(Activity context) 
	{
		int nOrientation = context.getResources().getConfiguration().orientation;
		
		if(nOrientation==Configuration.ORIENTATION_UNDEFINED)
		{
			final Display display = context.getWindowManager().getDefaultDisplay();
			
			nOrientation = display.getOrientation();
			if(nOrientation == Configuration.ORIENTATION_UNDEFINED)
			{			
				boolean bPortrait = display.getWidth() < display.getHeight();
				nOrientation  = bPortrait ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
			}	
		}		
		return nOrientation;
	}

	/**
	 * Permet d'appliquer une rotation à la fenêtre.
	 * A partir du moment ou l'on applique une rotation l'application se verrouille en portrait ou en paysage mais pas les 2.
	 * @param context Activity : activité à tourner
	 * @param nRotationWindevApplication int : permet de connaitre la rotation à appliquer à la fenêtre.  
	 */
	public final static int applyRotation(Activity context, int nRotationWindevApplication)	
	{
		// Rotation à appliquer à la fenêtre
		int nNewRotation;

		// On verrouille l'orientation
		int nCurrentOrientation = nRotationWindevApplication == 270 || nRotationWindevApplication == 90 ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
		
		setScreenOrientation(context, nCurrentOrientation);
						
		// Récupération de l'orientation actuel
		nNewRotation = getScreenRotation(context);
		
		return nNewRotation;
	}


	/**
	 * Fait en sorte que l'image puisse être modifié
	 * La gestion des images dans android sont désormais des images immuables par défaut.
	 * Il faut donc copier leur contenu dans une image alloué dans un fichier et non dans la DVM
	 * @param bitmapSRC Bitmap : l'image à métamorphoser
	 * @return Bitmap : image modifiable, null en cas d'erreur
	 */
	public final static Bitmap makeMutable(Bitmap bitmapSRC)
	{
		Bitmap bitmapRet = bitmapSRC;
		
		if(bitmapSRC != null && !bitmapSRC.isMutable())
		{
			File file = null;
			
			int nBMPWidth	= bitmapSRC.getWidth();
			int nBMPHeight	= bitmapSRC.getHeight();
			Bitmap.Config nBMPConfig	= bitmapSRC.getConfig();
			// Nombre d'octets pour stocker un pixel
			int nByteDensite = 2;	 						
			// Initialisation des déscripteurs de fichier
			FileChannel fc = null; // déscripteur du cannal de données
			RandomAccessFile raf = null; // déscripteur de lecture/écriture aléatoire d'un fichier
			
			try
			{			
				switch(nBMPConfig)
				{
				case ALPHA_8:
					nByteDensite=4;
					break;
				case ARGB_8888:
					nByteDensite=4;					
					break;			
				case RGB_565:
				case ARGB_4444:
				default:
					nByteDensite=2;
					break;
				}			
				
				file = FileUtils.createTempFile("", "");
				// Ouverture du fichier
				raf = new RandomAccessFile(file, TEXTS[10]);
				// Récuparation du déscripteur de cannal de données du RandomAccessFile
				fc = raf.getChannel();
		     	// On créé une map représentant les données du fichier reliée à la zone mémoire de l'image
				MappedByteBuffer mappedBuffer = fc.map(FileChannel.MapMode.READ_WRITE, 0, nBMPWidth*nBMPHeight*nByteDensite);
				// On copie les données contenue dans l'image
				bitmapSRC.copyPixelsToBuffer(mappedBuffer);
				// On récupère sa densité
				int nDensity = bitmapSRC.getDensity();
				// On libére l'image courante
				bitmapSRC.recycle();
				bitmapRet = null;
				// On créé une nouveau buffer
				bitmapRet = createBitmap(nBMPWidth, nBMPHeight, nBMPConfig, nDensity);
				// On replace le marqueur de position au debut du fichier
				mappedBuffer.position(0);
				bitmapRet.copyPixelsFromBuffer(mappedBuffer);			
			}
			catch(IOException e)
			{
				// Impossible de créer l'image dans un fichier : copie de l'image en mémoire vive
				BaseTask<Bitmap> copyTask = new BitmapCopyTask(bitmapSRC, nBMPConfig);
				copyTask.run();
				try
				{
					bitmapRet = copyTask.getResult();
				}
				catch(Exception ex)
				{
					Logger.logError(TEXTS[9], ex);
					bitmapRet = null;
				}
			}
			finally
			{
				if(fc!= null)
				{
					try { fc.close(); } catch(IOException e) {}
				}
				if(raf!= null)
				{
					try { raf.close(); } catch(IOException e) {}
				}				
				if(file!= null && file.exists())
				{
					file.delete();
				}
			}
		}
		return bitmapRet;
	}

	public static Bitmap applyTransform(Bitmap bitmap, int rotation_flip) 
	{
		switch(rotation_flip)
		{
			case 1 : // miroir horizontal
				bitmap = mirrorHorizontal(bitmap);
				break;
			case 2 : // miroir vertical
				bitmap = mirrorVertical(bitmap);
				break;
			case 3 : // rotation de 180°
				bitmap = rotate180(bitmap);
				break;
		}
		return bitmap;
	}

	// Permet de lire la taille de l'écran en pixel
	public final static Size getScreenSize()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		ActivityHolder.getActivity().getWindowManager().getDefaultDisplay()
											 .getMetrics(displayMetrics); 
		
		// Système de coordonnée de la vue principale
		return new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
	}

	public static Bitmap mirrorVertical(Bitmap bitmap) 
    {
		if(bitmap != null)
		{
			Matrix matrix = new Matrix();
			return preFlip(matrix, 2, bitmap.getWidth(), bitmap.getHeight()) ? transformBitmap(bitmap, matrix) : bitmap;
		}
		return null;
    }

	public static Bitmap keepBitmap(Bitmap bitmap)
	{
		return bitmap;
	}

	/**
	 * Intervertie l'orientation actuelle du device.
	 * L'orientation courant est Portrait, le code fera tourner l'écran en Landscape et vis et versa.
	 *
	 * @param context : Domaine dans lequel effectué l'action.
	 */
	public final static void toggleOrientation(Activity context)
	{
		final int numOrientation = context.getRequestedOrientation();
		if( numOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{   
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		}
		else
		{
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	public final static boolean isTablet() 
	{
		return getScreenDiagonal() >= 6;
	}
	
	public final static double getScreenDiagonal()
	{
	   DisplayMetrics metrics = ActivityHolder.getActivity().getResources().getDisplayMetrics();
	   
	   float pixelWidth = metrics.widthPixels;
	   float pixelHeight = metrics.heightPixels;

	   float dpiX = metrics.xdpi;
	   float dpiY = metrics.ydpi;

	   return Math.sqrt(Math.pow(pixelWidth / dpiX, 2) + Math.pow(pixelHeight / dpiY, 2));
	}

	public static Bitmap rotate180(Bitmap bitmap) 
	{
		if(bitmap != null)
		{
			Matrix matrix  = new Matrix();
			if(preFlip(matrix, 3, bitmap.getWidth(), bitmap.getHeight()))
			{
				bitmap = transformBitmap(bitmap, matrix);
			}
		}
		else bitmap = null;
		return bitmap;
	}	

	/*
	 * Hauteur de la barre d'action
	 */
	public final static int getActionBarHeight()
	{
		int nActionBarHeight = 0;
		if(AppPaths.getSdkVersion() >= AndroidVersion.HONEYCOMB.getNumero())
		{
			nActionBarHeight = ImageUtils.dpToPx(48);
		}
		else if(AppPaths.isDeviceType(DeviceModel.KINDLE_FIRE))
		{
			nActionBarHeight = 60;
		}		
		return nActionBarHeight;
	}
	
	public final static int getBaseDpi()
	{
		return (int) (DisplayMetrics.DENSITY_DEFAULT * ms_fEchelleDPIEcran);
	}

	// Aucune image vide n'est créée
	public static Drawable2 getEmptyDrawable()
	{
		return ms_bCreationImgCompatible ? null : null;
	}

	public static Bitmap copyBitmap(Bitmap bitmap)
	{
		return bitmap;
	}

	// Déchiffrement des chaînes de la classe
	private static String decode(char[] aChars)
	{
		int nLength = aChars.length;
		for (int i = 0; nLength > i; i++)
		{
			char c = aChars[i];
			int nKey;
			switch (i % 5)
			{
			case 0:
				nKey = 98;
				break;
			case 1:
				nKey = 99;
				break;
			case 2:
				nKey = 87;
				break;
			case 3:
				nKey = 105;
				break;
			default:
				nKey = 31;
				break;
			}
			aChars[i] = (char) (nKey ^ c);
		}
		return new String(aChars).intern();
	}

	private static char[] toChars(String s)
	{
		char[] aChars = s.toCharArray();
		if (aChars.length == 1)
		{
			aChars[0] ^= 0x1f;
		}
		return aChars;
	}
}
