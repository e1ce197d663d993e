/*
 * InfoException subtype with no-argument and message constructors, so handlers catching
 * InfoException catch it too.
 */
package cn.alveria.data.module.footprints.exception;

import cn.alveria.data.exception.InfoException;

public class FootprintsLimitVisible extends InfoException {

    public FootprintsLimitVisible() {

    }

    public FootprintsLimitVisible(String error) {
        super(error);
    }
}
