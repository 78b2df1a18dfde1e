/*
 * Keeps offline city map state: it reads the city catalogue, the list of downloaded or queued
 * cities, and a size table from JSON resource files, and rewrites the downloaded list after each
 * change. The constructor reads the newest map version from BaseCityMap and loads the size table,
 * so sizes are ready when LoadCityListData parses the catalogue. LoadDownLoadedList fills the
 * update list and the per-city version list. AppendUpdateList needs both lists loaded first, since
 * it copies fields from the catalogue. pause, finish, remove and new appends change elements in
 * memory, then call UpdateDownloaded to write the whole list back.
 */
package com.qualatra.sdk.mapapi.map.citymap;

import com.qualatra.sdk.api.FileClass;
import com.qualatra.sdk.citymap.BaseCityMap;
import com.qualatra.sdk.mapapi.map.MKOLSearchRecord;
import com.qualatra.sdk.mapapi.map.MKOLUpdateElement;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityMapManager {

	private String RES_CITYLIST_FILEPATH = "fs0:/res/citylist/citylist.dat";
	private String RES_CITYLIST_DOWNLOADED_FILEPATH = "fs0:/res/citylist/downlist.dat";
	private String RES_CITYLIST_MAPSIZE_FILEPATH = "fs0:/res/citylist/mapsize.dat";
	
	private ArrayList<MKOLSearchRecord> mAllCityArrayList;
	private ArrayList<MKOLUpdateElement> mCityUpdateList;
	
	private ArrayList<CityMapVersion> mCityVerList;
	
	/**
	 * Expected shape is {"data": {provinceCode: {cityCode: size}}}, with codes as string keys; it
	 * stays null if the size file cannot be opened, read fully or parsed.
	 */
	private JSONObject mCitySizeObj;
	
	private BaseCityMap mBaseCityMap;
	
	/**
	 * Newest available version; a downloaded city with a nonzero lower version is flagged for
	 * update in parseJsonDownList.
	 */
	private int mNewVersion;

	public CityMapManager(BaseCityMap baseCityMap) {
		mAllCityArrayList = null;
		mCityUpdateList = null;
		mCityVerList = null;
		mCitySizeObj = null;
		
		mNewVersion = 0;
		mBaseCityMap = baseCityMap;
		
		mNewVersion = mBaseCityMap.CityMapGetNewVersion();
		// Runs before any catalogue parse, because parseJsonProvince and parseJsonCity look up
		// sizes in mCitySizeObj; if it were loaded later, every size would come out as 0.
		LoadCitySizeData();
	}
	
	
	private void LoadCitySizeData()
	{
		FileClass fc = new FileClass();
		
		if(fc.sys_fopen(RES_CITYLIST_MAPSIZE_FILEPATH, 0) == 1){
			// The whole file is read in one call sized to the file; a short read closes the file
			// and leaves mCitySizeObj null.
			int nlen = FileClass.sys_fgetsize(RES_CITYLIST_MAPSIZE_FILEPATH);
			byte[] btlint = new byte[nlen];
			if(fc.sys_fread(btlint, nlen) == nlen){
				try {
					int i= 0;
					String jsonStr = null;
					try {
						jsonStr = new String(btlint,"UTF-8");
					} catch (Exception e){
						i = 1;
					}
					if(i == 1)
					{
						return;
					}
					fc.sys_fclose();
					mCitySizeObj = new JSONObject(jsonStr);
				}
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
			else
			{
				fc.sys_fclose();
			}
		}
	}
	
	/**
	 * Gets the size from data[province][city]. For example, province 5 and city 12 read
	 * data["5"]["12"]. A missing key or level throws JSONException, which is logged, and the
	 * result is 0. Provinces with no cities pass their own code twice.
	 */
	private double GetMapSizeByProvinceCode(int nProviceCode,int nCityCode)
	{
		double size = 0;
		if(mCitySizeObj != null)
		{
			try {
				JSONObject data = mCitySizeObj.getJSONObject("data");
				JSONObject provice = data.getJSONObject(String.valueOf(nProviceCode));
				size = provice.getDouble(String.valueOf(nCityCode));
			}catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		
		return size;
	}
	
	public void LoadCityListData()
	{
		if(mAllCityArrayList == null)
		{
			mAllCityArrayList = new ArrayList<MKOLSearchRecord>();
		}
		
		FileClass fc = new FileClass();
		
		if(fc.sys_fopen(RES_CITYLIST_FILEPATH, 0) == 1){
			int nlen = FileClass.sys_fgetsize(RES_CITYLIST_FILEPATH);
			byte[] btlint = new byte[nlen];
			if(fc.sys_fread(btlint, nlen) == nlen){
				String jsonStr = null;
				try {
					jsonStr = new String(btlint,"UTF-8");
				} catch (Exception e){
					fc.sys_fclose();
				}
				fc.sys_fclose();
				// parseJsonMulti appends to mAllCityArrayList, so a second call adds every record
				// again.
				parseJsonMulti(jsonStr);
			}
			else
			{
				fc.sys_fclose();
			}
		}
	
	
	}
	
	/**
	 * mBaseCityMap and mNewVersion are kept; afterwards getAllCityList and getAllUpdateInfo return
	 * null until the lists are loaded again.
	 */
	public void  destroy()
	{
		if(mAllCityArrayList != null)
		{
			mAllCityArrayList.clear();
			mAllCityArrayList = null;
		}
		if(mCityUpdateList != null)
		{
			mCityUpdateList.clear();
			mCityUpdateList = null;
		}
		if(mCityVerList != null)
		{
			mCityVerList.clear();
			mCityVerList = null;
		}
		
		mCitySizeObj = null;
	}
	
	/**
	 * Each "downloaded" entry becomes an update element, and its version goes to mCityVerList.
	 * Version 0 clears the update flag; a nonzero version below mNewVersion sets it; otherwise the
	 * stored flag stays. With mNewVersion 3, version 2 gives true and version 3 keeps the stored
	 * value. A malformed entry stops the loop, and earlier entries stay added.
	 */
	private void parseJsonDownList(String jsonString)
	{
		try {	
			JSONObject obj = new JSONObject(jsonString);
			JSONArray jsonArray = null;
			jsonArray = obj.getJSONArray("downloaded");
			if(jsonArray != null)
			{
				try{
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject jcity = (JSONObject) jsonArray.get(j);
						MKOLUpdateElement ele = new MKOLUpdateElement();
						
						ele.cityID = jcity.getInt("code");
						ele.cityName = jcity.getString("name");
						int posLatitude = jcity.getInt("lat");
						int posLongitude = jcity.getInt("lon");
						ele.geoPt = new GeoPoint(posLatitude,posLongitude);
						ele.ratio = jcity.getInt("ratio");
						ele.serversize = jcity.getDouble("serversize");
						ele.update = jcity.getBoolean("update");
						ele.isProvince = jcity.getBoolean("isProvince");
						ele.status = jcity.getInt("status");
						
						int cityver = jcity.getInt("version");
						saveVer(ele.cityID, cityver);
						if(cityver == 0)
						{
							ele.update = false;
						}
						if(mBaseCityMap != null)
						{
							
							if((cityver != 0) && (cityver < mNewVersion))
							{
								ele.update = true;
							}
						}
						
						if(mCityUpdateList == null)
						{
							mCityUpdateList = new ArrayList<MKOLUpdateElement>();
						}
						mCityUpdateList.add(ele);
					}
				} catch ( JSONException e){
					e.printStackTrace();
				}
			}
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void LoadDownLoadedList()
	{
		if(mCityUpdateList == null)
		{
			mCityUpdateList = new ArrayList<MKOLUpdateElement>();
		}
		String jsonStr = null;
		FileClass fc = new FileClass();			
		if(fc.sys_fopen(RES_CITYLIST_DOWNLOADED_FILEPATH, 0) == 1)
		{
			int nlen = FileClass.sys_fgetsize(RES_CITYLIST_DOWNLOADED_FILEPATH);
			byte[] btlint = new byte[nlen];
			if(fc.sys_fread(btlint, nlen) == nlen)
			{
				try
				{
					jsonStr = new String(btlint,"UTF-8");
				}
				catch (Exception e) {
				}
				
				fc.sys_fclose();
				parseJsonDownList(jsonStr);
			}
			else
			{
				fc.sys_fclose();
			}
		}
	}
	
	public void updateServiceSize(int id,int size)
	{
		MKOLUpdateElement ele = searchUpdateElement(id);
		if(ele != null)
		{
			// Converts bytes to megabytes, e.g. 5242880 becomes 5.0.
			ele.serversize = (float)(size / 1048576.0);
		}
	}
	
	public void updateratio(int id,int ratio)
	{
		MKOLUpdateElement ele = searchUpdateElement(id);
		if(ele!= null)
		{
			ele.ratio = ratio;	
		}
	}
	
	public void updateStatus(int id,int nstatus)
	{
		// An id of 0 is ignored and changes no element.
		if(id == 0)
		{
			return;
		}
		else
		{
			MKOLUpdateElement ele = searchUpdateElement(id);
			if(ele!= null)
			{
				ele.status = nstatus;
			}
		}
	}
	
	public void pause(int id)
	{
		updateStatus(id,MKOLUpdateElement.SUSPENDED);
		// Writes the full list to disk, so the new status survives a reload.
		UpdateDownloaded();
	}
	
	public void remove(int id)
	{
		MKOLUpdateElement ele = searchUpdateElement(id);
		if(ele != null)
		{
			// The version entry in mCityVerList is kept, so a city added again later gets its old
			// version when the list is written.
			mCityUpdateList.remove(ele);
		}
		UpdateDownloaded();
	}
	
	public void finish(int id)
	{
		updateStatus(id,MKOLUpdateElement.FINISHED);
		UpdateDownloaded();
	}
	
	/**
	 * Keeps one entry per city id: an existing entry is overwritten in place, otherwise a new one
	 * is appended.
	 */
	public void saveVer(int id,int ver)
	{
		if(mCityVerList != null)
		{
			for(CityMapVersion v : mCityVerList)
			{
				if(v.cityID == id)
				{
					v.cityVer = ver;
					return;
				}
			}
		}
		else
		{
			mCityVerList = new ArrayList<CityMapVersion>();
		}
		
		CityMapVersion map = new CityMapVersion();
		map.cityID = id;
		map.cityVer = ver;
		mCityVerList.add(map);
	}
	
	/**
	 * Returns 0 for an unknown id; on the next load that clears the update flag.
	 */
	private int	getVer(int id)
	{
		int nVer = 0;
		if(mCityVerList != null)
		{
			for(CityMapVersion v : mCityVerList)
			{
				if(v.cityID == id)
				{
					nVer = v.cityVer;
					break;
				}
			}
		}
		return nVer;
	}
	
	/**
	 * True only while some element has status DOWNLOADING; other statuses, such as SUSPENDED or
	 * FINISHED, do not count.
	 */
	public boolean isbusy()
	{
		boolean bDownOrLoading = false;
		if(mCityUpdateList != null)
		{
			for(MKOLUpdateElement ele : mCityUpdateList)
			{
				if(ele.status == MKOLUpdateElement.DOWNLOADING)
				{
					bDownOrLoading = true;
					break;
				}
			}
		}
		return bDownOrLoading;
	}
	
	public boolean isExistInUpdateList(int id)
	{
		boolean bFind = false;
		if(mCityUpdateList != null)
		{
			for(MKOLUpdateElement ele : mCityUpdateList)
			{
				if(ele.cityID == id)
				{
					bFind = true;
					break;
				}
			}
		}
		
		return bFind;
	}
	
	/**
	 * An existing element only gets its new status, and that change is not written to disk. A new
	 * element is copied from the catalogue record, with ratio 0 and no update, then the list is
	 * written. Returns false when the id is in neither the catalogue's top level nor its child
	 * cities.
	 */
	public boolean AppendUpdateList(int id,int nstaus)
	{
		boolean bResult = false;
		MKOLUpdateElement ele = searchUpdateElement(id);
		if(ele == null)
		{
			MKOLUpdateElement map = new MKOLUpdateElement();
			MKOLSearchRecord rec = searchRecordElement(id);
			if((rec != null)&& (map != null))
			{
				map.cityID = id;
				map.cityName = rec.cityName;
				map.geoPt = rec.geoPt;
				// childCities is non-null only for provinces whose "city" array had entries, so
				// that decides isProvince.
				if(rec.childCities != null)
				{
					map.isProvince = true;
				}
				else
				{
					map.isProvince = false;
				}
				map.ratio = 0;
				map.serversize = rec.serversize;
				map.status = nstaus;
				map.update = false;
				mCityUpdateList.add(map);
				UpdateDownloaded();
				bResult = true;
			}
		}
		else {
			ele.status = nstaus;
			bResult = true;
		}
		return bResult;
	}
	
	public MKOLUpdateElement searchUpdateElement(int id)
	{
		MKOLUpdateElement umap = null;
		if(mCityUpdateList != null)
		{
		
			for(MKOLUpdateElement ele:mCityUpdateList)
			{
				if(ele.cityID == id)
				{
					umap = ele;
					break;
				}
			}
		}
		
		return umap;
	}
	
	/**
	 * Checks each top-level record, then its child cities, in list order, and returns the first
	 * match; null if the catalogue is not loaded.
	 */
	private MKOLSearchRecord searchRecordElement(int cityID)
	{
		MKOLSearchRecord record = null;
		
		if(mAllCityArrayList != null)
		{
			for (MKOLSearchRecord rec : mAllCityArrayList)
			{
				if ((rec.cityID == cityID))
				{
					record = rec;
					break;
				}
				if (rec.childCities != null && rec.childCities.size() > 0)
				{
					boolean bFind = false;
					for(MKOLSearchRecord prec:rec.childCities)
					{
						if(prec.cityID == cityID)
						{
							bFind = true;
							record = prec;
							break;
						}
					}
					if(bFind)
					{
						break;
					}
				}
			}
		}
		
		return record;
	}
	
	/**
	 * Matches only exact names among top-level records, so child cities are never returned.
	 * Returns null, not an empty list, before the catalogue is loaded.
	 */
	public ArrayList<MKOLSearchRecord> searchCity(String key)
	{
		if(mAllCityArrayList != null)
		{
			ArrayList<MKOLSearchRecord> arrayList = new ArrayList<MKOLSearchRecord>();
			for (MKOLSearchRecord rec : mAllCityArrayList)
			{
				if ((rec.cityName == key) || (rec.cityName != null && rec.cityName.equals(key)))
				{
					arrayList.add(rec);
				}
			}
			return arrayList;
		}
		else
		{
			return null;
		}
		
	}
	
	private void parseJsonMulti(String jsonString) {
		try {	
			JSONObject if_all = new JSONObject(jsonString);
			JSONArray jsonArray = null;
			// A missing "province" key throws; it is logged, and nothing is added.
			jsonArray = if_all.getJSONArray("province");
			parseJsonProvince(jsonArray);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A province with cities gets cityType 1 and size 0, since its cities carry the sizes. One
	 * without cities gets cityType 0 and a size looked up under its own code. A JSONException
	 * stops the loop, and provinces already added stay.
	 */
	private void parseJsonProvince(JSONArray jsonArray) {
		if(jsonArray != null){
			try {
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject jprovince = (JSONObject) jsonArray.get(j);
						MKOLSearchRecord pdata = new MKOLSearchRecord();
						pdata.cityID = jprovince.getInt("code");
						pdata.cityName = jprovince.getString("name");
						pdata.keyword = jprovince.getString("pinyin");
						int posLongitude = jprovince.getInt("lon");
						int posLatitude = jprovince.getInt("lat");
						pdata.geoPt = new GeoPoint(posLatitude,posLongitude);
						pdata.childCities = null;
						JSONArray jcityArray = null;
						jcityArray = jprovince.getJSONArray("city");
						if ((jcityArray != null) && (jcityArray.length() > 0)) {
							pdata.childCities = new ArrayList<MKOLSearchRecord>();
							parseJsonCity(pdata, jcityArray);
							pdata.cityType = 1;
							pdata.serversize = 0;
						} else {
							pdata.cityType = 0;
							pdata.serversize = GetMapSizeByProvinceCode(pdata.cityID,pdata.cityID);
						}
						if (mAllCityArrayList == null) {
							mAllCityArrayList = new ArrayList<MKOLSearchRecord>();
						}
						mAllCityArrayList.add(pdata);
					}
			}catch(JSONException e1){
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Children get cityType 2, and their size is looked up under the parent's province code.
	 */
	private void parseJsonCity(MKOLSearchRecord pdata,JSONArray jcityArray){
		if(jcityArray != null){
			try {
				for (int i = 0; i < jcityArray.length(); i++) {
					JSONObject jcity = (JSONObject) jcityArray.get(i);
					MKOLSearchRecord data = new MKOLSearchRecord();
					data.cityID = jcity.getInt("code");
					data.cityName = jcity.getString("name");
					data.keyword = jcity.getString("pinyin");
					int posLongitude = jcity.getInt("lon");
					int posLatitude = jcity.getInt("lat");
					data.geoPt = new GeoPoint(posLatitude,posLongitude);
					data.cityType = 2;
					data.serversize = GetMapSizeByProvinceCode(pdata.cityID,data.cityID);
					data.childCities = null;
					pdata.childCities.add(data);
				}
			} catch ( JSONException e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Needs mCityUpdateList to be non-null. The E6 coordinates written here are the ints that
	 * parseJsonDownList reads back into a GeoPoint.
	 */
	public String downloadedlstToJson()
	{
		JSONObject downloadlist = new JSONObject();
		JSONArray downarrayList = new JSONArray();
		
		Iterator<MKOLUpdateElement> item = mCityUpdateList.iterator();		
		while(item.hasNext()){
			MKOLUpdateElement ele = item.next();
			try
			{
				JSONObject downObj = new JSONObject();
				downObj.put("code", ele.cityID);
				downObj.put("name", ele.cityName);
				downObj.put("lon", ele.geoPt.getLongitudeE6());
				downObj.put("lat", ele.geoPt.getLatitudeE6());
				downObj.put("ratio", ele.ratio);
				downObj.put("serversize", ele.serversize);
				downObj.put("update", ele.update);
				downObj.put("status", ele.status);
				downObj.put("isProvince", ele.isProvince);
				// The version comes from mCityVerList (see saveVer), which also holds the versions
				// parsed from the file. A city with no known version is written as 0, so the next
				// load clears its update flag.
				downObj.put("version", getVer(ele.cityID));
				downarrayList.put(downObj);
			}
			catch(JSONException e){
				e.printStackTrace();
			}
		}
		
		try
		{
			downloadlist.put("downloaded", downarrayList);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String ret = downloadlist.toString();
		return ret;
	}
	
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo()
	{
		// Returns the live list, so changes by the caller affect what UpdateDownloaded writes.
		return mCityUpdateList;
	}
	
	/**
	 * Rebuilds the file from scratch: any old file is removed, then it is reopened with mode 3 and
	 * the UTF-8 JSON is written in one call.
	 */
	public void UpdateDownloaded()
	{
		String jsDownlist = downloadedlstToJson();
		if(jsDownlist != null)
		{
			if(FileClass.sys_fexist(RES_CITYLIST_DOWNLOADED_FILEPATH) == 1)
			{
				FileClass.sys_fremove(RES_CITYLIST_DOWNLOADED_FILEPATH);
			}
			
			FileClass fc = new FileClass();
			fc.sys_fopen(RES_CITYLIST_DOWNLOADED_FILEPATH, 3);
			try 
			{
				byte[] nBuf = jsDownlist.getBytes("UTF8");
				int nlen = nBuf.length;
				fc.sys_fwrite(nBuf, nlen);
			}
			catch (UnsupportedEncodingException e) 
			{
				fc.sys_fclose();
				e.printStackTrace();
				return;
			}
			
			fc.sys_fclose();
		}
	}

	public ArrayList<MKOLSearchRecord> getAllCityList() {
		return mAllCityArrayList;
	}
}
