package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class OperationListImagePositionFrame implements Serializable {
    private List<OperationListImagePositionFrame.ListImagePositionComponent> listImagePositionComponents;

    public List<OperationListImagePositionFrame.ListImagePositionComponent> getListImagePositionComponents() {
        return listImagePositionComponents;
    }

    public void setListImagePositionComponents(List<OperationListImagePositionFrame.ListImagePositionComponent> listImagePositionComponents) {
        this.listImagePositionComponents = listImagePositionComponents;
    }

    public static class ListImagePositionComponent implements Serializable {
        private OperationListImagePositionFrame.ListImagePositionComponent.OperationImageElement operationImageElement;
        private OperationTitleElement operationTitleElement;
        private String operationType;
        private String location;
        private java.util.Map<String, java.util.Map<String, String>> styles;

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public java.util.Map<String, java.util.Map<String, String>> getStyles() {
            return styles;
        }

        public void setStyles(java.util.Map<String, java.util.Map<String, String>> styles) {
            this.styles = styles;
        }

        public OperationListImagePositionFrame.ListImagePositionComponent.OperationImageElement getOperationImageElement() {
            return operationImageElement;
        }

        public void setOperationImageElement(OperationListImagePositionFrame.ListImagePositionComponent.OperationImageElement operationImageElement) {
            this.operationImageElement = operationImageElement;
        }

        public OperationTitleElement getOperationTitleElement() {
            return operationTitleElement;
        }

        public void setOperationTitleElement(OperationTitleElement operationTitleElement) {
            this.operationTitleElement = operationTitleElement;
        }

        public String getOperationType() {
            return operationType;
        }

        public void setOperationType(String operationType) {
            this.operationType = operationType;
        }

        public static class OperationImageElement implements Serializable {
            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
