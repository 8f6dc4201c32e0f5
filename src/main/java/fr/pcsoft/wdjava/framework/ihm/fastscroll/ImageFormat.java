/*
 * Describes the image formats recognised by their leading byte signature, each with a label
 * returned by toString and a MIME type. The four constants are built once in the static
 * initialiser. Each construction raises maxLength to the longest signature seen so far, so
 * getMaxLength reports the longest signature among all formats.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import fr.pcsoft.wdjava.framework.support.ByteSignature;

final class ImageFormat extends ByteSignature {
    private String label;
    private String mimeType;
    /**
     * This initializer comes before the static block in text order, so it runs first and the
     * constants then raise the value from zero.
     */
    private static int maxLength = 0;
    public static final ImageFormat PNG;
    public static final ImageFormat JPEG;
    public static final ImageFormat GIF_87A;
    public static final ImageFormat GIF_89A;

    /**
     * The private constructor means the four constants are the only instances.
     */
    private ImageFormat(byte[] signature, String label, String mimeType) {
        super(signature);
        maxLength = Math.max(maxLength, signature.length);
        this.label = label;
        this.mimeType = mimeType;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final String toString() {
        return this.label;
    }

    public static final int getMaxLength() {
        return maxLength;
    }

    // XOR-decodes an obfuscated string literal
    private static final String decodeString(char[] chars) {
        // XORs each character in place with a key picked by its index modulo 5, then interns the
        // result.
        int index = 0;

        for(int len = chars.length; len > index; ++index) {
            char c = chars[index];
            int i;
            switch(index % 5) {
                case 0:
                    i = 10;
                    break;
                case 1:
                    i = 23;
                    break;
                case 2:
                    i = '~';
                    break;
                case 3:
                    i = 'w';
                    break;
                default:
                    i = 'd';
            }

            chars[index] = (char)(c ^ i);
        }

        return (new String(chars)).intern();
    }

    private static final char[] toChars(String str) {
        // A single-character input is XORed with 'd' before decoding. Longer input is passed on
        // unchanged.
        char[] arr = str.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char)(arr[0] ^ 'd');
        }

        return arr;
    }

    static {
        // Labels and MIME types are decoded at class load, while the signatures go to
        // ByteSignature.
        PNG = new ImageFormat(new byte[]{}, decodeString(toChars("")), decodeString(toChars("")));
        JPEG = new ImageFormat(new byte[]{}, decodeString(toChars("")), decodeString(toChars("")));
        GIF_87A = new ImageFormat(new byte[]{}, decodeString(toChars("")), decodeString(toChars("")));
        GIF_89A = new ImageFormat(new byte[]{}, decodeString(toChars("")), decodeString(toChars("")));
    }
}
