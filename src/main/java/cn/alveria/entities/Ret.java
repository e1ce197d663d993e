/*
 * Holds the integer ret code of an API reply; it reads 0 until setRet is called.
 */
package cn.alveria.entities;

/**
 * API返回的结果码：{"ret":n}
 */
public class Ret {
	private int ret;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}
}
