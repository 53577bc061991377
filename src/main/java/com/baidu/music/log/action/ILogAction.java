/*
 * Implementers supply the two values one log report needs: its action code and full URL.
 */
package com.baidu.music.log.action;

/**
 * 一条统计：动作代码及完整的统计地址
 */
public interface ILogAction {

    public String getActionCode();

    public String getUrl();
}
