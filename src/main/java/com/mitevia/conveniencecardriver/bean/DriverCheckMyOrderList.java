package com.mitevia.conveniencecardriver.bean;

/**
 * Function: 司机发布的拼车订单
 */
public class DriverCheckMyOrderList extends QueryResult<DriverCheckMyOrder> {
}
