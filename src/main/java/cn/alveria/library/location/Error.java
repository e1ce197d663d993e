/*
 * Describes a failure as a numeric code plus a message.
 */
package cn.alveria.library.location;

public interface Error {
    int getCode();

    String getMsg();
}
