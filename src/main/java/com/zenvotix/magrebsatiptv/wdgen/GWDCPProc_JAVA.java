/*
 * Static helpers for the rest of the program: a check of the device language against French, a
 * screen-size test, two ways to start another installed app by package name, and debug logging.
 * They share only the gbDebugActif flag and the current activity or application context that the
 * framework base class supplies.
 */
package com.zenvotix.magrebsatiptv.wdgen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import fr.pcsoft.wdjava.framework.projet.WDCollProcAndroid;

import java.util.Locale;

/**
 * Bibliothèque de programmes globaux
 */
class GWDCPProc_JAVA extends WDCollProcAndroid
{
  /**
   * Stays false unless set elsewhere; while false, Log writes nothing.
   */
  public static boolean gbDebugActif = false; 

  // Déclaration de procédure JAVA
  public static boolean isFrench() {
	  // This line logs on every call, whatever the gbDebugActif flag holds.
	  Log.i("Sample App", "langage: " + Locale.getDefault().getLanguage());
	  return Locale.getDefault().getLanguage().equals(Locale.FRENCH.getLanguage());  
  }
  public static boolean isTablet() {
	  // This is integer division. A 1080-pixel short side at 480 dpi gives 2, so the device is not
	  // a tablet. A 1600-pixel short side at 320 dpi gives 5, so it is a tablet.
	  return !((Math.min(getActiviteEnCours().getResources().getDisplayMetrics().heightPixels,getActiviteEnCours().getResources().getDisplayMetrics().widthPixels)/ getActiviteEnCours().getResources().getDisplayMetrics().densityDpi<=3));  
  }
  
  public static void LanceAppliEX(String package_name){
	  Activity _activity;
	  _activity=getActiviteEnCours();
	  // The intent comes from getLaunchIntentForPackage, so nothing is started unless the package
	  // exists on the device with a launcher entry.
	  Intent launch = _activity.getPackageManager().getLaunchIntentForPackage(package_name);
	  if (launch != null)
		  _activity.startActivity(launch);
  }

  public static void LanceAppliEX1(String package_name){
	  Context _context;
	  Intent iName;
	  _context=getContexteApplication();
	  
	  iName =_context.getPackageManager().getLaunchIntentForPackage(package_name);
	  if (iName == null)
		  return;
	  iName.addCategory(Intent.CATEGORY_DEFAULT); 
	  _context.startActivity(iName);
  }
  
  static public void Log(String msg){
	  if (gbDebugActif)
		  Log.d( "Sample App", msg);
  
  }
  
}
