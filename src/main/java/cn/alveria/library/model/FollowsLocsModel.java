/*
 * Adds no fields or methods to AbstractDataModel, which it only extends.
 */
package cn.alveria.library.model;

public class FollowsLocsModel extends AbstractDataModel {
}
