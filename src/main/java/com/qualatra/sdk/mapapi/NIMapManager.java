/*
 * Sets up the map SDK's Java side. Loading the class loads the native navinfoMapSDK library, and
 * the constructor hands the context to Const. init copies bundled asset folders into the fs0:/res/
 * tree, but only when the stored fs0:/res/rsversion text differs from the asset res/rsversion, so
 * a matching version skips every copy.
 */
package com.qualatra.sdk.mapapi;

import android.content.Context;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.api.FileClass;
import com.qualatra.sdk.mapnavictrlmanager.MapFragmentManager;
import com.qualatra.sdk.tools.Resource;

public class NIMapManager{
	//java层context相关变量
	private Context mContext = null;

	static {
		System.loadLibrary("navinfoMapSDK");
	}

	public NIMapManager(Context context){
		mContext = context;

		Const.setAppContext(mContext);
	}

	/**销毁地图管理	*/
	public void destroy(){
		MapFragmentManager.getInstance().destroy();
	}

	public Context getContext(){
		return mContext;
	}

	public boolean init(){
		// Always returns true; copy outcomes are not reported.
		startCopyFile();
		return true;
	}

	//文件拷贝
	private void startCopyFile(){
		float density = mContext.getResources().getDisplayMetrics().density;
		//资源版本不一致时重新拷贝
        if(!readLocationFile("fs0:/res/rsversion").equals(Resource.getAssetString("res/rsversion", mContext))){
    		// Exact float match: only a density of 3.0 picks the android30 images, while 2.0, 2.75
    		// or 4.0 all take android20.
    		if (density == 3.0f) {
    			//拷贝3.0图片数据
    	    	Resource.copyAssetsDir(mContext, "res/map/android30", "fs0:/res/map/", ".rs", false);
    		}else {
    			//拷贝2.0图片数据
    	    	Resource.copyAssetsDir(mContext, "res/map/android20", "fs0:/res/map/", ".rs", false);
    		}
    		Resource.copyAssetsDir(mContext, "res/logic/", "fs0:/res/logic/", ".rs", false);
    		Resource.copyAssetsDir(mContext, "res/navigation", "fs0:/res/navigation/", ".rs", false);
    		Resource.copyAssetsDir(mContext, "res/api", "fs0:/res/api/", ".rs", false);
    		Resource.copyAssetsDir(mContext, "res/citylist", "fs0:/res/citylist/", ".dat", false);
    		Resource.copyAssetsDir(mContext, "res/search", "fs0:/res/search/", ".rs", false);
    		// The version file is written after the resource folders, so a copy cut short is made again.
    		Const.copyAssetFile("res/rsversion", FileClass.libToJavaPath("fs0:/res/rsversion"));
        }
	}

    /**
     * @brief 读取本地文件内容，失败时返回空字符串
     * @param locationResUrl 文件路径
     */
    private String readLocationFile(String locationResUrl){
		// Reads the whole file in one call with a buffer sized from sys_fgetsize, and any short
		// read, such as 10 bytes read from a 12-byte file, yields an empty string.
		int iSize = FileClass.sys_fgetsize(locationResUrl);
		
		byte[] bySrc = new byte[iSize];
		FileClass fc = new FileClass();
    	int iRet = fc.sys_fopen(locationResUrl, 0);//打开文件	
    	// On open, read or decode failure this returns an empty string rather than null, so the
    	// equals call in startCopyFile never sees null.
    	if(iRet == 0){
    		return "";
    	}
    	iRet = fc.sys_fread(bySrc, iSize);//读取文件的内容
    	if(iRet != iSize){
    		fc.sys_fclose();
    		return "";
    	}
    	
    	String iFileVersion = null;
    	try {
			iFileVersion = new String(bySrc,"UTF-8");
		} catch (Exception e) {
		    fc.sys_fclose();
			iFileVersion = null;
		}
    	fc.sys_fclose();
    	
    	if(null == iFileVersion){
    		return "";
    	}
    	
    	return iFileVersion;
    }    
}
