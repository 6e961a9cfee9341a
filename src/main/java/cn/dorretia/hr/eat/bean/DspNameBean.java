/*
 * Three read-only strings plus check, the only writable field; it starts false and is changed
 * through setCheck.
 */
package cn.dorretia.hr.eat.bean;

public class DspNameBean {

    private String pernr;
    private String sname;
    private String dwmc;
    private boolean check;

    public String getPernr() {
        return pernr;
    }

    public String getSname() {
        return sname;
    }

    public String getDwmc() {
        return dwmc;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
