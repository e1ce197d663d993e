package cn.alveria.data.exception;

/**
 * DataException with only the default constructor, so it carries no message.
 */
public class NoClientException extends DataException {
}
