/*
 * Converts images between byte arrays, streams, Bitmaps and Drawables using in-memory buffers and
 * BitmapFactory, and pads drawables into power-of-two bitmaps. Composite helpers chain the simple
 * ones, e.g. Bytes2Drawable decodes and then wraps, and each Drawable is built against Const's
 * application resources. drawable2Bitmap sizes its bitmap through Resource.getWidth/getHeight and
 * the private power-of-two helpers.
 */
package com.qualatra.sdk.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.qualatra.sdk.api.Const;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 
 * @ClassName: NIImageFormat 
 * @Description: 图片格式转换工具
 */
public class NIImageFormat {

	public static InputStream Byte2InputStream(byte[] bt) 
	{ 
		return  new ByteArrayInputStream(bt); 
	}

	/**
	 * Reads to end of stream in 1024-byte chunks; on any exception it prints the trace and returns
	 * null, and closing the stream is left to the caller.
	 */
	public static byte[] InputStream2Bytes(InputStream is)
	{
		byte[] result = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try
		{
			while( (len = is.read(buffer, 0, 1024)) != -1)
			{
				// Each chunk is kept byte for byte.
				out.write(buffer, 0, len);
			}
			result = out.toByteArray();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public static InputStream Bitmap2InputStream(Bitmap bm) 
	{   
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		// This overload always encodes JPEG at full quality, while the one below encodes PNG.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		InputStream is = new ByteArrayInputStream(baos.toByteArray()); 
		return is; 
	}   

	public static InputStream Bitmap2InputStream(Bitmap bm, int quality)
	{   
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality value here.
		bm.compress(Bitmap.CompressFormat.PNG, quality, baos);
		InputStream is = new ByteArrayInputStream(baos.toByteArray()); 
		return is; 
	}   

	public static Bitmap InputStream2Bitmap(InputStream is)
	{
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		return bitmap;
	}

	public static Drawable InputStream2Drawable(InputStream is) 
	{
		Bitmap bitmap = InputStream2Bitmap(is) ; 
		return bitmap2Drawable(bitmap) ; 
	}

	public static Drawable Bytes2Drawable(byte[] data)
	{
		Bitmap bm = Bytes2Bitmap(data) ;
		return bitmap2Drawable(bm) ; 
	}

	public static byte[] Bitmap2Bytes(Bitmap bm)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public static Bitmap Bytes2Bitmap(byte[] b)
	{   
		// An empty array yields null without decoding; a null array is not allowed, since its
		// length is read.
		return (b.length != 0) ? BitmapFactory.decodeByteArray(b, 0, b.length) : null;   
	}

	/**
	 * 
	 * @Title: drawable2Bitmap 
	 * @Description: drawable转bitmap，位图宽高取不小于图片尺寸的2的n次幂
	 * @param drawable
	 * @param nodata 为true时按屏幕密度缩放
	 * @return Bitmap 返回类型 
	 */
	public static Bitmap drawable2Bitmap(Drawable drawable,boolean nodata) 
	{
		// Each side is rounded up to a power of two, e.g. a 100×60 drawable gets a 128×64 bitmap,
		// and the drawable is drawn at its own size in the top-left corner.
		Bitmap bitmap = Bitmap.createBitmap(MapAlgorithmGetMinPow2n(Resource.getWidth(drawable,nodata)),MapAlgorithmGetMinPow2n(Resource.getHeight(drawable, nodata)),Bitmap.Config.ARGB_8888);  
		Canvas canvas = new Canvas(bitmap);  
		drawable.setBounds(0, 0, Resource.getWidth(drawable,nodata), Resource.getHeight(drawable, nodata));
		drawable.draw(canvas);
		return bitmap ; 
	}

 
	/**
	 * 清除最低位的1，结果为0时表示value是2的n次幂
	 * @param  value
	 * @return int 返回类型
	 */
	private static int clearLowestBit(int value)
	{
		return value & value-1 ;
	}

	/**
	 * 求大于value的最小的2的n次幂
	 * @param  value
	 * @return int 返回类型
	 */
	private static int sMax2n(int value)
	{
		// Strips lowest set bits one at a time until a single bit remains, then doubles it: 100 →
		// 96 → 64 → 128.
		int v = clearLowestBit(value);
		if (v>0)
		{
			return sMax2n(v);
		}
		else
		{
			return value*2 ;
		}
	}
    
	/**
	 * 求不小于value的最小的2的n次幂
	 * @param  value
	 * @return int 返回类型
	 */
	private static int MapAlgorithmGetMinPow2n(int value) 
	{
		// A nonzero result means value has more than one bit set; a power of two such as 64 is
		// returned unchanged.
		if (clearLowestBit(value)>0)
		{
			 return sMax2n(value);
		}else
		{
			 return value ;
		}
	}
	
    /**
     * bitmap转Drawble 
     * @Title: bitmap2Drawable 
     * @param bitmap
     * @return Drawable 返回类型 
     */
	public static   Drawable  bitmap2Drawable(Bitmap bitmap)  
	{
		return new BitmapDrawable(Const.getAppContext().getResources(),bitmap) ;
	}
}
