package fr.pcsoft.wdjava.framework.ihm.laf.text;

import fr.pcsoft.wdjava.framework.ihm.fastscroll.BitUtils;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.FontUtils;
import fr.pcsoft.wdjava.framework.ihm.laf.style.StyleSource;

public class PartialTextStyle implements TextStyle
{
	/**
	 * Positions des bits de style dans les flags
	 */
	private static final int BIT_STRIKE = 3;
	private static final int BIT_UNDERLINE = 2;
	private static final int BIT_ITALIC = 1;
	private static final int BIT_BOLD = 0;

	/**
	 * Propriété "famille" de style
	 */
	private static final int PROPERTY_FAMILY = 0x01;

	/**
	 * Constante pour gras
	 */
	private static final int PROPERTY_BOLD = 0x02;

	/**
	 * Constante pour italique
	 */
	private static final int PROPERTY_ITALIC = 0x04;

	/**
	 * Constante pour souligné
	 */
	private static final int PROPERTY_UNDERLINE = 0x08;

	/**
	 * Constante pour barré
	 */
	private static final int PROPERTY_STRIKE = 0x10;

	/**
	 * Constante pour taille
	 */
	private static final int PROPERTY_SIZE = 0x20;
	/**
	 * Masque indiquant que toutes les propriétés du style sont définies
	 */
	public static final int ALL_PROPERTIES_UPDATED = PROPERTY_FAMILY | PROPERTY_BOLD | PROPERTY_ITALIC | PROPERTY_STRIKE | PROPERTY_UNDERLINE | PROPERTY_SIZE;

	/**
	 * Aucune propriété définie
	 */
	private static final int DEFINE_DEFAULT_STYLE = 0;

	/**
	 * Eléments de personnalisation de style de texte
	 */
	private int			flags			= TextStyle.NONE;

	/**
	 * Eléments de personnalisation de style de texte
	 */
	private float						size		= 0f;

	/**
	 * Eléments de personnalisation de style de texte
	 */
	private String				family	= "";

	/**
	 * Indicateur des données modifiées associées à TextStyle
	 */
	private int								setMask	= TextStyle.NONE;

	/**
	 * Constructeur
	 * @param f_size
	 */
	public PartialTextStyle(String family, double f_size, boolean b_bold, boolean b_italic, boolean b_underline, boolean b_strike, int setMask)
	{
		this.family = family;
		this.size = (float) f_size;
		this.flags = BitUtils.withBit(flags, BIT_BOLD, b_bold);
		this.flags = BitUtils.withBit(flags, BIT_ITALIC, b_italic);
		this.flags = BitUtils.withBit(flags, BIT_UNDERLINE, b_underline);
		this.flags = BitUtils.withBit(flags, BIT_STRIKE, b_strike);
		this.setMask = setMask;	
	}
	
	@Override
	public boolean isPartial()
	{
		return true;
	}	

	/**
	 * @return
	 */
	@Override
	public final double getSize()
	{
		return size;
	}

	
	/**
	 * Résolution des styles si nécessaire
	 * 
	 * @param source
	 */
	public DefaultTextStyle resolve( StyleSource source )
	{
		DefaultTextStyle style;
		// Si le style renvoi tout, inutile de réitérer 
		if( ALL_PROPERTIES_UPDATED == this.setMask )
		{
			style = FontUtils.getPixelFont( getFamily(), getSize(), isBold(), isItalic(), isUnderline(), isStrike() );
		}
		else
		{
			String sCurrentFamily 	= this.family;
			double dblCurrentSize 			= this.size;
			int iCurrentPropertiesFlags = this.flags;
			int	iCurrentSetProperties 	= this.setMask;
			
			boolean bUpdateAllDefinedStyles = true;
			
			// Pour chaque parent du style
			StyleSource srcParent = source.getParent();
			while(true)
			{
				TextStyle textParent = null;
				if( srcParent != null )
				{
					textParent = (TextStyle)srcParent.get(StyleSource.PROPERTY_TEXT_STYLE, false);
				}
				else
				{
					textParent = DefaultTextStyle.getDefault();
				}
				if( textParent != null )
				{
					// Si notre parent est complet, cela résoud toutes les propriétés indéfinies
					if(! textParent.isPartial()  )
					{
						if( iCurrentSetProperties != DEFINE_DEFAULT_STYLE )
						{
							// Si certaines propriétés sont définies ,il faut les restituer
							if(! BitUtils.hasMask(iCurrentSetProperties,PROPERTY_FAMILY) )
							{
								sCurrentFamily = textParent.getFamily();
							}
							if(! BitUtils.hasMask(iCurrentSetProperties,PROPERTY_SIZE) )
							{
								dblCurrentSize = textParent.getSize();
								bUpdateAllDefinedStyles = false;
							}
							if(! BitUtils.hasMask(iCurrentSetProperties,PROPERTY_BOLD))
							{
								iCurrentPropertiesFlags = BitUtils.withBit( iCurrentPropertiesFlags, BIT_BOLD, textParent.isBold());
							}
							if(! BitUtils.hasMask(iCurrentSetProperties,PROPERTY_ITALIC))
							{
								iCurrentPropertiesFlags = BitUtils.withBit(iCurrentPropertiesFlags, BIT_ITALIC, textParent.isItalic());
							}
							if(! BitUtils.hasMask(iCurrentSetProperties,PROPERTY_STRIKE))
							{
								iCurrentPropertiesFlags = BitUtils.withBit(iCurrentPropertiesFlags, BIT_STRIKE, textParent.isStrike());
							}
							if(! BitUtils.hasMask(iCurrentSetProperties,PROPERTY_UNDERLINE))
							{
								iCurrentPropertiesFlags = BitUtils.withBit(iCurrentPropertiesFlags, BIT_UNDERLINE, textParent.isUnderline());
							}
							// Nous savons remplir style complet : fin de la méthode 
							style = FontUtils.getScaledFont(	sCurrentFamily, 
																					dblCurrentSize,
																					BitUtils.isBitSet(iCurrentPropertiesFlags, BIT_BOLD),
																					BitUtils.isBitSet(iCurrentPropertiesFlags, BIT_ITALIC),
																					BitUtils.isBitSet(iCurrentPropertiesFlags, BIT_UNDERLINE),
																					BitUtils.isBitSet(iCurrentPropertiesFlags, BIT_STRIKE), bUpdateAllDefinedStyles );
						}
						else
						{
							// Le style n'est pas partiel, renvoi directe de l'instance de texte en fonction de l'existence du style
							style = (DefaultTextStyle)textParent;
						}
						break;
					}
					else
					{
						final PartialTextStyle partialStyle = (PartialTextStyle) textParent;
						if( ! BitUtils.hasMask(iCurrentSetProperties,PROPERTY_FAMILY ) && partialStyle.hasFamily() )
						{
							sCurrentFamily 			= partialStyle.getFamily();
							iCurrentSetProperties |= PROPERTY_FAMILY;
						}
						
						if( ! BitUtils.hasMask(iCurrentSetProperties,PROPERTY_SIZE ) && partialStyle.hasSize() )
						{
							dblCurrentSize 			= partialStyle.getSize();
							iCurrentSetProperties |= PROPERTY_SIZE;
						}
						if( ! BitUtils.hasMask(iCurrentSetProperties,PROPERTY_BOLD ) && partialStyle.hasBold() )
						{
							iCurrentPropertiesFlags = BitUtils.withBit( iCurrentPropertiesFlags, BIT_BOLD, partialStyle.isBold());
							iCurrentSetProperties |= PROPERTY_BOLD;
						}
						if( ! BitUtils.hasMask(iCurrentSetProperties,PROPERTY_ITALIC) && partialStyle.hasItalic() )
						{
							iCurrentPropertiesFlags = BitUtils.withBit( iCurrentPropertiesFlags, BIT_ITALIC, partialStyle.isItalic());
							iCurrentSetProperties |= PROPERTY_ITALIC;
						}						
						if( ! BitUtils.hasMask(iCurrentSetProperties,PROPERTY_UNDERLINE) && partialStyle.hasUnderline() )
						{
							iCurrentPropertiesFlags = BitUtils.withBit( iCurrentPropertiesFlags, BIT_UNDERLINE, partialStyle.isUnderline());
							iCurrentSetProperties |= PROPERTY_UNDERLINE;
						}
						if( ! BitUtils.hasMask(iCurrentSetProperties,PROPERTY_STRIKE) && partialStyle.hasStrike() )
						{
							iCurrentPropertiesFlags = BitUtils.withBit( iCurrentPropertiesFlags, BIT_STRIKE, partialStyle.isStrike());
							iCurrentSetProperties |= PROPERTY_STRIKE;
						}
						
						if( ALL_PROPERTIES_UPDATED == iCurrentSetProperties )
						{
							// Nous savons remplir style complet : fin de la méthode 
							style = FontUtils.getScaledFont(	sCurrentFamily, 
																					dblCurrentSize,
																					BitUtils.isBitSet(iCurrentPropertiesFlags, BIT_BOLD),
																					BitUtils.isBitSet(iCurrentPropertiesFlags, BIT_ITALIC),
																					BitUtils.isBitSet(iCurrentPropertiesFlags, BIT_UNDERLINE),
																					BitUtils.isBitSet(iCurrentPropertiesFlags, BIT_STRIKE), true );
							break;
						}
						srcParent = srcParent.getParent();
					}
				}
				else
				{
					srcParent = srcParent.getParent();
				}
			}
		}
		return style;
		
	}

	
	/**
	 * @param f_size the size to set
	 */
	public final void setSize(float f_size)
	{
		this.size = f_size;
		if(! hasSize() )
		{
			setMask += PROPERTY_SIZE;
		}
	}

	/**
	 * @param s_family the family to set
	 */
	public final void setFamily(String s_family)
	{
		this.family = s_family;
		if(! hasFamily() )
		{
			setMask += PROPERTY_FAMILY;
		}
	}

	/**
	 * @return
	 */
	@Override
	public final boolean isBold()
	{
		return BitUtils.isBitSet(flags, BIT_BOLD);
	}

	/**
	 * Définit la valeur "gras" du style de texte
	 * 
	 * @param b_isBold
	 */
	public final void setBold(boolean b_isBold)
	{
		this.flags = BitUtils.withBit(this.flags, BIT_BOLD, b_isBold);
		if(! hasBold() )
		{
			setMask += PROPERTY_BOLD;
		}
	}

	/**
	 * @return
	 */
	@Override
	public final boolean isItalic()
	{
		return BitUtils.isBitSet(flags, BIT_ITALIC);
	}

	/**
	 * Définit la valeur "italique" du style de texte
	 * 
	 * @param b_isItalic
	 */
	public final void setItalic(boolean b_isItalic)
	{
		this.flags = BitUtils.withBit(flags, BIT_ITALIC, b_isItalic);
		if(! hasItalic() )
		{
			setMask += PROPERTY_ITALIC;
		}
	}

	/**
	 * @return
	 */
	@Override
	public final boolean isUnderline()
	{
		return BitUtils.isBitSet(this.flags, BIT_UNDERLINE);
	}

	/**
	 * Définit la valeur "souligné" du style de texte
	 * 
	 * @param b_isUnderline
	 */
	public final void setUnderline(boolean b_isUnderline)
	{
		this.flags = BitUtils.withBit(flags, BIT_UNDERLINE, b_isUnderline);
		if(! hasUnderline() )
		{
			setMask += PROPERTY_UNDERLINE;
		}
	}

	/**
	 * @return
	 */
	@Override
	public final boolean isStrike()
	{
		return BitUtils.isBitSet(this.flags, BIT_STRIKE);
	}
	
	
	/**
	 * @param bIsStrike the bIsStrike to set
	 */
	public final void setStrike(boolean bIsStrike)
	{
		this.flags = BitUtils.withBit(flags, BIT_STRIKE, bIsStrike);
		if(! hasStrike() )
		{
			setMask += PROPERTY_STRIKE;
		}
	}
	
	/**
	 * @return
	 */
	@Override
	public final String getFamily()
	{
		return this.family;
	}

	public final boolean hasBold()
	{
		return BitUtils.hasMask(setMask, PROPERTY_BOLD);
	}

	public final boolean hasStrike()
	{
		return BitUtils.hasMask(setMask, PROPERTY_STRIKE);
	}

	public final boolean hasUnderline()
	{
		return BitUtils.hasMask(setMask, PROPERTY_UNDERLINE);
	}

	public final boolean hasFamily()
	{
		return BitUtils.hasMask(setMask, PROPERTY_FAMILY);
	}

	public final boolean hasItalic()
	{
		return BitUtils.hasMask(setMask, PROPERTY_ITALIC);
	}

	public final boolean hasSize()
	{
		return BitUtils.hasMask(setMask, PROPERTY_SIZE);
	}
}
