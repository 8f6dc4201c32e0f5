package fr.pcsoft.wdjava.framework.persistence;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.support.FileUtils;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Gestionnaire de la trace du framework.
 *
 * Choisit le récepteur de la trace selon le mode configuré.
 *
 */
public class TraceManager {
	public static final String sharedText;
	private static final String[] strings;

	/** Mode de la trace. */
	private static int mode;

	/** Le récepteur (sink) de trace. */
	private static TraceSink sink;

	static {
		sharedText = decode(toChars(""));
		strings = new String[] {
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")) };

		mode = 0;
		sink = PersistenceBackend.create(1, WDProjet.getInstance().getNom());
	}

	/** Vide le contenu du sink lorsque le mode vaut 1 ou 2. */
	public static void flush() {
		if (mode == 1 || mode == 2) {
			sink.flush();
		}
	}

	/**
	 * Configure la trace du framework.
	 *
	 * @param p_iMode
	 *            le type de la trace.
	 * @param p_contener
	 *            l'objet porteur de la destination (ou null).
	 */
	public static void configure(int p_iMode, WDObjet p_contener) {
		switch (p_iMode) {
			case 0:
				mode = p_iMode;
				sink = PersistenceBackend.create(1, WDProjet.getInstance().getNom());
				break;

			case 1:
				mode = p_iMode;
				sink = PersistenceBackend.create(3,
						// Si aucune destination n'est fournie, on construit
						// un nom dans le répertoire d'exécution du projet.
						p_contener == null
								? FileUtils.addTrailingSeparator(WDProjet.getInstance().getRepertoireApplication())
										+ WDProjet.getInstance().getNom() + strings[0]
								: p_contener.getString());
				break;

			case 2:
				mode = p_iMode;
				sink = PersistenceBackend.create(4, p_contener);
				break;

			case 3:
				mode = p_iMode;
				sink = PersistenceBackend.create(2,
						p_contener == null
								? FileUtils.addTrailingSeparator(WDProjet.getInstance().getRepertoireApplication())
										+ WDProjet.getInstance().getNom() + strings[1]
								: p_contener.getString());
				break;

			default:
				WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(strings[2]));
				break;
		}
	}

	public static TraceSink getSink() {
		return sink;
	}

	private static String decode(char[] chars) {
		int _len = chars.length;
		for (int i = 0; _len > i; ++i) {
			char _c = chars[i];
			char _c2 = _c;
			switch (i % 5) {
				case 0:
					_c2 = (char) (_c ^ 'l');
					break;
				case 1:
					_c2 = (char) (_c ^ ':');
					break;
				case 2:
					_c2 = (char) (_c ^ 'm');
					break;
				case 3:
					_c2 = (char) (_c ^ 'j');
					break;
				default:
					_c2 = (char) (_c ^ 'g');
					break;
			}
			chars[i] = _c2;
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String p_s) {
		char[] _c = p_s.toCharArray();
		if (_c.length == 1) {
			_c[0] = (char) (_c[0] ^ 'g');
		}
		return _c;
	}

}
