package com.velralio.hotel.activity.hotelorder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.entity.AreaCodeEntity;
import com.velralio.entity.AreaCodeListResponse;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.entity.CertificateType;
import com.velralio.hotel.entity.GetCertificateTypeResp;
import com.velralio.hotel.entity.HotelCustomerEntity;
import com.velralio.hotel.entity.HotelGroupMembershipBindInfoResp;
import com.velralio.hotel.entity.HotelOrderGuest;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.NameDetectionResp;
import com.velralio.hotel.entity.SpecialOption;
import com.velralio.hotel.interfaces.onCertificateTypeClickListener;
import com.velralio.hotel.interfaces.onCertificateWindowDismissListener;
import com.velralio.hotel.tchotel.utils.TCHotelUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.payment.utils.CustomRelativeLayout;
import com.velralio.utils.EVerify;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelOrderFillinCustomerInfoFunction extends HotelOrderFillinFunctionModel {

    public Map<LinearLayout, Boolean> inputErrorStates = new HashMap<LinearLayout, Boolean>();
    private List<HotelCustomerRoomUIEntity> customerRoomList = new ArrayList<HotelCustomerRoomUIEntity>();
    private ArrayList<AreaCodeEntity> areaCodeList = new ArrayList<AreaCodeEntity>();
    private ArrayList<HotelProductInfoV6.BedType> bedTypes = new ArrayList<HotelProductInfoV6.BedType>();
    private List<SpecialOption> specialOptions;
    private List<CertificateType> certificateTypes;
    private LinearLayout customerContainer;
    private EditText phoneInput;
    private TextView tipText;
    private TextView stayDaysText;
    public CustomRelativeLayout customerSelectView;
    private int guestCount = 1;
    private int timeMode;
    private String arrivalTime;
    private String membershipInfo;
    private boolean nameChecked = true;
    private boolean validationInterrupted;

    public HotelOrderFillinCustomerInfoFunction(HotelOrderActivity activity) {
        super(activity);
    }

    public void initViews(boolean showBalanceCard) {
        customerContainer = (LinearLayout) findView(R.id.hotel_order_fillin_customer_container);
        phoneInput = (EditText) findView(R.id.hotel_order_fillin_contact_phone);
        tipText = (TextView) findView(R.id.hotel_order_fillin_customer_tip);
        stayDaysText = (TextView) findView(R.id.hotel_order_fillin_stay_days);
        customerSelectView = (CustomRelativeLayout) findView(R.id.hotel_order_fillin_customer_select);
        refreshRoomCount();
        updateStayDaysText();
    }

    public void bindListeners() {
        // the special needs row opens the page's list of the needs the hotel takes
        findView(R.id.hotel_order_fillin_selectedbed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showBedTypePopup();
            }
        });
    }

    public void onPageStart() {
        validationInterrupted = false;
    }

    /** One name row per room, keeping the names already typed. */
    public void refreshRoomCount() {
        if (customerContainer == null) {
            return;
        }
        int rooms = Math.max(1, activity.roomCount);
        while (customerRoomList.size() < rooms) {
            HotelCustomerRoomUIEntity room = new HotelCustomerRoomUIEntity();
            room.setRoomIndex(customerRoomList.size());
            HotelCustomerNameUIEntity nameEntity = new HotelCustomerNameUIEntity();
            HotelCustomerLinearLayout layout = new HotelCustomerLinearLayout(activity);
            layout.setId(View.generateViewId());
            layout.getEditText().setId(View.generateViewId());
            layout.setHint(R.string.ih_hotel_fillin_customer_hint);
            nameEntity.setUi(layout);
            nameEntity.setCertificateTypes(certificateTypes);
            room.getCustomerNames().add(nameEntity);
            customerRoomList.add(room);
        }
        while (customerRoomList.size() > rooms) {
            HotelCustomerRoomUIEntity removed = customerRoomList.remove(customerRoomList.size() - 1);
            for (HotelCustomerNameUIEntity name : removed.getCustomerNames()) {
                inputErrorStates.remove(name.getUi());
            }
        }
        customerContainer.removeAllViews();
        for (HotelCustomerRoomUIEntity room : customerRoomList) {
            for (HotelCustomerNameUIEntity name : room.getCustomerNames()) {
                customerContainer.addView(name.getUi());
            }
        }
    }

    public List<HotelCustomerRoomUIEntity> getCustomerRoomList() {
        return customerRoomList;
    }

    public List<HotelCustomerRoomUIEntity> getCustomerRoomEntities() {
        return customerRoomList;
    }

    public void setCustomerRoomList(List<HotelCustomerRoomUIEntity> list) {
        List<String> names = new ArrayList<String>();
        for (HotelCustomerRoomUIEntity room : list) {
            for (HotelCustomerNameUIEntity name : room.getCustomerNames()) {
                names.add(name.getUi().getText());
            }
        }
        refreshRoomCount();
        int i = 0;
        for (HotelCustomerRoomUIEntity room : customerRoomList) {
            for (HotelCustomerNameUIEntity name : room.getCustomerNames()) {
                if (i < names.size()) {
                    name.getUi().setText(names.get(i++));
                }
            }
        }
    }

    private List<HotelCustomerLinearLayout> getNameLayouts() {
        List<HotelCustomerLinearLayout> layouts = new ArrayList<HotelCustomerLinearLayout>();
        for (HotelCustomerRoomUIEntity room : customerRoomList) {
            for (HotelCustomerNameUIEntity name : room.getCustomerNames()) {
                layouts.add(name.getUi());
            }
        }
        return layouts;
    }

    public List<String> getGuestNameList() {
        List<String> names = new ArrayList<String>();
        for (HotelCustomerLinearLayout layout : getNameLayouts()) {
            String name = layout.getText().trim();
            if (name.length() > 0) {
                names.add(name);
            }
        }
        return names;
    }

    public String getGuestNames() {
        return TextUtils.join(",", getGuestNameList());
    }

    public String getGuests() {
        return getGuestNames();
    }

    public String getContacts() {
        List<String> names = getGuestNameList();
        return names.isEmpty() ? "" : names.get(0);
    }

    public String getPhoneNumber() {
        return phoneInput == null ? "" : phoneInput.getText().toString().trim();
    }

    public String getMobile() {
        return getPhoneNumber();
    }

    public String getConnectorIdCard() {
        List<HotelCustomerLinearLayout> layouts = getNameLayouts();
        return layouts.isEmpty() ? "" : layouts.get(0).getIdCardInputString();
    }

    public void fillSubmitParam(HotelOrderSubmitParam submitParam) {
        List<String> names = getGuestNameList();
        submitParam.GuestNames = names;
        submitParam.ConnectorName = getContacts();
        submitParam.ConnectorMobile = getPhoneNumber();
        ArrayList<HotelOrderGuest> guests = new ArrayList<HotelOrderGuest>();
        for (String name : names) {
            HotelOrderGuest guest = new HotelOrderGuest();
            guest.setName(name);
            guests.add(guest);
        }
        submitParam.Gutests = guests;
    }

    /** The first empty name row, or null when every room has a guest. */
    public LinearLayout findInvalidInput() {
        LinearLayout invalid = null;
        for (HotelCustomerLinearLayout layout : getNameLayouts()) {
            boolean empty = TextUtils.isEmpty(layout.getText().trim());
            inputErrorStates.put(layout, empty);
            if (empty && invalid == null) {
                invalid = layout;
            }
        }
        return invalid;
    }

    public CustomRelativeLayout getCustomerSelectView() {
        return customerSelectView;
    }

    /** Flags the room's name row while it is empty or holds more than letters and Chinese characters. */
    public void checkCustomerName(HotelCustomerRoomUIEntity room, HotelCustomerLinearLayout layout) {
        String name = layout.getText().trim();
        inputErrorStates.put(layout, name.length() == 0 || !name.matches("[a-zA-Z\\u4e00-\\u9fa5 /]+"));
    }

    public boolean hasInputError() {
        return !nameChecked;
    }

    public void showInputError() {
        HotelUtils.showCustomToast(activity, getString(R.string.ih_nonempty_one_warning), true);
    }

    public boolean checkInternationalInput() {
        for (HotelCustomerLinearLayout layout : getNameLayouts()) {
            if (!layout.getText().trim().matches("[a-zA-Z /]+")) {
                HotelUtils.showCustomToast(activity, getString(R.string.ih_hotelfillin_warn_hkandmacao), true);
                return false;
            }
        }
        return true;
    }

    public void addVerifyItems(boolean isBoTaoPick, boolean isBooking) {
        List<HotelCustomerLinearLayout> layouts = getNameLayouts();
        int[] nameIds = new int[layouts.size()];
        for (int i = 0; i < layouts.size(); i++) {
            nameIds[i] = layouts.get(i).getEditText().getId();
            activity.putPairValue(nameIds[i], layouts.get(i).getId());
        }
        EVerify.getInstance().addRule(100, nameIds);
        EVerify.getInstance().addRule(2, nameIds);
        EVerify.getInstance().addRule(4, nameIds);
        if (phoneInput != null) {
            activity.putPairValue(phoneInput.getId(), phoneInput.getId());
            EVerify.getInstance().addRule(102, new int[]{phoneInput.getId()});
            EVerify.getInstance().addRule(1, new int[]{phoneInput.getId()});
        }
    }

    private boolean verifyIds(int... types) {
        for (EVerify.RuleSub rule : getRules()) {
            for (int type : types) {
                if (rule.getType() == type && !EVerify.getInstance().verify(rule)) {
                    EVerify.getInstance().reportInvalid(rule);
                    return false;
                }
            }
        }
        return true;
    }

    private List<EVerify.RuleSub> getRules() {
        List<EVerify.RuleSub> rules = new ArrayList<EVerify.RuleSub>();
        for (HotelCustomerLinearLayout layout : getNameLayouts()) {
            for (EVerify.RuleSub rule : EVerify.getInstance().getRules(layout.getEditText().getId())) {
                if (!rules.contains(rule)) {
                    rules.add(rule);
                }
            }
        }
        if (phoneInput != null) {
            rules.addAll(EVerify.getInstance().getRules(phoneInput.getId()));
        }
        return rules;
    }

    public boolean verifyGuestInfo() {
        return verifyIds(100, 2, 4);
    }

    public boolean verifyExtraInfo() {
        return true;
    }

    public boolean verifyContactInfo() {
        return verifyIds(102, 1);
    }

    public boolean isValidationInterrupted() {
        return validationInterrupted;
    }

    public void updateGuests(Intent data, int roomCount) {
        if (data == null) {
            return;
        }
        ArrayList<String> names = data.getStringArrayListExtra("customerNames");
        if (names == null) {
            return;
        }
        List<HotelCustomerLinearLayout> layouts = getNameLayouts();
        for (int i = 0; i < layouts.size() && i < names.size() && i < roomCount; i++) {
            layouts.get(i).setText(names.get(i));
        }
    }

    public void onCustomerInfoResult(Intent data) {
        updateGuests(data, activity.roomCount);
    }

    public void onCustomerSelected(Intent data) {
        updateGuests(data, activity.roomCount);
    }

    public void onCustomerEdited(Intent data) {
        updateGuests(data, activity.roomCount);
    }

    public void fillSelfCustomer(HotelCustomerEntity selfEntity) {
        List<HotelCustomerLinearLayout> layouts = getNameLayouts();
        if (!layouts.isEmpty() && TextUtils.isEmpty(layouts.get(0).getText())) {
            layouts.get(0).setText(selfEntity.fullName);
        }
        if (phoneInput != null && TextUtils.isEmpty(getPhoneNumber()) && selfEntity.phoneNo != null) {
            phoneInput.setText(selfEntity.phoneNo);
        }
    }

    public void editConnectorMobile() {
        if (phoneInput != null) {
            phoneInput.requestFocus();
            phoneInput.setSelection(phoneInput.getText().length());
        }
    }

    public void refreshContacts(boolean isFromRetryButton) {
        refreshRoomCount();
    }

    public void restoreContactInfo(String phoneNum, ArrayList<AreaCodeEntity> areaCodes, int timeMode, String arrivalTime) {
        if (phoneInput != null) {
            phoneInput.setText(phoneNum);
        }
        this.areaCodeList = areaCodes;
        this.timeMode = timeMode;
        this.arrivalTime = arrivalTime;
    }

    public ArrayList<AreaCodeEntity> getAreaCodeList() {
        return areaCodeList;
    }

    public void setAreaCodes(AreaCodeListResponse response, HotelOrderSubmitParam submitParam) {
        areaCodeList = new ArrayList<AreaCodeEntity>();
        if (response != null && response.getAreaCodeEntities() != null) {
            areaCodeList.addAll(response.getAreaCodeEntities());
        }
    }

    public int getTimeMode() {
        return timeMode;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public ArrayList<HotelProductInfoV6.BedType> getBedTypes() {
        return bedTypes;
    }

    public HotelProductInfoV6.BedType getSelectedBedType() {
        for (HotelProductInfoV6.BedType bedType : bedTypes) {
            if (bedType.isSelected) {
                return bedType;
            }
        }
        return null;
    }

    public void setSpecialOptions(List<SpecialOption> specialOptions) {
        this.specialOptions = specialOptions;
    }

    public String getSpecialNeeds() {
        return specialOptions == null || specialOptions.isEmpty() ? "" : String.valueOf(specialOptions.size());
    }

    public void setCertificateTypes(GetCertificateTypeResp resp, ElongRequest request) {
        for (HotelCustomerRoomUIEntity room : customerRoomList) {
            for (HotelCustomerNameUIEntity name : room.getCustomerNames()) {
                name.setCertificateTypes(certificateTypes);
            }
        }
    }

    public String getCertificateTypeName(List<CertificateType> types) {
        if (types != null) {
            for (CertificateType type : types) {
                if (type.isChecked) {
                    return type.idCardName;
                }
            }
        }
        return "";
    }

    public void setGuestCount(int guestCount) {
        this.guestCount = guestCount;
    }

    public void updateStayDaysText() {
        HotelOrderSubmitParam param = activity.submitParam;
        if (stayDaysText == null || param == null || param.ArriveDate == null || param.LeaveDate == null) {
            return;
        }
        long days = (param.LeaveDate.getTimeInMillis() - param.ArriveDate.getTimeInMillis()) / (24L * 3600 * 1000);
        stayDaysText.setText(getFormattedString(R.string.ih_hotel_fillin_stay_days, days));
    }

    public void updateIncreaseButton() {
    }

    public void updateDecreaseButton() {
    }

    public void showGuestTip(String tip) {
        if (tipText != null) {
            tipText.setText(tip);
            tipText.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        }
    }

    public void showFreeRoomTip(String tip) {
        showGuestTip(tip);
    }

    public void setCheckinTip(String tip) {
        showGuestTip(tip);
    }

    public void handleNameDetection(NameDetectionResp resp, Integer tag) {
        nameChecked = resp != null;
    }

    public void updateNameCheckState(boolean checked) {
        nameChecked = checked;
    }

    public void updateMembershipInfo(String membershipInfo) {
        this.membershipInfo = membershipInfo;
    }

    public void setMembershipBindInfo(HotelGroupMembershipBindInfoResp resp) {
    }

    public void onBindPartnerChecked(boolean checked) {
        validationInterrupted = !checked;
    }

    public void onBindPartnerResult(boolean success) {
        validationInterrupted = !success;
    }

    public void showDynamicCode(boolean isNeedGraphCode, String imageUrl, String clientIp) {
        validationInterrupted = true;
    }

    public void onDynamicCodeFailed() {
        validationInterrupted = false;
    }

    public void resetDynamicCode() {
        validationInterrupted = false;
    }

    /**
     * Opens the certificate-type chooser for one guest entry.
     */
    static class ChooseCertificateTypeListener implements onCertificateTypeClickListener {
       ChooseCertificateTypeListener(HotelOrderFillinCustomerInfoFunction function, HotelCustomerNameUIEntity entity, HotelCustomerLinearLayout layout) {
          this.function = function;
          this.entity = entity;
          this.layout = layout;
       }

       @Override
       public void onCertificateTypeClick() {
          // The soft keyboard is hidden before the chooser window opens.
          TCHotelUtils.hideSoftInput(this.function.activity);
          // The dismiss callback updates this same layout and entity.
          this.function.activity.showIdCardChooseWindow(this.entity.getCertificateTypes(), new CertificateChosenListener(this));
       }

       final HotelOrderFillinCustomerInfoFunction function;
       final HotelCustomerLinearLayout layout;
       final HotelCustomerNameUIEntity entity;
    }

    /**
     * Runs when the certificate chooser closes, so the form matches the chosen type.
     */
    static class CertificateChosenListener implements onCertificateWindowDismissListener {
       final ChooseCertificateTypeListener listener;

       CertificateChosenListener(ChooseCertificateTypeListener listener) {
          this.listener = listener;
       }

       @Override
       public void onCertificateWindowDismiss() {
          // The label is read again from the entity's certificate types.
          this.listener.layout.getCertificateTypeNameTextView().setText(this.listener.function.getCertificateTypeName(this.listener.entity.getCertificateTypes()));
          // The number and tip are cleared even when the type did not change.
          this.listener.layout.getIdCardInput().setText("");
          this.listener.layout.getIdcard_tip_txt().setText("");
          // 8 is View.GONE, so the tip takes no space.
          this.listener.layout.getIdcard_tip_txt().setVisibility(View.GONE);
       }
    }
}
