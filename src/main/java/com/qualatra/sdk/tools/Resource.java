/*
 * Loads drawables and text from the app's assets, copies an asset directory to renamed target
 * files, and measures drawables in pixels. The size getters return either the intrinsic size or
 * that size scaled by density × densityDpi / 480, using the application context from Const;
 * NIImageFormat.drawable2Bitmap relies on them for its bitmap sizes.
 */
package com.qualatra.sdk.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.api.FileClass;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/*
 * 资源获取
 */
public class  Resource
{

	public static Drawable getDrawableFromAssets(Context context, String filename) {
		    AssetManager ass = context.getAssets();
		    Drawable d = null;
		    try {
		        // Any IOException is printed and leaves d null, so callers must handle a null
		        // result.
		        InputStream is = ass.open(filename);
		        d = Drawable.createFromStream(is, null);
		        is.close();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		    return d;
	}
	
	/**
	 * 获取按屏幕密度（以480为基准）缩放后的宽度
	 * @Title: getWidth 
	 * @param drawable
	 * @return int 返回类型 
	 */
	public static int getWidth(Drawable drawable)
	{
		
		int width  = 0 ;
		 
		if (drawable != null)
		{
			 Context ctx = Const.getAppContext();
			 int densityDpi =  ctx.getResources().getDisplayMetrics().densityDpi ;
			 float density = ctx.getResources().getDisplayMetrics().density; 
			 // The scale is density × densityDpi / 480, e.g. 100 px at density 2.0 and 320 dpi
			 // gives 133. A drawable without intrinsic size reports -1, which yields a negative
			 // result.
			 width  =  (int)((density)*drawable.getIntrinsicWidth()*densityDpi/480.0f);
		}
		
		return  width ;
	}
	
	
	/**
	 * 获取按屏幕密度（以480为基准）缩放后的高度
	 * @Title: getHeight 
	 * @param drawable
	 * @return int 返回类型 
	 */
	public static int getHeight(Drawable drawable)
	{
		
		int height  = 0 ;
		 
		if (drawable != null)
		{
			 Context ctx = Const.getAppContext();
			 int densityDpi =  ctx.getResources().getDisplayMetrics().densityDpi ;
			 float density = ctx.getResources().getDisplayMetrics().density; 
			 // Same scaling as getWidth, applied to the intrinsic height.
			 height  =  (int)((density)*drawable.getIntrinsicHeight()*densityDpi/480.0f);
		}
		
		return  height ;
	}
	
	/**
	 * 获取指定图片的宽度，nodata为true时按屏幕密度（以480为基准）缩放
	 * @Title: getWidth 
	 * @param drawable
	 * @param nodata
	 * @return int 返回类型 
	 */
	public static int getWidth(Drawable drawable,boolean nodata)
	{
		
		int width  = 0 ;
		 
		if (drawable != null)
		{
			 Context ctx = Const.getAppContext();
			 float density = ctx.getResources().getDisplayMetrics().density; 
			 width = drawable.getIntrinsicWidth() ; 
			 // With nodata false the intrinsic width is returned unscaled; with true, e.g. 100 px
			 // at density 3.0 and 480 dpi gives 300.
			 if(nodata)
			 {
				int  densityDpi =  ctx.getResources().getDisplayMetrics().densityDpi ;
				 width  =  (int)((density)*width*densityDpi/480.0f);
			 }

			
		}
		
		return  width ;
	}
	
	
	/**
	 * 获取指定图片的高度，nodata为true时按屏幕密度（以480为基准）缩放
	 * @Title: getHeight 
	 * @param drawable
	 * @param nodata
	 * @return int 返回类型 
	 */
	public static int getHeight(Drawable drawable,boolean nodata)
	{
		
		int height  = 0 ;
		 
		if (drawable != null)
		{
			 Context ctx = Const.getAppContext();
			 float density = ctx.getResources().getDisplayMetrics().density; 
			 height = drawable.getIntrinsicHeight() ; 
			 // Mirrors the width overload: unscaled unless nodata is true.
			 if(nodata)
			 {
				int  densityDpi =  ctx.getResources().getDisplayMetrics().densityDpi ;
				 height  =  (int)((density)*height*densityDpi/480.0f);
			 }

			
		}
		
		return  height ;
	}

	public static void copyAssetsDir(Context context,String filepath,String dstPath,String picPath,boolean overlay)
	{
		AssetManager asset = context.getAssets();

		String[] files;
		try {
			// An IOException ends the loop quietly, keeping whatever was copied before it.
			files = asset.list(filepath);
			for (String inFile : files)
			{
				String dstName = inFile;
				// The target keeps only the text before the first dot: icon.png with dstPath d/
				// and picPath .bmp becomes d/icon.bmp, and names sharing that stem map to the same
				// target.
				String[] split = dstName.split("\\.");
				dstName = dstPath + split[0] + picPath;
				Const.copyAssetFile(filepath+File.separator+inFile,FileClass.libToJavaPath(dstName));
			}
		} catch (IOException e) {
		}

	}

	/**
	 * 读取assets目录下文本内容
	 * @param fileName
	 * @param context
	 * @return 文本内容，读取失败时返回空串
	 */
	public static String getAssetString(String fileName,Context context){
		BufferedReader reader = null;
		String line;
		StringBuilder stringbulider;
		try {
			reader = new BufferedReader(
			new InputStreamReader(context.getAssets().open(fileName)));
			stringbulider = new StringBuilder();
			// readLine drops line terminators, so each line gets \n back; an empty asset and a
			// read failure both give an empty string.
			while ((line = reader.readLine()) != null) {
				stringbulider.append(line)
				.append("\n");
			}
			return stringbulider.toString(); 

		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			// The finally block closes the reader on both the success return and the failure path.
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	} 
}
