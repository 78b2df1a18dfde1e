/*
 * Hosts a GL render thread that carries out map-control work requested from other threads. The
 * mRequestRender methods set flags and block the caller on a fresh latch, and MyRender.onDrawFrame
 * then runs the flagged redraw, update or finish step, or the one-time init, on mMapNaviCtrl.
 * surfaceChanged decides from the first screen size whether the map is usable, and onDrawFrame
 * skips redraw and update while it is not. Surface creation and destruction go to an optional
 * listener, and surfaceFinish stops the control and tears it down through the same flag path.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.frame.SurfaceCreateFinishInterface;
import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;
import com.qualatra.sdk.tools.LocationTools;
import com.qualatra.sdk.view.GLSurfaceView;

import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 *  该类的对象，是所有需要使用MapNaviCtrl的子视图的负责人，所有子视图都以这个MapNaviCtrl为绘制的目标。
 */

public class MapNaviView extends GLSurfaceView {
	/**
	 * Must be assigned before the first frame is drawn, because onDrawFrame dereferences it
	 * unconditionally in its first log line.
	 */
	protected MapNaviCtrl mMapNaviCtrl =null;
	private SurfaceCreateFinishInterface surfacefinishlistener = null;

	private MyRender mRender=null;
	private boolean bInit = false;
	private boolean bRedraw = false;
	private boolean bUpdate = false;
	private boolean bFinish = false;

	private boolean bSurfaceDestroy = false;
	/**
	 * map控件接收到第一个surfaceChanged默认赋值为true
	 */
	public boolean bMapNaviViewFirst = false;
	/**
	 * 此值控制map是否可用标志..true不可用，false可用
	 */
	public boolean bScreenSt = false;

	protected Context mContext;

	protected int mScreenWidth=0;
	protected int mScreenHeight=0;
	protected double mCanvsLen = 0;
	private final int Callback_redraw = 0;

	/**
	 * Bound to the main looper, so the redraw notice is raised on the UI thread 100 ms after the
	 * render thread finishes a redraw.
	 */
	private Handler mSubViewHandler = new Handler(Const.getAppContext().getMainLooper())
	{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case Callback_redraw:
					SubViewEvent.notice(1,100,"");
					break;

			}
		}
	};
	public MapNaviView(Context context) {
		super(context);
		mContext = context;
		Const.setAppContext(context);
		init();
	}
	public MapNaviView(Context context, AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
		Const.setAppContext(context);
		init();
	}

	private void init(){
		mRender = new MyRender();
		setEGLContextClientVersion(2);
		//设置渲染器
		setPreserveEGLContextOnPause(true);
		setEGLConfigChooser(true);
		setRenderer(mRender);
		//设置渲染模式：按需渲染
		setRenderMode(0);

	}

	public MapNaviCtrl getMapNaviCtrl(){
		return mMapNaviCtrl;
	}
	/**
	 * @param - SurfaceCreateFinishInterface内有2个回调分别用于surface创建完成，和surface销毁完成
	 *
	 */
	public void setSurfaceCreateFinishListener(SurfaceCreateFinishInterface listener){
		surfacefinishlistener = listener;
	}
	/**
	 * Mode 1 asks for a redraw, 2 for an update and 14 for teardown; any other mode sets no flag
	 * but still requests a frame and waits. The caller blocks on a new one-count latch until it is
	 * counted down, and an interrupt ends the wait early without being rethrown.
	 */
	public void mRequestRender(int mode) {

		 bRunMainThread = true;
		 startSignal = new CountDownLatch(1);
		if(mode == 1){
			bRedraw = true;
			requestRender(true);
		}else if(mode == 2){
			bUpdate = true;
			requestRender(false);
		}else if(mode == 14){ 
			bFinish = true;
			requestRender(false);
		}
		 try {
			 startSignal.await();
		 } 
		 catch( InterruptedException ex ) { 
		 }
	}
	/**
	 * Requests a frame with no work flag, so the only step onDrawFrame can take is the one-time
	 * init if it has not run yet; it waits on the latch like mRequestRender.
	 */
	public void mRequestRenderInit() {
		
		 bRunMainThread = true;
		 startSignal = new CountDownLatch(1);
		 requestRender(false);
		 try {
			 startSignal.await();
		 } 
		 catch( InterruptedException ex ) { 
		 }
	}
	
	/**
	 * Same sequence as mRequestRenderInit: a flagless frame followed by a blocking wait.
	 */
	public void mRequestRenderInitMapSize() {
		
		 bRunMainThread = true;
		 startSignal = new CountDownLatch(1);
		 requestRender(false);
		 try {
			 startSignal.await();
		 } 
		 catch( InterruptedException ex ) { 
		 }
	}
	
	public class MyRender implements Renderer {
		/*
		* 功能描述：在渲染线程中执行主线程请求的重绘、更新、结束及初始化操作。
		* 参    数： gl -
		* 返        回： void
		*/
		@Override
		
		public void onDrawFrame(GL10 gl) {
			Log.e("mapview","onDrawFrame-pMapNaviCtrl-"+mMapNaviCtrl.pMapNaviCtrl);

			// Redraw and update run before finish, and init runs last, so on the first requested
			// frame a redraw or update reaches the control before MapNaviCtrl_Init.
			if(bRunMainThread){
				if(bRedraw){
					Log.e("mapview","redraw");
					if(bScreenSt){//map不可用时不绘制
					}else{
						mMapNaviCtrl.MapNaviCtrl_MapRedraw();
						mSubViewHandler.sendEmptyMessageDelayed(Callback_redraw, 100);
					}
				}
				if(bUpdate){
					Log.e("mapview","update");
					if(bScreenSt){//map不可用时不更新
					}
					else{
						mMapNaviCtrl.MapNaviCtrl_Update();
					}
				}
				if(bFinish){
					mMapNaviCtrl.MapNaviCtrl_Fini();
					bFinish = false;
				}
				if(!bInit){
					Log.e("mapview","init");
					mMapNaviCtrl.MapNaviCtrl_Init();
					bInit = true;
				}
				// Redraw and update are one-shot per request; bRunMainThread is left set.
				bRedraw = false;
				bUpdate = false;
			}
			Log.e("mapview","onDrawFrame－end");
		}

		@Override
		public void onSurfaceChanged(GL10 gl,int width,int height){
		}

		/*
		* 功能描述：surface创建后，将GL的renderer、vendor、version信息通知给监听者。
		* 参        数： gl - ， config -
		* 返        回： void
		*/
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			// Runs on the render thread with the GL renderer, vendor and version strings, while
			// surfaceCreated notifies from the surface holder callback.
			if(surfacefinishlistener != null){
				surfacefinishlistener.RenderSurfaceCreateFinishNotifyCallBack(gl.glGetString (GL10.GL_RENDERER), gl.glGetString (GL10.GL_VENDOR), gl.glGetString (GL10.GL_VERSION));
			}
		}
	
	}
	

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		// Screen size is read once, on the first change; mCanvsLen is its diagonal, so 1080x1920
		// gives about 2203.
		if(!bMapNaviViewFirst)
		{
			bMapNaviViewFirst =true;
			mScreenWidth = LocationTools.getScreenWidth();
			mScreenHeight = LocationTools.getScreenHeight();
			mCanvsLen = Math.hypot(mScreenWidth, mScreenHeight);
		}
		
		// A zero dimension, or one longer than the screen diagonal, marks the map unusable; it is
		// set before super.surfaceChanged so frames drawn after the resize already see it.
		if(width>mCanvsLen
		||height>mCanvsLen
		||width==0
		||height==0)
		{
			bScreenSt = true;
		}else {
			bScreenSt = false;
		}
		super.surfaceChanged(holder, format, width, height);
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		if(surfacefinishlistener != null){
			surfacefinishlistener.SurfaceCreateFinishNotifyCallBack();
		}
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		if(surfacefinishlistener != null){
			surfacefinishlistener.SurfaceDestroyFinishNotifyCallBack();
		}
	}
	/**
	 * Stops the control, then sends mode 14 so MapNaviCtrl_Fini runs on the render thread while
	 * this call waits; the base view's fini event flag is raised only for this span, and with no
	 * control nothing is stopped.
	 */
	public void surfaceFinish(){
		super.setFiniEvent(true);
		if(mMapNaviCtrl != null){
			mMapNaviCtrl.MapNaviCtrl_MapStop();
			mRequestRender(14);		
		}
		super.setFiniEvent(false);
	}

}
