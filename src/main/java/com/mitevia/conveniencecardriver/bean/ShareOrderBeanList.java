package com.mitevia.conveniencecardriver.bean;

/**
 * Function: 发布拼车订单的结果
 */
public class ShareOrderBeanList extends QueryResult<DriverOrderModel> {
}
