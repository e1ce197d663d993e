package cn.alveria.business;

/**
 * Holds two fixed int constants with the values 1 and 2.
 */
public class ResourceIds {
    public static final int FIRST_VALUE = 0x00000001;
    public static final int SECOND_VALUE = 0x00000002;

}
