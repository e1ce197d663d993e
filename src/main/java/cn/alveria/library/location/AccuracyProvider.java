/*
 * Reports an accuracy threshold as an int, computed with the help of a Context.
 */
package cn.alveria.library.location;

import android.content.Context;

public interface AccuracyProvider {

    int getAccuracy(Context context);

}
