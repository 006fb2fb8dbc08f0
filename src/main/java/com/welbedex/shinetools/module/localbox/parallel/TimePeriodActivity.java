/*
 * Edits one numbered charging time period on a device reached over a socket: its start and end
 * times, charge mode and enable flag. After connecting, it reads the edited period's register.
 * That reply starts a poll that reads all nine period registers, one every 500 ms, and collects
 * the other periods' time ranges. Saving sends a comma-separated value and is refused when
 * TimeRangeUtils reports an overlap with those ranges. The shared field type records which request
 * is outstanding (0 read current, 1 save, 2 poll), and parseMax branches on it for every reply, so
 * each send sets type before its reply can arrive.
 */
package com.welbedex.shinetools.module.localbox.parallel;

import android.app.TimePickerDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.timer.TimeRangeUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.mylhyl.circledialog.CircleDialog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the toolbar menu listener so the right-hand action can re-read the edited period.
 */
public class TimePeriodActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

	@BindView(R.id.status_bar_view)
	View statusBarView;
	@BindView(R.id.tv_title)
	AppCompatTextView tvTitle;
	@BindView(R.id.btn_save)
	Button btn_save;
	@BindView(R.id.tv_powerfromthegridvalue)
	AppCompatTextView tv_powerfromthegridvalue;
	@BindView(R.id.tv_feedpowervalue)
	AppCompatTextView tv_feedpowervalue;
	@BindView(R.id.tv_failsafelimitsvalue)
	AppCompatTextView tv_failsafelimitsvalue;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.sw_switch)
	SwitchCompat sw_switch;

	/**
	 * Both are "HH:mm" strings zero-padded by the pickers, so String.compareTo orders them as
	 * times; they stay empty until picked or read.
	 */
	private String startTime, endTime;//开始时间、结束时间
	/**
	 * Replaced on every connect; it is closed in onPause and on connect or send failure.
	 */
	private SocketManager manager;
	/**
	 * sendMsg, getData and each poll tick set it just before sending.
	 */
	private int type;//0获取当前时间段 1设置 2获取所有时间段
	private MenuItem item;
	/**
	 * Set in onPause so that onResume reconnects only after a pause, not on the first resume.
	 */
	private boolean toOhterSetting = false;
	private int positions;//参数地址的index
	private String blueSn;
	/**
	 * Filled by initAllPeriodFuns with 501, 503, up to 517.
	 */
	private int[] listFuns = new int[9];//所有时间段的参数
	/**
	 * Register of the edited period, positions*2+499; positions 1 gives 501, the same as
	 * listFuns[0].
	 */
	private int param;
	/**
	 * funs holds only param, for reading the edited period; funs_local holds the one listFuns
	 * entry for the current poll tick.
	 */
	private int[] funs, funs_local;
	/**
	 * 1 when the period is enabled, 0 otherwise; sent as the fourth field of the save payload.
	 */
	private int isEnable = 0;
	/**
	 * Index into the discharge_mode string array; -1 means nothing chosen yet, and saving is
	 * blocked.
	 */
	private int chargeMode = -1;
	/**
	 * Time ranges of the other periods, rebuilt by each poll and used for the overlap check on
	 * save; created in initData.
	 */
	private List<TimeRangeUtils.TimeRange> timeRanges;

	@Override
	protected int getContentView() {
		return R.layout.activity_time_period;
	}

	@Override
	protected void initViews() {
		initToobar(toolbar);
		tvTitle.setText(R.string.android_key3091);
		toolbar.inflateMenu(R.menu.comment_right_menu);
		item = toolbar.getMenu().findItem(R.id.right_action);
		item.setTitle(R.string.android_key816);
		toolbar.setOnMenuItemClickListener(this);
		tvTitle.setText(R.string.paralle_chargingtimeperiod);
		blueSn = getIntent().getStringExtra("blueSn");
		positions = getIntent().getIntExtra("positions", 0);
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}

		// Only user presses update isEnable. setChecked from a read reply also fires this
		// listener, but it is ignored because the switch is not pressed.
		sw_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (!buttonView.isPressed()) {
				return;
			}
			isEnable = isChecked ? 1 : 0;
		});
	}

	private void connetSocket() {
		manager = new SocketManager(this);
		manager.onConect(connectHandler);
		// The connect runs 100 ms later, after initData has also assigned param, funs and
		// timeRanges, which getData and the replies use.
		new Handler().postDelayed(() -> manager.connectSocket(), 100);

	}

	ConnectHandler connectHandler = new ConnectHandler() {
		@Override
		public void connectSuccess() {
			getData();
		}

		@Override
		public void connectFail() {
			// The socket is closed before offering to jump to the Wi-Fi settings.
			manager.disConnectSocket();
			MyControl.showJumpWifiSet(TimePeriodActivity.this);
		}

		@Override
		public void sendMsgFail() {
			manager.disConnectSocket();
			// The retry action reconnects with a fresh SocketManager.
			MyControl.showTcpDisConnect(TimePeriodActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
		}

		@Override
		public void sendMessage(String message) {
			LogUtil.i("发送的消息:" + message);
		}

		@Override
		public void receiveMessage(String message) {
			LogUtil.i("接收的消息:" + message);
		}

		@Override
		public void receveByteMessage(byte[] bytes) {
			try {
				boolean b = DatalogApUtil.checkData(bytes);
				if (b) {
					// Byte 7 of the raw frame is taken before removePro and getDesBytes transform
					// it, and is passed on to paserData with the payload.
					byte b0 = bytes[7];
					byte[] ns = DataLogApDataParseUtil.removePro(bytes);
					// A null result shows an error toast and leaves the progress dialog shown.
					if (ns == null) {
						MyToastUtils.toast(R.string.android_key7);
						return;
					}
					Mydialog.Dismiss();
					byte[] desBytes = DataLogApDataParseUtil.getDesBytes(ns);
					parseMax(b0, desBytes);
				} else {
					// Frames that fail checkData only close the progress dialog.
					Mydialog.Dismiss();
				}
			} catch (Exception e) {
				LogUtil.i("exception:" + e.getMessage());
			}
		}

		@Override
		public void socketClose() {

		}

	};


	/**
	 * Registers follow (i+1)*2+499: i=0 gives 501, i=8 gives 517. Clearing timeRanges here lets
	 * each poll rebuild the list from scratch.
	 */
	private void initAllPeriodFuns() {
		int starFuns = 500;
		for (int i = 0; i < 9; i++) {
			listFuns[i] = ((i + 1) * 2) + starFuns - 1;
		}
		timeRanges.clear();
	}

	@OnClick({R.id.btn_save, R.id.linear_starttime, R.id.linear_endtime, R.id.linear_chargemode})
	public void onViewClicked(View view) {
		TimeRangeUtils.TimeRange timeRange;
		switch (view.getId()) {
			case R.id.btn_save:
				// Start, end and a charge mode must all be set; isEnable defaults to 0.
				if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || chargeMode == -1) {
					MyToastUtils.toast(R.string.energyset_setitems);
					return;
				}
				timeRange = TimeRangeUtils.createTimeRange(startTime, endTime);
				// timeRanges leaves out the edited register's reply, so this period's own stored
				// times are not counted as an overlap.
				if (TimeRangeUtils.TimeRangeChecker.doesOverlapAny(timeRanges, timeRange)) {
					MyToastUtils.toast(R.string.android_key2591);
					return;
				}
				Mydialog.Show(this);
				// The payload is start,end,mode,enable,allWeek, for example "08:00,12:00,1,1,2",
				// with allWeek fixed at 2.
				sendMsg(param, startTime + "," + endTime + "," + chargeMode + "," + this.isEnable + "," + this.allWeek);
				break;
			case R.id.linear_starttime:
				setStartTime();
				break;
			case R.id.linear_endtime:
				setEndTime();
				break;
			case R.id.linear_chargemode:
				// The chosen list position is stored as chargeMode and is later used to index this
				// same array when a read reply arrives.
				List<String> list = Arrays.asList(getResources().getStringArray(R.array.discharge_mode));
				new CircleDialog.Builder()
						.setTitle(getString(R.string.android_key499))
						.setWidth(0.7f)
						.setGravity(Gravity.CENTER)
						.setMaxHeight(.5f)
						.setItems(list, (parent, view1, position, id) -> {
							tv_failsafelimitsvalue.setText(list.get(position));
							chargeMode = position;
							return true;
						})
						.setNegative(getString(R.string.all_no), null)
						.show(getSupportFragmentManager());
				break;
		}
	}

	private void setStartTime() {
		TimePickerDialog dialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// Hours and minutes are zero-padded to two digits, so 7:05 becomes "07:05".
				if (hourOfDay < 10) {
					startTime = "0" + hourOfDay;
				} else {
					startTime = String.valueOf(hourOfDay);
				}
				if (minute < 10) {
					startTime = startTime + ":0" + minute;
				} else {
					startTime = startTime + ":" + minute;
				}
				tv_powerfromthegridvalue.setText(startTime);

			}
		}, 0, 0, true);
		dialog.show();
	}

	private void setEndTime() {
		TimePickerDialog dialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// An end time can only be picked after a start time.
				if (TextUtils.isEmpty(startTime)) {
					MyToastUtils.toast(R.string.energyset_setstarttime);
					return;
				}
				String time;
				if (hourOfDay < 10) {
					time = "0" + hourOfDay;
				} else {
					time = String.valueOf(hourOfDay);
				}
				if (minute < 10) {
					time = time + ":0" + minute;
				} else {
					time = time + ":" + minute;
				}

				// Zero-padded strings compare like times, for example "09:30" is greater than
				// "08:00"; an end equal to the start is accepted.
				int i = startTime.compareTo(time);
				if (i > 0) {//开始时间在结束时间之后
					MyToastUtils.toast(R.string.energyset_endtimetips);
					return;
				}
				endTime = time;
				tv_feedpowervalue.setText(endTime);

			}
		}, 0, 0, true);
		dialog.show();
	}

	private void sendMsg(int param, String max) {
		// A running poll is cancelled first, so no poll tick can reset type to 2 before the save
		// reply is parsed.
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
		type = 1;
		LogUtil.i("sendMsg:" + max);
		List<DatalogAPSetParam> list = new ArrayList<>();
		DatalogAPSetParam datalogAPSetParam = new DatalogAPSetParam();
		datalogAPSetParam.setParamnum(param);
		// Length is the character count of the payload string.
		datalogAPSetParam.setLength(max.length());
		datalogAPSetParam.setValue(max);
		list.add(datalogAPSetParam);
		try {
			// Builds a frame with command byte 0x18 for blueSn carrying the single parameter; an
			// exception is only logged and leaves the progress dialog open.
			byte[] bytes = DatalogApUtil.sendMsg_bt18ByMaster((byte) 0x18, blueSn, list, true);
			manager.sendBytesNoRemind(bytes);
		} catch (Exception e) {
			LogUtil.i("exception:" + e.getMessage());
		}

	}

	private void getData() {
		try {
			type = 0;
			// Command byte 0x19 with funs asks only for the edited period's register.
			byte[] bytes = DatalogApUtil.sendMsg_blue19ByMaster((byte) 0x19, blueSn, funs);
			manager.sendBytesNoRemind(bytes);
		} catch (Exception e) {
			LogUtil.i("exception:" + e.getMessage());
		}


	}

	private void parseMax(byte b0, byte[] bytes) {
		try {

			DatalogResponBean bean = DataLogApDataParseUtil.paserData(b0, bytes);
			List<DatalogResponBean.ParamBean> list = bean.getParamBeanList();
			if (type == 0) {//获取
				// A read of the edited period restarts the nine-register poll even when its own
				// value is empty.
				getAllPeriodTime();
				if (list != null && list.size() > 0) {
					String value = list.get(0).getValue();
					LogUtil.i("setValue:" + value);
					if (!TextUtils.isEmpty(value) && value.contains(",")) {
						// The expected value is start,end,mode,enable; split[2] must be a valid
						// index into discharge_mode.
						String[] split = value.split(",");
						startTime = split[0];
						tv_powerfromthegridvalue.setText(startTime);
						endTime = split[1];
						tv_feedpowervalue.setText(endTime);
						chargeMode = Integer.parseInt(split[2]);
						isEnable = Integer.parseInt(split[3]);
						tv_failsafelimitsvalue.setText(getResources().getStringArray(R.array.discharge_mode)[chargeMode]);
						sw_switch.setChecked(isEnable == 1);
					}
				}
			} else if (type == 2) {
				if (list != null && list.size() > 0) {
					String value = list.get(0).getValue();
					if (!TextUtils.isEmpty(value) && value.contains(",")) {
						String[] split = value.split(",");
						String startTime = split[0];
						String endTime = split[1];
						// A reply with an empty start time, or one for the edited register itself,
						// is not added.
						if (!TextUtils.isEmpty(startTime) && funs[0] != list.get(0).getNum()) {
							timeRanges.add(TimeRangeUtils.createTimeRange(startTime, endTime));
						}
					}
				}
			} else if (type == 1) {//设置
				// Status code 0 shows the success toast; any other code shows the failure toast.
				if (bean.getStatusCode() == 0) {
					MyToastUtils.toast(getString(R.string.m设置成功));
				} else {
					MyToastUtils.toast(getString(R.string.m244设置失败));
				}
				// The save stopped the poll of the nine periods; it reads them again.
				getAllPeriodTime();

			}
		} catch (Exception e) {
			LogUtil.i("exception:" + e.getMessage());
		}

	}

	/**
	 * Subscription of the running nine-register poll; it is disposed before a new poll, before a
	 * save and in onDestroy.
	 */
	private Disposable disposable;

	/**
	 * Only allWeek is used, as the last field of the save payload.
	 */
	int allDay = 0;
	int weekend = 1;
	int allWeek = 2;

	private void getAllPeriodTime() {
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
		initAllPeriodFuns();
		disposable = Observable.interval(500, TimeUnit.MILLISECONDS)//每隔一段时间发送  默认在 Schedulers.computation() 线程池中
				.map(aLong -> aLong.intValue() + 0)//转成0开始
				.take(9)//只发送九次
				.map(integer -> {
					// Every tick sets type to 2 before sending a single-register read, so replies
					// are parsed as poll replies until another send changes type.
					type = 2;
					if (integer < listFuns.length) {
						funs_local = new int[]{listFuns[integer]};
						byte[] bytes = DatalogApUtil.sendMsg_blue19ByMaster((byte) 0x19, blueSn, funs_local);
						manager.sendBytesNoRemind(bytes);
					}
					return integer;
				})//依次查询每个时间段
				.subscribeOn(Schedulers.io())
				.subscribe();

	}


	@Override
	protected void initData() {
		connetSocket();
		// Same formula as initAllPeriodFuns, so positions 1 to 9 map onto the polled registers;
		// when the extra is absent, positions is 0 and param is 499.
		param = positions * 2 + 500 - 1;
		funs = new int[]{param};
		timeRanges = new ArrayList<>();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reconnects only after onPause has closed the socket.
		if (toOhterSetting) {
			toOhterSetting = false;
			connetSocket();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		toOhterSetting = true;
		manager.disConnectSocket();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the poll so that no more reads are sent after the screen is destroyed.
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.right_action:
				// Re-reads the edited period; the dialog closes when a reply frame arrives.
				Mydialog.Show(this);
				getData();
				break;
		}
		return true;
	}
}
