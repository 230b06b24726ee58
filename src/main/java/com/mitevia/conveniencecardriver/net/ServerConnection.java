package com.mitevia.conveniencecardriver.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 功能: 服务器连接链接地址设置
 */
public class ServerConnection {
    /**
     * 服务器地址
     */
    public static final String url = "http://rides.example";

    // ##################################################################
    // 功能： 司机APP检查更新
    // 请求内容有： 不用传参数
    // ##################################################################
    public static final String checkUpdateUrl = url + "/appVersionInfo/checkUpdate.json";

    /**
     * 下载最新版本的uri 暂时用不到
     */

    public static String apkDownUri = url + "/../apk/yimin_driver_update.html";

    /**
     * 生成的apk文件默认名称
     */

    public static final String APK_DOWNLOAD_NAME = "car_driver";

    // ######################################以上为app升级
    // #########################################################################
    // ###################################### 获取验证码接口
    // #########################################################################
    public static final String getRegisterCode = url
            + "/driver/d_getSmsValidateCode.json";

    // #######################################
    // 上传注册信息
    // #########################################################################
    public static final String registerToServer = url
            + "/driver/d_register.json";

    // #######################################
    // 设置新密码
    // #########################################################################
    public static final String resetPasswordToServer = url
            + "/driver/d_resetPassword.json";

    // #######################################
    // 发送注册详细信息
    // #########################################################################
    public static final String saveDriverRegisterMessageToserver = url
            + "/driver/d_updateDriverInfo.json";

    // #######################################
    // 获取重置密码的验证码
    // #########################################################################
    public static final String resetPasswordGetCode = url
            + "/driver/d_getResetPasswordSmsCode.json";

    // #######################################
    // 修改密码
    // #########################################################################
    public static final String resetPassword = url
            + "/driver/d_updatePassword.json";

    /**
     * 功能: 司机登录到后台
     * 请求内容: username: 请求参数 1 password: 请求参数 1
     */
    public static final String employeeLoginAction = url
            + "/driver/d_driverLogin.json";

    // #######################################
    // 修改绑定手机号
    // #########################################################################
    public static final String updatePhoneNumber = url
            + "/driver/d_updatePhone.json";

    /**
     * 功能:发送司机上下班状态
     * 请求内容: username: 请求参数 1 driverWork: 请求参数 1
     */
    public static final String employeeStartWorkAction = url
            + "/driver/d_driverStartWork.json";

    // ##################################################################
    // 司机下班
    // ##################################################################
    public static final String employeeStopWorkAction = url
            + "/driver/d_driverEndWork.json";

    /**
     * 功能: 发送司机上下班状态
     * 请求内容: username: 请求参数 1 q: 请求参数 1
     */
    public static final String getDriverStateAction = url
            + "/driver/d_getDriverState.json";

    /**
     * 功能: 获取司机信息
     * 请求内容: username: 请求参数 1 q: 请求参数 1 返回内容: userName 用戶姓名 cardNo
     * 身份证号码 carNo 车牌 outSpecial 外地牌是否特殊 companyName 公司名称 批次号分组号 qq 批次号 bType
     * 请求类型 toPage 跳转类型 followDq 带单标识 isShow 是否显示 dName 年 dyWay 月 dPath 季度
     */
    public static final String getDriverInfoAction = url
            + "/driver/d_getDriverInfo.json";

    /**
     * 功能: 通勤上下车确认
     * 2、司机到达预约用车地点后和乘车人确认是否可以上车，调用后修改该订单状态（预约用车==》通勤即预约车服务中），开始该客户乘车后的路费结算。
     * 3、司机结束服务时，用户进行通勤上下车确认修改订单状态（通勤即预约车服务中==》已付未结算），结算实际路费，待车总调度助手核实上下车情况后，把路费从共享池中扣减给用户返回上下车打款。
     */
    //通勤上车开始服务
    public static final String setCommutingBusBegin = url
            + "/commuterCar/d_commuterCarDriverStartService.json";
    //通勤下车结束服务
    public static final String setCommutingBusEnd = url
            + "/commuterCar/d_commuterCarDriverEndService.json";
    //城际开始服务
    public static final String setInterRailWayBegin = url
            + "/intercity/d_commuterCarDriverStartServiceYi.json";
    //城际结束服务
    public static final String setInterRailWayEnd = url
            + "/intercity/d_commuterCarDriverEndServiceYi.json";

    /**
     * 功能: 功能获取司机通勤上班订单
     * 请求内容: username: 请求参数 1 q: 请求参数 1 返回内容: orderId: 客户下单编号 orderState: 订单状态
     * custName: 客户姓名 custPhone: 客户电话 timeStamp: 差别时间 orderTime: 订单时间 endPosition: 目的地
     * serviceStartTime: 开始时间
     */
    public static final String getCommutingBusOrder = url
            + "/commuterCar/d_getScheduledBusOrder.json";
    public static final String getCommutingBusOrders = url
            + "/commuterCar/d_getScheduledBusOrderList.json";

    //城际上车任务
    public static final String getInterRailWayOrder = url
            + "/intercity/d_getScheduledBusOrderYi.json";

    /**
     * 功能：通勤上下车确认
     * 请求内容：id:订单号
     */
    public static final String getOrderByOrderId = url
            + "/rideCar/d_getOrderByDriverIdAndOrderState.json";

    /**
     * 功能: 功能获取司机立即用车订单
     * 请求内容: username: 请求参数 1 q: 请求参数 1 返回内容: orderId: 客户下单编号 orderState: 订单状态
     * custName: 客户姓名 custPhone: 客户电话 timeStamp: 差别时间 orderTime: 订单时间 endPosition: 目的地
     * serviceStartTime: 开始时间
     */
    public static final String getDriverOnTimeOrder = url
            + "/rideCar/d_getOrderByDriverIdAndOrderState.json";

    /**
     * 功能: 功能获取司机立即用车订单
     * 请求内容: username: 请求参数 1 q: 请求参数 1 返回内容: orderId: 客户下单编号 orderState: 订单状态
     * custName: 客户姓名 custPhone: 客户电话 timeStamp: 差别时间 orderTime: 订单时间 endPosition: 目的地
     * serviceStartTime: 开始时间
     */
    public static final String getCustormOrder = url
            + "/rideCar/d_grabOrder.json";

    /**
     * 功能: 司机抢单
     * 请求内容: username: 请求参数 1 q: 请求参数 1
     * 返回内容: JointTripOrderId: 共乘单编号 custName: 客户姓名件电话 dutyDay: 值班类型 toDay: 目的地 sDate: 用车日期
     * jTime: 用车时间
     */
    public static final String employeeGrabOrderAction = url
            + "/ghl_orderService/d_grabOrder.json";

    /**
     * 功能: 司机选择绑定车辆
     * 请求内容: username: 请求参数 1 q: 请求参数 1
     */
    public static final String approveCarMessaga = url + "/car/c_binding.json";

    /**
     * 功能: 司机评分的列表
     */
    public static String RankListUrl = url
            + "/driver/d_driverRankList.json";

    /**
     * 功能: 司机服务界面的网络连接
     */
    public static final String serviceOrderDetailAction = url
            + "/ghl_orderService/d_serviceOrder.json";

    /**
     * 功能: 司机服务 更新司机位置
     * 请求内容: username: 请求参数 1 q: 请求参数 1 开始时间 stamp1: 请求参数 1 结束时间 stamp2: 请求参数 1
     */
    public static final String updateDriverPositionAction = url
            + "/redisDriverPosition/d_uploadDriverPosition.json";

    /**
     * 功能: 司机到达
     */
    public static final String arriveTarget_url = url
            + "/ghl_orderService/d_arriveBeginAddress.json";

    /**
     * 功能: 开始行程
     */
    public static final String passengering_url = url
            + "/ghl_orderService/d_pickCustomer.json";

    /**
     * 功能: 结束行程
     */
    public static final String employeeConfirmArriveAction = url
            + "/ghl_orderService/d_endService.json";

    /**
     * 功能: 推送费用给用户
     */
    public static final String employeePushCharge = url
            + "/ghl_orderService/d_updateRealCost.json";

    /**
     * 暂停计价
     */
    public static final String stopCharging = url
            + "/ghl_orderService/d_stopCharging.json";

    /**
     * 外派车司机以及订单交接人确认服务
     */
    public static final String employeeConfirmAboardAction = url
            + "/ghl_orderService/d_startService.json";
    /**
     * 功能: 获取立即用车未结算订单
     * 返回内容: img: 头像信息 cost: 用车花销 ndTime: 日期 ndType: 用车类型 state: 支付状态 waitPayOrderId: 未结算订单编号
     * ndStartLoaction; 开始位置 ndEndLoaction: 结束位置
     */
    public static final String immediatelyWaitPayOrderList = url
            + "/waitPayOrder/d_immediateWaitPayOrderList.json";

    /**
     * 功能: 获取预约单
     * 返回内容: img: 头像信息 cost: 用车花销 ndTime: 日期 ndType: 用车类型 state: 支付状态 waitPayOrderId: 未结算订单编号
     * ndStartLoaction; 开始位置 ndEndLoaction: 结束位置
     */
    public static final String appointmentWaitPayOrderList = url
            + "/waitPayOrder/d_reserveWaitPayOrderList.json";

    /**
     * 功能: 获取未结算订单详情
     * 请求内容: waitPayOrderId:未结算订单编号
     * 返回内容:customerPhone dispatchNumber beginAddress endAddress ndDate ndTime car money totalDistance customerId
     */
    public static final String waitPayOrderDetail = url
            + "/waitPayOrder/d_waitPayOrderDetail.json";

    /**
     * 功能:  获取立即用车已完结订单
     * 返回内容; img: 头像信息 cost: 用车花销 ndTime: 日期 ndType: 用车类型 state: 支付状态 waitPayOrderId: 未结算订单编号
     * ndStartLoaction; 开始位置 ndEndLoaction: 结束位置
     */
    public static final String immediatelyFinishedOrderList = url
            + "/finishOrder/d_immediateFinishOrderList.json";
    /**
     * 功能: 获取预约已完结订单
     * 返回内容; img: 头像信息 cost: 用车花销 ndTime: 日期 ndType: 用车类型 state: 支付状态 waitPayOrderId: 未结算订单编号
     * ndStartLoaction; 开始位置 ndEndLoaction: 结束位置
     */
    public static final String appointmentFinishedOrderList = url
            + "/finishOrder/d_reserveFinishOrderList.json";


    /**
     * 功能: 获取已完结订单详情
     * 请求内容: finishOrderId:完结订单编号
     * 返回内容:dispatchNumber,注意 这个是调度电话 ndDate,注意 这个是接单人姓名 odTime,注意 这个是接单人电话
     * stopTime,startPosition,endPosition,ndType,jointTripOrderId,
     * carNo,money,totalDistance,startTime,stopTime,appointmentTime
     * customerPhone,customerId
     */
    public static final String finishedOrderDetail = url
            + "/finishOrder/d_finishOrderDetail.json";

    /**
     * 功能: 获取立即用车执行中的订单
     * 返回内容; img: 头像信息 cost: 用车花销 ndTime: 日期 ndType: 用车类型 state: 支付状态 waitPayOrderId: 未结算订单编号
     * ndStartLoaction; 开始位置 ndEndLoaction: 结束位置
     */
    public static final String immediatelyRunningOrderList = url
            + "/ghl_orderService/d_immediateServiceOrderList.json";

    /**
     * 功能: 获取预约列表
     * 返回内容; img: 头像信息 cost: 用车花销 ndTime: 日期 ndType: 用车类型 state: 支付状态 waitPayOrderId: 未结算订单编号
     * ndStartLoaction; 开始位置 ndEndLoaction: 结束位置
     */
    public static final String appointmentRunningOrderList = url
            + "/ghl_orderService/d_reserveServiceOrderList.json";

    /**
     * 功能:  微信完成订单获取司机支付密钥
     * 返回内容noncestr,partnerkey,prepayid,appid,partnerid,package,sign
     */
    public static final String prePayWeChat = url
            + "/pay/d_wechatPay.json";

    /**
     * 功能:  支付宝完成订单获取司机支付密钥
     * 返回内容sign
     */
    public static final String preInsteadPayWallet = url
            + "/pay/d_aliPay.json";

    /**
     * 功能: 司机端未完成订单
     * ndDate 用车日期
     * beginTime 订单开始时间
     * stopTime 订单停止时间
     * beginAddress 订单开始地址
     * endAddress 订单结束地址
     * ndNumber 预估乘坐人数
     * driverId 接单司机id
     * orderState:订单状态
     * ndStartLoaction:开始位置
     * ndEndLoaction:结束位置
     * img:用户头像
     */
    public static final String getOrderNoFinishOrder = url
            + "/ghl_orderService/d_getOrderNoFinish.json";
    /**
     * 功能: 司机端保存订单
     */
    public static final String driverSaveOrder = url
            + "/rideCar/d_driverSaveOrder.json";

    /**
     * 功能: 获取订单实际总费用
     */
    public static final String getRealTotalCost = url
            + "/ghl_orderService/d_getRealTotalCost.json";
    /**
     * 功能: 司机端删除订单接口
     * 返回内容; id:订单ID
     */
    public static final String cancelOrder = url
            + "/rideCar/d_driverDeleteOrder.json";
    /**
     * 功能: 提交司机车辆当前公里数
     */
    public static final String SubmitKiloAction = url
            + "/driver/d_updateDriverCarCurrentKm.json";

    /**
     * 功能: 司机端已经确认开始服务
     * 请求内容：id-订单id,为double型
     */
    public static final String DriverSureCustmerOrder = url
            + "/rideCar/d_driverConfirmation.json";

    /**
     * 功能:  获取司机订单统计详情
     * 返回内容
     * todayCount：int 今日完失订单总数
     * todayIncome：String 今日进账金额
     * todayDistance：String 今日总路程
     * todayPresentIncome：String 今日提现金额
     * totalCount：int 总完失的失数（总完失的订单数 + 未结算订单的总数）
     * totalIncome：String 总进账金额
     * totalDistance：String 总路程
     * totalPresentIncome：String 总提现金额
     */
    public static final String OrderStatistics = url + "/finishOrder/d_finishOrderStatistics.json";

    /**
     * 功能： 司机确认到岗
     */
    public static final String employeeCarPoolOrderAction = url + "/rideCar/d_driverConfirmation.json";

    /**
     * Title:         司机请假
     * Description:   参数id:用户id
     * Description:   参数startTime:请假开始时间
     * Description:   参数endTime:请假结束时间
     * Description:   参数remark:请假备注信息
     * Description:   参数q:身份验证码
     * Content:       返回String类型的"success"表示添加请假成功,返回"failed"表示添加请假失败
     */
    public static final String DriverLeaverUrl = url + "/driverLeave/d_driverLeaveSubmit.json";

    /**
     * Title:         本人请假情况记录(请事假的情况)
     * Description:   参数id:用户id
     * Description:   参数page:页编号,index:页索引,q:身份验证
     * Content:       返回List<DriverLeaveRecord>的json串
     */
    public static final String CheckLeaveRecord = url + "/driverLeave/d_driverLeaveList.json";


    //###################################################################################################################################################
    //####################################################################以下是司机休假部分#############################################################
    //###################################################################################################################################################


    /**
     * Title:         轮休修整申请
     * Description:    输入参数restTime:休息的时间
     * Description:    输入参数driverLeaveType:请假类型
     * Description:    输入参数q:身份认证码
     * Description:    输入参数id:用户id
     * Content:       返回"success"表示提交成功,"failed表示提交失败
     */
    public static final String RestLeave = url + "/driverLeave/d_driverLeaveSubmit.json";

    /**
     * Title:        取消轮休申请
     * Description:  输入参数:id"用户编号
     * Description:  输入参数:q:身份验证码
     * Content:      返回状态码"success审核失败"表示取消成功,失败表示取消审核失败
     */
    public static final String CancelLeaveUrl = url + "/driverLeave/d_driverLeaveCancel.json";


    /**
     * Title:      司机休息
     * Description: 输入参数q:身份验证码
     * Description: 输入参数driverId:用户编号
     * Response:    返回success"表示休息开启成功
     */
    public static final String toRestAction = url + "/driver/d_driverStartRest.json";

    /**
     * Title:     司机取消休息
     * Description:输入参数q:身份认证串
     * Description:输入参数driverId:用户id
     * Response:   返回success表示休息结束成功
     */
    public static final String stopRestAction = url + "/driver/d_driverEndRest.json";


    /**
     * 司机值班表申请
     * 司机通过这页面就可以在此查看到公备值班的详细情况
     * 司机通过long型的时间格式向服务器提交请求，将返回值为@Beans.Bean.DriverDutyRosterBean的json串结构
     * 请求返回参数：
     * employeeName：String司机姓名
     * dutyRosterData：@Beans.Bean.DutyRosterTimeBean
     * 请求成功返回一个LIST<DriverDutyRosterBean>集合
     */
    public static final String DriverDutyRoster = url + "/driverSchedule/d_schedule.json";

    /**
     * 司机的注销登录签到接口
     */
    public static final String CalcellationAccount = url + "/driver/d_loginOut.json";


    /**
     * Title:          获取价格
     * Description:    输入beginPosition:开始经纬度
     * Description:    输入beginAddress:开始地址
     * Description:    输入endPOSITION:结束经纬度
     * Desctption:     输入asdAddress:结束地址
     * Content:        返回cost价格的预估值
     */
    public static final String getExpectCost = url + "/rideCar/c_getExpectCost.json";

    /**
     * 预约用车获取司机坐标以及距离用户有一定距离的司机坐标
     * <p/>
     * param:mobilePhone:用户手机id
     * param:currentLocation:起点位置(经度lnt，纬度lat)
     * param:endLocation:终点位置(经度lnt，纬度lat)
     * return 请求成功则返回DriverPosition数组
     */
    public static final String findDriversCompared = url + "/redisDriverPosition/c_getNearDriverPositionList.json";


    public static final String walletRechargeDiscountRate = url + "/operationMiscellaneous/getWalletRechargeDiscountRate.json";


    /**
     * 根据手机号查询该乘客的电话号码
     */
    public static final String findByCustomerPhone = url + "/customer/d_customerDetail.json";

    /**
     * 司机行驶状态的附近订单
     */
    public static final String nearCusOrder = url + "/rideCar/d_driverGetNearOrderList.json";

    /**
     * 司机行驶状态中紧急订单的界面
     */
    public static final String CustormFinshOrder = url + "/rideCar/d_getOrderByDriverIdAndOrderState.json";

    /**
     * 通勤车值班司机与车站之间的距离
     */
    public static final String getDistanceWithDriverAndStation = url + "/commuterCar/c_getDistance.json";


    //###################################################################################################################################################
    //####################################################################以下是工具类部分#############################################################
    //###################################################################################################################################################

    private ServerConnection() {
    }

    /**
     * 实体类转换成 http 的请求链接
     */
    private static String urlEncode(Map<String, ?> data) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry : data.entrySet()) {
            try {
                sb.append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(entry.getValue() + "", "UTF-8"))
                        .append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static String getParams(String url, String Action,
                                   Map<String, String> params) {
        String s = urlEncode(params);
        return url + Action + "?" + s;

    }
}
