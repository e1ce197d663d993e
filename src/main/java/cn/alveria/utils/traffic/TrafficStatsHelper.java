/*
 * Reads device-wide traffic counters from android.net.TrafficStats: bytes and packets received and
 * sent over mobile networks and over all interfaces together. Each getter returns the platform
 * value unchanged, so a device without statistics support yields TrafficStats.UNSUPPORTED (-1)
 * rather than zero. The string constants name per-protocol counter nodes and their base directory.
 */
package cn.alveria.utils.traffic;

import android.net.TrafficStats;

/**
 * \u6d41\u91cf\u7edf\u8ba1
 */
public class TrafficStatsHelper {
	
	//\u8fd4\u56de\u79fb\u52a8\u7f51\u7edc\u603b\u63a5\u6536\u5b57\u8282\u6570
	public long getMobileReceiveBytes() {
		// These counters run since boot, so usage over an interval is the difference of two
		// readings. For example, readings of 5000 and then 12000 give 7000 bytes. A reboot resets
		// the counter, so a later reading can be smaller.
		long bytes = TrafficStats.getMobileRxBytes();
		
		return bytes;
	}
	
	//\u8fd4\u56de\u79fb\u52a8\u7f51\u7edc\u603b\u53d1\u9001\u5b57\u8282\u6570
	public long getMobileSendBytes() {
		long bytes = TrafficStats.getMobileTxBytes();
		
		return bytes;
	}
	
	///proc/uid_stat/\u76ee\u5f55\u4e0b\u7684\u6587\u4ef6\u8282\u70b9\u540d
	public static final String UDP_RCV  = "udp_rcv";
	public static final String UDP_SND  = "udp_snd";		
	public static final String UDP_RCV_PKT= "udp_rcv_pkt";	
	public static final String UDP_SND_PKT= "udp_snd_pkt";
	public static final String TCP_RCV  = "tcp_rcv";
	public static final String TCP_SND  = "tcp_snd";
	public static final String TCP_RCV_PKT= "tcp_rcv_pkt";
	public static final String TCP_SND_PKT= "tcp_snd_pkt";
	
	/**
	 * The trailing slash lets a following path segment be appended without adding a separator.
	 */
	public static final String UID_STAT_BASE_PATH = "/proc/uid_stat/";
	
	//\u672a\u5b9e\u73b0,\u59cb\u7ec8\u8fd4\u56de0
	public long getWifiReceiveBytes(long uid) {
		return 0;
	}
	
	//\u672a\u5b9e\u73b0,\u59cb\u7ec8\u8fd4\u56de0
	public long getMobileReceiveBytes(long uid) {
		return 0;
	}
	
	//\u672a\u5b9e\u73b0,\u59cb\u7ec8\u8fd4\u56de0
	public long getWifiSendBytes(long uid) {
		return 0;
	}
	
	//\u672a\u5b9e\u73b0,\u59cb\u7ec8\u8fd4\u56de0
	public long getMobileSendBytes(long uid) {
		return 0;
	}
	
	//\u8fd4\u56de\u79fb\u52a8\u7f51\u7edc\u603b\u63a5\u6536\u5305\u6570
	public long getMobileReivePackets() {
		// Packet counts follow the same since-boot and -1 rules as the byte counts.
		return TrafficStats.getMobileRxPackets();
	}
	
	//\u8fd4\u56de\u79fb\u52a8\u7f51\u7edc\u603b\u53d1\u9001\u5305\u6570
	public long getMobileSendPackets() {
		return TrafficStats.getMobileTxPackets();
	}
	
	//\u8fd4\u56de\u603b\u63a5\u6536\u5b57\u8282\u6570\u3002wifi\u548c\u79fb\u52a8\u7f51\u7edc\u7684\u603b\u548c
	public long getTotalReceiveBytes() {
		// Totals cover every interface, so non-mobile traffic can be estimated as total minus
		// mobile. Check both values for -1 before subtracting.
		return TrafficStats.getTotalRxBytes();
	}
	
	//\u8fd4\u56de\u603b\u63a5\u6536\u5305\u6570\u3002wifi\u548c\u79fb\u52a8\u7f51\u7edc\u7684\u603b\u548c
	public long getTotalReceivePackets() {
		return TrafficStats.getTotalRxPackets();
	}
	
	//\u8fd4\u56de\u603b\u53d1\u9001\u5b57\u8282\u6570\u3002wifi\u548c\u79fb\u52a8\u7f51\u7edc\u7684\u603b\u548c
	public long getTotalSendBytes() {
		return TrafficStats.getTotalTxBytes();
	}
	
	//\u8fd4\u56de\u603b\u53d1\u9001\u6570\u636e\u5305\u6570\u3002wifi\u548c\u79fb\u52a8\u7f51\u7edc\u7684\u603b\u548c
	public long getTotalSendPackets() {
		return TrafficStats.getTotalTxPackets();
	}
}
