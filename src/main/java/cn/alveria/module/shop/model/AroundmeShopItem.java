/*
 * Holds a nearby shop's id, name and address as plain strings. AroundmeShopMapper fills them
 * through the setters, and views read them back through the getters.
 */
package cn.alveria.module.shop.model;

public class AroundmeShopItem {
    private String id;
    private String name;
    private String addr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
