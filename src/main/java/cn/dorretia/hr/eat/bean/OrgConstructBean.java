/*
 * Node with an id, name and nodetype. checked is the one mutable field; it is a plain boolean that
 * starts false, so selection state can be toggled in place.
 */
package cn.dorretia.hr.eat.bean;

public class OrgConstructBean {

    private String id;
    private String name;
    private String nodetype;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNodetype() {
        return nodetype;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
