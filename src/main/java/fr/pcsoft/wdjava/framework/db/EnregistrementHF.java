package fr.pcsoft.wdjava.framework.db;

/**
 * Enregistrement d'un fichier HF cherché dans une liste reliée au fichier.
 */
public interface EnregistrementHF
{
}
