/*
 * Connects an OssOnclickToAddActivity to the views of its layout and later disconnects it. The
 * constructor finds each required view under source by id, casts it to the type of the matching
 * activity field and stores it there. The description string passed with each lookup names the
 * field or method and is reported if a view is missing or has the wrong type. Clickable views get
 * a DebouncingOnClickListener that forwards the clicked view to one of five activity handlers:
 * addUserOnclick, addPlantOnclick, addDeviceOnclick, cancel or scan. Every such view is also kept
 * in a private field so unbind can detach its listener; unbind may run once.
 */
package com.welbedex.shinetools.addstation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.widget.AutoFitTextView;

public class OssOnclickToAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and a second unbind call
   * detects that and throws.
   */
  private OssOnclickToAddActivity target;

  /**
   * Each View field below belongs to a view that has a click listener and is held only so unbind
   * can remove that listener. Views bound to a field with no handler need no entry here, because
   * unbind reaches them through target.
   */
  private View llSelectServerView;

  private View tvLocationView;

  private View btnBackOrPreviousView;

  private View btnSaveView;

  private View llSelectTimeZoneView;

  private View llCountryUserView;

  private View llBelongUserView;

  private View flAddUserView;

  private View llInstallationView;

  private View llTimeZone2View;

  private View llCountryStationView;

  private View llPlantTypeView;

  private View flAddUser2View;

  private View flAddPlantView;

  private View llAddDeviceAdduserView;

  private View llAddDeviceAddplantView;

  private View llAgentView;

  private View tvPassView;

  private View btnScanView;

  /**
   * Binds against the window's decor view, so the activity must have set its content view first;
   * otherwise the first required lookup fails.
   */
  public OssOnclickToAddActivity_ViewBinding(OssOnclickToAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Follows one fixed pattern per view. A plain field is found and cast in a single call. A view
   * that also has a handler is found as a raw View with a description naming both field and
   * method, then cast, remembered for unbind and given its listener.
   */
  public OssOnclickToAddActivity_ViewBinding(final OssOnclickToAddActivity target, View source) {
    this.target = target;

    // view is reused for every lookup that needs the raw View to attach a listener.
    View view;
    // headerView is stored as a plain View, so no cast is applied.
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rgTitle, "field 'rgTitle'", RadioGroup.class);
    target.rbAdduser = Utils.findRequiredViewAsType(source, R.id.rbAdduser, "field 'rbAdduser'", RadioButton.class);
    target.rbAddPowerStation = Utils.findRequiredViewAsType(source, R.id.rbAddPowerStation, "field 'rbAddPowerStation'", RadioButton.class);
    target.rbAddDevice = Utils.findRequiredViewAsType(source, R.id.rbAddDevice, "field 'rbAddDevice'", RadioButton.class);
    target.llAddUser = Utils.findRequiredViewAsType(source, R.id.llAddUser, "field 'llAddUser'", LinearLayout.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tvServer, "field 'tvServer'", AutoFitTextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.etPassWord, "field 'etPassWord'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    target.tvTimeZone1 = Utils.findRequiredViewAsType(source, R.id.tvTimeZone1, "field 'tvTimeZone1'", AutoFitTextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    // llSelectServer is both a field and a click source. It is looked up once, cast for the field,
    // and the same instance is kept in llSelectServerView.
    view = Utils.findRequiredView(source, R.id.llSelectServer, "field 'llSelectServer' and method 'addUserOnclick'");
    target.llSelectServer = Utils.castView(view, R.id.llSelectServer, "field 'llSelectServer'", LinearLayout.class);
    llSelectServerView = view;
    // The debouncing listener drops a click that arrives right after another accepted debounced
    // click, so a quick double tap reaches addUserOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addUserOnclick(p0);
      }
    });
    target.mTvPlantType = Utils.findRequiredViewAsType(source, R.id.tvPlantType, "field 'mTvPlantType'", TextView.class);
    target.tvAgentNote = Utils.findRequiredViewAsType(source, R.id.tvAgentNote, "field 'tvAgentNote'", TextView.class);
    target.tvAgent = Utils.findRequiredViewAsType(source, R.id.tvAgent, "field 'tvAgent'", TextView.class);
    target.tvSignalPhone = Utils.findRequiredViewAsType(source, R.id.tv_signal_phone, "field 'tvSignalPhone'", TextView.class);
    target.tvSignalEmail = Utils.findRequiredViewAsType(source, R.id.tv_signal_email, "field 'tvSignalEmail'", TextView.class);
    target.tvCountryUser = Utils.findRequiredViewAsType(source, R.id.tvCountryUser, "field 'tvCountryUser'", TextView.class);
    target.llAddStation = Utils.findRequiredViewAsType(source, R.id.llAddStation, "field 'llAddStation'", LinearLayout.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", AutoFitTextView.class);
    target.etStationName = Utils.findRequiredViewAsType(source, R.id.etStationName, "field 'etStationName'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", AutoFitTextView.class);
    target.etCapacity = Utils.findRequiredViewAsType(source, R.id.etCapacity, "field 'etCapacity'", EditText.class);
    target.tvTimeZone2 = Utils.findRequiredViewAsType(source, R.id.tvTimeZone2, "field 'tvTimeZone2'", AutoFitTextView.class);
    target.tvCountryStation = Utils.findRequiredViewAsType(source, R.id.tvCountryStation, "field 'tvCountryStation'", TextView.class);
    // tvLocation sends its clicks to addPlantOnclick, the same handler used by the station
    // containers bound further down.
    view = Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'addPlantOnclick'");
    target.tvLocation = Utils.castView(view, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPlantOnclick(p0);
      }
    });
    target.llAddDevice = Utils.findRequiredViewAsType(source, R.id.llAddDevice, "field 'llAddDevice'", LinearLayout.class);
    target.tvStation_User = Utils.findRequiredViewAsType(source, R.id.tvStation_User, "field 'tvStation_User'", AutoFitTextView.class);
    target.tvStation_Station = Utils.findRequiredViewAsType(source, R.id.tvStation_Station, "field 'tvStation_Station'", AutoFitTextView.class);
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.tv_bottom_text, "field 'bottomText'", TextView.class);
    target.ll_Bottom = Utils.findRequiredViewAsType(source, R.id.ll_Bottom, "field 'll_Bottom'", LinearLayout.class);
    // The handler receives the clicked view as its argument. This is the only thing that separates
    // btnBackOrPrevious, btnSave and tvPass, because all three call cancel.
    view = Utils.findRequiredView(source, R.id.btnBackOrPrevious, "field 'btnBackOrPrevious' and method 'cancel'");
    target.btnBackOrPrevious = Utils.castView(view, R.id.btnBackOrPrevious, "field 'btnBackOrPrevious'", Button.class);
    btnBackOrPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'cancel'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    target.tvNote1 = Utils.findRequiredViewAsType(source, R.id.tvNote1, "field 'tvNote1'", TextView.class);
    target.tvNote2 = Utils.findRequiredViewAsType(source, R.id.tvNote2, "field 'tvNote2'", TextView.class);
    // From here on the views have no activity field; they are found only to receive a listener, so
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.llSelectTimeZone, "method 'addUserOnclick'");
    llSelectTimeZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addUserOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCountryUser, "method 'addUserOnclick'");
    llCountryUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addUserOnclick(p0);
      }
    });
    // Six views forward to addPlantOnclick: llBelongUser, flAddUser, llInstallation, llTimeZone2,
    // llCountryStation and llPlantType. Each click passes the container itself as p0.
    view = Utils.findRequiredView(source, R.id.llBelongUser, "method 'addPlantOnclick'");
    llBelongUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPlantOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flAddUser, "method 'addPlantOnclick'");
    flAddUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPlantOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInstallation, "method 'addPlantOnclick'");
    llInstallationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPlantOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTimeZone2, "method 'addPlantOnclick'");
    llTimeZone2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPlantOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCountryStation, "method 'addPlantOnclick'");
    llCountryStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPlantOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPlantType, "method 'addPlantOnclick'");
    llPlantTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPlantOnclick(p0);
      }
    });
    // addDeviceOnclick takes clicks from five views: flAddUser2, flAddPlant, the two ll_addDevice
    // rows and llAgent.
    view = Utils.findRequiredView(source, R.id.flAddUser2, "method 'addDeviceOnclick'");
    flAddUser2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDeviceOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flAddPlant, "method 'addDeviceOnclick'");
    flAddPlantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDeviceOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_addDevice_adduser, "method 'addDeviceOnclick'");
    llAddDeviceAdduserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDeviceOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_addDevice_addplant, "method 'addDeviceOnclick'");
    llAddDeviceAddplantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDeviceOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAgent, "method 'addDeviceOnclick'");
    llAgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDeviceOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPass, "method 'cancel'");
    tvPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    // btnScan is the only view routed to scan.
    view = Utils.findRequiredView(source, R.id.btnScan, "method 'scan'");
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan(p0);
      }
    });
  }

  /**
   * Undoes the constructor. It clears target first so any later call throws, then nulls every view
   * field set on the activity. Finally it removes each listener and drops each stored view, so
   * neither side keeps the other reachable.
   */
  @Override
  public void unbind() {
    // A local copy is needed because this.target is cleared before the activity's fields are
    // nulled through it.
    OssOnclickToAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order the constructor set them, which makes it easy to check
    // that none is missed.
    target.headerView = null;
    target.rgTitle = null;
    target.rbAdduser = null;
    target.rbAddPowerStation = null;
    target.rbAddDevice = null;
    target.llAddUser = null;
    target.tvServer = null;
    target.etAccount = null;
    target.etPassWord = null;
    target.etConfirmPassword = null;
    target.tvTimeZone1 = null;
    target.etPhone = null;
    target.etEmail = null;
    target.llSelectServer = null;
    target.mTvPlantType = null;
    target.tvAgentNote = null;
    target.tvAgent = null;
    target.tvSignalPhone = null;
    target.tvSignalEmail = null;
    target.tvCountryUser = null;
    target.llAddStation = null;
    target.tvUser = null;
    target.etStationName = null;
    target.tvTime = null;
    target.etCapacity = null;
    target.tvTimeZone2 = null;
    target.tvCountryStation = null;
    target.tvLocation = null;
    target.llAddDevice = null;
    target.tvStation_User = null;
    target.tvStation_Station = null;
    target.bottomText = null;
    target.ll_Bottom = null;
    target.btnBackOrPrevious = null;
    target.btnSave = null;
    target.tvNote1 = null;
    target.tvNote2 = null;

    // Removing the listener releases the anonymous listener, which captures target, before the
    // stored view reference is dropped.
    llSelectServerView.setOnClickListener(null);
    llSelectServerView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    btnBackOrPreviousView.setOnClickListener(null);
    btnBackOrPreviousView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    llSelectTimeZoneView.setOnClickListener(null);
    llSelectTimeZoneView = null;
    llCountryUserView.setOnClickListener(null);
    llCountryUserView = null;
    llBelongUserView.setOnClickListener(null);
    llBelongUserView = null;
    flAddUserView.setOnClickListener(null);
    flAddUserView = null;
    llInstallationView.setOnClickListener(null);
    llInstallationView = null;
    llTimeZone2View.setOnClickListener(null);
    llTimeZone2View = null;
    llCountryStationView.setOnClickListener(null);
    llCountryStationView = null;
    llPlantTypeView.setOnClickListener(null);
    llPlantTypeView = null;
    flAddUser2View.setOnClickListener(null);
    flAddUser2View = null;
    flAddPlantView.setOnClickListener(null);
    flAddPlantView = null;
    llAddDeviceAdduserView.setOnClickListener(null);
    llAddDeviceAdduserView = null;
    llAddDeviceAddplantView.setOnClickListener(null);
    llAddDeviceAddplantView = null;
    llAgentView.setOnClickListener(null);
    llAgentView = null;
    tvPassView.setOnClickListener(null);
    tvPassView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
  }
}
