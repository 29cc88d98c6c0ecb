/*
 * Keeps settings in one private SharedPreferences file named in the constructor. It holds two
 * boolean flags, and each setter commits at once through a single shared editor. Separately,
 * static methods store a Customers object by Java-serializing it and Base64-encoding the bytes,
 * under a key equal to the preferences file name, and rebuild it by reversing those steps.
 */
package com.nordevan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordevan.data.Customers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

public class SharePreferenceUtil {
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	public static final String AUTOLOGIN = "config_autologin";//自动登录
	public static final String FIRSTLOGIN = "config_firstlogin";//初次登录
	public static final String USIF = "USIF";

	private boolean first;
	private boolean autoLoginMode;

	public SharePreferenceUtil(Context cxt, String file) {
		shared = cxt.getSharedPreferences(file, Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	/**
	 * 清空数据
	 */
	public void ClearConfig() {
		// Clears every key in this file, so isFirst goes back to true and isAutoLoginMode to
		// false.
		editor.clear().commit();
	}

	public boolean isFirst() {
		return shared.getBoolean("first", true);
	}

	public void setFirst(boolean first) {
		this.editor.putBoolean("first", first);
		this.editor.commit();
	}

	public boolean isAutoLoginMode() {
		return shared.getBoolean("autoLoginMode", false);
	}

	public void setAutoLoginMode(boolean autoLoginMode) {
		this.editor.putBoolean("autoLoginMode", autoLoginMode);
		this.editor.commit();
	}
	/**
	 * Both the file and the key are named by USERLOGIN; an IOException while serializing is
	 * swallowed, so the stored value stays as it was.
	 */
	public static void saveCustomers(Context context,String USERLOGIN,Customers c1){
		SharedPreferences share = context.getSharedPreferences(USERLOGIN, Context.MODE_PRIVATE);
		ByteArrayOutputStream baos  = new ByteArrayOutputStream();
		ObjectOutputStream os;
		try {//序列化后对其进行Base64编码
			os = new ObjectOutputStream(baos);
			// Customers must be Serializable, or writeObject throws, the exception is caught and
			// nothing is stored.
			os.writeObject(c1);
			String oAuth_Base64 = new String(Base64.encodeBase64(baos.toByteArray()));
			SharedPreferences.Editor edit =share.edit();
			edit.putString(USERLOGIN, oAuth_Base64);
			edit.commit();
		} catch (IOException e) {
		}
		Tools.Log("ok,存储成功");
	}
	
	/**
	 * Any decoding or deserializing failure is printed and the blank Customers made at the start
	 * is returned, so a failed read never yields null; null comes back only when null was saved.
	 */
	public static Customers readCustomers(Context context,String USERLOGIN){
		Customers customers = new Customers();
		SharedPreferences share = context.getSharedPreferences(USERLOGIN, Context.MODE_PRIVATE);
		String productBase64 = share.getString(USERLOGIN, "");//读取字符串用getString
		byte[] base64 = Base64.decodeBase64(productBase64.getBytes());//Base64解码
		ByteArrayInputStream bais = new ByteArrayInputStream(base64);//封装到字节流
		ObjectInputStream bis;
		try {//再次封装
			bis = new ObjectInputStream(bais);
			try {
				customers=(Customers) bis.readObject();
				if (customers!=null) {
					Tools.Log("SharePreferenceUtil"+customers.getCustomerId());
					Tools.Log("SharePreferenceUtil"+customers.getLatitude());
					Tools.Log("SharePreferenceUtil"+customers.getLongitude());
					
				}
			} catch (ClassNotFoundException e) {  
				e.printStackTrace();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {  
			e.printStackTrace();
		}
		return customers;
	}

}
