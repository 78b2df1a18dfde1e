/*
 * Shows one scenic area's guide map. It draws that area's audio spots as markers, binds to
 * PlaybackService so a spot's popup can play, pause or step through its audio intro, and lets a
 * side menu switch the map between scenic spots, the iceAudios group and facility categories.
 * Marker state is kept in parallel lists: scenicMarkerObjs, mustPlayMarkerObjs and
 * displayedMarkers. A marker's icon is changed by removing it and adding a new one, and the list
 * entry is then repointed, so index lookups rely on those lists staying in step with the map.
 * Facilities load from the server first and are then paired with AMap POI searches. Camera zoom
 * toggles text bubbles and per-spot visibility, and a playback broadcast receiver keeps the
 * playing spot's wave animation in sync.
 */
package com.cyberia.selftravel.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.location.Location;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.PoiListAdapter;
import com.cyberia.selftravel.adapter.SimpleTextAdapter;
import com.cyberia.selftravel.app.ActionGuard;
import com.cyberia.selftravel.app.AppEventBus;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataManager;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.data.listener.OnLoadListener;
import com.cyberia.selftravel.fragment.PopExplainListFragment;
import com.cyberia.selftravel.fragment.PopGuideFragment;
import com.cyberia.selftravel.fragment.PopListFragment;
import com.cyberia.selftravel.fragment.PopMoreFragment;
import com.cyberia.selftravel.media.PlaybackService;
import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.model.EquimentBody;
import com.cyberia.selftravel.model.Equiments;
import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.model.MustPlayModel;
import com.cyberia.selftravel.model.NoticeMode;
import com.cyberia.selftravel.model.PolygonModel;
import com.cyberia.selftravel.model.ScenicAudio;
import com.cyberia.selftravel.model.ScenicDetails;
import com.cyberia.selftravel.model.ScenicHome;
import com.cyberia.selftravel.model.SimpleTextModle;
import com.cyberia.selftravel.util.DensityUtil;
import com.cyberia.selftravel.util.FileUtil;
import com.cyberia.selftravel.util.LocationUtils;
import com.cyberia.selftravel.log.NetworkUtils;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.LoadingDialog;
import com.cyberia.selftravel.widget.PopMapDialog;
import com.cyberia.selftravel.widget.PopMapDialogWithImage;
import com.cyberia.selftravel.widget.WalkRouteOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 导览地图
 */
public class NaviMapActivity extends MyLocationMapActivity
		implements
			View.OnClickListener,
			AMap.InfoWindowAdapter,
			AMap.OnMapClickListener,
			AMap.OnMapLoadedListener,
			AMap.OnMarkerClickListener,
			RouteSearch.OnRouteSearchListener,
			OnLoadListener {

	private static final int MSG_DELAYED_UPDATE = 0;

	/**
	 * Request codes for startActivityForResult. onActivityResult reacts to REQUEST_MUST_PLAY (100)
	 * and REQUEST_CODE_101, which has the same value as REQUEST_DISCOVERY; REQUEST_COMMENT results
	 * reach the default branch.
	 */
	private static final int REQUEST_MUST_PLAY = 100;

	private static final int REQUEST_DISCOVERY = 101;

	private static final int REQUEST_COMMENT = 102;

	/**词条导览*/
	private static final int TAB_EXPLAIN = 0;
	/**行程规划*/
	private static final int TAB_GUIDE = 1;
	/**更多*/
	private static final int TAB_MORE = 3;
	/**商铺列表*/
	private static final int TAB_LIST = 4;

	/**
	 * Passed by takePhoto; onActivityResult matches it through the literal case 1.
	 */
	private static final int REQUEST_TAKE_PHOTO = 1;

	private static final int STATE_SPECIFIC = 1;

	public static final int REQUEST_CODE_100 = 100;

	public static final int REQUEST_CODE_101 = 101;

	public static final int REQUEST_CODE_102 = 102;

	public static final int REQUEST_CODE_103 = 103;

	public static final int REQUEST_CODE_104 = 104;

	public static final int REQUEST_CODE_105 = 105;

	/**
	 * In MODE_SPECIFIC, onCreate skips loading facilities and onMapLoaded skips building spots and
	 * markers and starting playback, so playbackService stays null in that mode.
	 */
	public static final int MODE_NORMAL = 0;
	public static final int MODE_SPECIFIC = 1;

	/**
	 * Set only by the loadFacilities response and null until then; buildMenuItems, showTabPopup
	 * and the menu click handlers check it for null before reading its category lists.
	 */
	public Equiments facilities;

	/** 必玩理由 词条数量 活动数量 */
	public TextView mustPlayTv, commentNumTv, activityNumTv;

	public Request<ScenicDetails> scenicRequest;

	public LinearLayout choiceBigLayout;

	/**
	 * Scroll-hint arrows inside the list popup; setupListAdapter and its scroll listener show or
	 * hide them depending on how far the list is scrolled.
	 */
	View listUpArrowShape;
	View listDownArrowShape;
	View listDownArrow;
	View listUpArrow;

	private ActionBar actionBar;

	private ImageView mapMenuButton;

	/** 导览_行程_更多 */
	private TextView explainTab, tourguideTab, moreTab;

	/** popup展示是背景置灰 */
	private View shapeLayer;

	private ImageView arrowImage;

	DataManager dataManager;

	private Bitmap scenicBitmap;

	private PopupWindow tabPopup;

	private PopExplainListFragment explainFragment;

	private PopGuideFragment guideFragment;

	private PopMoreFragment moreFragment;

	private PopListFragment listFragment;

	/**
	 * Content views for the tab popups. Each is inflated once and reused; a new PopupWindow is
	 * wrapped around it each time a tab opens.
	 */
	private View explainView, guideView, moreView, listView;

	/**
	 * 弹出的选中层
	 */
	private Marker selectedMarker;
	/**
	 * The icon the selected marker had before selectMarker swapped in the selected icon;
	 * onMapClick and the next selection restore it.
	 */
	private BitmapDescriptor selectedIcon;

	ScenicDetails scenicDetails;

	Context appContext;

	private PoiSearch poiSearch;
	/**
	 * The most recent POI query. The search callback accepts a result only when the result's query
	 * equals this field, and each searchPoi call replaces it.
	 */
	private PoiSearch.Query poiQuery;
	PoiResult poiResult;

	private PoiListAdapter poiListAdapter;

	/** 音频讲解弹窗 */
	PopMapDialog audioPopup;
	/**
	 * The spot last shown in the audio popup; the gallery button reads it when clicked, so it
	 * follows the latest spot rather than the first one.
	 */
	ScenicAudio audioPopupModel;

	/**必玩理由*/
	PopMapDialog mustPlayPopup;
	/**
	 * Updated on every showMustPlayPopup call so the popup's edit button, built once, sends the
	 * latest model.
	 */
	MustPlayModel mustPlayPopupModel;

	/**设施弹出页面*/
	PopMapDialogWithImage equipmentPopup;

	/** 景区名称 */
	String scenicName;

	/**
	 * 播放服务
	 */
	PlaybackService playbackService;

	/** The scenic and intro the service plays, when it plays this scenic's list; else null. */
	ScenicDetails playingScenicDetails;
	AudioIntro playingAudioIntro;

	private PagedLoader<NoticeMode.NoticeModeList> noticeCache;

	/**
	 * Output location handed to the camera in takePhoto and read back in onActivityResult to
	 * process and save the picture.
	 */
	private Uri fileUri;

	private PopupWindow listPopup;

	private RecyclerView recyclerView;

	SimpleTextAdapter simpleTextAdapter;

	private View reloadView;

	View mLoadingProgress;

	private PopListFragment menuListFragment;

	private RouteSearch routeSearch;

	/** 步行路径规划信息 */
	private WalkRouteResult walkRouteResult;

	public ImageView showListenBtn;

	/**
	 * The scenic marker that shows playback state. updateMarkerIcon replaces its Marker, and
	 * handleAudioSwitch and playByIndex move the wave animation off it before reassigning it.
	 */
	public MarkerDateObj currentMarkerObj;

	/**
	 * 开启的本地poi服务活动类型
	 */
	private final List<String> poiTypeList = new ArrayList<String>();

	/**
	 * POI marker options grouped by type key; redrawMarkers re-adds a group only when its key is
	 * also in poiTypeList.
	 */
	final Map<String, ArrayList<MarkerOptions>> poiMarkerMap = new HashMap<String, ArrayList<MarkerOptions>>();

	/**
	 * Maps a POI type key to a drawable; poiColorMap below uses the same keys for text colors.
	 * Lookups unbox the Integer, so a key missing from the map throws rather than returning a
	 * default.
	 */
	final Map<String, Integer> poiIconMap = new HashMap<String, Integer>();

	final Map<String, Integer> poiColorMap = new HashMap<String, Integer>();

	/**
	 * Index into scenicAudios or iceAudios, chosen by currentSpotType; -1 means no spot has been
	 * picked yet.
	 */
	public int currentIndex = -1;

	/**
	 * 标记播放跳转状态， 以确定是否更新 Layer ,控件状态等
	 */
	public boolean isPlayingFlag = false;
	/**
	 * Set by onMarkerClick when the tapped scenic marker is already the current one, which makes
	 * the popup's play button pause or resume instead of starting another spot.
	 */
	public boolean isSwitchFlag = false;

	/**
	 * 景点标记集合
	 */
	public ArrayList<MarkerDateObj> scenicMarkerObjs = new ArrayList<MarkerDateObj>();

	/**
	 * 热点标记集合
	 */
	public ArrayList<MarkerDateObj> mustPlayMarkerObjs = new ArrayList<MarkerDateObj>();

	/**
	 * Holds the distance text shown in the audio popup; showAudioPopup fills it from the spot's
	 * coordinates and playAudioAt reuses it.
	 */
	private String cityName = "999";

	List<ScenicAudio> scenicAudios = new ArrayList<ScenicAudio>();
	/**
	 * Sections whose spot_type is 雪雕点, rebuilt on each onMapLoaded; buildMenuItems adds the ice
	 * menu entry only when this list is non-empty.
	 */
	ArrayList<ScenicAudio> iceAudios = new ArrayList<ScenicAudio>();

	/**
	 * The extra_id from the launching intent; a negative value makes onCreate finish at once.
	 */
	int spotId = -1;

	/**
	 * Tracks whether playback is meant to stay paused. onStart resumes only when it is false, and
	 * the pause paths and the phone listener set it to true.
	 */
	boolean isPaused = true;

	private ArrayList<NoticeMode> noticeModes = new ArrayList<NoticeMode>();

	private ArrayList<String> noticeTitles = new ArrayList<String>();

	public BitmapDescriptor listeningIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_listening);

	/**
	 * 播放中的波纹图标
	 */
	public ArrayList<BitmapDescriptor> waveIcons = new ArrayList<BitmapDescriptor>();
	/**
	 * waveIcons holds the animation frames handed to Marker.setIcons. startPlaybackService appends
	 * the four wave icons, and ensureWaveIcons appends them again only when waveIcon4 had been
	 * null.
	 */
	public ArrayList<BitmapDescriptor> waveIconList = new ArrayList<BitmapDescriptor>();

	public BitmapDescriptor waveIcon1 = BitmapDescriptorFactory.fromResource(R.drawable.map_wave_coor_1);
	public BitmapDescriptor waveIcon2 = BitmapDescriptorFactory.fromResource(R.drawable.map_wave_coor_2);
	public BitmapDescriptor waveIcon3 = BitmapDescriptorFactory.fromResource(R.drawable.map_wave_coor_3);
	public BitmapDescriptor waveIcon4 = BitmapDescriptorFactory.fromResource(R.drawable.map_wave_coor_4);

	/** 景点图标 */
	public BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.scenic_spots_location);

	/**
	 * True when the first intro of the chosen spot has a positive duration; showAudioPopup and
	 * playByIndex set it.
	 */
	private boolean hasAudio = true;

	private boolean autoPlayFlag = false;

	private boolean isHotFlag = false;

	/** 选中的Tab分类 */
	int tabIndex = -1;

	/**
	 * Becomes true in onMapLoaded; camera moves in moveCameraToBounds, onActivityResult and the
	 * my-location button wait for it.
	 */
	private boolean mapLoadedFlag = false;

	private int defaultTextColor = R.color.default_text_color;

	private boolean bubblesVisible = false;

	private ArrayList<Marker> bubbleMarkers = new ArrayList<Marker>();

	/**
	 * Markers that get a text bubble at high zoom. Every path that clears the map also clears this
	 * list, so it holds only markers still on the map.
	 */
	public ArrayList<Marker> displayedMarkers = new ArrayList<Marker>();

	/**
	 * Starts at 0 so the first camera change at any other integer zoom is processed by
	 * onZoomChanged.
	 */
	private int lastZoomLevel = 0;

	private int zoomLevel = 0;

	/**
	 * At integer zoom 19 or more, onZoomChanged shows name bubbles and getInfoWindow hides the
	 * name in the selection window.
	 */
	private int zoomThreshold = 19;

	/** 选中marker信息窗上下偏移量， 视具体布局效果调节 */
	private int infoWindowOffsetY = 0;

	/** 选中marker信息窗左右偏移量， 视具体布局效果调节 */
	private int infoWindowOffsetX = 96;

	/**
	 * Pixel height used in two places: onCreate derives infoWindowOffsetY from it, and
	 * onZoomChanged derives the bubble's bottom margin from it.
	 */
	private int bubbleHeight = 106;

	/**
	 * Read from extra_map_state, with MODE_NORMAL as the default.
	 */
	int mapState = 0;

	public ArrayList<ScenicHome> scenicList = new ArrayList<ScenicHome>();

	public ArrayList<EquimentBody> extraEquipments = new ArrayList<EquimentBody>();

	private ProgressDialog progressDialog = null;// 搜索时进度条

	/**
	 * Endpoints of the last walking route request started from a facility info window.
	 */
	LatLonPoint fromPoint = null;
	LatLonPoint toPoint = null;

	private int walkStrategy = 1;
	private boolean searchingRoute = false;
	private boolean routeDisplayed = false;

	/**
	 * Chooses the list that currentIndex indexes: showAudioPopup reads scenicAudios when this
	 * equals EquimentBody.SECNIC, and playAudioAt when it equals 999. Any other value, such as the
	 * 13 set for the ice group, makes both read iceAudios.
	 */
	int currentSpotType = EquimentBody.SECNIC;

	/**
	 * handleMessage does nothing. onMapLoaded posts a what-0 message with a 500 ms delay, and
	 * searchHandler removes pending what-0 messages.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	/**
	 * Registered in onCreate for the META_CHANGED and PLAYSTATE_CHANGED actions; each broadcast
	 * re-reads the service state and redraws the current marker.
	 */
	private BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The playing details are exposed only while the service is bound and is playing this
			// screen's scenic id; the gif button in onClick needs both fields to be non-null.
			boolean ours = playbackService != null && scenicDetails != null
					&& playbackService.getScenicId() == scenicDetails.id;
			playingScenicDetails = ours ? scenicDetails : null;
			playingAudioIntro = ours ? playbackService.getCurrentAudio() : null;
			// markCurrent is run over this screen's spot list before the explain fragment
			// refreshes, so the list can show the current intro.
			if (ours && explainFragment != null) {
				playbackService.markCurrent(scenicAudios);
				explainFragment.notifyAdapters();
			}
			// Option 0 gives the current marker the wave frames and option 1 the static spot icon.
			// A null currentMarkerObj makes updateMarkerIcon do nothing.
			if (playbackService != null && playbackService.isPlaying()) {
				updateMarkerIcon(currentMarkerObj, 0, 0);
			} else {
				updateMarkerIcon(currentMarkerObj, 1, 0);
			}
		}
	};

	/**
	 * playbackService stays null until the bind completes and again after a disconnect. Most
	 * callers check for null. showAudioPopup treats a missing service as stopped.
	 */
	private ServiceConnection playbackConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder must be PlaybackService's ServiceBinder, which means the service has to
			// run in this process for the cast to work.
			playbackService = ((PlaybackService.ServiceBinder) service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			playbackService = null;
		}
	};

	/**
	 * Fallback position used by checkInScenicBounds when there is no current fix.
	 */
	private LatLng myLatLng = new LatLng(39.99149, 116.276078);

	/**
	 * Forwards play requests to playAudioIntro, which asks for confirmation first when auto guide
	 * is on.
	 */
	public PlayStateListener playStateListener = new PlayStateListener() {
		@Override
		public void onPlayStopped() {
		}

		@Override
		public void onPlayAudio(AudioIntro audioIntro) {
			playAudioIntro(audioIntro);
		}
	};

	/** 选中change 切换操作回调 */
	public PopSelectListener popSelectListener = new PopSelectListener() {

		@Override
		public void onItemSelected(int position) {
		}

		@Override
		public void onAudioSelected(int markerIndex, AudioIntro audioIntro,
				int switchFlag) {
			// findAudioIndex returns 0 when no section holds this intro, so an unknown intro
			// selects the first spot.
			currentIndex = findAudioIndex(audioIntro);
			playAudioIntro(audioIntro);
			// Option 0 starts the wave frames on every scenic marker whose spot id matches the
			// intro.
			updateMarkerForIntro(audioIntro, 0, 0);
		}
	};

	/**
	 * Shared buffer of facility entries. setEquipmentList replaces its contents before each POI
	 * search, and addPoiMarkers draws one marker per entry.
	 */
	public ArrayList<EquimentBody> poiEquipments = new ArrayList<EquimentBody>();

	private List<MustPlayModel> mustPlayList = new ArrayList<MustPlayModel>();

	private ArrayList<Comment> commentList = new ArrayList<Comment>();

	private ArrayList<SimpleTextModle> menuItems = new ArrayList<SimpleTextModle>();

	int facilityCount = 0;

	/**
	 * Runs 15 seconds after searchNearbyFacilities. If no facility entries are in the buffer it
	 * hides the progress view and shows the reload view.
	 */
	private Handler searchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (poiEquipments != null && (!poiEquipments.isEmpty())) {
				uiHandler.removeMessages(0);
			} else {
				mLoadingProgress.setVisibility(View.GONE);
				reloadView.setVisibility(View.VISIBLE);
			}
		}
	};

	ArrayList<PolygonModel> polygonModels = new ArrayList<PolygonModel>();

	/**
	 * The last polygon drawn by drawPolygons; drawPolygons and onDestroy remove it from the map.
	 */
	private Polygon boundPolygon = null;

	/**
	 * The loader passes the notice list as an untyped object; it is cast to NoticeModeList and the
	 * flags are passed on as the status.
	 */
	@Override
	public void onLoadFinished(Object object, int flags) {
		onNoticeModesLoaded((NoticeMode.NoticeModeList) object, flags);
	}

	/**
	 * Reads the scenic area from the intent extras and wires up the map. appContext must be set
	 * before initMapViews, which uses it to inflate, and initMapViews must run before
	 * mLoadingProgress is used.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		spotId = getIntent().getIntExtra("extra_id", -1);
		scenicName = getIntent().getStringExtra("extra_name");
		mapState = getIntent().getIntExtra("extra_map_state",
				NaviMapActivity.MODE_NORMAL);
		// onMapLoaded and most handlers read scenicDetails without a null check, so the intent is
		// expected to carry it whenever extra_id is non-negative.
		scenicDetails = getIntent()
				.getParcelableExtra("extra_scenic_data");
		choiceBigLayout = (LinearLayout) findViewById(R.id.choice_big);
		appContext = getApplicationContext();

		scenicList = getIntent()
				.getParcelableArrayListExtra("playsLists");

		dataManager = DataManager.getInstance();

		// Offset = (bubbleHeight + 30dp) / 2. For example, at density 2, 30dp is 60 px, so (106 +
		// 60) / 2 = 83 px.
		infoWindowOffsetY = (bubbleHeight + DensityUtil.dp2px(activity, 30.0F)) / 2;

		// The receiver is nulled here because it is registered only in the else branch; onDestroy
		// unregisters it only when it is non-null.
		if (spotId < 0) {
			playbackReceiver = null;
			finish();
		} else {
			// Map listeners are set before any markers exist, so the first onMapLoaded and marker
			// taps reach this activity.
			aMap.setOnMapLoadedListener(this);
			// listen marker click
			aMap.setOnMarkerClickListener(this);
			aMap.setOnMapClickListener(this);
			aMap.setInfoWindowAdapter(this);
			setCameraListener();
			initActionBar();
			initMapViews();
			// Facilities load only in normal mode; the progress view stays up until the response
			// or the error arrives.
			if (mapState != MODE_SPECIFIC) {
				mLoadingProgress.setVisibility((View.VISIBLE));
				loadFacilities(spotId);
			}
			// These are the two actions PlaybackService broadcasts that playbackReceiver reacts
			// to.
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.cyberia.selftravel.action.META_CHANGED");
			filter.addAction("com.cyberia.selftravel.action.PLAYSTATE_CHANGED");
			registerReceiver(playbackReceiver, filter);

			choiceBigLayout.setVisibility(View.GONE);
			// 路径规划模块
			routeSearch = new RouteSearch(this);
			/** 注册路线规划监听事件 */
			routeSearch.setRouteSearchListener(this);

			// Polygons load in every mode, independent of the facility request.
			loadPolygons(spotId);
		}
	}

	/**
	 * poi类型对应的图标及文字颜色
	 */
	private void initPoiIconMaps() {
		// 食
		poiIconMap.put("餐饮|饭店", R.drawable.restaurant);
		// The icon and color maps share keys. addPoiMarkers looks both up with the search keyword,
		// so every keyword passed to searchPoi or addPoiMarkers needs an entry in both maps.
		poiColorMap.put("餐饮|饭店", R.color.map_icon_titile_food);
		// 购
		poiIconMap.put("购物|特产", R.drawable.shopping);
		poiColorMap.put("购物|特产", R.color.map_icon_titile_shop);
		// These keys are the type-code strings searchPoi sends in place of the 购物|特产 and 厕所|卫生间
		// keywords.
		poiIconMap.put("060000|060100|060101|060102|060103|060200|060201|060202",
				R.drawable.shopping);
		poiColorMap.put(
				"060000|060100|060101|060102|060103|060200|060201|060202",
				R.color.map_icon_titile_shop);
		// 住
		poiIconMap.put("酒店|宾馆", R.drawable.map_hotel);
		poiColorMap.put("酒店|宾馆", R.color.map_icon_titile_shop);
		// 厕
		poiIconMap.put("厕所|卫生间", R.drawable.wc);
		poiColorMap.put("厕所|卫生间", R.color.map_icon_titile_wc);
		poiIconMap.put("200300|200301|200302|200303|200304", R.drawable.wc);
		poiColorMap.put("200300|200301|200302|200303|200304",
				R.color.map_icon_titile_wc);

		// 其它
		poiIconMap.put("交通", R.drawable.ic_coordinate);
		poiColorMap.put("交通", R.color.red);

		poiIconMap.put("景点", R.drawable.scenic_spots_location);
		poiColorMap.put("景点", R.color.map_icon_titile_scenic);

		poiIconMap.put("停车场", R.drawable.park);
		poiColorMap.put("停车场", R.color.map_icon_titile_park);

		poiIconMap.put("车站", R.drawable.icon_marker_station);
		poiColorMap.put("车站", R.color.map_icon_titile_station);

		poiIconMap.put("医务室", R.drawable.icon_marker_clinic);
		poiColorMap.put("医务室", R.color.map_icon_titile_medical);

		poiIconMap.put("娱乐", R.drawable.icon_marker_ktv);
		poiColorMap.put("娱乐", R.color.map_icon_titile_activity);

		poiIconMap.put("码头", R.drawable.ship);
		poiColorMap.put("码头", R.color.map_icon_titile_ship);

		poiIconMap.put("出入口", R.drawable.icon_mark_entry);
		poiColorMap.put("出入口", R.color.map_icon_titile_entry);

		poiIconMap.put("拍照点", R.drawable.icon_marker_photo);
		poiColorMap.put("拍照点", R.color.map_icon_titile_park);

		poiIconMap.put("冰雕", R.drawable.icon_marker_ice);
		poiColorMap.put("冰雕", R.color.ice);
	}

	/** 初始化 各种Marker显示控件 */
	private void initMapViews() {
		// 地图右上角操作区域
		RelativeLayout actionLayout = (RelativeLayout) findViewById(R.id.map_container);
		// Inflates the map service controls straight into the map container, then pins the
		// container's content to the top right.
		LayoutInflater inflater = (LayoutInflater) appContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_map_service, actionLayout);
		actionLayout.setGravity(Gravity.RIGHT | Gravity.TOP);

		// The icon and color maps must be filled before buildMenuItems reads colors from
		// poiColorMap.
		initPoiIconMaps();

		reloadView = findViewById(R.id.reload_view);
		mLoadingProgress = findViewById(R.id.loading_progress);
		reloadView.setOnClickListener(this);
		showListenBtn = (ImageView) findViewById(R.id.show_listen_btn);
		mapMenuButton = (ImageView) findViewById(R.id.map_menu);
		showListenBtn.setVisibility(View.GONE);
		showListenBtn.setOnClickListener(this);

		mapMenuButton.setOnClickListener(this);
		findViewById(R.id.gif).setOnClickListener(this);

		explainTab = (TextView) findViewById(R.id.explain);
		tourguideTab = (TextView) findViewById(R.id.tourguide);
		moreTab = (TextView) findViewById(R.id.more);
		bindTabClickListeners();

		shapeLayer = findViewById(R.id.shape_layer);

		mustPlayTv = (TextView) findViewById(R.id.must_play_tv);

		commentNumTv = (TextView) findViewById(R.id.comment_num_tv);
		activityNumTv = (TextView) findViewById(R.id.activity_num_tv);

		mustPlayTv.setVisibility(View.GONE);
		commentNumTv.setVisibility(View.GONE);
		commentNumTv.setOnClickListener(this);
		activityNumTv.setOnClickListener(this);
		mustPlayTv.setOnClickListener(this);

		shapeLayer.setOnClickListener(this);

		// Hidden until a load fails; showLoadError and searchHandler make it visible, and clicking
		// it retries loadFacilities.
		reloadView.setVisibility(View.GONE);
	}

	/**
	 * 初始化三个频道按钮的点击事件
	 */
	private void bindTabClickListeners() {
		if (explainTab != null) {
			explainTab.setOnClickListener(this);
		}
		if (tourguideTab != null) {
			tourguideTab.setOnClickListener(this);
		}
		if (moreTab != null) {
			moreTab.setOnClickListener(this);
		}
	}

	/**
	 * 地图加载完成， 后续具体操作
	 */
	@Override
	public void onMapLoaded() {

		// Set in every mode; only normal mode goes on to build spot lists and markers.
		mapLoadedFlag = true;
		if (mapState != MODE_SPECIFIC) {
			ArrayList<ScenicAudio> spotAudios = new ArrayList<ScenicAudio>();
			iceAudios.clear();
			// Sections with a null audio list are dropped. The rest get their image and name
			// copied into each intro so that later views can show the section for any intro.
			for (ScenicAudio scenicAudio : scenicDetails.audioIntroSections) {
				if (scenicAudio.audio != null) {
					for (AudioIntro audioIntro : scenicAudio.audio) {
						audioIntro.scenicImage = scenicAudio.image;
						audioIntro.scenicName = scenicAudio.spotName;
					}
					// A section with a null spot_type or the 景点 type goes to scenicAudios. One
					// typed 雪雕点 goes to iceAudios, and any other type is left out of both lists.
					if (scenicAudio.spot_type != null
							&& !scenicAudio.spot_type.equals("景点")) {
						if (scenicAudio.spot_type.equals("雪雕点")) {
							iceAudios.add(scenicAudio);
						}
						continue;
					}

					spotAudios.add(scenicAudio);
				}
			}
			// Replacing the list rather than appending means a repeated onMapLoaded does not
			// duplicate spots.
			scenicAudios = spotAudios;
			// For spot id 311 the ice group is drawn first and currentSpotType becomes 13, so
			// currentIndex indexes iceAudios; otherwise scenic spots are drawn with SECNIC.
			if (spotId == 311) {
				addIceMarkers("景点");
				currentSpotType = 13;
			} else {
				addScenicMarkers("景点");
				currentSpotType = EquimentBody.SECNIC;
			}

			// Runs after the markers are added, so its camera moves decide where the view finally
			// rests.
			setupMapUiSettings();

			// Binding starts here, so playbackService stays null until onServiceConnected, and in
			// MODE_SPECIFIC it is never bound.
			startPlaybackService();

			uiHandler.sendEmptyMessageDelayed(0, 500);
		}
	}

	/**
	 * 地图控件初始化一些设置
	 */
	private void setupMapUiSettings() {
		// Falls back to the view's map when the inherited aMap field is null.
		if (aMap == null) {
			aMap = mMapView.getMap();
		}
		/** 地图初始视野及 缩放级别 */
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.getUiSettings().setRotateGesturesEnabled(false);
		aMap.getUiSettings().setTiltGesturesEnabled(false);
		aMap.getUiSettings().setScaleControlsEnabled(true);
		aMap.getUiSettings().setCompassEnabled(false);
		aMap.getUiSettings().setLogoPosition(0);
		// A positive center latitude wins over the scenic location. Either way the zoom is the
		// scenic scale when it is positive, else 15.
		if (scenicDetails != null && scenicDetails.center_lat > 0) {
			moveCameraToMarkers(null);

			if (scenicDetails.scale > 0) {
				aMap.moveCamera(CameraUpdateFactory.zoomTo(scenicDetails.scale));
			} else {
				aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
			}
		} else if (scenicDetails != null && scenicDetails.location().isValid()) {
			// Only reached when there is no positive center latitude but the scenic location is
			// valid.
			LatLng latLng = new LatLng(scenicDetails.location.latitude, scenicDetails.location.longitude);
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
			if (scenicDetails.scale > 0) {
				aMap.moveCamera(CameraUpdateFactory.zoomTo(scenicDetails.scale));
			} else {
				aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
			}
		}
	}

	/**
	 * Clearing the map drops every marker, so scenicMarkerObjs is emptied to avoid pointing at
	 * removed markers. Only option groups whose type is in poiTypeList are added back.
	 */
	private void redrawMarkers() {
		mMapView.getMap().clear();
		scenicMarkerObjs.clear();
		for (String poiType : poiMarkerMap.keySet()) {
			ArrayList<MarkerOptions> allMarker = poiMarkerMap.get(poiType);
			// Types missing from poiTypeList stay off the map while their options remain stored.
			if (poiTypeList.contains(poiType)) {
				mMapView.getMap().addMarkers(allMarker, true);
			}
		}
	}

	/**
	 * 地图点击事件
	 * 
	 * @param point
	 */
	@Override
	public void onMapClick(LatLng point) {

		// Undoes selectMarker's icon swap and hides the info window, then forgets the selection.
		if (selectedMarker != null && selectedIcon != null) {

			Log.e("-------", "onMapClick icons ：" + selectedMarker.getIcons().size());
			// A marker with more than one icon is showing the wave animation, so its frames are
			// kept rather than replaced by the single saved icon.
			if (selectedMarker.getIcons().size() <= 1) {
				selectedMarker.setIcon(selectedIcon);
			}
			selectedMarker.hideInfoWindow();
		}
		selectedIcon = null;
		selectedMarker = null;
	}

	/**
	 * Marker点击事件
	 * 
	 * @param marker
	 * @return
	 */
	@Override
	public boolean onMarkerClick(final Marker marker) {

		// Markers are matched by title against the two lists. Scenic audio wins over must-play,
		// and among duplicate titles the first entry wins. A marker with a null title matches neither.
		int scenicIndex = findScenicIndex(marker);
		int mustPlayIndex = findMustPlayIndex(marker);

		// Tapping the spot that is already current sets both flags, so handleAudioSwitch treats
		// the play button as pause or resume; any other spot resets them so a new spot starts.
		if (scenicIndex != -1) { 	// 如果是音频marker

			if (scenicIndex == currentIndex) {
				isPlayingFlag = true;
				isSwitchFlag = true;
			} else {
				isPlayingFlag = false;
				isSwitchFlag = false;
			}
			// showAudioPopup reads currentIndex, so it is set before the popup is opened.
			currentIndex = scenicIndex;
			// 语音讲解展示

			showAudioPopup();

			selectMarker(marker);

		} else if (mustPlayIndex != -1) { // 如果是热点marker

			// The distance is shown with a km suffix, and the reason text is prefixed with a fixed
			// label.
			MarkerDateObj obj = mustPlayMarkerObjs.get(mustPlayIndex);
			showMustPlayPopup(obj.mustPlaymodel);
			mustPlayPopup.setContent(obj.mustPlaymodel.image,
					obj.mustPlaymodel.title,
					obj.mustPlaymodel.distance + "km",
					"必玩理由: " + obj.mustPlaymodel.reason, 0);
			mustPlayPopup.setAudioMode(0);
			selectMarker(marker);

		} else {

			// Facility and photo markers carry an EquimentBody set through setObject. Only those
			// get handling here; untagged markers fall through without any action.
			Object object = marker.getObject();
			if (object != null && object instanceof EquimentBody) {
				EquimentBody bodyModel = (EquimentBody) object;

				// poiType must be non-null here. The photo type opens the image popup with
				// distance, navigation and play controls hidden.
				if (bodyModel.poiType.equals("拍照点")) {
					showEquipmentPopup(bodyModel);
					Log.e("------------url", "" + bodyModel.image_url);
					equipmentPopup.setContent(bodyModel.image_url, "", "30km", bodyModel.name, 0);
					equipmentPopup.setAudioMode(0);
					equipmentPopup.setImageVisible(true);
					equipmentPopup.setDistanceVisible(false);
					equipmentPopup.setNavigationVisible(false);
					equipmentPopup.setPlayButtonVisible(false);

				} else if (marker.getTitle().contains("厕所") || marker.getTitle().contains("wc") || marker.getTitle().contains("卫生间") || marker.getTitle().contains("洗手间")) {
					// Markers whose title contains any of the four toilet keywords close their
					// info window.
					marker.hideInfoWindow();
				}
				selectMarker(marker);
			}
		}
		// Returning true marks the click as handled by this listener.
		return true;
	}

	/**
	 * Swaps the tapped marker's icon for the selected icon and remembers the original in
	 * selectedIcon so it can be restored.
	 */
	public void selectMarker(Marker marker) {
		// 选中之前记录对应的marker及icons
		BitmapDescriptor pitchedIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_selected);
		// 连续点击同一marker
		if (selectedMarker != null && selectedMarker.equals(marker)) {
			// A repeat tap on the selected marker puts its saved icon back but keeps
			// selectedMarker and selectedIcon set.
			marker.setIcon(selectedIcon);
		} else {

			// The previous selection gets its saved icon back before the new one is recorded.
			if (selectedMarker != null && selectedIcon != null) {
				selectedMarker.setIcon(selectedIcon);
			}

			// Only the first icon is saved, so for a marker showing wave frames just the first
			// frame is kept.
			selectedIcon = marker.getIcons().get(0);
			marker.setIcon(pitchedIcon);
			selectedMarker = null;
			selectedMarker = marker;
		}
	}

	/**
	 * These platform location and sensor callbacks are left empty; position updates are handled by
	 * the overload that takes the app's Location model.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * 初始化标题及头部返回位置， 箭头
	 */
	@Override
	protected void initActionBar() {
		// The title comes from the extra_name extra, and the back button closes the screen.
		actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle(scenicName);
		actionBar.setBackgroundResource(R.drawable.top_bg);
		actionBar.getBackView().setImageResource(R.drawable.ic_action_bar_back_selected);
		actionBar.getBackView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 更新位置
	 * 
	 * @param myLocation
	 */
	@Override
	protected void onLocationChanged(com.cyberia.selftravel.model.Location myLocation) {
		// After the base class handles the fix, the existing location marker is moved without
		// being recreated.
		super.onLocationChanged(myLocation);
		moveMyLocationMarker();
	}

	/**
	 * Starts an asynchronous AMap POI search for one category. The keyword is poiType and the type
	 * string is the code list for two keys. The search area is a circle of radius
	 * POI_SEARCH_RADIUS around the scenic center, or around its location when there is no center.
	 */
	private void searchPoi(String poiType, final boolean clear, int btype) {

		// Only 厕所|卫生间 and 购物|特产 are turned into type-code lists; any other poiType is sent
		// unchanged as the type.
		String value = poiType.equals("厕所|卫生间") ? "200300|200301|200302|200303|200304"
				: poiType.equals("购物|特产") ? "060000|060100|060101|060102|060103|060200|060201|060202" : poiType;

		// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
		poiQuery = new PoiSearch.Query(poiType, value, scenicDetails.city);
		// A page holds at most 50 results.
		poiQuery.setPageSize(50);// 设置每页最多返回多少条poiitem
		poiSearch = new PoiSearch(appContext, poiQuery);

		// A positive center latitude selects the center as the circle's middle; otherwise
		// scenicDetails.location() is used.
		if (scenicDetails.center_lat > 0) {
			poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(
					scenicDetails.center_lat,
					scenicDetails.center_long), ValidationUtils.POI_SEARCH_RADIUS));
		} else {
			poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(
					scenicDetails.location().latitude,
					scenicDetails.location().longitude),
					ValidationUtils.POI_SEARCH_RADIUS));
		}

		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

			@Override
			public void onPoiSearched(PoiResult result, int rCode) {
				// A result is used only when rCode is 0 and its query equals the current poiQuery;
				// otherwise it is ignored.
				if (rCode == 0 && result != null && result.getQuery() != null
						&& result.getQuery().equals(poiQuery)) {// 是否是同一条
					poiResult = result;
					// The markers are drawn from poiEquipments under the query's keyword, and the
					// clear flag from this call decides whether the map is wiped first.
					addPoiMarkers(poiQuery.getQueryString(), clear);
				}
			}

			@Override
			public void onPoiItemDetailSearched(
					PoiItemDetail poiItemDetail, int rCode) {

			}
		});
		// The callback arrives later, so callers must fill poiEquipments before calling searchPoi.
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	/**
	 * Shows the must-play popup. The dialog is built on the first call and reshown afterwards, and
	 * the caller sets its content after it is shown.
	 */
	public void showMustPlayPopup(final MustPlayModel mustPlayModel) {

		// Created once and reused. Its edit button uses the MustPlayModel of the latest call,
		// while later calls only change the content through setContent.
		mustPlayPopupModel = mustPlayModel;
		// The first listener pauses playback and marks it paused; the second only clears isPaused.
		if (mustPlayPopup == null) {
			mustPlayPopup = new PopMapDialog(NaviMapActivity.this,
					0, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isPaused = true;
							pausePlayback();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isPaused = false;
						}
					}, mustPlayModel.title, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The edit result returns through onActivityResult under
							// REQUEST_MUST_PLAY, which re-centers the map and rebuilds that
							// marker.
							Intent intent = new Intent(getActivity(),
									AddMustPlayActivity.class);
							intent.putExtra("extra_scenic_—name",
									scenicDetails.name);
							intent.putExtra("extra_must_play_model", mustPlayPopupModel);
							startActivityForResult(intent, REQUEST_MUST_PLAY);
						}
					});
			// Tapping outside closes the dialog.
			mustPlayPopup.setCanceledOnTouchOutside(true);
		}
		mustPlayPopup.show();
	}

	/**
	 * Shows the photo-spot popup. It is built once and reshown, and onMarkerClick sets its content
	 * and hides its distance, navigation and play controls after show.
	 */
	public void showEquipmentPopup(EquimentBody equimentBody) {
		if (equipmentPopup == null) {
			equipmentPopup = new PopMapDialogWithImage(NaviMapActivity.this,
					0, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 关闭popup
							equipmentPopup.dismiss();
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The photo is saved in onActivityResult under request code 1.
							takePhoto();
						}
					}, "", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the editor without waiting for a result, so nothing on the map
							// refreshes when it closes.
							Intent intent = new Intent(getActivity(),
									AddMustPlayActivity.class);
							intent.putExtra("extra_scenic_—name",
									scenicDetails.name);
							startActivity(intent);
						}
					});
			equipmentPopup.setCanceledOnTouchOutside(true); // 点击区域外取消
		}
		equipmentPopup.show();
	}

	/**
	 * 音频说明弹窗
	 */
	public void showAudioPopup() {
		// currentIndex must be a valid index in the list chosen by currentSpotType, and that
		// section's audio list must hold at least one intro.
		ScenicAudio audioModel;
		// Only SECNIC selects scenicAudios; any other currentSpotType reads iceAudios.
		if (currentSpotType == EquimentBody.SECNIC) {
			audioModel = scenicAudios.get(currentIndex);
		} else {
			audioModel = iceAudios.get(currentIndex);
		}

		// List entries may be null, so the null check comes after the lookup.
		if (audioModel != null) {

			// The popup always describes the first intro of the section.
			AudioIntro audioIntro = audioModel.audio.get(0);

			// A positive duration sets hasAudio to true and later switches the popup to audio mode
			// 1.
			if (audioIntro.duration > 0) {
				hasAudio = true;
			} else {
				hasAudio = false;
			}

			// The spot's own coordinates feed the distance text.
			double lat = audioModel.location.latitude;
			double lng = audioModel.location.longitude;

			// The same text is reused by playAudioAt when it refreshes the popup.
			cityName = ValidationUtils.distanceText(activity, lat, lng);
			audioPopupModel = audioModel;

			// The popup and its listeners are built on the first call only. The play listener keeps
			// that call's audioModel for the is_hot flag; the gallery uses the latest spot. Later
			// calls only refresh title, text, distance and play state.
			if (audioPopup == null) {
				audioPopup = new PopMapDialog(NaviMapActivity.this,
						0, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Play and pause are decided by handleAudioSwitch from the
								// service's play state and isSwitchFlag.
								handleAudioSwitch(audioModel);
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 下一个
								isPaused = true;

								pausePlayback();
								// Next button. At the last index it shows a toast and replays the
								// same spot; otherwise it advances. With 5 spots, index 4 stays at
								// 4 and index 2 moves to 3.
								if (currentIndex == (currentSpotType == EquimentBody.SECNIC ? scenicAudios : iceAudios).size() - 1) {
									ToastUtils.show(getApplicationContext(), R.string.last_audio);
								} else {
									currentIndex++;
								}
								// Playing always goes through playAudioAt, which also refreshes
								// the shared popup's content.
								playAudioAt(currentIndex);
							}
						}, audioModel.spotName, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 查看大图
								Intent intent = new Intent(NaviMapActivity.this,
										ImageGalleryActivity.class);
								// The gallery gets a single URL, the latest spot's image, with a
								// maximum of 1.
								ArrayList<String> imageUrls = new ArrayList<String>();
								imageUrls.add(0, audioPopupModel.image);
								intent.putStringArrayListExtra(
										"extra_download_image_urls", imageUrls);
								intent.putExtra("extra_max_available", 1);
								startActivity(intent);
								overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
							}
						});
				audioPopup.setCanceledOnTouchOutside(true); // 点击区域外取消
			}
			// The shared popup is reshown first and then refilled, because it may still hold the
			// previous spot.
			audioPopup.show();
			// 该popup共用，切换时需要重新设置ui状态
			switch (playbackService != null ? playbackService.getPlayState() : 0) {
				// In play state 1 the popup shows the active state (last argument 1) only when the
				// service's playing spot id equals this intro's spot id. All other states show
				// state 0.
				case 1:
					if (playbackService.getPlayingSpotId() == audioIntro.spotId) {
						audioPopup.setContent(audioIntro.imageUrl,
								audioModel.spotName, cityName,
								audioIntro.content, 1);
					} else {
						audioPopup.setContent(audioIntro.imageUrl,
								audioModel.spotName, cityName,
								audioIntro.content, 0);
					}
					break;
				// State 2 and the default branch fill the same content with state 0.
				case 2:
					audioPopup.setContent(audioIntro.imageUrl,
							audioModel.spotName, cityName,
							audioIntro.content, 0);
					break;

				default:
					audioPopup.setContent(audioIntro.imageUrl,
							audioModel.spotName, cityName,
							audioIntro.content, 0);
					break;
			}
			// Mode 1 is used for intros with a positive duration and mode 0 for the rest.
			if (audioIntro.duration > 0) {
				audioPopup.setAudioMode(1);
			} else {
				audioPopup.setAudioMode(0);
			}

			Log.e("--播放音频name-" + audioIntro.spotName, "播放音频长度duration：" + audioIntro.duration);
		}
	}

	/**
	 * Does nothing while the service is unbound. Otherwise it branches on the service play state
	 * and on isSwitchFlag from onMarkerClick.
	 */
	private void handleAudioSwitch(ScenicAudio audioModel) {
		if (playbackService != null) {
			// State 1 with the same spot pauses. State 2 with the same spot resumes. A different
			// spot in either state, or any other state, plays currentIndex and moves the wave icon
			// onto that spot's marker.
			switch (playbackService.getPlayState()) {
			case 1:
				// The same spot is paused, its marker goes back to the static icon and the popup
				// shows the stopped state.
				if (isSwitchFlag) { // 选中点相同 切换状态
					isPaused = true;
					pausePlayback();
					updateMarkerIcon(currentMarkerObj, 1, 0);
					audioPopup.setPlayState(0);
				} else { // 切换不同点
					isPaused = false;
					// isHotFlag copies the is_hot value of the spot that was passed in.
					playAudioAt(currentIndex);
					if (audioModel.is_hot == 1) {
						isHotFlag = true;
					} else {
						isHotFlag = false;
					}
					audioPopup.setPlayState(1);
					// The old marker is reset before currentMarkerObj is reassigned; reversing the
					// order would leave the wave frames on the previous spot.
					updateMarkerIcon(currentMarkerObj, 1, 0);
					currentMarkerObj = scenicMarkerObjs.get(currentIndex);
					updateMarkerIcon(currentMarkerObj, 0, 0);
				}
				break;
			case 2:
				// The same spot resumes and its marker gets the wave frames again.
				if (isSwitchFlag) { // 选中点相同 切换状态
					resumePlayback();
					isPaused = false;
					audioPopup.setPlayState(1);
					updateMarkerIcon(currentMarkerObj, 0, 0);
				} else { // 切换不同点
					isPaused = false;
					playAudioAt(currentIndex);
					if (audioModel.is_hot == 1) {
						isHotFlag = true;
					} else {
						isHotFlag = false;
					}
					audioPopup.setPlayState(1);
					updateMarkerIcon(currentMarkerObj, 1, 0);
					currentMarkerObj = scenicMarkerObjs.get(currentIndex);
					updateMarkerIcon(currentMarkerObj, 0, 0);
				}
				break;
			default:
				// With no earlier state, currentMarkerObj is assigned before the wave icon is
				// applied, because updateMarkerIcon ignores a null object.
				currentMarkerObj = scenicMarkerObjs.get(currentIndex);
				isPaused = false;
				playAudioAt(currentIndex);
				updateMarkerIcon(currentMarkerObj, 0, 0);
				if (audioModel.is_hot == 1) {
					isHotFlag = true;
				} else {
					isHotFlag = false;
				}
				audioPopup.setPlayState(1);
				break;
			}
		}
	}

	/**
	 * Recreates the static spot icon only when the field has been nulled.
	 */
	private void ensureSelectedIcon() {
		if (locationIcon == null) {
			locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.scenic_spots_location);
		}
	}

	/** 波纹 */
	private void ensureWaveIcons() {
		// Each wave frame is recreated lazily. The frames are appended to waveIcons only inside
		// the waveIcon4 branch.
		if (waveIcon1 == null) {
			waveIcon1 = BitmapDescriptorFactory.fromResource(R.drawable.map_wave_coor_1);
		}

		if (waveIcon2 == null) {
			waveIcon2 = BitmapDescriptorFactory.fromResource(R.drawable.map_wave_coor_2);
		}

		if (waveIcon3 == null) {
			waveIcon3 = BitmapDescriptorFactory.fromResource(R.drawable.map_wave_coor_3);
		}

		if (waveIcon4 == null) {
			waveIcon4 = BitmapDescriptorFactory.fromResource(R.drawable.map_wave_coor_4);
			waveIcons.add(waveIcon1);
			waveIcons.add(waveIcon2);
			waveIcons.add(waveIcon3);
			waveIcons.add(waveIcon4);
		}
	}

	/**
	 * 添加景点marker
	 * 
	 * @param poiType
	 */
	private void addScenicMarkers(String poiType) {

		// Wipes every marker, including must-play and location markers, and empties the marker
		// lists so no stale marker references remain.
		mMapView.getMap().clear();
		scenicMarkerObjs.clear();
		displayedMarkers.clear();
		ArrayList<MarkerOptions> markerOptions = new ArrayList<MarkerOptions>();

		if (scenicDetails != null) {
			// A null list stops the method before the camera moves.
			if (scenicAudios == null)
				return;
			for (int i = 0; i < scenicAudios.size(); i++) {
				ScenicAudio scenicAudio = scenicAudios.get(i);
				// Spots without a valid location get no marker and no entry, so positions in
				// scenicMarkerObjs match positions in scenicAudios only while every spot has a
				// valid location.
				if (scenicAudio != null && scenicAudio.location != null
						&& scenicAudio.location.isValid()) {
					MarkerOptions options = new MarkerOptions();
					// A new descriptor is made for each marker rather than sharing locationIcon.
					options.icon(BitmapDescriptorFactory.fromResource(R.drawable.scenic_spots_location));

					options.position(new LatLng(
							scenicAudio.location.latitude,
							scenicAudio.location.longitude));
					// Appending an empty string turns a null name into the text "null", so
					// findScenicIndex always has a title to compare.
					options.title(scenicAudio.spotName + "");
					// The snippet holds the spot id as text; playByIndex matches auto-guide spot
					// ids against it, and updateMarkerIcon copies it to the rebuilt marker.
					options.snippet("" + scenicAudio.spotId);

					// The info window shifts right by half of infoWindowOffsetX plus half of the
					// name's width. For a name 80 px wide that is 96/2 + 80/2 = 88 px.
					int strWidth = ValidationUtils.textWidth(activity, scenicAudio.spotName);
					options.setInfoWindowOffset(
							infoWindowOffsetX / 2
									+ strWidth / 2, infoWindowOffsetY);
					Marker marker = aMap.addMarker(options);
					markerOptions.add(options);

					MarkerDateObj obj = new MarkerDateObj(marker, scenicAudio);
					scenicMarkerObjs.add(obj);
					displayedMarkers.add(marker);
					// The tag gives getInfoWindow the 景点 type and the scenic color, and gives
					// onZoomChanged the bubble text.
					EquimentBody equipment = new EquimentBody(R.color.map_icon_titile_scenic, scenicAudio.spotName, "景点", EquimentBody.SECNIC);

					equipment.longitude = scenicAudio.location.longitude;
					equipment.latitude = scenicAudio.location.latitude;
					marker.setObject(equipment);
				}
			}
			// Registered again after each rebuild.
			aMap.setOnMarkerClickListener(this);
			// The scale is applied first; moveCameraToMarkers then centers on the scenic center or
			// fits the markers.
			if (scenicDetails.scale > 0) {
				aMap.moveCamera(CameraUpdateFactory.zoomTo(scenicDetails.scale));
			} else {
				aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
			}
		}
		// A positive center latitude only re-centers; otherwise the camera fits every marker just
		// added, once the map has loaded.
		moveCameraToMarkers(markerOptions);
		// map.clear removed the location marker, so it is added back.
		updateMyLocationMarker();
	}

	/**
	 * 添加冰雕点marker
	 * 
	 * @param poiType
	 */
	private void addIceMarkers(String poiType) {

		// Same steps as addScenicMarkers for the ice group, with the ice icon.
		mMapView.getMap().clear();
		scenicMarkerObjs.clear();
		displayedMarkers.clear();
		ArrayList<MarkerOptions> markerOptions = new ArrayList<MarkerOptions>();

		if (scenicDetails != null) {
			if (iceAudios == null)
				return;
			for (int i = 0; i < iceAudios.size(); i++) {
				ScenicAudio scenicAudio = iceAudios.get(i);
				if (scenicAudio != null && scenicAudio.location != null
						&& scenicAudio.location.isValid()) {
					MarkerOptions options = new MarkerOptions();
					// Ice markers use the ice drawable instead of the scenic one.
					options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_ice));

					options.position(new LatLng(
							scenicAudio.location.latitude,
							scenicAudio.location.longitude));
					// No snippet is set, so playByIndex's snippet match never picks an ice marker.
					options.title(scenicAudio.spotName + "");

					int strWidth = ValidationUtils.textWidth(activity, scenicAudio.spotName);
					options.setInfoWindowOffset(
							infoWindowOffsetX / 2
									+ strWidth / 2, infoWindowOffsetY);
					Marker marker = aMap.addMarker(options);
					markerOptions.add(options);

					MarkerDateObj obj = new MarkerDateObj(marker, scenicAudio);
					scenicMarkerObjs.add(obj);
					displayedMarkers.add(marker);
					// These tags carry btype 13 instead of SECNIC, but keep the 景点 type, so
					// getInfoWindow treats them like scenic spots.
					EquimentBody equipment = new EquimentBody(R.color.map_icon_titile_scenic, scenicAudio.spotName, "景点", 13);

					equipment.longitude = scenicAudio.location.longitude;
					equipment.latitude = scenicAudio.location.latitude;
					marker.setObject(equipment);
				}
			}
			aMap.setOnMarkerClickListener(this);
			if (scenicDetails.scale > 0) {
				aMap.moveCamera(CameraUpdateFactory.zoomTo(scenicDetails.scale));
			} else {
				aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
			}
		}
		moveCameraToMarkers(markerOptions);
		updateMyLocationMarker();
	}

	/**
	 * Linear search by title that returns the first match or -1; a marker with a null title
	 * returns -1.
	 */
	public int findScenicIndex(Marker marker) {
		int index = -1;
		for (int i = 0; i < scenicMarkerObjs.size(); i++) {
			if (marker.getTitle() != null && marker.getTitle().equals(
					scenicMarkerObjs.get(i).marker.getTitle())) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Same title match as findScenicIndex, over the must-play markers.
	 */
	private int findMustPlayIndex(Marker marker) {
		int index = -1;
		for (int i = 0; i < mustPlayMarkerObjs.size(); i++) {
			if (marker.getTitle() != null && marker.getTitle().equals(
					mustPlayMarkerObjs.get(i).marker.getTitle())) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Seeds waveIcons and waveIconList, then starts and binds the service. The binding completes
	 * asynchronously in onServiceConnected.
	 */
	private void startPlaybackService() {
		waveIcons.add(waveIcon1);
		waveIcons.add(waveIcon2);
		waveIcons.add(waveIcon3);
		waveIcons.add(waveIcon4);
		waveIconList.add(locationIcon);

		// Hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Intent intent = new Intent(this, PlaybackService.class);

		// The service is started as well as bound, so it keeps running after onDestroy unbinds.
		startService(intent);
		bindService(intent, playbackConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Plays the first intro of the spot at index. It reads scenicAudios when currentSpotType is
	 * 999 and iceAudios otherwise, and it needs audioPopup to exist.
	 */
	private void playAudioAt(int index) {
		ScenicAudio audioModel;
		// This check compares against the literal 999, while showAudioPopup compares against
		// EquimentBody.SECNIC.
		if (currentSpotType == 999) {
			audioModel = scenicAudios.get(index);
		} else {
			audioModel = iceAudios.get(index);
		}

		// The spot's id and name are copied into the intro, because the service is asked to play
		// by spot id.
		AudioIntro audioIntro = audioModel.audio.get(0);
		audioIntro.spotId = audioModel.spotId;
		audioIntro.spotName = audioModel.spotName;

		// While auto guide is on, the service is not told to play, but the popup below still shows
		// the active state.
		if (playbackService != null && !playbackService.isAutoGuide()) {
			playbackService.setAudioType(audioIntro.type);
			playbackService.play(audioIntro.spotId);
		}
		// The popup is set to the active state (1) whether or not the service was called.
		audioPopup.setContent(audioIntro.imageUrl, audioModel.spotName, cityName,
				audioIntro.content, 1);

		isPlayingFlag = true;
	}

	/**
	 * 暂停播放
	 */
	final void pausePlayback() {
		// Acts only on a bound service that is playing; the popup shows the stopped state when it
		// exists.
		if (playbackService != null && playbackService.isPlaying()) {
			playbackService.pause();
			if (audioPopup != null) {
				audioPopup.setPlayState(0);
			}
		}
	}

	/**
	 * 恢复播放
	 */
	private void resumePlayback() {
		// audioPopup must exist, because it is updated without a null check.
		if (playbackService != null) {
			playbackService.resume();
			audioPopup.setPlayState(1);
		}
	}

	@Override
	protected void onStart() {
		// Resumes only when the service is bound and playback was not paused on purpose.
		if (playbackService != null && !isPaused) {
			isPaused = false;
			playbackService.resume();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Clears the shared event bus and removes the boundary polygon before unbinding.
		AppEventBus.getInstance().clear();
		if (boundPolygon != null) {
			boundPolygon.remove();
		}

		// unbindService throws when the connection was never bound, as happens in MODE_SPECIFIC or
		// after finishing early in onCreate, so the call is wrapped and the cleanup runs in
		// finally.
		try {
			unbindService(playbackConnection);
		} catch (Exception e) {
		} finally {
			// The receiver is null when onCreate finished early; it is unregistered only when
			// registered.
			if (playbackReceiver != null) {
				unregisterReceiver(playbackReceiver);
				playbackReceiver = null;
			}

			// Only a tab popup that is showing is dismissed and dropped here.
			if (tabPopup != null && tabPopup.isShowing()) {
				tabPopup.dismiss();
				tabPopup = null;
			}

			// The list popup is dismissed and dropped whenever it exists.
			if (listPopup != null) {
				listPopup.dismiss();
				listPopup = null;
			}

			super.onPause();
			super.onDestroy();
		}
	}

	/**
	 * 是否在景区附近
	 */
	private boolean isNearScenic() {
		// True when the distance from the current position to the scenic location is below
		// NEAR_DISTANCE.
		return ValidationUtils.distance(getActivity(), scenicDetails.location.latitude, scenicDetails.location.longitude)
				< ValidationUtils.NEAR_DISTANCE;
	}

	@Override
	public void onClick(View v) {
		// Routes clicks from the service panel, the stat labels, the tabs and the overlay that are
		// registered in initMapViews.
		switch (v.getId()) {

			case R.id.reload_view:
				mLoadingProgress.setVisibility(View.VISIBLE);
				reloadView.setVisibility(View.GONE);
				// Retries with scenicDetails.id rather than spotId.
				loadFacilities(scenicDetails.id);
				break;

			case R.id.gif:
				// Works only after playbackReceiver has matched the service to this scenic area;
				// it builds the list from sections that have audio.
				if (playingScenicDetails != null && playingAudioIntro != null) {
					ArrayList<ScenicAudio> scenicAudios = new ArrayList<ScenicAudio>(
							playingScenicDetails.audioIntroSections.size());
					for (ScenicAudio scenicAudio : playingScenicDetails.audioIntroSections) {
						if (scenicAudio.audio != null) {

							for (AudioIntro audioIntro : scenicAudio.audio) {
								audioIntro.scenicImage = scenicAudio.image;
								audioIntro.scenicName = scenicAudio.spotName;
							}

							scenicAudios.add(scenicAudio);
						}
					}
					Intent intent = new Intent(activity, ListenActivity.class);
					intent.putParcelableArrayListExtra("extra_audio", scenicAudios);

					// The intro's cached bitmap is recycled and cleared before the intro is put
					// into the intent.
					if (playingAudioIntro.imageBitmap != null
							&& !playingAudioIntro.imageBitmap.isRecycled()) {
						playingAudioIntro.imageBitmap.recycle();
						playingAudioIntro.imageBitmap = null;
					}
					// The listen screen gets the sections, the playing intro, the scenic id and
					// name, and the spot id.
					intent.putExtra("extra_fist_audio", playingAudioIntro);
					intent.putExtra("extra_id", playingScenicDetails.id);
					intent.putExtra("extra_name", playingScenicDetails.name);
					intent.putExtra("extra_spot_id",
							playingAudioIntro.spotId);
					startActivity(intent);
				}
				break;

			case R.id.must_play_tv:
				Intent intent1 = new Intent();
				intent1.setClass(getActivity(), MustPlayListActivity.class);
				intent1.putExtra("extra_name", scenicDetails.name);
				intent1.putExtra("args_scenic_id", scenicDetails.id);
				startActivityForResult(intent1, REQUEST_MUST_PLAY);
				break;

			case R.id.comment_num_tv:
			case R.id.comment_lay:

				// Runs only when no login prompt was needed. With comments it opens the list;
				// without, it opens the editor for a result.
				if (!ActionGuard.needsLogin(getActivity(), 1)) {
					if (commentList.size() > 0) {
						Intent intent = new Intent();
						intent.setClass(activity, CommentListActivity.class);
						intent.putExtra("extra_id", spotId);
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClass(activity, CommentEditActivity.class);
						intent.putExtra("extra_id", spotId);
						startActivityForResult(intent, REQUEST_COMMENT);
					}
				}
				break;

			case R.id.activity_num_tv:
				// Opens the discovery list after a login check, using REQUEST_COMMENT as the
				// request code.
				if (!ValidationUtils.needsLogin(activity, 0)) {
					Intent intent = new Intent();
					intent.setClass(activity, DiscoveryListActivity.class);
					intent.putExtra("extra_id", spotId);
					startActivityForResult(intent, REQUEST_COMMENT);
				}
				break;

			case R.id.more:
				// Tapping the open tab closes it. Otherwise the current popup is dismissed first,
				// because resetTabState sets tabIndex to -1, and only then is the new tab index
				// set.
				if (tabIndex == TAB_MORE) {
					tabIndex = -1;
					shapeLayer.setVisibility(View.GONE);
					dismissPopup();
				} else {
					// Dismiss, select, create and show must run in this order, because
					// createTabPopup and showTabPopup both branch on tabIndex.
					dismissPopup();
					tabIndex = TAB_MORE;
					explainTab.setSelected(false);
					tourguideTab.setSelected(false);
					moreTab.setSelected(true);
					createTabPopup();
					showTabPopup();
					shapeLayer.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.show_my_location:
				// 定位至当前位置
				if (mapLoadedFlag) {
					// Zooms to 18 once the map has loaded, then centers on the current fix or the
					// last known location.
					aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
				}
				if (currentLocation != null) {
					LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
					/** 更新地图 标记 */
					updateMyLocationMarker();
					if (mapLoadedFlag) {
						aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
					}
				} else if (currentLocation == null) {
					// Without a current fix, the last stored location is used.
					com.cyberia.selftravel.model.Location currenPosition = LocationUtils.getLastLocation(activity);
					LatLng latLng = new LatLng(currenPosition.latitude, currenPosition.longitude);
					/** 更新地图 标记 */
					updateMyLocationMarker();
					if (mapLoadedFlag) {
						aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
					}
				}
				break;

			case R.id.shape_layer:
				// The dim overlay closes the tab popup and resets the tab selection.
				dismissPopup();
				break;

			case R.id.map_menu:
				// Rebuilds the list popup each time, so its menu shows the current facilities.
				refreshPopups();
				break;

			case R.id.explain:
				// Same toggle as the more tab, for the explain tab.
				if (tabIndex == TAB_EXPLAIN) {
					tabIndex = -1;
					shapeLayer.setVisibility(View.GONE);
					dismissPopup();
				} else {
					dismissPopup();
					tabIndex = TAB_EXPLAIN;
					explainTab.setSelected(true);
					tourguideTab.setSelected(false);
					moreTab.setSelected(false);
					createTabPopup();
					showTabPopup();
					shapeLayer.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.tourguide:
				if (tabIndex == TAB_GUIDE) {
					tabIndex = -1;
					shapeLayer.setVisibility(View.GONE);
					dismissPopup();
				} else {
					dismissPopup();
					tabIndex = TAB_GUIDE;
					explainTab.setSelected(false);
					tourguideTab.setSelected(true);
					moreTab.setSelected(false);
					createTabPopup();
					showTabPopup();
					shapeLayer.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 自动导览
	 */
	public void toggleAutoGuide() {
		// Flips the service's auto-guide mode when a network is available, and shows a toast when
		// it is not.
		if (NetworkUtils.isAvailable(getApplicationContext())) {
			if (playbackService != null) {
				if (playbackService.isAutoGuide()) {
					playbackService.setAutoGuide(false);// 关闭自动导览功能
					ToastUtils.show(appContext, R.string.auto_guide_off);
				} else {
					playbackService.setAutoGuide(true);// 开启自动导览功能
					ToastUtils.show(appContext, R.string.auto_guide_on);
					if (playbackService.getCurrentAudio() != null) {
					}
					// Registered when auto guide is turned on; onSpotReached passes the reached
					// spot id to playByIndex.
					playbackService.setOnAutoGuideListener(new AutoGuideListener());
				}
			}
		} else {
			Toast.makeText(getApplicationContext(), R.string.network_unavailable, Toast.LENGTH_SHORT).show();
		}
	}

	private void startListenAnimation() {
		showListenBtn.setImageResource(R.drawable.map_listening_rote);
		AnimationSet as = new AnimationSet(true);
		// Spins the listen button a full turn about its center every second, repeating until
		// stopListenAnimation clears it.
		RotateAnimation ra = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(1000);
		ra.setRepeatCount(Animation.INFINITE);
		as.addAnimation(ra);
		showListenBtn.startAnimation(as);
	}

	private void stopListenAnimation() {
		// Puts back the static play image and clears the rotation.
		showListenBtn.setImageResource(R.drawable.scenery_detail_play);
		showListenBtn.clearAnimation();
	}

	/**
	 * Finds the scenic marker whose snippet equals the spot id as text; for example, 42 matches
	 * the snippet "42". For a spot with audio it moves the wave icon there and starts the button
	 * animation. It does not start playback itself.
	 */
	private void playByIndex(int spotId) {

		for (int i = 0; i < scenicMarkerObjs.size(); i++) {

			if (("" + spotId).equals(scenicMarkerObjs.get(i).marker
					.getSnippet())) {
				currentIndex = i;
				// The marker's index is used to read scenicAudios, which relies on the two lists
				// being aligned.
				AudioIntro audioIntro = scenicAudios.get(currentIndex).audio.get(0);
				if (audioIntro.duration > 0) {
					hasAudio = true;
				} else {
					hasAudio = false;
				}
				// 播放语音和开关当前marker动画
				if (hasAudio) {
					// The previous marker is reset before currentMarkerObj moves to the matched
					// entry.
					autoPlayFlag = true;
					updateMarkerIcon(currentMarkerObj, 1, 0);
					currentMarkerObj = scenicMarkerObjs.get(currentIndex);
					updateMarkerIcon(currentMarkerObj, 0, 0);
					startListenAnimation();
				} else {
					ToastUtils.show(getApplicationContext(), R.string.map_secnic_no_audio);
				}
				break;
			}
		}
	}

	/***
	 * 来电状态监听
	 */
	private void listenPhoneState() {
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Playback pauses on call-state changes through PhoneCallListener.
		manager.listen(new PhoneCallListener(), PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * 判断当前位置是否在景区边界内
	 */
	private void checkInScenicBounds() {
		// Uses the current fix when there is one; otherwise myLatLng keeps its earlier value.
		if (currentLocation != null) {
			myLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
		}
		// At least three boundary points are required before a polygon is built, and invalid
		// points are skipped.
		if (scenicDetails.bound_spots.size() >= 3) {
			PolygonOptions boundOptions = new PolygonOptions();
			for (int i = 0; i < scenicDetails.bound_spots.size(); i++) {
				if (scenicDetails.bound_spots.get(i).isValid()) {
					boundOptions.add(new LatLng(scenicDetails.bound_spots.get(i).latitude, scenicDetails.bound_spots.get(i).longitude));
				}
			}
			aMap.addPolygon(boundOptions).contains(myLatLng);
		}
	}

	/**
	 * 设置地图缩放监听
	 */
	private void setCameraListener() {
		// Only the end of a camera move is handled; the zoom is cut to an integer, so 18.7 is
		// processed as level 18.
		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition position) {
			}

			@Override
			public void onCameraChangeFinish(CameraPosition position) {

				/** 控制地图热点标记 层级显示 */
				int earthlevel = (int) position.zoom;
				onZoomChanged(earthlevel);
			}
		});
	}

	/**
	 * 地图popup面板控制器
	 */
	private void showTabPopup() {
		// With a popup present, it is shown under explainTab and the fragment for tabIndex gets
		// its data and listener. Without one, the popup is only created, so a second call is
		// needed to show it.
		if (tabPopup != null) {
			// Every tab popup is anchored to the explain tab.
			ValidationUtils.showPopup(tabPopup, explainTab, 1);
			switch (tabIndex) {
				case TAB_EXPLAIN:
					if (scenicDetails != null) {
						explainFragment.setAudioData(scenicAudios, scenicDetails.id);
					}
					explainFragment.setCallback(popSelectListener);
					// The explain list switch shows whether auto guide is on; an unbound service
					// counts as off.
					boolean playing = playbackService != null ? playbackService.isAutoGuide() : false;
					explainFragment.setSwitchOn(playing);
					break;
				case TAB_GUIDE:
					if (facilities != null && scenicDetails != null) {
						guideFragment.setData(facilities, scenicDetails, noticeModes);
					}
					if (guideFragment != null) {
						guideFragment.setListener(popSelectListener);
					}
					break;
				case TAB_MORE:
					moreFragment.setListener(popSelectListener);
					break;
				case TAB_LIST:
					if (facilities != null && scenicDetails != null) {
						listFragment.setData(facilities, scenicDetails, noticeModes);
					}
					if (listFragment != null) {
						listFragment.setListener(popSelectListener);
					}
					break;
				default:
					break;
			}
		} else {
			// Callers run createTabPopup before this, so normally this branch is not reached.
			createTabPopup();
		}
	}

	private void createTabPopup() {
		// Builds a new PopupWindow around the cached view for tabIndex and looks up that tab's
		// fragment by id. Any other tabIndex leaves tabPopup as it is.
		switch (tabIndex) {
			case TAB_EXPLAIN:
				explainFragment = null;
				// The content view is inflated only once; later opens reuse it.
				if (explainView == null) {
					explainView = View.inflate(this, R.layout.pop_explain_layout, null);
				}
				// The fragment is looked up by id in the fragment manager after the view exists.
				explainFragment = (PopExplainListFragment) getFragmentManager().findFragmentById(R.id.explain_fragment);

				explainFragment.setSelectedIndex(1);

				// The width is the screen width minus 24dp and the height is 450dp plus 30 px. On
				// a 360dp screen at density 2 that gives 672 by 930 px.
				tabPopup = new PopupWindow(explainView, DensityUtil
						.getScreenWidth(this) - DensityUtil.dp2px(this, 24.0F),
						DensityUtil.dp2px(this, 450.0F) + 30);

				tabPopup.setContentView(explainView);
				// The popup neither takes focus nor closes on outside touches; taps outside reach
				// shapeLayer, which dismisses it.
				tabPopup.setOutsideTouchable(false);
				tabPopup.setFocusable(false);

				arrowImage = (ImageView) explainView
						.findViewById(R.id.arraow_img);
				break;
			case TAB_GUIDE:
				guideFragment = null;
				if (guideView == null) {
					guideView = View.inflate(this, R.layout.pop_guide_layout, null);
				}
				guideFragment = (PopGuideFragment) getFragmentManager().findFragmentById(R.id.guide_fragment);
				tabPopup = new PopupWindow(guideView, DensityUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 24.0F),
						DensityUtil.dp2px(this, 450.0F) + 30);
				tabPopup.setContentView(guideView);
				tabPopup.setOutsideTouchable(false);
				tabPopup.setFocusable(false);
				break;
			case TAB_MORE:
				moreFragment = null;
				if (moreView == null) {
					moreView = View.inflate(this, R.layout.pop_more_layout, null);
				}
				moreFragment = (PopMoreFragment) getFragmentManager().findFragmentById(R.id.more_fragment);
				tabPopup = new PopupWindow(moreView, DensityUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 24.0F),
						DensityUtil.dp2px(this, 107.0F) + 30);
				tabPopup.setContentView(moreView);
				tabPopup.setOutsideTouchable(false);
				tabPopup.setFocusable(false);
				break;
			case TAB_LIST:
				listFragment = null;
				if (listView == null) {
					listView = View.inflate(this, R.layout.pop_menu_list_layout, null);
				}
				listFragment = (PopListFragment) this.getFragmentManager().findFragmentById(R.id.list_fragment);
				// The list tab uses a fixed 100dp by 300dp window.
				tabPopup = new PopupWindow(listView, DensityUtil.dp2px(this, 100.0F),
						DensityUtil.dp2px(this, 300.0F));
				tabPopup.setContentView(listView);
				tabPopup.setOutsideTouchable(false);
				tabPopup.setFocusable(false);
				break;
			default:
				break;
		}
	}

	/**
	 * Drops the popup only when it is showing; the tab state is reset either way.
	 */
	final void dismissPopup() {
		if (tabPopup != null && tabPopup.isShowing()) {
			tabPopup.dismiss();
			tabPopup = null;
		}
		resetTabState();
	}

	/**
	 * Clears all three tab selections, sets tabIndex to -1 and hides the dim overlay.
	 */
	private void resetTabState() {
		if (explainTab != null) {
			explainTab.setSelected(false);
		}
		if (explainTab != null) {
			tourguideTab.setSelected(false);
		}
		if (explainTab != null) {
			moreTab.setSelected(false);
		}
		// onBackPressed and the tab toggles depend on -1 meaning that no tab is open.
		tabIndex = -1;
		if (shapeLayer != null) {
			shapeLayer.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores notices for the guide and list tabs. A null wrapper or an empty list keeps the
	 * previous notices.
	 */
	public void onNoticeModesLoaded(NoticeMode.NoticeModeList noticeModeList, int status) {
		if (noticeModeList != null && noticeModeList.list != null
				&& noticeModeList.list.isEmpty()) {
		}
		// The list must be non-null whenever the wrapper is, because it is read without a check.
		if (noticeModeList != null && !noticeModeList.list.isEmpty()) {
			noticeModes.clear();
			noticeModes.addAll(noticeModeList.list);
		}
	}

	@Override
	public void onLoadError(int code, VolleyError volleyError) {
		// Shows the request error through ValidationUtils; the code is ignored.
		ValidationUtils.showError(activity, volleyError);
	}

	/**
	 * Does nothing while the service is unbound.
	 */
	private void playAudioIntro(AudioIntro audioIntro) {
		if (playbackService != null) {
			// When auto guide is on, the user must confirm before it is switched off and the intro
			// is played.
			if (playbackService.isAutoGuide()) {
				showAutoGuideDialog(audioIntro);
			} else {
				playbackService.setAudioType(audioIntro.type);
				playbackService.play(audioIntro.id());
			}
		}
	}

	/**
	 * Confirmation dialog for playing an intro while auto guide is on; it can be cancelled by back
	 * or by tapping outside.
	 */
	private void showAutoGuideDialog(final AudioIntro audioIntro) {
		LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.setTitle(R.string.auto_guide);
		loadingDialog.getDialog().setCancelable(true);
		loadingDialog.getDialog().setCanceledOnTouchOutside(true);
		loadingDialog.setMessage(R.string.auto_guide_prompt);
		loadingDialog.setResultObserver(new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				// The observer receives the pressed button id; only the positive button turns auto
				// guide off and plays the intro.
				int id = (Integer) data;
				if (id == DialogInterface.BUTTON_POSITIVE) {
					playbackService.setAutoGuide(false);
					playbackService.setAudioType(audioIntro.type);
					playbackService.play(audioIntro.id());
				}
			}
		});
		loadingDialog.show();
	}

	/**
	 * Fetches the area's facilities through Volley under the tag "facilities"; a response triggers
	 * the nearby POI searches.
	 */
	private void loadFacilities(int scenicId) {
		String targetUrl = ServerAPI.Spots.facilitiesUrl("" + scenicId);
		// Both callbacks hide or replace the progress view, so the user sees either the results or
		// the reload view.
		RequestManager.getInstance().addRequest(targetUrl, Equiments.class,
				new Response.Listener<Equiments>() {
					@Override
					public void onResponse(Equiments spotEquipiments) {
						// The progress view is hidden even for a null response, which leaves
						// facilities unchanged.
						mLoadingProgress.setVisibility(View.GONE);
						if (spotEquipiments != null) {
							facilities = spotEquipiments;
							searchNearbyFacilities();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// The reload view comes first, then the error message.
						showLoadError();
						onLoadError(0, volleyError);
					}
				}, "facilities");
	}

	/**
	 * Copies the list into the shared buffer; the argument must be non-null because addAll rejects
	 * null.
	 */
	private void setEquipmentList(ArrayList<EquimentBody> equipmentBodies) {
		poiEquipments.clear();
		poiEquipments.addAll(equipmentBodies);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open tab popup first and leaves the screen only when no tab is open.
		if (tabIndex != -1) {
			tabIndex = -1;
			dismissPopup();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Confirmation dialog for the offline package; its observer ignores the result.
	 * scenicDetails.offlinePackage must be non-null.
	 */
	final void showOfflineDownloadDialog() {
		LoadingDialog loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setTitle(R.string.offline_download);
		loadingDialog.getDialog().setCancelable(true);
		loadingDialog.getDialog().setCanceledOnTouchOutside(true);
		// The size is formatted as readable text such as "12 MB" for the prompt.
		loadingDialog.setMessage(getString(
				R.string.offline_download_prompt, scenicDetails.name,
				Formatter
						.formatFileSize(getActivity(), scenicDetails.offlinePackage.size)));
		loadingDialog.setResultObserver(new Observer() {
			@Override
			public void update(Observable observable, Object data) {

			}
		});
		loadingDialog.show();
	}

	/**
	 * 添加必玩点marker
	 */
	private void addMustPlayMarkers() {
		// Only type-2 items become markers. The map is not cleared here, so these markers are
		// added next to the existing ones.
		mustPlayMarkerObjs.clear();
		for (int i = 0; i < mustPlayList.size(); i++) {
			MustPlayModel mustPlayModel = mustPlayList.get(i);
			// Hot markers get no snippet, so playByIndex never matches them.
			if (mustPlayModel.type == 2) {
				MarkerOptions options = new MarkerOptions();
				options.position(new LatLng(mustPlayModel.latitude,
						mustPlayModel.longitude));
				options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_hot_icon));
				options.title(mustPlayModel.title);
				int strWidth = ValidationUtils.textWidth(activity, mustPlayModel.title);
				options.setInfoWindowOffset(
						infoWindowOffsetX / 2 + strWidth / 2,
						infoWindowOffsetY);
				// Each hot marker joins displayedMarkers so it also gets a bubble at high zoom.
				Marker marker = aMap.addMarker(options);

				MarkerDateObj obj = new MarkerDateObj(marker, mustPlayModel);
				mustPlayMarkerObjs.add(obj);
				displayedMarkers.add(marker);
				// The 必玩点 type makes getInfoWindow use the name-only layout for these markers.
				EquimentBody equipment = new EquimentBody(
						R.color.map_icon_titile_shop,
						mustPlayModel.title,
						"必玩点",
						12);

				equipment.latitude = mustPlayModel.latitude;
				equipment.longitude = mustPlayModel.longitude;
				marker.setObject(equipment);
			}
		}
		aMap.setOnMarkerClickListener(this);
		updateMyLocationMarker();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:/**
						 * 拍照
						 */
					if (resultCode == RESULT_OK && fileUri != null) {
						// Only runs when takePhoto left a Uri: it processes the file, decodes it
						// and saves the bitmap.
						FileUtil.processImage(fileUri.getPath());
						Image image = new Image();
						image.imagePath = fileUri;
						image.bitmap = BitmapFactory.decodeFile(fileUri.getPath());
						ValidationUtils.savePhoto(activity, image.bitmap);
					}
					break;
				case REQUEST_MUST_PLAY:

					// The result intent must carry the model; its coordinates re-center the map
					// once it has loaded.
					MustPlayModel mustPlaymodel = data.getParcelableExtra("extra_must_play_model");
					if (aMap != null) {
						LatLng latLng = new LatLng(mustPlaymodel.latitude, mustPlaymodel.longitude);
						if (mapLoadedFlag) {
							aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
						}
						// Rebuilds the matching marker with the hot icon and selects it.
						updateMustPlayMarker(mustPlaymodel);
					}
					break;
				// Refreshes the explain list adapters when that fragment exists.
				case REQUEST_CODE_101:
					if (explainFragment != null) {
						explainFragment.notifyAdapters();
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 热点点击
	 * 
	 * @param mustPlayModel
	 */
	private void updateMustPlayMarker(MustPlayModel mustPlayModel) {
		// Changes a marker's icon by removing it and adding a replacement, then repoints the list
		// entry at the new marker.
		Marker currentMarker = null;

		for (int i = 0; i < mustPlayMarkerObjs.size(); i++) {
			Marker marker = mustPlayMarkerObjs.get(i).marker;

			// The must-play list is searched first and the method returns after the first title
			// match; titles must be non-null.
			if (marker.getTitle().equals(mustPlayModel.title + "")) {
				marker.remove();
				MarkerOptions option = new MarkerOptions();
				option.position(marker.getPosition());
				option.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.map_hot_icon));
				option.title(mustPlayModel.title);
				int strWidth = ValidationUtils.textWidth(activity,
						mustPlayModel.title);
				option.setInfoWindowOffset(
						infoWindowOffsetX / 2 + strWidth / 2, infoWindowOffsetY);
				currentMarker = aMap.addMarker(option);
				mustPlayMarkerObjs.get(i).updateMarker(currentMarker);
				selectMarker(currentMarker);
				// The scenic list is checked only when no must-play marker matched.
				return;
			}
		}

		// Every scenic marker with the same title is converted and selected in turn, so with
		// duplicate titles the last one stays selected.
		for (int j = 0; j < scenicMarkerObjs.size(); j++) {
			Marker marker = scenicMarkerObjs.get(j).marker;
			if (marker.getTitle().equals(mustPlayModel.title + "")) {
				marker.remove();
				MarkerOptions option = new MarkerOptions();
				option.position(marker.getPosition());
				option.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.map_hot_icon));
				option.title(mustPlayModel.title);
				// The snippet is kept, so playByIndex can still find a converted scenic marker.
				option.snippet(marker.getSnippet());
				int strWidth = ValidationUtils.textWidth(activity,
						mustPlayModel.title);
				option.setInfoWindowOffset(
						infoWindowOffsetX / 2 + strWidth / 2, infoWindowOffsetY);
				currentMarker = aMap.addMarker(option);
				scenicMarkerObjs.get(j).updateMarker(currentMarker);
				selectMarker(currentMarker);
			}
		}
	}

	/** 按缩放级别控制标记显示 */
	final void onZoomChanged(int zoomLevel) {
		// Runs on each integer zoom change. It swaps name bubbles and sets marker visibility from
		// each item's level.
		this.zoomLevel = zoomLevel;

		// Nothing happens unless the integer level changed, so panning at a fixed zoom does no
		// work.
		if (this.zoomLevel != lastZoomLevel) {
			lastZoomLevel = zoomLevel;
			// At or above the threshold, each step replaces the text bubbles, one per displayed
			// marker. Crossing back below removes them.
			if (this.zoomLevel >= zoomThreshold) {
				for (Marker oldBubble : bubbleMarkers) {
					oldBubble.remove();
				}
				bubbleMarkers.clear();
				bubblesVisible = true;
				for (Marker scenicMarker : displayedMarkers) {
					scenicMarker.hideInfoWindow();

					MarkerOptions options = new MarkerOptions();
					options.position(scenicMarker.getPosition());

					View locationView = LayoutInflater.from(getActivity()).inflate(R.layout.text_marker_view, null);

					TextView tv_secnic_name = (TextView) locationView.findViewById(R.id.secnic_name);

					Object object = scenicMarker.getObject();

					if (object != null && object instanceof EquimentBody) {
						EquimentBody bodyModel = (EquimentBody) object;
						tv_secnic_name.setText(bodyModel.name);
						tv_secnic_name.setTextColor(getResources().getColor(bodyModel.color));
						Log.e("", "------marker-----" + bodyModel.name);
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT);
						// The left margin is half of infoWindowOffsetX and the bottom margin is
						// half of bubbleHeight minus half of 30dp. At density 2 that is 48 px left
						// and 53 - 30 = 23 px bottom.
						params.setMargins(infoWindowOffsetX / 2, 0, 0, bubbleHeight / 2 - DensityUtil.dp2px(activity, 30.0F) / 2);
						locationView.setLayoutParams(params);
					} else {
						tv_secnic_name.setText("----");
					}

					options.icon(BitmapDescriptorFactory.fromView(locationView));
					Marker bubbleMarker = aMap.addMarker(options);
					// Anchoring at the bottom-left corner places the bubble up and to the right of
					// its marker.
					bubbleMarker.setAnchor(0, 1);
					bubbleMarkers.add(bubbleMarker);
				}
			} else if (bubblesVisible && this.zoomLevel < zoomThreshold) {
				// The bubbles are hidden and then removed, and the list is emptied for the next
				// crossing.
				bubblesVisible = false;
				for (Marker bubbleMarker : bubbleMarkers) {
					bubbleMarker.setVisible(false);
					bubbleMarker.remove();
				}
				bubbleMarkers.clear();
			}

			// A scenic marker whose level is above the zoom is hidden unless it is playing. For
			// example, a level-17 spot at zoom 16 hides unless isPlaying is set.
			for (int i = 0; i < scenicMarkerObjs.size(); i++) {
				MarkerDateObj markerDataObj = scenicMarkerObjs.get(i);

				// Markers that are playing stay visible at any zoom, so the wave animation is not
				// lost.
				if (markerDataObj.scenicAudio.level > zoomLevel) {
					if (!markerDataObj.scenicAudio.isPlaying) {
						markerDataObj.marker.setVisible(false);
					} else {
						markerDataObj.marker.setVisible(true);
					}
				} else {
					markerDataObj.marker.setVisible(true);
				}
			}

			// Must-play markers show only when their level is at or below the zoom.
			for (int i = 0; i < mustPlayMarkerObjs.size(); i++) {
				MarkerDateObj markerDataObj = mustPlayMarkerObjs.get(i);

				if (markerDataObj.mustPlaymodel.level <= zoomLevel) {
					markerDataObj.marker.setVisible(true);
				} else {
					markerDataObj.marker.setVisible(false);
				}
			}
		}
	}

	/**
	 * 移动视野至包含所有标记
	 */
	private void moveCameraToBounds(ArrayList<MarkerOptions> optionsList) {
		// Builds bounds around every option and moves there once the map has loaded; an empty list
		// does nothing.
		if (optionsList.size() >= 1) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (MarkerOptions markerOptions : optionsList) {
				builder.include(new LatLng(markerOptions.getPosition().latitude, markerOptions.getPosition().longitude));
			}
			if (mapLoadedFlag) {
				// The bounds are padded by 10 px on each side.
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
			}
		}
	}

	/**
	 * Centers on the scenic center when its latitude is positive; otherwise it fits the given
	 * options. A null list with no center leaves the camera alone.
	 */
	public void moveCameraToMarkers(ArrayList<MarkerOptions> markerOptions) {

		if (aMap != null) {

			// Both branches below make the same move, whether or not the map has loaded.
			if (scenicDetails != null && scenicDetails.center_lat > 0) {
				LatLng latLng = new LatLng(scenicDetails.center_lat, scenicDetails.center_long);
				if (mapLoadedFlag) {
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
				} else {
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
				}

			} else if (markerOptions != null) {
				moveCameraToBounds(markerOptions);
			}
		}
	}

	/**
	 * 添加poi的Marker
	 * 
	 * @param poiType
	 * @param clear
	 */
	private void addPoiMarkers(String poiType, boolean clear) {
		// Draws one marker per entry in poiEquipments, using the icon and color for poiType,
		// optionally after wiping the map.
		Marker poiMarker;
		ArrayList<MarkerOptions> markerOptions = new ArrayList<MarkerOptions>();
		// 清除部分标记
		if (clear) {
			// Clearing removes scenic and location markers as well, so both lists are emptied.
			mMapView.getMap().clear();
			scenicMarkerObjs.clear();
			displayedMarkers.clear();
		}

		for (EquimentBody equimentBody : poiEquipments) {

			MarkerOptions options = new MarkerOptions();
			options.position(new LatLng(equimentBody.latitude, equimentBody.longitude));
			// poiType must be a key of poiIconMap; a missing key fails when it is unboxed.
			int drawable = poiIconMap.get(poiType);

			options.icon(BitmapDescriptorFactory.fromResource(drawable));
			options.title(equimentBody.name);

			poiMarker = mMapView.getMap().addMarker(options);
			// Each marker gets a new EquimentBody tag with the type's color; getInfoWindow picks
			// the navigation layout for these types.
			EquimentBody equipment = new EquimentBody(poiColorMap.get(poiType), equimentBody.name, poiType, equimentBody.btype);
			// btype 10 entries are tagged with the original object instead, after its poiType and
			// color are overwritten with this type's values.
			if (equimentBody.btype == 10) {
				equimentBody.poiType = poiType;
				equimentBody.color = poiColorMap.get(poiType);
				equipment = equimentBody;
			}
			equipment.latitude = equimentBody.latitude;
			equipment.longitude = equimentBody.longitude;

			poiMarker.setObject(equipment);

			markerOptions.add(options);

			displayedMarkers.add(poiMarker);
		}
		// The centering call runs first and the bounds fit second, so once the map has loaded the
		// fit decides the final view.
		moveCameraToMarkers(markerOptions);
		moveCameraToBounds(markerOptions);
		updateMyLocationMarker();

		aMap.setOnMarkerClickListener(this);
	}

	/**
	 * 添加当前的位置标记
	 */
	public void updateMyLocationMarker() {

		/**
		 * 当前位置 信息打印
		 */
		String myLocTime = ValidationUtils.currentTime();
		if (currentLocation != null) {
			ValidationUtils.log(null, "time：" + myLocTime + "lat:"
					+ currentLocation.getLatitude() + "long:" + currentLocation.getLongitude());
		}

		// Uses the current fix, or the last stored location when there is none.
		LatLng sourcePlace = null;
		if (currentLocation != null) {
			sourcePlace = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

		} else if (currentLocation == null) {
			com.cyberia.selftravel.model.Location currenPosition = LocationUtils.getLastLocation(activity);
			sourcePlace = new LatLng(currenPosition.latitude, currenPosition.longitude);

		}
		// The old marker is removed and a new flat, centered one is added; myLocationMarker must
		// be non-null on entry.
		myLocationMarker.remove();
		myLocationMarker = null;
		myLocationMarker = aMap.addMarker(new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.myposition)))
				.anchor(0.5f, 0.5f).setFlat(true));
		myLocationMarker.setPosition(sourcePlace);
		Log.e("-----------------------", "addMyLocIconToMap angle:" + myLocationMarker.getRotateAngle());
	}

	/**
	 * 更新位置标记
	 */
	public void moveMyLocationMarker() {
		// Moves the existing marker only when there is both a fix and a marker; it never creates
		// one.
		if (currentLocation != null) {
			if (myLocationMarker != null) {
				myLocationMarker.setPosition(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
			}
		}
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Builds a custom window only for markers tagged with an EquimentBody. Returning null
		// leaves the window to getInfoContents, which also returns null.
		View view = null;
		Object object = marker.getObject();
		if (object != null && object instanceof EquimentBody) {
			final EquimentBody bodyModel = (EquimentBody) object;
			// Scenic, must-play and photo types get a name-only window; every other facility type
			// gets the navigation layout.
			if (bodyModel.poiType.equals("景点")
					|| bodyModel.poiType.equals("必玩点")
					|| bodyModel.poiType.equals("拍照点")) {
				view = getLayoutInflater().inflate(
						R.layout.map_infowindows_view, null);

				TextView secnicName = (TextView) view
						.findViewById(R.id.secnic_name);
				secnicName.setText(bodyModel.name);
				secnicName.setTextColor(getResources().getColor(
						bodyModel.color));
				// At or above the bubble threshold the name is hidden, because the bubble already
				// shows it.
				if (zoomLevel >= zoomThreshold) {
					secnicName.setVisibility(View.GONE);
				} else {
					secnicName.setVisibility(View.VISIBLE);
				}
			} else {
				// Clicking a facility window plans a walking route from the current fix to that
				// facility; without a fix the click does nothing.
				view = getLayoutInflater().inflate(R.layout.map_infowindows_navigation, null);

				TextView secnicName = (TextView) view.findViewById(R.id.secnic_name);
				secnicName.setText(bodyModel.name);
				secnicName.setVisibility(View.VISIBLE);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 步行路线规划至该设施
						if (currentLocation != null) {
							// The endpoints are kept in fields before the asynchronous route
							// search starts.
							fromPoint = new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude());
							toPoint = new LatLonPoint(bodyModel.latitude, bodyModel.longitude);
							searchWalkRoute(fromPoint, toPoint);
						}
					}
				});
			}
		}

		// A null return leaves untagged markers to the map's default window.
		return view;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * Swaps the progress view for the reload view.
	 */
	private void showLoadError() {
		mLoadingProgress.setVisibility(View.GONE);
		reloadView.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the index of the first scenic section holding an intro with the same id().
	 */
	private int findAudioIndex(AudioIntro audioIntro) {
		for (int i = 0; i < scenicAudios.size(); i++) {
			ArrayList<AudioIntro> audios = scenicAudios
					.get(i).audio;
			for (AudioIntro audio : audios) {
				if (audio != null && audioIntro.id() == audio.id()) {
					return i;
				}
			}
		}
		// Falls back to 0 when nothing matches, which selects the first spot.
		return 0;
	}

	/**
	 * 拍照
	 */
	final void takePhoto() {
		// Creates the output Uri before launching, so onActivityResult can read the file back.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		fileUri = FileUtil.createImageUri();
		// The "output" key is the camera intent's output-location extra.
		intent.putExtra("output", fileUri);
		startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	/**
	 * Applies the icon option to every scenic marker whose spot id matches the intro, updating
	 * currentMarkerObj and currentIndex; with duplicate spot ids the last match wins.
	 */
	private void updateMarkerForIntro(AudioIntro audioIntro, int option,
			int resId) {
		for (int i = 0; i < scenicMarkerObjs.size(); i++) {
			MarkerDateObj obj = scenicMarkerObjs.get(i);
			// Comparing spot ids rather than titles ties the marker to the intro's spot.
			if (obj.scenicAudio.spotId == audioIntro.spotId) {
				currentMarkerObj = obj;
				if (currentMarkerObj == null)
					return;
				currentIndex = i;
				updateMarkerIcon(currentMarkerObj, option, resId);
			}
		}
	}

	/**
	 * 更新当前marker景点音频动画播放
	 */
	private void updateMarkerIcon(MarkerDateObj markerObj, int option, int resId) {

		// Replaces the marker with a new one that has the same title, snippet and position, then
		// gives it the icon for option. Objects not found in scenicMarkerObjs are left alone.
		if (markerObj != null) {
			ensureSelectedIcon();
			ensureWaveIcons();
			String title = markerObj.marker.getTitle();
			String snippet = markerObj.marker.getSnippet();
			LatLng pos = markerObj.marker.getPosition();
			// The index is found by object identity in scenicMarkerObjs, so must-play objects give
			// -1.
			int currentIndex = scenicMarkerObjs.indexOf(markerObj);

			if (currentIndex >= 0) {
				// The marker removed is the one held by currentMarkerObj.
				currentMarkerObj.marker.remove();

				MarkerOptions options = new MarkerOptions();
				options.position(pos);
				options.title(title);
				options.snippet(snippet);
				// The replacement starts with the map's default icon until the switch below sets
				// one.
				Marker currentMarker = aMap.addMarker(options);

				if (currentIndex < scenicMarkerObjs.size()) {
					scenicMarkerObjs.get(currentIndex).updateMarker(currentMarker);
				}
				// isPlaying is cleared first and set only for option 0, so onZoomChanged's level
				// rule applies to every state except the wave animation.
				currentMarkerObj.scenicAudio.isPlaying = false;
				switch (option) {
					case 0: // 开启当前景点的波纹
						Log.e("----------", "更新  动态 图标成功:" + markerObj.scenicAudio.spotName);
						currentMarker.setIcons(waveIcons);
						// 当前景点的播放状态置为true
						currentMarkerObj.scenicAudio.isPlaying = true;
						break;
					case 1: // 关闭当前景点的波纹
						ensureSelectedIcon();
						currentMarker.setIcon(locationIcon);
						break;
					// Option 2 keeps the default icon; any other option above 2 loads resId as the
					// icon.
					case 2:
						break;
					default:
						currentMarker.setIcon(BitmapDescriptorFactory.fromResource(resId));
						break;
				}
				currentMarkerObj.marker = currentMarker;
			}
		}
	}

	/**
	 * Shows an existing list popup under the menu button, or only creates it when there is none.
	 */
	private void showListPopup() {
		if (listPopup != null) {
			ValidationUtils.showPopup(listPopup, mapMenuButton, 1);
		} else {
			createListPopup();
		}
	}

	/**
	 * Inflates the list popup, a fixed 50dp by 260dp window, and wires its adapter and arrows.
	 */
	private void createListPopup() {
		View view = View.inflate(activity, R.layout.pop_list_layout, null);
		listUpArrowShape = view.findViewById(R.id.list_up_arrow_shape);
		listDownArrowShape = view.findViewById(R.id.list_down_arrow_shape);
		listDownArrow = view.findViewById(R.id.list_down_arrow);
		listUpArrow = view.findViewById(R.id.list_up_arrow);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		// Not focusable and not closed by outside touches; it closes only through
		// dismissListPopup.
		listPopup = new PopupWindow(view, DensityUtil.dp2px(activity, 50.0F),
				DensityUtil.dp2px(activity, 260.0F));
		listPopup.setContentView(view);
		listPopup.setOutsideTouchable(false);
		listPopup.setFocusable(false);
		setupListAdapter();
	}

	/**
	 * Sets up the category list: clicks switch the map layer, and scrolling toggles the up and
	 * down hint arrows.
	 */
	private void setupListAdapter() {
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				activity);
		recyclerView.setLayoutManager(linearLayoutManager);
		simpleTextAdapter = new SimpleTextAdapter(activity);
		ItemClickSupport onItemClickSupport = ItemClickSupport.addTo(recyclerView);
		listDownArrowShape.setVisibility(View.VISIBLE);
		listDownArrow.setVisibility(View.VISIBLE);
		onItemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView recyclerView, int position, View v) {
				// Selection is cleared, set on the tapped item, and the adapter is rebuilt from
				// the current facilities.
				SimpleTextModle currentTextModle = menuItems.get(position);
				clearMenuSelection();
				currentTextModle.selected = true;
				refreshListAdapter();
				// Ids 13 and 999 redraw spot markers. Id 10 draws photo markers directly. Ids 1 to
				// 9 fill the buffer with that category and start a POI search.
				switch (currentTextModle.id) {
					case 13: // 冰雕
						addIceMarkers("景点");
						currentSpotType = 13;
						break;
					case 999: // 音频类景点
						addScenicMarkers("景点");
						currentSpotType = 999;
						break;
					// Photo spots need loaded facilities and are drawn without a search.
					case 10: // 拍照点
						if (facilities != null) {
							setEquipmentList(facilities.photo_location);
							addPoiMarkers("拍照点", true);
						}
						break;
					// For the search categories, the buffer is filled only when facilities exist;
					// the search runs either way.
					case 1: // 餐饮
						if (facilities != null) {
							setEquipmentList(facilities.food);
						}
						searchPoi("餐饮|饭店", true, 1);
						break;
					case 2: // 购物
						if (facilities != null) {
							setEquipmentList(facilities.shop);
						}
						searchPoi("购物|特产", true, 2);
						break;
					case 3: // 厕所
						if (facilities != null) {
							setEquipmentList(facilities.toilet);
						}
						searchPoi("厕所|卫生间", true, 3);
						break;
					case 4: // 车站
						if (facilities != null) {
							setEquipmentList(facilities.station);
						}
						searchPoi("车站", true, 4);
						break;
					case 5: // 码头
						if (facilities != null) {
							setEquipmentList(facilities.terminal);
						}
						searchPoi("码头", true, 5);
						break;
					case 6: // 出入口
						if (facilities != null) {
							setEquipmentList(facilities.entry);
						}
						searchPoi("出入口", true, 6);
						break;
					case 7: // 停车场
						if (facilities != null) {
							setEquipmentList(facilities.park);
						}
						searchPoi("停车场", true, 7);
						break;
					case 8: // 医务室
						if (facilities != null) {
							setEquipmentList(facilities.medical);
						}
						searchPoi("医务室", true, 8);
						break;
					case 9: // 娱乐活动
						if (facilities != null) {
							setEquipmentList(facilities.activity);
						}
						searchPoi("娱乐", true, 9);
						break;
					default:
						break;
				}
			}
		});
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// The counts are used only to decide which hint arrows show.
				int totalItemCount = recyclerView.getLayoutManager().getItemCount();
				int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
				int first = linearLayoutManager.findFirstVisibleItemPosition();
				// The down arrow hides when fewer than 6 items follow the last visible one. For
				// example, 10 items with position 5 last visible gives 5, so it hides.
				if (totalItemCount - lastVisibleItem < 6) {
					listDownArrowShape.setVisibility(View.GONE);
					listDownArrow.setVisibility(View.GONE);
				} else {
					listDownArrowShape.setVisibility(View.VISIBLE);
					listDownArrow.setVisibility(View.VISIBLE);
				}
				// At the top, the up arrow hides and the down arrow shows.
				if (0 == first) {
					listUpArrowShape.setVisibility(View.GONE);
					listUpArrow.setVisibility(View.GONE);
					listDownArrowShape.setVisibility(View.VISIBLE);
					listDownArrow.setVisibility(View.VISIBLE);
				} else {
					listUpArrowShape.setVisibility(View.VISIBLE);
					listUpArrow.setVisibility(View.VISIBLE);
				}
			}
		});
		buildMenuItems();
		recyclerView.setAdapter(simpleTextAdapter);
		simpleTextAdapter.appendDataItems(menuItems);
		// Five items or fewer fit, so the down arrow starts hidden.
		if (menuItems.size() <= 5) {
			listDownArrowShape.setVisibility(View.GONE);
			listDownArrow.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the menu and replaces the adapter's data; it does nothing before the list popup has
	 * been created.
	 */
	final void refreshListAdapter() {
		if (simpleTextAdapter != null) {
			buildMenuItems();
			simpleTextAdapter.setDataItems(menuItems);
			simpleTextAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取poi服务菜单列表
	 * 
	 * @return
	 */
	private ArrayList<SimpleTextModle> buildMenuItems() {
		// Rebuilds menuItems in place and returns that same list; the order is the order shown.
		menuItems.clear();
		// The ice entry comes first and appears only when iceAudios is non-empty.
		if (iceAudios != null && (!iceAudios.isEmpty())) {
			SimpleTextModle MenuItemModle = new SimpleTextModle("雪雕点",
					R.drawable.map_menu_ice_sel, 13,
					R.drawable.map_menu_ice_unsel, poiColorMap.get("冰雕"));
			menuItems.add(MenuItemModle);
		}
		// Scenic, food, shop and toilet entries are always present.
		SimpleTextModle MenuItemModle = new SimpleTextModle("景点",
				R.drawable.map_menu_scenic_sel, 999,
				R.drawable.map_menu_scenic_unsel, poiColorMap.get("景点"));
		menuItems.add(MenuItemModle);

		if (facilities != null && facilities.photo_location != null && (!facilities.photo_location.isEmpty())) {
			MenuItemModle = new SimpleTextModle("拍照点",
					R.drawable.map_menu_photo_sel, 10,
					R.drawable.map_menu_photo_unsel, poiColorMap.get("拍照点"));
			menuItems.add(MenuItemModle);
		}

		MenuItemModle = new SimpleTextModle("餐饮",
				R.drawable.map_menu_food_sel, 1,
				R.drawable.map_menu_food_unsel, poiColorMap.get("餐饮|饭店"));
		menuItems.add(MenuItemModle);

		MenuItemModle = new SimpleTextModle("商店",
				R.drawable.map_menu_shop_sel, 2,
				R.drawable.map_menu_shop_unsel, poiColorMap.get("购物|特产"));
		menuItems.add(MenuItemModle);

		MenuItemModle = new SimpleTextModle("厕所",
				R.drawable.map_menu_wc_sel, 3,
				R.drawable.map_menu_wc_unsel, R.color.map_icon_titile_wc2);
		menuItems.add(MenuItemModle);

		// Without facilities the menu stops at these entries; parking and the list-driven
		// categories need loaded facilities.
		if (facilities == null) {
			return menuItems;
		}

		if (facilities.activity != null && (!facilities.activity.isEmpty())) {
			MenuItemModle = new SimpleTextModle("游乐项目",
					R.drawable.map_menu_ktv_sel, 9,
					R.drawable.map_menu_ktv_unsel,
					poiColorMap.get("娱乐"));
			menuItems.add(MenuItemModle);
		}
		if (facilities.entry != null && (!facilities.entry.isEmpty())) {
			MenuItemModle = new SimpleTextModle("出入口",
					R.drawable.map_menu_entry_sel, 6,
					R.drawable.map_menu_entry_unsel,
					poiColorMap.get("出入口"));
			menuItems.add(MenuItemModle);
		}

		MenuItemModle = new SimpleTextModle("停车场",
				R.drawable.map_menu_park_sel, 7,
				R.drawable.map_menu_park_unsel,
				poiColorMap.get("停车场"));
		menuItems.add(MenuItemModle);
		if (facilities.station != null && (!facilities.station.isEmpty())) {
			MenuItemModle = new SimpleTextModle("车站",
					R.drawable.map_menu_station_sel, 4,
					R.drawable.map_menu_station_unsel, poiColorMap.get("车站"));
			menuItems.add(MenuItemModle);
		}

		if (facilities.terminal != null && (!facilities.terminal.isEmpty())) {
			MenuItemModle = new SimpleTextModle("码头",
					R.drawable.map_menu_ship_sel, 5,
					R.drawable.map_menu_ship_unsel, poiColorMap.get("码头"));
			menuItems.add(MenuItemModle);
		}

		if (facilities.medical != null && (!facilities.medical.isEmpty())) {
			MenuItemModle = new SimpleTextModle("医务室",
					R.drawable.map_menu_medical_sel, 8,
					R.drawable.map_menu_medical_unsel, poiColorMap.get("医务室"));
			menuItems.add(MenuItemModle);
		}

		return menuItems;
	}

	/**
	 * 清除menu选中状态
	 */
	final void clearMenuSelection() {
		// Unselects every current menu item before a new one is marked.
		for (SimpleTextModle MenuItemModle : menuItems) {
			MenuItemModle.selected = false;
		}
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Reuses one spinner dialog across searches; the user can cancel it.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}

		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("正在搜索");
		progressDialog.show();
	}

	/**
	 * 步行路径规划
	 */
	public void searchWalkRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
		// Shows the spinner and starts an asynchronous walking search; onWalkRouteSearched
		// receives the result.
		showProgress();
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
				fromAndTo, walkStrategy);
		routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {

	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
		// The spinner is dismissed for every outcome.
		dismissProgress();
		if (errorCode == 0) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				walkRouteResult = result;
				// Only the first path is drawn.
				WalkPath walkPath = walkRouteResult.getPaths().get(0);
				// The whole map is cleared, so spot and facility markers disappear while the route
				// is shown.
				aMap.clear();
				WalkRouteOverlay routeOverlay = new WalkRouteOverlay(this, aMap, walkPath, walkRouteResult.getStartPos(),
						walkRouteResult.getTargetPos());
				routeOverlay.setRouteStyle(getResources().getColor(R.color.map_route_color), 20.0F);
				// Removing before adding keeps the overlay from being drawn twice, and the camera
				// then zooms to the route.
				routeOverlay.removeFromMap();
				routeOverlay.addToMap();
				routeOverlay.zoomToSpan();
			} else {
				ToastUtils.show(this, R.string.no_result);
			}
		} else if (errorCode == 27) {
			// Code 27 shows the network error, code 32 the key error, and any other non-zero code
			// the no-city message.
			ToastUtils.show(this, R.string.error_network);
		} else if (errorCode == 32) {
			ToastUtils.show(this, R.string.error_key);
		} else {
			ToastUtils.show(this, R.string.no_city);
		}
	}

	/**
	 * Starts four POI searches in a row (food, shop, toilet, parking), each after loading its
	 * facility list into the buffer, and schedules the empty-result check.
	 */
	final void searchNearbyFacilities() {
		if (facilities != null) {
			setEquipmentList(facilities.food);
		}
		searchPoi("餐饮|饭店", true, 1);
		if (facilities != null) {
			setEquipmentList(facilities.shop);
		}
		searchPoi("购物|特产", true, 2);
		if (facilities != null) {
			setEquipmentList(facilities.toilet);
		}
		searchPoi("厕所|卫生间", true, 3);
		if (facilities != null) {
			setEquipmentList(facilities.park);
		}
		searchPoi("停车场", true, 7);
		// searchHandler checks after 15000 ms whether any facility entries were collected.
		searchHandler.sendEmptyMessageDelayed(0, 15000);
	}

	/**
	 * Builds a ";"-separated record string for the facility lists, the scenic spots and
	 * extraEquipments. For example, one entry reads "30.1,120.2,Gate,6,0,18;".
	 */
	final void buildFacilityString() {

		String facilityString = "";

		if (facilities != null) {

			// 格式: 纬度,经度,名称,点标记标示,起始级别,终止级别;
			if (facilities.photo_location != null && facilities.photo_location.size() > 0) {
				facilityString = "";
				for (EquimentBody equimentBody : facilities.photo_location) {
					facilityString += equimentBody.latitude + ",";
					facilityString += equimentBody.longitude + ",";
					facilityString += equimentBody.name + ",";
					facilityString += equimentBody.btype + ",";
					facilityString += "0,";
					facilityString += 18 + ";";
				}
			}
			if (facilities.entry != null && facilities.entry.size() > 0) {
				for (EquimentBody equimentBody : facilities.entry) {
					facilityString += equimentBody.latitude + ",";
					facilityString += equimentBody.longitude + ",";
					facilityString += equimentBody.name + ",";
					facilityString += equimentBody.btype + ",";
					facilityString += "0,";
					facilityString += 18 + ";";
				}
			}
			if (facilities.station != null && facilities.station.size() > 0) {
				for (EquimentBody equimentBody : facilities.station) {
					facilityString += equimentBody.latitude + ",";
					facilityString += equimentBody.longitude + ",";
					facilityString += equimentBody.name + ",";
					facilityString += equimentBody.btype + ",";
					facilityString += "0,";
					facilityString += 18 + ";";
				}
			}

			if (facilities.terminal != null && facilities.terminal.size() > 0) {
				for (EquimentBody equimentBody : facilities.terminal) {
					facilityString += equimentBody.latitude + ",";
					facilityString += equimentBody.longitude + ",";
					facilityString += equimentBody.name + ",";
					facilityString += equimentBody.btype + ",";
					facilityString += "0,";
					facilityString += 18 + ";";
				}
			}

			if (facilities.medical != null && facilities.medical.size() > 0) {
				for (EquimentBody equimentBody : facilities.medical) {
					facilityString += equimentBody.latitude + ",";
					facilityString += equimentBody.longitude + ",";
					facilityString += equimentBody.name + ",";
					facilityString += equimentBody.btype + ",";
					facilityString += "0,";
					facilityString += 18 + ";";
				}
			}

			if (facilities.activity != null && facilities.activity.size() > 0) {
				for (EquimentBody equimentBody : facilities.activity) {
					facilityString += equimentBody.latitude + ",";
					facilityString += equimentBody.longitude + ",";
					facilityString += equimentBody.name + ",";
					facilityString += equimentBody.btype + ",";
					facilityString += "0,";
					facilityString += 18 + ";";
				}
			}

			// 音频景区
			if (scenicAudios != null && scenicAudios.size() > 0) {
				// Scenic spots use "0" in the marker-type field and their own level as the last
				// field; every location must be non-null.
				for (ScenicAudio scenicAudio : scenicAudios) {
					facilityString += scenicAudio.location.latitude + ",";
					facilityString += scenicAudio.location.longitude + ",";
					facilityString += scenicAudio.spotName + ",";
					facilityString += "0" + ",";
					facilityString += "0,";
					facilityString += scenicAudio.level + ";";
				}
			}

			if (extraEquipments != null && extraEquipments.size() > 0) {
				for (EquimentBody equimentBody : extraEquipments) {
					facilityString += equimentBody.latitude + ",";
					facilityString += equimentBody.longitude + ",";
					facilityString += equimentBody.name + ",";
					facilityString += equimentBody.btype + ",";
					facilityString += "0,";
					facilityString += 18 + ";";
				}
			}

			String result = "" + facilityString;

			// facilityCount is reset after the string is built.
			facilityCount = 0;
		}
	}

	/**
	 * Fetches the area's outline polygons and draws them when at least one arrives; it uses the
	 * same "facilities" request tag as loadFacilities.
	 */
	private void loadPolygons(int spotId) {
		String targetUrl = ServerAPI.Spots.polygonsUrl("" + spotId);
		RequestManager.getInstance().addRequest(targetUrl,
				PolygonModel.PolygonModelList.class,
				new Response.Listener<PolygonModel.PolygonModelList>() {
					@Override
					public void onResponse(PolygonModel.PolygonModelList polygonModelList) {
						if (polygonModelList != null && polygonModelList.data != null) {
							// The response list replaces polygonModels as a whole.
							polygonModels = polygonModelList.data;
							if (polygonModels.size() >= 1) {
								drawPolygons();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						onLoadError(0, volleyError);
					}
				}, "facilities");
	}

	/**
	 * Draws each polygon with a 1 px stroke, and uses one color for both stroke and fill.
	 */
	final void drawPolygons() {
		if (boundPolygon != null) {
			boundPolygon.getPoints().clear();
			boundPolygon.remove();
		}

		if (polygonModels != null && polygonModels.size() >= 1) {
			for (int i = 0; i < polygonModels.size(); i++) {
				PolygonOptions polygonOpt = new PolygonOptions();
				PolygonModel polygonModel = polygonModels.get(i);
				for (int j = 0; j < polygonModels.get(i).locations.size(); j++) {
					polygonOpt.add(new LatLng(
							polygonModel.locations.get(j).latitude,
							polygonModel.locations.get(j).longitude));
				}
				boundPolygon = aMap.addPolygon(polygonOpt
						.strokeWidth(1));
				// The first six characters of the trimmed color are read as RRGGBB hex, and alpha
				// from 0 to 1 is scaled to 255. "FF8800" with alpha 0.5 gives argb(127, 255, 136,
				// 0); a shorter string throws.
				String colorStr = polygonModel.color.trim();
				// 解析rgb颜色
				int red = Integer.parseInt(colorStr.substring(0, 2), 16);
				int green = Integer.parseInt(colorStr.substring(2, 4), 16);
				int blue = Integer.parseInt(colorStr.substring(4, 6), 16);
				// The cast truncates, so an alpha of 0.5 becomes 127, not 128.
				int color = Color.argb((int) (polygonModel.alpha * 255),
						red, green, blue);
				boundPolygon.setStrokeColor(color);
				boundPolygon.setFillColor(color);
				if (mMapView != null) {
					mMapView.invalidate();
				}
			}
		}
	}

	/**
	 * Always rebuilds the list popup; showListPopup then finds it non-null and displays it.
	 */
	final void refreshPopups() {
		dismissListPopup();
		createListPopup();
		showListPopup();
	}

	/**
	 * Dismisses and drops the list popup so the next open creates a new one.
	 */
	private void dismissListPopup() {
		if (listPopup != null) {
			listPopup.dismiss();
			listPopup = null;
		}
	}

	/***
	 * 地图marker与对应数据
	 */
	public class MarkerDateObj implements Parcelable {
		/** 音频marker */
		public Marker marker;

		/**
		 * An entry holds either a ScenicAudio or a MustPlayModel, depending on its constructor;
		 * the other field stays null.
		 */
		public MustPlayModel mustPlaymodel;

		/** 服务设施和景点 音频类 **/
		public ScenicAudio scenicAudio;

		/**
		 * Used for scenic and ice spots; onZoomChanged reads scenicAudio.level and isPlaying on
		 * these entries.
		 */
		public MarkerDateObj(Marker marker, ScenicAudio scenicAudio) {
			this.marker = marker;
			this.scenicAudio = scenicAudio;
		}

		public MarkerDateObj(Marker marker, MustPlayModel mustPlaymodel) {
			this.marker = marker;
			this.mustPlaymodel = mustPlaymodel;
		}

		/**
		 * Called after a marker is rebuilt, so the entry points at the marker that is now on the
		 * map.
		 */
		public void updateMarker(Marker marker) {
			this.marker = marker;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
		}
	}

	/**
	 * Callback for the tab fragments; only onAudioSelected does work in this activity.
	 */
	public interface PopSelectListener {
		void onItemSelected(int position);

		void onAudioSelected(int markerIndex, AudioIntro audioIntro, int switchFlag);
	}

	/**
	 * Callback for play requests; onPlayAudio passes the intro to playAudioIntro.
	 */
	public interface PlayStateListener {
		void onPlayStopped();

		void onPlayAudio(AudioIntro audioIntro);
	}

	/**
	 * Pauses playback on call-state changes; registered by listenPhoneState.
	 */
	public class PhoneCallListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Idle, ringing and off-hook are handled alike, so playback also pauses when a call
			// ends. Playback is paused only if it was not already paused, and the popup shows the
			// stopped state.
			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
				case TelephonyManager.CALL_STATE_RINGING:
				case TelephonyManager.CALL_STATE_OFFHOOK:
					if (playbackService != null && !isPaused) {
						isPaused = true;
						playbackService.pause();// 停止播放音频
					}
					if (audioPopup != null) {
						audioPopup.setPlayState(0);
					}
					break;
				default:
					break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}

	/**
	 * Receives the spot reached during auto guide and passes its id to playByIndex, which matches
	 * scenic marker snippets.
	 */
	public class AutoGuideListener implements
			PlaybackService.OnAutoGuideListener {
		@Override
		public void onSpotReached(int spotId) {
			playByIndex(spotId);
		}
	}
}
