/*
 * Read-only pair of a name and a zc string, with no setters.
 */
package cn.dorretia.hr.eat.bean;

public class JsjbBean {

    private String name;
    private String zc;

    public String getName() {
        return name;
    }

    public String getZc() {
        return zc;
    }
}
