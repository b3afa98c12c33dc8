package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetDynamicFormTemplateResp implements Serializable {
    private GetDynamicFormTemplateResp.ContactTemplate contactTemplate;
    private List<GetDynamicFormTemplateResp.ResourceFillInInfo> resourceFillInInfos;

    public GetDynamicFormTemplateResp.ContactTemplate getContactTemplate() {
        return contactTemplate;
    }

    public void setContactTemplate(GetDynamicFormTemplateResp.ContactTemplate contactTemplate) {
        this.contactTemplate = contactTemplate;
    }

    public List<GetDynamicFormTemplateResp.ResourceFillInInfo> getResourceFillInInfos() {
        return resourceFillInInfos;
    }

    public void setResourceFillInInfos(List<GetDynamicFormTemplateResp.ResourceFillInInfo> resourceFillInInfos) {
        this.resourceFillInInfos = resourceFillInInfos;
    }

    public static class ContactTemplate implements Serializable {
        private List<GetDynamicFormTemplateResp.ContactTemplate.IdCardType> idCardTypeList;

        public List<GetDynamicFormTemplateResp.ContactTemplate.IdCardType> getIdCardTypeList() {
            return idCardTypeList;
        }

        public void setIdCardTypeList(List<GetDynamicFormTemplateResp.ContactTemplate.IdCardType> idCardTypeList) {
            this.idCardTypeList = idCardTypeList;
        }

        public static class IdCardType implements Serializable {
        }
    }

    public static class ResourceFillInInfo implements Serializable {
        private GetDynamicFormTemplateResp.ResourceFillInInfo.PassengerTemplate passengerTemplate;
        private String ticketType;

        public GetDynamicFormTemplateResp.ResourceFillInInfo.PassengerTemplate getPassengerTemplate() {
            return passengerTemplate;
        }

        public void setPassengerTemplate(GetDynamicFormTemplateResp.ResourceFillInInfo.PassengerTemplate passengerTemplate) {
            this.passengerTemplate = passengerTemplate;
        }

        public String getTicketType() {
            return ticketType;
        }

        public void setTicketType(String ticketType) {
            this.ticketType = ticketType;
        }

        public static class PassengerTemplate implements Serializable {
            private List<GetDynamicFormTemplateResp.ResourceFillInInfo.PassengerTemplate.IdCardType> idCardTypeList;

            public List<GetDynamicFormTemplateResp.ResourceFillInInfo.PassengerTemplate.IdCardType> getIdCardTypeList() {
                return idCardTypeList;
            }

            public void setIdCardTypeList(List<GetDynamicFormTemplateResp.ResourceFillInInfo.PassengerTemplate.IdCardType> idCardTypeList) {
                this.idCardTypeList = idCardTypeList;
            }

            public static class IdCardType implements Serializable {
            }
        }
    }
}
