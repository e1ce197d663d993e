package cn.alveria.business;

/**
 * Ids of the layout variables. The values match ResourceIds, which the binding classes compare
 * against in setVariable.
 */
public class BR {
  public static final int _all = 0;

  public static final int firstValue = ResourceIds.FIRST_VALUE;

  public static final int secondValue = ResourceIds.SECOND_VALUE;
}
