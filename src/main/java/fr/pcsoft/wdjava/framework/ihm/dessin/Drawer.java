package fr.pcsoft.wdjava.framework.ihm.dessin;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.WDChampImage;
import fr.pcsoft.wdjava.framework.ihm.dessin.drawing.BitmapTarget;
import fr.pcsoft.wdjava.framework.ihm.dessin.drawing.Brush;
import fr.pcsoft.wdjava.framework.ihm.dessin.drawing.CanvasPainter;
import fr.pcsoft.wdjava.framework.ihm.dessin.drawing.DrawStyle;
import fr.pcsoft.wdjava.framework.ihm.dessin.drawing.Drawable2;
import fr.pcsoft.wdjava.framework.ihm.dessin.drawing.Painter;
import fr.pcsoft.wdjava.framework.ihm.dessin.drawing.Pen;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ColorUtils;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.FontUtils;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class Drawer implements DrawingSurface
{
	/**
	 * Propriétaire du canvas courant
	 */
	private WDChampImage		owner				= null;
	private DrawStyle		state		= null;
	private Painter		engine	= null;

	private boolean			strokeEnabled	= false;

	public Drawer(WDChampImage a_owner,BitmapTarget a_context)
	{
		super();
		owner = a_owner;

		// On va créer le moteur de dessin
		engine = new CanvasPainter(a_context);
		// On crée un nouvel état
		state = new DrawStyle();
	}

	/**
	 * Permet de mettre à jour le style pour l'objet passée en paramètre.<br/>
	 * Cette opération prend en compte les différents états dans lesquels les objets peuvent se trouver.
	 *
	 * @param a_color
	 *            la couleur de la plume à prendre en compte.
	 * @param a_brush
	 *            le pinceau à prendre en compte.
	 */
	private final void updateStyle(int a_color,int a_brush)
	{
		// On recherche ici la bonne plume à utilisé si elle a été setté
		final Pen nPen;
		if (a_color != ColorUtils.COULEUR_PAR_DEFAUT)
		{
			nPen = engine.getPen((int) (state.getPen() == null ? 1 : state.getPen().getMiterLimit()));
		}
		else
		{
			nPen = null;
		}

		// On récupère le pinceau
		final Brush nBrush;
		if (a_brush != ColorUtils.COULEUR_PAR_DEFAUT)
		{
			nBrush = engine.getSolidBrush(ColorUtils.resolveColor(a_brush));
		}
		else
		{
			nBrush = null;
		}

		if (a_color != ColorUtils.COULEUR_PAR_DEFAUT)
		{
			state.setColor(ColorUtils.resolveColor(a_color));
		}
		if (nPen != null)
		{
			state.setPen(nPen);
		}
		if (nBrush != null)
		{
			state.setBrush(nBrush);
		}
	}

	@Override
	final public void dispose()
	{
		if (engine != null)
		{
			engine.dispose();
			engine = null;
		}
		if (state != null)
		{
			state.release();
			state = null;
		}
		owner = null;
	}

	public void fillRect(int a_brush)
	{
		fillRectangle(0, 0, getWidth(), getHeight(), a_brush, -1);
	}

	@Override
	final public void setPixel(int a_x,int a_y,int a_color)
	{
		// Si il n'est pas spécifié, on prend la couleur de la plume
		if (a_color == ColorUtils.COULEUR_PAR_DEFAUT)
		{
			if (state.getColor() == -9999)
			{
				a_color = fr.pcsoft.wdjava.framework.ihm.laf.color.Color2.white().getArgb();
			}
			else
			{
				a_color = state.getColor();
			}
		}
		else
		{
			a_color = ColorUtils.resolveColor(a_color);
		}

		if (engine.applyBitmapFilter(a_x, a_y, a_color))
		{
			owner.majAffichage();
		}
	}

	@Override
	final public void applyPenStyle(int a_color,int a_mode,int a_width,int a_brush)
	{
		final int rgb = ColorUtils.resolveColor(a_color);

		Brush nBrush = null;

		// Un context de dessin est défini ?
		if (state != null)
		{
			// On va créer le pinceau en fonction du mode choisi
			switch (a_mode)
			{
				case 0:
					// Pinceau plein pour la couleur demandée
					nBrush = engine.getSolidBrush(rgb);
					break;
				case 1:
					// Pinceau totalement transparent
					nBrush = null;
					break;
				case 2:
					// Pinceau texturé
					nBrush = engine.getPattern(rgb, a_width);
					break;
				default:
					// C'est une valeur non supportée => on ne fait rien
					return;
			}

			// Un style pour le contour défini ?
			if (strokeEnabled && nBrush != null)
			{
				nBrush.setStyle(a_brush);
			}

			// On applique ce nouveau droit de tracé
			state.setBrush(nBrush);
		}
	}

	@Override
	final public void drawLine(int a_x,int a_y,int a_xx,int a_yy,int a_color,int a_width)
	{
		// Dans le cas du maintien de l'état, on va récupérer les paramètres => couleur et épaisseur du stroke
		final Pen prevPen = state.getPen();
		final int strokeWidth = (int) (prevPen == null ? 1 : prevPen.getMiterLimit());

		// Ici on regarde si une nouvelle plume doit être crée ou pas
		final Pen nPen;
		if (a_color == ColorUtils.COULEUR_PAR_DEFAUT && a_width <= 0)
		{
			if (a_width < 0)
			{
				nPen = null;

				a_width = strokeWidth;
			}
			else
			{
				nPen = null;
			}
		}
		else
		{
			if (a_width <= 0)
			{
				a_width = strokeWidth;
			}
			nPen = engine.getPen(a_width);
		}

		state.save(DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE);
		if (a_color != ColorUtils.COULEUR_PAR_DEFAUT)
		{
			state.setColor(ColorUtils.resolveColor(a_color));
		}
		if (nPen != null)
		{
			state.setPen(nPen);
		}

		if (engine.drawLine2(a_x, a_y, a_xx, a_yy, state))
		{
			owner.majAffichage(Math.min(a_x, a_xx) - a_width, Math.min(a_y, a_yy) - a_width, Math.abs(a_x - a_xx) + (a_width * 2), Math.abs(a_y - a_yy) + (a_width * 2));
		}

		state.restore(DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE);
	}

	@Override
	final public void drawRotatedLine(int a_x,int a_y,int a_xx,int a_yy,int a_color1,int a_color2,int a_angle)
	{
		// On calcule les extremes
		final int xMin = Math.min(a_x, a_xx);
		final int yMin = Math.min(a_y, a_yy);
		final int nWidth = Math.abs(a_x - a_xx);
		final int nHeight = Math.abs(a_y - a_yy);

		// Pour l'angle, on va forcer à avoir un des 4 cardinaux remarquables
		int nNewAngle = Math.abs(a_angle);
		if (nNewAngle % 90 != 0)
		{
			final int gap = 90 - (nNewAngle % 90);
			nNewAngle += gap;
		}
		boolean bRevertAngle = false;
		switch (nNewAngle)
		{
			case 180:
				// Je le force à être à zéro et je signal qu'il faudra swapper les couleurs
				nNewAngle = 0;
				bRevertAngle = true;
				break;
			case 270:
				// On signal qu'il va falloir swapper les couleurs
				bRevertAngle = true;
				break;
			case 360:
				// Je le ramène à zero car c'est le même angle
				nNewAngle = 0;
				break;
		}

		final Brush nBrush;

		// On va simplement tourner la nouvelle ligne en fonction de l'angle demandé
		final double xMax = Math.abs((a_xx - a_x) * Math.cos(((Math.PI * 2) * nNewAngle) / 360));
		final double yMax = Math.abs((a_yy - a_y) * Math.sin(((Math.PI * 2) * nNewAngle) / 360));

		if (bRevertAngle)
		{
			nBrush = engine.getGradientBrush((int) xMax + a_x, (int) yMax + a_y, ColorUtils.resolveColor(a_color1), a_x, a_y, ColorUtils.resolveColor(a_color2));
		}
		else
		{
			nBrush = engine.getGradientBrush(a_x, a_y, ColorUtils.resolveColor(a_color1), a_x + (int) xMax, a_y + (int) yMax, ColorUtils.resolveColor(a_color2));
		}

		state.save(DrawStyle.FLAG_STYLE_TRACE | DrawStyle.FLAG_STYLE_REMPLISSAGE);
		state.setBrush(nBrush);
		state.setPen((Pen) null);

		if (engine.drawRectangle(xMin, yMin, nWidth, nHeight, state))
		{
			owner.majAffichage(xMin, yMin, nWidth, nHeight);
		}

		state.restore(DrawStyle.FLAG_STYLE_TRACE | DrawStyle.FLAG_STYLE_REMPLISSAGE);
	}

	@Override
	final public void drawArc(int a_x,int a_y,int a_xx,int a_yy,int a_arcXStart,int a_arcYStart,int a_arcXEnd,int a_arcYEnd,int a_brushColor,int a_penColor,int a_style)
	{
		final int xMin = Math.min(a_x, a_xx);
		final int yMin = Math.min(a_y, a_yy);

		final int nWidth = Math.abs(a_x - a_xx);
		final int nHeight = Math.abs(a_y - a_yy);

		final double xc = (nWidth / 2) + xMin;
		final double yc = (nHeight / 2) + yMin;
		final double s = Math.atan2((yc - a_arcYStart) * nWidth, (a_arcXStart - xc) * nHeight);
		double e = Math.atan2((yc - a_arcYEnd) * nWidth, (a_arcXEnd - xc) * nHeight) - s;
		if (e <= 0)
		{
			e += 2 * Math.PI;
		}

		final int arcStart = (int) Math.toDegrees(s);
		final int arcEnd = (int) Math.toDegrees(e);

		final int saveFlags = a_style != 1 ? DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE | DrawStyle.FLAG_STYLE_REMPLISSAGE : DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE;
		state.save(saveFlags);

		updateStyle(a_penColor, a_brushColor);

		if (engine.drawArcShape(xMin, yMin, nWidth, nHeight, arcStart, arcEnd, a_style, state))
		{
			final int penWidth = (int) (state.getPen() == null ? 1 : state.getPen().getMiterLimit());
			owner.majAffichage(xMin - penWidth, yMin - penWidth, nWidth + (penWidth * 2), nHeight + (penWidth * 2));
		}

		state.restore(saveFlags);
	}

	@Override
	final public void drawText(int a_x,int a_y,String a_txt,int a_color,boolean a_bNld)
	{
		// Faut-il maintenir la transparence
		if (a_color != ColorUtils.COULEUR_PAR_DEFAUT)
		{
			a_color = ColorUtils.resolveColor(a_color);
		}

		state.save(DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE);
		// On applique la couleur de la plume sur l'état utilisé pour la mémorisation
		if (a_color != ColorUtils.COULEUR_PAR_DEFAUT)
		{
			state.setColor(a_color);
		}

		final int nBounds[] = new int[4];
		if (engine.drawText2(a_x, a_y, a_txt, a_color, a_bNld, state, nBounds))
		{
			if (state.getRotation() == 0)
			{
				owner.majAffichage(nBounds[0], nBounds[1], nBounds[2], nBounds[3]);
			}
			else
			{
				owner.majAffichage();
			}
		}

		state.restore(DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE);
	}

	private static final String	messageKey	= decode(toKeyChars(""));

	// Déchiffre une chaîne masquée par un XOR cyclique
	private static String decode(char[] a_chars)
	{
		final int length = a_chars.length;
		for (int i = 0; length > i; i++)
		{
			final char c = a_chars[i];
			int key;
			switch (i % 5)
			{
				case 0:
					key = 41;
					break;
				case 1:
					key = 11;
					break;
				case 2:
					key = 66;
					break;
				case 3:
					key = 39;
					break;
				default:
					key = 115;
					break;
			}
			a_chars[i] = (char) (key ^ c);
		}
		return new String(a_chars).intern();
	}

	private static char[] toKeyChars(String a_str)
	{
		final char[] chars = a_str.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 0x73;
		}
		return chars;
	}

	@Override
	public void drawPolygon(int a_pointCount,int[] a_allCoords,int a_color,int a_penColor)
	{
		// Il faut qu'il y ait au moins 2 points
		if (a_pointCount > 1)
		{
			if (a_allCoords.length < (a_pointCount * 2))
			{
				WDErreurManager.throwMessage(WDMSG.formatOneArg(messageKey, String.valueOf(a_pointCount)));
			}

			// On calcule les extremes
			int xMax = Integer.MIN_VALUE;
			int yMax = Integer.MIN_VALUE;
			int xMin = Integer.MAX_VALUE;
			int yMin = Integer.MAX_VALUE;
			for (int i = 0, x = 0, y = 0; i < a_pointCount * 2; i++)
			{
				x = a_allCoords[i++];
				xMin = Math.min(xMin, x);
				xMax = Math.max(xMax, x);

				y = a_allCoords[i];
				yMin = Math.min(yMin, y);
				yMax = Math.max(yMax, y);
			}

			final int saveFlags = DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE | DrawStyle.FLAG_STYLE_REMPLISSAGE;
			state.save(saveFlags);

			updateStyle(a_penColor, a_color);

			if (engine.drawPolygon(a_allCoords, state))
			{
				final int penWidth = (int) (state.getPen() == null ? 1 : state.getPen().getMiterLimit());
				owner.majAffichage(xMin - penWidth, yMin - penWidth, xMax + xMin + (penWidth * 2), yMax + yMin + (penWidth * 2));
			}

			state.restore(saveFlags);
		}
	}

	public void setContext(BitmapTarget a_context)
	{
		if (engine != null)
		{
			engine.setTarget(a_context);
		}
	}

	@Override
	public void setFont(String a_name,int a_size,int a_style,int a_rotation)
	{
		state.setTextStyle(FontUtils.getPixelFont(a_name, a_size, (a_style & 8) == 8, (a_style & 4) == 4, (a_style & 2) == 2, (a_style & 0x10) == 16));

		// On va positionner l'angle
		if (a_rotation != 0)
		{
			if (a_rotation < 0)
			{
				a_rotation = 360 + a_rotation;
			}

			// On indique que l'on veut utiliser l'espace de coordonnée inversé
			state.setRotation(Math.toRadians(360 - a_rotation));
		}
		else
		{
			state.setRotation(0.0);
		}
	}

	@Override
	public void setVisible(boolean a_bAA)
	{
		getEngine().setAntiAlias(a_bAA);
	}

	@Override
	public boolean transform(Drawable2 a_bWrap,double a_amount)
	{
		return getEngine().drawImageWithOpacity(a_bWrap, a_amount);
	}

	@Override
	public boolean applyPaint(Drawable2 a_bWrap,int a_x,int a_y,int a_w,int a_h)
	{
		return getEngine().drawImageScaled(a_bWrap, a_x, a_y, a_w, a_h);
	}

	@Override
	final public void selectBrush(int a_color,int a_style,int a_width,int a_cap)
	{
		// Un context de dessin est défini ?
		if (state != null)
		{
			state.setColor(ColorUtils.resolveColor(a_color));

			Pen s = null;
			// En cas de rendu anti-crenelé, on doit nécessairement créer une autre plume
			if (engine.isAntiAlias() || a_width == 1 || a_style == 5)
			{
				s = engine.getDashedPen(a_width, a_style);
			}
			else
			{
				s = engine.getPen(a_width);
			}

			// Faut-il mettre le style de terminaison ?
			if (strokeEnabled && s != null)
			{
				s.setCap(a_cap);
			}

			// On applique cette nouvelle plume
			state.setPen(s);
		}
	}

	@Override
	final public void fillRectangle(int a_x,int a_y,int a_xx,int a_yy,int a_brush,int a_pen)
	{
		final int xMin = Math.min(a_x, a_xx);
		final int yMin = Math.min(a_y, a_yy);
		final int nWidth = Math.abs(a_x - a_xx);
		final int nHeight = Math.abs(a_y - a_yy);

		final int saveFlags = DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE | DrawStyle.FLAG_STYLE_REMPLISSAGE;
		state.save(saveFlags);

		// Mise à jour du style
		updateStyle(a_pen, a_brush);

		// On rempli le rectangle
		if (engine.drawRectangle(xMin, yMin, nWidth, nHeight, state))
		{
			final int width = (int) (state.getPen() == null ? 1 : state.getPen().getMiterLimit());
			owner.majAffichage(xMin - width, yMin - width, nWidth + (width * 2), nHeight + (width * 2));
		}

		state.restore(saveFlags);
	}

	@Override
	public void setEnabled(boolean a_bXor)
	{
		final Painter painter = getEngine();
		painter.setXorMode(a_bXor);
	}

	@Override
	final public boolean isDisposed()
	{
		return engine == null;
	}

	@Override
	final public boolean updateCell(int a_hue,int a_saturation,int a_luminosity)
	{
		boolean bRep = false;

		// Test pour voir si l'on veut faire un gris
		if (a_hue == 0 && a_saturation == 0 && a_luminosity != 0)
		{
			// On va transformer l'image en gris
			bRep = engine.applyColorFilter(a_luminosity);
		}
		else
		{
			// Il faut appliquer la transformation en passant par les espaces de couleur HSL
			bRep = engine.adjustBitmapHsl(a_hue, a_saturation, a_luminosity);
		}

		if (bRep)
		{
			owner.majAffichage();
		}

		return bRep;
	}

	@Override
	public boolean fillShape(Drawable2 a_bWrap,int a_x,int a_y,int a_w,int a_h)
	{
		return getEngine().drawImageClipped(a_bWrap, a_x, a_y, a_w, a_h);
	}

	@Override
	final public void drawDot(int a_x,int a_y,int a_color,int a_type)
	{
		// Faut-il maintenir la transparence
		if (a_color != ColorUtils.COULEUR_PAR_DEFAUT)
		{
			a_color = ColorUtils.resolveColor(a_color);
		}

		state.save(DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE);
		// On applique la couleur de la plume sur l'état utilisé pour la mémorisation
		if (a_color != ColorUtils.COULEUR_PAR_DEFAUT)
		{
			state.setColor(a_color);
		}

		// On va créer la nouvelle plume que l'on va utiliser pour tracer le point
		final Pen nPen = engine.getPen(-1);
		// Faut-il utiliser les bouts arrondis comme terminaison des lignes
		if (strokeEnabled)
		{
			nPen.setCap(a_type);
		}
		state.setPen(nPen);

		if (engine.drawPoint2(a_x, a_y, state))
		{
			owner.majAffichage(a_x, a_y, 1, 1);
		}

		state.restore(DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE);
	}

	@Override
	final public void drawFilledRect(int a_x,int a_y,int a_xx,int a_yy,int a_brush,int a_pen)
	{
		// On calcule enfin les coordonnées de la forme à tracer
		final int xMin = Math.min(a_x, a_xx);
		final int yMin = Math.min(a_y, a_yy);
		// On réduit d'un pixel la taille de la forme pour qu'elle soit parfaitement inscrite dans le rectangle
		final int nWidth = Math.abs(a_x - a_xx) - 1;
		final int nHeight = Math.abs(a_y - a_yy) - 1;

		state.save(DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE | DrawStyle.FLAG_STYLE_REMPLISSAGE);

		updateStyle(a_pen, a_brush);

		if (engine.drawOval2(xMin, yMin, nWidth, nHeight, state))
		{
			final int width = (int) (state.getPen() == null ? 1 : state.getPen().getMiterLimit());
			owner.majAffichage(xMin - width, yMin - width, nWidth + (width * 2), nHeight + (width * 2));
		}

		state.restore(DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE | DrawStyle.FLAG_STYLE_REMPLISSAGE);
	}

	@Override
	final public void setStrokeEnabled(boolean a_b)
	{
		strokeEnabled = a_b;
	}

	@Override
	final public boolean refresh()
	{
		// On rafraichit la zone
		boolean bMaj = false;
		if (engine.invertPixels())
		{
			bMaj = true;
			// On va lancer une mise à jour complète
			owner.majAffichage();
		}
		return bMaj;
	}

	@Override
	final public WDChampImage getOwner()
	{
		return owner;
	}

	@Override
	final public int getHeight()
	{
		final BitmapTarget context = getContext();
		return context != null ? context.getHeight() : 0;
	}

	@Override
	final public int getWidth()
	{
		final BitmapTarget context = getContext();
		return context != null ? context.getWidth() : 0;
	}

	/**
	 * @return Retourne le format interne (type d'image) qui est utilisé pour le dessin.
	 */
	final public int getMode()
	{
		final BitmapTarget context = getContext();
		return context != null ? context.getBitDepth() : -1;
	}

	/**
	 * @return Retourne <code>true</code> si l'image contient le canal ALPHA ou bien <code>false</code> dans le cas contraire.
	 */
	final public boolean hasAlpha()
	{
		final BitmapTarget context = getContext();
		return context != null ? context.hasAlpha() : false;
	}

	/**
	 * @return Retourne l'objet qui exécute tout le travail de dessin.
	 */
	final public Painter getEngine()
	{
		return engine;
	}

	/**
	 * @return Retourne le support de Dessin ou bien <code>null</code> si celui-ci n'est pas défini.
	 */
	final public BitmapTarget getContext()
	{
		return engine != null ? (BitmapTarget) engine.getTarget() : null;
	}
}
