package cn.alveria.utils.location;

import cn.alveria.entities.Loc;

/**
 * 获取手机位置接口
 */
public interface OnReceiveLocationListener {
	/**
	 * 获取位置
	 * @param loc 位置
	 * @param which 哪个位置
	 */
	public void onGetLocation(Loc loc, int which);
}
