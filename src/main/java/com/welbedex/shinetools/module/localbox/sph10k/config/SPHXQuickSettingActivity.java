/*
 * Shows an inverter's quick-setting rows and reads and writes their values over a socket
 * connection. Once connected, it reads row 1 (shown as one of the row's labels), and that reply
 * starts the read of row 2 (shown as a date and time). The field type tells the single reply
 * handler whether incoming bytes answer a read or a write. Tapping row 1 or 2 writes a new value;
 * a time write sends several commands, each only after the reply to the previous one is accepted.
 * Pausing closes the socket and resuming reopens it.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.sph10k.SPHXWIFIConfigActivity;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.DateUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * sphx设置
 */
public class SPHXQuickSettingActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners,
		Toolbar.OnMenuItemClickListener{

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
	@BindView(R.id.rv_setting)
	RecyclerView rvSetting;
	private DeviceSettingAdapter usParamsetAdapter;
    private String deviceType;
	private SocketManager manager;
	/**
	 * Row index whose read reply is awaited; parseMax and the reply handler branch on it, 1 for
	 * the language row and 2 for the time row.
	 */
	private int currentPos = 1;//读取到第几个
	/**
	 * Decides how receveByteMessage treats a reply: 0 parses it as read data, 1 checks it as a
	 * write acknowledgment; getData resets it to 0 and each write sets it to 1.
	 */
	private int type = 0;//0 查询操作  1设置操作
    /**
     * Queue of write commands for a multi-step write; nowIndex marks the one whose reply is
     * awaited. It stays empty for a single write, which makes the first accepted reply finish that
     * write.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

	//到其他设置
    private boolean toOhterSetting = false;
	private MenuItem item;

	@Override
	protected void initViews() {
		initToobar(toolbar);
		tvTitle.setText(R.string.android_key3091);

        //右上角菜单
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);


		// An optional "title" extra replaces the default toolbar title.
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }

		rvSetting.setLayoutManager(new LinearLayoutManager(this));
		usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>() , this);
		int height = (int) getResources().getDimension(R.dimen.dp_1);
		GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), height, height);
		rvSetting.addItemDecoration(divider);
		rvSetting.setAdapter(usParamsetAdapter);
		usParamsetAdapter.setOnItemClickListener(this);
    }

	@Override
	protected void initData() {
        deviceType = getIntent().getStringExtra("deviceType");

		// Row order in this list matters: clicks and reads address rows 0, 1 and 2 by index.
		List<ALLSettingBean> list = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_QUICK_SETTING , this);
		usParamsetAdapter.replaceData(list);
        connetSocket();
	}

    /**
     * Each call makes a new SocketManager, so a reconnect after a pause or failed send starts
     * fresh; the connect runs 100 ms later through a Handler on this thread, after the handler has
     * been registered.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Starts the read chain with row 1; its reply triggers the read of row 2.
            getLCDLanguge(1);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHXQuickSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action reconnects, and a successful connect restarts the read chain.
            MyControl.showTcpDisConnect(SPHXQuickSettingActivity.this ,getString(R.string.disconnet_retry) , () -> connetSocket());
        }

        @Override
        public void sendMessage(String msg) {
            LogUtil.i("发送的消息:" + msg);
        }

        @Override
        public void receiveMessage(String msg) {
            LogUtil.i("接收的消息:" + msg);
        }

        @Override
        public void receveByteMessage(byte[] erroData) {
            // A read reply is parsed only if it passes the Modbus check, but the chain moves on
            // either way: after row 1 it reads row 2, and after row 2 it closes the dialog.
            if (type == 0){
                if (ModbusUtil.checkModbus(erroData)) {
                    parseMax(erroData);
                }
                switch (currentPos){
                    case 1:
                        getInvdate();
                        break;
                    case 2:
                        Mydialog.Dismiss();
                        break;
					default:
						break;
                }
            }else {
                //设置成功
                if (MaxUtil.checkReceiverFull(erroData)){
                    // On an accepted write reply the next queued command is sent: with six time
                    // commands, replies to indexes 0 to 4 send 1 to 5, and the reply to 5
                    // finishes. With an empty queue, 0 < -1 is false, so a single write finishes
                    // on its first reply.
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    }else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                }else {
                    // A rejected reply drops the rest of the queue and resets it for the next
                    // write.
                    nowSetItem.clear();
                    nowIndex = 0;
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }

        @Override
        public void socketClose() {

        }
    };

	private void parseMax(byte[] receveByteMessage) {
		byte[] bytes = RegisterParseUtil.removePro17(receveByteMessage);
		switch (currentPos){
			case 1:
				LogUtil.i("解析语言");
				parserLcdData(MaxWifiParseUtil.obtainValueOne(bytes) ,currentPos);
				break;
			case 2:
				LogUtil.i("解析时间");
				parserTimeData(bytes , currentPos);
				break;
		}
		// The parsers only change the bean values; this notify is what redraws the list.
		usParamsetAdapter.notifyDataSetChanged();
	}

	private void getInvdate() {
		getData(2);
	}

	private void parserTimeData(byte[] bytes ,int position) {
        try {
            // Six successive values give year, month, day, hour, minute and second; a two-digit
            // year such as 24 becomes 2024.
            int year = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes , 0 , 0 , 1));
            if (year < 2000){
                year += 2000;
            }
            int month = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes , 1 , 0 , 1));
            int day = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes , 2 , 0 , 1));
            int hour = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes , 3 , 0 , 1));
            int minute = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes , 4 , 0 , 1));
            int secound = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(bytes , 5 , 0 , 1));

            // Formatting the parsed date pads every field, e.g. 2024-3-5 7:8:9 shows as 2024-03-05
            // 07:08:09. A ParseException leaves the row's previous text.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(year+"-"+month+"-"+day+" "+hour+":"+minute+":"+secound);
            String dateString = format.format(date);
            usParamsetAdapter.getData().get(position).setValueStr(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

	private void getLCDLanguge(int addr) {
		LogUtil.i("请求获取语言");
		getData(addr);
	}

    /**
	 * 语言解析
	 *
	 * @param value 值
	 */
	public void parserLcdData(int value ,int position) {
		List<ALLSettingBean> data = usParamsetAdapter.getData();
		// The raw value indexes the row's labels: with labels {A, B}, 1 shows B, while 5, or a row
		// without labels, shows 5. A position past the list end changes nothing.
		if (data.size() > position){
			String[] items = data.get(position).getItems();
			if (items!=null&&items.length> value) {
				String str = items[value];
				usParamsetAdapter.getData().get(position).setValueStr(str);
			}else {
				usParamsetAdapter.getData().get(position).setValueStr(String.valueOf(value));
			}
		}
	}

	/**
	 * 地址解析
	 *
	 * @param value 值
	 */
	public void parserAddress(int value) {
		List<ALLSettingBean> data = usParamsetAdapter.getData();
		// Acts only when there are more than three rows and writes row 2: the value times the
		// multiplier cast to int, followed by the unit, e.g. 5, 2.0 and V give 10V.
		if (data.size() > 3){
		    ALLSettingBean bean = data.get(2);
			String str = value*(int)bean.getMul() + bean.getUnit();
			usParamsetAdapter.getData().get(2).setValueStr(str);
		}
	}

	/**
	 * Every read goes through here, so it resets type to read mode and records which row the reply
	 * belongs to. A row index past the list end sends nothing, so no reply comes and the chain
	 * stops.
	 */
	private void getData(int addr) {
		type = 0;
		currentPos = addr;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > addr){
			int[] funs = data.get(addr).getFuns();
			manager.sendMsg(funs);
        }
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
				// Refresh reruns the whole read chain from row 1.
				getLCDLanguge(1);
                break;
			default:
                break;
        }
		return true;
    }
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		ALLSettingBean itemDate = usParamsetAdapter.getData().get(position);
		// Row 0 opens the Wi-Fi config screen; leaving triggers onPause, which closes the socket,
		// and coming back reconnects in onResume.
		switch (position){
			case 0:
                ActivityUtils.gotoActivity(SPHXQuickSettingActivity.this , SPHXWIFIConfigActivity.class ,false);
				break;
			case 1:
				setSelectItem(position);
				break;
			case 2:
				setInvTime(position);
				break;

			default:
				break;
		}
	}

	/**
	 * 设置机器时间
	 * @param position
	 */
	private void setInvTime(int position) {
        try {
            DateUtils.showTotalTime(SPHXQuickSettingActivity.this, new DateUtils.SeletctTimeListeners() {
                @Override
                public void ymdHms(int pyear, int pmonth, int pdays, int phours,
                                   int pminute, int psecond) {
                    List<ALLSettingBean> data = usParamsetAdapter.getData();
                    if (data.size() > 1){
						ALLSettingBean allSettingBean = data.get(position);
						// type is set before anything is sent, so the handler treats the replies
						// as write acknowledgments.
						type = 1;
						int[][] doubleFunset = allSettingBean.getDoubleFunset();
						// Each command row carries its value at index 2. Years after 2000 are sent
						// as an offset (2024 becomes 24), and the picker month is zero-based, so
						// March (2) is sent as 3.
						if (pyear > 2000){
							doubleFunset[0][2] = pyear - 2000;
						}else {
                            doubleFunset[0][2] = pyear;
                        }
						doubleFunset[1][2] = pmonth + 1;
						doubleFunset[2][2] = pdays;
						doubleFunset[3][2] = phours;
						doubleFunset[4][2] = pminute;
						doubleFunset[5][2] = psecond;

						// Builds the shown text with zero padding, e.g. 2024, month 2, day 5,
						// 7:08:09 gives 2024-03-05 07:08:09, the same form the read path shows.
						StringBuilder str = new StringBuilder().append(pyear).append("-");
						if (pmonth + 1 < 10) {
							str.append("0").append(pmonth + 1).append("-");
						} else {
							str.append(pmonth + 1).append("-");
						}

						if (pdays < 10) {
							str.append("0").append(pdays).append(" ");
						} else {
							str.append(pdays).append(" ");
						}

						if (phours < 10) {
							str.append("0").append(phours).append(":");
						} else {
							str.append(phours).append(":");
						}

						if (pminute < 10) {
							str.append("0").append(pminute).append(":");
						} else {
							str.append(pminute).append(":");
						}

						if (psecond < 10) {
							str.append("0").append(psecond);
						} else {
							str.append(psecond);
						}
						//设置显示内容
						usParamsetAdapter.getData().get(position).setValueStr(str.toString());
						usParamsetAdapter.notifyDataSetChanged();

						// Queues every command row; only the first is sent here, and the reply
						// handler sends the rest, one per accepted reply.
						nowSetItem.clear();
                        for (int[] funSet : doubleFunset) {
                            nowSetItem.add(funSet);
                        }
                        nowIndex = 0;
						type = 1;
						manager.sendMsg(doubleFunset[0]);
					}
                }
                @Override
                public void seleted(String str) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * 多选
	 *
	 * @param i 当前位置
	 */
	private void setSelectItem(int i) {
		List<ALLSettingBean> data = usParamsetAdapter.getData();
		if (data.size() > i) {
			ALLSettingBean itemData = data.get(i);
			String[] items = itemData.getItems();
			List<String> datas = new ArrayList<>(Arrays.asList(items));
			new CircleDialog.Builder()
					.setTitle(getString(R.string.android_key499))
					.setWidth(0.7f)
					.setGravity(Gravity.CENTER)
					.setMaxHeight(0.5f)
					.setItems(datas, (parent, view, position, id) -> {
						// The list shows the new choice before the device confirms it; a rejected
						// write only shows a toast and keeps the chosen text.
						usParamsetAdapter.getData().get(i).setValueStr(datas.get(position));
						usParamsetAdapter.notifyDataSetChanged();
						type = 1;
						// The chosen label index is the value written, at index 2 of the command;
						// the queue is left empty, so the first accepted reply ends the write.
						int[] funSet = itemData.getFunSet();
						funSet[2] = position;
						manager.sendMsg(funSet);
						return true;
					})
					.setNegative(getString(R.string.all_no), null)
					.show(getSupportFragmentManager());
		}
	}

	public int getWriteValueReal(double i) {
		try {
			// Rounds to the nearest whole number with Math.round, e.g. 2.6 gives 3; if Arith.div
			// throws, it falls back to truncation, so 2.6 gives 2.
			long round = Math.round(Arith.div(i,1));
			return (int)round;
		} catch (Exception e) {
			e.printStackTrace();
			return (int) i;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The flag starts false, so onResume reconnects only after a pause has closed the socket.
		toOhterSetting = true;
        manager.disConnectSocket();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
    }

	@Override
	protected int getContentView() {
		return R.layout.activity_tlx_quick_set;
	}
	
	@Override
	public void oncheck(boolean ischeck, int childPosition) {

	}
}
