/*
 * Static helpers for an ad-mediation layer: an hourly visit check, a table from numeric platform
 * ids to adapter class names, MD5 hex digests, download start-up, WebView zoom suppression, and
 * small file and device queries. getUpdateStatus and checkSdcardMark share one mark, made of the
 * key, the literal word "Delimiter" and an eight-digit yyMMddHH stamp. The mark is stored in
 * SharedPreferences under "mark" and also as the name of an empty file in a per-key directory
 * under MOGO_AUDIANCE on external storage, so the file can restore the mark when the preferences
 * are empty. writeMarkFile and deleteRecursively keep that directory down to one file, and the
 * remaining methods are independent of each other.
 */
package com.pelrorix.bbb.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.pelrorix.bbb.adp.DownloadFallback;
import com.pelrorix.bbb.controller.service.UpdateService;
import com.pelrorix.bbb.model.AdPlatformInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * All members are static and the class has no fields; the two mark methods keep their state in
 * preferences and on external storage instead of in memory, so their results depend on what
 * earlier calls and earlier runs left there.
 */
public class BbbUtilTool {
	static {
		new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/.Syztem/");
	}
    
    
    /**
     * Returns 0 when the stored mark already holds the current hour, 1 on a first run or when the
     * stamp is reset, 2 when the date part has advanced, and 3 when only the hour has advanced on
     * the same date. Every non-zero result leaves a mark with the current stamp in the
     * preferences. Being synchronized on the class stops two callers from both reading the same
     * old stamp and both reporting a change.
     */
    public synchronized static int getUpdateStatus(Context mcontext,String appid){
		// Stays 1 only on the clock-moved-back branch; every other branch below, including the
		// checkSdcardMark call, overwrites it.
		int flag=1;
		
        // The key joins the host package name, the caller's appid and the value from getIDByMAC
        // with colons removed; it names both the preferences file and the marker directory, so
        // each appid gets its own separate count.
        String key = GetUserInfo.getPackageName(mcontext)+appid+GetUserInfo.getIDByMAC(mcontext).replaceAll(":", "");
    	SharedPreferences sharedPreferences = mcontext.getSharedPreferences(key, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	// An empty mark means this preferences file holds nothing yet, for example after app data
    	// was cleared, so the external marker directory is consulted and may still hold a stamp
    	// from an earlier run.
    	String mark=sharedPreferences.getString("mark", "");
    	if(TextUtils.isEmpty(mark)){
    		flag=checkSdcardMark(key,editor);
    	}else{
    		// The split is on the literal word "Delimiter", giving the key in tmp[0] and the stamp
    		// in tmp[1]; a stored mark without that word or without a numeric stamp throws out of
    		// this method. The last two digits are the hour and the six before them are the date
    		// part, which orders correctly as an int: a stamp ending in 09 yields hour 9.
    		String[] tmp = mark.split("Delimiter");
    		int oldDate = Integer.parseInt(tmp[1].substring(0, tmp[1].length()-2));
    		int oldHour = Integer.parseInt(tmp[1].substring(tmp[1].length()-2,tmp[1].length()));
    		// Example: with equal date parts, a stored stamp ending in 09 and a current one ending
    		// in 11 pass the first two tests and the hour test sets flag 3; had the current date
    		// part been larger by one, flag 2 would win whatever the hours were.
    		String curr = getDateHourStamp();
    		int curDate = Integer.parseInt(curr.substring(0, curr.length()-2));
    		int curHour = Integer.parseInt(curr.substring(curr.length()-2,curr.length()));
    		
    		// When the clock has moved back a day or more, or an hour or more on the same day, the
    		// mark is reset to now and the flag stays 1, the same value as a first run.
    		if(curDate < oldDate || (curDate == oldDate && curHour < oldHour)){
    			// 日期回退
        		String newMark = tmp[0]+"Delimiter"+curr;
        		editor.putString("mark", newMark);
        		// commit writes synchronously, so the preferences hold newMark before the marker
        		// file is rewritten.
        		editor.commit();
        		// The marker file gets the same mark so that a later run whose preferences are
        		// empty recovers this stamp through checkSdcardMark.
        		writeMarkFile(key,newMark);
        		
    		}else if(curDate > oldDate){
    			// 日期变化
        		String newMark = tmp[0]+"Delimiter"+curr;
        		editor.putString("mark", newMark);
        		editor.commit();
        		writeMarkFile(key,newMark);
        		// A later date part reports 2 even when the current hour is smaller than the
        		// stored one.
        		flag=2;
    		}else if(curHour > oldHour){
    			// 小时精度时间变化
        		String newMark = tmp[0]+"Delimiter"+curr;
        		editor.putString("mark", newMark);
        		editor.commit();
        		writeMarkFile(key,newMark);
        		// Reached only with equal date parts, because earlier and later dates were handled
        		// by the branches above.
        		flag=3;    			
    		}else if(Integer.parseInt(tmp[1])==Integer.parseInt(curr)){
    			writeMarkFile(key,mark);
    			flag=0;
    		}else{
    			flag=0;
    		}
    	}
		return flag;
	
	}
    
	/**
	 * Rebuilds the mark when the preferences have none, storing it through the caller's editor. It
	 * returns 1 whenever it must start a fresh mark (no external path, no directory, an empty
	 * directory, more than one file, or a date part that went back) and otherwise compares the
	 * single file's stamp with the current hour much as getUpdateStatus does, returning 2, 3 or 0.
	 */
	private static int checkSdcardMark(String key,SharedPreferences.Editor editor){
		int status=1;
		// An empty path skips every directory step and falls to the final else, which stores the
		// mark in the preferences alone.
		String path=GetUserInfo.getSDcardPath();
		if(!TextUtils.isEmpty(path)){
			// mkdir creates one level at a time, so the shared directory is created before the
			// per-key directory inside it.
			String sdcardpath = path+"/MOGO_AUDIANCE";
			File fs=new File(sdcardpath);
			if(!fs.exists()){
					fs.mkdir();
				String signpath = sdcardpath+"/"+key;
				File markFile=new File(signpath);
					markFile.mkdir();
				// The marker is an empty file whose whole name is the mark, so the stamp is read
				// back from the directory listing and never from file content.
				String markpath=signpath + "/" + key + "Delimiter" +getDateHourStamp();
				File markFileEnd=new File(markpath);
					try {
						markFileEnd.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				// The preferences receive the same key, "Delimiter" and stamp string, and status
				// stays 1 as for a first run.
				editor.putString("mark", key + "Delimiter" +getDateHourStamp());
				editor.commit();
			}else{
				// The shared directory exists but this key has no directory yet, so the same
				// first-run setup as above is done.
				String signpath = sdcardpath+"/"+key;
				File markFile=new File(signpath);
				if(!markFile.exists()){
					markFile.mkdir();
					String markpath=signpath + "/" + key + "Delimiter" +getDateHourStamp();
					File markFileEnd=new File(markpath);
					try {
						markFileEnd.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					editor.putString("mark", key + "Delimiter" +getDateHourStamp());
					editor.commit();
				}else{
					File markFiles[] =markFile.listFiles();
					// An empty directory or one with several files cannot yield a single stamp, so
					// a fresh mark is stored and writeMarkFile empties the directory before
					// creating the one new file; status stays 1.
					if(markFiles.length==0){
						String newMark = key + "Delimiter" +getDateHourStamp();
						editor.putString("mark", newMark);
						editor.commit();
						writeMarkFile(key,newMark);
					}else if(markFiles.length>1){
						String newMark = key + "Delimiter" +getDateHourStamp();
						editor.putString("mark", newMark);
						editor.commit();
						writeMarkFile(key,newMark);
					}else{
						// With exactly one file, its name is taken as the mark, and the new marks
						// below keep tmp[0] from that name instead of using key.
						String mark = markFiles[0].getName();
						String [] tmp = mark.split("Delimiter");
						int oldDate = Integer.parseInt(tmp[1].substring(0, tmp[1].length()-2));
			    		int oldHour = Integer.parseInt(tmp[1].substring(tmp[1].length()-2,tmp[1].length()));
			    		String curr = getDateHourStamp();
			    		int curDate = Integer.parseInt(curr.substring(0, curr.length()-2));
			    		int curHour = Integer.parseInt(curr.substring(curr.length()-2,curr.length()));
			    		
			    		// Only the date part is tested for going back here; an earlier hour on the
			    		// same date fails every test below, reaches the last else and returns 0
			    		// without storing a mark, so the preferences stay empty and the next call
			    		// comes back to this method.
			    		if(curDate < oldDate){
			    			// 日期回退
			        		String newMark = tmp[0]+"Delimiter"+curr;
			        		editor.putString("mark", newMark);
			        		editor.commit();
			        		writeMarkFile(key,newMark);
			        		
			    		}else if(curDate > oldDate){
			    			// 日期变化
			        		String newMark = tmp[0]+"Delimiter"+curr;
			        		editor.putString("mark", newMark);
			        		editor.commit();
			        		writeMarkFile(key,newMark);
			        		status=2;
			    		}else if(curHour > oldHour){
			    			// 小时精度时间变化
			        		String newMark = tmp[0]+"Delimiter"+curr;
			        		editor.putString("mark", newMark);
			        		editor.commit();
			        		writeMarkFile(key,newMark);
			        		status=3;    			
			    		}else if(Integer.parseInt(tmp[1])==Integer.parseInt(curr)){
			    			// Same hour: the file name is copied into the preferences, so later
			    			// calls read the mark from the preferences instead of from the
			    			// directory.
			    			editor.putString("mark", mark);
			    			editor.commit();
			    			status=0;
			    		}else{
			    			status=0;
			    		}
					}
			
				}
			}
		}else{
			// With no external storage path, only the preferences hold the mark, and status 1 is
			// returned.
			editor.putString("mark", key + "Delimiter" +getDateHourStamp());
			editor.commit();
		}
		return status;
	}
	
	
    /**
     * Builds a new AdPlatformInfo for a numeric platform id by filling in type codes and adapter
     * class names as plain strings; nothing is loaded or instantiated here. Fields a case leaves
     * alone keep whatever a fresh AdPlatformInfo holds, so an id with no case returns an untouched
     * object.
     */
    public static AdPlatformInfo getPlatformInfo(int platform){
    	L.i("Bbb SDK","getPlatformInfo type:"+platform);
    	// Across the table, type 0 entries leave the API name empty and type 1 entries leave the
    	// SDK name empty; type 2 entries such as 21 and 110 fill both, and type 3 entries, 81 to
    	// 83, fill neither. The interstitial, video and splash type codes follow the same pattern
    	// wherever they are set.
    	AdPlatformInfo platformInfo = new AdPlatformInfo();
    	// Id 2000 is matched before the switch, so only the remaining ids reach the cases below.
    	if(platform == 2000){
    		platformInfo.type = 1;
    		platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.BbbS2sAdapter";
    		platformInfo.sdkAdapter = "";
    		
    		platformInfo.interstitialType = 1;
    		platformInfo.interstitialApiAdapter = "com.pelrorix.bbb.adp.a2.BbbItlAdapter";
    		platformInfo.interstitialSdkAdapter = "";
    		platformInfo.interstitialFlag = 1;
    		
    		platformInfo.videoType = 1;
    		platformInfo.videoApiAdapter = "com.pelrorix.bbb.adp.a2.BbbS2sVideoAdapter";
    		platformInfo.videoSdkAdapter = "";
    		platformInfo.videoFlag = 1;
    		platformInfo.splashType = 1;
    		platformInfo.splashApiAdapter ="com.pelrorix.bbb.adp.a2.BbbS2sAdapter";			
    		platformInfo.splashSdkAdapter = "";
    	}else{
    		
        	// Several ids share a case; an id without a case leaves the switch with nothing
        	// assigned.
        	switch(platform){
        	case 1:
        		//Google
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.GoogleServiceAdMobAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.GoogleServiceInterstitialAdMobAdapter";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 6:
        		//Millennial Media
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.MillennialAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.MillennialInterstitialAdapter";
        		platformInfo.interstitialFlag = 0;
        		break;
        	case 7:
        		//Greystripe
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.GreystripeAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.GreystripeInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		break;
        	// Ids 9, 45, 27, 48 and 54 share one configuration, and its video entry names the same
        	// API class as its interstitial entry.
        	case 9:
        	case 45:
        	case 27:
        	case 48:
        	case 54:
        		platformInfo.type = 1;
        		platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.PublicCustomAdapter";
        		platformInfo.sdkAdapter = "";
        		platformInfo.interstitialType = 1;
        		platformInfo.interstitialApiAdapter = "com.pelrorix.bbb.adp.a2.PublicCustomInterstitialAdapter";
        		platformInfo.interstitialSdkAdapter = "";
        		
        		platformInfo.videoType = 1;
        		platformInfo.videoApiAdapter = "com.pelrorix.bbb.adp.a2.PublicCustomInterstitialAdapter";
        		platformInfo.videoSdkAdapter = "";
        		
        		platformInfo.interstitialFlag = 1;
        		platformInfo.videoFlag = 1;
        		platformInfo.splashType = 1;
        		platformInfo.splashApiAdapter ="com.pelrorix.bbb.adp.a2.PublicCustomAdapter";
        		platformInfo.splashSdkAdapter = "";
        		
        		break;
        	case 12:
        		//mdotm
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.MdotMAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 18:
        		//InMobi
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.InmobiSdkAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.InmobiInterstitialSdkAdapter";
        		platformInfo.interstitialFlag = 1;
        		
        		platformInfo.videoType = 0;
        		platformInfo.videoApiAdapter = "";
        		platformInfo.videoSdkAdapter = "com.pelrorix.bbb.adp.sdk.InmobiVideoSdkAdapter";
        		platformInfo.videoFlag = 1;
        		break;
        	case 20:
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.ZestAdzAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 21:
        		//AdChina
        		platformInfo.type = 2;
        		// Case 21 is the only entry that names both an API and an SDK class for all four
        		// ad kinds, and its video SDK name is the same class as its interstitial SDK name.
        		platformInfo.apiAdapter="com.pelrorix.bbb.adp.a2.AXdXCXhXiXnXaApiAdapter";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.AdChinaAdapter";
        		
        		platformInfo.interstitialType = 2;
        		platformInfo.interstitialApiAdapter="com.pelrorix.bbb.adp.a2.AXdXCXhXiXnXaXInterstitalApiAdapter";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.AdChinaInterstitalAdapter";
        		
        		platformInfo.videoType = 2;
        		platformInfo.videoApiAdapter="com.pelrorix.bbb.adp.a2.AXdXCXhXiXnXaVideoApiAdapter";
        		platformInfo.videoSdkAdapter = "com.pelrorix.bbb.adp.sdk.AdChinaInterstitalAdapter";
        		
        		platformInfo.splashType = 2;
        		platformInfo.splashApiAdapter="com.pelrorix.bbb.adp.a2.AXdXCXhXiXnXaSplashApiAdapter";
        		platformInfo.splashSdkAdapter = "com.pelrorix.bbb.adp.sdk.AdChinaSplashAdapter";
        		
        		platformInfo.interstitialFlag = 1;
        		platformInfo.videoFlag = 1;
        		break;
        	case 22:
        		//Wiyun
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.WiyunAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 23:
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.WoobooAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.WoobooInterstitialAdapter";
        		platformInfo.interstitialFlag = 0;
        		break;
        	case 24:
        		//Youmi
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.YoumiAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.YoumiInterstitialAdapter";
        		platformInfo.interstitialFlag = 0;
        		
        		platformInfo.videoType = 0;
        		platformInfo.videoApiAdapter = "";
        		platformInfo.videoSdkAdapter = "com.pelrorix.bbb.adp.sdk.YoumiVideoAdapter";
        		platformInfo.videoFlag = 1;
        		break;
        	case 26:
        		//SmartMAD
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.SmartMADAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.SmartMADInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 28:
        		//AdTouch
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.AdTouchAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 29:
        		//Domob
        		  platformInfo.type = 0;
        		  platformInfo.apiAdapter = "";
        		  platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.DomobAdapter";
        		  
        		  platformInfo.interstitialType = 0;
        		  platformInfo.interstitialApiAdapter = "";
        		  platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.DomobInterstitialAdapter";
        		  platformInfo.interstitialFlag = 1;
        		  platformInfo.splashType = 0;
	        	  platformInfo.splashApiAdapter = "";
	        	  platformInfo.splashSdkAdapter = "com.pelrorix.bbb.adp.sdk.DomobSplashAdapter";
	        	  break;
        	case 30:
        		//VponCN
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.VponCNAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.VponCNInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 31:
        		//MobiSage
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.MobiSageAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.MobiSageInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		
        		platformInfo.splashType = 0;
        		platformInfo.splashApiAdapter = "";
        		platformInfo.splashSdkAdapter = "com.pelrorix.bbb.adp.sdk.MobiSageSplashAdapter";
        		break;
        	case 32:
        		//AirAD
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.AirAdAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 33:
        		//Adwo
        			platformInfo.type = 2;
        			// Here the unprefixed fields use type 2 with both names, while the
        			// interstitial and splash entries use type 0 with only SDK names, so each ad
        			// kind carries its own type code.
        			platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.AXdXwXoApiAdapter";
        			platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.AdwoAdapter";
        			
        			platformInfo.interstitialType = 0;
        			platformInfo.interstitialApiAdapter = "";
        			platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.AdwoInterstitialAdapter";
        			platformInfo.interstitialFlag = 1;
        			
        			platformInfo.splashType = 0;
        			platformInfo.splashApiAdapter = "";
        			platformInfo.splashSdkAdapter = "com.pelrorix.bbb.adp.sdk.AdwoSplashAdapter";
        		break;
        	case 34:
        		//LSense
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.LSenseAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.LSenseInterstitialAdapter";
        		platformInfo.interstitialFlag = 0;
        		break;
        	case 35:
        		platformInfo.type = 1;
        		platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.SXmXaXaXtXoAdapter";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 1;
        		platformInfo.interstitialApiAdapter = "com.pelrorix.bbb.adp.a2.SXmXaXaXtXoInterstitialAdapter";
        		platformInfo.interstitialSdkAdapter = "";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 36:
        		//AppMedia
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.AppMediaAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 39:
        		platformInfo.type = 1;
        		platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.AnMobAPIAdapter";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		platformInfo.interstitialFlag=0;
        		break;
        	case 40:
        		//IZP
        		platformInfo.type = 2;
        		// Type 2 here comes with an empty API name, and interstitialType 1 comes with no
        		// adapter name at all.
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.IZPAdAdapter";
        		
        		platformInfo.interstitialType = 1;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 44:
        		//Baidu
        		platformInfo.type = 0;
    		    platformInfo.apiAdapter = "";
    		    platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.BaiduJsonAdapter";
    		    
    		    platformInfo.interstitialType = 2;
    		    platformInfo.interstitialApiAdapter = "com.pelrorix.bbb.adp.a2.BaiDuInterstitialApiAdapter";
    		    platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.BaiduInterstitialAdapter";
    		    platformInfo.interstitialFlag =1;
    		    
    		    platformInfo.splashType = 0;
    		    platformInfo.splashApiAdapter = "";
    		    platformInfo.splashSdkAdapter = "com.pelrorix.bbb.adp.sdk.BaiduSplashAdapter";
    		    
    		    platformInfo.videoType = 0;
    		    platformInfo.videoApiAdapter = "";
    		    platformInfo.videoSdkAdapter = "com.pelrorix.bbb.adp.sdk.BaiduVideoAdapter";
    		    platformInfo.videoFlag = 1;
        		break;
        	case 46:
        		platformInfo.type = 1;
        		platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.LXmXMXoXbAPIAdapter";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 1;
        		platformInfo.interstitialApiAdapter = "com.pelrorix.bbb.adp.a2.LXmXMXoXbInterstitialAPIAdapter";
        		platformInfo.interstitialSdkAdapter = "";
        		platformInfo.interstitialFlag = 1;
        		
        		break;
        	case 47:
        		//ZhiDian
         		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.ZhidianAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 50:
        		//Fractal
        		platformInfo.type = 2;
        		platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.FXrXaXcXtXaXlAdapter";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.FractalSDKAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.FractalInterstitialSDKAdapter";
        		platformInfo.interstitialFlag = 0;
        		break;
        	case 53:
        		//MobWIN
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.MobWINAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 55:
        		//alimama
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.AlimamaAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.AlimamaInterstitialAdapter";
        		platformInfo.interstitialFlag = 0;
        		break;
        	case 56:
        		//Weiqian
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.WeiQianAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.WeiQianInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		
        		platformInfo.videoType = 0;
        		platformInfo.videoApiAdapter = "";
        		platformInfo.videoSdkAdapter = "com.pelrorix.bbb.adp.sdk.WeiQianVideoAdapter";
        		platformInfo.videoFlag = 1;
        		
        		break;
        	case 57:
        		//AdAder
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.AdAderInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 59:
        		//AllYes
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.AllYesAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 60:
        		//Aduu
        		platformInfo.type = 2;
        		platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.AXdXuXuAdapter";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.AdAduuAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.AdAduuInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		
        		platformInfo.splashType = 0;
        		platformInfo.splashApiAdapter = "";
        		platformInfo.splashSdkAdapter = "com.pelrorix.bbb.adp.sdk.AdAduuSplashAdapter";
        		break;
        	case 62:
        		//umeng
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.UmengWWWAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 63:
        		//Midi
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.MidiAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.MidiInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 66:
        		platformInfo.type = 1;
        		platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.APIAdapter";
        		platformInfo.sdkAdapter ="";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 67:
        		//JuDian
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.JuDianAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 69:
        		//Momark
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.MomarkAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 70:
        		platformInfo.type = 1;
        		platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.AXdXfXoXnXiXcAdapter";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 71:
        		//AirPush
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		platformInfo.interstitialFlag = 0;
        		
        		platformInfo.videoType = 0;
        		platformInfo.videoApiAdapter = "";
        		platformInfo.videoSdkAdapter = "com.pelrorix.bbb.adp.a2.AirPushVideoAdapter";
        		platformInfo.videoFlag = 0;
        		break;
        	case 74:
        		//Chartboost
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.ChartboostInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		
        		platformInfo.videoType = 0;
        		platformInfo.videoApiAdapter = "";
        		platformInfo.videoSdkAdapter = "com.pelrorix.bbb.adp.sdk.ChartboostVideoAdapter";
        		platformInfo.videoFlag = 1;
        		break;
        	case 75:
        		//guomeng
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.GuoMengAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.GuoMengInterstitialAdapter";
        		platformInfo.interstitialFlag = 0;
        		break;
        	case 77:
        		//Yijifu
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.YJFAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.YJFInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		
        		break;
        	case 79:
        		//PunchBox
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.PunchBoxAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.PunchBoxInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 80:
        		//PingCoo
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.PingCooAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.PingCooInterstitialAdapter";
        		platformInfo.interstitialFlag = 0;
        		break;
        	case 81:
        		// Ids 81, 82 and 83 receive identical settings: type 3 with no adapter names for
        		// either kind.
        		platformInfo.type = 3;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 3;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 82:
        		platformInfo.type = 3;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 3;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 83:
        		platformInfo.type = 3;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 3;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 85:
        		//LoMark
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.LomarkAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.LomarkInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 88:
        		//mix
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.MixInterstitialAdapter";
        		platformInfo.interstitialFlag = 0;
        		break;
        	case 89:
        		//Leadbolt
        		platformInfo.type = 2;
        		platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.LeadboltAdapter";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 90:
        		//MobFox
        		platformInfo.type = 2;
        		platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.MobFoxBannerApiAdapter";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.MobFoxBannerAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.MobFoxInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 91:
        		//Mojiva
        		platformInfo.type = 2;
        		platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.MojivaAdapter";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		break;
        	case 92:
        		//Vungle
        		platformInfo.videoType = 0;
        		platformInfo.videoApiAdapter = "";
        		platformInfo.videoSdkAdapter = "com.pelrorix.bbb.adp.sdk.VungleVideoAdapter";
        		platformInfo.videoFlag = 0;
        		break;
        	case 95:
        		//Haobai
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.HaoBaiAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		platformInfo.interstitialFlag = 0;
        		break;
        	case 99:
        		//Adarrive
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.AdarriveAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.AdarriveInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		
        		platformInfo.splashType = 0;
        		platformInfo.splashApiAdapter = "";
        		platformInfo.splashSdkAdapter = "com.pelrorix.bbb.adp.sdk.AdarriveSplashAdapter";
        		break;
        	case 103:
        		//WanDouJia
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.WanDouJiaAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.WanDouJIAInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 104:
        		//Otomod
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.OtomodAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.OtomodInterstitialAdapter";
        		platformInfo.interstitialFlag = 0;
        		
        		platformInfo.splashType = 0;
        		platformInfo.splashApiAdapter = "";
        		platformInfo.splashSdkAdapter = "com.pelrorix.bbb.adp.sdk.OtomodSplashAdapter";
        		break;
        		
        	case 106:
        		//iisense
        		platformInfo.type = 0;
        		// Only the unprefixed fields are set; the interstitial, video and splash fields
        		// keep their defaults.
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.IiSenseAdapter";
        		break;
        	case 107:
        		//GuangDianTong
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.GuangDianTongAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.GuangDianTongInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		
        		platformInfo.splashType = 0;
        		platformInfo.splashApiAdapter = "";
        		platformInfo.splashSdkAdapter = "com.pelrorix.bbb.adp.sdk.GuangDianTongSplashAdapter";
        		break;
        		
        	case 108:
        		//Adsame
        		platformInfo.type = 2;
        		platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.AdsameApiAdapter";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.AdsameAdapter";
        		
        		platformInfo.interstitialType = 1;
        		platformInfo.interstitialApiAdapter = "com.pelrorix.bbb.adp.a2.AdsameInterstitialApiAdapter";
        		platformInfo.interstitialSdkAdapter = "";
        		platformInfo.interstitialFlag = 1;
        		
        		platformInfo.splashType = 0;
        		platformInfo.splashApiAdapter = "";
        		platformInfo.splashSdkAdapter = "com.pelrorix.bbb.adp.sdk.AdsameSplashAdapter";
        		break;
        	case 110:
        		//renren
        		platformInfo.type = 2;
    		    platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.RenrenApiAdapter";
    		    platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.RenRenAdapter";
    		    
    		    platformInfo.interstitialType = 2;
    		    platformInfo.interstitialApiAdapter = "com.pelrorix.bbb.adp.a2.RenrenInterstitialApiAdapter";
    		    platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.RenRenInterstitalAdapter";
    		    platformInfo.interstitialFlag = 1;
        		break;
        	case 114:
        		//AdWalker
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "";
    		    
    		    platformInfo.interstitialType = 0;
    		    platformInfo.interstitialApiAdapter = "";
    		    platformInfo.interstitialSdkAdapter ="com.pelrorix.bbb.adp.sdk.AdWalkerInterstitialAdapter";
    		    platformInfo.interstitialFlag = 1;
        		break;
        	case 115:
        		//BeiJingMobile
        		platformInfo.type = 2;
            	platformInfo.apiAdapter = "com.pelrorix.bbb.adp.a2.BeiJingMobileApiAdapter";
    		    platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.BeiJingMoblieAdAdapter";
        		    
    		    platformInfo.interstitialType = 2;
    		    platformInfo.interstitialApiAdapter = "com.pelrorix.bbb.adp.a2.BeiJingMobileInterstitialApiAdapter";
    		    platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.BeiJingMoblieAdInterstitialAdapter";
    		    platformInfo.interstitialFlag = 1;
    		   
        		break;
        	case 128:
        		//AdColony
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter ="";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		platformInfo.interstitialFlag = 0;
        		
        		platformInfo.videoType = 0;
        		platformInfo.videoApiAdapter = "";
        		platformInfo.videoSdkAdapter = "com.pelrorix.bbb.adp.sdk.AdColonyVideoAdapter";
        		platformInfo.videoFlag = 0;
        		break;
        	case 135:
        		//Yuanchuang
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.YuanChuangAdapter";
        		
        		platformInfo.interstitialType =0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.YuanChuangInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 145:
        		//ZMedia
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.ZMediaAdapter";
        		
        		platformInfo.interstitialType =0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.ZMediaInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 149:
        		// AdCocoa
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.AdCocoaInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		
        		platformInfo.videoType = 0;
        		platformInfo.videoApiAdapter = "";
        		platformInfo.videoSdkAdapter = "";
        		platformInfo.videoFlag = 1;
        		break;
        	case 163:
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		platformInfo.interstitialFlag = 1;
        		
        		platformInfo.videoType = 0;
        		platformInfo.videoApiAdapter = "";
        		platformInfo.videoSdkAdapter = "com.pelrorix.bbb.adp.sdk.AppLovinVideoAdapter";
        		platformInfo.videoFlag = 1;
        		break;
        	case 164:
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		platformInfo.interstitialFlag = 1;
        		
        		platformInfo.videoType = 0;
        		platformInfo.videoApiAdapter = "";
        		platformInfo.videoSdkAdapter = "com.pelrorix.bbb.adp.sdk.TapJoyVideoAdapter";
        		platformInfo.videoFlag = 1;
        		break;
        	case 165:
        		//AdShow
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter ="com.pelrorix.bbb.adp.sdk.AdShowAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.AdShowInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 166:
        		// DYD
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter ="";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.DydInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 167:
        		//MediaV
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.MediaVAdapter";
        		
        		platformInfo.interstitialType =0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.MediaVInterstitialAdapter";
        		platformInfo.interstitialFlag = 1;
        		break;
        	case 168:
        		//MobGi
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.MobgiAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.MobgiInterstitialAdapter";
        		platformInfo.interstitialFlag = 0;
        		break;
        	case 169:
        		//AppcoachS
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 1;
        		platformInfo.interstitialApiAdapter = "com.pelrorix.bbb.adp.a2.AppcoachSInterstitalAdapter";
        		platformInfo.interstitialSdkAdapter = "";
        		platformInfo.interstitialFlag = 1;
        		
        		break;
        	case 170:
        		//Phunware
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "";
        		platformInfo.interstitialFlag = 1;
        		
        		platformInfo.videoType = 0;
        		platformInfo.videoApiAdapter = "";
        		platformInfo.videoSdkAdapter = "com.pelrorix.bbb.adp.sdk.PhunwareVideoAdapter";
        		platformInfo.videoFlag = 1;
        		break;
        	case 174:
        		//BeiDuo
        		platformInfo.type = 0;
        		platformInfo.apiAdapter = "";
        		platformInfo.sdkAdapter = "com.pelrorix.bbb.adp.sdk.BeiDuoAdapter";
        		
        		platformInfo.interstitialType = 0;
        		platformInfo.interstitialApiAdapter = "";
        		platformInfo.interstitialSdkAdapter = "com.pelrorix.bbb.adp.sdk.BeiDuoInterstitialAdapter";
        		platformInfo.interstitialFlag = 0;
        		break;
        	}
    	}
    	
    	// A new object is built on every call, so a caller can change the returned fields without
    	// affecting later lookups.
    	return platformInfo;
    }
	
	
	
	    /**
	     * Formats the current time in the default time zone as eight digits, two each for year,
	     * month, day and 24-hour hour. The mark methods read the last two characters as the hour
	     * and the rest as the date part, which depends on this fixed width.
	     */
	    private static String getDateHourStamp(){
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHH");
			return sdf.format(new Date());
		}
	    

	    
       /**
        * Returns the MD5 of the string's UTF-8 bytes as 32 lowercase hex digits, or null when the
        * algorithm or the encoding is unavailable; a null argument throws from getBytes.
        */
       public static String md5(String string) 
       { 
           byte[] hash; 
           try 
           { 
               MessageDigest digest = MessageDigest.getInstance("MD5"); 
               digest.reset(); 
               // Naming UTF-8 makes the digest independent of the device's default charset, unlike
               // convertToHex and encrypt, which call getBytes() with no charset.
               digest.update(string.getBytes("UTF-8"));
               hash = digest.digest(); 
           } 
           catch (NoSuchAlgorithmException e) 
           { 
               // This failure returns null silently, while an encoding failure below also prints a
               // stack trace; callers see null in both cases.
               return null; 
           } 
           catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			} 
      
           StringBuffer hex = new StringBuffer(); 
           for (int i = 0; i < hash.length; i++) 
           { 
               // Bytes below 0x10 are padded so each byte gives exactly two digits: 0x0a becomes
               // "0a" rather than "a". The 0xFF mask turns a negative byte such as -1 into 255,
               // printed as "ff".
               if ((0xFF & hash[i]) < 0x10) 
               { 
                   hex.append("0" + Integer.toHexString((0xFF & hash[i]))); 
               } 
               else 
               { 
                   hex.append(Integer.toHexString(0xFF & hash[i])); 
               } 
           } 

           return hex.toString(); 
       } 
       
       /**
        * Starts UpdateService with the link, title and tracking data when the host declares that
        * service, and otherwise hands list and mogoLink to DownloadFallback; with a null context
        * nothing happens.
        */
       public static void startUpdateOrDownload(int isDlquick, String mogoLink, String title, Context context,String packName,String url_Install, String url_running, String url_cli,List<String> list){
   		if(context != null){
   			Intent service = new Intent(context, UpdateService.class);
   			// resolveService returns null when no declared service matches this intent, which is
   			// how a host without UpdateService in its manifest is detected.
   			ResolveInfo resolveService = context.getPackageManager().resolveService(service, 0);
   			// The fallback receives only list and mogoLink; title, isDlquick and the tracking
   			// fields are not passed on, and the link is not checked on that path.
   			if(resolveService == null){
   				// 未声明UpdateService时改用备用下载
   				DownloadFallback.startDownload(context, list,mogoLink);
   			 }
   			else{
     	        // A null or empty link starts no service; the user instead sees a toast naming the
     	        // title.
     	        if(mogoLink != null && !mogoLink.equals("")){
			        Intent intent=new Intent(context,UpdateService.class);
			        intent.putExtra("promptInstall", isDlquick);
			        intent.putExtra("mogo_title", title);
			        intent.putExtra("mogo_link", mogoLink);
			        // The four tracking extras are attached together when any one of them is
			        // non-empty, so some may arrive as null or empty; when all four are empty,
			        // none is attached.
			        if((!TextUtils.isEmpty(url_cli)) || (!TextUtils.isEmpty(url_Install)) || (!TextUtils.isEmpty(url_running)) || (!TextUtils.isEmpty(packName))){
				      intent.putExtra("durl", url_cli);
				      intent.putExtra("iurl", url_Install);
				      intent.putExtra("rurl", url_running);
				      intent.putExtra("pkg", packName);
			        }
			        context.startService(intent);
		        }
		        else
			      Toast.makeText(context, "\"" + title+ "\"下载地址存在异常", Toast.LENGTH_SHORT).show(); 
     	      }
   		}
   	         
       }
       
       
       
       /**
        * Inspects the host classpath for the com.baidu.mobads classes. Nothing happens when AdView
        * is absent; when AdView is present but AdService is not, warnings are logged in Chinese
        * and English, and on an emulator a dialog repeats them.
        */
       public static void checkBaiduSdkVersion(Activity activity){
       	
    	   try {
	    		 // When AdView is absent this throws ClassNotFoundException, and the outer catch
	    		 // ends the method with no output.
	    		 Class<?> adViewClass = Class.forName("com.baidu.mobads.AdView");
	    	      if(adViewClass!=null){
	    	    	 try{
	    		    	 // Only the lookup matters here; an absent class throws, and the catch
	    		    	 // below turns that into the warning path.
	    		    	 Class.forName("com.baidu.mobads.AdService");
	    		    	 L.d("Bbb SDK","com.baidu.mobads.AdService is exist");
	    				 
	    	    	 }catch(Exception e){
	    	    		 Log.e("Bbb SDK","您使用的百度SDK不是最佳版本。");
						 Log.e("Bbb SDK","建议您使用在Bbb官网下载(即Bbb SDK中附带)的百度SDK，");
						 Log.e("Bbb SDK","此SDK是百度与Bbb技术联调测试通过后双方认证的最稳定版本，");
						 Log.e("Bbb SDK","可以最大程度的保证广告的正常展示及您的APP稳定运行。");
						 
						 Log.e("Bbb SDK","The Baidu SDK you are using is not the optimum one.");
						 Log.e("Bbb SDK","An updated version from Bbb website is highly recommanded.  It has passed the joint debugging and test of Baidu and Bbb. A more stable version can best optimise your APP performance.");
						
	    	    		 try{
	    	    			 if(activity != null){
	    	    				 if(!activity.isFinishing()){
	    	    					 
	    	    					 // The dialog appears only when isEmulator reports an emulator
	    	    					 // and the activity is not finishing, so ordinary devices get
	    	    					 // the log lines alone.
	    	    					 if(isEmulator(activity)){
	    	    						 AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    	    			    		 builder.setMessage("您使用的百度SDK不是最佳版本。建议您使用在Bbb官网下载(即Bbb SDK中附带)的百度SDK，此SDK是百度与Bbb技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
	    	    					 .setTitle("提示")
	    	    					 .setPositiveButton("确认", new PositiveClickListener())
	    	    					 .setNegativeButton("取消", new NegativeClickListener());
	    	    					 AlertDialog baiduDialog = builder.create();
	    	    					 // The window is set to the system-alert type before show; if
	    	    					 // the system refuses that window, the exception lands in the
	    	    					 // empty catch below and only the log lines remain.
	    	    					 baiduDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	    	    					 baiduDialog.show();
	    	    					 
	    	    					 }
	    	    				 }
	    	    			 }
	    	    		 }catch (Exception en) {
	    	    		}
	    	    	 }
	    	      }  
    		} catch (ClassNotFoundException e) {
    		}
               
       }
       
   	/**
   	 * Hides the on-screen zoom buttons of a WebView: from API 11 on through the public setting,
   	 * and on older releases by placing a new controller with hidden controls into the WebView's
   	 * private mZoomButtonsController field. Any reflection failure is printed and leaves the
   	 * WebView unchanged.
   	 */
   	public static void disableZoomControls(WebSettings settings, WebView android_webview){

		boolean zoomControlsHidden=false;

		if(Build.VERSION.SDK_INT>10){ //11為Honeycomb (version 3.0)

			// setDisplayZoomControls exists only from API 11 on, which is why this call stays
			// inside the version check.
			settings.setDisplayZoomControls(false);

			zoomControlsHidden=true;

		}

		// The flag lets only releases below API 11 reach the reflection path.
		if(zoomControlsHidden==false){

			Field f;

			try {

			// getDeclaredField searches only the fields declared by WebView itself; a release
			// without this field throws NoSuchFieldException, which is caught below.
			f = WebView.class.getDeclaredField("mZoomButtonsController");

			// setAccessible is required before set can write a private field.
			f.setAccessible(true);

			ZoomButtonsController zbc = new

			ZoomButtonsController(android_webview);

			// The replacement controller's zoom controls are hidden before it goes into the field,
			// so it starts out with its buttons gone.
			zbc.getZoomControls().setVisibility(View.GONE);

			try {

			// Only this WebView instance gets the new controller; other WebViews are untouched.
			f.set(android_webview, zbc);

			} catch (IllegalArgumentException e) {

			e.printStackTrace();

			} catch (IllegalAccessException e) {

			e.printStackTrace();

			}

			}catch (SecurityException e) {

			e.printStackTrace();

			} catch (NoSuchFieldException e) {

			e.printStackTrace();

			}

		}

	}
	    
		/**
		 * Deletes everything beneath a directory, depth first, but never the directory that was
		 * passed in: a directory argument is emptied and kept, while a plain-file argument is
		 * deleted. Because of this, the mkdir that follows in writeMarkFile normally finds the
		 * directory still present.
		 */
		private static void deleteRecursively( File file )
	    {
	        if ( file.isDirectory() )
	        {
	            for ( File child : file.listFiles() )
	            {
	            	deleteRecursively( child );
	            	// A subdirectory is emptied by the recursive call and removed here; a plain
	            	// file was already deleted by that call, so this second delete has nothing
	            	// left to remove.
	            	child.delete(); 
	            }
	        }
	        else
	            file.delete(); 
	    }

		/**
		 * Leaves the per-key marker directory holding one empty file named markStr, creating the
		 * shared and key directories as needed. An existing key directory is emptied first so that
		 * no older stamp file stays beside the new one, because checkSdcardMark treats any count
		 * other than one file as unusable.
		 */
		private static void writeMarkFile(String key , String markStr)
		{
			String path=GetUserInfo.getSDcardPath();
			String sdcardpath = path+"/MOGO_AUDIANCE";
			File markFile = new File(sdcardpath);
			// mkdir makes one level only, so the shared directory must exist before the key
			// directory inside it can be created.
			if(!markFile.exists()){
				markFile.mkdir();
			}
			String pathEnd = sdcardpath+"/"+key;
			
			File f = new File(pathEnd);
			
			if(!f.exists()){
				f.mkdir();
				
				// createNewFile leaves the file empty; only its name carries the mark.
				File markFileEnd = new File(pathEnd+"/"+markStr);
					try {
						markFileEnd.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}else{
				deleteRecursively(f);
				// The directory survives deleteRecursively, so this mkdir only recreates it if it
				// was removed in between.
				f.mkdir();
				File markFileEnd = new File(pathEnd+"/"+markStr);
					try {
						markFileEnd.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				
			}
		}
		/**
		 * Opens a file from the host app's assets by its path relative to the assets folder; on
		 * failure the error is logged and null is returned, so callers must check for null and
		 * close any stream they receive.
		 */
		public static InputStream openAssetStream(Context mcontext,String img_name){
			InputStream is = null;
			AssetManager am = mcontext.getResources().getAssets();
			try {
				is = am.open(img_name);
			} catch (IOException e) {
				e.printStackTrace();
				L.e("Bbb SDK","Read assets images error"+e.getMessage());
			}
			return is;
		}
		
		/**
		 * Returns true only when json parses as a JSON object that has an "rts" key, whatever its
		 * value, including JSON null; malformed text, a JSON array or a null argument all land in
		 * the catch and give false.
		 */
		public static boolean hasRtsKey(String json){
			try{
	            JSONObject jsonObj = new JSONObject(json);
	            if(jsonObj.has("rts")){
	            	return true;
	            }
	
			}catch(Exception e){
			}
			return false;
		
		
		}
		
		
		//转换为16进制md5
		public static String convertToHex(String str) {
			// Returns the MD5 of the bytes of str in the platform default charset as 32 lowercase
			// hex digits, or "" for null or empty input or when MD5 is unavailable.
			try{
				if(!TextUtils.isEmpty(str)){
					
					// One fixed fifteen-character input skips hashing and is returned doubled with
					// "00" appended, which keeps the same 32-character length as a digest.
					if(str.equals("000000000000000")){
						return str+str+"00";
					}
				
			        byte[] strTemp = str.getBytes();  
			        MessageDigest mdTemp = MessageDigest.getInstance("MD5");  
			        
			        mdTemp.update(strTemp);  
			        byte[] hashCode = mdTemp.digest();  
			        //返回md5加密后的String  
			        StringBuffer hex = new StringBuffer();
			        for (int i = 0; i < hashCode.length; i++) {
			                int v = hashCode[i];
			                // Adding 0x100 maps a negative byte into 0 to 255, so -16 becomes 240
			                // and prints "f0"; values under 16 get a leading zero, so 5 prints
			                // "05".
			                if (v < 0) v += 0x100;
			                if (v < 16) hex.append("0");
			                hex.append(Integer.toHexString(v));
			        }
			        return hex.toString();
				}
			}catch(NoSuchAlgorithmException e){
				e.printStackTrace();
			}
	        
	        // Reached for null or empty input and after a NoSuchAlgorithmException.
	        return "";
		}  
		
	  	     public static String encrypt(String str)
	  	     {
	  	      // Produces the same 32-character lowercase MD5 hex as convertToHex, from the
	  	      // default-charset bytes but through a digit table; it returns null when MD5 is
	  	      // unavailable, throws on a null str, and has no special case for any input.
	  	      String s = null;
	  	      byte[] plainText = str.getBytes();

	  	      //定义替代表
	  	      char[] hexDigits = new char[] {'0', '1', '2', '3', '4', '5', '6', '7','8','9','a','b','c','d','e','f'};

	  	      try {
	  			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
	  			messageDigest.update(plainText);   //获得MD5-16 字节摘要
	  			byte[] md = messageDigest.digest();
	  			
	  			int j = md.length;   //16
	  			
	  			char hexChars[] = new char[j*2];
	  			int k = 0;
	  			for(int i=0;i<j; i++)
	  			{
	  			byte b = md[i];
	  			// The byte widens to a sign-extended int, so masking after the unsigned shift
	  			// keeps just the high nibble: for b = -16 (0xf0) the shift gives 0x0fffffff and
	  			// the mask gives 0xf, the low nibble is 0, and the pair prints "f0".
	  			hexChars[k++] = hexDigits[b >>> 4 & 0xf];
	  			hexChars[k++] = hexDigits[b & 0xf];
	  			}

	  	          s = new String(hexChars);   //显示替代后MD5字节
	  	      }
	  	      
	  	      catch (NoSuchAlgorithmException e) {
	  			return null;
	  		  }
	  	      
	  	      return s;
	  	}
	  	     
	  	    /**
	  	     * Reads the package name from an APK file at path without installing it, and returns
	  	     * null when the archive cannot be parsed.
	  	     */
	  	    public static String getApkPackageName(Context context,String path){
	  	    	PackageManager pm = context.getPackageManager();
	  	    	PackageInfo pInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES); 
	  	    	String pkg=null;
	  	    	if(pInfo!=null){
	  	    		ApplicationInfo appInfo = pInfo.applicationInfo; 
	  	    		pkg = appInfo.packageName;
	  	    	}
	  	    	return pkg;

	  	    }
	  	  
	  		/**
	  		 * Reports an emulator when the telephony device id equals one fixed fifteen-character
	  		 * string, or when Build.MODEL is exactly "sdk" or "google_sdk"; any exception during
	  		 * the checks gives false.
	  		 */
	  		public static boolean isEmulator(Context context) {
	  			boolean isEmulator = false;
	  			try {
	  				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	  				// getDeviceId needs phone-state permission; without it the call throws and the
	  				// catch below returns false.
	  				String strImei = tm.getDeviceId();
	  				// A null device id does not decide the result by itself; the model check below
	  				// still runs.
	  				if (strImei != null && strImei.equals("000000000000000")) {
	  					isEmulator = true;
	  				} else {
	  					if (android.os.Build.MODEL.equals("sdk") || android.os.Build.MODEL.equals("google_sdk")) {
	  						isEmulator = true;
	  					} else {
	  						isEmulator = false;
	  					}
	  				}
	  			} catch (Exception e) {
	  				isEmulator = false;
	  			}
	  			return isEmulator;
	  		}
	  	    
	  	  
}
