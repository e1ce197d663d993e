package cn.alveria.util;

/**
 * Declares a public class with no fields or methods.
 */
public class DfaceImageLoaderBackUp {
}
