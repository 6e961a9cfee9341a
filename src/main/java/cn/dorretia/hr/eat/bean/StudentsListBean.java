/*
 * Row of four strings (sname, sex, dwmc and fj), each with a getter and setter, so a row can be
 * built field by field or changed in place; nothing checks the values.
 */
package cn.dorretia.hr.eat.bean;

public class StudentsListBean {

    private String sname;
    private String sex;
    private String dwmc;
    private String fj;

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }
}
