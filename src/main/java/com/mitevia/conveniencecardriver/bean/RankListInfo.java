package com.mitevia.conveniencecardriver.bean;

import java.util.List;

/**
 * Function: 排行榜列表
 */
public class RankListInfo extends QueryResult<List<RankInfo>> {
}
