package fr.pcsoft.wdjava.framework.db;

/**
 * Base accédée par le moteur HF lui-même : les requêtes lui sont passées avec leurs paramètres (préfixés) tels
 * quels, sans conversion des valeurs en SQL.
 */
public interface NativeDatabase
{
}
