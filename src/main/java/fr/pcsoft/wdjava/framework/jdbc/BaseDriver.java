/*
 * Implements the AbstractDatabase operations on top of one JDBC Connection, which open obtains
 * after loading the named driver class. executeQuery, executeUpdate, executeSql,
 * executeSqlWithArgs and executeAll run SQL, and bindParameters turns WDObjet arguments into
 * binary, file or text parameters first. A query run with bOpen true, or an update, keeps its
 * Statement in currentStatement, so the read that follows must come before any other statement:
 * readAllRows, readRecord, readInt or getLastInsertId reads that pending result and then closes
 * it. Failures are recorded in the inherited flags and text fields, successful executions call
 * clearState, and transactions switch auto-commit on the shared connection. Subclasses adjust
 * behaviour through errorCodeOf, supportsBinaryStream, supportsGeneratedKeys and readTimestamp.
 */
package fr.pcsoft.wdjava.framework.jdbc;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.ExceptionOperation;
import fr.pcsoft.wdjava.framework.db.AbstractDatabase;
import fr.pcsoft.wdjava.framework.db.RecordNavigator;
import fr.pcsoft.wdjava.framework.db.DataSource2;
import fr.pcsoft.wdjava.framework.db.ColumnDef;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.TypeSizes;
import fr.pcsoft.wdjava.framework.support.FileUtils;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Iterator;

/**
 * Abstract base for JDBC-backed databases: the connection and the pending statement are instance
 * state, so one instance serves one connection and one open result at a time.
 */
public abstract class BaseDriver extends AbstractDatabase {

	/**
	 * Strings built once at class load by toChars(decodeChars(...)); they are used as message
	 * patterns for WDMSG, as the pieces buildLine joins, as the log label in getSchemaName and as
	 * the value of getDriverName, so the index of each entry matters to those callers.
	 */
	private static final String[] fragments = {
		toChars(decodeChars("")),
		toChars(decodeChars("")),
		toChars(decodeChars("")),
		toChars(decodeChars("")),
		toChars(decodeChars("")),
		toChars(decodeChars("")),
		toChars(decodeChars("")),
		toChars(decodeChars(""))
	};

	/**
	 * Protected so subclasses can use the same connection; null until open succeeds and again
	 * after release or reset.
	 */
	protected Connection connection = null;

	/**
	 * Statement whose result set or generated keys are still waiting to be read; set by
	 * executeQuery with bOpen true and by executeUpdate, and cleared by the reading methods once
	 * they close it.
	 */
	private Statement currentStatement = null;

	/**
	 * Binds each argument to the 1-based JDBC parameter i from array slot i-1, and returns one
	 * slot per argument holding the stream opened for it, or null, so the caller can close them
	 * once the statement has run.
	 */
	private InputStream[] bindParameters(PreparedStatement pstmt, Object[] parametres) throws SQLException {
		InputStream[] lstStreamToBeClosed = new InputStream[parametres.length];
		for(int i= 1; i<=parametres.length; i++) {
			boolean parametreDone = false;
			if(parametres[i-1] instanceof WDObjet) {
				// A binary memo is bound from its bytes, as a stream when the driver supports it
				// and as a byte array otherwise.
				if(((WDObjet)parametres[i-1]).isMemoBinaire()) {
					
					// On va interpreter le param métre en fonction de son type.
					byte[] fileContent = ((WDObjet)parametres[i-1]).getDonneeBinaire();
					
					if(supportsBinaryStream()) {
						// The stream is stored so executeSqlWithArgs or executeUpdate can close it
						// after executing.
						lstStreamToBeClosed[i-1]= new ByteArrayInputStream(fileContent);
						pstmt.setBinaryStream(i, lstStreamToBeClosed[i-1], fileContent.length);
					}
					else {
						pstmt.setBytes(i, fileContent);
					}
					parametreDone = true;
				}
				else {
					// On verifie si c'est un fichier que l'on peut charger.
					String strPath = ((WDObjet)parametres[i-1]).getString();
					File file = FileUtils.toFile(strPath);
					if(file.exists()) {
						// Fichier existe => On va charger son contenu.
						try {
							// The file stream is recorded for closing even on the setBytes branch,
							// where the content is read again through FileUtils.
							lstStreamToBeClosed[i-1]= new FileInputStream(file);
							if(supportsBinaryStream()) {
								pstmt.setBinaryStream(i, lstStreamToBeClosed[i-1], (int) file.length());
								parametreDone = true;
							}
							else {
								try {
									pstmt.setBytes(i, FileUtils.readFileBytes(file.getPath(), null) );
									parametreDone = true;
								} catch (ExceptionOperation e) {// Impossible d'acceder au contenu du fichier.
									// On envois le nom du fichier telquel.
								}
							}
						} catch(FileNotFoundException e) {
						}
					}
				}
				// Fallback for values that are neither a memo nor a loadable file: the text is
				// bound as bytes in the default charset.
				if( !parametreDone ) {
					// Contenu textuel.
					String s = ((WDObjet)parametres[i-1]).getString();
					// Text is capped at 4000 characters; a 5000-character value keeps only its
					// first 4000.
					if(s.length() > 4000) {
						s = s.substring(0, 4000);
					}
					pstmt.setBytes(i, ConversionUtils.toDefaultCharsetBytes(s));
				}
			}
		}
		return lstStreamToBeClosed;
	}

	/**
	 * Turns the char array back into text in place by XOR with a mask chosen by position modulo 5,
	 * cycling through the five masks, and interns the result so equal strings share one instance.
	 */
	private static String toChars(char[] chars) {
		int iLen = chars.length;
		for(int i=0;iLen>i;i++) {
			int iMask;
			switch (i % 5) {
			case 0:
				iMask = 7;
				break;
			case 1:
				iMask = 106;
				break;
			case 2:
				iMask = 89;
				break;
			case 3:
				iMask = 31;
				break;
			default:
				iMask = 112;
				break;
			}
			chars[i] = (char) (iMask ^ chars[i]);
		}
		return new String(chars).intern();
	}

	/**
	 * Returns the characters of s; only a one-character input is changed, by XOR with the same
	 * mask used at position 4 in toChars.
	 */
	private static char[] decodeChars(String s) {
		char[] chars = s.toCharArray();
		if( chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 112);
		}
		return chars;
	}

	@Override
	@SuppressWarnings("resource")
	public int readAllRows(DataSource2 dataSource, RecordNavigator offsetStart) {
		int nStatus = 0;
		if( currentStatement != null ) {
			try {
				nStatus = 0;
				int iRow = 0;
				ResultSet results = currentStatement.getResultSet();
				int sizeOfAllRows = 0;
				while( results.next() ) {// Lecture d'une ligne d'enregistrement suivante
					// One slot per record definition, so composite entries keep their slot even
					// though they are not read from the result.
					Object[] aOutput = new Object[dataSource.getRecords().size()];
					int sizeOfRows = 0;
					int skipped = 0;
					Iterator it = dataSource.getRecords().values().iterator();
					while( it.hasNext() ) {
						ColumnDef fetch = (ColumnDef) it.next();
						// Composite columns are not selected in the SQL, so each one skipped
						// shifts the following result columns one place left.
						if( fetch.isComposite() ) {// La colonne n'a pas besoin d'être extraite
							skipped++;
							continue;
						}
						// La colonne est á rammener.
						int index = fetch.getIndex();
						// JDBC columns are 1-based: with indexes 0, 1 (composite) and 2, the
						// column at index 2 is read from result column 2 - 1 + 1 = 2.
						int offset = (index - skipped + 1);
						
						// The value is read according to the JDBC type reported by the result
						// metadata, and sizeOfRows adds an estimated memory cost per type.
						int jdbc_type = results.getMetaData().getColumnType(offset);
						switch(jdbc_type) {
							case Types.BLOB:
							case Types.BINARY:
							case Types.VARBINARY:
							case Types.LONGVARBINARY:
								WDChaine contenuMemo = readString(results, offset);
								aOutput[index] = contenuMemo;
								sizeOfRows += contenuMemo.sizeOf();
								break;
							case Types.BIT:
								aOutput[index] = new Byte(results.getByte(offset));
								sizeOfRows += 12;
								break;
							case Types.SMALLINT:
								aOutput[index] = new Short(results.getShort(offset));
								sizeOfRows += 16;
								break;
							case Types.INTEGER:
								aOutput[index] = new Integer(results.getInt(offset));
								sizeOfRows += 16;
								break;
							case Types.DECIMAL:
							case Types.DOUBLE:
								aOutput[index] = new Double(results.getDouble(offset));
								sizeOfRows += 16;
								break;
							case Types.BIGINT:
							case Types.NUMERIC:
								aOutput[index] = new Long(results.getLong(offset));
								sizeOfRows += 16;
								break;
							case Types.FLOAT:
								aOutput[index] = new Float(results.getFloat(offset));
								sizeOfRows += 16;
								break;
							case Types.BOOLEAN:
								aOutput[index] = new Boolean(results.getBoolean(offset));
								sizeOfRows += 16;
								break;
							case Types.DATE:
								aOutput[index] = results.getDate(offset);
								sizeOfRows += 24;
								break;
							case Types.TIME:
								aOutput[index] = results.getTime(offset);
								sizeOfRows += 24;
								break; 
							case Types.TIMESTAMP:
								// Timestamps go through readTimestamp so the declared column type
								// can turn them into a date or a time.
								aOutput[index] = readTimestamp(fetch, results, offset);
								sizeOfRows += 24;
								break;
							case Types.CHAR:
								String chaine = results.getString(offset);
								aOutput[index] = chaine;
								sizeOfRows += TypeSizes.getStringSize(chaine);
								break;
							case Types.CLOB:
								String contenu = ""; //$NON-NLS-1$
								Clob cls = results.getClob(offset);
								if( cls!=null ) {
									contenu = cls.getSubString(1, (int)cls.length());
								}
								aOutput[index] = contenu;
								sizeOfRows += TypeSizes.getStringSize(contenu);
								break;
							case Types.NULL:
								aOutput[index] = null;
								break;
							case Types.JAVA_OBJECT:
								aOutput[index] = results.getObject(offset);
								sizeOfRows += 8;
								break;
							default:
								String s = results.getString(offset);
								aOutput[index] = s;
								sizeOfRows += TypeSizes.getStringSize(s);
								break;
						}
						// wasNull refers to the getter just called, so SQL NULL is stored as null
						// whatever the column type.
						if( results.wasNull() ) {
							aOutput[index] = null;
							sizeOfRows = 0;
						}
					}
					offsetStart.setRowAt( aOutput, iRow );
					iRow++;
					sizeOfAllRows += sizeOfRows;
				}
				// The chunk size is derived from the average row size: 100 rows totalling 32000
				// gives 943718.4 / 320 = 2949, clamped to 500; an average of 200000 gives 4.7,
				// raised to 10.
				if( sizeOfAllRows != 0 && iRow != 0 ) {
					// Nombre de lignes par bloc, d'après la taille moyenne d'une ligne.
					float blockSize = Math.max(10, 1048576*0.9f / (sizeOfAllRows / iRow));
					blockSize = Math.min( 500 , blockSize );
					offsetStart.setChunkSize((int) blockSize);
				}
				results.close();
				// The returned count is the number of rows copied, also the next free row index in
				// offsetStart.
				nStatus = iRow;
			} catch (SQLException e) {
				nStatus = -1;
				flags = errorCodeOf(e);
				text = e.getLocalizedMessage();
			} finally {
				// The statement is closed after success or failure, so a second readAllRows
				// returns 0 until a new query is run.
				if( currentStatement != null ) {
					try {
					currentStatement.close();}catch (SQLException e) {
					}
					currentStatement = null;
				}
			}
		}
		return nStatus;
	}

	/**
	 * Hook for subclasses to map a driver exception to the code stored in flags; by default it is
	 * the vendor code of the exception.
	 */
	protected int errorCodeOf(SQLException e) {
		return e.getErrorCode();
	}

	/**
	 * Reads a binary column into a WDChaine, through the binary stream when supportsBinaryStream
	 * is true and as a byte array otherwise.
	 */
	public WDChaine readString(ResultSet results, int offset) throws SQLException {
		WDChaine toReturn = null;
		if( supportsBinaryStream() ) {
			toReturn = new WDChaine(results.getBinaryStream(offset));
		}
		if( toReturn == null ) {
			toReturn = new WDChaine(results.getBytes(offset));
		}
		return toReturn;
	}

	@Override
	@SuppressWarnings("resource")
	public Integer readInt(int offsetRessource, boolean bLast) {
		Integer oValue = null; 
		if( currentStatement != null ) {
			ResultSet results = null;
			try {
				results = currentStatement.getResultSet();
				// Each call moves one row further: two calls with bLast false then true return
				// rows 1 and 2, and only the bLast call closes the result and the statement.
				results.next();
				int value = results.getInt(offsetRessource);
				oValue = new Integer(value);
			} catch(SQLException e) {
				flags = errorCodeOf(e);
				text = e.getLocalizedMessage();
			} finally {
				if( bLast && currentStatement != null ) {
					try {
					if( results!=null ) {
						results.close();
					}
					currentStatement.close();
					currentStatement = null;
					}catch(SQLException e) {
					}
				}
			}
		}
		return oValue;
	}

	/**
	 * Uses the declared column type: type 14 (date) returns a Date, 11 (time) a Time, any other a
	 * Timestamp; readAllRows calls this for TIMESTAMP columns.
	 */
	protected Object readTimestamp(ColumnDef fetch, ResultSet results, int offset) throws SQLException {
		switch( fetch.getType() ) {
		case 14 : return results.getDate(offset);// date
		case 11 : return results.getTime(offset);// heure
		default: return results.getTimestamp(offset);
		}
	}

	@Override
	public Object convertValue(Object oValueToConvertAsObject, int iColumnType) {
		Object toReturn = oValueToConvertAsObject;
		switch (iColumnType) {
			case 14:// date
				if(toReturn instanceof Date) {
					Date d = (Date) toReturn;
					toReturn = ConversionUtils.formatDateDigits(d);
				}
				else
				if(toReturn instanceof Timestamp) {
					Timestamp ts = (Timestamp) toReturn;
					toReturn = ConversionUtils.formatDateDigits(ts);
				}
				else {
					// A value of another class is converted through its toString.
					toReturn = toReturn.toString();
				}
				break;
			case 11:// heure
				if(toReturn instanceof Time) {
					Time t = (Time) toReturn;
					toReturn = ConversionUtils.formatTime(t);
				}
				else
				if(toReturn instanceof Timestamp) {
					Timestamp ts = (Timestamp) toReturn;
					toReturn = ConversionUtils.formatTime(ts);
				}
				else {
					// Conversion d'un objet quelconque.
					toReturn = toReturn.toString();
				}
				break;
			case 34:// date-heure
				if( toReturn instanceof Timestamp) {
					Timestamp ts = (Timestamp) toReturn;
					toReturn = ConversionUtils.formatDateTimeToSeconds(ts);
				}
				else {
					if( toReturn instanceof Date) {
						Date d = (Date) toReturn;
						toReturn = ConversionUtils.formatDateTimeToSeconds(d);
					}
					else
					if( toReturn instanceof Time ) {
						Time ts = (Time) toReturn;
						toReturn = ConversionUtils.formatDateTimeToSeconds(ts);
					}
					else {
						// Conversion d'un objet quelconque.
						toReturn = toReturn.toString();
					}
				}
				break;
		}
		return toReturn;
	}

	@Override
	public String normalizeName(String intitule, String sNomClience) {
		return intitule;
	}

	@Override
	public String buildLine(String intitule, String paramString2, String paramString3, String params, int flags) {
		StringBuffer sb = new StringBuffer(""); //$NON-NLS-1$
		sb.append(fragments[3]).append( intitule ).append(fragments[4]).append( paramString2).append(paramString3).append(params);
		return sb.toString();
	}

	/**
	 * Class.forName loads and initializes the driver class so it can register with DriverManager;
	 * a missing class, whether reported as an error or an exception, produces the same message
	 * through WDErreurManager.
	 */
	public void loadDriver(String sNomDriver, String sNomClience, String sNomChaineConnexion) {
		try {
			Class.forName(sNomDriver);
		} catch (NoClassDefFoundError e) {
			WDErreurManager.throwMessage(WDMSG.formatTwoArgs(fragments[6], sNomClience, sNomChaineConnexion)+"\n"+WDMSG.formatOneArg(fragments[5], sNomDriver)); //$NON-NLS-1$
		} catch (ClassNotFoundException e) {
			WDErreurManager.throwMessage(WDMSG.formatTwoArgs(fragments[6], sNomClience, sNomChaineConnexion)+"\n"+WDMSG.formatOneArg(fragments[5], sNomDriver)); //$NON-NLS-1$
		}
	}

	@Override
	public boolean commitTransaction() {
		boolean b = true;
		try {
			if( connection != null ) {
				if( !connection.getAutoCommit()) {
					connection.commit();
					connection.setAutoCommit(true);
				}
			}
		} catch (SQLException e) {
			b= false;
			flags = errorCodeOf(e);
			text = e.getLocalizedMessage();
		}
		return b;
	}

	@Override
	public boolean executeSql(String requeteSQL, int flags) {
		boolean bSuccess = false;
		Statement requete = null;
		if(connection!=null) {
			try {
				requete = connection.createStatement();
				requete.executeUpdate(requeteSQL);
				bSuccess = true;
			} catch (SQLException e) {
				bSuccess = false;
				this.flags = errorCodeOf(e);
				text = e.getLocalizedMessage();
			} finally {
				if(requete!=null) {
					try {
						requete.close();
					} catch (SQLException ignore) {
						// A failure while closing also counts as a failure of the whole call.
						bSuccess = false;
						this.flags = errorCodeOf(ignore);
						text = ignore.getLocalizedMessage();
					}
				}
			}
			if(bSuccess) {
				clearState();
			}
		}
		return bSuccess;
	}

	@Override
	public boolean executeSqlWithArgs(String requeteSQL, int flags, Object[] parametres) {
		boolean bSuccess = false;
		InputStream[] lstStreamToBeClosed = null;
		if(connection!=null) {
			PreparedStatement pstmt = null;
			try {
				pstmt = connection.prepareStatement(requeteSQL);
				lstStreamToBeClosed = bindParameters(pstmt, parametres);
				pstmt.executeUpdate();
				bSuccess = true;
			} catch (SQLException e) {
				bSuccess = false;
				this.flags = errorCodeOf(e);
				text = e.getLocalizedMessage();
			} finally {
				// Null when prepareStatement or the binding failed before returning, in which case
				// there are no streams to close.
				if( lstStreamToBeClosed != null ) {
					// on fait le ménage.
					for(int i = 0; i<lstStreamToBeClosed.length; i++) {
						if( lstStreamToBeClosed[i] != null ) {
							try {
								lstStreamToBeClosed[i].close();
							} catch (IOException e) {
							}
						}
					}
				}
				if(pstmt!=null) {
					try {
						pstmt.close();
					} catch (SQLException ignore) {
						bSuccess = false;
						this.flags = errorCodeOf(ignore);
						text = ignore.getLocalizedMessage();
					}
				}
			}
			if(bSuccess) {
				clearState();
			}
		}
		return bSuccess;
	}

	@Override
	public boolean open(String sNomClience, String sUtilisateur, String sMotDePasse, String sNomBase, String sNomDriver) {
		boolean bSuccess = true;
		loadDriver(sNomDriver, sNomBase, sNomClience);
		// Charge le driver
		try {
			// Connection a la base de donnée
			connection = DriverManager.getConnection(sNomClience, sUtilisateur, sMotDePasse);
		} catch (SQLException e) {
			// Connection errors are reported through WDErreurManager with the SQL error code and
			// message.
			WDErreurManager.throwMessage(WDMSG.formatTwoArgs(fragments[6], sNomClience, sNomBase)+"\n"
					+ WDMSG.formatThreeArgs(fragments[1], sNomBase, String.valueOf(e.getErrorCode()), e.getMessage())); //$NON-NLS-1$
		} catch (Exception e) {
			WDErreurManager.throwMessage(WDMSG.formatTwoArgs(fragments[6], sNomClience, sNomBase));
		}
		// The base name is kept as the label even when the connection failed.
		label = sNomBase;
		if( connection==null ) {
			bSuccess = false;
		}
		return bSuccess;
	}

	@Override
	@SuppressWarnings("resource")
	public boolean executeQuery(String requeteSQL, boolean bOpen) {
		boolean bSuccess = false;
		if(connection!=null) {
			Statement requete = null;
			try {
				requete = connection.createStatement();
				requete.execute(requeteSQL);
				currentStatement = requete;
				bSuccess = true;
			} catch (SQLException e) {
				bSuccess = false;
				flags = errorCodeOf(e);
				text = e.getLocalizedMessage();
			} finally {
				if( ( bSuccess == false || ! bOpen ) && requete != null ) {
					currentStatement = null;
					try {
					requete.close();
					} catch (SQLException e) {
						bSuccess = false;
						flags = errorCodeOf(e);
						text = e.getLocalizedMessage();
					}
				}
			}
			if(bSuccess) {
				clearState();
			}
		}
		return bSuccess;
	}

	@Override
	public boolean executeUpdate(String requeteSQL, Object[] parametres) {
		boolean bSuccess = false;
		InputStream[] lstStreamToBeClosed = null;
		if(connection!=null) {
			PreparedStatement pstmt = null;
			try {
				// Generated keys are requested only when the subclass reports support, since
				// getLastInsertId depends on them.
				if( supportsGeneratedKeys() ) {
					pstmt = connection.prepareStatement(requeteSQL, Statement.RETURN_GENERATED_KEYS );
				}
				else {
					pstmt = connection.prepareStatement(requeteSQL);
				}
				lstStreamToBeClosed = bindParameters(pstmt, parametres);
				pstmt.executeUpdate();
				bSuccess = true;
				currentStatement = pstmt;
			} catch (SQLException e) {
				bSuccess = false;
				flags = errorCodeOf(e);
				text = e.getLocalizedMessage();
				if(pstmt!=null) {
					try {
						pstmt.close();
					} catch (SQLException ignore) {
						bSuccess = false;
						flags = errorCodeOf(e);
						text = e.getLocalizedMessage();
					}
				}
			} finally {
				if( lstStreamToBeClosed != null ) {
					// on fait le ménage.
					for(int i = 0; i<lstStreamToBeClosed.length; i++) {
						if( lstStreamToBeClosed[i] != null ) {
							try {
								lstStreamToBeClosed[i].close();
							} catch (IOException e) {
							}
						}
					}
				}
			}
			if(bSuccess) {
				clearState();
			}
		}
		return bSuccess;
	}

	@Override
	public boolean executeAll(String[] lstRequetesSQL) {
		boolean bSuccess = false;
		if(connection!=null) {
			Statement pstmt = null;
			try {
				pstmt = connection.createStatement();
				for(int i = 0; i < lstRequetesSQL.length; i++) {
					pstmt.execute(lstRequetesSQL[i]);
				}
				bSuccess = true;
			} catch (SQLException e) {
				bSuccess = false;
				flags = errorCodeOf(e);
				text = e.getLocalizedMessage();
			} finally {
				if(pstmt != null) {
					currentStatement = null;
					try {
						pstmt.close();
					} catch (SQLException ignore) {
						bSuccess = false;
						flags = errorCodeOf(ignore);
						text = ignore.getLocalizedMessage();
					}
				}
			}
			if(bSuccess) {
				clearState();
			}
		}
		return bSuccess;
	}

	@Override
	@SuppressWarnings("resource")
	public Object[] readRecord(Object[] dataSource, int nNumberOfOutputColumns, int nOffsetStart) {
		Object[] outputRow = null;
		if( currentStatement != null ) {
			boolean bSuccess = false;
			try {
				ResultSet results = currentStatement.getResultSet();
				int index = 0;
				// Escamotage de n noenregistrement pour aller sur celui designé.
				boolean bLigneTrouvee = true;
				// With nOffsetStart 3, next is called three times, leaving the cursor on the third
				// row.
				while( bLigneTrouvee && index < nOffsetStart ) {
					// Lecture d'une ligne d'enregistrement suivante
					bLigneTrouvee = results.next();
					index++;
				}
				// Lecture de l'enregistrement atteint.
				if(index>=nOffsetStart) {
					outputRow = new Object[nNumberOfOutputColumns];
					index=0;
					int skipped = 0;
					for(int i = 0; i<dataSource.length; i++ ) {
						ColumnDef fetch = (ColumnDef) dataSource[i];
						if( fetch.isComposite() ) {// La colonne n'a pas besoin d'être extraite
							skipped++;
							continue;
						}
						// La colonne est á rammener.
						index = fetch.getIndex();
						// Same 1-based mapping as readAllRows: every composite column passed so
						// far shifts the result column one place left.
						int offset = (index - skipped + 1);
						
						switch(results.getMetaData().getColumnType(offset)) {
							case Types.BIT :
								outputRow[index] = new Byte(results.getByte(offset));
								break;
							case Types.BIGINT :
							case Types.NUMERIC :
								outputRow[index] = new Long(results.getLong(offset));
								break;
							case Types.LONGVARBINARY :
							case Types.VARBINARY :
							case Types.BINARY :
							case Types.BLOB :
								// Unlike readAllRows, binary columns are not read here and come
								// back as null.
								outputRow[index] = null;
								break;
							case Types.NULL :
								outputRow[index] = null;
								break;
							case Types.CHAR :
								outputRow[index] = results.getString(offset);
								break;
							case Types.DECIMAL :
							case Types.DOUBLE :
								outputRow[index] = new Double(results.getDouble(offset));
								break;
							case Types.INTEGER :
								outputRow[index] = new Integer(results.getInt(offset));
								break;
							case Types.SMALLINT :
								outputRow[index] = new Short(results.getShort(offset));
								break;
							case Types.FLOAT :
								outputRow[index] = new Float(results.getFloat(offset));
								break;
							case Types.BOOLEAN :
								outputRow[index] = new Boolean(results.getBoolean(offset));
								break;
							case Types.DATE :
								outputRow[index] = results.getDate(offset);
								break;
							case Types.TIME :
								outputRow[index] = results.getTime(offset);
								break; 
							case Types.TIMESTAMP :
								outputRow[index] = results.getTimestamp(offset);
								break;
							case Types.JAVA_OBJECT :
								outputRow[index] = results.getObject(offset);
								break;
							case Types.CLOB :
								String contenu = ""; //$NON-NLS-1$
								Clob cls = results.getClob(offset);
								if( cls!=null ) {
									contenu = cls.getSubString(1, (int)cls.length());
								}
								outputRow[index] = contenu;
								break;
							default :
								outputRow[index] = results.getString(offset);
								break;
						}
						if( results.wasNull() ) {
							outputRow[index] = null;
						}
					}
				}
				bSuccess = true;
			} catch(SQLException e) {
				outputRow = null;
				flags = errorCodeOf(e);
				text = e.getLocalizedMessage();
			} finally {
				// The result and the statement are closed whatever happened, so each query serves
				// a single readRecord.
				if( currentStatement != null ) {
					try {
						if( currentStatement.getResultSet() != null ) {
							currentStatement.getResultSet().close();
						}
						currentStatement.close();
						currentStatement = null;
					}catch(SQLException e) {
						outputRow = null;
						bSuccess = false;
						flags = errorCodeOf(e);
						text = e.getLocalizedMessage();
					}
				}
			}
			if(bSuccess) {
				clearState();
			}
		}
	    return outputRow;
	}

	@Override
	public boolean closeDatabase() {
		boolean b = true;
		try {
			if( currentStatement != null ) {
				try {
				currentStatement.close();} catch (SQLException e) {
				}
			}
			if( connection != null  ) {
			connection.close();}
		} catch (SQLException e) {
			WDErreurManager.throwMessage(WDMSG.getLabel(fragments[0])+"\n"+WDMSG.formatThreeArgs(fragments[1], "",String.valueOf(e.getErrorCode()), e.getMessage())); //$NON-NLS-1$
		}
		return b;
	}

	@Override
	public boolean isConnected() {
		boolean bSuccess = false;
		try {
			if( connection != null && ! connection.isClosed() ) {
				bSuccess = true;
			}
		} catch(SQLException ignored) {
		}
		return bSuccess;
	}

	@Override
	@SuppressWarnings("resource")
	public Object getLastInsertId() {
		Object oKey = null;
		if( currentStatement!=null ) {
			ResultSet generatedKeys = null;
			try {
				generatedKeys = currentStatement.getGeneratedKeys();
				if( generatedKeys.next() ) {
					oKey = generatedKeys.getObject(1);
				}
			} catch(SQLException e) {
				flags = errorCodeOf(e);
				text = e.getLocalizedMessage();
			} finally {
				if( generatedKeys!=null ) {
					try {
						generatedKeys.close();
					} catch (SQLException e) {
					}
				}
				try {
				currentStatement.close();
				currentStatement = null;
				} catch (SQLException e) {
					oKey = null;
					flags = errorCodeOf(e);
					text = e.getLocalizedMessage();
				}
			}
		}
		return oKey;
	}

	@Override
	public boolean supportsTransactions() {
		return true;
	}

	@Override
	public void release() {
		try {
			if( currentStatement != null ) {
				currentStatement.close();
				currentStatement = null;
			}
			if( connection != null && ! connection.isClosed() ) {
				connection.close();
				connection = null;
			}
		} catch(SQLException e) {
			WDErreurManager.throwMessage(WDMSG.getLabel(fragments[0])+"\n"+WDMSG.formatThreeArgs(fragments[1], "",String.valueOf(e.getErrorCode()), e.getMessage())); //$NON-NLS-1$
		}
	}

	@Override
	public boolean rollbackTransaction() {
		boolean b = true;
		try {
			if( connection!=null ) {
				if( ! connection.getAutoCommit() ) {
					connection.rollback();
					connection.setAutoCommit(true);
				}
			}
		} catch( SQLException e ) {
			b = false;
			flags = errorCodeOf(e);
			text = e.getLocalizedMessage();
		}
		return b;
	}

	@Override
	public int getErrorCode() {
		return 0;
	}

	@Override
	public String getDriverName() {
		return fragments[7];
	}

	@Override
	public String getSchemaName() {
		if( defaultText == null && connection != null ) {
			try {
				defaultText = connection.getMetaData().getIdentifierQuoteString();
			}catch(SQLException e) {
				defaultText = ""; //$NON-NLS-1$
				fr.pcsoft.wdjava.framework.log.Logger.logError(fragments[2], e); //$NON-NLS-1$
			}
		}
		if( defaultText == null ) {
			return ""; //$NON-NLS-1$
		}
		return defaultText;
	}

	@Override
	public boolean isOpen() {
		boolean bSuccess = false;
		if( connection != null ) {
			try {
				if( ! connection.isClosed() ) {
					bSuccess = true;
				}
			} catch( SQLException ignored ) {
			}
		}
		return bSuccess;
	}

	@Override
	public void reset() {
		super.clearState();
		if( isConnected() ) {
			closeDatabase();
		}
		connection = null;
		currentStatement = null;
	}

	@Override
	public boolean beginTransaction() {
		boolean b = false;
		try {
			if( connection != null ) {
				if( connection.getAutoCommit() ) {
					connection.setAutoCommit(false);
				}
			}
			b = true;
		} catch(SQLException ignored) {
			b = false;
			flags = errorCodeOf(ignored);
			text = ignored.getLocalizedMessage();
		}
		return b;
	}

	/**
	 * Indique si le streaming de flux pour les objets de type binaire est supporté.
	 * 
	 * @return boolean
	 */
	public boolean supportsBinaryStream() {
		// Subclasses return false to make bindParameters and readString use byte arrays instead of
		// streams.
		return true;
	}
	
	/**
	 * Subclasses return false when their driver cannot return generated keys, so executeUpdate
	 * prepares statements without requesting them.
	 */
	public boolean supportsGeneratedKeys() {
		return true;
	}
}
