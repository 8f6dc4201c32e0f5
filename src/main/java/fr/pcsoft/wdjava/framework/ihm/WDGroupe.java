package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDObjet;

import java.util.ArrayList;
import java.util.List;

/**
 * Groupe de champs d'une fenêtre : ses champs (qui le rejoignent par setGroupe) sont montrés ou masqués
 * ensemble. Un groupe n'a pas de vue.
 */
public class WDGroupe extends Fenetre
{
	private String nom = "";
	private final List<TextControl> champs = new ArrayList<TextControl>();

	public void init(String nom)
	{
		this.nom = nom;
	}

	public List<TextControl> getLstChamps()
	{
		return champs;
	}

	public void setVisible(boolean visible)
	{
		for (TextControl champ : champs)
		{
			champ.setVisible(visible);
		}
	}

	@Override
	public boolean isGroupe()
	{
		return true;
	}

	@Override
	public String _getNom()
	{
		return nom;
	}

	@Override
	public Fenetre getPere()
	{
		// A group has no parent of its own. It reports the parent of its first field, and null
		// while it has no fields.
		return champs.isEmpty() ? null : champs.get(0).getPere();
	}

	@Override
	public WDObjet getMaSource()
	{
		return null;
	}

	@Override
	public void prendreFocus()
	{
		// With no fields, taking focus does nothing.
		if (!champs.isEmpty())
		{
			champs.get(0).prendreFocus();
		}
	}
}
