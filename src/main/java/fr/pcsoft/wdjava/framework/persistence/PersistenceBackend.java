package fr.pcsoft.wdjava.framework.persistence;

import fr.pcsoft.a.AndroidVersion;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Mécanisme de sauvegarde de données.
 *
 * Implémentations possibles pour le backend : préférences, fichier, XML
 * (nécessite Froyo).
 *
 */
public abstract class PersistenceBackend implements TraceSink {
	private static final String[] messages;

	static {
		messages = new String[] {
				decode(toChars("")),
				decode(toChars("")) };
	}

	protected PersistenceBackend() {
	}

	/**
	 * Crée la classe de persistance adaptée selon la méthode de sauvegarde /
	 * origine demandée.
	 *
	 * Pour les types XML, cette méthode vérifie que la version d'Android est
	 * au moins Froyo et signale une erreur sinon.
	 *
	 * @param p_iPersistanceType
	 *            le type de persistance demandé.
	 * @param p_data
	 *            les données sources / destination.
	 * @return une instance adaptée, ou null pour un type non géré.
	 */
	public static TraceSink create(int p_iPersistanceType, Object p_data) {
		PersistenceBackend _backend = null;

		switch (p_iPersistanceType) {
			case 1:
				_backend = new PreferencesStorage(p_data.toString());
				break;

			case 2:
				_backend = new EncryptedFileStorage(p_data.toString());
				break;

			case 3:
				// Froyo est requis : un échec de la vérification aboutit à
				// une erreur.
				if (!WDProjet.getInstance().isVersionCompatible(AndroidVersion.FROYO.getNumero())) {
					WDErreurManager.throwWithParams(new String[] { WDMSG.formatArgsNoArgs(messages[0]) });
				}
				_backend = new XmlPersistence(p_data, XmlPersistence.MODE_FILE);
				break;

			case 4:
				// Froyo est requis : un échec de la vérification aboutit à
				// une erreur.
				if (!WDProjet.getInstance().isVersionCompatible(AndroidVersion.FROYO.getNumero())) {
					WDErreurManager.throwWithParams(new String[] { WDMSG.formatArgsNoArgs(messages[0]) });
				}
				_backend = new XmlPersistence(p_data, XmlPersistence.MODE_MEMORY);
				break;

			// Type non géré.
			default:
				WDErreurManager.throwWithParams(new String[] { WDMSG.formatArgsNoArgs(messages[1]) });
				_backend = null;
				break;
		}
		return _backend;
	}

	private static String decode(char[] chars) {
		int _len = chars.length;
		for (int i = 0; _len > i; ++i) {
			char _c = chars[i];
			char _c2 = _c;
			switch (i % 5) {
				case 0:
					_c2 = (char) (_c ^ 'S');
					break;
				case 1:
					_c2 = (char) (_c ^ '+');
					break;
				case 2:
					_c2 = (char) (_c ^ '1');
					break;
				case 3:
					_c2 = (char) (_c ^ 'u');
					break;
				default:
					_c2 = (char) (_c ^ 'w');
					break;
			}
			chars[i] = _c2;
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String p_s) {
		char[] _c = p_s.toCharArray();
		if (_c.length == 1) {
			_c[0] = (char) (_c[0] ^ 'w');
		}
		return _c;
	}

	@Override
	public String getCodeSuffix(Fenetre p_apCodeObj) {
		return "";
	}

	@Override
	public String buildPath(String p_s, TextControl p_champ, String p_sPrefix) {
		TextControl _superChamp = p_champ.getSuperChamp();
		if (_superChamp != null) {
			return buildPath(p_sPrefix + _superChamp.getNom() + p_s, _superChamp, p_sPrefix);
		}
		return p_s;
	}

	@Override
	public void setVisible(TextControl p_champ, boolean p_bVisible) {
	}

	@Override
	public void attach(WDFenetre p_fenetre) {
	}

	@Override
	public void flush() {
	}
}
