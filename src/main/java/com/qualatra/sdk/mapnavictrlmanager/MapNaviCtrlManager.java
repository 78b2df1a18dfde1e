/*
 * Declares native entry points for a manager object: Create returns an int handle that every other
 * method takes first, and RemoveItem identifies items by hash code.
 */
package com.qualatra.sdk.mapnavictrlmanager;

public class MapNaviCtrlManager {
	public native static int MapNaviCtrlManagerCreate();//创建实例
	
	public native static void MapNaviCtrlManagerDestroy(int hHandle);//实例销毁
	
	public native static void MapNaviCtrlManagerSetNeedActivity(int hHandle,int on);
	
	public native static void MapNaviCtrlManagerAddItem(int hHandle,MapNaviCtrlInfor pMapNaviCtrlInfor);//添加MapNaviCtrl

	public native static void MapNaviCtrlManagerRemoveItem(int hHandle,int nHashCode);//移除MapNaviCtrl
}
