/*
 * Plain holder with three public string fields: id, name and number.
 */
package cn.alveria.entities;

public class Address {


    public String id;

    public String name;

    public String number;

}
