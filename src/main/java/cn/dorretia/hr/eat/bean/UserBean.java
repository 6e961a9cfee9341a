package cn.dorretia.hr.eat.bean;

public class UserBean {

    private String pernr;

    public String getPernr() {
        return pernr;
    }
}
