/*
 * Turns a RiskControlEntity's need-flags into a form and its result. addPersonalInfoViews adds one
 * input row per flag set to 1, validateInput checks the same items and stops at the first failure,
 * and fillCardInfo copies the entered values into an ExtCardInfo. All three walk the same thirteen
 * flags in the same order, so rows, checks and copied fields stay in step. The entity is fixed at
 * construction and read by every method here.
 */
package com.velralio.payment.riskcontrol;

import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.entity.RiskControlEntity;
import com.velralio.payment.riskcontrol.rcitool.ExtCardInfo;
import com.velralio.payment.utils.PaymentUtil;

/**
 * Adds entity-driven form building, validation and value copying on top of the validation layer it
 * extends.
 */
public abstract class RCInfoProcessDataState extends RCInfoValidState {
    protected RiskControlEntity riskControlEntity;

    public RCInfoProcessDataState(BaseNetActivity<IResponse<?>> activity, RiskControlEntity entity) {
        super(activity);
        this.riskControlEntity = entity;
    }

    // Adds one input row for each item the entity asks for, then the PCI notice.
    protected void addPersonalInfoViews() {
        // An empty entity adds nothing, and the container is left as it was, with no PCI row
        // either.
        if (PaymentUtil.isEmptyObject(riskControlEntity)) {

        } else {
            // Clearing first keeps rows from being duplicated when this method runs more than
            // once.
            if (personalInfoContainer.getChildCount() > 0) {
                personalInfoContainer.removeAllViews();
            }
            // Only a flag equal to 1 adds a row; 0 or any other value skips it. Each init inflates
            // a new row, so the row fields point at the views just added.
            if (riskControlEntity.getNeedCardHolderCountry() == 1) {
                initNationalityItem();
                personalInfoContainer.addView(nationalityContainer);
            }
            if (riskControlEntity.getNeedEmail() == 1) {
                initEmailItem();
                personalInfoContainer.addView(emailContainer);
            }
            if (riskControlEntity.getNeedTel() == 1) {
                initPhoneItem();
                personalInfoContainer.addView(phoneContainer);
            }
            if (riskControlEntity.getNeedSex() == 1) {
                initGenderItem();
                personalInfoContainer.addView(genderContainer);
            }
            if (riskControlEntity.getNeedBirthday() == 1) {
                initBirthdayItem();
                personalInfoContainer.addView(birthdayContainer);
            }
            if (riskControlEntity.getNeedCardFromCountry() == 1) {
                initIssuedStateItem();
                personalInfoContainer.addView(issuedStateContainer);
            }
            if (riskControlEntity.getNeedBankInfo() == 1) {
                initBankItem();
                personalInfoContainer.addView(bankContainer);
            }
            if (riskControlEntity.getNeedRegisterTime() == 1) {
                initRegistDateItem();
                personalInfoContainer.addView(registDateContainer);
            }
            if (riskControlEntity.getNeedBillingCountry() == 1) {
                initCantonItem();
                personalInfoContainer.addView(cantonContainer);
            }
            if (riskControlEntity.getNeedBillingProvince() == 1) {
                initProvinceItem();
                personalInfoContainer.addView(provinceContainer);
            }
            if (riskControlEntity.getNeedBillingCity() == 1) {
                initCityItem();
                personalInfoContainer.addView(cityContainer);
            }
            if (riskControlEntity.getNeedAdress() == 1) {
                initAddressItem();
                personalInfoContainer.addView(addressContainer);
            }
            if (riskControlEntity.getNeedPostCode() == 1) {
                initPostcodeItem();
                personalInfoContainer.addView(postcodeContainer);
            }

            // The PCI notice goes in after every item, so it is always the last child whenever the
            // entity is not empty.
            initPciAuthFlag();
            personalInfoContainer.addView(pciContainer);
        }
    }

    /**
     * Stops at the first failing item, so only that item's check runs its side effects. When no
     * flag is set, the result stays at its initial true. Requires riskControlEntity to be set.
     */
    protected boolean validateInput() {
        boolean checkResult = true;
        // Checks run in the same order as the on-screen rows, so the failure reported is always
        // the topmost failing row.
        if (riskControlEntity.getNeedCardHolderCountry() == 1) {
            checkResult = validateNationality();
            if (!checkResult) return checkResult;
        }
        if (riskControlEntity.getNeedEmail() == 1) {
            checkResult = validateEmail();
            if (!checkResult) return checkResult;
        }
        if (riskControlEntity.getNeedTel() == 1) {
            checkResult = validatePhone();
            if (!checkResult) return checkResult;
        }
        if (riskControlEntity.getNeedSex() == 1) {
            checkResult = validateGender();
            if (!checkResult) return checkResult;
        }
        if (riskControlEntity.getNeedBirthday() == 1) {
            checkResult = validateBirthday();
            if (!checkResult) return checkResult;
        }
        if (riskControlEntity.getNeedCardFromCountry() == 1) {
            checkResult = validateIssueState();
            if (!checkResult) return checkResult;
        }
        if (riskControlEntity.getNeedBankInfo() == 1) {
            checkResult = validateBank();
            if (!checkResult) return checkResult;
        }
        if (riskControlEntity.getNeedRegisterTime() == 1) {
            checkResult = validateRegistDate();
            if (!checkResult) return checkResult;
        }
        if (riskControlEntity.getNeedBillingCountry() == 1) {
            checkResult = validateCanton();
            if (!checkResult) return checkResult;
        }
        if (riskControlEntity.getNeedBillingProvince() == 1) {
            checkResult = validateProvince();
            if (!checkResult) return checkResult;
        }
        if (riskControlEntity.getNeedBillingCity() == 1) {
            checkResult = validateCity();
            if (!checkResult) return checkResult;
        }
        if (riskControlEntity.getNeedAdress() == 1) {
            checkResult = validateAddress();
            if (!checkResult) return checkResult;
        }
        if (riskControlEntity.getNeedPostCode() == 1) {
            checkResult = validatePostcode();
            if (!checkResult) return checkResult;
        }


        return checkResult;
    }


    /**
     * Fills the passed object in place and returns that same object. Fields whose flag is not 1
     * keep whatever value they already had, and a null cardInfo throws as soon as any flag is 1.
     */
    protected ExtCardInfo fillCardInfo(ExtCardInfo cardInfo) {
        if (riskControlEntity.getNeedCardHolderCountry() == 1) {
            cardInfo.citizen_ship = getNationality();
        }
        if (riskControlEntity.getNeedEmail() == 1) {
            cardInfo.email = getEmail();
        }
        if (riskControlEntity.getNeedTel() == 1) {
            cardInfo.cust_home_phone = getPhone();
        }
        if (riskControlEntity.getNeedSex() == 1) {
            cardInfo.gender = getGender();
        }
        if (riskControlEntity.getNeedBirthday() == 1) {
            cardInfo.birthday = getBirthday();
        }
        if (riskControlEntity.getNeedCardFromCountry() == 1) {
            // The card-from-country flag writes the country field, while the billing-country flag
            // below writes billing_country from the canton row.
            cardInfo.country = getIssueState();
        }
        if (riskControlEntity.getNeedBankInfo() == 1) {
            cardInfo.bank = getBank();
        }
        if (riskControlEntity.getNeedRegisterTime() == 1) {
            cardInfo.first_register_date = getRegistDate();
        }
        if (riskControlEntity.getNeedBillingCountry() == 1) {
            cardInfo.billing_country = getCanton();
        }
        if (riskControlEntity.getNeedBillingProvince() == 1) {
            cardInfo.billing_province = getProvince();
        }
        if (riskControlEntity.getNeedBillingCity() == 1) {
            cardInfo.billing_city = getCity();
        }
        if (riskControlEntity.getNeedAdress() == 1) {
            cardInfo.cust_address = getAddress();
        }
        if (riskControlEntity.getNeedPostCode() == 1) {
            cardInfo.cust_postal_cd = getPostcode();
        }
        return cardInfo;
    }
}
