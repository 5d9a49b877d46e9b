/*
 * Settings screen for a connected camera. Each row either asks the presenter to fetch the device's
 * current value or first shows a confirmation or password dialog. The presenter answers through
 * the SetContract.View callbacks. A get…Success callback opens a CustomDialog pre-filled with the
 * fetched value. A set…Success callback dismisses the dialog it is handed back and shows a toast.
 * Edit dialogs pass themselves into each presenter request so the matching callback can close
 * them. The SIP port accepted during the session is held in mPort and returned to the caller by
 * back(), while a successful DNS change finishes the screen with
 * SearchCameraActivity.INTENT_REQUEST instead.
 */
package com.wz.searchtool.ui.set;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.aries.ui.view.title.TitleBarView;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.FullScreenDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.wz.library.widget.SimpleButton;
import com.wz.library.widget.TextDrawable;
import com.wz.searchtool.R;
import com.wz.searchtool.common.ConfigConstants;
import com.wz.searchtool.network.retrofit.RetrofitBuilder;
import com.wz.searchtool.network.retrofit.web.WebCode;
import com.wz.searchtool.ui.base.mvp.MVPBaseActivity;
import com.wz.searchtool.ui.file.FileActivity;
import com.wz.searchtool.ui.search.SearchCameraActivity;
import com.wz.searchtool.ui.webview.OpenPageWebActivity;
import com.wz.searchtool.util.DevicesUtil;
import com.wz.searchtool.util.FileUtils;
import com.wz.searchtool.util.PreferenceUtil;
import com.wz.searchtool.util.ToastUtils;
import com.wz.searchtool.widget.RegionNumberEditText;
import com.wz.searchtool.widget.SwitchButton;
import com.wz.searchtool.widget.dialog.LimitNumDialog;

import java.io.File;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Desc 设置界面
 */
public class SetActivity extends MVPBaseActivity<SetContract.View, SetPresenter> implements View.OnClickListener, SetContract.View {
    /**
     * Result code set by back(), paired with a "port" extra. It is used instead of RESULT_OK, so
     * the caller must check for this exact value.
     */
    public final static int INTENT_PORT = 10202;
    private String TAG = SetActivity.class.getName();

    /**
     * Row views bound in initView and wired in setListeners; clicking one starts the matching
     * fetch, dialog or confirmation.
     */
    TextView tvNetCheck;
    SwitchButton switchWeb;
    TextView tvOpenWeb;
    TextView tvDNS;

    TextView tvReset;
    TextView tvReboot;

    TextView tvCameraExchange;
    TextView tvProExchange;
    TextView tvSetOSD;
    TextView tvUpdateMTU;
    TextView tvLightNess;
    TextView tvSmdGthresh;
    TextView tvUpdateSystem;
    TextView tvSpeakerVolume;
    TextView tvUpdatePort;
    TextView tvConfigWifi;
    TextView tvConfigWirelessNet;
    TextView tvPreviewSystemLog;

    /**
     * Page address read from the launching intent's "URL" extra in initView. It may be null or
     * empty, and tvOpenWeb refuses to open the web page in that case.
     */
    private String url;
    /**
     * Stays 0 until updatePortSuccess stores a port the device accepted. back() returns it, so a
     * caller receiving 0 can treat it as "no port change in this session".
     */
    private int mPort = 0;

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // The title bar arrow goes through back() rather than finish(), so leaving by the arrow
        // sets the same port result as the hardware back key.
        titleBar.setTitleMainText("设置").addLeftAction(titleBar.new ImageAction(R.mipmap.ic_back, v -> back()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of BACK is consumed and routed to back(). Returning true stops the
        // default handling, which would otherwise finish without the port result.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    back();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the result intent carrying mPort and finishes. A value of 0 reaches the caller when
     * no port update succeeded.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("port", mPort);
        setResult(INTENT_PORT, intent);
        finish();
    }

    @Override
    public int getAttachLayoutRes() {
        return R.layout.activity_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A loading indicator is shown before the request; the device's answer arrives in
        // getWebSuccess, which sets switchWeb to match.
        showLoadDialog();
        //摄像机，获取网页开关状态
        getPresenter().getWebSwitch();
    }

    @Override
    public void initView() {
        // Read once here and checked only when tvOpenWeb is clicked.
        url = getIntent().getStringExtra("URL");

        tvNetCheck = findViewById(R.id.tvNetCheck);
        switchWeb = findViewById(R.id.switchWeb);
        tvOpenWeb = findViewById(R.id.tvOpenWeb);
        tvDNS = findViewById(R.id.tvDNS);

        tvReset = findViewById(R.id.tvReset);
        tvReboot = findViewById(R.id.tvReboot);

        tvCameraExchange = findViewById(R.id.tvCameraExchange);
        tvProExchange = findViewById(R.id.tvProExchange);
        tvSetOSD = findViewById(R.id.tvSetOSD);
        tvUpdateMTU = findViewById(R.id.tvUpdateMTU);
        tvUpdateSystem = findViewById(R.id.tvUpdateSystem);
        // The layout id is spelled tvUpdateProt, and onClick switches on that same id, so both
        // must be renamed together.
        tvUpdatePort = findViewById(R.id.tvUpdateProt);
        tvConfigWirelessNet = findViewById(R.id.tvConfigWirelessNet);
        tvPreviewSystemLog = findViewById(R.id.tvPreviewSystemLog);

        // setListeners dereferences every bound field, so it must run after the findViewById calls
        // above. The dialog style assigned next is a static setting of the dialog library and
        // affects every later dialog it builds.
        setListeners();
        //切换对话框风格
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;

    }

    @Override
    public void onClick(View v) {
        // All row clicks land here and are dispatched by view id. Ids with no case fall to default
        // and do nothing.
        switch (v.getId()) {
            //检测外网
            case R.id.tvNetCheck:
                showLoadDialog("检测中……");
                //摄像机外网检测
                getPresenter().getInterIp();
                break;
            //预览网页打开开关
            case R.id.tvOpenWeb:
                // Guards against a missing "URL" extra before starting the web page activity.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast("加载路径错误，请稍后重试！");
                    return;
                }
                Intent intent = new Intent(this, OpenPageWebActivity.class);
                intent.putExtra(OpenPageWebActivity.INTENT_LOAD_KEY, url);
                startActivity(intent);
                break;
            //DNS设置
            case R.id.tvDNS:
                showLoadDialog();
                //获取DNS信息
                getPresenter().getDNS();
                break;
            //复位设备
            case R.id.tvReset:
                // Reset is destructive, so the presenter is only called after the user presses the
                // confirm button; cancelling sends no request.
                MessageDialog.show(this, "提示", "您确定要恢复出厂设置吗？", "确定", "取消")
                        .setOnOkButtonClickListener((baseDialog, v1) -> {
                            showLoadDialog();
                            //恢复出厂设置
                            getPresenter().resetDevice();
                            return false;
                        });
                break;
            //重启设备
            case R.id.tvReboot:
                // Reboot also needs an explicit confirmation. resetDeviceSuccess and
                // rebootDeviceSuccess only toast and do not touch any dialog.
                MessageDialog.show(this, "提示", "您确定要重启设备吗？", "确定", "取消")
                        .setOnOkButtonClickListener((baseDialog, v1) -> {
                            showLoadDialog();
                            //重启设备
                            getPresenter().rebootDevice();
                            return false;
                        });
                break;
            //摄像机对码转换
            case R.id.tvCameraExchange:
                showLoadDialog();
                //获取摄像机对码转换信息
                getPresenter().getExchangeCamera();
                break;
            //平台对码转换
            case R.id.tvProExchange:
                showLoadDialog();
                //获取平台对码转换信息
                getPresenter().getExchangePro();
                break;
            //设置OSD
            case R.id.tvSetOSD:
                showLoadDialog();
                //获取OSD名称信息
                getPresenter().getOSDName();
                break;
            //更新MTU
            case R.id.tvUpdateMTU:
                showLoadDialog();
                //获取MTU信息
                getPresenter().getMTU();
                break;
            //更新系统
            case R.id.tvUpdateSystem:
                // The system update row makes no presenter call. It first needs a password that
                // the server verifies, and then opens FileActivity.
                checkUpdateSystemPwd();
                break;
            case R.id.tvUpdateProt:
                showLoadDialog();
                //获取端口号信息
                getPresenter().getUdpPort();
                break;
            //配置无线网络
            case R.id.tvConfigWirelessNet:
                // Opens the wireless dialog directly with type 4 (WPA2-PSK AES per
                // setConfigWirelessNet's doc) without fetching the device's current type first.
                setConfigWirelessNet(4);
                break;
            //预览系统日志
            case R.id.tvPreviewSystemLog:
                showLoadDialog();
                //获取系统日志
                getPresenter().previewSystemLog();
                break;
            default:
                break;

        }
    }


    /**
     * Every row shares onClick; the web switch gets its own listener because it needs different
     * handling for each direction.
     */
    private void setListeners() {
        tvNetCheck.setOnClickListener(this::onClick);
        tvDNS.setOnClickListener(this::onClick);
        tvOpenWeb.setOnClickListener(this::onClick);
        tvReset.setOnClickListener(this::onClick);
        tvReboot.setOnClickListener(this::onClick);
        tvCameraExchange.setOnClickListener(this::onClick);
        tvProExchange.setOnClickListener(this::onClick);
        tvSetOSD.setOnClickListener(this::onClick);
        tvUpdateMTU.setOnClickListener(this::onClick);
        tvUpdateSystem.setOnClickListener(this::onClick);
        tvUpdatePort.setOnClickListener(this::onClick);
        tvConfigWirelessNet.setOnClickListener(this::onClick);
        tvPreviewSystemLog.setOnClickListener(this::onClick);

        //监听WEB开关
        switchWeb.setOnClickListener(v -> {
            // A checked switch sends setWebSwitch(0) with no password. Any other state requires
            // checkPageSetPwd to pass before setWebSwitch(1) is sent. setWebSuccess then sets the
            // switch to match the value the device applied.
            if (switchWeb.isChecked()) {
                showLoadDialog();
                //摄像机，设置网页开关
                getPresenter().setWebSwitch(0);
            } else {
                checkPageSetPwd();
            }
        });
    }

    /**
     * 检查网页设置密码
     */
    private void checkPageSetPwd() {
        // The password is compared locally, with no network call. An empty entry or a wrong
        // password keeps the dialog open for another try, and Cancel closes it without any
        // request.
        CustomDialog.build(this, R.layout.layout_dialog_open_set_pwd, (dialog, v) -> {
            EditText edittext = v.findViewById(R.id.editPwd);
            SimpleButton btnCancel = v.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v12 -> dialog.doDismiss());
            SimpleButton btnCommit = v.findViewById(R.id.btnCommit);
            btnCommit.setOnClickListener(v1 -> {
                String editPwd = edittext.getText().toString();
                if (TextUtils.isEmpty(editPwd)) {
                    ToastUtils.showToast("请输入密码");
                    return;
                }
                // Calling equals on the constant avoids dereferencing the typed text, which is
                // already known to be non-empty here.
                if (ConfigConstants.openSetPwd.equals(editPwd)) {
                    dialog.doDismiss();
                    showLoadDialog();
                    //摄像机，设置网页开关
                    getPresenter().setWebSwitch(1);
                } else {
                    ToastUtils.showToast("输入的密码错误，请重试！");
                }
            });
        }).setFullScreen(false).show();
    }

    /**
     * 检查升级密码
     */
    private void checkUpdateSystemPwd() {
        // Unlike checkPageSetPwd, this password is verified by a request. The dialog stays open
        // until the request succeeds, so a failed check can be retried in place.
        CustomDialog.build(this, R.layout.layout_dialog_open_set_pwd, (dialog, v) -> {
            EditText edittext = v.findViewById(R.id.editPwd);
            SimpleButton btnCancel = v.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v12 -> dialog.doDismiss());
            SimpleButton btnCommit = v.findViewById(R.id.btnCommit);
            btnCommit.setOnClickListener(v1 -> {
                String editPwd = edittext.getText().toString();
                if (TextUtils.isEmpty(editPwd)) {
                    ToastUtils.showToast("请输入密码");
                    return;
                }
                showLoadDialog();
                // The request body carries the fixed user name under "-usr" and the typed password
                // under "-pwd".
                RetrofitBuilder.getInstance().addBody("-usr", "admin").addBody("-pwd", editPwd)
                        .checkPwd(new RetrofitBuilder.CallBackAll<ResponseBody>() {
                            @Override
                            public void onFailure(String code, String msg) {
                                // On failure only the loading indicator is dismissed and the
                                // server message is shown; the password dialog remains for a
                                // retry.
                                ToastUtils.showToast(msg);
                                dismissDialog();
                            }

                            @Override
                            public void onSuccess(ResponseBody data, String msg) {
                                // The verified password is kept in ConfigConstants.userPwd before
                                // FileActivity starts, so it is stored by the time that screen
                                // opens.
                                ConfigConstants.userPwd = editPwd;
                                TipDialog.dismiss();
                                dialog.doDismiss();
                                Intent intent = new Intent(SetActivity.this, FileActivity.class);
                                startActivity(intent);
                            }
                        });
            });
        }).setFullScreen(false).show();
    }

    /**
     * 设置DNS对话框
     *
     * @param dhcp     IP分配方式 0：手动分配  其他：自动分配
     * @param ipaddr   IP地址
     * @param netmask  子网掩码
     * @param gateway  网关
     * @param dnsstat  DNS分配方式 0：手动分配  其他：自动分配
     * @param fdnsip   首选DNS
     * @param sdnsip   备用DNS
     */
    private void setDNS(int dhcp, String ipaddr, String netmask, String gateway, int dnsstat, String fdnsip, String sdnsip) {
        // DNS dialog filled from getDNSSuccess. Each RadioGroup switches three or two fields
        // between editable (manual) and read-only (automatic).
        CustomDialog.build(this, R.layout.layout_dialog_dns, (dialog, v) -> {
            //IP设置
            RadioGroup rgIP = v.findViewById(R.id.rgIP);
            RadioButton btnAutoIP = v.findViewById(R.id.btnAutoIP);
            RadioButton btnManualIP = v.findViewById(R.id.btnManualIP);
            EditText editDialogDnsIpAddr = v.findViewById(R.id.editDialogDnsIpAddr);
            EditText editDialogDnsNetMask = v.findViewById(R.id.editDialogDnsNetMask);
            EditText editDialogDnsGateway = v.findViewById(R.id.editDialogDnsGateway);
            //DNS设置
            RadioGroup rgDNS = v.findViewById(R.id.rgDNS);
            RadioButton btnAutoDNS = v.findViewById(R.id.btnAutoDNS);
            RadioButton btnManualDNS = v.findViewById(R.id.btnManualDNS);
            EditText editDialogDns1 = v.findViewById(R.id.editDialogDns1);
            EditText editDialogDns2 = v.findViewById(R.id.editDialogDns2);

            // dhcp 0 means manual assignment, so the address fields are editable. Any other value
            // means automatic, with the fields shown but locked.
            if (dhcp == 0) {
                btnAutoIP.setChecked(false);
                btnManualIP.setChecked(true);
                editDialogDnsIpAddr.setEnabled(true);
                editDialogDnsNetMask.setEnabled(true);
                editDialogDnsGateway.setEnabled(true);

            } else {
                btnAutoIP.setChecked(true);
                btnManualIP.setChecked(false);
                editDialogDnsIpAddr.setEnabled(false);
                editDialogDnsNetMask.setEnabled(false);
                editDialogDnsGateway.setEnabled(false);
            }


            // The fetched values are shown in both modes, so the fields are already filled when
            // automatic mode is committed.
            editDialogDnsIpAddr.setText(ipaddr);
            editDialogDnsNetMask.setText(netmask);
            editDialogDnsGateway.setText(gateway);

            // Switching back to automatic restores the fetched ipaddr, netmask and gateway,
            // discarding any manual edits. A commit in automatic mode therefore sends the device's
            // own values.
            rgIP.setOnCheckedChangeListener((group, checkedId) -> {
                if (btnManualIP.isChecked()) {
                    //手动分配
                    btnAutoIP.setChecked(false);
                    btnManualIP.setChecked(true);
                    editDialogDnsIpAddr.setEnabled(true);
                    editDialogDnsNetMask.setEnabled(true);
                    editDialogDnsGateway.setEnabled(true);
                }
                if (btnAutoIP.isChecked()) {
                    //自动分配
                    btnAutoIP.setChecked(true);
                    btnManualIP.setChecked(false);
                    editDialogDnsIpAddr.setEnabled(false);
                    editDialogDnsNetMask.setEnabled(false);
                    editDialogDnsGateway.setEnabled(false);
                    editDialogDnsIpAddr.setText(ipaddr);
                    editDialogDnsNetMask.setText(netmask);
                    editDialogDnsGateway.setText(gateway);
                }
            });

            // dnsstat follows the same rule as dhcp: 0 is manual, any other value is automatic.
            if (dnsstat == 0) {
                btnAutoDNS.setChecked(false);
                btnManualDNS.setChecked(true);
                editDialogDns1.setEnabled(true);
                editDialogDns2.setEnabled(true);

            } else {
                btnAutoDNS.setChecked(true);
                btnManualDNS.setChecked(false);
                editDialogDns1.setEnabled(false);
                editDialogDns2.setEnabled(false);
            }

            editDialogDns1.setText(fdnsip);
            editDialogDns2.setText(sdnsip);

            // Same pattern as the IP group. Returning to automatic DNS restores fdnsip and sdnsip.
            rgDNS.setOnCheckedChangeListener((group, checkedId) -> {
                if (btnManualDNS.isChecked()) {
                    //手动分配
                    btnAutoDNS.setChecked(false);
                    btnManualDNS.setChecked(true);
                    editDialogDns1.setEnabled(true);
                    editDialogDns2.setEnabled(true);

                }
                if (btnAutoDNS.isChecked()) {
                    //自动分配
                    btnAutoDNS.setChecked(true);
                    btnManualDNS.setChecked(false);
                    editDialogDns1.setEnabled(false);
                    editDialogDns2.setEnabled(false);
                    editDialogDns1.setText(fdnsip);
                    editDialogDns2.setText(sdnsip);
                }
            });

            SimpleButton btnCancel = v.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v12 -> dialog.doDismiss());
            SimpleButton btnCommit = v.findViewById(R.id.btnCommit);
            btnCommit.setOnClickListener(v1 -> {
                // The IP address, netmask, gateway and primary DNS are required in every mode. The
                // secondary DNS may be left empty.
                if (TextUtils.isEmpty(editDialogDnsIpAddr.getText())) {
                    ToastUtils.showToast("请输入IP地址");
                    return;
                }
                if (TextUtils.isEmpty(editDialogDnsNetMask.getText())) {
                    ToastUtils.showToast("请输入子网掩码");
                    return;
                }
                if (TextUtils.isEmpty(editDialogDnsGateway.getText())) {
                    ToastUtils.showToast("请输入网关");
                    return;
                }
                if (TextUtils.isEmpty(editDialogDns1.getText())) {
                    ToastUtils.showToast("请输入首选DNS");
                    return;
                }
                // Modes are encoded back as automatic = 1 and manual = 0, matching the incoming
                // convention. Example: automatic IP with manual DNS sends dhcp 1, dnsstat 0. The
                // dialog is passed so setDNSSuccess can dismiss it.
                showLoadDialog();
                //摄像机，设置DNS信息
                getPresenter().setDNS(dialog,
                        btnAutoIP.isChecked() ? 1 : 0,
                        editDialogDnsIpAddr.getText().toString(),
                        editDialogDnsNetMask.getText().toString(),
                        editDialogDnsGateway.getText().toString(),
                        btnAutoDNS.isChecked() ? 1 : 0,
                        editDialogDns1.getText().toString(),
                        editDialogDns2.getText().toString());
            });
        }).setFullScreen(false).show();
    }


    /**
     * 设置摄像机H264或H265对话框
     *
     * @param value 0:Baseline profile   1:Main profile   2:High profile  3:H265 Main profile
     */
    private void setExchangeCamera(int value) {
        // Codec profile dialog. The fetched value picks the initially checked radio, and the
        // commit maps the checked radio back to 0 through 3.
        CustomDialog.build(this, R.layout.layout_dialog_exchange_camera, (dialog, v) -> {
            RadioButton btnH264Baseline = v.findViewById(R.id.btnH264Baseline);
            RadioButton btnH264Mainprofile = v.findViewById(R.id.btnH264Mainprofile);
            RadioButton btnH264Highprofile = v.findViewById(R.id.btnH264Highprofile);
            RadioButton btnH265Mainprofile = v.findViewById(R.id.btnH265Mainprofile);

            // Any value other than 1, 2 or 3 shows Baseline. For example, a fetched 7 checks
            // Baseline, and a commit without changes sends 0.
            if (value == 1) {
                btnH264Mainprofile.setChecked(true);
            } else if (value == 2) {
                btnH264Highprofile.setChecked(true);
            } else if (value == 3) {
                btnH265Mainprofile.setChecked(true);
            } else {
                btnH264Baseline.setChecked(true);
            }

            SimpleButton btnCancel = v.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v12 -> dialog.doDismiss());
            SimpleButton btnCommit = v.findViewById(R.id.btnCommit);
            btnCommit.setOnClickListener(v1 -> {
                // Starts from the fetched value, which is kept only if none of the four radios
                // reports checked.
                int setValue = value;
                if (btnH264Baseline.isChecked()) {
                    setValue = 0;
                } else if (btnH264Mainprofile.isChecked()) {
                    setValue = 1;
                } else if (btnH264Highprofile.isChecked()) {
                    setValue = 2;
                } else if (btnH265Mainprofile.isChecked()) {
                    setValue = 3;
                }
                showLoadDialog();
                getPresenter().setExchangeCamera(dialog, setValue);
            });
        }).setFullScreen(false).show();
    }


    /**
     * 设置平台对码转换对话框
     *
     * @param value 0：UDP 其他：TCP
     */
    private void setExchangeCameraPro(int value) {
        // Transport dialog. A fetched 0 shows UDP and anything else shows TCP; the commit sends
        // only 0 or 1. For example, a fetched 2 shows TCP and sends 1 if left unchanged.
        CustomDialog.build(this, R.layout.layout_dialog_exchange_pro, (dialog, v) -> {
            RadioButton btnUDP = v.findViewById(R.id.btnUDP);
            RadioButton btnTCP = v.findViewById(R.id.btnTCP);

            if (value == 0) {
                btnUDP.setChecked(true);
            } else {
                btnTCP.setChecked(true);
            }

            SimpleButton btnCancel = v.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v12 -> dialog.doDismiss());
            SimpleButton btnCommit = v.findViewById(R.id.btnCommit);
            btnCommit.setOnClickListener(v1 -> {
                // Falls back to the fetched value only when neither radio is checked.
                int setValue = value;
                if (btnUDP.isChecked()) {
                    setValue = 0;
                } else if (btnTCP.isChecked()) {
                    setValue = 1;
                }
                showLoadDialog();
                //设置平台对码转换
                getPresenter().setExchangeCameraPro(dialog, setValue);
            });
        }).setFullScreen(false).show();
    }


    /**
     * 设置OSD对话框
     *
     * @param name osd名称
     */
    private void setOSDName(String name) {
        // OSD name dialog pre-filled with the fetched name. Only an empty name is rejected before
        // the request is sent.
        CustomDialog.build(this, R.layout.layout_dialog_update_osd, (dialog, v) -> {
            EditText editOSDName = v.findViewById(R.id.editOSDName);
            editOSDName.setText(name);
            SimpleButton btnCancel = v.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v12 -> dialog.doDismiss());
            SimpleButton btnCommit = v.findViewById(R.id.btnCommit);
            btnCommit.setOnClickListener(v1 -> {
                if (TextUtils.isEmpty(editOSDName.getText())) {
                    ToastUtils.showToast("请输入OSD名称");
                    return;
                }
                showLoadDialog();
                //设置OSD名称
                getPresenter().setOSDName(dialog, editOSDName.getText().toString());
            });
        }).setFullScreen(false).show();
    }


    /**
     * 设置MTU对话框
     *
     * @param mtu MTU
     */
    private void setMTU(int mtu) {
        // MTU dialog. The field is pre-filled with the fetched value as text.
        CustomDialog.build(this, R.layout.layout_dialog_update_mtu, (dialog, v) -> {
            RegionNumberEditText edittext = v.findViewById(R.id.editMTU);
            edittext.setText(mtu + "");
            // Any bounds on the entered number are handled inside RegionNumberEditText; the commit
            // below checks only for empty text.
            edittext.setRegion(1500, 0);
            SimpleButton btnCancel = v.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v12 -> dialog.doDismiss());
            SimpleButton btnCommit = v.findViewById(R.id.btnCommit);
            btnCommit.setOnClickListener(v1 -> {
                if (TextUtils.isEmpty(edittext.getText())) {
                    ToastUtils.showToast("请输入MTU值");
                    return;
                }
                // The text is parsed only here, after the emptiness check, and the parsed int goes
                // to the presenter along with the dialog that updateMTUSuccess will close.
                int mtuValue = Integer.valueOf(edittext.getText().toString());
                showLoadDialog();
                //更新MTU
                getPresenter().updateMTU(dialog, mtuValue);
            });
        }).setFullScreen(false).show();
    }

    @Override
    public void getInterIpSuccess(String checkIp) {
        dismissDialog();
        MessageDialog.show(this, "", "摄像机连接外网成功\n\n" + checkIp + "\n", "确定");
    }

    @Override
    public void getInterIpFail(String errorCode) {
        dismissDialog();
        // A timeout is recognised by comparing errorCode with WebCode.TIMEOUT_EXCEPTION's value
        // and gets a retry hint. Every other code shows the generic failure text.
        CustomDialog.build(this, R.layout.layout_dialog_check_intent, (dialog, v) -> {
            TextDrawable textDrawable = v.findViewById(R.id.tv_dialog_ping_result);
            SimpleButton btn = v.findViewById(R.id.btn_dialog_ping_result);
            if (WebCode.TIMEOUT_EXCEPTION.getValue().equals(errorCode)) {
                textDrawable.setText("检测超时，请重新检测！");
            } else {
                textDrawable.setText("摄像机连接外网失败，请检查网络");
            }
            btn.setOnClickListener(v1 -> {
                dialog.doDismiss();
            });
        }).setFullScreen(false).show();
    }

    @Override
    public void getWebSuccess(int webEnable) {
        // Only 1 turns the switch on; 0 or any other value shows it off.
        switchWeb.setChecked(webEnable == 1);
    }

    @Override
    public void setWebSuccess(int webEnable) {
        // Here the test is reversed: only 0 turns the switch off, and any other value is treated
        // as on.
        if (webEnable == 0) {
            switchWeb.setChecked(false);
            ToastUtils.showToast("WEB设置关闭成功");
        } else {
            switchWeb.setChecked(true);
            ToastUtils.showToast("WEB设置打开成功");
        }
    }

    @Override
    public void getDNSSuccess(int dhcp, String ipaddr, String netmask, String gateway, int dnsstat, String fdnsip, String sdnsip) {
        // The fetched network settings go straight into the DNS dialog, which becomes the only way
        // to change them.
        setDNS(dhcp, ipaddr, netmask, gateway, dnsstat, fdnsip, sdnsip);
    }

    @Override
    public void setDNSSuccess(CustomDialog dialog) {
        // The dialog may be null, so it is dismissed only when present.
        if (dialog != null) {
            dialog.doDismiss();
        }
        ToastUtils.showToast("设置成功");
        // This path finishes with result code INTENT_REQUEST and no "port" extra, unlike back().
        setResult(SearchCameraActivity.INTENT_REQUEST);
        finish();
    }

    @Override
    public void resetDeviceSuccess() {
        ToastUtils.showToast("恢复出厂设置成功！");
    }

    @Override
    public void rebootDeviceSuccess() {
        ToastUtils.showToast("设备重启成功！");
    }

    @Override
    public void getExchangeCameraSuccess(int profile) {
        setExchangeCamera(profile);
    }

    @Override
    public void setExchangeCameraSuccess(CustomDialog dialog) {
        // Profile change confirmed; the codec dialog is closed and the screen stays open.
        if (dialog != null) {
            dialog.doDismiss();
        }
        ToastUtils.showToast("设置成功");
    }

    @Override
    public void getExchangeCameraProSuccess(int sip_type) {
        // The fetched transport type feeds the dialog, which reads 0 as UDP and anything else as
        // TCP.
        setExchangeCameraPro(sip_type);
    }

    @Override
    public void setExchangeCameraProSuccess(CustomDialog dialog) {
        if (dialog != null) {
            dialog.doDismiss();
        }
        ToastUtils.showToast("设置成功");
    }

    @Override
    public void getOSDNameSuccess(String name) {
        // The fetched name becomes the dialog's initial text.
        setOSDName(name);
    }

    @Override
    public void setOSDNameSuccess(CustomDialog dialog) {
        if (dialog != null) {
            dialog.doDismiss();
        }
        ToastUtils.showToast("设置成功");
    }

    @Override
    public void getMTUSuccess(int mtu) {
        // The fetched MTU is shown as the dialog's initial text.
        setMTU(mtu);
    }

    @Override
    public void updateMTUSuccess(CustomDialog dialog) {
        if (dialog != null) {
            dialog.doDismiss();
        }
        ToastUtils.showToast("更新成功");
    }

    @Override
    public void getUdpPortSuccess(String udpPort) {
        // The port dialog reuses the editMTU view id inside its own layout, so the lookup targets
        // that layout's field.
        CustomDialog.build(this, R.layout.layout_dialog_update_port, (dialog, v) -> {
            EditText edittext = v.findViewById(R.id.editMTU);
            edittext.setText(udpPort);
            SimpleButton btnCancel = v.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v1 -> dialog.doDismiss());
            SimpleButton btnCommit = v.findViewById(R.id.btnCommit);
            btnCommit.setOnClickListener(v12 -> {
                if (TextUtils.isEmpty(edittext.getText())) {
                    ToastUtils.showToast("请输入端口号");
                    return;
                }
                int portValue = Integer.valueOf(edittext.getText().toString());
                // Allowed range is 5060 to 5090 inclusive. For example, 5059 and 5091 are rejected
                // with a hint, while 5060 and 5090 pass on to the request.
                if (portValue < 5060 || portValue > 5090) {
                    ToastUtils.showToast("端口号(5060~5090)");
                    return;
                }
                showLoadDialog();
                //修改SIP端口号
                getPresenter().updatePort(dialog, portValue);
            });
        }).setFullScreen(false).show();
    }

    @Override
    public void updatePortSuccess(CustomDialog dialog, int port) {
        // mPort is stored only after the device confirms the change, so back() reports a port the
        // device accepted rather than one merely typed.
        mPort = port;
        if (dialog != null) {
            dialog.doDismiss();
        }
        ToastUtils.showToast("更新成功");
    }


    @Override
    public void getSystemLogSuccess(String logContent) {
        // Full-screen log viewer. A long press on the text copies it, and the "更多" button opens a
        // menu whose first entry copies and whose other entry shares the log as a file.
        FullScreenDialog.show(this, R.layout.layout_dialog_system_log, (dialog, rootView) -> {
                    TextView tvLog = rootView.findViewById(R.id.tvLog);
                    tvLog.setOnLongClickListener(v -> {
                        copy(logContent);
                        // Returning false leaves the long press unconsumed, so the view's own
                        // long-click handling can still run after the copy.
                        return false;
                    });
                    tvLog.setText(logContent);

                }).setOkButton("更多", (baseDialog, v) -> {
                    BottomMenu.show(this, new String[]{"复制文本", "分享"}, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            // Index 0 is "复制文本". Any other index shares, but only when there is
                            // log text, because shareFile would otherwise write an empty file.
                            if (index == 0) {
                                copy(logContent);
                            } else {
                                if (TextUtils.isEmpty(logContent)) {
                                    ToastUtils.showToast("没有可分享的内容！");
                                    return;
                                }
                                shareFile(SetActivity.this, logContent);
                            }
                        }
                    });
                    return false;
                }).setCancelButton("关闭", (baseDialog, v) -> false)
                .setTitle("设备日志");
    }

    /**
     * The volume, brightness and sensitivity callbacks below both close the passed dialog and call
     * dismissDialog for the loading indicator.
     */
    @Override
    public void setMikeVolumeSuccess(CustomDialog dialog) {
        if (dialog != null) {
            dialog.doDismiss();
        }
        dismissDialog();
        ToastUtils.showToast("麦克风音量设置成功");
    }

    @Override
    public void getMikeVolumeSuccess(int volume) {
        // Volume is accepted in 1 to 100 inclusive. For example, 0 or 101 shows the range hint and
        // keeps the dialog open, while 1 and 100 are sent.
        LimitNumDialog.getInstance().showLimitNumDialog(this, "设置麦克风音量", "麦克风音量范围(1-100)", volume, (customDialog, editText) -> {
            if (TextUtils.isEmpty(editText)) {
                ToastUtils.showToast("请输入麦克风音量");
                return;
            }

            int volumeValue = Integer.valueOf(editText);
            if (volumeValue < 1 || volumeValue > 100) {
                ToastUtils.showToast("麦克风音量范围(1-100)");
                return;
            }
            showLoadDialog();
            getPresenter().setMikeVolume(customDialog, volumeValue);
        });
    }

    @Override
    public void setSpeakerVolumeSuccess(CustomDialog dialog) {
        if (dialog != null) {
            dialog.doDismiss();
        }
        dismissDialog();
        ToastUtils.showToast("扬声器音量设置成功");
    }

    @Override
    public void getSpeakerVolumeSuccess(int volume) {
        // Same flow as the microphone volume, with the same inclusive 1 to 100 limit.
        LimitNumDialog.getInstance().showLimitNumDialog(this, "设置扬声器音量", "扬声器音量范围(1-100)", volume, (customDialog, editText) -> {
            if (TextUtils.isEmpty(editText)) {
                ToastUtils.showToast("请输入扬声器音量");
                return;
            }
            int volumeValue = Integer.valueOf(editText);
            if (volumeValue < 1 || volumeValue > 100) {
                ToastUtils.showToast("扬声器音量范围(1-100)");
                return;
            }
            showLoadDialog();
            getPresenter().setSpeakerVolume(customDialog, volumeValue);
        });
    }

    @Override
    public void setLightNessSuccess(CustomDialog dialog) {
        if (dialog != null) {
            dialog.doDismiss();
        }
        dismissDialog();
        ToastUtils.showToast("补光灯亮度设置成功");
    }

    @Override
    public void getLightNessSuccess(int lightness) {
        // Brightness is checked only for emptiness; no range is enforced here before the parsed
        // number is sent.
        LimitNumDialog.getInstance().showLimitNumDialog(this, "设置补光灯亮度", "请输入补光灯亮度", lightness, (customDialog, editText) -> {
            if (TextUtils.isEmpty(editText)) {
                ToastUtils.showToast("请输入补光灯亮度");
                return;
            }
            int lightnessValue = Integer.valueOf(editText);
            showLoadDialog();
            getPresenter().setLightNess(customDialog, lightnessValue);
        });
    }

    @Override
    public void setSmdGthreshSuccess(CustomDialog dialog) {
        if (dialog != null) {
            dialog.doDismiss();
        }
        dismissDialog();
        ToastUtils.showToast("人形灵敏度设置成功");
    }

    @Override
    public void getSmdGthreshSuccess(int gthresh) {
        // Sensitivity likewise has no range check; the parsed number goes to the presenter as
        // entered.
        LimitNumDialog.getInstance().showLimitNumDialog(this, "设置人形灵敏度", "请输入人形灵敏度", gthresh, (customDialog, editContent) -> {
            if (TextUtils.isEmpty(editContent)) {
                ToastUtils.showToast("请输入人形灵敏度");
                return;
            }
            int gthreshValue = Integer.valueOf(editContent);
            showLoadDialog();
            getPresenter().setSmdGthresh(customDialog, gthreshValue);
        });
    }

    @Override
    public void setConfigWifiSuccess(CustomDialog dialog) {

    }

    @Override
    public void getConfigWifiSuccess(int security) {

    }

    /**
     * Wireless setup confirmed; closes the configuration dialog, clears the loading indicator and
     * toasts.
     */
    @Override
    public void setConfigWirelessNetSuccess(CustomDialog dialog) {
        if (dialog != null) {
            dialog.doDismiss();
        }
        dismissDialog();
        ToastUtils.showToast("配置无线网络成功");
    }

    @Override
    public void getConfigWirelessNetSuccess(int security) {
        // The fetched security type becomes the initial type for the wireless dialog.
        setConfigWirelessNet(security);
    }

    /**
     * @param numStr 复制
     */
    final void copy(String numStr) {
        // Null or empty text is ignored silently. Otherwise the trimmed text goes to the system
        // clipboard under an empty label, replacing whatever was there.
        if (!TextUtils.isEmpty(numStr)) {
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("", numStr.trim());
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            Toast.makeText(this, "日志复制成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param context context
     * @param textStr 文件内容
     *                分享文件
     */
    public void shareFile(Context context, String textStr) {
        // The log is written to a file on the io scheduler, and the resulting path is handled on
        // the main thread, where the share intent is started.
        Observable.fromCallable(() -> FileUtils.writeTxtToFile(textStr)).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    File file = new File(path);
                    if (file.exists()) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        // From API 24 the file is exposed through FileProvider, whose authority
                        // string must match a provider declared with that authority. Older
                        // versions pass a plain file Uri.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri contentUri = FileProvider.getUriForFile(context, "com.wz.searchtool.fileprovider", file);
                            share.putExtra(Intent.EXTRA_STREAM, contentUri);
                        } else {
                            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        }
                        share.setType("text/plain");
                        // NEW_TASK allows startActivity from any Context. The read grant lets the
                        // receiving app open the content Uri.
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(share, "分享文件"));
                    } else {
                        ToastUtils.showToast("分享文件不存在");
                    }
                    // dismissDialog() runs on both the success and the error path so no loading
                    // indicator is left open.
                    dismissDialog();
                }, throwable -> {
                    // Reached when writing the file throws. The user sees the same "file missing"
                    // toast as when the path does not exist.
                    dismissDialog();
                    ToastUtils.showToast("分享文件不存在");
                }, () -> {

                });
    }

    /**
     * @param value wifi类型 0 无密码  1 WEP  2 WPA-PSK TKIP  3 WPA-PSK AES  4 WPA2-PSK AES  5 WPA2-PSK TKIP
     */
    private void setConfigWirelessNet(int value) {
        // Quick wireless dialog. It shows the phone's current SSID and type, pre-fills the saved
        // password, and can hand off to the manual dialog with the same type value.
        CustomDialog.build(this, R.layout.layout_dialog_configure_wireless_net1, (dialog, v) -> {
            TextView tvWifiName = v.findViewById(R.id.tvWifiName);
            EditText editWifiPwd = v.findViewById(R.id.editWifiPwd);
            TextView tvWifiType = v.findViewById(R.id.tvWifiType);
            SimpleButton btnPeiZhi = v.findViewById(R.id.btnPeiZhi);
            SimpleButton btnShouDong = v.findViewById(R.id.btnShouDong);

            tvWifiName.setText("WIFI名称：" + DevicesUtil.getConnectWifiSsid());
            tvWifiType.setText("WIFI类型：" + DevicesUtil.getConnectWifiType());

            String wifiPwd = PreferenceUtil.getInstance().getWifiPwd();
            editWifiPwd.setText(wifiPwd);

            btnPeiZhi.setOnClickListener(v1 -> {
                String editWifiPwdStr = editWifiPwd.getText().toString();
                // The password is required unless value is 0, the no-password type. With the value
                // 4 that onClick passes, a password is always needed.
                if (TextUtils.isEmpty(editWifiPwdStr) && value != 0) {
                    ToastUtils.showToast("请输入WIFI密码");
                    return;
                }

                showLoadDialog();
                //摄像机，配置无线网络
                getPresenter().setConfigWirelessNet(dialog, DevicesUtil.getConnectWifiSsid(), editWifiPwdStr, value);
            });

            btnShouDong.setOnClickListener(v12 -> {
                // This dialog closes before the manual one opens, so only one configuration dialog
                // is shown at a time.
                dialog.doDismiss();
                showManualWifiConfig(value);
            });
        }).setFullScreen(false).show();
    }

    /**
     * Manual wireless dialog. The user edits the SSID, password and security type, and the checked
     * radio is sent as the type number.
     */
    private void showManualWifiConfig(int value) {
        CustomDialog.build(this, R.layout.layout_dialog_configure_wireless_net2, (dialog, v) -> {
            EditText editWifiName = v.findViewById(R.id.editWifiName);
            EditText editWifiPwd = v.findViewById(R.id.editWifiPwd);

            RadioButton btnNone = v.findViewById(R.id.btnNone);
            RadioButton btnWep = v.findViewById(R.id.btnWep);
            RadioButton btnWPAPSK_TKIP = v.findViewById(R.id.btnWPAPSK_TKIP);
            RadioButton btnWPAPSK_AES = v.findViewById(R.id.btnWPAPSK_AES);
            RadioButton btnWPA2PSK_AES = v.findViewById(R.id.btnWPA2PSK_AES);
            RadioButton btnWPA2PSK_TKIP = v.findViewById(R.id.btnWPA2PSK_TKIP);

            editWifiName.setText(DevicesUtil.getConnectWifiSsid());

            String wifiPwd = PreferenceUtil.getInstance().getWifiPwd();
            editWifiPwd.setText(wifiPwd);

            //wifi类型 0 无密码  1 WEP  2 WPA-PSK TKIP  3 WPA-PSK AES  4 WPA2-PSK AES  5 WPA2-PSK TKIP
            if (value == 0) {
                // Values 0 to 4 pick their matching radio, and any other value selects WPA2-PSK
                // TKIP. For example, a value of 9 shows type 5.
                btnNone.setChecked(true);
            } else if (value == 1) {
                btnWep.setChecked(true);
            } else if (value == 2) {
                btnWPAPSK_TKIP.setChecked(true);
            } else if (value == 3) {
                btnWPAPSK_AES.setChecked(true);
            } else if (value == 4) {
                btnWPA2PSK_AES.setChecked(true);
            } else {
                btnWPA2PSK_TKIP.setChecked(true);
            }


            SimpleButton btnCancel = v.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v12 -> dialog.doDismiss());
            SimpleButton btnCommit = v.findViewById(R.id.btnCommit);
            btnCommit.setOnClickListener(v1 -> {
                String wifiNameStr = editWifiName.getText().toString();
                if (TextUtils.isEmpty(wifiNameStr)) {
                    ToastUtils.showToast("请输入WIFI名称");
                    return;
                }
                String wifiPwdStr = editWifiPwd.getText().toString();
                // A password is required unless type 0 (no password) is selected.
                if (TextUtils.isEmpty(wifiPwdStr) && !btnNone.isChecked()) {
                    ToastUtils.showToast("请输入WIFI密码");
                    return;
                }
                //wifi类型 0 无密码  1 WEP  2 WPA-PSK TKIP  3 WPA-PSK AES  4 WPA2-PSK AES  5 WPA2-PSK TKIP
                int setValue = value;
                if (btnNone.isChecked()) {
                    setValue = 0;
                } else if (btnWep.isChecked()) {
                    setValue = 1;
                } else if (btnWPAPSK_TKIP.isChecked()) {
                    setValue = 2;
                } else if (btnWPAPSK_AES.isChecked()) {
                    setValue = 3;
                } else if (btnWPA2PSK_AES.isChecked()) {
                    setValue = 4;
                } else if (btnWPA2PSK_TKIP.isChecked()) {
                    setValue = 5;
                }
                showLoadDialog();
                //摄像机，配置无线网络
                getPresenter().setConfigWirelessNet(dialog, wifiNameStr, wifiPwdStr, setValue);
            });
        }).setFullScreen(false).show();
    }
}
