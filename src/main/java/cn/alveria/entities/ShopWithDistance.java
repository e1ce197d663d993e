/*
 * Extends a shop with a distance string and a visit count, both plain values for shop lists.
 */
package cn.alveria.entities;

/**
 * shop with distance
 * 
 */
public class ShopWithDistance extends Shop {
	private String distance;
	private int visit;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getVisit() {
		return visit;
	}

	public void setVisit(int visit) {
		this.visit = visit;
	}

}
