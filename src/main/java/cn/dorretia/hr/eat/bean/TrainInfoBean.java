/*
 * Read-only pair of an id and an xcjj string.
 */
package cn.dorretia.hr.eat.bean;

public class TrainInfoBean {

    private String id;
    private String xcjj;

    public String getId() {
        return id;
    }

    public String getXcjj() {
        return xcjj;
    }
}
