package com.qualatra.sdk.mapapi.map;

/**
 * <p>PopupOverlay中popup内容点击监听者.</p>
 * @visiable 外部可继承实现
 */
public interface PopupClickListener {
	
	/**
	 * 点击处理函数
	 * @param i  点击位置下标
	 */
	public void onClickedPopup(int i);
}
