/*
 * Collects the details of an invoice before it is submitted. These are a title, taken from the
 * intent, recalled from the most recent one or picked in another screen. They also include a
 * content option chosen from a bottom popup, and a recipient. The recipient is an email address
 * when the electronic type is selected and a postal address otherwise. onCreate reads the intent
 * extras before binding the views, so the type, address and title are known when visibility is
 * first decided. Pickers in other screens report back through onActivityResult, using the jump
 * codes set in onClick. After each change, updateActionBarColor re-checks completeness, and
 * subclasses perform the actual submission.
 */
package com.qualerel.android.module.invoice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.address.datasource.PostAddress;
import com.qualerel.android.module.address.entity.reqbody.AddressObject;
import com.qualerel.android.module.invoice.entity.obj.InvoiceTitleInfo;
import com.qualerel.android.module.invoice.entity.reqbody.QueryEmailReqBody;
import com.qualerel.android.module.invoice.entity.resbody.QueryEmailResBody;
import com.qualerel.android.module.invoice.entity.webservice.InvoiceParameter;
import com.qualerel.android.module.invoice.invoicetitle.InvoiceTitleDataProcess;
import com.qualerel.android.module.invoice.utils.Utils;
import com.qualerel.android.widget.tcactionbar.ActionbarMenuItemView;
import com.qualerel.android.widget.tcactionbar.TCActionBarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionbarSelectedView;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.ui.UiKit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 基本的订单信息填写展示页面
 */
@NBSInstrumented
public abstract class BaseInvoiceActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Shown only for a company title that carries a taxpayer number, prefixed with its label.
     */
    public TextView taxNumView;

    public TextView invoiceContentView, bottomTipsView, addressView, invoiceTitleView, nameView, emailView, phoneView;

    public LinearLayout emailLayout, invoiceContentLayout, invoiceTypeLayout;

    public RelativeLayout addressNameLayout, postAddressLayout;

    private RadioGroup invoiceTypeGroup;

    private View mainView = null;

    private InvoiceContentWindow contentWindow = null;

    /**
     * -1 means no type was passed and the type selector stays hidden; 0 is paper and 1 is
     * electronic, set first from the intent and then by the radio group.
     */
    private int invoiceType;

    /**
     * Mirrors the selector layout's visibility; while false, isElectronicSelected is false, so a
     * postal address is what validation requires.
     */
    private boolean invoiceTypeVisible;

    /**
     * Comes from the intent, the address picker or the first recent address; any non-null value
     * satisfies the postal recipient check.
     */
    public AddressObject address = null;

    /**
     * Kept in step with invoiceTitleInfo by refreshTitleDisplay and by the recent-title callback.
     */
    public String invoiceTitle = null;

    public InvoiceContentInfo contentInfo = null;

    /**
     * While null after reading the intent, loadRecentTitle queries the most recently used title.
     */
    private InvoiceTitleInfo invoiceTitleInfo = null;

    public TCActionbarSelectedView actionBarView;


    /**
     * Called only after checkSubmitInput passes, when the confirm menu is tapped.
     */
    public abstract void submitInvoice();

    /**
     * Runs after the base views are bound and the form is filled, so subclasses can read or hide
     * them.
     */
    public abstract void initSubViews();

    /**
     * A null or empty result makes a tap on the content row do nothing.
     */
    public abstract ArrayList<InvoiceContentInfo> getInvoiceContentList();

    /**
     * Hook for subclasses; by the time it runs, the choice is already stored in contentInfo and
     * displayed.
     */
    protected void onContentSelected(InvoiceContentInfo contentInfo) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_invoice_activity);

        initActionBar();
        // Must run before initViews, because refreshInvoiceType at the end of initViews reads
        // invoiceType and address.
        readIntentExtras();
        initViews();
        loadRecentTitle();//获取最近所用的发票抬头
        // Runs after loadRecentTitle, so an intent-supplied title is shown at once; a recent title
        // arrives through its own callback.
        fillFormData(); //填充发票相关数据
        initSubViews(); //子类初始化Views
        // Sets the initial confirm colour once the synchronous fills are done; the async loads
        // update it again when they finish.
        updateActionBarColor();
    }

    public void initActionBar() {
        actionBarView = new TCActionbarSelectedView(this);
        actionBarView.setTitle(getString(R.string.send_invoice_info));
        actionBarView.setRightMenuItemInfo(new TCActionBarInfo(getString(R.string.ensure), new ActionbarMenuItemView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick() {
                // The menu stays clickable even when the colour shows the form is incomplete; this
                // check shows a toast for the first missing field instead.
                if (checkSubmitInput()) {
                    submitInvoice();
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The codes match the routes in onClick: 2000 for the title list, 223 for the address
        // picker and 111 for the email page. Null data, as when the user backs out, keeps the
        // current values.
        switch (requestCode) {
            case 2000:
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("invoice");
                    invoiceTitleInfo = InvoiceTitleDataProcess.parseInvoiceTitleInfo(bundle);
                    refreshTitleDisplay();
                    updateActionBarColor();
                }
                break;
            case 223:
                if (data != null) {
                    address = (AddressObject) data.getSerializableExtra("addressObject");
                    refreshAddressDisplay();
                    updateActionBarColor();
                }
                break;
            case 111:
                if (data != null) {
                    String emailStr = data.getStringExtra("email");
                    emailView.setText(emailStr);
                    updateActionBarColor();
                }
                break;
        }
    }

    /**
     * Accepts either the object or its JSON string. A parse failure is swallowed and leaves the
     * previous value, and any other type is ignored.
     */
    private void setInvoiceTitleInfo(Object object) {
        try {
            if (object != null) {
                if (object instanceof InvoiceTitleInfo) {
                    this.invoiceTitleInfo = (InvoiceTitleInfo) object;
                } else if (object instanceof String) {
                    this.invoiceTitleInfo = JsonHelper.getInstance().fromJson((String) object,
                            new TypeToken<InvoiceTitleInfo>() {
                            }.getType());
                }
            }
        } catch (Exception e) {
        }
    }

    private void setInvoiceContentInfo(Object object) {
        try {
            if (object != null) {
                if (object instanceof InvoiceContentInfo) {
                    this.contentInfo = (InvoiceContentInfo) object;
                } else if (object instanceof String) {
                    this.contentInfo = JsonHelper.getInstance().fromJson((String) object,
                            new TypeToken<InvoiceContentInfo>() {
                            }.getType());
                }
            }
        } catch (Exception e) {
        }
    }

    private void setInvoiceTypeVisible(boolean visible) {
        invoiceTypeVisible = visible;
        invoiceTypeLayout.setVisibility(invoiceTypeVisible ? View.VISIBLE : View.GONE);
    }

    private void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        // The key is read as spelled; a missing extra leaves address null, so a recent address may
        // be loaded later.
        Serializable address = bundle.getSerializable("recieverObj");
        if (address != null) {
            this.address = (AddressObject) address;
        }
        setInvoiceContentInfo(bundle.getSerializable("invoiceContentObj"));
        setInvoiceTitleInfo(bundle.getSerializable("invoiceTitleInfo"));
        // For example "1" gives 1 and shows the electronic mode, while an absent value falls back
        // to -1 and hides the selector.
        invoiceType = StringConversionUtil.parseIntOrDefault(bundle.getString("invoiceType"), -1);
    }

    private void fillFormData() {

        refreshTitleDisplay();
        if (contentInfo != null) {
            invoiceContentView.setText(contentInfo.invoiceContent);
        }
        refreshAddressDisplay();
    }

    private void initViews() {
        mainView = findViewById(R.id.rl_wtire_invoice_main);
        invoiceContentView = (TextView) findViewById(R.id.tv_invoice_content);
        invoiceContentLayout = (LinearLayout) findViewById(R.id.ll_invoice_content);
        RelativeLayout rl_post_address = (RelativeLayout) findViewById(R.id.rl_post_address);
        LinearLayout rl_invoice_title = (LinearLayout) findViewById(R.id.rl_invoice_title);
        addressView = (TextView) findViewById(R.id.tv_address);
        nameView = (TextView) findViewById(R.id.tv_name);
        TextView amountView = (TextView) findViewById(R.id.tv_amount);//发票金额
        phoneView = (TextView) findViewById(R.id.tv_phone);
        addressNameLayout = (RelativeLayout) findViewById(R.id.rl_address_name);
        postAddressLayout = (RelativeLayout) findViewById(R.id.rl_post_address);
        invoiceTitleView = (TextView) findViewById(R.id.tv_invoice_title);
        taxNumView = (TextView) findViewById(R.id.tv_tax_num);
        LinearLayout llAmount = (LinearLayout) findViewById(R.id.ll_invoice_amount);
        invoiceTypeLayout = (LinearLayout) findViewById(R.id.ll_invoice_type);
        // invoiceTypeVisible is still false at this point; refreshInvoiceType at the end of this
        // method sets the real visibility.
        invoiceTypeLayout.setVisibility(invoiceTypeVisible ? View.VISIBLE : View.GONE);
        emailLayout = (LinearLayout) findViewById(R.id.ll_email);
        LinearLayout llArrivalTime = (LinearLayout) findViewById(R.id.ll_arrival_time);
        TextView arrivalTimeView = (TextView) findViewById(R.id.tv_arrival_time);//到达时间
        invoiceTypeGroup = (RadioGroup) findViewById(R.id.rg_invoice_type);

        invoiceTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // 0: 纸质发票, 1: 电子发票
                if (checkedId == R.id.type_paper) {
                    // Ids other than these two leave invoiceType unchanged before the refresh.
                    invoiceType = 0;
                } else if (checkedId == R.id.type_electronic) {
                    invoiceType = 1;
                }
                refreshInvoiceType();
                updateActionBarColor();
            }
        });

        emailView = (TextView) findViewById(R.id.tv_invoice_email);
        emailLayout.setOnClickListener(this);
        bottomTipsView = (TextView) findViewById(R.id.tv_bottom_tips);
        bottomTipsView.setVisibility(View.GONE);
        TextView topTipsView = (TextView) findViewById(R.id.tv_top_tips);//顶部提示tips
        invoiceContentLayout.setOnClickListener(this);
        rl_post_address.setOnClickListener(this);
        rl_invoice_title.setOnClickListener(this);
        refreshInvoiceType();
    }

    private void refreshInvoiceType() {
        // -1: 未传发票类型，不显示类型选择
        setInvoiceTypeVisible(invoiceType != -1);
        if (invoiceTypeVisible) {
            // The check fires the listener only when the checked id changes, so re-entering here
            // with the same type does not loop.
            invoiceTypeGroup.check(getCheckedTypeId());
            if (invoiceType == 1) {
                showElectronicMode();
            } else {
                showPaperMode();
            }
        } else {
            // A hidden selector is treated like paper mode, since isRecipientValid then requires
            // an address, so a recent one is fetched if none was passed.
            if (address == null) {
                loadRecentAddress();
            }
        }
    }

    /**
     * Any value other than 1, including 0, maps to the paper button.
     */
    protected int getCheckedTypeId() {
        return invoiceType == 1 ? R.id.type_electronic : R.id.type_paper;
    }

    private void showPaperMode() {
        emailLayout.setVisibility(View.GONE);
        postAddressLayout.setVisibility(View.VISIBLE);
        if (address == null) {
            loadRecentAddress();
        }
    }

    /**
     * Takes the first address returned. It is assigned only if address is still null when the
     * callback runs, so an address picked in the meantime is not overwritten. The phoneView check
     * skips display while the views are not yet bound.
     */
    private void loadRecentAddress() {
        new PostAddress().loadRecentAddresses(this, new PostAddress.RecentAddressCallback() {
            @Override
            public void onRecentAddresses(ArrayList<AddressObject> addressList) {
                if (addressList != null && !addressList.isEmpty()) {
                    if (BaseInvoiceActivity.this.address == null) {
                        BaseInvoiceActivity.this.address = addressList.get(0);
                        if (phoneView != null) {
                            refreshAddressDisplay();
                            updateActionBarColor();
                        }
                    }
                }
            }
        });
    }

    private void showElectronicMode() {
        postAddressLayout.setVisibility(View.GONE);
        emailLayout.setVisibility(View.VISIBLE);
        // Only fetches when the field is empty, so switching back from paper mode keeps an email
        // that was already entered.
        if (TextUtils.isEmpty(emailView.getText().toString())) {
            //获取接收电子邮件地址列表
            loadEmailFromServer();
        }
    }

    /**
     * Changes only the colour, main_green_40 when isInfoIncomplete and main_green otherwise; it
     * never disables the menu.
     */
    private void updateActionBarColor() {
        if (isInfoIncomplete()) {
            actionBarView.getRightMenuItem().setTitleColor(R.color.main_green_40);
        } else {
            actionBarView.getRightMenuItem().setTitleColor(R.color.main_green);
        }
    }

    private void loadEmailFromServer() {
        // Without a login no request is sent, and the email is left for the user to enter.
        if (!MemoryCache.Instance.isLogin()) {
            return;
        }
        QueryEmailReqBody requestBody = new QueryEmailReqBody();
        requestBody.memberId = MemoryCache.Instance.getMemberId();
        requestBody.memberIdNew = Utils.getMemberId(activity);
        //查询电子邮件地址
        WebService webService = new WebService(
                InvoiceParameter.QUERY_EMAIL);
        sendRequest(RequesterFactory.create(webService, requestBody,
                QueryEmailResBody.class), new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse json,
                                  RequestInfo information) {
                QueryEmailResBody resBody = (QueryEmailResBody) json
                        .getPreParseResponseBody();
                if (resBody != null) {
                    ArrayList<QueryEmailResBody.EmailObject> emailObjects = resBody.list;
                    if (emailObjects != null && emailObjects.size() > 0) {
                        QueryEmailResBody.EmailObject e = resBody.list.get(0);
                        // Emptiness is checked again at response time, so an email set while the
                        // request was in flight is kept.
                        if (TextUtils.isEmpty(emailView.getText())) {
                            emailView.setText(e.email);
                            updateActionBarColor();
                        }
                    }

                }
            }
        });
    }

    private void loadRecentTitle() {
        // A title supplied through the intent takes precedence, and no query is made.
        if (invoiceTitleInfo != null) {
            return;
        }
        InvoiceTitleDataProcess.queryRecentInvoiceTitle(this, new InvoiceTitleDataProcess.RecentCallback() {
            @Override
            public void onResult(Bundle bundle) {
                InvoiceTitleInfo invoiceInfo = InvoiceTitleDataProcess.parseInvoiceTitleInfo(bundle);
                if (invoiceInfo != null) {
                    if (invoiceTitleView != null && TextUtils.isEmpty(invoiceTitleView.getText())) {
                        // A company title with no taxpayer number is not adopted, and the field
                        // stays empty for the user.
                        if (invoiceInfo.isTypeCompany() && TextUtils.isEmpty(invoiceInfo.taxpayerNum)) {
                            return;
                        } else {
                            invoiceTitleInfo = invoiceInfo;
                            refreshTitleDisplay();
                            updateActionBarColor();
                        }
                    } else if (TextUtils.isEmpty(invoiceTitle)) {
                        invoiceTitleInfo = invoiceInfo;
                        invoiceTitle = invoiceInfo.invoiceTitle;
                    }
                }

            }
        });
    }

    private void refreshTitleDisplay() {
        if (invoiceTitleInfo == null) {
            taxNumView.setVisibility(View.GONE);
            invoiceTitleView.setText("");
            invoiceTitleView.setHint(R.string.input_invoice_title);
        } else {
            invoiceTitle = invoiceTitleInfo.invoiceTitle;
            invoiceTitleView.setText(invoiceTitle);
            if (invoiceTitleInfo.isTypeCompany()) {
                if (!TextUtils.isEmpty(invoiceTitleInfo.taxpayerNum)) {
                    taxNumView.setText(String.format("纳税人识别号：%s", invoiceTitleInfo.taxpayerNum));
                    taxNumView.setVisibility(View.VISIBLE);
                } else {
                    taxNumView.setVisibility(View.GONE);
                }
            } else {
                taxNumView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When the address lacks a name or mobile number, the views keep whatever they showed before,
     * yet the object still passes isRecipientValid.
     */
    private void refreshAddressDisplay() {
        if (address != null) {
            if (!TextUtils.isEmpty(address.reciverName)
                    && !TextUtils.isEmpty(address.reciverMobileNumber)) {
                addressNameLayout.setVisibility(View.VISIBLE);
                nameView.setText(address.reciverName.trim());
                phoneView.setText(address.reciverMobileNumber.trim());
                // The four parts are joined with no separator, for example province, then city,
                // district and street in one string.
                addressView.setText(String.format("%s%s%s%s", address.reciverProvinceName,
                        address.reciverCityName, address.reciverDistrictName,
                        address.reciverStreetAddress));
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open content popup, and only leaves the screen when no popup is
        // showing.
        if (contentWindow != null && contentWindow.isShowing()) {
            contentWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Every exit path must call onClickEventExit to pair with this enter, including the early
        // return below.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.rl_post_address) {

            Bundle bundle = new Bundle();
            // The current address is passed so the picker can start from it; the result returns
            // under code 223.
            bundle.putSerializable("addressObject", address);
            URLBridge.createInnerRouter("address", "commonAddress").withExtras(bundle).withJumpCode(223).start(activity);

        } else if (id == R.id.rl_invoice_title) {
            URLBridge.createOuterRouter("tctclient://member/invoice?pageName=TitleList&isout=1&bridgeJumpCode=2000").start(activity);
        } else if (id == R.id.ll_invoice_content) {
            ArrayList<InvoiceContentInfo> list = getInvoiceContentList();
            if (list == null || list.isEmpty()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The window is built once, with the list from the first tap; lists returned by later
            // calls are not passed to it.
            if (contentWindow == null) {
                contentWindow = new InvoiceContentWindow(activity, list);
                contentWindow.setCallback(new BaseCallback<InvoiceContentInfo>() {
                    @Override
                    public void onResult(InvoiceContentInfo result) {
                        invoiceContentView.setText(result.invoiceContent);
                        contentInfo = result;
                        updateActionBarColor();
                        onContentSelected(result);
                    }
                });
            }
            // Highlights the current choice, or none when contentInfo is null.
            contentWindow.setSelectedType(contentInfo != null ? contentInfo.invoiceContentType : null);
            contentWindow.showAt(mainView);
        } else if (v == emailLayout) {
            // The current email is URL-encoded into the query, so characters such as & or +
            // survive, and the result returns under code 111.
            URLBridge.createOuterRouter("tctclient://member/invoice?pageName=Email&isout=1&email=" + Uri.encode(emailView.getText().toString()) + "&bridgeJumpCode=111").start(activity);

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Silent variant used only for the confirm colour; it checks contentInfo, whereas
     * checkSubmitInput checks the content view's text.
     */
    private boolean isInfoIncomplete() {
        return TextUtils.isEmpty(getTitleText()) || contentInfo == null || !isRecipientValid(false);
    }

    protected String getTitleText() {
        return invoiceTitleView.getText().toString();
    }

    /**
     * Requires the selector to be visible, so a hidden selector always counts as non-electronic.
     */
    private boolean isElectronicSelected() {
        return invoiceTypeVisible && invoiceTypeGroup.getCheckedRadioButtonId() == R.id.type_electronic;
    }

    /**
     * Checks the title, then the content, then the recipient, and stops at the first failure with
     * its toast.
     */
    private boolean checkSubmitInput() {
        if (TextUtils.isEmpty(invoiceTitleView.getText())) {
            UiKit.showToast(getResources().getString(R.string.input_invoice_title_toast), activity);
            return false;
        }

        if (TextUtils.isEmpty(invoiceContentView.getText())) {
            UiKit.showToast(getResources().getString(R.string.input_invoice_content_toast), activity);
            return false;
        }
        return isRecipientValid(true);
    }

    /**
     * showToast is false for colour updates and true at submission; either way an email is
     * required in electronic mode and an address otherwise.
     */
    private boolean isRecipientValid(boolean showToast) {
        if (isElectronicSelected()) {
            if (TextUtils.isEmpty(emailView.getText().toString())) {
                if (showToast) {
                    UiKit.showToast("请填写邮箱", activity);
                }
                return false;
            }
        } else {
            if (address == null) {
                if (showToast) {
                    UiKit.showToast(getResources().getString(R.string.choice_mail_address_toast), activity);
                }
                return false;
            }
        }

        return true;
    }
}
