package cn.dorretia.hr.eat.bean;

/**
 * Base of a level-two question (Pg2TestBean.PgLevel2QuestionsBean); nothing reads its own members.
 */
public class BaseTestbean {
}
