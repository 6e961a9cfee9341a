/*
 * Read-only record of a realname plus xs, xf and jf, all kept as strings, so any numeric use needs
 * parsing by the caller.
 */
package cn.dorretia.hr.eat.bean;

public class UserFileInfoBean {

    private String realname;
    private String xs;
    private String xf;
    private String jf;

    public String getRealname() {
        return realname;
    }

    public String getXs() {
        return xs;
    }

    public String getXf() {
        return xf;
    }

    public String getJf() {
        return jf;
    }
}
