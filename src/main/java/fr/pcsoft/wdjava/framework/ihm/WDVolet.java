/*
 * A pane of a WDOnglet, treated as a Fenetre. Its name, full name, parent and focus all go through
 * its onglet and its 0-based indiceVolet, while its label, state, visibility and image are kept in
 * local fields. Child controls added to a pane are registered on the onglet itself. getValeur and
 * setValeur report an error through WDErreurManager, with a message built from the pane's type
 * name. Subclasses supply setEtat and appliquerImageVolet, which setImage calls after storing the
 * image.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.cache.ImageParams;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public abstract class WDVolet
  extends Fenetre
  implements OngletVolet
{
  // Clés des messages, chiffrées
  private static final String[] MESSAGES = { decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")) };
  
  // Déchiffrement XOR d'une clé de message
  private static String decode(char[] c)
  {
    int l = c.length;
    for (int i = 0; l > i; i++)
    {
      char c1 = c[i];
      int m;
      switch(i%5)
      {
      case 0: m=33;break;
      case 1: m=96;break;
      case 2: m=85;break;
      case 3: m=36;break;
      default: m=123;
      }
      c[i]=(char)(m^c1);
    }
    return new String(c).intern();
  }
  
  private static char[] toChars(String s)
  {
    char[] c = s.toCharArray();
    if (c.length == 1) {
      c[0] ^= 123;
    }
    return c;
  }
  
  /**
   * Null until setOnglet and again after release; getNom and getNomComplet then return empty
   * names, while ajouterFils and prendreFocus require it to be set.
   */
  protected WDOnglet onglet = null;
  /**
   * 0-based and -1 until setIndice; names and the onglet's value use indiceVolet + 1, so pane 0 is
   * number 1.
   */
  protected int indiceVolet = -1;
  protected String libelle = "";
  protected int etat = 0;
  protected int etatInitial = 0;
  protected boolean visible = true;
  protected boolean visibleInitial = true;
  protected String image = null;
  
  @Override
  protected boolean isEvaluable()
  {
    return false;
  }
  
  @Override
  public void ajouterFils(String _nom, TextControl _champ)
  {
    this.onglet.ajouter(_nom, _champ);
  }
  
  protected abstract void appliquerImageVolet(String image);
  
  @Override
  public WDEntier getEtat()
  {
    return new WDEntier(this.etat);
  }
  
  @Override
  public WDEntier getEtatInitial()
  {
	  return new WDEntier(etatInitial);
  }
  
  @Override
  public WDChaine getImage()
  {
    // The raw value stays in image; only the returned copy goes through ImageParams.normalize.
    return new WDChaine(ImageParams.normalize(image));
  }
  
  public final int getIndiceVolet()
  {
    return this.indiceVolet;
  }
  
  @Override
  public WDChaine getLibelle()
  {
    return new WDChaine(_getLibelle());
  }
  
  @Override
  public String getNom()
  {
    if (this.onglet != null) {
      // The name is built from the onglet's name and the 1-based pane number.
      return this.onglet._getNom() + "" + (this.indiceVolet + 1) + "";
    }
    return "";
  }
  
  @Override
  public WDChaine getNomComplet()
  {
    if (this.onglet != null) {
      return new WDChaine(this.onglet.getNomComplet().getString() + "" + (this.indiceVolet + 1) + "");
    }
    return new WDChaine("");
  }
  
  @Override
  public String getNomType()
  {
    return WDMSG.formatNoArgs(MESSAGES[2]);
  }
  
  public final WDOnglet getOnglet()
  {
    return this.onglet;
  }
  
  @Override
  public WDObjet getValeur()
  {
    // Reading a pane's value is reported as an error whose two lines are both formatted with the
    // pane's type name.
    WDErreurManager.throwMessage(WDMSG.formatOneArg(MESSAGES[1], this.getNomType()) + "\n" + WDMSG.formatOneArg(MESSAGES[0], this.getNomType()));
    return null;
  }
  
  @Override
  public WDBooleen getVisible()
  {
    return new WDBooleen(_isVisible());
  }
  
  @Override
  public WDBooleen getVisibleInitial()
  {
    return new WDBooleen(this.visibleInitial);
  }
  
  public final String _getLibelle()
  {
    return this.libelle;
  }
  
  public final boolean _isVisible()
  {
    return this.visible;
  }
 
  @Override
  public boolean isVoletOnglet()
  {
    return true;
  }
  
  @Override
  public void release()
  {
    super.release();
    // Runs after the superclass release; from then on getNom returns an empty name and _getLibelle
    // returns null.
    this.onglet = null;
    this.libelle = null;
    this.image = null;
  }
  
  @Override
  public abstract void setEtat(int etat);
  
  @Override
  public void setEtatInitial(int _etat)
  {
    // setEtat runs first, so etatInitial copies the state the subclass actually stored, which may
    // differ from _etat.
    setEtat(_etat);
    this.etatInitial = this.etat;
  }
  
  @Override
  public void setImage(String image)
  {
    this.image = image;
    // The subclass receives the raw stored value, while getImage returns its normalised form.
    appliquerImageVolet(this.image);
  }
  
  @Override
  public final void setIndice(int _indice)
  {
    this.indiceVolet = _indice;
  }
  
  @Override
  public void setLibelle(String _libelle)
  {
    this.libelle = _libelle;
  }
  
  @Override
  public Fenetre getPere()
  {
    return this.onglet;
  }

  @Override
  public WDObjet getMaSource()
  {
    return null;
  }

  /** Le volet prend le focus en devenant le volet affiché de son onglet */
  @Override
  public void prendreFocus()
  {
    // The onglet's value is 1-based, so the pane at indiceVolet 0 is selected with setValeur(1).
    this.onglet.setValeur(this.indiceVolet + 1);
  }

  public void setVisible(boolean _visible)
  {
    this.visible = _visible;
  }

  public void setOnglet(WDOnglet _onglet)
  {
    this.onglet = _onglet;
  }
  
  @Override
  public void setValeur(WDObjet exp)
  {
    // The error message joins three formatted parts, using the pane's name and its type name.
    WDErreurManager.throwMessage(WDMSG.formatOneArg(MESSAGES[5], this.getNomType()) + "\n" + WDMSG.formatPairTwo(MESSAGES[3], this._getNom(), this.getNomType()) + " " + WDMSG.formatArgsNoArgs(MESSAGES[4]));
  }
  
  @Override
  public void setVisibleInitial(boolean _visible)
  {
    // Sets both the current and the initial visibility, whereas setVisible leaves visibleInitial
    // as it is.
    this.visible = _visible;
    this.visibleInitial = _visible;
  }
}
