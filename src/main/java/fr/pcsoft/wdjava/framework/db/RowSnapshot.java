package fr.pcsoft.wdjava.framework.db;

/**
 * Représente un snapshot de ligne.
 */
class RowSnapshot
{
	/**
	 * Navigateur en provenance duquel la position a été enregistrée.
	 */
	final RecordNavigator navigator; 
	
	/**
	 * Numero de position.
	 */
	private int position;
	
	/**
	 * Informations de la ligne courante. 
	 */
	private Object[] row;
	
	protected RowSnapshot(final RecordNavigator owner, final Object[] row, final int position)
	{
		navigator = owner;
		this.position = 0;
		this.row = null;
		this.row = row;
		this.position = position;
	}
	
	public int getPosition()
	{
		return position;
	}
	
	public Object[] getRow()
	{
		return row;
	}
}
