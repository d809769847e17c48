// Stand-in for the iPay88 payment SDK's IPayIHPayment (billing is a service not rebuilt here): the
// details of one payment, as the app fills them in and IPayIHActivity reads them.
package com.dorbetor;

import java.io.Serializable;

public class IPayIHPayment implements Serializable {

    private String merchantCode;
    private String merchantKey;
    private String paymentId;
    private String refNo;
    private String amount;
    private String currency;
    private String prodDesc;
    private String userName;
    private String userEmail;
    private String userContact;
    private String remark;
    private String lang;
    private String country;
    private String backendPostURL;
    private String responseURL;
    private String CCHolderName;
    private String CCNo;
    private String CCCVV;
    private String CCMonth;
    private String CCYear;

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProdDesc() {
        return prodDesc;
    }

    public void setProdDesc(String prodDesc) {
        this.prodDesc = prodDesc;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserContact() {
        return userContact;
    }

    public void setUserContact(String userContact) {
        this.userContact = userContact;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBackendPostURL() {
        return backendPostURL;
    }

    public void setBackendPostURL(String backendPostURL) {
        this.backendPostURL = backendPostURL;
    }

    public String getResponseURL() {
        return responseURL;
    }

    public void setResponseURL(String responseURL) {
        this.responseURL = responseURL;
    }

    /** Card details: the app never fills them in, so they are read as null. */
    public String getCCHolderName() {
        return CCHolderName;
    }

    public String getCCNo() {
        return CCNo;
    }

    public String getCCCVV() {
        return CCCVV;
    }

    public String getCCMonth() {
        return CCMonth;
    }

    public String getCCYear() {
        return CCYear;
    }
}
