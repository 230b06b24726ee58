/*
 * Shows a new order in a window sized to 80% of the screen width and announces it by speech. The
 * driver can then grab the order or, for carpool, confirm it. onCreate builds the synthesizer,
 * registers for EventBus events, binds the views and starts a 10-second timer that closes the
 * window. It then reads "orderInfo" and "flag" from the intent, fills the fields and speaks the
 * announcement. Tapping robOrder posts a grab or carpool request. The reply is spoken through
 * mTtsListener1, which closes the window once speech ends without error. A wake lock is held from
 * onResume to onPause, and onDestroy releases the timer, the synthesizer and the EventBus
 * registration.
 */
package com.mitevia.conveniencecardriver.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.OrderInfo;
import com.mitevia.conveniencecardriver.bean.QueryResult;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.utils.FileUtils;
import com.mitevia.conveniencecardriver.utils.StringUtils;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PopDialogActivity extends FragmentActivity implements OnClickListener {
	private TextView orderType,orderStartPosition,orderEndPosition,orderEstimateDistance;
	private TextView orderEstimateTime,robOrder,pushOrderPredictTime;
	private WhiteSnowLoadingDialog dialog;
	private ImageView closeImage;
	/**
	 * Default announcement; each branch of fillData replaces it before it is spoken.
	 */
	private String text = "您有一个新的订单";
	private OrderInfo orderInfo;
	/**
	 * Read from the intent extra "flag" with default 0. 0 makes robOrder send a grab request; any
	 * other value sends a carpool confirmation instead.
	 */
	private int flag = 0;
	// 语音合成对象
	private  SpeechSynthesizer mTts;
	private PowerManager mPowerManager;
	private WakeLock mWakeLock;
	/**
	 * Nulled by cancelCountDownTimer, so once cancelled the timer cannot be cancelled or restarted
	 * again through this field.
	 */
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pop_dialog);
		// The synthesizer must exist before initData, and the views before it too, because
		// fillData writes the views and calls mTts.startSpeaking.
		initVoice();
		// 订单取消时 MyReceiver 发出 "EBA0002"，停止播报
		EventBus.getDefault().register(this);
		initViews();
		initEvent();
		initData();
		// Only a first value: releaseWakeLock nulls this field and wakeLock fetches it again on
		// each resume.
		mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
	}

	private void initEvent() {
		closeImage.setOnClickListener(this);
		robOrder.setOnClickListener(this);
	}

	private void initVoice() {
		mTts = SpeechSynthesizer.createSynthesizer(PopDialogActivity.this, mTtsInitListener);
		// 设置参数
		setParam();
	}

	private void initData() {
		// Runs 10000 ms with 1000 ms ticks that do nothing, then closes the window. It is
		// cancelled when robOrder is tapped or when the order falls into the carpool default
		// branch, so those windows stay until closed by hand.
		timer=new CountDownTimer(10000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {

			}
			@Override
			public void onFinish() {
				finish();
			}
		}.start();
		// The parcelable is used straight away in the log call and in fillData, so the intent must
		// carry it.
		orderInfo = getIntent().getParcelableExtra("orderInfo");
		flag =  getIntent().getIntExtra("flag",0);
		Log.v("PopDialogActivity", orderInfo.toString());
		fillData(orderInfo);
	}

	private void fillData(OrderInfo orderInfo) {

		// The spoken start point is the begin address up to the first "(", so "Station(North
		// gate)" gives "Station". A begin address without "(" is spoken whole.
		String startPositiion = orderInfo.getOrderBeginAddress().split("\\(")[0];
		orderStartPosition.setText(orderInfo.getOrderBeginAddress());
		String endPositiion = "暂无";
		String orderTargetAddress = orderInfo.getOrderTargetAddress();
		// With no target address, the end field and the announcement say "暂无" instead.
		if(TextUtils.isEmpty(orderTargetAddress)){
			orderEndPosition.setText("暂无");
		}else{
			endPositiion = orderTargetAddress.split("\\(")[0];
			orderEndPosition.setText(orderInfo.getOrderTargetAddress());
		}
		orderEstimateDistance.setText("预计里程:"+orderInfo.getExpectDistance()+"公里");
		orderEstimateTime.setText("预计时间:"+orderInfo.getExpectDurationTime()+"分钟");
		String orderTypeStr = orderInfo.getOrderType();
		// Immediate orders need no action: the button and booking time are hidden, so the window
		// ends by the close icon or the timer.
		if("OT00001".equals(orderTypeStr)){
			text = "您有一个立即订单,接单成功!";
			orderType.setText("立即订单");
			orderType.setBackgroundColor(getResources().getColor(R.color.blue));
			robOrder.setBackgroundColor(getResources().getColor(R.color.blue));
			pushOrderPredictTime.setVisibility(View.GONE);
			robOrder.setVisibility(View.GONE);
		}else {
			// OT00005 and OT00006 speak only the start point. Any other code, including unknown
			// ones, is treated as carpool: the button reads "确定" and the timer is stopped.
			switch (orderTypeStr) {
				case "OT00002":
					text = "您听到一个预约订单,起点" + startPositiion + "终点" + endPositiion;
					orderType.setText("预约订单");
					break;
				case "OT00003":
					text = "您听到一个接机订单,起点" + startPositiion + ",终点" + endPositiion;
					orderType.setText("接机订单");
					break;
				case "OT00004":
					text = "您听到一个送机订单,起点" + startPositiion + ",终点" + endPositiion;
					orderType.setText("送机订单");
					break;
				case "OT00005":
					text = "您听到一个半日租订单,起点" + startPositiion;
					orderType.setText("半日租订单");
					break;
				case "OT00006":
					text = "您听到一个全日租订单,起点" + startPositiion;
					orderType.setText("全日租订单");
					break;

				default:
					text = "您听到一个顺风车订单,起点" + startPositiion + ",终点" + endPositiion;
					orderType.setText("顺风车订单");
					robOrder.setText("确定");
					cancelCountDownTimer();
					break;
			}
			orderType.setBackgroundColor(getResources().getColor(R.color.orange));
			pushOrderPredictTime.setVisibility(View.VISIBLE);
			robOrder.setVisibility(View.VISIBLE);
			// A use-car time that getNowDate cannot parse comes back as null, and the booking-time
			// line is then meant to be hidden.
			String predict=getNowDate(orderInfo.getUseCarTime());
			if(StringUtils.isEmpty(predict)){
				pushOrderPredictTime.setVisibility(View.GONE);
			}else{
				pushOrderPredictTime.setText("预约时间:"+predict);
			}
		}
		// mTtsListener ignores every callback, so this announcement never closes the window
		// itself.
		mTts.startSpeaking(text, mTtsListener);
	}

	private void initViews() {
		pushOrderPredictTime = (TextView) findViewById(R.id.pushOrderPredictTime);
		dialog = new WhiteSnowLoadingDialog(this);
		closeImage = (ImageView) findViewById(R.id.closeImage);
		orderType = (TextView) findViewById(R.id.orderType);
		orderStartPosition = (TextView) findViewById(R.id.orderStartPosition);
		orderEndPosition = (TextView) findViewById(R.id.orderEndPosition);
		orderEstimateDistance = (TextView) findViewById(R.id.orderEstimateDistance);
		orderEstimateTime = (TextView) findViewById(R.id.orderEstimateTime);
		robOrder = (TextView) findViewById(R.id.robOrder);
		robOrder.setClickable(true);


		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
		// For example, a 1080 px wide screen gives a window 864 px wide; the height is left as the
		// layout sets it.
		lp.width = (int) (d.widthPixels * 0.8);
		dialogWindow.setAttributes(lp);//设置指定的对话框大小
	}

	/**
	 * Speaks grab and carpool results. onCompleted finishes the activity only when speechError is
	 * null, so a failed synthesis leaves the window open.
	 */
	private SynthesizerListener mTtsListener1  = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
		}

		@Override
		public void onSpeakPaused() {
		}

		@Override
		public void onSpeakResumed() {
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {

		}

		@Override
		public void onCompleted(SpeechError speechError) {
			if(speechError==null){
				finish();

			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}
	};
	/**
	 * 初始化监听。
	 */
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
		}
	};
	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {

		}

		@Override
		public void onSpeakPaused() {
		}

		@Override
		public void onSpeakResumed() {
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
									 String info) {
			// 合成进度
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			// 播放进度
		}

		@Override
		public void onCompleted(SpeechError error) {
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
	@SuppressLint("SimpleDateFormat")
	private String getNowDate(String str){

		// Parses and re-formats with the same pattern. DateFormat.parse reads from the start, so
		// text after the seconds field is dropped. The default lenient mode rolls out-of-range
		// fields over, so hour 25 becomes the next day. Any parse failure, or a null input, leaves
		// tempDate null.
		String tempDate=null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date currentTime = formatter.parse(str);
			tempDate= formatter.format(currentTime);

		}catch (Exception e){

		}
		return tempDate;
	}

	/**
	 * 参数设置
	 */
	private void setParam(){
		// 清空参数
		mTts.setParameter(SpeechConstant.PARAMS, null);
		// 根据合成引擎设置相应参数
		mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
		// 设置在线合成发音人
		mTts.setParameter(SpeechConstant.VOICE_NAME,"xiaoyan");
		//设置合成语速
		mTts.setParameter(SpeechConstant.SPEED, "50");
		//设置合成音调
		mTts.setParameter(SpeechConstant.PITCH, "50");
		//设置合成音量
		mTts.setParameter(SpeechConstant.VOLUME, "50");
		//设置播放器音频流类型
		mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
		// 设置播放合成音频打断音乐播放
		mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

		// 设置音频保存格式
		mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		// 设置音频保存路径
		if (FileUtils.hasSdcard()) {

			// The synthesized audio goes to msc/tts.wav on external storage when
			// FileUtils.hasSdcard says so, otherwise under the app's files directory.
			mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/tts.wav" );
		}else
		{
			mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, this.getFilesDir()+"/msc/tts.wav" );
		}
	}
	@Override
	public void onClick(View v) {
		// The close icon just finishes without a request.
		switch (v.getId()) {
			case R.id.closeImage:
				finish();
				break;
			case R.id.robOrder:
				// The timer is stopped first so the window cannot close while a request is
				// pending. The button is disabled to block duplicate requests until a callback
				// turns it back on.
				cancelCountDownTimer();
				robOrder.setClickable(false);
				// Grab sends "orderId"; carpool sends the same id as "hitchhikeOrderId" plus
				// "orderState" "2". Both carry the cookie header and driver id from BaseActivity.
				if(flag==0){
					Toast.makeText(PopDialogActivity.this, "抢单", Toast.LENGTH_SHORT).show();
					RequestParams params = new RequestParams(ServerConnection.employeeGrabOrderAction);
					params.addHeader("cookie", BaseActivity.getCookieInfo(this));
					params.addBodyParameter("orderId", orderInfo.getOrderId());
					params.addBodyParameter("driverId", BaseActivity.getDriverId(this));
					Log.v("employeeGrabOrderAction", "employeeGrabOrderAction=="+params.toString());
					getEmployeeGrabOrderAction(params);
				}else{
					Toast.makeText(PopDialogActivity.this, "确定", Toast.LENGTH_SHORT).show();
					RequestParams params = new RequestParams(ServerConnection.employeeCarPoolOrderAction);
					params.addHeader("cookie", BaseActivity.getCookieInfo(this));
					params.addBodyParameter("hitchhikeOrderId", orderInfo.getOrderId());
					params.addBodyParameter("driverId", BaseActivity.getDriverId(this));
					params.addBodyParameter("orderState", "2");
					Log.v("loyeeCarPoolOrderAction", "employeeCarPoolOrderAction=="+params.toString());
					getEmployeCarPoolOrderAction(params);
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume creates and acquires a new lock; ACQUIRE_CAUSES_WAKEUP turns the screen on
		// so the order is seen.
		wakeLock();
	}
	@Override
	protected void onPause() {
		super.onPause();
		releaseWakeLock();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering before posting "EBA0001" keeps this activity from receiving its own event.
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().post("EBA0001");
		cancelCountDownTimer();
		// releaseTts nulls mTts, and the HTTP callbacks test mTts, so a reply arriving after
		// destroy is neither parsed nor spoken.
		releaseTts();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(String event) {
		// Other strings are ignored. "EBA0002" stops the current speech but leaves the window
		// open.
		if ("EBA0002".equals(event)) {
			mTts.stopSpeaking();
		}
	}

	private void releaseTts() {
		if(mTts!=null){
			mTts.stopSpeaking();
			mTts.destroy();
			mTts=null;
		}
	}

	private void wakeLock() {
		if (mPowerManager == null) {  
			mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);  
        }  
        mWakeLock = mPowerManager.newWakeLock(  
PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK,  
				"mWakeLock");  
		mWakeLock.acquire();
	}
	/** 
     * 释放设备电源锁 
     */  
    private void releaseWakeLock() {  
        // Releasing on every pause balances the acquire made in onResume, so the screen may sleep
        // while the window is hidden.
        if (mWakeLock != null) {  
            mWakeLock.release();  
            mWakeLock = null;  
        } 
        if(mPowerManager!=null){
        	mPowerManager=null;
        }
    }
	/**
	 * Called from the carpool branch, onClick and onDestroy; the null check makes later calls do
	 * nothing.
	 */
	private void cancelCountDownTimer(){
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}
	private void getEmployeCarPoolOrderAction(RequestParams params) {
		dialog.show();
		x.http().post(params, new Callback.CommonCallback<String>() {
            
            @Override
            public void onSuccess(String result) {
				Log.v("getEmployeCarPoolOrder", result);
				// The button is re-enabled before parsing so the driver can tap again whatever the
				// reply says.
				robOrder.setClickable(true);
        		dialog.dismiss();
				if (mTts != null) {
					parseCarPoolOrderResult(result);
				}
            }
            
            @Override
            public void onFinished() {
                
            }
            
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
				Log.v("getEmployeCarPoolOrder", ex.toString());
				robOrder.setClickable(true);
				dialog.dismiss();
				if (mTts != null) {
					// Any network or server error is spoken as "taken by another driver". Once
					// spoken, mTtsListener1 closes the window.
					mTts.startSpeaking("已被其他司机抢单", mTtsListener1);
				}
            }
            
            @Override
            public void onCancelled(CancelledException cex) {
                
            }
        });
	}
	private void getEmployeeGrabOrderAction(RequestParams params) {
		dialog.show();
		x.http().post(params, new Callback.CommonCallback<String>() {
            
            @Override
            public void onSuccess(String result) {
				Log.v("EmployeeGrabOrderAction", "onSuccess"+result);
				robOrder.setClickable(true);
                dialog.dismiss();
				if (mTts != null) {
					parseGrabOrderResult(result);
				}
            }
            
            @Override
            public void onFinished() {
                
            }
            
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
				Log.v("EmployeeGrabOrderAction", "onError"+ex.toString());
				robOrder.setClickable(true);
                dialog.dismiss();
				if (mTts != null) {
					// Unlike the carpool path, a grab error is spoken as a plain failure.
					mTts.startSpeaking("抢单失败", mTtsListener1);
				}
            }
            
            @Override
            public void onCancelled(CancelledException cex) {
                
            }
        });
	}
	protected void parseGrabOrderResult(String result) {
		Log.v("EmployeeGrabOrderAction", "parseGrabOrderResult=="+result);
		Gson gson=new Gson();
		Type type = new TypeToken<QueryResult<String>>(){}.getType();
		// The reply is read as QueryResult<String>, and only isSuccess is used to choose the
		// phrase. Either phrase goes through mTtsListener1, so the window closes after it is
		// spoken.
		QueryResult<String> queryResult = gson.fromJson(result, type);
		if(queryResult.isSuccess()){
			Log.v("EmployeeGrabOrderAction", "抢单成功==");
			mTts.startSpeaking("抢单成功", mTtsListener1);
		}else {
			Log.v("EmployeeGrabOrderAction", "抢单失败==");
			mTts.startSpeaking("抢单失败", mTtsListener1);
		}
	}

	protected void parseCarPoolOrderResult(String result) {
		Gson gson=new Gson();
		Type type = new TypeToken<QueryResult<String>>(){}.getType();
		QueryResult<String> queryResult = gson.fromJson(result, type);
		if(queryResult.isSuccess()){
			mTts.startSpeaking("接单成功", mTtsListener1);
		}else {
			// On failure the server's exception message is spoken as-is, not a fixed phrase.
			mTts.startSpeaking(queryResult.getExceptionMessage(), mTtsListener1);
		}
	}
}
