package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

public interface Pen  {
    int MODE_NONE_ALT = 0;
    int MODE_NONE = 0;
    /**
     * Trait continu.
     */
    int MODE_STROKE = 2;
    /**
     * Trait continu.
     */
    int MODE_FILL = 2;
    /**
     * Pour créer un crayon modifiant la couleur.
     */
    int FLAG_PEN = 1;
    /**
     * Pour créer un crayon modifiant la couleur.
     */
    int FLAG_COLOR = 1;

    /**
     * Réinitialiser le crayon.
     */
    void reset();
    void setCap(int cap);
    int getCap();
    int getJoin();
    void release();
    int getStyle();
    float getWidth();
    float getMiterLimit();
}
