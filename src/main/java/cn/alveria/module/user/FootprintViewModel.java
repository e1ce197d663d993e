/*
 * Abstract ViewModel base with no members of its own.
 */
package cn.alveria.module.user;

import android.arch.lifecycle.ViewModel;

public abstract class FootprintViewModel extends ViewModel {
}
