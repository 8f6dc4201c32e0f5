/*
 * Static network helpers. Host name and address lookups go through InetAddress, with a null or
 * empty host meaning the local host, and failures become fallback strings rather than exceptions.
 * buildBasicAuthorization joins login and password with a colon, Base64-encodes them and adds a
 * prefix, and getSystemProperty reads one system property. Every string constant is computed once
 * during class initialisation by this class's decodeString and prepareChars.
 */
package fr.pcsoft.wdjava.framework.net;

import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Classe contenant des fonctions d'aide réseau statiques
 */
public class NetUtils{
	/**
	 * Public constants computed like the entries of s when the class initialises.
	 */
	public static final String REQ_PROP_PROXY_AUTORISATION=decodeString(prepareChars(""));
	public static final String REQ_PROP_AUTORISATION=decodeString(prepareChars(""));
	private static final String[] s=new String[] {
			decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
	};
	public final static String getLocalHostAddress(){
		String result;
		try{
			result=InetAddress.getLocalHost().getHostAddress();
		}catch(UnknownHostException uhe){
			// A failed local lookup returns the constant s[3] instead of propagating the
			// exception.
			result=s[3];
		}
		return result;
	}
	public final static String getHostName(String p_hostname){
		// Stays "" when the lookup throws UnknownHostException or SecurityException, so callers
		// get an empty name instead of an exception.
		String result="";
		try{
			InetAddress addresse=null;
			// Si aucun nom d'hôte n'est spécifié, on considère que c'est l'hôte
			// local
			if(p_hostname==null||p_hostname.equals("")){
				addresse=InetAddress.getLocalHost();
			}else{
				addresse=InetAddress.getByName(p_hostname);
			}
			if(addresse!=null){
				result=addresse.getHostName();
			}
		}catch(UnknownHostException uhe){
			// On ne fait rien
		}catch(SecurityException se){

		}
		return result;
	}
	public final static String getHostAddress(String p_hostname,int p_index){
		String result=null;
		try{
			// Assigned inside the try, so the method returns either "" or an address string and
			// never the initial null.
			result="";
			// Si aucun nom d'hôte n'est spécifié, on considère que c'est l'hôte
			// local
			if(p_hostname==null||p_hostname.equals("")){
				// A missing host is replaced by the local host name and is then resolved like any
				// other name.
				p_hostname=InetAddress.getLocalHost().getHostName();
			}
			InetAddress[] adresse=InetAddress.getAllByName(p_hostname);
			// For a name resolving to two addresses, indexes 0 and 1 return an address, and -1 or
			// 2 return "".
			if(p_index>=0&&p_index<adresse.length){
				result=adresse[p_index].getHostAddress();
			}
		}catch(UnknownHostException e){
		}
		return result;
	}
	public final static String buildBasicAuthorization(String p_login,String p_password){
		// The capacity matches the final text exactly, with a null counting as length 0: "bob" and
		// "pw" give 3 + 1 + 2 = 6 for "bob:pw".
		StringBuffer sbIdentifiants=new StringBuffer((p_login==null?0:p_login.length())+1+(p_password==null?0:p_password.length()));
		if(p_login==null){
			p_login="";
		}
		// A null login or password becomes "", so a null login with password "pw" encodes ":pw".
		sbIdentifiants.append(p_login).append(':').append(p_password==null?"":p_password);
		// On encode la chaine identifiant:mot de passe
		String hostencoded=ConversionUtils.decodeBytesWithCharset(
				StringUtils.encodeBase64(ConversionUtils.toBytesWithCharset(sbIdentifiants.toString(),s[1])),
				s[1]);
		// The text is turned into bytes with charset s[1], Base64-encoded, decoded back with the
		// same charset, and prefixed with s[0].
		return s[0]+hostencoded;
	}
	public final static String getSystemProperty(){
		String result="";
		try{
			// Any exception yields "", while an unset property returns the null that
			// System.getProperty gives.
			result=System.getProperty(s[2]);
		}catch(Exception e){}
		return result;
	}
	/**
	 * XORs each char in place with a key by index mod 5 (108, 77, 114, 35, 125); a one-char input
	 * pre-XORed with 125 by prepareChars ends up XORed with 125 ^ 108 = 17.
	 */
	private static String decodeString(final char[] _data){
		for(int i=0,imax=_data.length;i<imax;i++){
			switch(i%5){
				case 0:
					_data[i] = (char) (_data[i]^108);
					break;
				case 1:
					_data[i] = (char) (_data[i]^77);
					break;
				case 2:
					_data[i] = (char) (_data[i]^114);
					break;
				case 3:
					_data[i] = (char) (_data[i]^35);
					break;
				default:
					_data[i] = (char) (_data[i]^125);
					break;
			}
		}
		return new String(_data).intern();
	}
	private static char[] prepareChars(final String s){
		final char[] array = s.toCharArray();
		if(array.length == 1){
			array[0]=(char) (array[0]^125);
		}
		return array;
	}
}
