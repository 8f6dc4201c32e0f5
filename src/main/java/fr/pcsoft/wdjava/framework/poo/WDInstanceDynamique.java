package fr.pcsoft.wdjava.framework.poo;

/**
 * Objet dynamique : référence, éventuellement nulle, vers un objet d'une classe WL.
 */
public class WDInstanceDynamique extends WDInstance
{
	private final Class<?> classe;

	public WDInstanceDynamique()
	{
		this(null);
	}

	public WDInstanceDynamique(Class<?> classe)
	{
		// Created with no object referenced; the reference may stay null.
		super(null);
		this.classe = classe;
	}

	@Override
	public String getNomType()
	{
		// Uses the declared class's simple name, or the inherited type name when no class was
		// given.
		return classe != null ? classe.getSimpleName() : super.getNomType();
	}
}
