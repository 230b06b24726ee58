package com.mitevia.conveniencecardriver.bean;

/**
 * Function: 司机指定状态的订单
 */
public class DriverOrderInfoListMap extends QueryResult<DriverOrderInfoList> {
}
