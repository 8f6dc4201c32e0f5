package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.dialogue.DialogFactory;
import fr.pcsoft.wdjava.framework.dialogue.DialogueBase;
import fr.pcsoft.wdjava.framework.exception.ExceptionOperation;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.view.UiDispatcher;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.ProjectInfo;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Classe d'outils pour le transfert de fichiers<br>
 * @see FileUtils
 */
public class FileTransfer {

	// Liste des chaines de caractères embarquées
	private static final String[] encodedStrings = {decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars("")),decodeString(prepareChars(""))};
	
	
	/**
	 * Copie d'un fichier<br>
	 * @param source	Chemin du fichier à copier
	 * @param dest		Chemin du fichier ou du répertoire de destination
	 * @param confirm	Indicateur de confirmation : renseigné lorsque l'un des fichiers de la destination existe déjà.
	 * @param move	Indicateur de déplacement
	 * @throws IOException Exception déclenchée en cas d'erreur d'entrée/sortie
	 */
	public static void copyFile(final File source, File dest, final WDBooleen confirm, final boolean move ) throws IOException {
		// La source et la destination ne doivent pas désigner le même fichier
		boolean doCopy = !dest.exists() || !dest.getCanonicalPath().equals(source.getCanonicalPath());
		
		if(doCopy) {
			// La cible est un répertoire, on va donc copier le fichier dans le répertoire
			if( dest.isDirectory() ) {
				dest = FileUtils.toFile(dest.getPath()+File.separatorChar+source.getName()) ;
			}
			boolean doConfirm = confirm.getBoolean() && dest.exists();
			
			if( doConfirm && !UiDispatcher.isLocked() ) {
				DialogFactory factory;
				
				try {
					factory = (DialogFactory)Class.forName(encodedStrings[3]).newInstance();
				} catch (Exception e) {
					Logger.logError( encodedStrings[0], e);
					factory = null;
				}
				if( factory != null ) {
					int reponse = DialogueBase.getInstance().transferFile(factory, source, dest);
					switch( reponse ) {
						case DialogueBase.NON :
							return ;
						case DialogueBase.ANNULER :
							throw new IOException(WDMSG.formatArgsNoArgs(encodedStrings[1]));
						case DialogueBase.TOUS :
							confirm.setValeur(false);
							break;
					}
				}
			}
			
			if( dest.getParentFile() != null ) {
				dest.getParentFile().mkdirs() ;
			}
			
			
			if( move ) {
				source.renameTo(dest);
			} else {
				// on créé le fichier
				dest.createNewFile();

				final String OS_VERSION = ProjectInfo.OS_VERSION;
				FileInputStream streamIn = null;
				FileOutputStream streamOut = null;
				try {
					streamIn = new FileInputStream(source);
					streamOut = new FileOutputStream(dest);
					if (OS_VERSION.equals(encodedStrings[2]))
					{
						// Copie par blocs au moyen des flux
						byte[] buf = new byte[1024];
						int len;
						while ((len = streamIn.read(buf)) > 0)
						{
							streamOut.write(buf, 0, len);
						}
					}
					else
					{
						FileChannel channelIn = null;
						FileChannel channelOut = null;
						try {
							channelIn = streamIn.getChannel();
							channelOut = streamOut.getChannel();
							long size = channelIn.size();
							// Transfert du fichier par blocs.
							for (long startPos = 0; startPos < size; startPos += channelIn.transferTo(startPos, 67076096, channelOut)) {
							}
						} finally {
							try {
								if( channelIn != null ) {
									channelIn.close();
								}
								if( channelOut != null ) {
									channelOut.close();
								}
							} catch (IOException e) {}
						}
					}
				} finally {
					try {
						if( streamIn != null ) {
							streamIn.close();
						}
						if( streamOut != null ) {
							streamOut.close();
						}
					} catch (IOException e) {}
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Déplacement d'un fichier ou d'un répertoire<br>
	 * @param source	Chemin du fichier ou du répertoire à déplacer
	 * @param dest		Chemin du fichier ou du répertoire de destination
	 * @param flags		Indicateurs de type de déplacement
	 * @param move	Indicateur de déplacement
	 * @param force	Indicateur de forçage de déplacement
	 * @throws ExceptionOperation Exception déclenchée en cas d'erreur d'entrée/sortie
	 */
	public static final void transferPath( String source, final String dest, final int flags, final boolean move, final boolean force ) throws ExceptionOperation {
		boolean onlyContent = (flags & 1) == 1;
		boolean confirm	= (flags & 4) == 4;
		
		try {
			File destFile, sourceFile;
			
			if( source.equals("") || dest.equals("") ) {
				WDErreurManager.throwMessage( WDMSG.formatArgsNoArgs(encodedStrings[12]) );
			}
	
			if( dest.indexOf('*') != -1 || dest.indexOf('?') != -1  ) {
				WDErreurManager.throwMessage( WDMSG.formatOneArg(encodedStrings[10],WDAppelContexte.getContexte().getNomFonctionWLEnCours()) ) ;
			}
	
			// Cas d'un déplacement simple
			
			if( move || source.indexOf("") != -1 || source.indexOf("") != -1 ) {
				// Cas d'un déplacement de répertoire/fichier		
				transferRecursive(source,dest,new WDBooleen(confirm),force,onlyContent);
			} else {
				// déplacement simple d'un répertoire...
				if( !force ){
					transferDirectory(source, dest, new WDBooleen(confirm), onlyContent, force);
				}else{
					sourceFile = FileUtils.toFile(source);
					if( !sourceFile.exists() || !sourceFile.isDirectory() ) {
						throw new ExceptionOperation( WDMSG.formatOneArg(encodedStrings[4],sourceFile.toString())) ;
					}
					
					
					if( !onlyContent ) {
						String[] content = sourceFile.list();
						if( content == null || content.length == 0 ) {
							throw new ExceptionOperation( WDMSG.formatArgsNoArgs(encodedStrings[11])) ;
						}
					}
					
					destFile = FileUtils.toFile(dest) ;
					if(destFile.exists() ){
						transferDirectory(source, dest, new WDBooleen(confirm), onlyContent, force);
						// suppression du répertoire source
						sourceFile.delete();
					}else{
						// renommage du répertoire
						sourceFile.renameTo(destFile) ;
					}
				}
			}
		} catch (IOException e) {
			if( move ) {
				throw new ExceptionOperation( WDMSG.formatPairTwo(encodedStrings[9],source,dest),e.getMessage() );
			} else {
				throw new ExceptionOperation( WDMSG.formatPairTwo(encodedStrings[8],source,dest),e.getMessage());
			}
		}
	}

	
	/**
	 * Transfert récursif d'arborescence<br>
	 * @param source Chemin source
	 * @param dest	Chemin de destination
	 * @param confirm	Indicateur de confirmation
	 * @param force	Indicateur de forçage de copie
	 * @param onlyContent Indicateur de copie uniquement du contenu
	 * @throws IOException Exception déclenchée en cas d'erreur d'entrée/sortie
	 * @throws ExceptionOperation Exception d'opération sur le système de gestion de fichier
	 */
	private static void transferRecursive(final String source, final String dest, final WDBooleen confirm, final boolean force, final boolean onlyContent ) throws IOException, ExceptionOperation {
			
		File sourceFile = FileUtils.toFile(source) ;

		// Cas d'une copie avec *
		if( source.indexOf('*') != -1 || source.indexOf('?') != -1 ) {
			
			File destFile = FileUtils.toFile(dest) ;
			File[] listFiles = FileUtils.findMatchingFiles(source);
			
			if( force ) {
				// Vérification spécifique du déplacement
				// S'il s'agit d'un répertoire avec force
				// On vérifie que l'on est pas dans le cas d'un déplacement de contenu
				int lastSeparator = source.lastIndexOf(File.separatorChar) ;
				if( lastSeparator != -1 )	{
					if( !onlyContent || source.substring(lastSeparator+1).equals(encodedStrings[6])) {
						File file = FileUtils.toFile(source.substring(0,lastSeparator)) ;
						if( !file.exists() ){
							throw new ExceptionOperation( WDMSG.formatOneArg(encodedStrings[4],file.toString()) );
						}
						// Ajout des fichiers dans la liste
						File[] entries = file.listFiles() ;
						if( entries != null ) {
							for (int index = 0; index < entries.length; index++) {
								if( entries[index].isDirectory() ) {
									if( onlyContent	) {
										// renommage du répertoire
										entries[index].renameTo(FileUtils.toFile(destFile.getPath()+File.separatorChar+entries[index].getName())) ;
									} else {
										String subSource = entries[index].getPath()+File.separatorChar+source.substring(lastSeparator + 1, source.length());
										String subDest = destFile.getPath()+File.separatorChar+entries[index].getName() ;
										transferRecursive(subSource, subDest, confirm, force, onlyContent);
									}
								}
							}
						}
					}
				}
			}

			// S'il y a des fichiers à copier à déplacer ont déplace.
			if( listFiles != null ) {
				// Création du répertoire cible s'il n'existe pas
				
				if( !destFile.isDirectory() && !destFile.mkdirs() ) {
					WDErreurManager.throwMessage( WDMSG.formatOneArg(encodedStrings[7],""+destFile.toString()) );
					
				} else {
					// Traitement des fichiers à l'exclusion des répertoires (déjà traité ci-dessus)
					for (int index = 0; index < listFiles.length; index++) {
						if( !listFiles[index].isDirectory() ) {
							// Copie effective du fichier
							copyFile(listFiles[index], destFile, confirm, onlyContent);
						}
					}
				}
			}
		} else {
			// Cas d'une copie simple de fichier.
			if( sourceFile.exists() && sourceFile.isFile() ) {			
				// Copie du fichier
				copyFile(sourceFile,FileUtils.toFile(dest),confirm,onlyContent);
			} else {
				if( sourceFile.isFile() ) {
					throw new ExceptionOperation( WDMSG.formatOneArg(encodedStrings[5],sourceFile.toString())) ;
				} else {
					throw new ExceptionOperation( WDMSG.formatOneArg(encodedStrings[4],sourceFile.toString()) );
				}
			}
		}
	}

	/**
	 * Transfert d'un répertoire (déplacement ou copie)<br>
	 * @param source	Chemin source
	 * @param dest		Chemin de destination
	 * @param confirm	Indicateur de confirmation
	 * @param move	Indicateur de déplacement
	 * @param force	Indicateur de forçage de copie
	 * @throws IOException	Exception déclenchée en cas d'erreur d'entrée/sortie
	 * @throws ExceptionOperation Exception d'opération sur le système de gestion de fichier
	 */
	private static void transferDirectory( final String source, final String dest, final WDBooleen confirm, final boolean move, final boolean force ) throws IOException, ExceptionOperation {
		File sourceFile = FileUtils.toFile(source) ;
		
		if( !sourceFile.exists() || !sourceFile.isDirectory() ) {
			throw new ExceptionOperation( WDMSG.formatOneArg(encodedStrings[4],sourceFile.toString())) ;
		}
		
		File destFile = FileUtils.toFile(dest) ;
		if( destFile.isDirectory() || destFile.mkdirs() ) {
			File[] listFiles = sourceFile.listFiles() ;
			if( listFiles != null ) {
				for (int index = 0; index < listFiles.length; index++) {
					if( !move || !listFiles[index].isDirectory() ) {
						// Cas d'un déplacement de répertoire, si ce n'est  
						// on effectue une copie						
						if( listFiles[index].isFile() ) {
							copyFile(listFiles[index],FileUtils.toFile(destFile.getPath()+File.separatorChar+listFiles[index].getName()),confirm,force) ;
						}
					} else {
						// C'est un déplacement					
						if( force ) {
							if( destFile.exists() ) {
								transferDirectory(listFiles[index].getPath(),
										destFile.getPath()+File.separator+listFiles[index].getName(),
										confirm,
										move,
										force);
								listFiles[index].delete();
								
							} else {
								// renommage du répertoire
								listFiles[index].renameTo(FileUtils.toFile(destFile.getPath()+File.separator+listFiles[index].getName())) ;
								
							}
						} else {
							transferDirectory(listFiles[index].getPath(),
								destFile.getPath()+File.separator+listFiles[index].getName(),
								confirm,
								move,
								force);
						}
					}
				}
			}
		} else {
			throw new IOException();
		}
	}			
	
	// Décodage des chaines de caractères
	private static String decodeString(final char[] chars) {
		   final int length = chars.length;
		   char k;
		   for( int i=0; length > i ; i++) {
			   switch( i % 5 ) {
			   		case 0 : 
			   			k = 'Q';
			   			break;
			   		case 1 : 
			   			k = 'l';
			   			break;
			   		case 2 : 
			   			k = '\u001a';
			   			break;
			   		case 3 : 
			   			k = 'k';
			   			break;
			   		default : 
			   			k = 'a';
			   			break;
			   }
			   chars[i] = (char)(chars[i] ^ k);
		   }
		   return new String(chars).intern();
	}

	private static char[] prepareChars(String input) {
		   char[] chars = input.toCharArray();
		   if( chars.length == 1 ) {
			   chars[0] = (char)(chars[0] ^ 'a');
		   }
		   return chars;
	}
}
