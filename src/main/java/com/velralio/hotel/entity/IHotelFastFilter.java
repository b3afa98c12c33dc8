package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class IHotelFastFilter implements Serializable {
    public int filterId;
    private List<FilterItemResult> filterItemResults;
    private String name;
    private FilterItemResult original;
    private boolean panelOpen;
    private List<FilterItemResult> selectItemResultList;
    private int type;

    public List<FilterItemResult> getFilterItemResults() {
        return filterItemResults;
    }

    public void setFilterItemResults(List<FilterItemResult> filterItemResults) {
        this.filterItemResults = filterItemResults;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FilterItemResult getOriginal() {
        return original;
    }

    public void setOriginal(FilterItemResult original) {
        this.original = original;
    }

    public boolean isPanelOpen() {
        return panelOpen;
    }

    public void setPanelOpen(boolean panelOpen) {
        this.panelOpen = panelOpen;
    }

    public List<FilterItemResult> getSelectItemResultList() {
        return selectItemResultList;
    }

    public void setSelectItemResultList(List<FilterItemResult> selectItemResultList) {
        this.selectItemResultList = selectItemResultList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
