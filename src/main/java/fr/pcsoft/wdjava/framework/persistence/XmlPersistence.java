/*
 * Keeps persisted interface values (integers, strings, window state, column widths and global
 * settings) as elements of an XML DOM tree, stored either in a file or in a WDObjet that holds the
 * XML text. The constructor builds or parses the Document once. Every save and load then turns a
 * path of tag names into an element through findElementByPath, which calls findChildElement level
 * by level and can create missing elements; values are text children read and written by
 * getChildText and setChildText. loadEntier, loadFenetre and loadObject compare a stored checksum
 * child, and loadObject also a stored QUID, with the control's current values before returning
 * data. Changes stay in the in-memory Document until flush writes it to the file or back into the
 * WDObjet.
 */
package fr.pcsoft.wdjava.framework.persistence;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Backend de persistance basé sur le DOM XML.
 */
public class XmlPersistence extends PersistenceBackend
{
  /**
   * Values for the constructor's pMode. The constructor and deleteAll treat any value other than
   * MODE_FILE as the memory case.
   */
  static final int MODE_FILE = 0;
  static final int MODE_MEMORY = 1;


  // Tag XML du noeud racine de l'arborescence
  private static final String ROOT_TAG = xorDecode(toXorChars(""));

  private static final String FALLBACK_ROOT_TAG = xorDecode(toXorChars(""));

  /**
   * Indexed table of tag and output-property names, each decoded once at class load. The code uses
   * index 0 as a regex in splitNodeKey and 1 as a log tag. Indices 2 to 8 serve window and global
   * settings, 9 to 13 column widths, 14 the checksum, 15 data, 16 object values, 17 the QUID, and
   * 18 to 21 the Transformer output properties.
   */
  private static final String[] tagNames = {
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
  };

  /**
   * Tree shared by all reads, writes and flush. It stays null when an existing file fails to
   * parse, so every lookup then returns null and flush returns without writing.
   */
  private Document document;

  /**
   * Target used by flush and deleteAll. It stays empty in memory mode.
   */
  private String filePath = "";

  private int mode = MODE_FILE;

  /**
   * Memory-mode holder: the constructor parses its string, and flush and deleteAll overwrite it.
   */
  private WDObjet wdValue = null;

  /**
   * Constructeur avec le chemin du fichier XML de stockage (mode fichier)
   * ou la variable contenant le XML (mode mémoire).
   */
  public XmlPersistence(Object pStorage, int pMode)
  {
    super();

    mode = pMode;

    // A missing file starts a new document. An existing file is parsed with the entity-restricted
    // factory; a parse failure is only logged, which leaves document null.
    if (mode == MODE_FILE)
    {
      String lChemin = pStorage.toString();

      // flush and deleteAll use this trimmed form later; the existence check below uses the path
      // as given.
      filePath = FileUtils.trimSeparators(lChemin);
      File lFile = new File(lChemin);
      if (!lFile.exists())
      {
        try
        {
          document = createDocument();
        }
        catch (Exception e)
        {
          throw e;
        }
      }
      else
      {
        try
        {
          DocumentBuilderFactory factory = createFactory();
          DocumentBuilder builder = factory.newDocumentBuilder();
          document = builder.parse(lFile);
        }
        catch (Exception e)
        {
          Logger.logException(tagNames[1], e);
        }
      }
    }
    else
    {
      // Null or any non-WDObjet argument is replaced by an empty WDChaine. wdValue is therefore
      // set in memory mode, and flush then writes into this new object instead of the caller's.
      if (pStorage == null || !(pStorage instanceof WDObjet))
      {
        pStorage = new WDChaine("");
      }

      wdValue = (WDObjet) pStorage;

      // An empty string gives an empty document built with the default factory, not with
      // createFactory.
      if (wdValue.getString().equals(""))
      {
        try
        {
          document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch (Exception e)
        {
        }
      }
      else
      {
        // The text is encoded with the default charset before parsing. Invalid XML falls back to
        // an empty document, so the next flush replaces the old content with that empty tree.
        ByteArrayInputStream bais = new ByteArrayInputStream(ConversionUtils.toDefaultCharsetBytes(wdValue.getString()));
        DocumentBuilderFactory factory = createFactory();
        try
        {
          document = factory.newDocumentBuilder().parse(bais);
        }
        catch (Exception e)
        {
          try
          {
            document = factory.newDocumentBuilder().newDocument();
          }
          catch (ParserConfigurationException e2)
          {
          }
        }
      }
    }
  }


  // -------------------------------------------------------------------------
  // Méthodes spécifiques au backend XML
  // -------------------------------------------------------------------------

  /**
   * Retrouve l'élément correspondant au chemin complet indiqué (fait appel
   * à {@link #findChildElement(Element, String, boolean)} en boucle).
   */
  private Element findElementByPath(String pNoeud, boolean create)
  {
    // Each token is looked up under the element found for the previous token. The first token is
    // searched across the whole document. With tokens A, B, C and create false, a missing B
    // returns null without looking for C. With create true, the missing levels are added. A path
    // with no tokens, or a null document, returns null.
    Element lReturn = null;

    if (document != null)
    {
      StringTokenizer st = new StringTokenizer(pNoeud, "");

      Element lCurrent = null;
      Element lParent = null;

      while (st.hasMoreElements())
      {
        lCurrent = findChildElement(lParent, st.nextToken(), create);

        if (lCurrent == null)
        {
          return lReturn;
        }

        lParent = lCurrent;
      }

      lReturn = lCurrent;
    }

    return lReturn;
  }

  /**
   * Retrouve un élément fils d'un autre en se basant sur son tagname.
   */
  private Element findChildElement(Element pParent, String noeud, boolean create)
  {
    // getElementsByTagName searches all descendants in document order, not only direct children,
    // so the first match at any depth wins. Without a parent, the new element is appended to the
    // Document itself, and a DOM Document accepts only one element child.
    if (pParent == null)
    {
      NodeList nodeList = document.getElementsByTagName(noeud);
      if (nodeList != null && nodeList.getLength() >= 1)
      {
        return (Element) nodeList.item(0);
      }
      else
      {
        if (create)
        {
          Element lElement = document.createElement(noeud);
          document.appendChild(lElement);
          return lElement;
        }
      }
    }
    else
    {
      // The search is by descendants here as well. If P holds X, which holds Y, asking for Y under
      // P returns that nested Y.
      NodeList nodeList = pParent.getElementsByTagName(noeud);
      if (nodeList != null && nodeList.getLength() >= 1)
      {
        return (Element) nodeList.item(0);
      }
      else
      {
        if (create)
        {
          Element lElement = document.createElement(noeud);
          pParent.appendChild(lElement);
          return lElement;
        }
      }
    }

    return null;
  }

  /**
   * Finds or creates the child, then overwrites its first child when that is a text node and
   * appends a new text node otherwise. Repeated saves therefore replace the value instead of
   * adding to it. A null parent does nothing.
   */
  private void setChildText(Element pParent, String pTagName, String pText)
  {
    if (pParent != null)
    {
      Element lEl = findChildElement(pParent, pTagName, true);
      Node lFcFirst = lEl.getFirstChild();
      if (lFcFirst == null || lFcFirst.getNodeType() != Node.TEXT_NODE)
      {
        lEl.appendChild(document.createTextNode(pText));
      }
      else
      {
        lFcFirst.setNodeValue(pText);
      }
    }
  }

  /**
   * Returns true only when a matching element was found and removed. A null parent or a missing
   * tag returns false.
   */
  private boolean removeChildElement(Element pParent, String pTagName)
  {
    boolean lReturn = false;
    if (pParent != null)
    {
      Element lChildEl = findChildElement(pParent, pTagName, false);
      if (lChildEl != null)
      {
        pParent.removeChild(lChildEl);
        lReturn = true;
      }
    }
    return lReturn;
  }

  /**
   * Returns the first text child of the named element, skipping any that are exactly a single
   * newline. It returns null for a null parent, a missing child, or a child with no text, so an
   * empty element reads as null and not as an empty string.
   */
  private String getChildText(Element pParent, String pTagName)
  {
    if (pParent != null)
    {
      Element lChildEl = findChildElement(pParent, pTagName, false);
      if (lChildEl != null)
      {
        NodeList lowNl = lChildEl.getChildNodes();
        for (int i = 0; i < lowNl.getLength(); i++)
        {
          Node lGrandNode = lowNl.item(i);
          if (lGrandNode.getNodeType() == Node.TEXT_NODE)
          {
            String lTextContent = lGrandNode.getNodeValue();
            // Only the exact one-character newline is skipped. Whitespace such as a newline
            // followed by spaces is returned as the value.
            if (lTextContent.equals("\n"))
            {
              continue;
            }
            return lTextContent;
          }
        }
      }
    }
    return null;
  }

  /**
   * Returns a new empty Document built with the default factory, or null if the parser cannot be
   * configured.
   */
  private Document createDocument()
  {
    Document lD = null;
    try
    {
      lD = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

      lD.createElement(ROOT_TAG);
    }
    catch (ParserConfigurationException e)
    {
    }
    return lD;
  }

  // Fabrique de parseurs qui ne résout pas les entités externes
  private static DocumentBuilderFactory createFactory()
  {
    // Turns off external general and parameter entities. Parsers that do not support these
    // features throw, and that is ignored so the factory is still returned. Entity references are
    // then left unexpanded. The file parse and the non-empty memory parse use this factory.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    try
    {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (Exception e)
    {
    }
    factory.setExpandEntityReferences(false);
    return factory;
  }


  // -------------------------------------------------------------------------
  // Décodage des chaines
  // -------------------------------------------------------------------------

  private static String xorDecode(char[] pChars)
  {
    // XORs each char in place with a key that cycles by index modulo 5. For example, index 7 gives
    // 7 % 5 = 2, so the key is 9. The array passed in is modified, and the resulting string is
    // interned.
    int lLength = pChars.length;
    for (int i = 0; lLength > i; i++)
    {
      char lC = pChars[i];
      int lMod = i % 5;
      int lKey;
      switch (lMod)
      {
        case 0:
          lKey = 100;
          break;
        case 1:
          lKey = 35;
          break;
        case 2:
          lKey = 9;
          break;
        case 3:
          lKey = 37;
          break;
        default:
          lKey = 107;
          break;
      }

      lC ^= lKey;

      pChars[i] = lC;
    }

    // Passage en String et interning
    return new String(pChars).intern();
  }

  /**
   * A one-char string is XORed with 107 here and then with 100 at index 0 in xorDecode, a net key
   * of 107 ^ 100 = 15. Strings of any other length pass through unchanged.
   */
  private static char[] toXorChars(String pString)
  {
    char[] lChars = pString.toCharArray();
    if (lChars.length == 1)
    {
      lChars[0] ^= 107;
    }

    return lChars;
  }


  // -------------------------------------------------------------------------
  // Méthodes implémentée depuis PersistenceBackend
  // -------------------------------------------------------------------------

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#getTypeSupport()
   */
  @Override
  public int getTypeSupport()
  {
    // This value is stored with a control's cached node name, so saveObject can tell whether the
    // cache was built by this backend.
    return 1;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadEntier(fr.pcsoft.wdjava.framework.ihm.TextControl)
   */
  @Override
  public WDEntier loadEntier(TextControl pChamp)
  {
    // getNodeName also caches the path on the control. The result is null when the element is
    // missing, when the stored checksum differs or is absent, or when the tagNames[15] value child
    // has no text.
    WDEntier lReturn = null;

    String lNoeud = getNodeName(pChamp);
    Element lEl = findElementByPath(lNoeud, false);
    if (lEl != null)
    {
      String lChecksum = getChildText(lEl, tagNames[14]);
      if (pChamp.getChecksum().equals(lChecksum))
      {
        String lVal = getChildText(lEl, tagNames[15]);
        if (lVal != null)
        {
          lReturn = new WDEntier(lVal);
        }
      }
    }
    return lReturn;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#saveObject(fr.pcsoft.wdjava.framework.ihm.TextControl, java.lang.String)
   */
  @Override
  public void saveObject(TextControl pChamp, String pValue)
  {
    // The cached node name is reused unless it is empty or was recorded by a backend with another
    // type support. In either of those cases it is rebuilt and cached again.
    String lNoeud = pChamp.getNomNoeudPersistance();
    if (lNoeud.equals("") || pChamp.getTypeSupportPersistance() != getTypeSupport())
    {
      lNoeud = getNodeName(pChamp);
      pChamp.setNomNoeudPersistance(lNoeud, getTypeSupport());
    }

    // Creates the path if needed, then writes the value, checksum and QUID. loadObject returns the
    // value only when both the QUID and the checksum still match.
    Element lEl = findElementByPath(lNoeud, true);
    if (lEl != null)
    {
      setChildText(lEl, tagNames[16], pValue);
      setChildText(lEl, tagNames[14], pChamp.getChecksum());
      setChildText(lEl, tagNames[17], pChamp.getQUID() + "");
    }
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#saveValue(java.lang.String, java.lang.String)
   */
  @Override
  public void saveValue(String pNoeud, String pValue)
  {
    // splitNodeKey turns all but the last token into a path under ROOT_TAG. The last token becomes
    // the name of the child that holds the text.
    String[] lNodeKey = splitNodeKey(pNoeud);
    Element lEl = findElementByPath(lNodeKey[0], true);
    if (lEl != null)
    {
      setChildText(lEl, lNodeKey[1], pValue);
    }
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#saveFenetre(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
   */
  @Override
  public void saveFenetre(String pQuidFenetre, String pQuidFenetreInitiale, String pClasseFenetre, String pVersion, String pChecksum)
  {
    // loadFenetre reads the children written here with tagNames 3, 5 and 4, and checks the
    // tagNames[14] checksum against the window.
    Element lEl = findElementByPath(pQuidFenetre, true);
    if (lEl != null)
    {
      setChildText(lEl, tagNames[3], pQuidFenetreInitiale);
      setChildText(lEl, tagNames[5], pClasseFenetre);
      setChildText(lEl, tagNames[4], pVersion);

      setChildText(lEl, tagNames[14], pChecksum);
    }
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#saveColonne(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)
   */
  @Override
  public void saveColonne(String pQuidColonne, String pDonnees, String pLargeurs8, String pLargeurs16, String pLargeurs32, String pLargeurs64, String pLargeurs128, String pLargeurs256, boolean pAjoutLargeurs)
  {
    Element lEl = findElementByPath(pQuidColonne, true);
    if (lEl != null)
    {
      // Without pAjoutLargeurs, the data and the 256 width go into the tagNames 15 and 14
      // children. With it, the 8 to 128 widths go into tagNames 13, 9, 10, 11 and 12, which
      // loadColonne reads back as slots 0 to 4.
      if (!pAjoutLargeurs)
      {
        setChildText(lEl, tagNames[15], pDonnees);
        setChildText(lEl, tagNames[14], pLargeurs256);
      }
      else
      {
        setChildText(lEl, tagNames[13], pLargeurs8);
        setChildText(lEl, tagNames[9], pLargeurs16);
        setChildText(lEl, tagNames[10], pLargeurs32);
        setChildText(lEl, tagNames[11], pLargeurs64);
        setChildText(lEl, tagNames[12], pLargeurs128);
      }
    }
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#saveGlobalSettings(java.lang.String, java.lang.String, boolean, boolean, boolean, boolean)
   */
  @Override
  public void saveGlobalSettings(String pQuidFenetre, String pClasseFenetre, boolean pResetChampsEcran, boolean pValeurParDefaut, boolean pResetSaisies, boolean pResetPersistance)
  {
    // The settings element is found through the single tag tagNames[8]. The window fields are
    // written only when pResetPersistance is set; the flag children are written on every call.
    Element lEl = findElementByPath(tagNames[8], true);
    if (lEl != null)
    {
      if (pResetPersistance)
      {
        setChildText(lEl, tagNames[3], pQuidFenetre);
        setChildText(lEl, tagNames[5], pClasseFenetre);
        setChildText(lEl, tagNames[4], pResetChampsEcran ? "" : "");
      }

      setChildText(lEl, tagNames[7], pValeurParDefaut ? "" : "");
      setChildText(lEl, tagNames[2], pResetSaisies ? "" : "");

      setChildText(lEl, tagNames[6], pResetPersistance ? "" : "");
    }
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#deleteValue(java.lang.String)
   */
  @Override
  public boolean deleteValue(String pNoeud)
  {
    // Removes the key child when the base path exists and creates nothing. A missing path leaves
    // the tree unchanged.
    String[] lNodeKey = splitNodeKey(pNoeud);
    Element lEl = findElementByPath(lNodeKey[0], false);
    if (lEl != null)
    {
      removeChildElement(lEl, lNodeKey[1]);
    }
    return false;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadFenetre(fr.pcsoft.wdjava.framework.ihm.WDFenetre)
   */
  @Override
  public WDEntier[] loadFenetre(WDFenetre pFenetre)
  {
    String lNoePath = getNodeName(pFenetre);

    // Slots 0 and 1 come from tagNames[3], slots 2 and 3 from tagNames[5], and slot 4 from
    // tagNames[4]. A split with fewer than two parts leaves its pair of slots null.
    WDEntier[] lReturn = new WDEntier[5];
    Element lEl = findElementByPath(lNoePath, false);
    if (lEl != null)
    {
      String lChecksum = getChildText(lEl, tagNames[14]);
      if (!pFenetre.getChecksum().equals(lChecksum))
      {
        // A missing element returns the array with all five slots null, while a checksum mismatch
        // returns null itself, so callers must handle both.
        lReturn = null;
      }
      else
      {
        String lVal = getChildText(lEl, tagNames[3]);
        if (lVal != null)
        {
          String[] lValsTot = lVal.split("");
          if (lValsTot.length >= 2)
          {
            lReturn[0] = new WDEntier(lValsTot[0]);
            lReturn[1] = new WDEntier(lValsTot[1]);
          }
        }

        lVal = getChildText(lEl, tagNames[5]);
        if (lVal != null)
        {
          String[] lValsTot = lVal.split("");
          if (lValsTot.length >= 2)
          {
            lReturn[2] = new WDEntier(lValsTot[0]);
            lReturn[3] = new WDEntier(lValsTot[1]);
          }
        }

        lVal = getChildText(lEl, tagNames[4]);
        if (lVal != null)
        {
          lReturn[4] = new WDEntier(lVal);
        }
      }
    }

    return lReturn;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadObject(fr.pcsoft.wdjava.framework.ihm.TextControl)
   */
  @Override
  public String loadObject(TextControl pChamp)
  {
    // The stored QUID is compared as the string form of getQUID(). A missing element, a QUID
    // mismatch or a checksum mismatch each return null.
    String lReturn = null;
    String lNoeud = getNodeName(pChamp);
    Element lEl = findElementByPath(lNoeud, false);
    if (lEl != null)
    {
      String lQID = getChildText(lEl, tagNames[17]);
      String lChecksum = getChildText(lEl, tagNames[14]);

      if ((pChamp.getQUID() + "").equals(lQID) && pChamp.getChecksum().equals(lChecksum))
      {
        lReturn = getChildText(lEl, tagNames[16]);
      }
    }
    return lReturn;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadValue(java.lang.String)
   */
  @Override
  public String loadValue(String pNoeud)
  {
    // Reverses saveValue. It returns null when the base path or the key child is missing, or when
    // the child has no text.
    String[] lNodeKey = splitNodeKey(pNoeud);
    Element lEl = findElementByPath(lNodeKey[0], false);

    if (lEl != null)
    {
      return getChildText(lEl, lNodeKey[1]);
    }

    return null;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadGlobalSettings()
   */
  @Override
  public WDEntier[] loadGlobalSettings()
  {
    // Slots 0 to 4 are filled as in loadFenetre. Slots 5, 6 and 7 come from tagNames 7, 2 and 6.
    // Without the settings element, all eight slots are null.
    WDEntier[] lReturn = new WDEntier[8];

    Element lEl = findElementByPath(tagNames[8], false);

    if (lEl != null)
    {
      String lVal = getChildText(lEl, tagNames[3]);
      if (lVal != null)
      {
        String[] lValsTot = lVal.split("");
        if (lValsTot.length >= 2)
        {
          lReturn[0] = new WDEntier(lValsTot[0]);
          lReturn[1] = new WDEntier(lValsTot[1]);
        }
      }

      lVal = getChildText(lEl, tagNames[5]);
      if (lVal != null)
      {
        String[] lValsTot = lVal.split("");
        if (lValsTot.length >= 2)
        {
          lReturn[2] = new WDEntier(lValsTot[0]);
          lReturn[3] = new WDEntier(lValsTot[1]);
        }
      }
      lVal = getChildText(lEl, tagNames[4]);
      if (lVal != null)
      {
        lReturn[4] = new WDEntier(lVal);
      }
      lVal = getChildText(lEl, tagNames[7]);
      if (lVal != null)
      {
        lReturn[5] = new WDEntier(lVal);
      }
      lVal = getChildText(lEl, tagNames[2]);
      if (lVal != null)
      {
        lReturn[6] = new WDEntier(lVal);
      }

      lVal = getChildText(lEl, tagNames[6]);
      if (lVal != null)
      {
        lReturn[7] = new WDEntier(lVal);
      }
    }

    return lReturn;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadColonne(Fenetre)
   */
  @Override
  public WDEntier[] loadColonne(Fenetre pControle)
  {
    // No checksum is compared here. Slot i is the width written by saveColonne for 8, 16, 32, 64
    // and 128 in that order, and slots whose child is missing stay null.
    String lNoeud = getNodeName(pControle);

    WDEntier[] lReturn = new WDEntier[5];

    Element lEl = findElementByPath(lNoeud, false);

    if (lEl != null)
    {
      String lVal = getChildText(lEl, tagNames[13]);
      if (lVal != null)
      {
        lReturn[0] = new WDEntier(lVal);
      }

      lVal = getChildText(lEl, tagNames[9]);
      if (lVal != null)
      {
        lReturn[1] = new WDEntier(lVal);
      }

      lVal = getChildText(lEl, tagNames[10]);
      if (lVal != null)
      {
        lReturn[2] = new WDEntier(lVal);
      }

      lVal = getChildText(lEl, tagNames[11]);
      if (lVal != null)
      {
        lReturn[3] = new WDEntier(lVal);
      }

      lVal = getChildText(lEl, tagNames[12]);
      if (lVal != null)
      {
        lReturn[4] = new WDEntier(lVal);
      }
    }

    return lReturn;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#getSeparator()
   */
  @Override
  public String getSeparator()
  {
    return "";
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#getNodeName(Fenetre)
   */
  @Override
  public String getNodeName(Fenetre pControle)
  {
    // A window gives ROOT_TAG followed by its name. A column gives its parent's node name, built
    // recursively, followed by its own name. A field gives ROOT_TAG, its window's name, the
    // buildPath segment and its own name. Any other control gives an empty path.
    StringBuffer lS = new StringBuffer("");

    if (pControle.isFenetre())
    {
      lS.append(ROOT_TAG);
      lS.append("").append(pControle._getNom());
    }
    else
    {
      if (pControle.isColonne())
      {
        lS.append(getNodeName((Fenetre) pControle.getPere()));
        lS.append("").append(pControle._getNom());
      }
      else
      {
        if (pControle.isChamp())
        {
          lS.append(ROOT_TAG);
          lS.append("").append(pControle.getFenetreMere().getNomFenetre());
          lS.append(buildPath("", (TextControl) pControle, ""));
          lS.append("").append(pControle._getNom());
        }
      }
    }

    // Spaces become underscores, so a window named "Main Form" gives the segment "Main_Form".
    String lString = lS.toString().replace(' ', '_');

    // Caching the result with this backend's type support lets saveObject skip rebuilding it.
    pControle.setNomNoeudPersistance(lString, getTypeSupport());

    return lString;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#splitNodeKey(java.lang.String)
   */
  @Override
  public String[] splitNodeKey(String pNodePath)
  {
    // A null path is treated as empty. Matches of the tagNames[0] regex are removed and spaces
    // become underscores. With tokens A, B and C, the base path is ROOT_TAG followed by A and B,
    // and the key is C. A single token gives ROOT_TAG alone as the base. No tokens give an empty
    // key.
    if (pNodePath == null)
    {
      pNodePath = "";
    }

    // On remplace les espaces par un tiret bas
    pNodePath = pNodePath.replaceAll(tagNames[0], "").replace(' ', '_');

    StringTokenizer st = new StringTokenizer(pNodePath, "");

    StringBuffer lBasePath = new StringBuffer("");

    lBasePath.append("").append(ROOT_TAG);

    String lCurrentToken = "";
    String lTotToken = "";
    while (st.hasMoreElements())
    {
      lCurrentToken = st.nextToken();

      // After nextToken, a countTokens of zero marks the last token, which is kept as the key
      // instead of being added to the path.
      if (st.countTokens() == 0)
      {
        lTotToken = lCurrentToken;
      }
      else
      {
        lBasePath.append("").append(lCurrentToken);
      }
    }

    return new String[]{lBasePath.toString(), lTotToken};
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#deleteAll()
   */
  @Override
  public boolean deleteAll()
  {
    // File mode returns File.delete's result, or false when the file is absent. Memory mode clears
    // the holder. The in-memory document is left untouched, so a later flush writes the tree out
    // again.
    if (mode == MODE_FILE)
    {
      File lFile = new File(filePath);
      if (lFile.exists())
      {
        return lFile.delete();
      }
    }
    else
    {
      if (wdValue != null)
      {
        wdValue.setValeur("");
        return true;
      }
    }

    return false;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#flush()
   */
  @Override
  public void flush()
  {
    // A null document makes flush return without doing anything. Errors from the transform,
    // including the rethrow below, are logged and not propagated to the caller.
    if (document == null)
    {
      return;
    }
    try
    {
      DOMSource source = new DOMSource(document);

      File file = new File(filePath);
      StringWriter xmlWriter = new StringWriter();
      // File mode writes straight to filePath. Memory mode serializes into a string that is copied
      // into wdValue afterwards.
      StreamResult result = mode == MODE_FILE ? new StreamResult(file) : new StreamResult(xmlWriter);

      Transformer transformer = TransformerFactory.newInstance().newTransformer();

      transformer.setOutputProperty(tagNames[19], tagNames[20]);
      transformer.setOutputProperty(tagNames[21], tagNames[18]);

      try
      {
        transformer.transform(source, result);
        if (mode == MODE_MEMORY)
        {
          // wdValue is set only after the transform succeeds, so a failed serialization leaves the
          // previous string in place.
          wdValue.setValeur(xmlWriter.toString());
        }
      }
      catch (Exception e)
      {
        throw e;
      }
      xmlWriter.close();
    }
    catch (Exception e)
    {
      Logger.logException("", e);
    }
  }
}
