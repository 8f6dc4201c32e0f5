/*
 * Rotates an image file in place as a background task. call decodes the file into a bitmap and
 * rotates it by the given angle through ImageUtils.rotateAround. It then writes the result back to
 * the same path through BitmapImage.save. Access errors while saving are logged instead of thrown,
 * and both bitmaps are recycled whether or not saving succeeds. An undecodable file leaves
 * everything unchanged.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import fr.pcsoft.wdjava.framework.exception.ExceptionAcces;
import fr.pcsoft.wdjava.framework.ihm.dessin.drawing.BitmapImage;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.support.BaseTask;

final class RotateTask extends BaseTask<Void> {
    final String imagePath;
    final int rotationAngle;

    RotateTask(String imagePath, int rotationAngle) {
        this.imagePath = imagePath;
        this.rotationAngle = rotationAngle;
    }

    @Override
    public Void call() throws Exception {
        Bitmap source = BitmapFactory.decodeFile(imagePath);
        // A failed decode returns null, and the task then ends without touching the file.
        if (source != null) {
            Bitmap rotated = ImageUtils.rotateAround(source, rotationAngle, Integer.MIN_VALUE, Integer.MIN_VALUE, 1);
            // When rotateAround hands back the source object itself, there is nothing new to save,
            // so only that one bitmap is recycled.
            if (rotated != source) {

                try {
                    BitmapImage saved = new BitmapImage(rotated);

                    try {
                        saved.save(imagePath, 100, 0, strings[1]);
                    } catch (ExceptionAcces error) {
                        Logger.logError(strings[0], error);
                    }
                } finally {
                    // Recycling in finally frees both bitmaps even if building the image or saving
                    // throws something other than ExceptionAcces.
                    if (source != null) {
                        source.recycle();
                    }

                    if (rotated != null) {
                        rotated.recycle();
                    }

                }

            } else if (source != null) {
                source.recycle();
            }
        }

        return null;
    }

    // XOR-decodes an obfuscated string literal
    private static final String decodeChars(char[] chars) {
        // XORs each character in place with a key picked by its index modulo 5, then interns the
        // result.
        int index = 0;

        for(int length = chars.length; length > index; ++index) {
            char c = chars[index];
            int i;
            switch(index % 5) {
                case 0:
                    i = 25;
                    break;
                case 1:
                    i = '\u0056';
                    break;
                case 2:
                    i = '\u004c';
                    break;
                case 3:
                    i = '\u0065';
                    break;
                default:
                    i = '\u0060';
            }

            chars[index] = (char)(c ^ i);
        }

        return (new String(chars)).intern();
    }

    private static final char[] prepareChars(String str) {
        // A single-character input is XORed with 0x60 before decoding. Longer input is passed on
        // unchanged.
        char[] arr = str.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char)(arr[0] ^ 0x60);
        }

        return arr;
    }

    /**
     * Two strings are decoded once at class load: the first is the message logged when saving
     * fails, and the second is the last argument passed to save.
     */
    private static final String[] strings;
    static {
        strings = new String[]{decodeChars(prepareChars("")), decodeChars(prepareChars(""))};
    }
}
