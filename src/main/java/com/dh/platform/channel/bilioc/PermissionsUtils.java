/*
 * Asks for the storage read permission through a chain of alert dialogs and reports the outcome to
 * one listener. hasBasicPermission stores the listener in a static field, then either reports a
 * grant at once or shows the first dialog, whose buttons lead to a system permission request. The
 * host activity must pass its permission result to onRequestPermissionsResult, which reports the
 * grant, asks again, or shows a final dialog that reports refusal. The listener and dialogs are
 * static state cleared by release before each callback, so one registration is answered at most
 * once.
 */
package com.dh.platform.channel.bilioc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.dh.framework.utils.DHPermissionUtils;
import com.dh.logsdk.log.Log;

import java.util.ArrayList;

public class PermissionsUtils {

	public static final String permissionDesc =
			"カスタマーサポートのため、端末のストレージへのアクセス権限を許可いただく必要があります。";
	public static final String permissionDesc2 =
			"カスタマーサポートでスクショなどを添付いただく場合があるため、端末のストレージ権限が必要です。ご確認するようお願い致します。";
	public static final String permissionDesc3 =
			"カスタマーサポートのため、端末のストレージ権限をONにする必要がございます。端末のアプリ設定で「権限」をご確認ください。";
	private static final int style = android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
	private static final String[] permissions = 
			new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
	
	/**
	 * The listener is stored before any check because onGranted and onNotGranted read it from the
	 * static field; calling again before the flow ends replaces the earlier listener.
	 */
	public static void hasBasicPermission(final Activity activity, IPermissionListener iPlistener){
		iPermissionListener = iPlistener;
	
		// Below API 23 there are no runtime permissions, so a grant is reported without checking.
		if(!isMNC()){
			onGranted();
			return;
		}
		
		ArrayList<String> list = checkBasicPermission(activity);
		if(list.size() <= 0) {
			onGranted();
		}else{
			showDialog(activity);
		}
    }
    
	/**
	 * The dialog is not cancelable, so the user must press a button, and it is kept in alertDialog
	 * so the click handlers can dismiss it.
	 */
	public static void showDialog(final Activity activity){
		Log.d(permissionDesc);

		AlertDialog.Builder builder = new Builder(activity, style);
		builder.setTitle("権限確認");
		builder.setMessage(permissionDesc);
		builder.setCancelable(false);
		builder.setPositiveButton("許可",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int arg1) {
						alertDialog.dismiss();
						// Request code 65670 must match the case in onRequestPermissionsResult,
						// which receives the answer through the host activity.
						ActivityCompat.requestPermissions(activity, permissions, 65670);
					}
				});
		builder.setNegativeButton("キャンセル",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						alertDialog.dismiss();
						// Cancelling does not end the flow: the second dialog's only button also
						// requests the permission, so refusal is reported only through
						// showDialog3.
						showDialog2(activity);
					}
				});
		
		alertDialog = builder.create();
		alertDialog.show();
	}
	
	private static void showDialog2(final Activity activity){
		Log.d(permissionDesc2);

		AlertDialog.Builder builder = new Builder(activity, style);
		builder.setTitle("権限確認");
		builder.setMessage(permissionDesc2);
		builder.setCancelable(false);
		
		builder.setPositiveButton("確定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int arg1) {
						alertDialog2.dismiss();
						ActivityCompat.requestPermissions(activity, permissions, 65670);
					}
				});
		
		alertDialog2 = builder.create();
		alertDialog2.show();
	}
	
	/**
	 * Reached when a denied permission no longer gets a rationale, such as after the user blocks
	 * further prompts; its button ends the flow with onNotGranted.
	 */
	private static void showDialog3(final Activity activity){
		Log.d(permissionDesc3);

		AlertDialog.Builder builder = new Builder(activity, style);
		builder.setTitle("権限確認");
		builder.setMessage(permissionDesc3);
		builder.setCancelable(false);
		
		builder.setPositiveButton("確定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int arg1) {
						alertDialog3.dismiss();
						onNotGranted();
					}
				});
		
		alertDialog3 = builder.create();
		alertDialog3.show();
	}
	
	/**
	 * Below API 23 the list stays empty, so callers treat everything as granted.
	 */
	public static ArrayList<String> checkBasicPermission(Context context){
		ArrayList<String> noGrantedList = new ArrayList<String>();
		
		if(isMNC()){
			for (String permission : permissions) {
				if (!hasSelfPermission(context, permission)) {
					noGrantedList.add(permission);
				}
			}
		}
	
		return noGrantedList;
	}
	
	/**
	 * Returns false at the first denied permission; with a null context no check runs and the
	 * result is true.
	 */
	public static boolean hasSelfPermission(Context context, String[] mPermissions) {
		boolean res = true;
		
		if(isMNC()){
			for (String permission : mPermissions) {
				if(context != null) {
					if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
						return false;
					}
				}
			}
		}
		
		return res;
	}

	/**
	 * Unlike the array overload, a null context gives false on API 23 and later.
	 */
	public static boolean hasSelfPermission(Context context, String mPermission) {
		boolean res = true;

		if(isMNC()){
			if(context != null) {
				if (context.checkSelfPermission(mPermission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}else{
				return false;
			}
		}
		return res;
	}
	
	public static boolean isMNC(){
		return Build.VERSION_CODES.M <= Build.VERSION.SDK_INT;
	}
	
	public static boolean shouldShowPermissionRational(Activity activity, String p){
		return activity.shouldShowRequestPermissionRationale(p);
	}
	
	/**
	 * permissions and grantResults are walked in parallel through index i. Granted with no
	 * rationale calls onGranted; denied with a rationale shows showDialog2, which asks again; any
	 * other mix shows showDialog3, which ends in refusal.
	 */
	public static void onRequestPermissionsResult(Activity activity, int requestCode, 
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 65670:
				int i = 0;
				for (String p : permissions) {
					Log.d(grantResults[i] + "");
					if (!DHPermissionUtils.shouldShowPermissionRational(activity, p)
							&& grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						Log.d(p + ":" + "已获取");
						onGranted();
					} else if (DHPermissionUtils.shouldShowPermissionRational(activity, p)
							&& grantResults[i] == PackageManager.PERMISSION_DENIED) {
						Log.d(p + ":" + "未获取");
						showDialog2(activity);
					} else {
						Log.d(p + ":" + "已拒绝");
						showDialog3(activity);
					}
					i++;
				}
				break;

			default:
				break;
		}
	}

	public interface IPermissionListener{
		void onNotGranted();
		void onGranted();
	}
	private static IPermissionListener iPermissionListener = null;

	/**
	 * The listener is copied before release, so a callback that starts a new hasBasicPermission
	 * keeps its new listener instead of having it cleared.
	 */
	private static void onNotGranted(){
		IPermissionListener listener = iPermissionListener;
		release();
		if(listener != null) {
			listener.onNotGranted();
		}else{
			Log.e("iPermissionListener is null");
		}
	}


	private static void onGranted(){
		IPermissionListener listener = iPermissionListener;
		release();
		if(listener != null) {
			listener.onGranted();
		}else{
			Log.e("iPermissionListener is null");
		}
	}

	private static AlertDialog alertDialog = null;
	private static AlertDialog alertDialog2 = null;
	private static AlertDialog alertDialog3 = null;

	/**
	 * Clears the listener and dialog references so no activity-bound dialog outlives the flow.
	 */
	private static void release(){
		iPermissionListener = null;
		alertDialog = null;
		alertDialog2 = null;
		alertDialog3 = null;
	}

}
