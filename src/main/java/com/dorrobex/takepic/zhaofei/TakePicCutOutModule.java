/*
 * Opens CameraActivity from three JavaScript-callable entry points, for one side of an ID card, a
 * bank card or a custom mask, and reports the saved picture's path back to the caller. Each entry
 * point stores its UZModuleContext, copies seventeen tip strings into static OcrConstants fields,
 * gets a fresh output path from createPictureFilePath and starts the activity with its own request
 * code. onActivityResult matches that code and answers the stored context through successPublic
 * with the shared filePath field. An entry point must run before its result can be reported. The
 * remaining helpers build status JSON replies and turn mask paths into files.
 */
package com.dorrobex.takepic.zhaofei;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dorrobex.ocr.ui.camera.CameraActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TakePicCutOutModule extends UZModule {
	
	/**
	 * 身份证正反面-裁切
	 */
	private UZModuleContext openIDCardCutContext;
	/**
	 * 银行卡-裁切
	 */
	private UZModuleContext openCardCutContext;
	/**
	 * 自定义-裁切
	 */
	private UZModuleContext openCustomCutContext;
	
	/**
	 * Request codes tie each started CameraActivity back to the branch in onActivityResult that
	 * answers the matching stored context, so the three values must stay distinct.
	 */
	private static final int REQUEST_CODE_CAMERA = 102;
	private static final int REQUEST_CODE_BANKCARD = 111;
	private static final int REQUEST_CODE_GENERAL = 105;
	
	/**
	 * Output path of the latest picture, shared by all three entry points. onActivityResult reads
	 * it when the result arrives, not per request, so a second launch before the first returns
	 * makes the earlier request report the newer path.
	 */
	private String filePath;
	
	public TakePicCutOutModule(UZWebView webView) {
		super(webView);
	}
	
	/**
	 * 身份证正反面-裁切-入口
	 * 参数说明
	 * isCardFront 需要识别的是身份证正面还是反面，false 为反面，其余为正面 
	 * isAlbumImport 是否允许相册中选取图片，false 为禁止，其余为允许
	 * @param moduleContext
	 */
	public void jsmethod_openIDCardCut(UZModuleContext moduleContext) {
		// Saved so onActivityResult can reply to this JavaScript call; a later openIDCardCut call
		// replaces it.
		openIDCardCutContext = moduleContext;
		boolean isCardFront = moduleContext.optBoolean("isCardFront", true);
		boolean isAlbumImport = moduleContext.optBoolean("isAlbumImport", true);
		// Clears the cache folder before the camera opens, so a picture left by an earlier call is
		// deleted here.
		filePath = createPictureFilePath();
		
		// Each tip key missing from the call falls back to its default. The values live in static
		// fields, so they stay set until the next entry point rewrites all seventeen.
		OcrConstants.tips0 = moduleContext.optString("tips0", OcrConstants.defaultTips0);
		OcrConstants.tips1 = moduleContext.optString("tips1", OcrConstants.defaultTips1);
		OcrConstants.tips2 = moduleContext.optString("tips2", OcrConstants.defaultTips2);
		OcrConstants.tips3 = moduleContext.optString("tips3", OcrConstants.defaultTips3);
		OcrConstants.tips4 = moduleContext.optString("tips4", OcrConstants.defaultTips4);
		OcrConstants.tips5 = moduleContext.optString("tips5", OcrConstants.defaultTips5);
		OcrConstants.tips6 = moduleContext.optString("tips6", OcrConstants.defaultTips6);
		OcrConstants.tips7 = moduleContext.optString("tips7", OcrConstants.defaultTips7);
		OcrConstants.tips8 = moduleContext.optString("tips8", OcrConstants.defaultTips8);
		OcrConstants.tips9 = moduleContext.optString("tips9", OcrConstants.defaultTips9);
		OcrConstants.tips10 = moduleContext.optString("tips10", OcrConstants.defaultTips10);
		OcrConstants.tips11 = moduleContext.optString("tips11", OcrConstants.defaultTips11);
		OcrConstants.tips12 = moduleContext.optString("tips12", OcrConstants.defaultTips12);
		OcrConstants.tips13 = moduleContext.optString("tips13", OcrConstants.defaultTips13);
		OcrConstants.tips14 = moduleContext.optString("tips14", OcrConstants.defaultTips14);
		OcrConstants.tips15 = moduleContext.optString("tips15", OcrConstants.defaultTips15);
		OcrConstants.tips16 = moduleContext.optString("tips16", OcrConstants.defaultTips16);
		Intent intent = new Intent(activity(), CameraActivity.class);
		intent.putExtra("outputFilePath", filePath);
		// isCardFront false yields IDCardBack and anything else IDCardFront. onActivityResult
		// replies only when the activity returns one of these two values.
		if (isCardFront) {
			intent.putExtra("contentType",  "IDCardFront");
		} else {
			intent.putExtra("contentType", "IDCardBack");
		}
		intent.putExtra("isAlbumImport",  isAlbumImport);
		startActivityForResult(intent, REQUEST_CODE_CAMERA);
				
	}

	/**
	 * 银行卡-裁切-入口
	 * 参数说明
	 * isAlbumImport 是否允许相册中选取图片，false 为禁止，其余为允许
	 * @param moduleContext
	 */
	public void jsmethod_openCardCut(UZModuleContext moduleContext) {
		openCardCutContext = moduleContext;
		// Same cache reset as the ID card entry; the reply later carries this path under the key
		// filePath.
		filePath = createPictureFilePath();
		boolean isAlbumImport = moduleContext.optBoolean("isAlbumImport", true);
		OcrConstants.tips0 = moduleContext.optString("tips0", OcrConstants.defaultTips0);
		OcrConstants.tips1 = moduleContext.optString("tips1", OcrConstants.defaultTips1);
		OcrConstants.tips2 = moduleContext.optString("tips2", OcrConstants.defaultTips2);
		OcrConstants.tips3 = moduleContext.optString("tips3", OcrConstants.defaultTips3);
		OcrConstants.tips4 = moduleContext.optString("tips4", OcrConstants.defaultTips4);
		OcrConstants.tips5 = moduleContext.optString("tips5", OcrConstants.defaultTips5);
		OcrConstants.tips6 = moduleContext.optString("tips6", OcrConstants.defaultTips6);
		OcrConstants.tips7 = moduleContext.optString("tips7", OcrConstants.defaultTips7);
		OcrConstants.tips8 = moduleContext.optString("tips8", OcrConstants.defaultTips8);
		OcrConstants.tips9 = moduleContext.optString("tips9", OcrConstants.defaultTips9);
		OcrConstants.tips10 = moduleContext.optString("tips10", OcrConstants.defaultTips10);
		OcrConstants.tips11 = moduleContext.optString("tips11", OcrConstants.defaultTips11);
		OcrConstants.tips12 = moduleContext.optString("tips12", OcrConstants.defaultTips12);
		OcrConstants.tips13 = moduleContext.optString("tips13", OcrConstants.defaultTips13);
		OcrConstants.tips14 = moduleContext.optString("tips14", OcrConstants.defaultTips14);
		OcrConstants.tips15 = moduleContext.optString("tips15", OcrConstants.defaultTips15);
		OcrConstants.tips16 = moduleContext.optString("tips16", OcrConstants.defaultTips16);
		Intent intent = new Intent(context(), CameraActivity.class);
		intent.putExtra("outputFilePath", filePath);
		intent.putExtra("contentType", "bankCard");
		intent.putExtra("isAlbumImport",  isAlbumImport);
		startActivityForResult(intent, REQUEST_CODE_BANKCARD);
		
	}
	
	/**
	 * 自定义-裁切-入口
	 * 参数说明
	 * isAlbumImport 是否允许相册中选取图片，false 为禁止，其余为允许
	 * maskViewPath 遮罩的url
	 * @param moduleContext
	 */
	public void jsmethod_openCustomCut(UZModuleContext moduleContext) {
		openCustomCutContext = moduleContext;
		filePath = createPictureFilePath();
		// makeRealPath turns the widget-relative maskViewPath into a real path, and getRealPath
		// below turns that into a File.
		String maskViewPath = UZUtility.makeRealPath(moduleContext.optString("maskViewPath"), getWidgetInfo());
		boolean isAlbumImport = moduleContext.optBoolean("isAlbumImport", true);
		OcrConstants.tips0 = moduleContext.optString("tips0", OcrConstants.defaultTips0);
		OcrConstants.tips1 = moduleContext.optString("tips1", OcrConstants.defaultTips1);
		OcrConstants.tips2 = moduleContext.optString("tips2", OcrConstants.defaultTips2);
		OcrConstants.tips3 = moduleContext.optString("tips3", OcrConstants.defaultTips3);
		OcrConstants.tips4 = moduleContext.optString("tips4", OcrConstants.defaultTips4);
		OcrConstants.tips5 = moduleContext.optString("tips5", OcrConstants.defaultTips5);
		OcrConstants.tips6 = moduleContext.optString("tips6", OcrConstants.defaultTips6);
		OcrConstants.tips7 = moduleContext.optString("tips7", OcrConstants.defaultTips7);
		OcrConstants.tips8 = moduleContext.optString("tips8", OcrConstants.defaultTips8);
		OcrConstants.tips9 = moduleContext.optString("tips9", OcrConstants.defaultTips9);
		OcrConstants.tips10 = moduleContext.optString("tips10", OcrConstants.defaultTips10);
		OcrConstants.tips11 = moduleContext.optString("tips11", OcrConstants.defaultTips11);
		OcrConstants.tips12 = moduleContext.optString("tips12", OcrConstants.defaultTips12);
		OcrConstants.tips13 = moduleContext.optString("tips13", OcrConstants.defaultTips13);
		OcrConstants.tips14 = moduleContext.optString("tips14", OcrConstants.defaultTips14);
		OcrConstants.tips15 = moduleContext.optString("tips15", OcrConstants.defaultTips15);
		OcrConstants.tips16 = moduleContext.optString("tips16", OcrConstants.defaultTips16);
		
		Intent intent = new Intent(activity(), CameraActivity.class);
		intent.putExtra("outputFilePath", filePath);
		File file = getRealPath(makeRealPath("fs://"), maskViewPath);
		if (file != null && file.exists()) {
			intent.putExtra("contentType", "maskView");
			intent.putExtra("maskViewPath", file.getAbsolutePath());
		} else {
			intent.putExtra("contentType", "general");
		}
		intent.putExtra("isAlbumImport",  isAlbumImport);
		startActivityForResult(intent, REQUEST_CODE_GENERAL);
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ID card results need a non-null intent and a contentType of IDCardFront or IDCardBack.
		// Any other value, a cancellation or a missing intent sends nothing, so the JavaScript
		// callback gets no reply.
		if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
			String contentType = data.getStringExtra("contentType");
			if (!TextUtils.isEmpty(contentType)) {
				if ("IDCardFront".equals(contentType)) {
					successPublic(openIDCardCutContext, "filePath", filePath);
				} else if ("IDCardBack".equals(contentType)) {
					successPublic(openIDCardCutContext, "filePath", filePath);
				}
			}
		} else if (requestCode == REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK) {
			// Bank card and custom results check only the request code and RESULT_OK. The returned
			// intent is ignored, and the reply is the module's filePath.
			successPublic(openCardCutContext, "filePath", filePath);
		} else if (requestCode == REQUEST_CODE_GENERAL && resultCode == Activity.RESULT_OK) {
			successPublic(openCustomCutContext, "filePath", filePath);
		}
		
	}
	
	private String createPictureFilePath() {
        File root = new File(makeRealPath("cache://baiduocr"));
        if(root != null && root.exists() && root.isDirectory()) {
        	File[] files = root.listFiles();
            // Only direct entries are deleted, and File.delete on the folder succeeds only when
            // the folder ends up empty.
            for (File file : files) {
				file.delete();
			}
            root.delete();
        }
        // mkdir runs whether or not the folder existed before, so the folder is recreated for
        // CameraActivity to write into.
        root.mkdir();
        return makeRealPath("cache://baiduocr/" + new Date().getTime() + ".jpg");
    }
	
	/**
     * status 为 true
     * @param moduleContext
     */
    public void successPublic(UZModuleContext moduleContext) {
    	// Replies with status true and no other fields.
    	successPublic(moduleContext, true);
    }
    
    /**
     * All successPublic overloads send the result with the second argument false, except the
     * eventType plus jsFlag overload, which passes jsFlag through. Nothing is sent when
     * moduleContext is null.
     */
    public void successPublic(UZModuleContext moduleContext, boolean status) {
    	JSONObject ret = new JSONObject();
        try {
            // A JSONException from put is only printed, so the reply still goes out with whatever
            // fields were set.
            ret.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (moduleContext != null) {
            moduleContext.success(ret, false);
        }
    }
    
    /**
     * true key1 value1
     * @param moduleContext
     * @param key1
     * @param value1
     */
	public void successPublic(UZModuleContext moduleContext, String key1, Object value1) {
		// Delegates with no second pair; the null key2 is skipped by the isEmpty check.
		successPublic(moduleContext, key1, value1,null, null);
	}
    
    public void successPublic(UZModuleContext moduleContext, String key1, Object value1, String key2, Object value2) {
    	JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            // Empty or null keys are skipped, so callers can send status alone or with one or two
            // fields. The entry points use this with the key filePath.
            if (!TextUtils.isEmpty(key1)) {
            	ret.put(key1, value1);
            }
            if (!TextUtils.isEmpty(key2)) {
            	ret.put(key2, value2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (moduleContext != null) {
            moduleContext.success(ret, false);
        }
    }
    
    /**
     * true eventType
     * @param moduleContext
     * @param eventType
     */
    public void successPublic(UZModuleContext moduleContext, String eventType) {
    	// Passes a null key1, so the reply holds only status and the event type.
    	successPublic(moduleContext, eventType, null, null);
    }
    
    /**
     * true eventType key1 value1
     * @param moduleContext
     * @param eventType
     * @param key1
     * @param value1
     */
    public void successPublic(UZModuleContext moduleContext, String eventType, String key1, Object value1) {
    	JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            // The event type is stored under the key evenType exactly as written, and JavaScript
            // readers must use that spelling.
            ret.put("evenType", eventType);
            if (!TextUtils.isEmpty(key1)) {
            	ret.put(key1, value1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (moduleContext != null) {
            moduleContext.success(ret, false);
        }
    }
    
    /**
     *  带evenType 
     * @param moduleContext
     * @param eventType
     * @param jsFlag
     */
    public void successPublic(UZModuleContext moduleContext, String eventType, boolean jsFlag) {
    	JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            // Same key spelling as the overload above; this reply has no extra key-value pair.
            ret.put("evenType", eventType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (moduleContext != null) {
            moduleContext.success(ret, jsFlag);
        }
    }
    
    /**
     * Builds a status false object and a separate error object holding msg, then hands both to
     * error. Nothing is sent for a null context.
     */
    public void errorPublic(UZModuleContext moduleContext, String message) {
    	JSONObject ret = new JSONObject();
    	JSONObject err = new JSONObject();
    	try {
			ret.put("status", false);
			err.put("msg", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	if (moduleContext != null) {
            moduleContext.error(ret, err, false);
        }
    }
    
    /**
     * Same as the message-only overload, with a numeric code added to the error object.
     */
    public void errorPublic(UZModuleContext moduleContext, int errcode, String message) {
    	JSONObject ret = new JSONObject();
    	JSONObject err = new JSONObject();
    	try {
			ret.put("status", false);
			err.put("code", errcode);
			err.put("msg", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	if (moduleContext != null) {
            moduleContext.error(ret, err, false);
        }
    }
    
    
    @SuppressLint("DefaultLocale") 
	public File getRealPath(String rootDic,String path){
    	  File file=null;
    	  if(!TextUtils.isEmpty(path)){
    	   if(path.contains("android_asset")){
    	    int slashPosition = path.lastIndexOf('/');
    	    // Example: a path ending android_asset/Mask.PNG gives mask.png inside rootDic. An
    	    // existing copy is reused, so a changed asset with the same name is not copied again.
    	    String fileName = path.substring(slashPosition + 1, path.length()).toLowerCase();
    	    file=new File(rootDic,fileName);
    	    if(!file.exists()){
    	     try {
    	      // Any exception while opening or copying sets the result to null. A null stream
    	      // leaves a File that does not exist, which callers must check.
    	      InputStream input = UZUtility.guessInputStream(path);
    	      if(input!=null){
    	       copy(input, file);
    	      }
    	     } catch (Exception e) {
    	      file=null;
    	     }
    	    }
    	   }else if(path.contains("file://")){
    	    file=new File(substringAfter(path, "file://"));
    	   }else{
    	    file=new File(path);
    	   }
    	  }
    	  return file;
    	}

	/**
	 * Streams the input into output in 1024-byte chunks and closes both streams. A read or write
	 * failure propagates to getRealPath after the finally block runs.
	 */
	private void copy(InputStream inputStream, File output) throws Exception {
		   FileOutputStream outputStream = null;
		   int count;
		   byte buffer[] = new byte[1024];
		   try {
		     outputStream = new FileOutputStream(output);
		     if(!output.exists()){
		      output.createNewFile();
		     }
		     while ((count = inputStream.read(buffer)) != -1) {
		       outputStream.write(buffer, 0, count);
		     }
		   } finally {
			 // The input stream is closed first. If that close throws, the output stream is closed
			 // before the error is rethrown, so it is closed on both paths.
			 try {
			   if(inputStream != null){
				   inputStream.close();
			   }
			 } catch (Throwable e) {
			   if (outputStream != null) {
			     outputStream.close();
			   }
			   throw e;
			 }
			 if (outputStream != null) {
			   outputStream.close();
			 }
		   } 
	}
	
	/**
	 * Returns the text after the first separator. A null or empty str comes back unchanged, while
	 * a null separator, or one that does not occur, gives an empty string.
	 */
	public static String substringAfter(String str, String separator) {
	        if (isEmpty(str)) {
	            return str;
	        }
	        if (separator == null) {
	            return "";
	        }
	        // Example: substringAfter("a=b=c", "=") returns "b=c", because indexOf finds the first
	        // match.
	        int pos = str.indexOf(separator);
	        if (pos == -1) {
	            return "";
	        }
	        return str.substring(pos + separator.length());
	}
	
	 /**
	  * True for null or zero length; a string of spaces counts as content.
	  */
	 public static boolean isEmpty(CharSequence cs) {
	        return cs == null || cs.length() == 0;
	 }
	
}
