package cn.alveria.cache;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 按请求key保存等待回调的Handler队列
 */
public class DfaceHttpCache {

	private static DfaceHttpCache instance = null;
	private Map<String, ConcurrentLinkedQueue<Handler>> mRequestMap = new ConcurrentHashMap<String, ConcurrentLinkedQueue<Handler>>();

	private DfaceHttpCache() {
	}

	public static synchronized DfaceHttpCache getInstance() {
		// Lazy creation, synchronized so concurrent first calls share one instance.
		if (instance == null) {
			instance = new DfaceHttpCache();
		}
		return instance;
	}

	/***
	 * key and handler 是否存在
	 * @param key
	 * @param handler
	 */
	public boolean containsRequest(String key, Handler handler) {
		boolean isContins = false;
		if (mRequestMap != null) {
			ConcurrentLinkedQueue<Handler> handlerList = mRequestMap.get(key);
			if (handlerList != null && !handlerList.isEmpty()) {
				for (Handler h : handlerList) {
					// Matching is by identity, not equals.
					if (h == handler) {
						isContins = true;
						break;
					}
				}
			}
		}
		return isContins;
	}

	/***
	 * 是否存在key
	 * @param key
	 */
	public boolean containsRequest(String key) {
		if (mRequestMap != null) {
			return mRequestMap.containsKey(key);
		}
		return false;
	}

	/***
	 * 放入请求队列 
	 * key and handler
	 * @param key
	 * @param handler
	 */
	public synchronized void putRequest(String key, Handler handler) {
		// The map is created up front, so the lookups return false or null until something is
		// put.
		if (mRequestMap == null) {
			mRequestMap = new ConcurrentHashMap<String, ConcurrentLinkedQueue<Handler>>();
		}
		// Get, then put, runs under the instance lock, so concurrent adders to a new key share
		// one queue.
		ConcurrentLinkedQueue<Handler> handlerList = mRequestMap.get(key);
		if (handlerList == null) {
			handlerList = new ConcurrentLinkedQueue<Handler>();
		}
		handlerList.add(handler);
		mRequestMap.put(key, handlerList);
	}

	/***
	 * 放入请求队列 
	 * key and handler
	 * @param key
	 * @param handler
	 */
	public void setRequest(String key, Handler handler) {
		// Unlike putRequest, this replaces any queue already waiting on the key with one holding
		// only this handler.
		if (mRequestMap == null) {
			mRequestMap = new ConcurrentHashMap<String, ConcurrentLinkedQueue<Handler>>();
		}
		ConcurrentLinkedQueue<Handler> handlerList = new ConcurrentLinkedQueue<Handler>();
		handlerList.add(handler);
		mRequestMap.put(key, handlerList);
	}

	/***
	 * 返回key 对应的Hadler队列
	 * @param key
	 * @return
	 */
	public ConcurrentLinkedQueue<Handler> getHandlerList(String key) {
		if (mRequestMap != null) {
			return mRequestMap.get(key);
		}
		return null;
	}

	/***
	 * 返回key 对应的Hadler队列 同时删除key
	 * @param key
	 * @return
	 */
	public ConcurrentLinkedQueue<Handler> removeHandlerList(String key) {
		if (mRequestMap != null) {
			// Removing the key hands the waiting queue to the caller exactly once; later lookups
			// find nothing.
			return mRequestMap.remove(key);
		}
		return null;
	}
}
