/*
 * Reads the serving GSM cell and the neighbouring cells from the TelephonyManager of the stored
 * Context and renders them as JSON strings. getLocationCell goes through the private getCellInfo,
 * which fills an SCell with MCC, MNC, LAC and CID, and turns any failure there into a null result.
 * getLocationCellNeighboring reads the neighbour list and operator itself and returns a JSON array
 * string.
 */
package cn.alveria.utils.location;

import android.content.Context;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellLocationManager {
	
	private Context mContext;
	
	/**
	 * Holds the serving cell's identifiers; each stays 0 until getCellInfo fills it.
	 */
	public class SCell{
    	public int  MCC = 0;
    	public int  MNC = 0;
    	public int LAC = 0;
    	public int CID = 0;
    }
	
	public CellLocationManager(Context mContext) {
		this.mContext = mContext;
	}
	
	/**
	 * Any failure here propagates to getLocationCell, which then returns null: a null location, a
	 * location that fails the GsmCellLocation cast, or an operator string too short to parse.
	 */
	private SCell getCellInfo() throws Exception
    {	
    	SCell cell = new SCell();
    	TelephonyManager mTelNet =  (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
       	GsmCellLocation location = (GsmCellLocation)mTelNet.getCellLocation();
		if (location == null) {   					
			throw  new Exception("获取基站信息失败");
		}
		String operator = mTelNet.getNetworkOperator();
		// For an operator string "46001" this gives MCC 460 and MNC 1, because the leading zero of
		// "01" is lost.
		int mcc = Integer.parseInt(operator.substring(0, 3));
		int mnc = Integer.parseInt(operator.substring(3));      
		int cid = location.getCid() ;
		int lac = location.getLac() ;  
		cell.MCC = mcc;
		cell.MNC = mnc;
		cell.LAC = lac;
		cell.CID = cid;
		return  cell;
    }

	//获取基站字符串json串
	public String getLocationCellNeighboring() {
		JSONArray jsonarray = new JSONArray();
		List<NeighboringCellInfo> neiborhoodlist = null;// 获取邻区基站信息
		String operator = null;
		try {
			TelephonyManager mTelNet = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			neiborhoodlist = mTelNet.getNeighboringCellInfo();
			operator = mTelNet.getNetworkOperator();
		} catch (Exception e1) {
			Log.e("CellLocationManager", "getLocationCell: error: " + e1.getMessage());
		}

		try {
			// If the list could not be read it is null, so size() throws and the catch below logs
			// it, leaving "[]". A failure part-way through keeps the entries already added.
			for (int i = 0; i < neiborhoodlist.size(); i++) {
				JSONObject json = new JSONObject();
				NeighboringCellInfo cid = neiborhoodlist
						.get(i);
				// The MNC follows the three-digit MCC in the operator string, as in getCellInfo.
				json.put("mobile_network_code", Integer.parseInt(operator.substring(3)));
				json.put("cell_id", cid.getCid());
				json.put("location_area_code", cid.getLac());
				json.put("cell_psc", cid.getPsc());
				json.put("cell_rssi",cid.getRssi());
				jsonarray.put(json);
			}
			Log.i("CellLocationManager", " 获取邻区基站信息:" + jsonarray.toString());
		} catch (Exception e) {
			 Log.e("CellLocationManager", "getLocationCell: error: " + e.getMessage());
		}
		return jsonarray.toString();
	}
	
	//获取基站字符串json串
	public String getLocationCell() {
		SCell cell = null;
		try {
			cell = getCellInfo();
		} catch (Exception e) {
			 Log.e("CellLocationManager", "getLocationCell: getCellInfo: error: " + e.getMessage());
			 return null;
		}
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("mobile_country_code", cell.MCC);
			jsonobject.put("mobile_network_code", cell.MNC);
			jsonobject.put("cell_id", cell.CID);
			jsonobject.put("location_area_code", cell.LAC);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonobject.toString();
	}
}
