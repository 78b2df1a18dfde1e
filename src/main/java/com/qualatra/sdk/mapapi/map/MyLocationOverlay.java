/*
 * Shows the device position on a map as three overlay items (a position marker, a highlight marker
 * and a compass marker) plus a separate graphics overlay for the accuracy circle. setData feeds
 * each fix: it places the items, picks the heading source (GPS heading after a minute of sustained
 * speed, otherwise the gyroscope), and in FOLLOWING or COMPASS mode pans the map, with COMPASS
 * also rotating it. GyroscopeDirectionListener and MapRotationListener write the package fields
 * gyroscopeDirection and angleOffse, and the gyroscope callback also triggers updateDirection. A
 * Timer runs TwinkleTask, which alternates marker and highlight through LocationHandler on the
 * main looper. destroy unregisters the sensor listener and stops the timer.
 */
package com.qualatra.sdk.mapapi.map;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.api.SensorHelper;
import com.qualatra.sdk.common.Overlay;
import com.qualatra.sdk.tools.Resource;

import java.util.Timer;

/**
 * 定位图层，提供指南针功能；
 * 定位图标闪烁。
 * 
 */
public class MyLocationOverlay extends Overlay {
	
	/**
	 * 最新一次的经纬度
	 */
	LocationData mLocationData = null;
	/**
	 * 最新一次的经纬度对象
	 */
	OverlayItem mMyLocItem = null;
	/**
	 * 最新一次提示对象
	 */
	OverlayItem mHighlightItem = null;
	/**
	 * 指南针图标对象
	 */
	private OverlayItem mCompassItem = null;
	/**
	 * 默认Marker
	 */
	private Drawable mIconDefault = null;
	/**
	 * 高亮提示Marker
	 */
	private Drawable mIconHighlight = null;
	/**
	 * 指南针Marker
	 */
	private Drawable mIconCompass = null;

	/**
	 * Bundled asset icons are kept apart from the active mIcon fields, so passing null to
	 * setMarker or setCompassIcon can fall back to them.
	 */
	private Drawable mResourceIconDefault = null;

	private Drawable mResourceIconHighlight = null;

	private Drawable mResourceIconCompass = null;
	/**
	 * 当前模式
	 */
	private LocationMode mMode = LocationMode.NORMAL;
	/**
	 * 默认状态
	 */
	private final int NORMAL = 1;
	/**
	 * 提示状态
	 */
	private final int HIGHLIGHT = 2;
	/**
	 * 当前状态，就是正常状态还是提示状态
	 */
	boolean twinkleState = false;
	/**
	 * Map whose controller pans to each fix and whose rotation COMPASS mode rewrites.
	 */
	private MapView mMapView;
	/**
	 * 地图控制器
	 */
	private MapController mController;
	/**
	 *  闪烁Timer
	 */
	private Timer twinkleTimer;
	/**
	 * 陀螺仪
	 */
	private SensorHelper mSensorHelper = null;
	/**
	 * 陀螺仪获取的方向
	 */
	float gyroscopeDirection = 0;
	/**
	 * Gps返回的方向
	 */
	private float gpsDirection = 0;
	/**
	 * Gps方向是否可用
	 */
	private boolean gpsDirectionEnable = false;
	/**
	 * 上一次返回Gps的时间
	 */
	private long lastTime = 0;
	/**
	 * 是否启动了指南针
	 */
	private boolean enableCompass = true;
	/**
	 * 地图旋转角度
	 */
	float angleOffse = 0;
	/**
	 * 覆盖物是否显示
	 */
	boolean mVisibility = true;
	/**
	 * 指南针方向
	 */
	private int currentDirection = -1;
	/**
	 * 定位精度
	 */
	private Graphic mAccuracyCircleGraphic = null;
	/**
	 * Separate overlay holding the accuracy circle. It is null until a visible fix draws it, and
	 * reset to null whenever it is removed for hiding or a color change.
	 */
	private GraphicsOverlay mAccuracyCircleOverlay = null;
	private boolean isShowCompass = true;
	/**
	 * Default fill for the accuracy circle. The color is baked into the Symbol when the circle is
	 * created, so a change needs a rebuild.
	 */
	private Symbol.Color mAccuracyCircleColor = new Symbol.Color(0x2F65BAF1);
	
	/**
	 * NORMAL only places items, FOLLOWING also pans the map to each fix, and COMPASS pans, shows
	 * the compass item and rotates the map to the heading.
	 */
	public enum LocationMode {
		/**
		 * 普通状态
		 */
		NORMAL,
		/**
		 * 跟随状态
		 */
		FOLLOWING,
		/**
		 * 指南针状态
		 */
		COMPASS
	};

	/**
	 * 构造函数
	 * @param mapView
	 */
	public MyLocationOverlay(MapView mapView) {
		super(mapView);
		// The handler is bound to the main looper, so messages TwinkleTask sends from the Timer
		// thread change items on the UI thread.
		mHandler = new LocationHandler(this, Const.getAppContext().getMainLooper());
		mMapView = mapView;
		mController = mMapView.getController();
		// Devices with an orientation sensor get the directional icon assets; others get the
		// _nodir variants.
		if (SensorHelper.isSupportOrientationSensor()) {
			mResourceIconDefault = Resource.getDrawableFromAssets(
					Const.getAppContext(),"res/image/default_position.png");
			mResourceIconHighlight = Resource.getDrawableFromAssets(
					Const.getAppContext(),"res/image/highlight_position.png");
		} else {
			mResourceIconDefault = Resource.getDrawableFromAssets(
					Const.getAppContext(),"res/image/default_position_nodir.png");
			mResourceIconHighlight = Resource.getDrawableFromAssets(
					Const.getAppContext(),"res/image/highlight_position_nodir.png");
		}
		mResourceIconCompass = Resource.getDrawableFromAssets(
				Const.getAppContext(),"res/image/compass_position.png");
		mIconDefault = mResourceIconDefault;
		mIconHighlight = mResourceIconHighlight;
		mIconCompass = mResourceIconCompass;
		// true is paired with the bundled icons; every path that installs caller drawables passes
		// false instead.
		setIconOwer(true);
		// InitMyPosition runs first because the gyroscope callback and the blink timer both touch
		// the items it creates.
		InitMyPosition();
		InitGyroscope();
		mMapView.regMapStatusChangeListner(new MapRotationListener(this));
		openTwinkleTimer();
	}

	/**
	 * 构造函数
	 * @param mapView
	 * @param marker 定位图标
	 */
	public MyLocationOverlay(MapView mapView, Drawable marker) {
		super(mapView);
		mHandler = new LocationHandler(this, Const.getAppContext().getMainLooper());
		mMapView = mapView;
		mController = mMapView.getController();
		if (SensorHelper.isSupportOrientationSensor()) {
			mResourceIconDefault = Resource.getDrawableFromAssets(
					Const.getAppContext(),"res/image/default_position.png");
			mResourceIconHighlight = Resource.getDrawableFromAssets(
					Const.getAppContext(),"res/image/highlight_position.png");
		} else {
			mResourceIconDefault = Resource.getDrawableFromAssets(
					Const.getAppContext(),"res/image/default_position_nodir.png");
			mResourceIconHighlight = Resource.getDrawableFromAssets(
					Const.getAppContext(),"res/image/highlight_position_nodir.png");
		}
		mResourceIconCompass = Resource.getDrawableFromAssets(
				Const.getAppContext(),"res/image/compass_position.png");
		// A single caller marker serves as both position and highlight icon. Unlike the other
		// constructors no blink timer is started here, so the marker stays steady until a
		// setMarker call opens the timer.
		mIconDefault = marker;
		mIconHighlight = marker;
		mIconCompass = mResourceIconCompass;
		setIconOwer(false);
		InitMyPosition();
		InitGyroscope();
		mMapView.regMapStatusChangeListner(new MapRotationListener(this));
		setOverlayPriority(10);
	}

	/**
	 * 构造函数
	 * @param mapView
	 * @param marker    定位图标
	 * @param highlight 提示图标
	 */
	public MyLocationOverlay(MapView mapView, Drawable marker, Drawable highlight) {
		super(mapView);
		mHandler = new LocationHandler(this, Const.getAppContext().getMainLooper());
		mMapView = mapView;
		mController = mMapView.getController();
		if (SensorHelper.isSupportOrientationSensor()) {
			mResourceIconDefault = Resource.getDrawableFromAssets(
					Const.getAppContext(),"res/image/default_position.png");
			mResourceIconHighlight = Resource.getDrawableFromAssets(
					Const.getAppContext(),"res/image/highlight_position.png");
		} else {
			mResourceIconDefault = Resource.getDrawableFromAssets(
					Const.getAppContext(),"res/image/default_position_nodir.png");
			mResourceIconHighlight = Resource.getDrawableFromAssets(
					Const.getAppContext(),"res/image/highlight_position_nodir.png");
		}
		mResourceIconCompass = Resource.getDrawableFromAssets(
				Const.getAppContext(),"res/image/compass_position.png");
		mIconDefault = marker;
		mIconHighlight = highlight;
		mIconCompass = mResourceIconCompass;
		setIconOwer(false);
		InitMyPosition();
		InitGyroscope();
		mMapView.regMapStatusChangeListner(new MapRotationListener(this));
		openTwinkleTimer();
		setOverlayPriority(10);
	}

	/**
	 * 停用陀螺仪
	 */
	public void disableCompass(){
		// This flag only controls whether GPS heading may replace the gyroscope heading in
		// getCurDirection; while it is false the gyroscope angle is always used.
		enableCompass = false;
	}
	
	@Override
	protected boolean onTap(int index) {
		// Taps on the overlay's items are delegated to dispatchTap, which subclasses can override;
		// the default returns false.
		return dispatchTap();
	}
	/**
	 * 启动陀螺仪
	 */
	public void enableCompass(){
		enableCompass = true;
	}
	/**
	 * 当前Compass是否启动了，陀螺仪或者Gps
	 * @return
	 */
	public boolean isCompassEnable(){
		return enableCompass;
	}
	/**
	 * 单击处理
	 * @return
	 */
	protected boolean dispatchTap() {
		// 空函数
		return false;
	}

	/**
	 * 得到自己位置
	 */
	public LocationData getMyLocation() {
		return mLocationData;
	}
	/**
	 * 初始化Compass样式
	 */
	public void initLayer(){
		mMapView.ShowCompassControl(true);
	}
	/**
	 * Feeds one location fix. It picks the heading source from speed, moves all three items to the
	 * fix (adding each on first use), refreshes heading and map position, and redraws the accuracy
	 * circle when visible. A null fix or null point is ignored.
	 */
	public void setData(LocationData data) {
		// 完成定位，更新图标及罗盘数据
		if (data != null&& data.pt != null) {
			// 速度小于5时使用陀螺仪方向
			if(data.speed < 5){
				// A slow fix resets the speed timer, so GPS heading needs a fresh unbroken minute
				// at speed 5 or more.
				lastTime = 0;
				gpsDirectionEnable = false;
			} else {
				// 速度持续超过1分钟后启用Gps返回的方向
				long time = System.currentTimeMillis() / 1000;
				// The first fast fix starts the timer.
				if (lastTime == 0) {
					lastTime = time;
				}
				// A clock that went backwards restarts the timer instead of producing a negative
				// span.
				if (time < lastTime) {
					lastTime = time;
				}
				// The span must be strictly more than 60 s. Fast fixes at 1000 s and 1060 s keep
				// the gyroscope, while one at 1061 s switches to GPS heading, which then stays on
				// until a slow fix.
				if (time - lastTime > 60) {
					Log.e("Demo", "RRR-gpsDirectionEnable");
					gpsDirectionEnable = true;
				}
			}
			// The GPS heading is copied only while enabled, so otherwise gpsDirection keeps the
			// last value from the fast phase.
			if(gpsDirectionEnable){
				gpsDirection = data.direction;
			}
			// The fix is stored before updateDirection and updatePosition run, because both do
			// nothing while mLocationData is null.
			mLocationData = data;
			mCompassItem.setGeoPoint(data.pt);
			// The compass item is added even while hidden; its visibility is governed separately
			// by the mode and showCompass.
			if (mAllItems.contains(mCompassItem))
				UpdateItem(mCompassItem);
			else
				AddItem(mCompassItem);
			mMyLocItem.setGeoPoint(mLocationData.pt);
			if (mAllItems.contains(mMyLocItem))
				UpdateItem(mMyLocItem);
			else
				AddItem(mMyLocItem);
			mHighlightItem.setGeoPoint(mLocationData.pt);
			if (mAllItems.contains(mHighlightItem))
				UpdateItem(mHighlightItem);
			else
				AddItem(mHighlightItem);
			updateDirection();
			updatePosition();
			
			if (mVisibility) {
				drawAccuracyCircle();
			}
		}
	}

	/**
	 * 设置定位模式
	 * @param locationMode 要设置的定位模式
	 */
	public void setLocationMode(LocationMode locationMode) {
		mMode = locationMode;
		// Resetting to the -1 start value makes updateDirection treat the heading as changed, so
		// the new mode's rotation is applied at once when a fix exists.
		currentDirection = -1;
		updateDirection();
		updatePosition();
		// The compass item shows only when the overlay is visible, showCompass is on and the mode
		// is COMPASS. The same rule is reapplied in setCompassIcon, showCompass and setVisibility.
		mCompassItem.setVisiable(mVisibility&&isShowCompass&&mMode==LocationMode.COMPASS);
		UpdateItem(mCompassItem);
	}
	/**
	 * 设置指南针Icon,null为默认Icon
	 * @param compassIcon compass图标
	 */
	public void setCompassIcon(Drawable compassIcon) {
		// Null restores the bundled compass icon.
		if (compassIcon == null) {
			setIconOwer(true);
			mIconCompass = mResourceIconCompass;
		} else {
			setIconOwer(false);
			mIconCompass = compassIcon;
		}
		mCompassItem.setMarker(mIconCompass);
		mCompassItem.setVisiable(mVisibility&&isShowCompass&&mMode==LocationMode.COMPASS);
		UpdateItem(mCompassItem);
	}
	/**
	 * 指南针图标开关
	 * @param show 是否显示
	 */
	public void showCompass(boolean show){
		isShowCompass = show;
		mCompassItem.setVisiable(mVisibility&&isShowCompass&&mMode==LocationMode.COMPASS);
		UpdateItem(mCompassItem);
	}
	/**
	 * 设置位置及提示图标
	 * @param marker     设置定位图标
	 * @param highlight   设置提示图标
	 */
	public void setMarker(Drawable marker, Drawable highlight) {
		// 任一图标为null时使用默认图标
		if ((marker == null) || (highlight == null)) {
			setIconOwer(true);
			mIconDefault = mResourceIconDefault;
			mIconHighlight = mResourceIconHighlight;
		}else {
			setIconOwer(false);
			mIconDefault = marker;
			mIconHighlight = highlight;
		}
		mMyLocItem.setMarker(mIconDefault);
		mHighlightItem.setMarker(mIconHighlight);
		mMyLocItem.setVisiable(mVisibility);
		mHighlightItem.setVisiable(mVisibility);
		if (mLocationData != null) {
			UpdateItem(mMyLocItem);
			UpdateItem(mHighlightItem);
		}
		// Starts blinking if the timer is not already running; a call while it runs does nothing.
		openTwinkleTimer();
	}
	/**
	 * 设置个人位置的图标
	 * @param marker
	 */
	public void setMarker(Drawable marker) {
		// Null restores both bundled icons and restarts blinking. A caller marker stops the timer
		// and uses the same drawable for both states.
		if (marker == null) {
			setIconOwer(true);
			mIconDefault = mResourceIconDefault;
			mIconHighlight = mResourceIconHighlight;
			openTwinkleTimer();
		} else {
			closeTwinkleTimer();
			setIconOwer(false);
			mIconDefault = marker;
			mIconHighlight = marker;
		}
		mMyLocItem.setMarker(mIconDefault);
		mHighlightItem.setMarker(mIconHighlight);
		mMyLocItem.setVisiable(mVisibility);
		// The highlight is hidden here; if the timer is running, its next tick decides which item
		// shows.
		mHighlightItem.setVisiable(false);
		if (mLocationData != null) {
			this.UpdateItem(mMyLocItem);
			this.UpdateItem(mHighlightItem);
		}
	}
	/**
	 * 是否显示Overlay
	 * @param hide
	 */
	public void setVisibility(boolean hide) {
		// The argument named hide is stored as the visibility flag, so true shows the overlay.
		mVisibility = hide;
		mMyLocItem.setVisiable(hide);
		// The highlight is always hidden here; the blink timer shows it again on a later tick
		// while the overlay is visible.
		mHighlightItem.setVisiable(false);
		mCompassItem.setVisiable(mVisibility&&isShowCompass&&mMode==LocationMode.COMPASS);
		this.UpdateItem(mHighlightItem);
		this.UpdateItem(mMyLocItem);
		this.UpdateItem(mCompassItem);
		
		if (mVisibility) {
			drawAccuracyCircle();
		} else {
			// Hiding removes and destroys the accuracy overlay rather than just hiding it; showing
			// again rebuilds it from the stored fix.
			if (mAccuracyCircleOverlay != null) {
				mMapView.getOverlays().remove(mAccuracyCircleOverlay);
				mAccuracyCircleOverlay.destroy();
				mAccuracyCircleOverlay = null;
			}			
		}
	}
	/**
	 * 初始化个人位置对象
	 */
	private void InitMyPosition() {
		mMyLocItem = new OverlayItem();
		mMyLocItem.setAnchor(2);
		mMyLocItem.setMarker(mIconDefault);
		mMyLocItem.setSnippet("");
		mMyLocItem.setTitle("");
		// Only the position marker starts visible. The highlight appears through blinking and the
		// compass item through COMPASS mode.
		mMyLocItem.setVisiable(true);
		mHighlightItem = new OverlayItem();
		mHighlightItem.setAnchor(2);
		mHighlightItem.setMarker(mIconHighlight);
		mHighlightItem.setSnippet("");
		mHighlightItem.setTitle("");
		mHighlightItem.setVisiable(false);
		mCompassItem = new OverlayItem();
		mCompassItem.setAnchor(2);
		mCompassItem.setMarker(mIconCompass);
		mCompassItem.setSnippet("");
		mCompassItem.setTitle("");
		mCompassItem.setVisiable(false);
	}

	/**
	 * 初始化陀螺仪
	 */
	private void InitGyroscope() {
		// Without an orientation sensor, mSensorHelper stays null and gyroscopeDirection remains
		// 0, so the heading then comes only from GPS or the map rotation.
		if (SensorHelper.isSupportOrientationSensor()) {
			mSensorHelper = new SensorHelper();
			mSensorHelper.registerGyroscopeListener(new GyroscopeDirectionListener(this));
		}
	}

	/**
	 * Assigned in every constructor; TwinkleTask posts its message codes here.
	 */
	Handler mHandler;

	/**
	 * 更新方向
	 */
	final void updateDirection() {
		// Does nothing before the first fix.
		if (mLocationData != null) {
			float mCurrentDirection = getCurDirection();
			// Only the integer part is compared: 12.3 then 12.9 both give 12 and skip the redraw,
			// while 12.9 then 13.1 redraws. The -1 start value lets the first non-negative heading
			// through.
			if (currentDirection != (int) mCurrentDirection) {
				currentDirection = (int) mCurrentDirection;
				if (mMyLocItem != null) {
					mMyLocItem.setDirection(mCurrentDirection);
					UpdateItem(mMyLocItem);
				}
				if (mHighlightItem != null) {
					mHighlightItem.setDirection(mCurrentDirection);
					UpdateItem(mHighlightItem);
				}
				switch (mMode) {
				case COMPASS:
					if (mCompassItem != null) {
						// The compass item turns with the map rotation alone, while the map itself
						// is turned by compassRotateMap.
						mCompassItem.setDirection(angleOffse);
						UpdateItem(mCompassItem);
					}
					compassRotateMap();
					break;
				default:
					break;
				}
			}

		}
	}

	/**
	 * 更新图层位置
	 */
	private void updatePosition() {
		if (mLocationData != null) {
			// FOLLOWING and COMPASS both animate the map center to the fix; NORMAL leaves the
			// camera alone.
			switch (mMode) {
			case FOLLOWING:
				// 更新位置
				mController.animateTo(mLocationData.pt);
				break;
			case COMPASS:
				mController.animateTo(mLocationData.pt);
				break;
			case NORMAL:
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 创建精度图层
	 * 
	 * @return
	 */
	private Graphic createAccuracyCircleGraphic() {
		Graphic g = null;
		// Returns null without a fix. The accuracy is truncated to whole units, so 23.8 gives a
		// radius of 23.
		if (mLocationData != null) {
			Geometry geometry = new Geometry();
			geometry.setCircle(mLocationData.pt, (int) mLocationData.accuracy);
			Symbol symbol = new Symbol();
			symbol.setSurface(mAccuracyCircleColor, 1, 0);
			g = new Graphic(geometry, symbol);
		}
		return g;
	}

	/**
	 * 画定位精度图
	 */
	private void drawAccuracyCircle() {
		// The overlay is created lazily on the first visible fix. Later calls reshape the existing
		// graphic in place and push it through updateData.
		if (mAccuracyCircleOverlay == null) {
			// 初始化时没有定位数据 则不画
			if (mLocationData != null) {
				mAccuracyCircleOverlay = new GraphicsOverlay(mMapView);
				mAccuracyCircleGraphic = createAccuracyCircleGraphic();
				// Priority 9 is one below the 10 that the two- and three-argument constructors
				// give this overlay.
				mAccuracyCircleOverlay.setOverlayPriority(9);
				mAccuracyCircleOverlay.setData(mAccuracyCircleGraphic);
				mMapView.getOverlays().add(mAccuracyCircleOverlay);
			}

		} else {
			mAccuracyCircleGraphic.getGeometry().setCircle(mLocationData.pt,
					(int) mLocationData.accuracy);
			mAccuracyCircleOverlay.updateData(mAccuracyCircleGraphic);
		}
	}

	/**
	 * 设置"定位精度范围"的圆圈中的颜色
	 * 
	 * @param color
	 */
	public void setAccuracyCircleColor(Symbol.Color color) {
		mAccuracyCircleColor = color;
		// The color is fixed into the Symbol at creation, so the circle overlay is torn down and
		// rebuilt. While hidden, the rebuild waits for setVisibility(true) or the next visible
		// setData.
		if (mAccuracyCircleOverlay != null) {
			mMapView.getOverlays().remove(mAccuracyCircleOverlay);
			mAccuracyCircleOverlay.destroy();
			mAccuracyCircleOverlay = null;
		}
		if (mVisibility) {
			drawAccuracyCircle();
		}
	}

	/**
	 * 开启定位闪烁
	 */
	private void openTwinkleTimer() {
		// The guard keeps repeated opens from stacking a second timer. The first tick comes after
		// 500 ms and later ticks every 500 ms.
		if (twinkleTimer == null) {
			twinkleTimer = new Timer();
			TwinkleTask twinkleTask = new TwinkleTask(this);
			twinkleTimer.schedule(twinkleTask, 500, 500);
		}
	}

	/**
	 * 关闭定位闪烁
	 */
	private void closeTwinkleTimer() {
		if (twinkleTimer != null) {
			// cancel stops future ticks and purge drops the cancelled tasks. The field is nulled
			// so openTwinkleTimer creates a fresh Timer, since a cancelled Timer cannot schedule
			// again.
			twinkleTimer.cancel();
			twinkleTimer.purge();
			twinkleTimer = null;
		}
	}

	/**
	 * 获取当前方向
	 * 
	 * @return 当前方向
	 */
	public float getCurDirection() {
		float direction = 0;
		// GPS heading is used only when both the compass flag and the sustained-speed check allow
		// it; otherwise the gyroscope angle is used. The map rotation is always added.
		if(enableCompass){
			if(gpsDirectionEnable){
				// 获取经过地图角度旋转之后的方向
				direction = gpsDirection + angleOffse;
			} else {
				direction = gyroscopeDirection + angleOffse;
			}
		} else {
			direction = gyroscopeDirection + angleOffse;
		}
		// The float remainder keeps the sign of the sum: 350 + 20 = 370 gives 10, while a sum of
		// -30 stays -30.
		direction = direction % 360;
		return direction;
	}

	@Override
	public void destroy() {
		// Clearing the fix keeps updateDirection, updatePosition and the handler from pushing
		// items for any late callbacks.
		mLocationData = null;
		if (mSensorHelper != null)
			mSensorHelper.unregisterListener();
		this.closeTwinkleTimer();
		super.destroy();
	}

	@Override
	public void setOverlayPriority(int priority) {
		super.setOverlayPriority(priority);
	}

	@Override
	public int getOverlayPriority() {
		return super.getOverlayPriority();
	}
	/**
	 * 刷新地图指南针
	 */
	private void compassRotateMap(){
		// Subtracts the truncated heading from the current map rotation: with a map rotation of 30
		// and a heading of 10 the map is set to 20.
		mMapView.getController().setRotation(mMapView.getMapRotation() - currentDirection); 
	}
	
}
