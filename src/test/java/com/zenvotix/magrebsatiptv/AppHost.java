package com.zenvotix.magrebsatiptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenvotix.magrebsatiptv.wdgen.GWDPMagrebSatIPTV;

import fr.pcsoft.wdjava.framework.db.WDHFManager;

import iptv.IptvProviderStub;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as its host does: the launcher from the manifest, then each window activity the app starts,
 * against the IPTV provider's stand-in on 127.0.0.1.
 */
public final class AppHost {
	/** A code account (user and password are the code), a user account and their playlist */
	static final String COMPTES = "ABC123;ABC123;Active;2030-02-01\nalice;s3cret;Active;2031-03-15\n";
	/**
	 * Twenty channels in all: two Sport, two News, then the sixteen Music ones. The ids in the
	 * tests follow this order, and the first link keeps a space inside its name.
	 */
	static final String PLAYLIST = "#EXTM3U\n"
			+ "#EXTINF:-1 tvg-logo=\"http://logos.example/beinsport.png\" group-title=\"Sport\",AR:beIN Sport 1\n"
			+ "http://127.0.0.1/live/bein 1.ts\n"
			+ "#EXTINF:-1 tvg-logo=\"http://logos.example/eurosport.png\" group-title=\"Sport\",FR:Eurosport\n"
			+ "http://127.0.0.1/live/eurosport.ts\n"
			+ "#EXTINF:-1 tvg-logo=\"http://logos.example/tf1.png\" group-title=\"News\",FR:TF1 Info\n"
			+ "http://127.0.0.1/live/tf1.ts\n"
			+ "#EXTINF:-1 tvg-logo=\"http://logos.example/aljazeera.png\" group-title=\"News\",AR:Al Jazeera\n"
			+ "http://127.0.0.1/live/aljazeera.ts\n" + musique();

	private static IptvProviderStub fournisseur;

	/** 16 channels more in the bouquet Music, enough for the zones to scroll */
	private static String musique() {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= 16; i++)
			sb.append("#EXTINF:-1 group-title=\"Music\",UK:Music ").append(i).append("\nhttp://127.0.0.1/live/music")
					.append(i).append(".ts\n");
		return sb.toString();
	}

	private AppHost() {
	}

	/** Starts the provider's stand-in and points the app's "serveur" setting at it. */
	public static void demarrerFournisseur() throws IOException {
		Path dossier = Files.createTempDirectory("iptv");
		fournisseur = new IptvProviderStub(Files.writeString(dossier.resolve("comptes"), COMPTES),
				Files.writeString(dossier.resolve("playlist.m3u"), PLAYLIST));
		// The port is not fixed here; the setting below takes its URL from getBaseUrl after the
		// start.
		fournisseur.start(0);
		// commit() writes synchronously, so the setting is stored before the launcher starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("MagrebSatIPTV", Context.MODE_PRIVATE).edit()
				.putString("serveur", fournisseur.getBaseUrl()).commit();
	}

	public static void arreterFournisseur() {
		if (fournisseur != null)
			fournisseur.stop();
		fournisseur = null;
	}

	/** As when the app ends: the data layer is released, the next start opens it anew. */
	public static void arreterDonnees() throws Exception {
		// The field is private, hence reflection; the null check lets this run when no data layer
		// was opened.
		Field instance = WDHFManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		if (instance.get(null) != null)
			((WDHFManager) instance.get(null)).release();
		// Cleared after release, so no released manager is left for the next start.
		instance.set(null, null);
	}

	/** Starts the launcher the manifest names and returns the first window's activity. */
	public static Activity demarrer() {
		// A new process starts with gnSUpdate at 0, and each test has a new database folder: without this, a playlist
		// written in the same second as the previous test's has the same version, and the user login skips its load.
		GWDPMagrebSatIPTV.vWD_gnSUpdate.setValeur(0);
		Application app = RuntimeEnvironment.getApplication();
		Intent lancement = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher activity is not returned; suivante gives the window it starts.
		Robolectric.buildActivity(classe(lancement), lancement).setup();
		return suivante();
	}

	/** Creates the activity that the app started last (a window opened with ouvreFille), or null. */
	public static Activity suivante() {
		// Runs posted work first, so the app's startActivity is recorded.
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric takes the intent off its list, so a second call does not return it again.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null)
			return null;
		Activity activite = Robolectric.buildActivity(classe(intent), intent).setup().get();
		// Lets work posted during setup run before callers read the views.
		shadowOf(Looper.getMainLooper()).idle();
		return activite;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classe(Intent intent) {
		try {
			// Needs an explicit intent naming an activity class on the test classpath.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** What a window shows: the text of each visible view, one a line. */
	public static String texte(View vue) {
		StringBuilder sb = new StringBuilder();
		ecrire(vue, sb);
		return sb.toString();
	}

	/** What a repeated zone shows: the visible texts of all its rows, one a line. */
	public static String lignes(View zone) {
		AbsListView liste = (AbsListView) zone;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < liste.getCount(); i++)
			ecrire(liste.getAdapter().getView(i, null, liste), sb);
		return sb.toString();
	}

	private static void ecrire(View vue, StringBuilder sb) {
		// A hidden view hides its whole subtree.
		if (vue.getVisibility() != View.VISIBLE)
			return;
		// Buttons and edit fields are TextViews too; empty texts add no line.
		if (vue instanceof TextView && ((TextView) vue).getText().length() > 0)
			sb.append(((TextView) vue).getText()).append('\n');
		if (vue instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++)
				ecrire(((ViewGroup) vue).getChildAt(i), sb);
	}
}
