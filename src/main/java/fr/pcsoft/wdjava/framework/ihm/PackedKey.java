/*
 * Packs a key code and a modifier state into one int so that keys can be compared and used as hash
 * keys. The constructor can first translate a raw key code into an Android KeyEvent code and a raw
 * modifier mask into a two-bit mask; otherwise both values are packed as given. equals and
 * hashCode both rely only on the packed int, so two keys built from different inputs are equal
 * whenever they pack to the same value.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.view.KeyEvent;

class PackedKey
{

	/**
	 * Holds the modifier state shifted left by 16 above the key code in the low 16 bits.
	 */
	private int packedValue = 0;

	public PackedKey(int keycode, int metastate,boolean convertRawToAndroidKeyCode)
	{
		super();
		if (convertRawToAndroidKeyCode) {
			keycode=mapKeyCode(keycode);
			metastate=modifierBits(metastate);
		}
		// The key code is masked to 16 bits so it cannot reach the modifier half. Example: raw
		// code 65 with raw modifiers 0x10 and conversion on gives KEYCODE_A and mods 1, so
		// packedValue is (1<<16) | KEYCODE_A.
		packedValue=(metastate<<16) | (keycode & 0x0000FFFF);
	}

	/**
	 * Mapping rawkeycode vers le code Android
	 * @param keyCode
	 * @return la KeyCode Android
	 */
	private final int mapKeyCode(int keyCode) {
		// Any raw code not listed below stays KEYCODE_UNKNOWN, so all unlisted raw codes pack to
		// the same key code and compare equal for equal modifiers.
		int keyCodeMapped=KeyEvent.KEYCODE_UNKNOWN;
		switch (keyCode) {
			case 8:
				keyCodeMapped=KeyEvent.KEYCODE_DEL;
				break;
			case 13:
				keyCodeMapped=KeyEvent.KEYCODE_DPAD_CENTER;
				break;
			case 27:
				keyCodeMapped=KeyEvent.KEYCODE_BACK;
				break;
			case 32:
				keyCodeMapped=KeyEvent.KEYCODE_SPACE;
				break;
			case 37:
				keyCodeMapped=KeyEvent.KEYCODE_DPAD_LEFT;
				break;
			case 38:
				keyCodeMapped=KeyEvent.KEYCODE_DPAD_UP;
				break;
			case 39:
				keyCodeMapped=KeyEvent.KEYCODE_DPAD_RIGHT;
				break;
			case 40:
				keyCodeMapped=KeyEvent.KEYCODE_DPAD_DOWN;
				break;
			case 44:
				keyCodeMapped=KeyEvent.KEYCODE_COMMA;
				break;
			case 45:
				keyCodeMapped=KeyEvent.KEYCODE_MINUS;
				break;
			case 46:
				keyCodeMapped=KeyEvent.KEYCODE_PERIOD;
				break;
			case 47:
				keyCodeMapped=KeyEvent.KEYCODE_SLASH;
				break;
			// Each digit has two raw codes sharing one case, so for example 48 and 96 both give
			// KEYCODE_0 and produce equal PackedKeys for the same modifiers.
			case 48:
			case 96:
				keyCodeMapped=KeyEvent.KEYCODE_0;
				break;
			case 49:
			case 97:
				keyCodeMapped=KeyEvent.KEYCODE_1;
				break;
			case 50:
			case 98:
				keyCodeMapped=KeyEvent.KEYCODE_2;
				break;
			case 51:
			case 99:
				keyCodeMapped=KeyEvent.KEYCODE_3;
				break;
			case 52:
			case 100:
				keyCodeMapped=KeyEvent.KEYCODE_4;
				break;
			case 53:
			case 101:
				keyCodeMapped=KeyEvent.KEYCODE_5;
				break;
			case 54:
			case 102:
				keyCodeMapped=KeyEvent.KEYCODE_6;
				break;
			case 55:
			case 103:
				keyCodeMapped=KeyEvent.KEYCODE_7;
				break;
			case 56:
			case 104:
				keyCodeMapped=KeyEvent.KEYCODE_8;
				break;
			case 57:
			case 105:
				keyCodeMapped=KeyEvent.KEYCODE_9;
				break;
			// Raw codes 65 through 90 map one-to-one onto the letters A to Z.
			case 65:
				keyCodeMapped=KeyEvent.KEYCODE_A;
				break;
			case 66:
				keyCodeMapped=KeyEvent.KEYCODE_B;
				break;
			case 67:
				keyCodeMapped=KeyEvent.KEYCODE_C;
				break;
			case 68:
				keyCodeMapped=KeyEvent.KEYCODE_D;
				break;
			case 69:
				keyCodeMapped=KeyEvent.KEYCODE_E;
				break;
			case 70:
				keyCodeMapped=KeyEvent.KEYCODE_F;
				break;
			case 71:
				keyCodeMapped=KeyEvent.KEYCODE_G;
				break;
			case 72:
				keyCodeMapped=KeyEvent.KEYCODE_H;
				break;
			case 73:
				keyCodeMapped=KeyEvent.KEYCODE_I;
				break;
			case 74:
				keyCodeMapped=KeyEvent.KEYCODE_J;
				break;
			case 75:
				keyCodeMapped=KeyEvent.KEYCODE_K;
				break;
			case 76:
				keyCodeMapped=KeyEvent.KEYCODE_L;
				break;
			case 77:
				keyCodeMapped=KeyEvent.KEYCODE_M;
				break;
			case 78:
				keyCodeMapped=KeyEvent.KEYCODE_N;
				break;
			case 79:
				keyCodeMapped=KeyEvent.KEYCODE_O;
				break;
			case 80:
				keyCodeMapped=KeyEvent.KEYCODE_P;
				break;
			case 81:
				keyCodeMapped=KeyEvent.KEYCODE_Q;
				break;
			case 82:
				keyCodeMapped=KeyEvent.KEYCODE_R;
				break;
			case 83:
				keyCodeMapped=KeyEvent.KEYCODE_S;
				break;
			case 84:
				keyCodeMapped=KeyEvent.KEYCODE_T;
				break;
			case 85:
				keyCodeMapped=KeyEvent.KEYCODE_U;
				break;
			case 86:
				keyCodeMapped=KeyEvent.KEYCODE_V;
				break;
			case 87:
				keyCodeMapped=KeyEvent.KEYCODE_W;
				break;
			case 88:
				keyCodeMapped=KeyEvent.KEYCODE_X;
				break;
			case 89:
				keyCodeMapped=KeyEvent.KEYCODE_Y;
				break;
			case 90:
				keyCodeMapped=KeyEvent.KEYCODE_Z;
				break;
			case 91:
				keyCodeMapped=KeyEvent.KEYCODE_HOME;
				break;
			case 114:
				keyCodeMapped=KeyEvent.KEYCODE_CALL;
				break;
			case 115:
				keyCodeMapped=KeyEvent.KEYCODE_ENDCALL;
				break;
			case 117:
				keyCodeMapped=KeyEvent.KEYCODE_VOLUME_UP;
				break;
			case 118:
				keyCodeMapped=KeyEvent.KEYCODE_VOLUME_DOWN;
				break;
			case 119:
				keyCodeMapped=KeyEvent.KEYCODE_STAR;
				break;
			case 120:
				keyCodeMapped=KeyEvent.KEYCODE_POUND;
				break;
			case 137:
				keyCodeMapped=KeyEvent.KEYCODE_MENU;
				break;
			case 138:
				keyCodeMapped=KeyEvent.KEYCODE_SEARCH;
				break;
			case 139:
				keyCodeMapped=KeyEvent.KEYCODE_CAMERA;
				break;
			case 521:
				keyCodeMapped=KeyEvent.KEYCODE_PLUS;
				break;
			case 61443:
				keyCodeMapped=KeyEvent.KEYCODE_MUTE;
				break;
			case 61445:
				keyCodeMapped=KeyEvent.KEYCODE_POWER;
				break;
		}

		return keyCodeMapped;
	}

	/**
	 * Raw bit 0x10 adds 1 and raw bit 0x40 adds 2, and every other raw bit is dropped; for example
	 * 0x50 gives 3, 0x10 gives 1 and 0x20 gives 0.
	 */
	private final int modifierBits(int modifiers){
		int mods=0;
		if ((modifiers&0x10)==0x10) mods+=1;
		if ((modifiers&0x40)==0x40) mods+=2;

		return mods;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Compares only packedValue, matching hashCode, so instances are interchangeable as map
		// keys when they pack alike.
		return obj instanceof PackedKey && ((PackedKey)obj).packedValue==this.packedValue;
	}

	@Override
	public int hashCode()
	{
		return packedValue;
	}
}
