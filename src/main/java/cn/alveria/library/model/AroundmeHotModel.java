package cn.alveria.library.model;

/**
 * A hot shop around the user (aroundme/hot).
 */
public class AroundmeHotModel {
}
