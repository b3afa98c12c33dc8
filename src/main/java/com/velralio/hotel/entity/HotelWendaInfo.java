package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelWendaInfo implements Serializable {
    private String moduleTitle;
    private HotelWendaInfo.NoQaInfo noQaInfo;
    private List<HotelWendaInfo.Qa> qaList;
    private HotelWendaInfo.TopButton topButton;

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public HotelWendaInfo.NoQaInfo getNoQaInfo() {
        return noQaInfo;
    }

    public void setNoQaInfo(HotelWendaInfo.NoQaInfo noQaInfo) {
        this.noQaInfo = noQaInfo;
    }

    public List<HotelWendaInfo.Qa> getQaList() {
        return qaList;
    }

    public void setQaList(List<HotelWendaInfo.Qa> qaList) {
        this.qaList = qaList;
    }

    public HotelWendaInfo.TopButton getTopButton() {
        return topButton;
    }

    public void setTopButton(HotelWendaInfo.TopButton topButton) {
        this.topButton = topButton;
    }

    public static class NoQaInfo implements Serializable {
        private String tagContent;
        private String tagJumpUrl;

        public String getTagContent() {
            return tagContent;
        }

        public void setTagContent(String tagContent) {
            this.tagContent = tagContent;
        }

        public String getTagJumpUrl() {
            return tagJumpUrl;
        }

        public void setTagJumpUrl(String tagJumpUrl) {
            this.tagJumpUrl = tagJumpUrl;
        }
    }

    public static class Qa implements Serializable {
        private String tagContent;
        private String tagJumpName;
        private String tagJumpUrl;

        public String getTagContent() {
            return tagContent;
        }

        public void setTagContent(String tagContent) {
            this.tagContent = tagContent;
        }

        public String getTagJumpName() {
            return tagJumpName;
        }

        public void setTagJumpName(String tagJumpName) {
            this.tagJumpName = tagJumpName;
        }

        public String getTagJumpUrl() {
            return tagJumpUrl;
        }

        public void setTagJumpUrl(String tagJumpUrl) {
            this.tagJumpUrl = tagJumpUrl;
        }
    }

    public static class TopButton implements Serializable {
        private String tagJumpName;
        private String tagJumpUrl;

        public String getTagJumpName() {
            return tagJumpName;
        }

        public void setTagJumpName(String tagJumpName) {
            this.tagJumpName = tagJumpName;
        }

        public String getTagJumpUrl() {
            return tagJumpUrl;
        }

        public void setTagJumpUrl(String tagJumpUrl) {
            this.tagJumpUrl = tagJumpUrl;
        }
    }
}
