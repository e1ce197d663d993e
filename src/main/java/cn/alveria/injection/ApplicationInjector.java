/*
 * Declares a single callback that receives the DfaceApplication instance to inject dependencies
 * into.
 */
package cn.alveria.injection;

import cn.alveria.module.base.DfaceApplication;

public interface ApplicationInjector {

    void inject(DfaceApplication indraApplication);
}
