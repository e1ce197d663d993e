package cn.alveria.library.model;

/**
 * A shop of the user's own four (aroundme/my4).
 */
public class AroundmeMy4Model {
}
