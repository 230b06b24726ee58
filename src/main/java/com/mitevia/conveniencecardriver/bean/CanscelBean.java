package com.mitevia.conveniencecardriver.bean;

/**
 * Function: 取消订单的结果
 */
public class CanscelBean extends QueryResult<String> {
}
