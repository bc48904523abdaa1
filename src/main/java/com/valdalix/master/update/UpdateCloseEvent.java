package com.valdalix.master.update;

/**
 *  描述:更新弹框关闭事件
 */
public class UpdateCloseEvent {
}
