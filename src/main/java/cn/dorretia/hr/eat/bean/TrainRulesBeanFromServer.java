package cn.dorretia.hr.eat.bean;

/**
 * A class's training management rules (培训管理规定), as the server sends them.
 */
public class TrainRulesBeanFromServer {

    private String content;

    public String getContent() {
        return content;
    }
}
