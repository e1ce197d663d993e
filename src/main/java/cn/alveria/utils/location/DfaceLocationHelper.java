package cn.alveria.utils.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs serving and neighbouring cell details; the constructor does this at once, and logs
 * nothing while no network operator or GSM cell location is known.
 */
public class DfaceLocationHelper {
	private static final String TAG = "GSMCellLocation";

	public DfaceLocationHelper(Context ctx) {
		GSMCellLocation(ctx);
	}

	public static void GSMCellLocation(Context ctx) {
		TelephonyManager mTelephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 返回值MCC + MNC
		String operator = mTelephonyManager.getNetworkOperator();
		// Operator string is MCC (three digits) then MNC; it is empty with no network, and then
		// there is nothing to log.
		if (TextUtils.isEmpty(operator)) {
			return;
		}
		int mcc = Integer.parseInt(operator.substring(0, 3));
		int mnc = Integer.parseInt(operator.substring(3));

		// With no GSM cell location known (no service yet, no permission, or a CDMA phone's
		// location, which CdmaCellLocation reads) there is nothing to log.
		CellLocation cell = mTelephonyManager.getCellLocation();
		if (!(cell instanceof GsmCellLocation)) {
			return;
		}
		GsmCellLocation location = (GsmCellLocation) cell;
		int lac = location.getLac();
		int cellId = location.getCid();

		Log.i(TAG, " MCC = " + mcc + "\t MNC = " + mnc + "\t LAC = " + lac
				+ "\t CID = " + cellId);

		List<NeighboringCellInfo> infos = mTelephonyManager
				.getNeighboringCellInfo();
		if (infos == null) {
			infos = new ArrayList<NeighboringCellInfo>();
		}

		// getNeighboringCellInfo can return null, which is treated as an empty list.
		StringBuffer sb = new StringBuffer("总数 : " + infos.size() + "\n");
		for (NeighboringCellInfo info1 : infos) { // 此处的方法可以调用getCid()获取邻到的基站资料
			sb.append(" LAC : " + info1.getLac());// 取出当前邻区的LAC
			sb.append(" CID : " + info1.getCid());// 取出当前邻区的CID
			// Converts the ASU value to dBm: ASU 10 gives -113 + 20 = -93 dBm.
			sb.append(" BSSS : " + (-113 + 2 * info1.getRssi()) + "\n");// 获取邻区基站信号强度
		}
		Log.i(TAG, " 获取邻区基站信息:" + sb.toString());
	}

	/**
	 * Picks the CDMA or GSM location by network type; other types do nothing. Read values stay
	 * local and aren't returned.
	 */
	public static void CdmaCellLocation(Context ctx) throws Exception {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		int type = tm.getNetworkType();
		ArrayList<Object> retinfo = new ArrayList<Object>();

		if (type == TelephonyManager.NETWORK_TYPE_EVDO_A
				|| type == TelephonyManager.NETWORK_TYPE_CDMA
				|| type == TelephonyManager.NETWORK_TYPE_1xRTT) {
			CdmaCellLocation location = (CdmaCellLocation) tm.getCellLocation();
			if (location == null) {
				throw new Exception("errr");
			}
			String operator = tm.getNetworkOperator();
			int bsid = location.getBaseStationId();
			int nid = location.getNetworkId();
			int sidtemp = location.getSystemId();
			// Converting through a string leaves the value unchanged.
			int sid = Integer.parseInt("" + sidtemp);
			int mcc = Integer.parseInt(operator.substring(0, 3));
		} else if (type == TelephonyManager.NETWORK_TYPE_EDGE
				|| type == TelephonyManager.NETWORK_TYPE_GPRS) {
			GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
			if (location == null) {
				throw new Exception("errr");
			}
			String operator = tm.getNetworkOperator();
			int mcc = Integer.parseInt(operator.substring(0, 3));
			int mnc = Integer.parseInt(operator.substring(3));
			int cid = location.getCid();
			int lac = location.getLac();

		}
	}

}
