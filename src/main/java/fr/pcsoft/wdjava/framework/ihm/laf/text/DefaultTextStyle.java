package fr.pcsoft.wdjava.framework.ihm.laf.text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;

/**
 * Représente un style de texte complet
 */
public class DefaultTextStyle implements TextStyle
{
	/**
	 * Le police associée au style de texte
	 */
	public static Typeface ms_typeface = Typeface.DEFAULT;

	private static final String[] remoteKeys = { decodeChars( toXorChars( "" )), decodeChars( toXorChars( "" ))};
	/**
	 * Gestion de l'instance par défaut
	 */
	private static DefaultTextStyle DEFAULT_INSTANCE = null;

	/**
	 * La taille de la police
	 */
	private int	size	= 10;
	private int flags = TextStyle.NONE;


	/**
	 * Constructeur
	 * @param f_size
	 */
	public DefaultTextStyle(String family, double f_size, boolean isBold, boolean isItalic, boolean isUnderlined, boolean isStriked)
	{
		this(family, ((isStriked ? TextStyle.STRIKE : 0 ) + (isUnderlined ? TextStyle.UNDERLINE : 0) + (isBold ? TextStyle.BOLD : 0) + (isItalic ? TextStyle.ITALIC : 0)), (int)f_size);
	}
	
	/**
	 * Constructeur
	 * @param family
	 * @param flags
	 * @param i_size
	 * 
	 */
	public DefaultTextStyle(String family, int flags, int i_size)
	{
		this.flags   = flags;
		this.size    = i_size;
	}

	/**
	 * Renvoi une instance de style par défaut
	 * @return
	 */
	public static DefaultTextStyle getDefault()
	{
		if(DEFAULT_INSTANCE == null)
		{
			DEFAULT_INSTANCE = new DefaultTextStyle("", 0, 10);
		}
		return DEFAULT_INSTANCE;
	}

	/**
	 * @return
	 */
	public final Typeface getTypeface()
	{
		return ms_typeface;
	}

	/**
	 * @return
	 */
	public final double getSize()
	{
		return this.size;
	}

	/**
	 * Renvoi la largeur nécessaire pour l'affichage du texte
	 * @param s_text
	 * @param r_ref
	 * @return
	 */
	public final int measureWidth( final String s_text, final View r_ref  )
	{
		Paint 	localPaint 	= new Paint();
		// On réapplique le style à cette nouvelle police
		localPaint.setTypeface( getTypeface() );
		localPaint.setTextSize(((float) getSize()) * ImageUtils.ms_fEchelleDPIEcran);
		// Définition du style effectif (si défini) ->
		localPaint.setFakeBoldText( isBold() );
		localPaint.setUnderlineText( isUnderline() );
		localPaint.setStrikeThruText( isStrike() );
		return (int)Math.ceil(localPaint.measureText( s_text ));	
	}

	/**
	 * @param r_rv
	 * @param i_id
	 */
	public final void applyToRemoteViews(final RemoteViews r_rv, int i_id)
	{
		r_rv.setFloat	( i_id, remoteKeys[ 1 ], (float) getSize() );
		int i_flags = TextStyle.NONE;
		if(isStrike())
		{
			i_flags |= Paint.STRIKE_THRU_TEXT_FLAG;
		}
		if(isUnderline())
		{
			i_flags |= Paint.UNDERLINE_TEXT_FLAG;
		}		
		r_rv.setInt( i_id, remoteKeys[ 0 ], i_flags );
	}
	/**
	 * Copie ce style dans un <code>TextView</code>
	 * @param r_textView
	 */
	public final void applyToTextView(TextView r_textView)
	{
		// Gestion de l'application du style de texte à l'objet graphique
		r_textView.setTypeface( getTypeface(),(isBold() ? TextStyle.BOLD : TextStyle.NONE) + (isItalic() ? TextStyle.ITALIC : TextStyle.NONE) );
		r_textView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, (float) getSize() );
		// Définition du style effectif (si défini) ->
		final int i_oldFlags = r_textView.getPaintFlags();
		int i_flags = i_oldFlags;
		if(isStrike())
		{
			i_flags |= Paint.STRIKE_THRU_TEXT_FLAG;
		}
		if(isUnderline())
		{
			i_flags |= Paint.UNDERLINE_TEXT_FLAG;
		}		
	
		if(i_oldFlags != i_flags )
		{
			r_textView.setPaintFlags( i_flags );
		}
	}

	/**
	 * @return
	 */
	@Override
	public final boolean isBold()
	{
		return ((this.flags & TextStyle.BOLD) == TextStyle.BOLD);
	}

	/**
	 * @return
	 */
	@Override
	public final boolean isItalic()
	{
		return ((this.flags & TextStyle.ITALIC) == TextStyle.ITALIC);
	}

	/**
	 * @return
	 */
	@Override
	public final boolean isUnderline()
	{
		return ((this.flags & TextStyle.UNDERLINE) == TextStyle.UNDERLINE);
	}

	/**
	 * @return
	 */
	@Override
	public final boolean isStrike()
	{
		return ((this.flags & TextStyle.STRIKE) == TextStyle.STRIKE);
	}

	/**
	 * @return
	 */
	@Override
	public final String getFamily()
	{
		return "";
	}

	@Override
	public final boolean isPartial()
	{
		return false;
	}	
	
	  private static String decodeChars( char[] paramArray )
	  {
	    final int length = paramArray.length;
	    int hash;
	    for( int i = 0; length > i; ++i )
	    {
	      final char c = paramArray[i];
	      switch( i%5 )
	      {
	        case 0:
	        {
	          hash = 0x49;
	        }; break;
	        case 1:
	        {
	          hash = 0x13;
	        }; break;
	        case 2:
	        {
	          hash = 0x24;
	        }; break;
	        case 3:
	        {
	          hash = 38;
	        }; break;
	        default:
	        {
	          hash = 0x29;
	        }; break;
	      }
	      paramArray[i] = (char) (c ^ hash);
	    }
	    return (new String( paramArray )).intern();
	  }

	  private static char[] toXorChars( final String paramString )
	  {
	    final char[] arrayOfChar = paramString.toCharArray();
	    if( arrayOfChar.length == 1 )
	    {
	      arrayOfChar[0] ^= 0x29;
	    }
	    return arrayOfChar;
	  }	
}
