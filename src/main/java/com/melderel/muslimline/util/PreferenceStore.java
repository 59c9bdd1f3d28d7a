/*
 * Wraps one private SharedPreferences file behind get, put and remove calls, each of which commits
 * immediately and synchronously. It is mostly reached through getInstance as a process-wide
 * instance, though the constructor is public. It also turns a UserInfo into a string for storage
 * and back, using Java serialization.
 */
package com.melderel.muslimline.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melderel.muslimline.Entity.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class PreferenceStore {     
	private static PreferenceStore instance = null;
	private SharedPreferences settings;    
	private SharedPreferences.Editor edit;

	public PreferenceStore(Context context){
		this.initPrefs(context);
	}

	 /**
	  * initPrefs runs on every call but fills the fields only while they are null, so the
	  * preferences from the first usable context are kept.
	  */
	 public static PreferenceStore getInstance(Context context){
		 	if(instance == null){
		       instance = new PreferenceStore(context);
		       }
		       instance.initPrefs(context);
		       return instance;
		  }
	 
	 // serializes the user info into a URL-encoded string
	 public String encodeUserInfo(UserInfo userInfo) throws IOException{
		    ByteArrayOutputStream userInfoOutPutStream = new ByteArrayOutputStream();
		    ObjectOutputStream objectStream = new ObjectOutputStream(userInfoOutPutStream);
		    objectStream.writeObject(userInfo);
		    // ISO-8859-1 maps each byte to exactly one char, so the binary serialized form
		    // survives as a String. URL-encoding then makes it plain ASCII for storage.
		    String userInfoString = URLEncoder.encode(userInfoOutPutStream.toString("ISO-8859-1"), "UTF-8"); 
		    
		    objectStream.close();
		    userInfoOutPutStream.close();
		    
		    return userInfoString;
	 }
	     
	 public String getString(String key,String defValue){                
		    return settings.getString(key, defValue);
	 }

	/**
	 * If opening the preferences throws, the fields stay null. putInt checks for this, but the
	 * other accessors would then throw NullPointerException.
	 */
	public void initPrefs(Context context)
	{	
		if(settings == null || edit == null)
		{
			try
			{
				 settings = context.getSharedPreferences("PREFERENCE_HIMUSILIN", Context.MODE_PRIVATE);
				edit = settings.edit(); 
			}
			catch (Exception e) {
			}
			
		}
	}
	
	 public void putInt(String key, int value){
		 	if(edit != null)
		 	{
		    edit.putInt(key, value);
		    // commit writes to disk before returning, so the calling thread waits on I/O.
		    edit.commit();    
		 	}
		}
	 
	 public void putLong(String key, long value){
		    edit.putLong(key, value);
		    edit.commit();    
		}
	    
	 public void putBoolean(String key, boolean value){
		    edit.putBoolean(key, value);
		    edit.commit();    
		}    
	 
	 public boolean contains(String key){
		    return settings.contains(key);
		}    
	
	 public int getInt(String key, int defValue){
		    return settings.getInt(key, defValue);    
		}
	 
	 public long getLong(String key,long defValue){
		    return settings.getLong(key, defValue);   
		}
	    
	 /**
	  * Reverses encodeUserInfo step by step: URL-decode, turn the chars back into bytes with the
	  * same ISO-8859-1 mapping, then deserialize. Input not produced by encodeUserInfo fails with
	  * an IOException, or with ClassCastException if the object is not a UserInfo.
	  */
	 public UserInfo decodeUserInfo(String infoString) throws IOException, ClassNotFoundException
	 {
		 	String decodeUserInfo = URLDecoder.decode(infoString, "UTF-8");
		    
		    ByteArrayInputStream baip = new ByteArrayInputStream(decodeUserInfo.getBytes("ISO-8859-1"));
		    ObjectInputStream inputStream = new ObjectInputStream(baip);
		    UserInfo userInfo = (UserInfo) inputStream.readObject();
		    
		    inputStream.close();
		    baip.close();
		    
		    return userInfo;
	 }
	    
	 public void putString(String key, String value){
		    edit.putString(key, value);
		    edit.commit();    
		}
	 
	 public boolean getBoolean(String key,boolean defValue){
		    return settings.getBoolean(key, defValue);    
		}
	 
	 public void remove(String key){
		    edit.remove(key);
		    edit.commit();
		}
}
