/*
 * Sends one HTTP or HTTPS request and stores the reply's headers, body and content type in a
 * per-call HttpContexte, from which getResponseBytes and getContentType later read them.
 * executeRequest builds the URL, applies proxy settings, request headers, credentials and body,
 * treats a status of 400 or more as failure, then hands the open connection to readResponse.
 * Static settings are shared by every caller: connect timeout, progress target, read buffer size
 * and proxy authorization. An output file set with setOutputFile is consumed by the next
 * executeRequest only, and progress targets are stored by name and resolved again on each read.
 */
package fr.pcsoft.wdjava.framework.net;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.ExceptionOperation;
import fr.pcsoft.wdjava.framework.exception.ExceptionRessource;
import fr.pcsoft.wdjava.framework.ihm.view.ObjectResolver;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.BoundedValueSetter;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import fr.pcsoft.wdjava.framework.support.FileUtils;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.reseau.HttpContexte;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class HttpTransfer {
  /**
   * Filled once at class load by running each literal through prepareChars and decode; every later
   * lookup is by fixed index, so entries must keep their positions.
   */
  private final static String[] encodedStrings = {
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")),
  };

  /**
   * Written only under the class lock in setProxy and read under it in getProxyAuthorization; an
   * empty value means no proxy authorization header is sent.
   */
  private static String proxyAuthorization = ""; // $NON-NLS$

  /**
   * At most one of these two is non-null after setProgressTarget, and readResponse checks the
   * control name first.
   */
  private static String callbackControlName = null;
  private static String callbackProcedureName = null;

  /**
   * Read chunk size when a progress target is set or the content length is unknown;
   * setProgressTarget keeps it at 10 or more.
   */
  private static int bufferSize = 10000;

  /**
   * Passed to HttpURLConnection.setConnectTimeout, so the unit is milliseconds.
   */
  private static int connectTimeout = 200000;

  public final static void setConnectTimeout(int time_out) {
    // Values below 10 are raised to 10, so zero or negative input never yields an unlimited or
    // invalid timeout.
    HttpTransfer.connectTimeout = Math.max(10, time_out);
  }

  /**
   * Clears any earlier target before choosing a new one, so calling this with an empty procedure
   * name and a non-control object removes progress reporting but still updates the chunk size.
   */
  public final static void setProgressTarget(WDObjet objet, int nb_bytes_envoi) {
    callbackControlName = null;
    callbackProcedureName = null;
    bufferSize = Math.max(10, nb_bytes_envoi);
    // A BoundedValueSetter target is stored by its name, cast to Fenetre, so the control is looked
    // up again when a transfer starts.
    BoundedValueSetter ctrl = objet.checkType(BoundedValueSetter.class);
    if (ctrl != null) {
      callbackControlName = ((Fenetre) ctrl)._getNom();
    } else {
      String proc = objet.getString();
      // An empty string is stored as null so readResponse skips the procedure lookup.
      callbackProcedureName = proc.equals("") ? null : proc;
    }
  }

  /**
   * Only records the file in the per-call context; executeRequest picks it up and clears it, so it
   * applies to a single request.
   */
  public final static void setOutputFile(String fichier_sortie) {
    File fichier_nio;
    try {
      // On failure the error is raised with its message and detail, and the early return leaves
      // any previous output file untouched.
      fichier_nio = FileUtils.getOrCreateFile(fichier_sortie, false);
    } catch (ExceptionOperation e_) {
      WDErreurManager.throwWithSource(e_.getMessage(), e_.getDetail());
      return;
    }
    HttpContexte contexte = WDAppelContexte.getOrCreateContexte(HttpContexte.class);
    contexte.setOutputFile(fichier_nio);
  }

  /**
   * Lecture de la réponse du serveur.
   * @param http_connexion
   */
  final private static void readResponse(HttpURLConnection http_connexion, File fichier_sortie) throws IOException {
    HttpContexte contexte = WDAppelContexte.getOrCreateContexte(HttpContexte.class);
    // Le fichier de sortie n'est utilisé que s'il existe
    if (fichier_sortie != null && fichier_sortie.exists() == false) {
      // A file that does not exist is ignored and the body goes to memory instead.
      fichier_sortie = null;
    }
    if (http_connexion == null) {
      return;
    }
    // Analyse des entetes de la réponse
    contexte.reset();
    // Headers are joined with the string at index 1 between entries and the one at index 3 between
    // key and value.
    StringBuffer liste_entetes = new StringBuffer(""); // $NON-NLS$
    // The loop has no bound: it stops at the first index where both key and value are null; an
    // entry with a null key and a value, usually the status line, is appended without a key.
    for (int i = 0;; i++) {
      String cle = http_connexion.getHeaderFieldKey(i);
      if (cle == null) {
        String ligneStatut = http_connexion.getHeaderField(i);
        if (ligneStatut == null) {
          break;
        }
        if (i > 0) {
          liste_entetes.append(encodedStrings[1]); // $NON-NLS$
        }
        liste_entetes.append(ligneStatut);
      } else {
        String valeur = http_connexion.getHeaderField(i);
        if (i > 0) {
          liste_entetes.append(encodedStrings[1]); // $NON-NLS$
        }
        liste_entetes.append(cle).append(encodedStrings[3]).append(valeur); // $NON-NLS$
      }
    }
    // reset runs before this so headers from an earlier request never remain when the new ones are
    // stored.
    contexte.setHeaders(liste_entetes.toString());
    // Lecture du contenu.
    {
      InputStream input = null;
      OutputStream os = null;
      try {
        BoundedValueSetter ctrl = null;
        WDCallback proc = null;
        // A lookup failure for the control is only logged and the transfer goes on with no
        // progress updates.
        if (callbackControlName != null) {
          try {
            ctrl = ObjectResolver.getElement(new WDChaine(callbackControlName), BoundedValueSetter.class);
          } catch (Exception e) {
            Logger.logError(encodedStrings[0], e); // $NON-NLS-1$
          }
        } else if (callbackProcedureName != null) {
          proc = WDCallback.chercherProcedure(callbackProcedureName, -1);
        }
        // Fichier ou de la sortie
        input = http_connexion.getInputStream();
        // The chosen stream decides where the body ends up: a FileOutputStream writes to disk, and
        // only the in-memory case is copied into the context afterwards.
        if (input != null) {
          if (fichier_sortie != null) {
            os = new BufferedOutputStream(new FileOutputStream(fichier_sortie));
          } else {
            // On utilise un flux mémoire pour stocker le résultat.
            os = new ByteArrayOutputStream();
          }
          // Lecture de contenu de la réponse.
          final int fileSize = http_connexion.getContentLength();
          // getContentLength returns -1 when the length is unknown, so progress callbacks may
          // receive -1 as the total.
          int currentSize = 0;
          // Taille des buffer en fonction de l'utilisation ou non d'un control
          // graphique
          final byte[] tampon = new byte[ctrl == null && proc == null && fileSize > 0 ? fileSize : bufferSize];
          int nbLu = 0;
          WDObjet[] proc_param = null;
          while ((nbLu = input.read(tampon, 0, tampon.length)) != -1) {
            os.write(tampon, 0, nbLu);
            currentSize += nbLu;
            if (ctrl != null) {
              ctrl.setValeurBornee(currentSize, 0, fileSize);
            } else if (proc != null) {
              // The procedure gets as many arguments as it declares, up to two: the total size
              // first, then the bytes read so far; a parameter array is rebuilt on every chunk.
              int nbParam = proc.getNbParametre();
              proc_param = new WDObjet[nbParam];
              if (nbParam > 0) {
                proc_param[0] = WDCallback.creerParamCallback(fileSize);
              }
              if (nbParam > 1) {
                proc_param[1] = WDCallback.creerParamCallback(currentSize);
              }
              try {
                proc.executerProcedureCallback(proc_param, 0);
              } catch (Exception e) {
                // A failure inside the callback is turned into a framework error message instead
                // of an IOException.
                WDErreurManager.throwMessage(e.getMessage());
              }
            }
          }
          // Vidage du stream de sortie
          os.flush();
          // When writing to a file no response bytes are stored; callers read the file instead.
          if (fichier_sortie == null) {
            if (os instanceof ByteArrayOutputStream) {
              contexte.setResponseBytes(((ByteArrayOutputStream) os).toByteArray());
            }
          }
        }
      } catch (IOException e) {
        // The I/O error is logged and rethrown so executeRequest can turn it into an
        // ExceptionRessource; the finally block still closes both streams, ignoring close errors.
        Logger.logException(encodedStrings[2], e); // $NON-NLS-1$
        throw e;
      } finally {
        if (os != null) {
          try {
            os.close();
          } catch (IOException e) {
          }
        }
        if (input != null) {
          try {
            input.close();
          } catch (IOException e) {
          }
        }
      }
    }
    // Reached only after a successful read; on an exception the content type is not updated and
    // disconnect is not called here.
    contexte.setContentType(http_connexion.getContentType());
    http_connexion.disconnect();
  }

  /**
   * Returns true when the response has been read; failures are reported by throwing
   * ExceptionRessource rather than returning false, except for the null connection check.
   */
  public final static boolean executeRequest(String adresse_serveur, //
      String type_methode, //
      WDObjet header, //
      WDObjet requete, //
      String type_content, //
      String login, //
      String password) //
      throws ExceptionRessource {
    HttpURLConnection http_connexion = null;
    File fichier_sortie;
    HttpContexte contexte;
    // The output file is read and cleared before any validation, so even a rejected address
    // consumes it.
    fichier_sortie = (contexte = WDAppelContexte.getOrCreateContexte(HttpContexte.class)).getOutputFile();
    contexte.setOutputFile(null);
    if (adresse_serveur == null || adresse_serveur.equals("")) { //$NON-NLS$
      throw new ExceptionRessource(WDMSG.getMessage(encodedStrings[14]));
    }
    // Vérification de la présence explicite du type de protocole
    if (!(adresse_serveur.toLowerCase().startsWith(encodedStrings[18])) && !(adresse_serveur.toLowerCase().startsWith(encodedStrings[24]))) {
      // An address that starts with neither of the two known prefixes gets the first one
      // prepended, so a bare host name becomes a full URL.
      adresse_serveur = encodedStrings[18] + adresse_serveur; // $NON-NLS$
    }
    boolean https_mode = false;
    try {
      URL adresse;
      // Création de l'objet URL détaillant l'adresse du serveur
      adresse = new URL(adresse_serveur);
      // Protocole sécurisé détecté dans l'URL ?
      https_mode = adresse.getProtocol().equalsIgnoreCase(encodedStrings[15]);
      // Création de la connexion
      http_connexion = (HttpURLConnection) adresse.openConnection();
      // The verifier is the default captured at class load, applied explicitly to each HTTPS
      // connection.
      if (https_mode) {
        ((HttpsURLConnection) http_connexion).setHostnameVerifier(hostnameVerifier);
      }
      http_connexion.setConnectTimeout(connectTimeout);
      // The proxy branch runs only when the system property written by setProxy holds the value
      // that setProxy uses when enabling a proxy.
      if (System.getProperty(encodedStrings[9]) != null) {
        if (System.getProperty(encodedStrings[9]).equals(encodedStrings[8])) {
          // The result is unused, but an unknown proxy host throws UnknownHostException, an
          // IOException reported by the outer handler as a connection failure.
          InetAddress.getByName(System.getProperty(encodedStrings[10]));
          http_connexion.usingProxy();
          String auth = getProxyAuthorization();
          if (!auth.equals("")) {
            http_connexion.setRequestProperty(encodedStrings[26], auth);
          }
        }
      }
      if (http_connexion == null) {
        return false;
      }
      // Mémorisation du corps de la requête (Démarrage de la réception de la réponse)
      OutputStream output = null;
      OutputStreamWriter sortie = null;
      boolean erreur_http = false;
      String msg_error = ""; // $NON-NLS$
      try {
        // Ouverture du flux en lecture
        http_connexion.setDoInput(true);
        // Redirects are disabled both globally for all HttpURLConnection instances and for this
        // one, so a 3xx reply is read as it is.
        HttpURLConnection.setFollowRedirects(false);
        http_connexion.setInstanceFollowRedirects(false);
        // Modification du type de la méthode de communication au besoin
        if (type_methode == null || type_methode.equals("")) { // $NON-NLS$
          type_methode = encodedStrings[16];
        }
        // The method name only becomes a request property here; the connection's real method is
        // chosen further down from whether a body is present.
        http_connexion.setRequestProperty(encodedStrings[23], type_methode);
        // Mise a jour de l'entête de la requete
        String s_header = null;
        if (header != null) {
          s_header = header.getString();

        } else {
          s_header = "";
        }
        if (!s_header.equals("")) {
          // Each line is split at its first colon; lines with no colon or a leading colon are
          // skipped, and the value keeps any space after the colon, so "Accept: text/html" adds
          // key "Accept" with value " text/html".
          String[] proprietes = StringUtils.splitLines(s_header);
          for (String propriete : proprietes) {
            int position_sepa = propriete.indexOf(':');
            if (position_sepa > 0) {
              String cle = propriete.substring(0, position_sepa);
              http_connexion.addRequestProperty(cle, propriete.substring(position_sepa + 1));
            }
          }
        }
        // Ajout des informations relative à l'identification du client au besoin
        if (login != null && !login.equals("") || password != null && !password.equals("")) { // $NON-NLS$
          // Basic credentials are added when either the login or the password is non-empty, so a
          // password alone is still sent.
          http_connexion.setRequestProperty(encodedStrings[11], NetUtils.buildBasicAuthorization(login, password));
        }
        // Définition du type de contenu
        if (type_content == null || type_content.equals("")) {
          // NB: Si le type de contenu n'est pas spécifié, on force la valeur par défaut.
          type_content = encodedStrings[21]; // $NON-NLS-1$
        }
        // Content type is always set, using the default from the string table when the caller
        // gives none.
        http_connexion.setRequestProperty(encodedStrings[19], type_content);
        // Écriture du corps de la requête
        if (requete == null || requete.isMemoBinaire()) {
          // Corps de requête sous forme binaire
          if (requete == null || requete.getDonneeBinaire().length == 0) {
            // Aucun contenu de défini
            http_connexion.setRequestMethod(encodedStrings[13]);
          } else {
            // Activation du flux en écriture
            http_connexion.setDoOutput(true);
            // A non-empty binary body switches to output mode and the method at index 27; an empty
            // or null body uses the method at index 13 and sends nothing.
            http_connexion.setRequestMethod(encodedStrings[27]);
            // Récupération en sortie
            output = http_connexion.getOutputStream();
            if (output != null) {
              // Mémorisation des données
              output.write(requete.getDonneeBinaire());
              output.flush();
            }
          }
        } else {
          // Corps de requête sous forme texte
          String corps_requete = requete.getString();
          if (corps_requete == null || corps_requete.equals("")) { // $NON-NLS$
            // Aucun contenu de défini
            http_connexion.setRequestMethod(encodedStrings[13]);
          } else {
            // Activation du flux en écriture
            http_connexion.setDoOutput(true);
            http_connexion.setRequestMethod(encodedStrings[27]);
            // Récupération du stream d'écriture des données
            OutputStream flux_texte = http_connexion.getOutputStream();
            // Écriture des données
            sortie = new OutputStreamWriter(flux_texte);
            // Text is encoded with the platform default charset of OutputStreamWriter.
            sortie.write(corps_requete);
            sortie.flush();
          }
        }
        // Test si une erreur est survenue
        erreur_http = (http_connexion.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST);
      } catch (Exception e) {
        // Any exception while preparing or sending marks the request as failed, and its message is
        // later added after the HTTP reason text.
        msg_error = e.getMessage();
        erreur_http = true;
      } finally {
        if (sortie != null) {
          try {
            sortie.close();
          } catch (IOException e) {
          }
        }
        if (output != null) {
          try {
            output.close();
          } catch (IOException e) {
          }
        }
      }
      // The response body is never read for failed requests; the error carries the reason text and
      // status code instead.
      if (erreur_http) {
        // Mémorisation du texte de l'erreur si possible
        String texte_erreur = ""; // $NON-NLS$
        try {
          texte_erreur = http_connexion.getResponseMessage();
          if (!texte_erreur.equals("")) { // $NON-NLS$
            // The status code is appended only when the server gave a non-empty reason phrase.
            texte_erreur += encodedStrings[25] + http_connexion.getResponseCode() + ""; // $NON-NLS$
          }
        } catch (Exception e) {
        }
        throw new ExceptionRessource(WDMSG.getMessage(encodedStrings[22]),
            texte_erreur + (msg_error.equals("") ? "" // $NON-NLS$
                : "\n" + msg_error)); // $NON-NLS$
      }
      // Lecture du contenu de la réponse
      readResponse(http_connexion, fichier_sortie);
      return true;
    } catch (MalformedURLException e) {
      // Malformed URLs and I/O errors, including those thrown by readResponse, end up as the same
      // two-part message.
      throw new ExceptionRessource(WDMSG.getMessage(encodedStrings[12]) + "\n" // $NON-NLS$
          + WDMSG.getMessage(encodedStrings[20]), e.getMessage());
    } catch (IOException e) {
      // HTTPS failures get a third message line, which plain HTTP failures do not.
      if (https_mode == false) {
        throw new ExceptionRessource(WDMSG.getMessage(encodedStrings[12]) + "\n" // $NON-NLS$
            + WDMSG.getMessage(encodedStrings[20]), e.getMessage());
      } else {
        throw new ExceptionRessource(WDMSG.getMessage(encodedStrings[12]) + "\n" // $NON-NLS$
            + WDMSG.getMessage(encodedStrings[20]) + "\n" // $NON-NLS$
            + WDMSG.getMessage(encodedStrings[17]), e.getMessage());
      }
    }
  }

  /**
   * Returns what readResponse stored for in-memory replies; a reply written to a file leaves
   * nothing here from that request.
   */
  public final static byte[] getResponseBytes() {
    HttpContexte contexte = WDAppelContexte.getOrCreateContexte(HttpContexte.class);
    return contexte != null ? contexte.getResponseBytes() : null;
  }

  /**
   * Synchronized on the class so it pairs with setProxy and sees the latest value.
   */
  private final synchronized static String getProxyAuthorization() {
    return proxyAuthorization;
  }

  /**
   * Modification des paramètres de proxy http à utiliser pour les transferts réseaux.
   * @param adresse_proxy
   * @param port
   */
  public final static synchronized void setProxy(String adresse_proxy, int port, String identifiant, String mot_de_passe) {
    // These are JVM-wide system properties, so the proxy choice affects every connection in the
    // process, not only this class.
    Properties prop = System.getProperties();
    if (adresse_proxy == null || adresse_proxy.equals("")) { // $NON-NLS$
      // Arrêt de l'utilisation du proxy
      prop.put(encodedStrings[9], encodedStrings[6]);
      // Disabling the proxy also drops stored credentials so they are not sent if a proxy is
      // enabled later.
      proxyAuthorization = ""; // $NON-NLS$
    } else {
      // Démarrage de l'utilisation du proxy
      prop.put(encodedStrings[9], encodedStrings[8]);
      prop.put(encodedStrings[10], adresse_proxy); // $NON-NLS-1$
      prop.put(encodedStrings[7], port + ""); // $NON-NLS-1$
      // An empty identifier leaves the previously stored authorization unchanged.
      if (identifiant != null && !identifiant.equals("")) { // $NON-NLS$
        proxyAuthorization = NetUtils.buildBasicAuthorization(identifiant, mot_de_passe);
      }
    }
  }

  /**
   * Retourne le type de contenu de la ressource récupèrée avec la dernière requete.
   * @return
   */
  public final static String getContentType() {
    HttpContexte contexte = WDAppelContexte.getOrCreateContexte(HttpContexte.class);
    return contexte != null ? contexte.getContentType() : ""; // $NON-NLS$
  }

  /**
   * Retourne le time out actuellement défini pour la connexion au serveur.
   * @return
   */
  public final static int getConnectTimeout() {
    return connectTimeout;
  }

  /**
   * Captured once at class load and shared by all HTTPS requests.
   */
  static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

  // Déchiffrement par XOR avec une clé cyclique de cinq valeurs
  private static String decode(char[] buffer) {
    // Works in place on the given array; for each position i the char is XORed with the key value
    // chosen by i % 5, so positions 0 and 5 use the same value.
    final int bufferSize = buffer.length;
    int c, r;
    for (int i = 0; bufferSize > i; i++) {
      c = buffer[i];
      // For a char 'A' (65) at position 0 the result is 65 ^ 1 = 64, that is '@'.
      switch (i % 5) {
        case 0:
          r = 1;
          break;
        case 1:
          r = 15;
          break;
        case 2:
          r = 31;
          break;
        case 3:
          r = 124;
          break;
        default:
          r = 50;
          break;
      }
      buffer[i] = (char) (c ^ r);
    }
    // Interning makes equal results share one String instance.
    return new String(buffer).intern();
  }

  /**
   * An empty or multi-char input is returned unchanged as a char array.
   */
  private static char[] prepareChars(String encoded) {
    char[] buffer = encoded.toCharArray();
    // A single-char input is XORed with 50 here and then with 1 at position 0 in decode, a
    // combined XOR of 51.
    if (buffer.length == 1) {
      buffer[0] ^= 50;
    }
    return buffer;
  }
}
