package fr.pcsoft.wdjava.framework.support;

/**
 * Modèles d'appareils qui demandent un traitement particulier.
 */
public enum DeviceModel {
	ARCHOS,
	ARCHOS_101_IT,
	COOLPIX_S800C,
	GALAXY_SII,
	KINDLE_FIRE,
	MOTOROLA_ZN5,
	NEXUS,
	VIEWSONIC_G_TOUCH
}
