package cn.alveria.data.exception;

import cn.alveria.data.base.exception.DataException;

/**
 * 数据为空异常
 */
public class EmptyDataException extends DataException {
}
