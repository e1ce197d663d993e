package cn.alveria.data.exception;

/**
 * DataException with no message; signals a server-side failure.
 */
public class ServerFailureException extends DataException {
}
