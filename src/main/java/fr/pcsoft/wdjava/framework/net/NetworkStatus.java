/*
 * Reports whether an active network exists and is connected or connecting. It asks the
 * ConnectivityManager obtained from the Android context held by WDAppManager. The class extends
 * NetUtils but keeps its own private decodeString and prepareChars, with different keys, to build
 * the service name during class initialisation.
 */
package fr.pcsoft.wdjava.framework.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fr.pcsoft.wdjava.framework.projet.WDAppManager;

public class NetworkStatus extends NetUtils{
	private static final String connectivityServiceName=decodeString(prepareChars(""));
	public final static boolean isNetworkConnected(){
		ConnectivityManager connectivityManager=
				(ConnectivityManager)WDAppManager.getCtxAndroid().getSystemService(connectivityServiceName);
		NetworkInfo activeNetwork=connectivityManager.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, and the method returns false
		// instead of throwing.
		return activeNetwork!=null?activeNetwork.isConnectedOrConnecting():false;
	}
	private static String decodeString(final char[] _data){
		for(int i=0,imax=_data.length;i<imax;i++){
			switch(i%5){
				case 0:
					_data[i] = (char) (_data[i]^72);
					break;
				case 1:
					_data[i] = (char) (_data[i]^29);
					break;
				case 2:
					_data[i] = (char) (_data[i]^114);
					break;
				case 3:
					_data[i] = (char) (_data[i]^68);
					break;
				default:
					_data[i] = (char) (_data[i]^57);
					break;
			}
		}
		return new String(_data).intern();
	}
	private static char[] prepareChars(final String s){
		final char[] array = s.toCharArray();
		if(array.length == 1){
			array[0]=(char) (array[0]^57);
		}
		return array;
	}
}
