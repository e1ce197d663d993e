/*
 * InfoException subtype with no-argument and message constructors, so handlers catching
 * InfoException catch it too.
 */
package cn.alveria.data.module.footprints.exception;

import cn.alveria.data.exception.InfoException;

public class FootprintsNotVisible extends InfoException {

    public FootprintsNotVisible() {

    }

    public FootprintsNotVisible(String error) {
        super(error);
    }
}
