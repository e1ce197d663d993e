/*
 * Describes a location precision as an int and compares two of them.
 */
package cn.alveria.library.location;

public interface Accuracy {
    int getAccuracy();

    boolean isMoreAccurate(Accuracy other);
}
