package com.qualatra.sdk.mapapi.map;

/**
 * <p>绘图符号样式类，<br>
 * 实现几何实体绘制成标绘需要的样式的功能.</p>
 * @visiable 外部可继承实现
 */
public class Symbol {
	public Color mColor;
	public int linewidth;

	public Color arrowColor;
	public boolean showArrow;

	public int status;
	
	public Color strokeColor;
	public int strokeWidth;

	/**
	 * note:设置点状要素的符号样式
	 * @param color:设置颜色
	 */
	public void setPointSymbol(Color color) {
		mColor = color;
	}

	/**
	 * note:设置线状要素的符号样式
	 * @param color:颜色
	 * @param width:线宽
	 */
	public void setLineSymbol(Color color, int width) {
		mColor = color;
		linewidth = width;
	}

	/**
	 * note:设置线状要素的箭头样式
	 * @param color:颜色
	 * @param showArrow:是否显示箭头
	 */
	public void setLineArrow(Color color, boolean showArrow) {
		arrowColor = color;
		this.showArrow = showArrow;
	}

	/**
	 * note:设置面状要素的符号样式
	 * @param color:设置颜色
	 * @param status:设置面状状态
	 * @param linewidth:设置线宽
	 */
	public void setSurface(Color color, int status, int linewidth) {
		// Stroke fields set by the four-argument form are left unchanged here.
		mColor = color;
		this.status = status;
		this.linewidth = linewidth;
	}
	
	
	public void setSurface(Color color, int status, int linewidth, Stroke stroke) {
		mColor = color;
		this.status = status;
		this.linewidth = linewidth;
		
		// stroke must not be null. Its Color object is shared, not copied.
		this.strokeColor = stroke.color;
		this.strokeWidth = stroke.strokeWidth;
	}

	/**
	 * <b>颜色构建类</b>
	 * 
	 */
	public static class Color {
		/** 颜色 */
		public int red = 0;
		public int green = 0;
		public int blue = 0;
		public int alpha = 0;

		/**
		 * alpha red green blue 透视度
		 * @param a:透视值
		 * @param r:red
		 * @param g:green
		 * @param b:blue
		 */
		public Color(int a, int r, int g, int b) {
			alpha = a;
			red = r;
			green = g;
			blue = b;
		}

		/**
		 * All channels stay 0, giving alpha 0.
		 */
		public Color() {
		}
		
		/**
		 * 构造函数
		 * @param argb ARGB颜色值
		 */
		public Color(int argb) {
			// >>> keeps alpha in 0 to 255 when the top bit is set, e.g. 0x80FF0000 gives alpha 128
			// and red 255.
			alpha = (argb & 0xff000000) >>> 24;
			red = (argb & 0x00ff0000) >> 16;
			green = (argb &0x0000ff00) >> 8;
			blue = argb & 0x000000ff;
		}
		
		/**
		 * Color转int
		 * @return int
		 */
		public int toInt(){
			// Packs the channels back, so Color(c.toInt()) has the same values as c.
			return android.graphics.Color.argb(alpha, red, green, blue);
		}
	}
	
	/**
	 * <b>描边</b><br>
	 */
	public static class Stroke {
		public Color color;      ///描边颜色
		public int strokeWidth;  ///描边宽度

		/**
		 * 描边
		 * @param width 描边宽度
		 * @param color 描边颜色
		 */
		public Stroke(int width, Color color) {
			this.color = color;
			this.strokeWidth = width;
		}
	}
}
