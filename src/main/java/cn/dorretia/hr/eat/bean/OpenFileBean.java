/*
 * Read-only class record keyed by id, with a name, level label, department, a begda long and a
 * pxddId. Unlike TrainClassBean, begda here is a long, not a string.
 */
package cn.dorretia.hr.eat.bean;

public class OpenFileBean {

    private String id;
    private String pxbName;
    private String xmLevelLabel;
    private String cbDeptname;
    private long begda;
    private String pxddId;

    public String getId() {
        return id;
    }

    public String getPxbName() {
        return pxbName;
    }

    public String getXmLevelLabel() {
        return xmLevelLabel;
    }

    public String getCbDeptname() {
        return cbDeptname;
    }

    public long getBegda() {
        return begda;
    }

    public String getPxddId() {
        return pxddId;
    }
}
