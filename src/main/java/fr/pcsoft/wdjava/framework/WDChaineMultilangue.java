/*
 * Picks one of several translated texts by the project's current language index, read from
 * ProjectInfo.getIndiceLangueCourante() on every call. Each getString overload takes the
 * first-language text followed by the texts for languages 2 to N. It returns the argument whose
 * position equals the index, and falls back to the first text for any index outside 2..N. No state
 * is kept between calls, so a language change takes effect on the next call.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.projet.ProjectInfo;

/**
 * Classe servant à retourner une chaine de caractères dans une version traduite en fonction de l'indice de la langue courante
 */
public class WDChaineMultilangue
{
	/**
	 * With a single text there is nothing to choose between, so the language index is never read
	 * and the argument comes back unchanged, null included.
	 */
	static public String getString(String strTexte)
	{
		return strTexte;
	}

	/**
	 * Two-language form: index 2 returns strTexteLangue2; index 1, 0, a negative value or 3 and
	 * above match no case and return strTexte. For example, with the index at 3 and texts "Oui",
	 * "Yes", the result is "Oui".
	 */
	static public String getString(String strTexte, String strTexteLangue2)
	{
		// The index is fetched once per call and not cached. A caller that stores the returned
		// String keeps the old language even after the current language changes.
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				// Only the local parameter is overwritten; the caller's variables are untouched,
				// and the same variable then carries the result to the single return below.
				strTexte = strTexteLangue2;
			break;
		}
		// No null or empty check is done, so a null or empty translation passed for the selected
		// language is returned as is rather than replaced by the first text.
		return strTexte;
	}

	/**
	 * Three-language form. The missing case 1 is deliberate in effect: index 1 matches nothing and
	 * keeps strTexte, the same path as any unknown index.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			// The break stops fall-through. Without it, index 2 would go on into case 3 and return
			// strTexteLangue3 instead of the second text.
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
		}
		return strTexte;
	}

	/**
	 * Four-language form. With the index at 5, a language this call has no argument for, the
	 * switch matches nothing and strTexte is returned rather than an error being raised.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
		}
		return strTexte;
	}

	/**
	 * Five-language form; case k assigns the k-th argument for k in 2..5, so the argument order
	 * must follow the project's language numbering exactly.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5)
	{
		// Every overload repeats the same switch with one more case. A text passed in the wrong
		// position is silently shown for another language, since nothing checks the order.
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
		}
		return strTexte;
	}

	/**
	 * Six-language form. Example: index 6 returns strTexteLangue6, and index 7 falls back to
	 * strTexte.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5, String strTexteLangue6)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
			case 6:
				strTexte = strTexteLangue6;
			break;
		}
		return strTexte;
	}

	/**
	 * Seven-language form; the parameter list wraps over two lines but follows the same rule:
	 * position k serves index k, and the first text serves everything else.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5, String strTexteLangue6,
			String strTexteLangue7)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
			case 6:
				strTexte = strTexteLangue6;
			break;
			case 7:
				strTexte = strTexteLangue7;
			break;
		}
		return strTexte;
	}

	/**
	 * Eight-language form. If a caller passes fewer translations than the project has languages,
	 * it picks this or a smaller overload, and the surplus languages get the first text.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5, String strTexteLangue6,
			String strTexteLangue7, String strTexteLangue8)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
			case 6:
				strTexte = strTexteLangue6;
			break;
			case 7:
				strTexte = strTexteLangue7;
			break;
			case 8:
				strTexte = strTexteLangue8;
			break;
		}
		return strTexte;
	}

	/**
	 * Nine-language form. Worked case: index 9 selects strTexteLangue9, while index 1 matches no
	 * case and returns strTexte.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5, String strTexteLangue6,
			String strTexteLangue7, String strTexteLangue8, String strTexteLangue9)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
			case 6:
				strTexte = strTexteLangue6;
			break;
			case 7:
				strTexte = strTexteLangue7;
			break;
			case 8:
				strTexte = strTexteLangue8;
			break;
			case 9:
				strTexte = strTexteLangue9;
			break;
		}
		return strTexte;
	}

	/**
	 * Ten-language form. The case labels are int constants compared against the returned index, so
	 * a negative index behaves like any unmatched value.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5, String strTexteLangue6,
			String strTexteLangue7, String strTexteLangue8, String strTexteLangue9, String strTexteLangue10)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
			case 6:
				strTexte = strTexteLangue6;
			break;
			case 7:
				strTexte = strTexteLangue7;
			break;
			case 8:
				strTexte = strTexteLangue8;
			break;
			case 9:
				strTexte = strTexteLangue9;
			break;
			case 10:
				strTexte = strTexteLangue10;
			break;
		}
		return strTexte;
	}

	/**
	 * Eleven-language form. Adding a language to an overload means adding both the parameter and
	 * its case, each with its own break; forgetting the case makes that text unreachable.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5, String strTexteLangue6,
			String strTexteLangue7, String strTexteLangue8, String strTexteLangue9, String strTexteLangue10, String strTexteLangue11)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
			case 6:
				strTexte = strTexteLangue6;
			break;
			case 7:
				strTexte = strTexteLangue7;
			break;
			case 8:
				strTexte = strTexteLangue8;
			break;
			case 9:
				strTexte = strTexteLangue9;
			break;
			case 10:
				strTexte = strTexteLangue10;
			break;
			case 11:
				strTexte = strTexteLangue11;
			break;
		}
		return strTexte;
	}

	/**
	 * Twelve-language form. Example: index 12 yields strTexteLangue12, and index 13 yields
	 * strTexte because no thirteenth argument exists here.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5, String strTexteLangue6,
			String strTexteLangue7, String strTexteLangue8, String strTexteLangue9, String strTexteLangue10, String strTexteLangue11, String strTexteLangue12)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
			case 6:
				strTexte = strTexteLangue6;
			break;
			case 7:
				strTexte = strTexteLangue7;
			break;
			case 8:
				strTexte = strTexteLangue8;
			break;
			case 9:
				strTexte = strTexteLangue9;
			break;
			case 10:
				strTexte = strTexteLangue10;
			break;
			case 11:
				strTexte = strTexteLangue11;
			break;
			case 12:
				strTexte = strTexteLangue12;
			break;
		}
		return strTexte;
	}

	/**
	 * Thirteen-language form. The result depends only on the index and the arguments, with no side
	 * effects, so calls can be repeated freely.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5, String strTexteLangue6,
			String strTexteLangue7, String strTexteLangue8, String strTexteLangue9, String strTexteLangue10, String strTexteLangue11, String strTexteLangue12,
			String strTexteLangue13)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
			case 6:
				strTexte = strTexteLangue6;
			break;
			case 7:
				strTexte = strTexteLangue7;
			break;
			case 8:
				strTexte = strTexteLangue8;
			break;
			case 9:
				strTexte = strTexteLangue9;
			break;
			case 10:
				strTexte = strTexteLangue10;
			break;
			case 11:
				strTexte = strTexteLangue11;
			break;
			case 12:
				strTexte = strTexteLangue12;
			break;
			case 13:
				strTexte = strTexteLangue13;
			break;
		}
		return strTexte;
	}

	/**
	 * Fourteen-language form. As in every overload, any argument other than the one selected is
	 * ignored, so it may be null without effect.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5, String strTexteLangue6,
			String strTexteLangue7, String strTexteLangue8, String strTexteLangue9, String strTexteLangue10, String strTexteLangue11, String strTexteLangue12,
			String strTexteLangue13, String strTexteLangue14)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
			case 6:
				strTexte = strTexteLangue6;
			break;
			case 7:
				strTexte = strTexteLangue7;
			break;
			case 8:
				strTexte = strTexteLangue8;
			break;
			case 9:
				strTexte = strTexteLangue9;
			break;
			case 10:
				strTexte = strTexteLangue10;
			break;
			case 11:
				strTexte = strTexteLangue11;
			break;
			case 12:
				strTexte = strTexteLangue12;
			break;
			case 13:
				strTexte = strTexteLangue13;
			break;
			case 14:
				strTexte = strTexteLangue14;
			break;
		}
		return strTexte;
	}

	/**
	 * Fifteen-language form. With the index at 15 the last argument is chosen; with 16 or more the
	 * first text is used.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5, String strTexteLangue6,
			String strTexteLangue7, String strTexteLangue8, String strTexteLangue9, String strTexteLangue10, String strTexteLangue11, String strTexteLangue12,
			String strTexteLangue13, String strTexteLangue14, String strTexteLangue15)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
			case 6:
				strTexte = strTexteLangue6;
			break;
			case 7:
				strTexte = strTexteLangue7;
			break;
			case 8:
				strTexte = strTexteLangue8;
			break;
			case 9:
				strTexte = strTexteLangue9;
			break;
			case 10:
				strTexte = strTexteLangue10;
			break;
			case 11:
				strTexte = strTexteLangue11;
			break;
			case 12:
				strTexte = strTexteLangue12;
			break;
			case 13:
				strTexte = strTexteLangue13;
			break;
			case 14:
				strTexte = strTexteLangue14;
			break;
			case 15:
				strTexte = strTexteLangue15;
			break;
		}
		return strTexte;
	}

	/**
	 * Sixteen-language form. Each branch assigns and breaks, so exactly one assignment or none
	 * runs per call.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5, String strTexteLangue6,
			String strTexteLangue7, String strTexteLangue8, String strTexteLangue9, String strTexteLangue10, String strTexteLangue11, String strTexteLangue12,
			String strTexteLangue13, String strTexteLangue14, String strTexteLangue15, String strTexteLangue16)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
			case 6:
				strTexte = strTexteLangue6;
			break;
			case 7:
				strTexte = strTexteLangue7;
			break;
			case 8:
				strTexte = strTexteLangue8;
			break;
			case 9:
				strTexte = strTexteLangue9;
			break;
			case 10:
				strTexte = strTexteLangue10;
			break;
			case 11:
				strTexte = strTexteLangue11;
			break;
			case 12:
				strTexte = strTexteLangue12;
			break;
			case 13:
				strTexte = strTexteLangue13;
			break;
			case 14:
				strTexte = strTexteLangue14;
			break;
			case 15:
				strTexte = strTexteLangue15;
			break;
			case 16:
				strTexte = strTexteLangue16;
			break;
		}
		return strTexte;
	}

	/**
	 * Seventeen-language form. The arguments are matched by position only: strTexteLangue17 must
	 * be the text for language index 17.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5, String strTexteLangue6,
			String strTexteLangue7, String strTexteLangue8, String strTexteLangue9, String strTexteLangue10, String strTexteLangue11, String strTexteLangue12,
			String strTexteLangue13, String strTexteLangue14, String strTexteLangue15, String strTexteLangue16, String strTexteLangue17)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
			case 6:
				strTexte = strTexteLangue6;
			break;
			case 7:
				strTexte = strTexteLangue7;
			break;
			case 8:
				strTexte = strTexteLangue8;
			break;
			case 9:
				strTexte = strTexteLangue9;
			break;
			case 10:
				strTexte = strTexteLangue10;
			break;
			case 11:
				strTexte = strTexteLangue11;
			break;
			case 12:
				strTexte = strTexteLangue12;
			break;
			case 13:
				strTexte = strTexteLangue13;
			break;
			case 14:
				strTexte = strTexteLangue14;
			break;
			case 15:
				strTexte = strTexteLangue15;
			break;
			case 16:
				strTexte = strTexteLangue16;
			break;
			case 17:
				strTexte = strTexteLangue17;
			break;
		}
		return strTexte;
	}

	/**
	 * Eighteen-language form. Example: index 4 returns strTexteLangue4, the same choice the
	 * four-language overload makes for that index.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5, String strTexteLangue6,
			String strTexteLangue7, String strTexteLangue8, String strTexteLangue9, String strTexteLangue10, String strTexteLangue11, String strTexteLangue12,
			String strTexteLangue13, String strTexteLangue14, String strTexteLangue15, String strTexteLangue16, String strTexteLangue17, String strTexteLangue18)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
			case 6:
				strTexte = strTexteLangue6;
			break;
			case 7:
				strTexte = strTexteLangue7;
			break;
			case 8:
				strTexte = strTexteLangue8;
			break;
			case 9:
				strTexte = strTexteLangue9;
			break;
			case 10:
				strTexte = strTexteLangue10;
			break;
			case 11:
				strTexte = strTexteLangue11;
			break;
			case 12:
				strTexte = strTexteLangue12;
			break;
			case 13:
				strTexte = strTexteLangue13;
			break;
			case 14:
				strTexte = strTexteLangue14;
			break;
			case 15:
				strTexte = strTexteLangue15;
			break;
			case 16:
				strTexte = strTexteLangue16;
			break;
			case 17:
				strTexte = strTexteLangue17;
			break;
			case 18:
				strTexte = strTexteLangue18;
			break;
		}
		return strTexte;
	}

	/**
	 * Nineteen-language form. A given index selects the same position in every overload long
	 * enough to contain it, so switching to a wider overload keeps earlier positions meaning the
	 * same languages.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5, String strTexteLangue6,
			String strTexteLangue7, String strTexteLangue8, String strTexteLangue9, String strTexteLangue10, String strTexteLangue11, String strTexteLangue12,
			String strTexteLangue13, String strTexteLangue14, String strTexteLangue15, String strTexteLangue16, String strTexteLangue17, String strTexteLangue18,
			String strTexteLangue19)
	{
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
			case 6:
				strTexte = strTexteLangue6;
			break;
			case 7:
				strTexte = strTexteLangue7;
			break;
			case 8:
				strTexte = strTexteLangue8;
			break;
			case 9:
				strTexte = strTexteLangue9;
			break;
			case 10:
				strTexte = strTexteLangue10;
			break;
			case 11:
				strTexte = strTexteLangue11;
			break;
			case 12:
				strTexte = strTexteLangue12;
			break;
			case 13:
				strTexte = strTexteLangue13;
			break;
			case 14:
				strTexte = strTexteLangue14;
			break;
			case 15:
				strTexte = strTexteLangue15;
			break;
			case 16:
				strTexte = strTexteLangue16;
			break;
			case 17:
				strTexte = strTexteLangue17;
			break;
			case 18:
				strTexte = strTexteLangue18;
			break;
			case 19:
				strTexte = strTexteLangue19;
			break;
		}
		return strTexte;
	}

	/**
	 * Twenty-language form, the widest overload here. A project needing a twenty-first language
	 * index would get strTexte from this method, since case 20 is the last label.
	 */
	static public String getString(String strTexte, String strTexteLangue2, String strTexteLangue3, String strTexteLangue4, String strTexteLangue5, String strTexteLangue6,
			String strTexteLangue7, String strTexteLangue8, String strTexteLangue9, String strTexteLangue10, String strTexteLangue11, String strTexteLangue12,
			String strTexteLangue13, String strTexteLangue14, String strTexteLangue15, String strTexteLangue16, String strTexteLangue17, String strTexteLangue18,
			String strTexteLangue19, String strTexteLangue20)
	{
		// The switch covers indices 2 to 20. Any other value, including 1, leaves strTexte as it
		// was.
		switch (ProjectInfo.getIndiceLangueCourante())
		{
			case 2:
				strTexte = strTexteLangue2;
			break;
			case 3:
				strTexte = strTexteLangue3;
			break;
			case 4:
				strTexte = strTexteLangue4;
			break;
			case 5:
				strTexte = strTexteLangue5;
			break;
			case 6:
				strTexte = strTexteLangue6;
			break;
			case 7:
				strTexte = strTexteLangue7;
			break;
			case 8:
				strTexte = strTexteLangue8;
			break;
			case 9:
				strTexte = strTexteLangue9;
			break;
			case 10:
				strTexte = strTexteLangue10;
			break;
			case 11:
				strTexte = strTexteLangue11;
			break;
			case 12:
				strTexte = strTexteLangue12;
			break;
			case 13:
				strTexte = strTexteLangue13;
			break;
			case 14:
				strTexte = strTexteLangue14;
			break;
			case 15:
				strTexte = strTexteLangue15;
			break;
			case 16:
				strTexte = strTexteLangue16;
			break;
			case 17:
				strTexte = strTexteLangue17;
			break;
			case 18:
				strTexte = strTexteLangue18;
			break;
			case 19:
				strTexte = strTexteLangue19;
			break;
			case 20:
				strTexte = strTexteLangue20;
			break;
		}
		// Returns the selected text, or the first-language text when the index matched no case.
		return strTexte;
	}
}
