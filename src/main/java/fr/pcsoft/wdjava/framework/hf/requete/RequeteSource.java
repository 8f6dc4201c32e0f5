package fr.pcsoft.wdjava.framework.hf.requete;

/**
 * Description d'une requête source (nom logique, code SQL original, noms et
 * alias des fichiers).
 */
public interface RequeteSource {
   /** @return le nom logique de la requête source. */
   String getNomLogique();

   /** @return le code SQL original de la requête source. */
   String getCodeSQLOriginal();

   /** @return le nom du fichier à l'index donné. */
   String getNomFichier(int index);

   /** @return l'alias du fichier à l'index donné. */
   String getAliasFichier(int index);

   /** Libère les ressources associées à la requête. */
   void release();
}
