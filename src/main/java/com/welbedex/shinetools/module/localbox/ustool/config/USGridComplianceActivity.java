/*
 * Reads grid-compliance registers from the inverter over the shared local socket client, shows
 * them as configuration rows in a RecyclerView, and can export that list as a PDF image. initData
 * defines six Modbus read blocks in funs. getData sends one block under a fixed send id, and the
 * response listener hands each reply to next, which parses it and requests the following block
 * through the shared count index until the last block. Each parsed block is added to one
 * GridRegisterBean, and the row list is rebuilt only once the final block has been parsed. Export
 * adds a report header to the list, captures the list as a bitmap, builds the PDF, shows a success
 * or failure dialog and then removes the header again.
 */
package com.welbedex.shinetools.module.localbox.ustool.config;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.GridComplianceAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.max.bean.InverterConfigBean;
import com.welbedex.shinetools.module.localbox.ustool.bean.GridRegisterBean;
import com.welbedex.shinetools.module.localbox.ustool.data.pdf.PDFGenerator;
import com.welbedex.shinetools.module.localbox.ustool.data.processor.DataParser;
import com.welbedex.shinetools.module.localbox.ustool.data.processor.InverterConfigInsert;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.rx.RxHelper;
import com.hjq.toast.ToastUtils;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.ruffian.library.widget.RTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 美国电网适应性
 */
public class USGridComplianceActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_grid_compliance)
    RecyclerView rv_grid_compliance;
    @BindView(R.id.btn_export_pdf)
    RTextView btn_export_pdf;
    @BindView(R.id.layout_grid_compliance)
    LinearLayout layout_grid_compliance;

    /**
     * Tag for every read request sent from this screen; the response listener ignores replies that
     * carry any other send id.
     */
    private static final String US_GRID_COMPLIANCE_READ_SEND_ID = "us_grid_compliance_read_send_id";
    /**
     * Each row is {Modbus function code, first register, second register bound}, passed unchanged
     * to ModbusUtil.sendMsg; the row index is the block number used by count and by the parsers.
     */
    private int[][] funs;
    /**
     * Index of the block most recently requested; getData sets it and next advances it.
     */
    private int count = 0;
    private LinearLayoutManager linearLayoutManager;
    private GridComplianceAdapter gridComplianceAdapter;
    /**
     * Shared bean that each parsed block adds to; it is recreated when block 0 is parsed or when
     * it is still null.
     */
    private GridRegisterBean registerBean;
    private MenuItem item;
    /**
     * Rows shown in the list: first the defaults from an InverterConfigInsert with no bean, then
     * rows rebuilt from registerBean after a full read.
     */
    private List<InverterConfigBean> inverterConfigBeanList = new ArrayList<>();
    /**
     * Toggled by tapping the file-type option in the export dialog; the confirm button refuses to
     * export while it is false.
     */
    private boolean isSelect = false;//是否选择了
    private BaseCircleDialog dialogImportPdf;
    /**
     * Report header inflated once here, holding the report time and app version; it sits in the
     * adapter only while a PDF is being made.
     */
    private View pdfHeader;
    private Disposable disposablePdf;
    private Disposable disposableDialog;
    private Disposable disposableParse;
    private Disposable disposableCreatePdf;
    private BaseCircleDialog baseCircleDialog;
    /**
     * Written by onNext of the PDF build and read by getCreatePdfResult once the build completes
     * or fails.
     */
    private boolean isPdfSuccessful = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_usgrid_compliance;
    }

    @Override
    protected void initViews() {
        // The toolbar's right action rereads every block from block 0 (see onMenuItemClick).
        initToobar(toolbar);
        tv_title.setText(R.string.grid_compliance_parameters);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_grid_compliance.setLayoutManager(linearLayoutManager);
        gridComplianceAdapter = new GridComplianceAdapter(new ArrayList<>());
        pdfHeader = LayoutInflater.from(this).inflate(R.layout.header_usgrid_compliance, (ViewGroup) rv_grid_compliance.getParent(), false);
        TextView tvHeaderTime = pdfHeader.findViewById(R.id.tv_header_time);
        TextView tvAppVersion = pdfHeader.findViewById(R.id.tv_app_version);
        rv_grid_compliance.setAdapter(gridComplianceAdapter);
        // The time is taken once, when the screen is built, so the exported header shows when the
        // screen opened, not when the PDF was made.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(new Date());
        tvHeaderTime.setText(getString(R.string.text_report_date) + format);
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            tvAppVersion.setText("2131824001_" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        // A config insert built without a bean provides the rows shown before any register data
        // has arrived.
        InverterConfigInsert configInsert = new InverterConfigInsert();
        inverterConfigBeanList = configInsert.getInverterConfigBeanList();
        gridComplianceAdapter.replaceData(inverterConfigBeanList);

        btn_export_pdf.setOnClickListener(view -> requestPermission());
    }

    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * On API 23 and above, export starts only if WRITE_EXTERNAL_STORAGE is already granted;
     * otherwise the permission is requested with code 207 and the method returns without
     * exporting. Below API 23 permissions are granted at install time, so export starts at once.
     */
    private void requestPermission() {
        // 检查是否已授予所需权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : REQUIRED_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    // 权限未被授予，因此动态请求权限
                    requestPermissions(REQUIRED_PERMISSIONS, 207);
                    return;
                }
            }
            // 所有权限已被授予，可以继续
            startCreatePdfFile();
        } else {
            startCreatePdfFile();
        }
    }

    private void startCreatePdfFile() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_import_pdf, null);
        // The lambda receives the dialog body and wires its controls; the dialog sits at the
        // bottom of the screen.
        dialogImportPdf = CircleDialogUtils.showCommentBodyView(this, view, "", getSupportFragmentManager(), v -> {
            RTextView btnConfirm = view.findViewById(R.id.btn_confirm);
            RTextView tvMessage = view.findViewById(R.id.tv_message);
            RTextView btnCancel = view.findViewById(R.id.btn_cancel);
            ImageView ivFileTypeSelect = view.findViewById(R.id.iv_file_type_select);
            // Each tap flips the highlight and check mark, so the option works like a checkbox for
            // the single PDF file type.
            tvMessage.setOnClickListener(v1 -> {
                if (isSelect) {
                    tvMessage.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.white));
                    tvMessage.getHelper().setBorderColorNormal(getResources().getColor(R.color.bg_text_gray));
                    ivFileTypeSelect.setVisibility(View.GONE);
                } else {
                    tvMessage.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.bg_import_pdf_select));
                    tvMessage.getHelper().setBorderColorNormal(getResources().getColor(R.color.theme_blue_color));
                    ivFileTypeSelect.setVisibility(View.VISIBLE);
                }
                isSelect = !isSelect;
            });

            btnConfirm.setOnClickListener(v1 -> {
                if (!isSelect) {
                    ToastUtils.show(getString(R.string.notice_select_file_type));
                    return;
                }
                dialogImportPdf.dialogDismiss();
                DialogUtils.getInstance().showPdfLoadingDialog(this);
                // The chain adds the header on the calling thread, then waits one second so the
                // list can lay out. It captures the RecyclerView on the main thread, waits one
                // more second and passes the bitmap to startCreatePdf. RxJava's delay moves
                // emissions to its computation scheduler, which is why observeOn is needed before
                // the capture.
                Observable<String> observable = Observable.just("xxxxx");
                disposablePdf = observable.map(s -> {
                    addRecycleViewHeader();
                    return s;
                }).delay(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).map(s -> PDFGenerator.getScreenshotFromRecyclerView(rv_grid_compliance)).delay(1000, TimeUnit.MILLISECONDS).subscribe(this::startCreatePdf);
            });
            btnCancel.setOnClickListener(v2 -> dialogImportPdf.dialogDismiss());
        }, Gravity.BOTTOM, 1.0f, 0.5f, true);

    }

    /**
     * Reloads the rows and puts the report header at position 0. It then scrolls to the top and
     * back up by the header's height, so the header is fully on screen for the capture. For
     * example, a laid-out 120 px header gives scrollBy(0, -120); if position 0 has no view yet,
     * the extra scroll is 0.
     */
    private void addRecycleViewHeader() {
        gridComplianceAdapter.replaceData(inverterConfigBeanList);
        gridComplianceAdapter.addHeaderView(pdfHeader);
        int adHeaderHeight = 0;
        if (rv_grid_compliance.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv_grid_compliance.getLayoutManager();
            View view = layoutManager.findViewByPosition(0);
            if (view != null) {
                adHeaderHeight = view.getHeight();
            }
        }
        rv_grid_compliance.scrollToPosition(0);
        rv_grid_compliance.scrollBy(0, -adHeaderHeight);
    }

    private boolean startCreatePdf(Bitmap bitmap) {
        // The PDF is built on an IO thread and the results are observed on the main thread. onNext
        // only records whether a document came back; the loading dialog and the result dialog wait
        // for onComplete or onError.
        PDFGenerator.createPdf(bitmap, this)
                .compose(RxHelper.io_main())
                .subscribe(new Observer<PdfDocument>() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposableCreatePdf = d;
                    }

                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onNext(PdfDocument pdf) {
                        if (pdf != null) {
                            isPdfSuccessful = true;
                        } else {
                            isPdfSuccessful = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isPdfSuccessful = false;
                        DialogUtils.getInstance().closeLoadingDialog();
                        getCreatePdfResult();
                    }

                    @Override
                    public void onComplete() {
                        DialogUtils.getInstance().closeLoadingDialog();
                        getCreatePdfResult();
                    }
                });
        return isPdfSuccessful;
    }

    /**
     * Chooses the result dialog from the flag that the PDF build left behind.
     */
    private void getCreatePdfResult() {
        if (isPdfSuccessful) {
            createPdfSuccessfulDialog();
        } else {
            createPdfFail();
        }
    }

    private void createPdfFail() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_import_pdf_faile, null);
        // Observable.just evaluates its argument at once, so the failure dialog appears
        // immediately. The delayed subscription then dismisses it on the main thread after two
        // seconds and restores the list.
        Observable<BaseCircleDialog> dialogObservable = Observable.just(CircleDialogUtils.showCommentBodyView(this, view, "",
                getSupportFragmentManager(), v -> {
                }, Gravity.CENTER, 0.8f, 0.5f, true));
        disposableDialog = dialogObservable.delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(baseCircleDialog -> {
            baseCircleDialog.dialogDismiss();
            restoreLayout();
        }, throwable -> {
            LogUtil.i("createPdfFail: error---" + throwable.getMessage());
        });
    }

    private void createPdfSuccessfulDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_import_pdf_successful, null);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        String savedFolder = getString(R.string.text_saved_folder);
        // The message is coloured in two parts around "->". For "A->B", indexOf gives 1 and
        // indexBefore 2, so the first span covers "A-", '>' is left uncoloured and the second span
        // covers "B". Without "->", indexBefore is 0 and the first span is empty.
        int indexBefore = savedFolder.indexOf("->") + 1;
        SpannableString spannable = new SpannableString(savedFolder);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.max_main_text_content)), 0, indexBefore, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.inverter_yang_1)), indexBefore + 1, savedFolder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.setText(spannable);
        // Tapping the message opens the system document picker, giving the app's internal files
        // directory plus "/ShineTools/" as the starting location.
        tvMessage.setOnClickListener(v -> {
            String path = getFilesDir().getAbsolutePath() + "/ShineTools/";
            Intent intent = new Intent( Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(path));
            startActivity(intent);
        });
        baseCircleDialog = CircleDialogUtils.showCommentBodyView(this, view, "",
                getSupportFragmentManager(), v -> {
                    TextView btnConfirm = view.findViewById(R.id.btn_confirm);
                    // Confirming takes the header out of the list before closing the success
                    // dialog.
                    btnConfirm.setOnClickListener(v1 -> {
                        restoreLayout();
                        baseCircleDialog.dialogDismiss();
                    });

                }, Gravity.CENTER, 0.8f, 0.5f, true);

    }

    @SuppressLint("NotifyDataSetChanged")
    private void restoreLayout() {
        gridComplianceAdapter.removeHeaderView(pdfHeader);
        gridComplianceAdapter.replaceData(inverterConfigBeanList);
        rv_grid_compliance.scrollToPosition(0);
    }

    /**
     * 1.获取对应的寄存器地址和寄存器数量
     * 2.根据寄存器判断请求协议号发送数据
     */
    @Override
    protected void initData() {
        // Five blocks read holding registers (Modbus function 3) and the last reads input
        // registers (function 4). The order matters because the parsers pick fields by block
        // index, and block 5 is treated as the final one.
        funs = new int[][]{
                {3, 0, 124},
                {3, 125, 249},
                {3, 250, 374},
                {3, 500, 624},
                {3, 3000, 3124},
                {0x04, 6500, 6507}
        };
        // When not connected, connectSocket starts block 0 from its success callback instead.
        if (LocalManager.getClient().isConnected()) {
            getData(0);
        } else {
            connectSocket();
        }
        // The listener stays registered until onDestroy removes it.
        LocalManager.getClient().addResponseListener(responseListener);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The right action restarts the whole read sequence at block 0, which also recreates the
        // bean when that block is parsed.
        switch (item.getItemId()) {
            case R.id.right_action:
                getData(0);
                break;
        }
        return true;
    }

    private void connectSocket() {
        // A loading dialog covers the connect attempt; success starts the read at block 0, and
        // failure only closes the dialog.
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(USGridComplianceActivity.this);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                getData(0);
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * A plain timeout calls next(null), so the block is skipped and the sequence moves on. A
     * closed channel closes the loading dialog and offers a reconnect that restarts the read.
     * Repeated timeouts only close the dialog, so no further block is requested.
     */
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String sendId, byte[] bytes) {
            if (US_GRID_COMPLIANCE_READ_SEND_ID.equals(sendId)) {
                if (US_GRID_COMPLIANCE_READ_SEND_ID.equals(sendId)) {
                    next(bytes);
                }
            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String sendId) {
            if (US_GRID_COMPLIANCE_READ_SEND_ID.equals(sendId)) {
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {
                    DialogUtils.getInstance().closeLoadingDialog();
                    MyControl.showTcpDisConnect(USGridComplianceActivity.this, getString(R.string.disconnet_retry)
                            , USGridComplianceActivity.this::connectSocket);
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT) {
                    if (US_GRID_COMPLIANCE_READ_SEND_ID.equals(sendId)) {
                        next(null);
                    }
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT_MORE_THAN_2_TIMES) {
                    DialogUtils.getInstance().closeLoadingDialog();
                }
            }
        }

    };

    /**
     * Only replies that pass the Modbus check are parsed, and a null timeout reply is simply
     * skipped. The next block is requested right away, without waiting for the parse to finish.
     * For example, with count 5 the check 5 < 5 fails, so the loading dialog closes and the
     * sequence ends.
     */
    private void next(byte[] bytes) {
        if (ModbusUtil.checkModbus(bytes)) {
            ParseData(bytes, count);
        }
        if (count < funs.length-1) {
            count++;
            getData(count);
        } else {
            DialogUtils.getInstance().closeLoadingDialog();
        }
    }

    /**
     * count is passed in rather than read from the field, so each background parse keeps the block
     * index of its own reply even after next has moved on.
     */
    private void ParseData(byte[] bytes, int count) {
        disposableParse = Observable.just(bytes).
                map(s -> {
                    if (count == 0 || registerBean == null) {
                        registerBean = new GridRegisterBean();
                    }
                    return registerBean;
                }).map(bean -> {
                    // The protocol wrapper is removed before the register bytes are handed to the
                    // per-block parsers.
                    byte[] removePro17 = RegisterParseUtil.removePro17(bytes);
                    // The block index is stored on the bean so that the filter below can tell when
                    // the final block has been added.
                    bean.setBeanCountdownLatch(count);
                    // Block 0 holds the voltage, frequency, reconnect, slope and over-frequency
                    // settings.
                    if (count == 0) {
                        DataParser.setVoltDataBean(bean, removePro17);
                        DataParser.setFreqDataBean(bean, removePro17);
                        DataParser.setReconnectDataBean(bean, removePro17);
                        DataParser.setSlopDataBean(bean, removePro17);
                        DataParser.setOverFreqDataBean(bean, removePro17);
                    }
                    if (count == 1) {
                        // In block 1, a slice of the registers is decoded as ASCII to give the
                        // inverter model.
                        byte[] inverterModel = MaxWifiParseUtil.subBytes125(removePro17, 125, 0, 8);
                        String model = MaxWifiParseUtil.obtainRegistValueAscii(inverterModel);
                        bean.setInverterModel(model);
                    }
                    // These parsers receive the block index and pick their fields according to it,
                    // so they run for every block.
                    DataParser.setOverVoltDataBean(bean, removePro17, count);
                    DataParser.setUnderFreqDataBean(bean, removePro17, count);
                    DataParser.setVoltageReactivePowerDataBean(bean, removePro17, count);
                    // The input-register block (index 5) carries the firmware version data.
                    if (count == 5) DataParser.parseCurrentVersion(bean, removePro17, this);
                    DataParser.setSystemConfig(bean, removePro17, count);
                    return bean;
                }).filter(bean -> bean.getBeanCountdownLatch() == funs.length - 1)
                .map(bean -> {
                    InverterConfigInsert configInsert = new InverterConfigInsert(bean);
                    inverterConfigBeanList = configInsert.getInverterConfigBeanList();
                    return inverterConfigBeanList;
                }).compose(RxHelper.pool_to_main())
                .subscribe(v -> {
                            gridComplianceAdapter.replaceData(v);
                        }, e -> LogUtil.i("threadParseData: error---" + e.toString())
                );
    }

    /**
     * Stores the requested index, then builds and sends the read for that block. The loading
     * dialog is shown only when a sequence starts at block 0; next closes it after the last block.
     */
    private void getData(int count) {
        if (this.count < funs.length) {
            this.count = count;
            int[] modbusInt = funs[count];
            byte[] sendmsg = ModbusUtil.sendMsg(modbusInt[0], modbusInt[1], modbusInt[2]);
            if (this.count == 0) {
                DialogUtils.getInstance().showLoadingDialog(this);
            }
            LocalManager.getClient().sendBytesMsg(US_GRID_COMPLIANCE_READ_SEND_ID, sendmsg);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops later replies from driving next on a finished screen; the
        // four subscriptions are disposed so that pending delays and parses do not touch destroyed
        // views.
        super.onDestroy();
        LocalManager.getClient().removeResponseListener(responseListener);
        if (null != disposablePdf) {
            if (!disposablePdf.isDisposed()) {
                disposablePdf.dispose();
            }
        }
        if (null != disposableDialog) {
            if (!disposableDialog.isDisposed()) {
                disposableDialog.dispose();
            }
        }

        if (null != disposableParse) {
            if (!disposableParse.isDisposed()) {
                disposableParse.dispose();
            }
        }
        if (null != disposableCreatePdf) {
            if (!disposableCreatePdf.isDisposed()) {
                disposableCreatePdf.dispose();
            }
        }
    }
}
