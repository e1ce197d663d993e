/*
 * A concrete subclass that adds nothing, so AbstractDataModel can be instantiated as it is.
 */
package cn.alveria.library.model;

public class SimpleDataModel extends AbstractDataModel {

}
