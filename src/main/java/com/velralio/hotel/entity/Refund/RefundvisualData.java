package com.velralio.hotel.entity.Refund;

import java.io.Serializable;
import java.util.List;

public class RefundvisualData implements Serializable {
    private List<VisualData> datas;

    public List<VisualData> getDatas() {
        return datas;
    }

    public void setDatas(List<VisualData> datas) {
        this.datas = datas;
    }
}
