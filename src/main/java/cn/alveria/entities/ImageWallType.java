/*
 * Enumeration with three constants, USER, SCENE and MYSELF, and no behavior.
 */
package cn.alveria.entities;

public enum ImageWallType {
	USER, SCENE, MYSELF
}
