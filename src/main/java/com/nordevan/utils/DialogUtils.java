/*
 * Builds an AlertDialog, fills in an icon, a title, a message and one to three buttons, and shows
 * it at once. The overloads differ only in whether the icon is a resource id or a Drawable,
 * whether texts are resource ids or literal strings, and how many buttons are added. Buttons are
 * always set in the order positive, negative, neutral. No dialog is returned, so a caller cannot
 * dismiss it from code, only through its buttons or the back key.
 */
package com.nordevan.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class DialogUtils {
	/**
	 * Every int text argument here is a string resource id and icon is a drawable id; an id that
	 * does not exist makes the resource lookup throw when the dialog is built.
	 */
	public static void alert(Context context, int icon, int title, int message, int positiveTextId, DialogInterface.OnClickListener okListener){
		new AlertDialog.Builder(context)
		.setIcon(icon)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveTextId, okListener)
		.create().show();
	}

	/**
	 * Same as the one-button form plus a negative button; a null listener still lets that button
	 * close the dialog.
	 */
	public static void alert(Context context, int icon, int title, int message, int positiveTextId, DialogInterface.OnClickListener okListener, int negativeTextId, DialogInterface.OnClickListener cancelListener){
		new AlertDialog.Builder(context)
		.setIcon(icon)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveTextId, okListener)
		.setNegativeButton(negativeTextId, cancelListener)
		.create().show();
	}

	/**
	 * Three-button form with every text as a resource id; neutralId is a string resource id like
	 * the others.
	 */
	public static void alert(Context context, int icon, int title, int message, int positiveTextId, DialogInterface.OnClickListener okListener, int negativeTextId, DialogInterface.OnClickListener cancelListener, int neutralId, DialogInterface.OnClickListener neutralListener){
		new AlertDialog.Builder(context)
		.setIcon(icon)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveTextId, okListener)
		.setNegativeButton(negativeTextId, cancelListener)
		.setNeutralButton(neutralId, neutralListener)
		.create().show();
	}

	/**
	 * Mixed form: title and button label are resource ids but the message is literal text, so a
	 * message built at run time can sit under a resource title.
	 */
	public static void alert(Context context, int icon, int title, String message, int positiveTextId, DialogInterface.OnClickListener okListener){
		new AlertDialog.Builder(context)
		.setIcon(icon)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveTextId, okListener)
		.create().show();
	}

	/**
	 * Adds a negative button to the mixed form above; its label is also a resource id.
	 */
	public static void alert(Context context, int icon, int title, String message, int positiveTextId, DialogInterface.OnClickListener okListener, int negativeTextId, DialogInterface.OnClickListener cancelListener){
		new AlertDialog.Builder(context)
		.setIcon(icon)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveTextId, okListener)
		.setNegativeButton(negativeTextId, cancelListener)
		.create().show();
	}

	/**
	 * All texts are literal strings while the icon stays a drawable resource id.
	 */
	public static void alert(Context context, int icon, String title, String message, String positiveText, DialogInterface.OnClickListener okListener){
		new AlertDialog.Builder(context)
		.setIcon(icon)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveText, okListener)
		.create().show();
	}

	/**
	 * String-labelled two-button form; the positive and negative listeners are independent, so
	 * either may be null.
	 */
	public static void alert(Context context, int icon, String title, String message, String positiveText, DialogInterface.OnClickListener okListener, String negativeText, DialogInterface.OnClickListener cancelListener){
		new AlertDialog.Builder(context)
		.setIcon(icon)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveText, okListener)
		.setNegativeButton(negativeText, cancelListener)
		.create().show();
	}

	/**
	 * String-labelled three-button form with a resource-id icon.
	 */
	public static void alert(Context context, int icon, String title, String message, String positiveText, DialogInterface.OnClickListener okListener, String negativeText, DialogInterface.OnClickListener cancelListener, String neutralText, DialogInterface.OnClickListener neutralListener){
		new AlertDialog.Builder(context)
		.setIcon(icon)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveText, okListener)
		.setNegativeButton(negativeText, cancelListener)
		.setNeutralButton(neutralText, neutralListener)
		.create().show();
	}

	/**
	 * Drawable overloads take an already loaded image instead of an id; passing null for the icon
	 * selects one of these, since an int cannot be null.
	 */
	public static void alert(Context context, Drawable icon, int title, int message, int positiveTextId, DialogInterface.OnClickListener okListener){
		new AlertDialog.Builder(context)
		.setIcon(icon)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveTextId, okListener)
		.create().show();
	}

	/**
	 * Drawable-icon form with two resource-id buttons.
	 */
	public static void alert(Context context, Drawable icon, int title, int message, int positiveTextId, DialogInterface.OnClickListener okListener, int negativeTextId, DialogInterface.OnClickListener cancelListener){
		new AlertDialog.Builder(context)
		.setIcon(icon)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveTextId, okListener)
		.setNegativeButton(negativeTextId, cancelListener)
		.create().show();
	}

	/**
	 * Drawable-icon form with three resource-id buttons.
	 */
	public static void alert(Context context, Drawable icon, int title, int message, int positiveTextId, DialogInterface.OnClickListener okListener, int negativeTextId, DialogInterface.OnClickListener cancelListener, int neutralId, DialogInterface.OnClickListener neutralListener){
		new AlertDialog.Builder(context)
		.setIcon(icon)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveTextId, okListener)
		.setNegativeButton(negativeTextId, cancelListener)
		.setNeutralButton(neutralId, neutralListener)
		.create().show();
	}

	/**
	 * WXPayEntryActivity's call with a null icon and four strings resolves here, because null fits
	 * Drawable but not int.
	 */
	public static void alert(Context context, Drawable icon, String title, String message, String positiveText, DialogInterface.OnClickListener okListener){
		new AlertDialog.Builder(context)
		.setIcon(icon)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveText, okListener)
		.create().show();
	}

	/**
	 * Drawable-icon form with two string-labelled buttons.
	 */
	public static void alert(Context context, Drawable icon, String title, String message, String positiveText, DialogInterface.OnClickListener okListener, String negativeText, DialogInterface.OnClickListener cancelListener){
		new AlertDialog.Builder(context)
		.setIcon(icon)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveText, okListener)
		.setNegativeButton(negativeText, cancelListener)
		.create().show();
	}

	/**
	 * Drawable-icon form with three string-labelled buttons.
	 */
	public static void alert(Context context, Drawable icon, String title, String message, String positiveText, DialogInterface.OnClickListener okListener, String negativeText, DialogInterface.OnClickListener cancelListener, String neutralText, DialogInterface.OnClickListener neutralListener){
		new AlertDialog.Builder(context)
		.setIcon(icon)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveText, okListener)
		.setNegativeButton(negativeText, cancelListener)
		.setNeutralButton(neutralText, neutralListener)
		.create().show();
	}
}
