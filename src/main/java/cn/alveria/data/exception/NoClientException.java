/*
 * DataException subtype with no members of its own, distinguished only by type.
 */
package cn.alveria.data.exception;

import cn.alveria.data.base.exception.DataException;

public class NoClientException extends DataException {
}
