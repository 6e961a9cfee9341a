/*
 * Read-only pair of id and pxddId strings, null when unset.
 */
package cn.dorretia.hr.eat.bean;

public class CurrentTrainningBean {

    private String id;
    private String pxddId;

    public String getId() {
        return id;
    }

    public String getPxddId() {
        return pxddId;
    }
}
