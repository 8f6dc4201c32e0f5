package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.framework.log.Logger;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class RecordNavigator implements DbDriver, Cloneable
{
	/**
	 * Taille maximale du cache, en proportion.
	 */
	public final static float TAILLE_MAX_CACHE =0.9f;
      
	private static final String[] stringConstants = 
	{
		decodeChars(stringToChars("")),
		decodeChars(stringToChars("")),
		decodeChars(stringToChars("")),
		decodeChars(stringToChars(""))
	};

	/**
	 * Le tableau des données chargées
	 */
	private Object[] rows = new Object[0];

	/**
	 * La position actuelle
	 */
	private int position = 0;
	
	/**
	 * La fin de la liste est atteinte
	 */
	private boolean finished = false;

	/**
	 * La source de cette liste de données
	 */
	private ColumnDef source = null;

	/**
	 * Le texte de filtrage
	 */
	private String filterText = null;

	/**
	 * Filtre exact ou commence par ?
	 */
	private boolean exactMatch = false;

	/**
	 * Est-ce que ce navigator est actif ?
	 */
	private boolean enabled = true;

	/**
	 * Indicateur de modification
	 */
	private boolean modified = false;
	

	/**
	 * Est-ce que ce navigator est obligatoire ?
	 */
	private boolean required = false; 

	/**
	 * Positions sauvegardées, par clé
	 */
	private HashMap savedPositions = null;
	/**
	 * La ligne courante
	 */
	private Object[] currentRow = null;
	
	/**
	 * Type du navigateur
	 */
	private int kind = 0;
	
	/**
	 * Positions marquées (ignorées lors des déplacements), triées
	 */
	private int[] markedPositions = null;
	private int markIndex = -1;
	
	private boolean autoLoad = true;
	
	/**
	 * Est on à la fin du cache ?
	 */
	private boolean atEnd = false;

	/**
	 * Taille actuelle du cache de données
	 */
	private int chunkSize = 50;

	/**
	 * Première clé sauvegardée
	 */
	private int firstSavedKey = -1;
	
	/**
	 * Init du navigator.
	 * @param source les infos du navigator
	 * @param kind le type de navigator
	 */
	public RecordNavigator( final ColumnDef source , final int kind )
	{
		this.source = source;
		this.kind = kind;
	}

	/**
	 * Init du navigator complet.
	 * @param source les infos du navigator
	 * @param kind le type de navigator
	 * @param filterText le filtre du navigator
	 * @param exactMatch naviagation exacte ?
	 */
	public RecordNavigator( final ColumnDef source , final int kind , final String filterText , final boolean exactMatch , final boolean required )
	{
		this.source = source;
		this.kind = kind;
		this.filterText = filterText;
		this.exactMatch = exactMatch;
		this.required = required;
	}

	/**
	 * Permet de décoder une chaine de caractère 
	 * @param chars le tableau de caractère à décoder
	 * @return la chaine décodée
	 */
	private static String decodeChars( final char[] chars )
	{
		final int len = chars.length;
		final int[] masks = { 68 , 104 , 21 , 93 , 50 };
		for( int i=0 ; len>i ; i++ )
		{
			chars[i] = (char) ( chars[i] ^ masks[i%5] );
		}
		return new String( chars ).intern();
	}
	
	/**
	 * Permet de convertir une chaine de caractère en tableau de caractère
	 * @param s la chaine a convertir
	 * @return le tableau de caractère
	 */
	private static char[] stringToChars( final String s )
	{
		final char[] chars = s.toCharArray();
		// Masque le premier caractère des chaînes trop courtes
		if (chars.length == 1) chars[0] ^= 0x32;
		return chars;
	}
	
	/**
	 * Permet de récupérer l'index dans le tableau des enregistrements
	 * @return l'index dans le tableau de 0 à n (nb enreg - 1)
	 */
	public int getPosition()
	{
		return position;
	}

	/**
	 * Permet de dupliquer ce navigator (clone)
	 * @param source la nouvelle source de donnée de ce navigator
	 * @return la copie de ce navigator
	 */
	public RecordNavigator duplicate( final ColumnDef source )
	{
		RecordNavigator copy = null;
		try
		{
			copy = (RecordNavigator)super.clone();
			copy.source = source;
			if( rows != null )
			{
				copy.rows = (Object[])rows.clone();
			}
			if( savedPositions != null )
			{				
				copy.savedPositions = (HashMap)savedPositions.clone();
			}
			if( currentRow != null )
			{
				copy.currentRow = (Object[])currentRow.clone();
			}
			if( markedPositions != null )
			{
				copy.markedPositions = (int[])markedPositions.clone();
			}
		}
		catch( CloneNotSupportedException e )
		{
			Logger.logException( stringConstants[3] , e );
			copy = this;
		}
		return copy;
	}

	/**
	 * Spécifie le type de navigateur
	 * @param kind le type du navigator
	 */
	public void setKind(final int kind)
	{
		this.kind = kind;
	}
	
	/**
	 * Enlève une postion sauvegarde du navigator
	 * @param i la clé de la postition à supprimer
	 */
	public void removeSavedPosition(final Integer i)
	{
		if(savedPositions != null)
			savedPositions.remove(i);
	}
	
	/**
	 * Permet de restaurer la position du navigator
	 * @param k la clé de la position
	 * @param i le type du navigator en cas de réinitialisation
	 * @param keepSaved true pour conserver la position sauvegardée
	 */
	public void restorePosition(final Integer k, final int i , final boolean keepSaved)
	{
		if(savedPositions == null)
		{
			reset(i);
			currentRow = null;
		}
		else
		{
			final RowSnapshot rowSp = (RowSnapshot)savedPositions.get(k);
			if( firstSavedKey != -1 && k.intValue() >= firstSavedKey && rowSp != null  )
			{
				position = rowSp.getPosition();
				currentRow = rowSp.getRow();
				if( !keepSaved )
				{
					removeSavedPosition(k);
				}
			}
			else
			{
				reset(i);
				setAtEnd(true);
				if(rowSp != null && rowSp.getRow() != null)
				{
					currentRow = rowSp.getRow();
				}
				else
				{
					currentRow = null;
				}
				
				if( !keepSaved )
				{
					removeSavedPosition(k);
				}
				
			}
		}
	}
	
	/**
	 * Spécifie le texte de filtrage du navigator
	 * @param filter le texte de filtrage
	 */
	public void setFilterText( final String filter )
	{
		filterText = filter;
	}
	
	/**
	 * Définit si le navigator est actif ou non
	 * 
	 * @param enabled true si actif
	 */
	public void setEnabled( final boolean enabled )
	{
		this.enabled = enabled;
	}
	
	public void setCurrentRow(final Object[] row)
	{
		currentRow = row;
	}	

	public void setRowAt( final Object[] row , final int index)
	{
		if( index == 0)
		{
			rows = new Object[chunkSize];
		}	
		if( index >= chunkSize )
		{
			chunkSize *=2;
			Object[] destRows = new Object[chunkSize];
			System.arraycopy( rows , 0 , destRows , 0 , rows.length );
			rows = destRows;
		}
		rows[index] = row;
	}


	/**
	 * Indique si cette objet respecte le filtre spécifié
	 * @param value la valeur a évaluer
	 * @return true si conforme
	 */
	public boolean matchesFilter( Object value )
	{
		// Cas ou la valeur est nulle
		if( value == null )
		{
			return filterText==null;
		}
		
		// Cas où la chaîne doit être extraite
		String valueStr = value.toString();
		switch( source.getType() )
		{
			case 11 :
				if( value instanceof Timestamp )
				{
					valueStr = new Time( ((Timestamp)value).getTime() ).toString();
				}
				break;
			case 14 :
				if( value instanceof Timestamp )
				{
					valueStr = new Date( ((Timestamp)value).getTime() ).toString();
				}
				break;			
			case 37 :
				if( value instanceof Number )
				{
					valueStr = ( ((Number)value).intValue() == 0 ? stringConstants[1] : stringConstants[2] );
				}
				break;
		}
		
		// Est ce que la valeur est chaine ?
		boolean isString = ( source.isText() || source.isMemoText() );
		if( source.isComposite() )
		{
			for( Iterator it = source.componentIterator() ; it.hasNext(); )
			{
				String st = it.next().toString();
				ColumnDef col = (ColumnDef) source.getFile().getElement(st);
				Logger.logMessage( col != null , stringConstants[0] );
				isString = col.isText() || col.isMemoText(); 
				if( !isString )
				{
					break;
				}
			}
		}
		
		// Détermine si la valeur correspond au filtre
		boolean matches = false;
		if( isString )
		{
			matches = ( filterText==null || 
						(exactMatch && valueStr.compareToIgnoreCase( filterText )==0 ) || 
						(!exactMatch && valueStr.toLowerCase().startsWith( filterText.toLowerCase() ) ) );
		}
		else
		{
			matches = ( filterText==null || valueStr.equals( filterText ) );
		}
		return matches;
	}

	/**
	 * Permet de se déplacer de n enregistrements et de savoir si l'enreg est valide
	 * @param n le nombre d'enreg a sauter
	 * @param dsInfo le fichier HF
	 * @return la ligne du tableau ou null
	 */
	public Object[] moveForward( final int n , final DataSource2 dsInfo )
	{
		int newPos = position+n;
		if(markedPositions != null)
		{
			for(int i =0; i<=markIndex;i++)
			{
				int mark = markedPositions[i];
				if(mark >= position && mark <= newPos)
				{
					newPos++;
				}
			}
		}
		
		if( newPos>=0 && newPos<rows.length )
		{
			final Object[] nextRow = (Object[])rows[newPos];
			if( nextRow != null )
			{
				dsInfo.setOutOfFile( false );
				dsInfo.setFound( true );
				position = newPos;
				currentRow = nextRow;
				return nextRow;
			}
		}		
		dsInfo.setOutOfFile( true );
		dsInfo.setFound( false );
		return null;
	}

	/**
	 * Permet de se déplacer de n enregistrements et de savoir si l'enreg est valide
	 * @param n le nombre d'enreg a sauter
	 * @param dsInfo le fichier HF
	 * @return la ligne du tableau ou null
	 */
	public Object[] moveBackward( final int n , final DataSource2 dsInfo )
	{
		int newPos = position-n;
		if(markedPositions != null)
		{
			for(int i =markIndex; i>=0;i--)
			{
				int mark = markedPositions[i];
				if(mark <= position && mark >= newPos)
				{
					newPos--;
				}
			}
		}
		if( newPos>=0 && newPos<rows.length )
		{
			final Object[] nextRow = (Object[])rows[newPos];
			if( nextRow!=null )
			{
				dsInfo.setOutOfFile( false );
				dsInfo.setFound( true );
				position = newPos;

				currentRow = nextRow;
				return nextRow;
			}
		}		
		dsInfo.setOutOfFile( true );
		dsInfo.setFound( false );
		return null;
	}
	
	/**
	 * Permet de se déplacer à la position précedente 
	 * 
	 * @param dsInfo1 le fichier HF
	 * @return l'enreg sinon null
	 */
	public Object[] movePrevious( final DataSource2 dsInfo1 )
	{
		int newPos = position-1;
		while(isMarked(newPos))
		{
			newPos--;
			position --;
		}
		if( newPos>=0 && newPos<rows.length )
		{
			final Object[] nextRow = (Object[])rows[newPos];
			if( nextRow!=null )
			{
				dsInfo1.setOutOfFile( false );
				position--;
				if( source.isComposite() )
				{
					dsInfo1.setFound( matchesFilter( source.getFile().buildKeyString( source , source.getComponentValues(nextRow) ) ) );
				}
				else
				{
					dsInfo1.setFound( matchesFilter( nextRow[source.getIndex()] ) );
				}
				if( required && !dsInfo1.isFound() )
				{
					dsInfo1.setOutOfFile( true );
					return null;
				}
				currentRow = nextRow;
				return nextRow;
			}
		}		
		dsInfo1.setOutOfFile( true );
		dsInfo1.setFound( false );
		return null;
	}
	
	/**
	 * Permet de sauvegarder la position courante dans la liste 
	 * (pour pouvoir revenir a cette ligne après )
	 * @param i la clé a sauver
	 */
	public void savePosition( final Integer i )
	{
		if(savedPositions == null)
		{
			savedPositions = new HashMap();
		}

		Object[] objs = null;
		if(currentRow != null)
		{
			objs = (Object[])currentRow;
		}
		RowSnapshot info = new RowSnapshot(this , objs , position);
		
		if(firstSavedKey == -1)
		{
			firstSavedKey = i.intValue();
		}
		
		savedPositions.put(i , info);

	}
	
	/**
	 * Indique ou pas que la position actuelle est à la fin du cache
	 * @param b true si à la fin du cache
	 */
	public void setAtEnd(boolean b)
	{
		atEnd = b;
	}

	/**
	 * Est ce que cette liste de données est obligatoire ?
	 * 
	 * @return true or false
	 */
	public boolean isRequired()
	{
		return required;
	}
	
	/**
	 * Redéfinit la position actuelle
	 * @param i l'index de l'enreg
	 */
	public void setPosition(final int i)
	{
	   this.position = i;
	}
	
	/**
	 * Permet de se déplacer à la position suivante 
	 * 
	 * @param dsInfo1 le curseur HF
	 * @return la ligne ou null
	 */
	public Object[] moveNext(final DataSource2 dsInfo1)
	{
		int newPos = position+1;

		while(isMarked(newPos))
		{
			newPos++;
			position ++;
		}
		
		if( newPos>=0 && newPos<rows.length )
		{
			final Object[] nextRow = (Object[])rows[newPos];
			if( nextRow!=null )
			{
				dsInfo1.setOutOfFile( false );
				position++;
				if( source.isComposite() )
				{
					dsInfo1.setFound( matchesFilter( source.getFile().buildKeyString( source , source.getComponentValues(nextRow) ) ) );
				}
				else
				{
					dsInfo1.setFound( matchesFilter( nextRow[source.getIndex()] ) );
				}
				if( required && !dsInfo1.isFound() )
				{
					dsInfo1.setOutOfFile( true );
					return null;
				}
				currentRow = nextRow;
				return nextRow;
			}
		}		
		dsInfo1.setOutOfFile( true );
		dsInfo1.setFound( false );
		return null;
	}
	
	/**
	 * Définit l'indicateur de chargement automatique
	 * @param newAutoLoad
	 */
	public void setAutoLoad(boolean newAutoLoad)
	{
		autoLoad = newAutoLoad;
	}	
	
	/**
	 * Est-t-on à la fin du cache ?
	 * @return true si à la fin false sinon
	 */
	public boolean isAtEnd()
	{
		return atEnd;
	}

	/**
	 * Indique si la position au passé en paramètre doit être ignorée ou non.<br>
	 * @param i la position à tester
	 * @return true si la position est marquée ou non
	 */
	public boolean isMarked(final int i)
	{
		if(markedPositions != null)
		{
			return Arrays.binarySearch(markedPositions,i) >=0;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Permet de naviguer vers le premier de la liste des enregistrements 
	 * @param dsInfo1 le curseur HF
	 * @return la ligne ou null
	 */
	public Object[] moveToFirst( final DataSource2 dsInfo1 )
	{
		int i = 0;
		while(isMarked(i))
		{
			i++;
		}
		if( i>=0 && i<rows.length )
		{
			final Object[] row = (Object[])rows[i];
			if( row!=null )
			{
				dsInfo1.setOutOfFile( false );
				position = i;
				if( source.isComposite() )
				{
					dsInfo1.setFound( matchesFilter( source.getFile().buildKeyString( source , source.getComponentValues(row) ) ) );
				}
				else
				{
					dsInfo1.setFound( matchesFilter( row[source.getIndex()] ) );
				}
				if( required && !dsInfo1.isFound() )
				{
					dsInfo1.setOutOfFile( true );
					return null;
				}
				currentRow = row;
				return currentRow;
			}
		}		
		dsInfo1.setOutOfFile( true );
		dsInfo1.setFound( false );
		return null;
	}


	/**
	 * Permet de remettre à zero ce navigator de base de donnée
	 * @param iOrigin le type du navigator
	 */
	public void reset(int iOrigin)
	{
		if(rows != null)
		{
			final int l = rows.length;
			for( int i=0 ; i<l ; i++ )
			{
				rows[i] = null;
			}
			rows = new Object[] {};
		}
		markedPositions = null;
		firstSavedKey = -1;
		position = 0;
		kind = iOrigin;
		modified = false;
		finished = false;
		atEnd = false;
		enabled = true;		
	}

	/**
	 * Posistionne si la liste de données est terminée ou non
	 * <p>
	 * Cela signifie que tout les résultats ont été récupérés.
	 * </p>
	 * @param b vrai si la liste est terminée sinon false
	 */
	public void setFinished(final boolean b)
	{
		finished = b;
	}

	/**
	 * Est ce que la liste de données est vide
	 * <p>
	 * @return true si les données sont vides sinon false
	 */
	public boolean isEmpty()
	{
		return rows == null || rows.length==0; 
	}

	/**
	 * Permet de naviguer vers le dernier de la liste des enregistrements 
	 * @param dsInfo1 le curseur
	 * @return la ligne ou null
	 */
	public Object[] moveToLast( final DataSource2 dsInfo1 )
	{
		int i = rows.length - 1;
		while( i>0 && rows[i]==null )
		{
			i--;
		}
		while(isMarked(i))
		{
			i--;
		}
		
		if( i>=0 && i<rows.length )
		{
			final Object[] row = (Object[])rows[i];
			if( row!=null )
			{
				dsInfo1.setOutOfFile( false );
				position = i;
				if( source.isComposite() )
				{
					dsInfo1.setFound( matchesFilter( source.getFile().buildKeyString( source , source.getComponentValues(row) ) ) );
				}
				else
				{
					dsInfo1.setFound( matchesFilter( row[source.getIndex()] ) );
				}
				if( required && !dsInfo1.isFound() )
				{
					dsInfo1.setOutOfFile( true );
					return null;
				}
				currentRow = row;
				return currentRow;
			}
		}
		dsInfo1.setOutOfFile( true );
		dsInfo1.setFound( false );
		return null;
	}

	public void setChunkSize( final int i )
	{
		chunkSize = i;
	}	

	/**
	 * Permet de récupérer la ligne en cours
	 * @return la ligne
	 */
	public Object[] getCurrentRow()
	{
		return currentRow;
	}
	
	/**
	 * Permet de récupérer le type du navigator
	 * @return le type de navigator
	 */
	public int getKind()
	{
		return kind;
	}

	/**
	 * Permet de récupérer la taille du cache
	 * @return la taille du cache
	 */
	public int getChunkSize()
	{
		return chunkSize;
	}

	/**
	 * Marque la position courante
	 */
	public void mark()
	{
		if(markedPositions == null)
		{
			markedPositions = new int[chunkSize];
			Arrays.fill(markedPositions, Integer.MAX_VALUE);
			markIndex = -1;
		}
		else if(markIndex + 1 == markedPositions.length)
		{
			markedPositions = Arrays.copyOf(markedPositions, markedPositions.length * 2);
			Arrays.fill(markedPositions, markIndex + 1, markedPositions.length, Integer.MAX_VALUE);
		}
		markIndex++;
		markedPositions[markIndex] = position;
		Arrays.sort(markedPositions);
	}
	
	/**
	 * Indicateur de chargement automatique
	 * 
	 * @return true/false
	 */
	public boolean isAutoLoad()
	{
		return autoLoad;
	}

	/**
	 * Permet de récupérer le filtre
	 * @return le filtre a appliquer
	 */
	public String getFilterText()
	{
		return filterText;
	}

	/**
	 * Indique si la liste de données est terminée ou non.
	 * <p>
	 * Cela signifie que tout les résultats ont été récupérés.
	 * </p>
	 * @return vrai si la liste est terminée sinon false
	 */
	public boolean isFinished()
	{
		return finished;
	}

	/**
	 * Est ce que ce navigator utilise la correspondance exacte du filtre
	 * @return true si la navigation est exacte false sinon
	 */
	public boolean isExactMatch()
	{
		return exactMatch;
	}

	
	/**
	 * Permet de récupérer les données du navigator
	 * @return les enreg
	 */
	public Object[] getRows()
	{
		return rows;
	}


	/**
	 * Indique si ce navigator est actif
	 * 
	 * @return true si actif false sinon
	 */
	public boolean isEnabled()
	{
		return enabled;
	}
	
	/**
	 * Permet de fermer la liste de données.
	 * 
	 */
	public void close()
	{
		if( rows!=null )
		{
			final int l = rows.length;
			for( int i=0 ; i<l ; i++ )
			{
				rows[i] = null;
			}
			rows = null;
		}
		source = null;
		filterText = null;
		currentRow = null;
		markedPositions = null;
		if( savedPositions!=null )
		{
			savedPositions.clear();
			savedPositions = null;
		}
	}

	/**
	 * Indicateur de modification
	 * @return true si modifié false sinon.
	 */
	public boolean isModified() 
	{
		return modified;
	}

	public void setModified(boolean modified)
	{
		this.modified = modified;
	}
}
