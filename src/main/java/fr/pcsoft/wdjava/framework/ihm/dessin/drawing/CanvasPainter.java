/*
 * Draws shapes, text and images onto a CanvasTarget through one shared Paint. Each drawing method
 * first asks matches() whether the style parts it needs are usable, then calls applyStyle() to
 * load them into the Paint, then draws on the target's canvas, so settings from one call can
 * linger into the next. Pixel operations such as flood fill, inversion and colour adjustment work
 * only when the target is a BitmapTarget and otherwise return false. The painter owns its target
 * and cached pen: setTarget() releases the old target, and dispose() releases both and clears the
 * Paint, after which every drawing call fails.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelXorXfermode;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;

import fr.pcsoft.wdjava.framework.ihm.dessin.texture.TextureCache;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ColorUtils;
import fr.pcsoft.wdjava.framework.ihm.laf.text.DefaultTextStyle;
import fr.pcsoft.wdjava.framework.support.StringUtils;

public class CanvasPainter implements Painter {
    /**
     * Owned by this painter; replaced via setTarget() and released on dispose().
     */
    private CanvasTarget target = null;
    /**
     * Shared width-1 pen handed out by getPen() for thin widths, created lazily and released only
     * in dispose().
     */
    private StrokePen cachedPen;
    /**
     * Peintre.
     */
    Paint paint = new Paint();

    public CanvasPainter(Canvas canvas,Bitmap bitmap) {
        this(new BitmapTarget(canvas,bitmap));
    }

    /**
     * Créer un peintre pour la cible donnée.
     *
     * @param _target
     *            Cible du peintre.
     */
    public CanvasPainter(Releasable _target) {
        // A Releasable that is not a CanvasTarget fails here with ClassCastException.
        target = (CanvasTarget) _target;
    }

    // Flags : 1 = couleur, 2 = crayon, 4 = brosse, 8 = style de texte.
    private boolean matches(int _flags, DrawStyle _style) {
        boolean res = true;
        // A stroke is unusable without a pen or when the pen's miter limit is zero, which is how a
        // null dashed-pen style ends up drawing nothing.
        if ((_flags & DrawStyle.FLAG_STYLE_TRACE) == DrawStyle.FLAG_STYLE_TRACE) {
            if (_style.getPen() == null || _style.getPen().getMiterLimit() == 0) {
                res = false;
            }
        }
        if (res && (_flags & DrawStyle.FLAG_COULEUR) == DrawStyle.FLAG_COULEUR) {
            // A fully transparent colour is rejected, since drawing it would have no visible
            // effect.
            if (ColorUtils.getAlpha(_style.getColor()) == 0) {
                res = false;
            }
        }
        if (res && (_flags & DrawStyle.FLAG_STYLE_REMPLISSAGE) == DrawStyle.FLAG_STYLE_REMPLISSAGE) {
            // The fill check passes only for a brush whose isShader() is false.
            if (_style.getBrush()==null || _style.getBrush().isShader()) {
                res = false;
            }
        }
        if (res && (_flags & DrawStyle.FLAG_TEXTE) == DrawStyle.FLAG_TEXTE) {
            if (_style.getTextStyle() == null) {
                res = false;
            }
        }
        return res;
    }
    /**
     * Retourner le canvas de la cible.
     *
     * @return Le canvas du bitmap.
     */
    private final Canvas getCanvas() {
        return target.getCanvas();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawLine2(int x1, int y1, int x2, int y2,DrawStyle drawStyle) {
        // Both colour and pen must be usable; a line has no fill part.
        if (matches(DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE,drawStyle)) {
            // Lignes réalisées avec le pen du style.
            applyStyle(drawStyle,DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE);
            getCanvas().drawLine(x1, y1, x2, y2, paint);
            return true;
        }
        return false;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawRectangle(int x, int y, int width, int height,DrawStyle drawStyle) {
        boolean done = false;
        // Fill is drawn before the outline so the stroke lies on top; the result is true if either
        // part was drawn. For x=10 and width=20 the right edge is 30.
        if (matches(DrawStyle.FLAG_STYLE_REMPLISSAGE,drawStyle)) {
            applyStyle(drawStyle,DrawStyle.FLAG_STYLE_REMPLISSAGE);
            paint.setStyle(Paint.Style.FILL);
            getCanvas().drawRect(x, y, x + width, y + height, paint);
            done = true;
        }
        if (matches(DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE,drawStyle)) {
            applyStyle(drawStyle,DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE);
            paint.setStyle(Paint.Style.STROKE);
            getCanvas().drawRect(x, y, x + width, y + height, paint);
            done = true;
        }
        return done;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawPoint2(int x, int y,DrawStyle drawStyle) {
        if (matches(DrawStyle.FLAG_COULEUR,drawStyle)) {
            // Non-bitmap targets draw through the Paint, so anti-aliasing and transfer modes
            // apply.
            if(!(target instanceof BitmapTarget)) {
                applyStyle(drawStyle,DrawStyle.FLAG_COULEUR);
                getCanvas().drawPoint(x, y, paint);
                return true;
            } else {
                final BitmapTarget bTarget = (BitmapTarget) target;
                final Bitmap bitmap = bTarget.getBitmap();
                final int color = drawStyle.getColor();
                if (x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()) {
                    // On a bitmap target the style colour is written straight into the pixel,
                    // bypassing the Paint; points outside the bitmap return false.
                    bitmap.setPixel(x, y, color);
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawArcShape(int x,int y,int width,int height,int startAngle,int sweepAngle,int shape,DrawStyle drawStyle) {
        boolean done = false;
        // Converts the counter-clockwise start angle to the clockwise one drawArc expects: start 0
        // and sweep 90 give 270, so drawing from 270 for 90 degrees covers the same upper-right
        // quarter.
        final float cStartAngle = 360-(sweepAngle + startAngle);
        final RectF bounds = new RectF(x,y,x+width,y+height);
        // Shape 1 is outline only; shape 2 fills the segment without the centre and shape 3 fills
        // the pie through the centre.
        if (shape != 1) { // Pas utile de dessiner si permiter trait et shape vide.
            if (matches(DrawStyle.FLAG_STYLE_REMPLISSAGE, drawStyle)) {
                applyStyle(drawStyle, DrawStyle.FLAG_STYLE_REMPLISSAGE);
                paint.setStyle(Paint.Style.FILL);
                switch (shape) {
                    case 2:
                        getCanvas().drawArc(bounds, cStartAngle, sweepAngle, false, paint);
                        break;
                    case 3:
                        getCanvas().drawArc(bounds, cStartAngle, sweepAngle, true, paint);
                        break;
                    default:
                        break;
                }
                done = true;
            }
        }
        if (matches(DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE,drawStyle)) {
            applyStyle(drawStyle,DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE);
            paint.setStyle(Paint.Style.STROKE);
            // Shape 2 gets no outline, shape 3 outlines the pie including its radii, and any other
            // value outlines the open arc.
            switch (shape) {
                case 2:
                    break;
                case 3:
                    getCanvas().drawArc(bounds, cStartAngle, sweepAngle, true, paint);
                    break;
                default:
                    getCanvas().drawArc(bounds, cStartAngle, sweepAngle, false, paint);
                    break;
            }
            done = true;
        }
        return done;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawOval2(int x, int y, int width, int height,DrawStyle drawStyle) {
        boolean done = false;
        if (matches(DrawStyle.FLAG_STYLE_REMPLISSAGE,drawStyle)) {
            applyStyle(drawStyle,DrawStyle.FLAG_STYLE_REMPLISSAGE);
            paint.setStyle(Paint.Style.FILL);
            getCanvas().drawOval(new RectF(x, y, x + width, y + height), paint);
            done = true;
        }
        if (matches(DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE,drawStyle)) {
            applyStyle(drawStyle,DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE);
            paint.setStyle(Paint.Style.STROKE);
            getCanvas().drawOval(new RectF(x, y, x + width, y + height), paint);
            done = true;
        }
        return done;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawPolygon(int[] points,DrawStyle drawStyle) {
        boolean done = false;
        // Points are interleaved x,y pairs: {0,0, 10,0, 10,10} gives a triangle, closed by the
        // final line back to the first point.
        if (points.length >= 2) {
            final Path polyPath = new Path();
            int i = 2;
            polyPath.moveTo(points[0], points[1]);
            while (i < points.length) {
                polyPath.lineTo(points[i++], points[i++]);
            }
            polyPath.lineTo(points[0], points[1]);
            if (matches(DrawStyle.FLAG_STYLE_REMPLISSAGE,drawStyle)) {
                applyStyle(drawStyle,DrawStyle.FLAG_STYLE_REMPLISSAGE);
                paint.setStyle(Paint.Style.FILL);
                getCanvas().drawPath(polyPath, paint);
                done = true;
            }
            if (matches(DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE,drawStyle)) {
                applyStyle(drawStyle,DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_STYLE_TRACE);
                paint.setStyle(Paint.Style.STROKE);
                getCanvas().drawPath(polyPath, paint);
                done = true;
            }
        }
        return done;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawText2(int x, int y,String value, int iAlign, boolean iOnlyOneLine,DrawStyle drawStyle,int[] bounds) {
        boolean done = false;
        if (drawStyle.getTextStyle() == null) {
            // A missing text style is filled in on the caller's DrawStyle itself, so the default
            // stays there for later calls.
            drawStyle.setTextStyle(new DefaultTextStyle("", 1, 13));
        }
        if (matches(DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_TEXTE,drawStyle)) {
            applyStyle(drawStyle,DrawStyle.FLAG_COULEUR | DrawStyle.FLAG_TEXTE);
            final Paint.FontMetrics fm = paint.getFontMetrics();
            // y is the top of the text; the baseline is found by adding the ascent height, so
            // y=100 with ascent -12 gives 112.
            int yBase = (int) (y + Math.abs(fm.ascent));
            double rotation = Math.toDegrees(drawStyle.getRotation());
            // The style rotation is in radians; the canvas is turned around the baseline origin
            // and turned back after drawing so later drawing is unrotated.
            if (rotation > 0 && rotation < 360) {
                getCanvas().rotate((float) rotation, x, yBase);
            }
            boolean oldAntiAlias = paint.isAntiAlias();
            // Anti-aliasing is forced on for glyphs and switched off again afterwards only if it
            // was off before.
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            String text;
            if (!iOnlyOneLine) {
                final StringBuffer sb = new StringBuffer();
                StringUtils.appendEscaped(value, sb);
                text = sb.toString();
            } else {
                text = value;
            }
            getCanvas().drawText(text, x, yBase, paint);
            if (rotation > 0 && rotation < 360) {
                getCanvas().rotate((float) -rotation, x, yBase);
            }
            if (!oldAntiAlias) {
                paint.setAntiAlias(false);
            }
            int lineHeight = (int) (fm.leading + Math.abs(fm.ascent) + fm.descent);
            bounds[0] = x; // Il semble que le x soit le x initial (pas une valeur corrigée comme l'y)
            // With ascent -12, descent 3 and leading 0, the line height is 15 and the top bound is
            // 112 - 15 - 12 = 85; the bounds array must hold at least four entries.
            bounds[1] = (int) (yBase - lineHeight - Math.abs(fm.ascent));
            bounds[2] = (int) (paint.measureText(text) + 10);
            bounds[3] = lineHeight * 2;
            done = true;
        }
        return done;
    }
    /**
     * @return la Target associée au Painter.
     */
    @Override
    public Releasable getTarget() {
        return target;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Pen getPen(int _width) {
        Pen pen;
        // Widths of 1 or less all share the cached pen; wider pens are new on every call and are
        // not tracked here.
        if (_width <= 1) { // 1 Ou 0 ... Ou moins...
            if (cachedPen==null) {
                cachedPen = new StrokePen(this,1.0F);
            }
            pen = cachedPen;
        } else {
            pen = new StrokePen(this,_width);
        }
        return pen;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Pen getDashedPen(int _width, int _style) {
        final Pen pen;
        switch (_style) {
            // Style 5 returns no pen, which makes matches() reject any stroke; styles 1 to 4 pass
            // a float pattern array, and the default passes none.
            case 5:
                pen = null;
                break;
            case 3:
                pen = new StrokePen(this,_width,Pen.MODE_NONE,Pen.MODE_NONE,1,new float[]{9,6,3,6});
                break;
            case 4:
                pen = new StrokePen(this,_width,Pen.MODE_NONE,Pen.MODE_NONE,1,new float[]{9,3,3,3,3,3});
                break;
            case 1:
                pen = new StrokePen(this,_width,Pen.MODE_NONE,Pen.MODE_NONE,1,new float[]{18,6});
                break;
            case 2:
                pen = new StrokePen(this,_width,Pen.MODE_NONE,Pen.MODE_NONE,1,new float[]{3,3});
                break;
            default:
                pen = new StrokePen(this,_width,Pen.MODE_NONE,Pen.MODE_NONE,10,null);
                break;
        }
        return pen;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Brush getSolidBrush(int _color) {
        return new SolidBrush(this,_color);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Brush getPattern(int color, int pattern) {
        return new PatternBrush(this,TextureCache.getPatternShader(pattern,color));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Brush getGradientBrush(int x0, int y0, int color0, int x1, int y1, int color1) {
        // REPEAT tiling restarts the colour ramp beyond the two end points instead of clamping to
        // the end colours.
        return new GradientBrush(this,x0,y0,x1,y1,color0,color1,Shader.TileMode.REPEAT);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTarget(Releasable _target) {
        // The painter owns its target, so the old one is released before being replaced.
        if (target!=null) {
            target.release();
        }
        target = (CanvasTarget) _target;
    }

    /**
     * Appliquer un style de dessin au peintre.
     *
     * @param _style Style de dessin.
     * @param _flags Nature du style à appliquer.
     */
    @Override
    public void applyStyle(DrawStyle _style,int _flags) {
        if (_style != null) {
            // Calls reset() on the style's pen, if any.
            if ((_flags & DrawStyle.FLAG_STYLE_TRACE) == DrawStyle.FLAG_STYLE_TRACE) {
                Pen pn = _style.getPen();
                if (pn != null) {
                    pn.reset();
                }
            }
            if ((_flags & DrawStyle.FLAG_COULEUR) == DrawStyle.FLAG_COULEUR) {
                paint.setColor(_style.getColor());
            }
            // Calls release() on the style's brush, if any.
            if ((_flags & DrawStyle.FLAG_STYLE_REMPLISSAGE) == DrawStyle.FLAG_STYLE_REMPLISSAGE) {
                Brush b = _style.getBrush();
                if (b!=null) {
                    b.release();
                }
            }
            if ((_flags & DrawStyle.FLAG_TEXTE) == DrawStyle.FLAG_TEXTE) {
                // Clears stroke, shader and path-effect leftovers from earlier pen or brush use so
                // they do not change how glyphs are rendered.
                paint.setStrokeWidth(0);
                paint.setShader(null);
                paint.setStrokeCap(Paint.Cap.SQUARE);
                paint.setStrokeJoin(Paint.Join.MITER);
                paint.setStrokeMiter(10);
                paint.setPathEffect(null);
                final DefaultTextStyle style = _style.getTextStyle();
                if (style!=null) {
                    paint.setTypeface(style.getTypeface());
                    paint.setTextSize((float) style.getSize());
                    paint.setFakeBoldText(style.isBold());
                    paint.setUnderlineText(style.isUnderline());
                    paint.setStrikeThruText(style.isStrike());
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAntiAlias(boolean _antiAlias) {
        paint.setAntiAlias(_antiAlias);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAntiAlias() {
        return paint.isAntiAlias();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean floodFill(int x,int y,int color) {
        if (target instanceof BitmapTarget) {
            Bitmap bitmap = ((BitmapTarget)target).getBitmap();
            if (bitmap!=null) {
                // run() is invoked on the calling thread, so the fill is done before true is
                // returned.
                new FillTask(this,bitmap,x,y,color).run();
                return true;
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean applyColorFilter(int _lig) {
        if (target instanceof BitmapTarget) {
            // A zero adjustment leaves the pixels untouched but still reports success.
            if (_lig != 0) {
                Bitmap bitmap = ((BitmapTarget) target).getBitmap();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                for (int x = 0; x < w; x++) {
                    for (int y = 0; y < h; y++) {
                        final int curCol = bitmap.getPixel(x, y);
                        int newColor = ColorUtils.adjustBrightness(curCol, _lig);
                        bitmap.setPixel(x, y, newColor);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean applyBitmapFilter(int x, int y, int color) {
        if (target instanceof BitmapTarget) {
            ((BitmapTarget) target).getBitmap().setPixel(x, y, color);
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean invertPixels() {
        if (target instanceof BitmapTarget) {
            Bitmap bitmap = ((BitmapTarget)target).getBitmap();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    final int curCol = bitmap.getPixel(x, y);
                    // Keeps the alpha byte and inverts only RGB: 0x80123456 becomes 0x80EDCBA9.
                    // Masking with 255 undoes the sign extension of the shift.
                    int ncol = ((curCol >> 24 & 255) << 24) | (~curCol & 16777215);
                    bitmap.setPixel(x, y, ncol);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean fillBitmapWithColor(int _color, double _opacite) {
        if (target instanceof BitmapTarget) {
            Bitmap bitmap = ((BitmapTarget)target).getBitmap();
            // Opacity is a 0..100 percentage mapped to alpha, so 50 gives (int) 127.5 = 127 and
            // 100 gives 255.
            _opacite = Math.min(100,Math.max(0,_opacite));
            Xfermode oldMode = paint.getXfermode();
            int oldAlpha = paint.getAlpha();
            try {
                // SRC_ATOP tints only where the bitmap already has alpha, so transparent areas
                // stay transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                paint.setColor(_color);
                paint.setAlpha((int) (_opacite * 2.55));
                paint.setStyle(Paint.Style.FILL);
                getCanvas().drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
            } finally {
                // Transfer mode and alpha are restored even on failure, but the colour set above
                // stays in the Paint.
                paint.setXfermode(oldMode);
                paint.setAlpha(oldAlpha);
            }
            return true;
        }
        return false;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean adjustBitmapHsl(int hue, int saturation, int lightness) {
        // A lightness-only change takes the cheaper brightness filter path.
        if (lightness!=0 && hue==0 && saturation==0) {
            return applyColorFilter(lightness);
        }
        if (target instanceof BitmapTarget) {
            if (hue!=0 || saturation!=0 || lightness!=0) {
                Bitmap bitmap = ((BitmapTarget) target).getBitmap();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                if (w == 0 || h == 0) {
                    return true;
                }
                // The last converted colour is reused while consecutive pixels in column order
                // share the same value, avoiding repeated HSL conversions on flat areas.
                final int col = bitmap.getPixel(0, 0);
                int previousCurCol = col;
                int newColor = ColorUtils.adjustHsl(col, hue, saturation, lightness);
                for (int x = 0; x < w; x++) {
                    for (int y = 0; y < h; y++) {
                        final int curCol = bitmap.getPixel(x, y);
                        if (curCol != previousCurCol) {
                            newColor = ColorUtils.adjustHsl(curCol, hue, saturation, lightness);
                            previousCurCol = curCol;
                        }
                        bitmap.setPixel(x, y, newColor);
                    }
                }
            }
            return true;
        }
        return false;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawImageClipped(Drawable2 image, int x, int y, int width, int height) {
        boolean done = false;
        if (image!=null) {
            Canvas canvas = getCanvas();
            // Save and restore keep the clip from affecting later drawing; the image is drawn at
            // x,y and cut to width by height.
            canvas.save();
            canvas.clipRect(x,y,x+width,y+height);
            canvas.drawBitmap((Bitmap) image.getBitmap(),x,y,null);
            canvas.restore();
            done = true;
        }
        return done;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawImageWithOpacity(Drawable2 image,double opacity) {
        boolean done = false;
        if (image!=null) {
            opacity = Math.min(100,Math.max(0,opacity));
            Xfermode oldMode = paint.getXfermode();
            int oldAlpha = paint.getAlpha();
            try {
                // The image is drawn at 0,0 and, through SRC_ATOP, only over target pixels that
                // already have alpha; opacity 100 means full strength.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                paint.setAlpha((int) (opacity * 2.55));
                getCanvas().drawBitmap((Bitmap) image.getBitmap(), 0, 0, paint);
            } finally {
                paint.setXfermode(oldMode);
                paint.setAlpha(oldAlpha);
            }
            done = true;
        }
        return done;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean drawImageScaled(Drawable2 image, int x, int y, int width, int height) {
        boolean done = false;
        if (image!=null) {
            Canvas canvas = getCanvas();
            Bitmap bitmap = (Bitmap) image.getBitmap();
            // The whole source is stretched to fill the destination rectangle, changing its aspect
            // ratio if the proportions differ.
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight())
                    , new Rect(x, y, x + width, y + height), null);
            done = true;
        }
        return done;
    }

    @Override
    public void setXorMode(boolean enable) {
        if (enable) {
            // The transfer mode is set on the shared Paint, so it applies to every later drawing
            // call until disabled.
            paint.setXfermode(new PixelXorXfermode(0xFF000000));
        } else {
            paint.setXfermode(null);
        }
    }
    /**
     * Libérer le peintre et la ressource (Bitmap) qui lui est associé. Plus
     * utilisable par la suite sinon eception (NullPointerException).
     */
    @Override
    public void dispose() {
        // The cached pen is released before the target, and each is cleared so a second dispose()
        // skips them.
        if (cachedPen!=null) {
            cachedPen.release();
            cachedPen = null;
        }
        paint= null;
        if (target!=null) {
            target.release();
            target = null;
        }
    }
}
