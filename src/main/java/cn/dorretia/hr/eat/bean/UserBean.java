/*
 * Read-only user record holding a pernr and a realname, both strings.
 */
package cn.dorretia.hr.eat.bean;

public class UserBean {

    private String pernr;
    private String realname;

    public String getPernr() {
        return pernr;
    }

    public String getRealname() {
        return realname;
    }
}
