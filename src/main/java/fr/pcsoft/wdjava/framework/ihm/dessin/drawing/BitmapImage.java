/*
 * Wraps an Android Bitmap as a Drawable2. Size and cropping read the bitmap directly, while
 * drawing, tinting and colour adjustment each go through a fresh CanvasPainter built over the same
 * bitmap by toPainter(). Encoding to bytes or to a file picks JPEG or PNG from the format string
 * and clamps the JPEG quality. recycle() frees the pixels and clears the field, after which
 * toBytes and save throw ExceptionAcces and the size getters fail. decodeBitmap builds instances
 * from encoded bytes and asks for a mutable bitmap, because a Canvas can only draw on a mutable
 * one.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import fr.pcsoft.wdjava.framework.compat.DecodeOptionsProvider;
import fr.pcsoft.wdjava.framework.exception.ExceptionAcces;
import fr.pcsoft.wdjava.framework.exception.ExceptionContexte;
import fr.pcsoft.wdjava.framework.ihm.cache.BitmapLoader;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Encapsulation du Bitmap ou Image d'Android.
 *
 *
 */
public class BitmapImage implements Drawable2 {
	// Chaînes brouillées, décodées au chargement de la classe.
	private static final String[] STRINGS = { unscramble(toCharArray("")),
			unscramble(toCharArray("")), unscramble(toCharArray("")) };
	/**
	 * Wrapped pixels; null only after recycle() or when built from null, and both encoders check
	 * for that before use.
	 */
	private Bitmap bitmap = null;
	/**
	 * Créer une encapsulation d'Image (Bitmap) à partir d'un Bitmap.
	 * La source doit etre recyclée éventuellement si les deux images
	 * mémorisent des pixels diférents.
	 *
	 * @param _bitmap
	 *            Bitmap ou Image d'Android.
	 */
	public BitmapImage(Bitmap _bitmap) {
		bitmap = _bitmap;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getWidth() {
		return bitmap.getWidth();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getHeight() {
		return bitmap.getHeight();
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Drawable2 crop(int x, int y, int width, int height) {
		Bitmap source = bitmap;
		// Clamps the size to what remains right of x and below y, so a 100x80 bitmap with crop(90,
		// 10, 30, 20) gives 10x20 instead of overrunning the source.
		int cropWidth = Math.max(0, Math.min(width, source.getWidth() - x));
		int cropHeight = Math.max(0, Math.min(height, source.getHeight() - y));
		Bitmap cropped = Bitmap.createBitmap(source, x, y, cropWidth, cropHeight);
		return new BitmapImage(cropped);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean drawImage(Drawable2 _image,int _opacity) {
		return toPainter().drawImageWithOpacity(_image,_opacity);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object getBitmap() {
		return bitmap;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean fillWithOpacity(int _color, double _opacity) {
		return toPainter().fillBitmapWithColor(_color,_opacity);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean adjustColor(int hue, int saturation, int lightness) {
		return toPainter().adjustBitmapHsl(hue, saturation, lightness);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] toBytes(int jpgCompressionQuality, int pngCompressionQuality, String format) throws ExceptionAcces {
		byte data[] = null;
		if (bitmap == null) {
			// A recycled image cannot be encoded, so this fails early instead of letting
			// compress() throw.
			throw new ExceptionAcces(WDMSG.formatOneArg(STRINGS[0], ""));
		}
		OutputStream outputstream = null;
		try {
			outputstream = new ByteArrayOutputStream();
			boolean flag;
			// Only a format equal to the second stored string selects JPEG; any other value,
			// including an unknown one, gives PNG.
			if (format.equals(STRINGS[1])) {
				flag = compressJpeg(outputstream, jpgCompressionQuality,pngCompressionQuality);
			} else {
				flag = compressPng(outputstream, pngCompressionQuality);
			}
			// When compress() reports failure the partial stream is discarded and null is
			// returned.
			if (flag) {
				data = ((ByteArrayOutputStream) outputstream).toByteArray();
			}
		} finally {
			if (outputstream != null) {
				try {
					outputstream.close();
				}
				catch (IOException _ex) {
                    // Ne rien faire d'autre à ce niveau pour l'instant.
				}
			}
		}
		return data;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean save(String _fileName, int jpgCompressionQuality, int pngCompressionQuality, String format) throws ExceptionAcces {
		OutputStream outputstream = null;
		boolean flag = false;
		if (bitmap == null) {
			throw new ExceptionAcces(WDMSG.formatOneArg(STRINGS[0], _fileName));
		}
		try {
			if (_fileName == null) {
				_fileName = "";
			}
			// A name with no dot gets the format appended, so the written file carries an
			// extension.
			if (_fileName.indexOf('.') == -1) {
				_fileName = _fileName + "" + format;
			}
			final File file = FileUtils.toFile(_fileName);
			outputstream = new FileOutputStream(file);
			if (format.equals(STRINGS[1])) {
				flag = compressJpeg(outputstream, jpgCompressionQuality,pngCompressionQuality);
			} else {
				flag = compressPng(outputstream, pngCompressionQuality);
			}
			if (flag) {
				// After a successful write, the cached entry for this path is dropped so later
				// loads read the new file instead of stale pixels.
				BitmapLoader.getCache().remove(file.getPath(), 1, 0);
			}
		} catch (FileNotFoundException filenotfoundexception) {
			throw new ExceptionAcces(WDMSG.formatOneArg(STRINGS[2], _fileName), filenotfoundexception.getMessage());
		} finally {
			if (outputstream != null) {
				try {
					outputstream.close();
				}
				catch (IOException _ex) {
                    // Ne rien faire d'autre à ce niveau pour l'instant.
				}

			}
			// This also runs when an exception was thrown, because flag is still false, so no
			// half-written file is left behind.
			if (!flag) {
				try {
					new File(_fileName).delete();
				} catch (Exception _ex) {
                    // Ne rien faire d'autre à ce niveau pour l'instant.
				}
			}
		}
		return flag;
	}

	private boolean compressJpeg(OutputStream os, int jpgCompressionQuality, int pngCompressionQuality) {
		// The quality is clamped to the 0..100 range that compress() accepts, for example 150
		// becomes 100 and -5 becomes 0.
		return bitmap.compress(Bitmap.CompressFormat.JPEG, Math.min(100, Math.max(0, jpgCompressionQuality)), os);
	}

	private boolean compressPng(OutputStream os, int pngCompressionQuality) {
		return bitmap.compress(Bitmap.CompressFormat.PNG, 0, os);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			// Clearing the field makes a second recycle() a no-op and lets toBytes and save detect
			// the freed state.
			bitmap = null;
		}
	}


	/**
	 * Créer un objet du type BitmapImage à partir d'un tableau de byte. Celui
	 * ci suppose un format d'image géré (Jpg/GIF/Png).
	 *
	 * @param _data
	 *            Tableau des données contenant une image.
	 * @return BitmapImage
	 */
	public static final BitmapImage decodeBitmap(byte[] _data) {
		BitmapImage bi = null;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			// A context failure here is ignored and decoding goes on with default options, which
			// may yield an immutable bitmap.
			DecodeOptionsProvider.getInstance().setInMutable(options,true);
		} catch (ExceptionContexte _e) {
		}
		// decodeByteArray returns null for data it cannot decode, so this method then returns null
		// instead of throwing.
		final Bitmap bitmap = BitmapFactory.decodeByteArray(_data, 0, _data.length,options );
		if (bitmap!=null) {
			bi = new BitmapImage(bitmap);
		}
		return bi;
	}

	/**
	 * Each character is XORed with one of five fixed keys chosen by its index modulo 5, and the
	 * result is interned.
	 */
	private static String unscramble(final char[] varArgs) {
		final int length = varArgs.length;
		int c = 0;
		for (int i = 0; length > i; ++i) {
			final char ch = varArgs[i];
			switch (i % 5) {
				case 0:
					c = 't';
					break;
				case 1:
					c = '3';
					break;
				case 2:
					c = 'X';
					break;
				case 3:
					c = '\'';
					break;
				default:
					c = '\u0011';
					break;
			}
			varArgs[i] = (char) (c ^ ch);
		}
		return new String(varArgs).intern();
	}
	private static char[] toCharArray(final String varArgs) {
		final char[] varArgsChar = varArgs.toCharArray();
		// A one-character input is XORed with 0x11 before unscrambling; longer inputs pass through
		// unchanged.
		if (varArgsChar.length == 1) {
			int index = 0;
			varArgsChar[index] ^= 0x11;
		}
		return varArgsChar;
	}
	/**
	 * Créer un peintre dessinant sur le bitmap de l'image.
	 */
	public Painter toPainter() {
		// Each call builds a new painter and target, so paint settings such as anti-aliasing are
		// not kept between calls.
		return new CanvasPainter(new BitmapTarget(bitmap));
	}
}
