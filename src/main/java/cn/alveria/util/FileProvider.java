/*
 * Adds nothing to the support library FileProvider; it only gives the app its own class of that
 * type.
 */
package cn.alveria.util;

public class FileProvider extends android.support.v4.content.FileProvider {
}
