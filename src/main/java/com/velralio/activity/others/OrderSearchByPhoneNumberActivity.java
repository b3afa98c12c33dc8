/*
 * Order lookup by phone number: the screen takes an area code and a phone number, checks them
 * against the selected area code's pattern, and either confirms an existing session or runs an
 * image-captcha then SMS-code flow. The area code list is fetched from the server at start. The
 * selected entry supplies the number prefix, the validation regex and the input length limit.
 * Every request is sent through RequestExecutor with this activity as the callback. onTaskPost
 * picks the handling branch by the request name each SMSHusky carries, and isDestroy stops late
 * responses from touching the views.
 */
package com.velralio.activity.others;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.ui.CustomDialogBuilder;
import com.velralio.adapter.AreaCodeListAdapter;
import com.velralio.entity.AreaCodeEntity;
import com.velralio.entity.AreaCodeListResponse;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.ui.EditTextWithDel;
import com.velralio.ui.SMSVerificationDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 使用手机号查询订单Activity
 */
@NBSInstrumented
public class OrderSearchByPhoneNumberActivity extends BaseActivity implements IValueSelectorListener, IResponseCallback,
        TraceFieldInterface
{
    private final String TAG = OrderSearchByPhoneNumberActivity.class.getSimpleName();

    private ImageView checkCodeImgView;

    private EditTextWithDel checkCodeText;

    private EditText mPhoneView;

    /**
     * Regex matched against area code plus trimmed number. It starts empty, initData sets a
     * default, and setSelectAreaCodeView replaces it with the selected entry's rule.
     */
    private String validatorConditions = "";

    /**
     * Prefix joined to the typed number in every validation and request. It stays empty until an
     * area code entry is applied, so the default regex sees the bare number.
     */
    private String areaCode = "";

    private TextView mAreaCodeView;

    private View checkCodeRefreshBtn;
    private TextView mConfirmView;
    private LinearLayout mImageCodeLayout;

    private DisplayImageOptions options;

    private int currentSelectAreaCodeIndex = 0; // 当前选中的区号下标标记， 默认0

    private LinearLayout areaCodeView;

    /**
     * Filled only by a successful getAreaCode response and null before that.
     * currentSelectAreaCodeIndex indexes into it.
     */
    private ArrayList<AreaCodeEntity> areaCodeEntities;

    private AreaCodeListAdapter areaCodeAdapter;

    private AreaCodeListResponse areaCodeListResponse;

    private boolean isFromClickRequest = false; // 是否是点击加载请求，如果是，在请求完成后，重新加载选择窗口

    /**
     * Set in onDestroy and onSaveInstanceState and cleared in onResume. Both response paths return
     * early while it is true.
     */
    private boolean isDestroy;
    // OpCode码
    private final String OPCODE = "OP_CODE_PLACEHOLDER";

    public static final int JSONTASK_REGISTERBYDYNAMICCODE = 4;

    public static final int JSONTASK_GETAREACODELIST = 5;

    public static final int JSONTASK_SENDSMS = 6;

    public static final int JSONTASK_VERIFYTOKEN = 7;
    
    

    /**
     * 确定按钮点击事件
     */
    private void confirmSearch()
    {
        // Example with the default regex and an empty prefix: "13812345678" has a 1, a digit and
        // nine more digits, so it matches; "1381234567" has one digit too few and shows the
        // warning.
        if (!ElongValidator.checkStringWithRegex(areaCode + mPhoneView.getText().toString().trim(), validatorConditions))
        {
            Utils.showInfo(this, null, getString(R.string.login_international_warning));
        }
        else
        {
            // 判断session是否有效,如果有效，跳转到订单列表
            if(Utils.isEmptyString(User.getInstance().getSessionToken()))
            {
                // Without a session token, the first press only reveals the captcha row and loads
                // an image. The next press, with the row visible, sends the SMS request using the
                // typed captcha.
                if(mImageCodeLayout.getVisibility() != View.VISIBLE)
                {
                    mImageCodeLayout.setVisibility(View.VISIBLE);
                    //获取验证码
                    getCheckCode();
                }
                else
                {
                    //发送短信验证码
                    sendMobileCheckCodeBySms();
                }
            }
            else
            {
                // session虽有效但不一定是正确的，还是要再次验证
                verifyQueryOrdersMobileSessionAvailable();
            }
        }
    }

    /**
     * 从网络获取支持的国家区号列表
     */
    private void getAreaCodeRequest()
    {
        // Fetched at start and again when the area code label is tapped while the list is empty.
        // The reply is handled in the getAreaCode branch of onTaskPost.
        RequestOption requestOption = new RequestOption();

        JSONObject jsonParam = new JSONObject();
        jsonParam.put("language", 1);
        requestOption.setJsonParam(jsonParam);
        requestOption.setHusky(new SMSHusky("getAreaCode", ReqType.JAVA_GET, AppConstants.SERVER_URL + "mtools/"));
        requestOption.setBeanClass(StringResponse.class);
        RequestExecutor.executeRequest(requestOption, this);
    }

    // 获取图片验证码，传入客户端IP地址
    private void getCheckCode()
    {
        RequestOption requestOption = new RequestOption();
        JSONObject params = new JSONObject();
        // The captcha key is the prefix plus the raw phone text. Unlike the validation, this value
        // is not trimmed.
        params.put("captchaKey", areaCode + mPhoneView.getText().toString());
        // Gives the first non-loopback IPv4 address, or an empty string when none is found.
        params.put("clientIp",getIPAddress(true));
        params.put("opCode",OPCODE);
        requestOption.setJsonParam(params);
        requestOption.setHusky(new SMSHusky("getDynamicImageUrl", ReqType.JAVA_GET, AppConstants.SERVER_URL + "user/"));
        requestOption.setBeanClass(StringResponse.class);
        RequestExecutor.executeRequest(requestOption, this);
    }

    /**
     * Walks every network interface and each of its addresses in enumeration order, skipping
     * loopback ones. Address text is upper-cased, and a text with no ':' counts as IPv4. The first
     * address of the requested family wins. Any exception is swallowed, and the result is then the
     * empty string.
     */
    public static String getIPAddress(boolean useIPv4)
    {
        try
        {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces)
            {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs)
                {
                    if (!addr.isLoopbackAddress())
                    {
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = sAddr.indexOf(':')<0;

                        if (useIPv4)
                        {
                            if (isIPv4)
                                return sAddr;
                        }
                        else
                        {
                            if (!isIPv4)
                            {
                                // Example: "FE80::1%WLAN0" has '%' at index 7, so "FE80::1" is
                                // returned. An address without '%' is returned whole.
                                int delim = sAddr.indexOf('%'); // drop ip6 zone
                                // suffix
                                return delim<0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ignored)
        {

        } // for now eat exceptions
        // Reached when no address fits the requested family or the lookup threw.
        return "";
    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        // While a captcha loads, or when its URL is empty, a placeholder drawable is shown.
        // resetViewBeforeLoading clears the previous captcha first.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_verify_code)
                .resetViewBeforeLoading(true).showImageOnLoading(R.drawable.no_verify_code).build();

        // Default rule used until an area code entry is applied: a 1, any digit, then nine digits,
        // eleven digits in all.
        validatorConditions = "^(1[0-9])\\d{9}";

        // Restores the last chosen position. If the list comes back shorter, setSelectAreaCodeView
        // resets it to 0.
        currentSelectAreaCodeIndex = getPreferences(MODE_PRIVATE).getInt("areaCodeIndex", 0);

        // Runs after initView because the response path writes to the views initView looks up.
        getAreaCodeRequest();
    }

    /**
     * 初始化事件
     */
    private void initEvent()
    {
        // 手机号输入监听 验证码刷新按钮
        mPhoneView.addTextChangedListener(phoneTextWatcher);
        // The refresh click lands in onClick and requests a new captcha image.
        checkCodeRefreshBtn.setOnClickListener(this);
    }

    private TextWatcher phoneTextWatcher = new TextWatcher()
    {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Recomputed on every edit, so the confirm button follows the current prefix and rule.
            setDynamicCodeButtonEnable(areaCode + s.toString().trim()); // 设置确定按钮可用状态
        }
    };


    /**
     * 初始化控件
     */
    private void initView()
    {
        mPhoneView = (EditText) findViewById(R.id.et_order_search_phone);
        mPhoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        // 区号选择部分
        areaCodeView = (LinearLayout) findViewById(R.id.lyt_order_search_country);
        areaCodeView.setOnClickListener(this);
        // 确定
        mConfirmView = (TextView) findViewById(R.id.tv_order_search_confirm);
        // Stays disabled until setDynamicCodeButtonEnable finds a matching number.
        mConfirmView.setEnabled(false);
        mConfirmView.setOnClickListener(this);
        mAreaCodeView = (TextView) findViewById(R.id.tv_areacode); // 区号
        mAreaCodeView.setOnClickListener(this);
        checkCodeImgView = (ImageView) findViewById(R.id.login_checkcode_image);
        checkCodeRefreshBtn = findViewById(R.id.login_checkcode_refresh);

        //验证码相关
        mImageCodeLayout =  (LinearLayout) findViewById(R.id.order_search_checkcode_container);
        checkCodeText = (EditTextWithDel) findViewById(R.id.login_checkcode_input);
    }

    /**
     * 保存当前选中的区号到本地
     */
    private void saveAreaCodeIndex()
    {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("areaCodeIndex", currentSelectAreaCodeIndex);
        // commit writes synchronously, so the index is stored before the screen reacts to the new
        // selection.
        editor.commit();
    }

    /**
     *
     * @param value
     *            区号加输入的手机号码
     */
    private void setDynamicCodeButtonEnable(String value)
    {
		/*
		 * 根据选中的区号验证，设置确定按钮可用值
		 */
        if (AppConstants.REGISTER_DYNAMIC_TIMES_REMAIN == 0)
        {
            // Reached only while REGISTER_DYNAMIC_TIMES_REMAIN equals 0. Otherwise the button
            // keeps whatever state it had.
            if (ElongValidator.checkStringWithRegex(value, validatorConditions))
            {
                mConfirmView.setEnabled(true);
            }
            else
            {
                mConfirmView.setEnabled(false);
            }
        }
    }

    /**
     * 设置选中的区号显示
     */
    private void setSelectAreaCodeView()
    {
        // 设置Areacode的view 以及 校验器
        if (areaCodeEntities != null && areaCodeEntities.size() > 0)
        {
            // Swaps the loading spinner for the area code label once a non-empty list exists.
            findViewById(R.id.pb_areacode_progress).setVisibility(View.GONE);
            findViewById(R.id.login_areacode).setVisibility(View.VISIBLE);
            // A saved index beyond the current list falls back to the first entry.
            if (currentSelectAreaCodeIndex >= areaCodeEntities.size())
            {
                currentSelectAreaCodeIndex = 0;
            }
            // An empty description leaves the previous label text on screen.
            String acDsc = areaCodeEntities.get(currentSelectAreaCodeIndex).getAcDsc();
            if (!com.ta.utdid2.android.utils.StringUtils.isEmpty(acDsc))
            {
                mAreaCodeView.setText(acDsc);
            }
            validatorConditions = areaCodeEntities.get(currentSelectAreaCodeIndex).getRegRule();

            areaCode = areaCodeEntities.get(currentSelectAreaCodeIndex).getAcCode();
            // 获取区号
            if (areaCode == null)
            {
                // Without this, Java string joining would turn a null code into "null", giving
                // "null138…" for the prefix.
                areaCode = "";
            }

            // 设置输入框长度限制
            if (currentSelectAreaCodeIndex == 0)
            {
                // The limit is chosen by list position, not by code: position 0 allows 11 digits,
                // positions 1 and 2 allow 8, and position 3 allows 9. Any other position keeps the
                // filter already set.
                mPhoneView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
            }
            else if (currentSelectAreaCodeIndex == 1)
            {
                mPhoneView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
            }
            else if (currentSelectAreaCodeIndex == 2)
            {
                mPhoneView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
            }
            else if (currentSelectAreaCodeIndex == 3)
            {
                mPhoneView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
            }

            // Re-checks the current text against the newly applied rule and prefix.
            setDynamicCodeButtonEnable(areaCode + mPhoneView.getText().toString().trim());
        }
    }

    /**
     * 显示区号选择窗口
     */
    private void showAreaCodeSelectWindow()
    {
        // Built on the first show and reused afterwards, holding the list that was current at that
        // time.
        if (areaCodeAdapter == null)
        {
            areaCodeAdapter = new AreaCodeListAdapter();
            areaCodeAdapter.setData(areaCodeEntities);
        }

        // Selector id 1 is the id onValueSelected handles, and the current index is preselected.
        Utils.popupValueSingleCheckListAutoSelect(this, 1, getString(R.string.area_from_title),
                areaCodeAdapter, currentSelectAreaCodeIndex, this);
    }

    /**
     * 显示网络不通知对话框
     */
    private void showNetworkUnavailableDialog()
    {
        CustomDialogBuilder builder = new CustomDialogBuilder(this, Utils.DIALOG_IDS, 1);

        builder.setTitle(R.string.network_unavailable);
        builder.setMessage(R.string.network_unavailable_prompt);
        builder.setPositiveButton(R.string.network_setting, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent = null;
                // Devices above API 10 open the general settings screen; older ones open wireless
                // settings.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
                {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                else
                {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                }
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
    
    /**
     * session无效时，显示图片验证码或发送短信验证码
     */
    private void tokenNotValid() {
        // Called when the server reports the session as invalid. With the captcha row already
        // shown, an empty captcha only raises a prompt. Otherwise the SMS request goes out. With
        // the row hidden, it is revealed and a captcha is loaded.
        if (mImageCodeLayout.getVisibility() == View.VISIBLE) {
            //发送短信验证码
            if (Utils.isEmptyString(checkCodeText.getText().toString())) {
                Utils.showInfo(this, null, getString(R.string.input_verify_code));
            } else {
                sendMobileCheckCodeBySms();
            }
        } else {
            mImageCodeLayout.setVisibility(View.VISIBLE);
            //获取验证码
            getCheckCode();
        }
    }
    
    /**
     * Husky carrying the request name, type and url
     *
     */
    class SMSHusky implements IHusky{

        /**
         * Returned by getName. onTaskPost compares it with fixed strings to route the response, so
         * a new request needs a matching branch there.
         */
        String name;
        ReqType type;
        String url;

        public SMSHusky(String name, ReqType type,String url) {
            this.name = name;
            this.type = type;
            this.url = url;
        }

        @Override
        public ReqType getType() {
            return type;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public void setUrl(String url) {

        }

        @Override
        public int getQueneLev() {
            return 2;
        }
    }

    /**
     * 校验手机号码与session的有效性
     */
    private void verifyQueryOrdersMobileSessionAvailable()
    {
        RequestOption requestOption = new RequestOption();
        JSONObject jsonParam = new JSONObject();
        // The mobile value is the prefix plus the raw phone text, the same form passed to the
        // orders screen on success.
        jsonParam.put("mobile", areaCode + mPhoneView.getText().toString());

        requestOption.setJsonParam(jsonParam);
        requestOption.setHusky(new SMSHusky("verifyQueryOrdersMobileSessionAvailable", ReqType.JAVA_GET, AppConstants.SERVER_URL + "user/"));
        requestOption.setBeanClass(StringResponse.class);
        RequestExecutor.executeRequest(requestOption, this);
    }

    /****************** 阻塞任务 *********************/

    @Override
    public void processTask(BaseAsyncTask task, Object result)
    {
        // Async task results that arrive after teardown are dropped.
        if (isDestroy)
        {
            return;
        }

        if (result != null)
        {
            int type = task.getType();

            int id = task.getId();

            // JSON Task
            if (type == 0)
            {
                JSONObject json = (JSONObject) result;
                switch (id)
                {


                default:
                    break;
                }
            }

            // The base class sees only non-null results.
            super.processTask(task, result);
        }
    }

    @Override
    protected void initContentView()
    {
        // Order matters: initView finds the views that initEvent and initData then use.
        setContentView(R.layout.activity_order_search_by_phone_number);

        setHeader("订单查询");
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Request code 1000 with RESULT_OK closes this screen through back().
        if (requestCode == 1000 && resultCode == RESULT_OK)
        {
            back();
        }
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // While the window is locked the click is ignored, but the trace exit is still called so
        // each enter has a matching exit.
        if (isWindowLocked())
        {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        super.onClick(v);
        switch (v.getId())
        {
        case R.id.tv_areacode:
            // 区号显示
            if (areaCodeEntities != null && areaCodeEntities.size() > 0)
            {
                showAreaCodeSelectWindow();
            }
            else
            {
                // With no list yet, the list is requested again. The flag makes the response open
                // the selector, and the spinner replaces the label until then.
                getAreaCodeRequest();
                isFromClickRequest = true;
                findViewById(R.id.pb_areacode_progress).setVisibility(View.VISIBLE);
                findViewById(R.id.login_areacode).setVisibility(View.GONE);
            }
            break;

        case R.id.login_checkcode_refresh:
            getCheckCode();
            break;
        case R.id.tv_order_search_confirm:
            //确定按钮点击是
            confirmSearch();
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        isDestroy = true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume()
    {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Clearing the flag here lets responses be handled again after onSaveInstanceState set it.
        isDestroy = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        isDestroy = true;
    }

    @Override
    protected void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

    @Override
    public void onValueSelected(int id, Object... values)
    {
        if (id == 1)// 区号
        {
            // A value that cannot be converted falls back to position 0.
            int position = Utils.convertToInt(values[0], 0);
            // Picking the already selected position changes nothing and keeps the typed number.
            if (currentSelectAreaCodeIndex != position)
            {
                currentSelectAreaCodeIndex = position;
                // 本地保存当前的区号
                saveAreaCodeIndex();
                // 显示选择区号
                setSelectAreaCodeView();
                // 清除输入的手机号码
                mPhoneView.setText("");
            }
        }

    }

    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> iElongResponse) {
        // Responses after teardown, and null responses, are ignored.
        if (isDestroy || iElongResponse == null) {
            return;
        }
        JSONObject result = null;
        try {
            // Content that is not valid JSON ends handling silently.
            result = (JSONObject) JSONObject.parse(((StringResponse) iElongResponse).getContent());
        } catch (JSONException e) {
            return;
        }

        // The request name set in SMSHusky selects the branch below.
        final String taskName = elongRequest.getRequestOption().getHusky().getName();
        if ("sendMobileCheckCodeWithCheck".equals(taskName)) {
            // After any SMS attempt, successful or not, a fresh captcha is loaded and the typed
            // captcha is cleared.
            getCheckCode();
            checkCodeText.setText("");
            if(checkNetworkResponse(result))
            {
                Utils.showToast(this, "验证码发送成功", false);
             //发送验证码弹框
                new SMSVerificationDialog(this, areaCode, mPhoneView.getText().toString()).show();
            }
        } else if ("verifyQueryOrdersMobileSessionAvailable".equals(taskName)) {
            boolean isTokenInvalid = false;
            String veriInfo = result.getString("ErrorCode");
            // Any of these four error codes means the session cannot be used for this number, so
            // the flow falls back to captcha and SMS.
            if("session_1000".equals(veriInfo)
                    || "session_1001".equals(veriInfo)
                    || "session_1003".equals(veriInfo)
                    || "session_1004".equals(veriInfo))
            {
                isTokenInvalid = true;
            }
            
            if(isTokenInvalid)
            {
                tokenNotValid();
            }
            else
            {
                if(checkNetworkResponse(result))
                {
                    try
                    {
                    // An exception while building or starting the orders intent is printed, and
                    // the screen stays as it is with the captcha row unchanged.
                    Intent jumpIntent = Mantis.getPluginIntent(this,RouteConfig.MyElongRecentOrdersActivity.getPackageName() ,RouteConfig.MyElongRecentOrdersActivity.getAction());
                    jumpIntent.putExtra("from", "notloginbymobile");
                    jumpIntent.putExtra("mobile", areaCode + mPhoneView.getText().toString());
                    startActivity(jumpIntent);
                    mImageCodeLayout.setVisibility(View.GONE);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        } else if ("getAreaCode".equals(taskName)) {
            if(checkNetworkResponse(result))
            {
                // 区号列表请求返回
                areaCodeListResponse = JSON.toJavaObject(result, AreaCodeListResponse.class);
                if (areaCodeListResponse != null && areaCodeListResponse.getAreaCodeEntities() != null)
                {
                    areaCodeEntities = (ArrayList<AreaCodeEntity>) areaCodeListResponse.getAreaCodeEntities();
                    // On the click path the selector opens right away with the fresh list. On the
                    // startup path only the label and rule are applied.
                    if (isFromClickRequest)
                    {
                        setSelectAreaCodeView();
                        showAreaCodeSelectWindow();
                    }
        
                }
                // Also runs when the response carried no list; setSelectAreaCodeView then does
                // nothing because the list is still null or empty.
                if (!isFromClickRequest)
                {
                    setSelectAreaCodeView();
                }
        
                // Reset so a later startup-style response does not open the selector.
                isFromClickRequest = false;
            }
        } else if ("getDynamicImageUrl".equals(taskName)) {
            String url = result.getString("imageUrl");
            checkCodeImgView.destroyDrawingCache();
            // The captcha URL is evicted from both memory and disk caches first. If the server
            // reuses a URL, this keeps a cached earlier image from being shown.
            ImageLoader.getInstance().getMemoryCache().remove(url);
            ImageLoader.getInstance().getDiskCache().remove(url);
            ImageLoader.getInstance().displayImage(url, checkCodeImgView, options);
        }
    }

    /**
     * Failed requests get no handling here, so the screen stays as it was, spinner included.
     */
    @Override
    public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {

    }

    @Override
    public void onTaskDoing(ElongRequest elongRequest) {

    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest elongRequest) {

    }

    @Override
    public void onTaskCancel(ElongRequest elongRequest) {

    }

    @Override
    public void onTaskReady(ElongRequest elongRequest) {

    }

    /**
     * 发送短信
     */
    public void sendMobileCheckCodeBySms()
    {
        // Sends the number, the operation code and the typed image captcha as a POST body. The
        // reply is handled in the sendMobileCheckCodeWithCheck branch of onTaskPost.
        RequestOption requestOption = new RequestOption();
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("mobile", areaCode + mPhoneView.getText().toString());
        jsonParam.put("opCode", OPCODE);//默认
        jsonParam.put("imgCode",checkCodeText.getText().toString());
        requestOption.setJsonParam(jsonParam);
        requestOption.setHusky(new SMSHusky("sendMobileCheckCodeWithCheck", ReqType.JAVA_POST_BODY,AppConstants.SERVER_URL + "user/"));
        requestOption.setBeanClass(StringResponse.class);
        RequestExecutor.executeRequest(requestOption, this);
    }
}
