package com.mitevia.conveniencecardriver.bean;

import java.util.List;

/**
 * Function: 附近乘客订单列表
 */
public class CustormOrderBeanLsit extends QueryResult<List<CustomerOrderBean>> {
}
