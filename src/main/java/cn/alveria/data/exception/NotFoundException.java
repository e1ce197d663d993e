package cn.alveria.data.exception;

/**
 * DataException with no message; signals a missing resource.
 */
public class NotFoundException extends DataException {
}
