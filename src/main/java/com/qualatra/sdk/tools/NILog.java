/*
 * Small debugging helpers: one writes bytes to a fixed file through FileClass, the other forwards
 * to Android's error log.
 */
package com.qualatra.sdk.tools;

import android.util.Log;

import com.qualatra.sdk.api.FileClass;

public class NILog{

	private static final  String PNGFILE = "fs1:/a.png" ;
	
	public static void  writepng(byte[] data)
	{
		// Any earlier file at that path is removed first.
		if(	FileClass.sys_fexist(PNGFILE) == 1 ) 
		{
			FileClass.sys_fremove(PNGFILE);
		}
		FileClass file = new FileClass();
		file.sys_fopen(PNGFILE, 3);
		file.sys_fwrite(data, data.length);
		file.sys_fclose();
	}
	
	public static void e(String tag, String msg)
	{
		Log.e(tag, msg);
	}
}
