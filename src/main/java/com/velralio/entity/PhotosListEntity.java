/*
 * Serializable ElongTravelEntity that wraps a list of photo records, each a string-keyed map of
 * arbitrary values. The list is null until setM_photosData is called, and serializing succeeds
 * only if every map value is itself serializable.
 */
package com.velralio.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PhotosListEntity implements Serializable, ElongTravelEntity {

    private static final long serialVersionUID = 1L;

    private ArrayList<HashMap<String, Object>> m_photosData;

    public ArrayList<HashMap<String, Object>> getM_photosData() {
        return m_photosData;
    }

    public void setM_photosData(ArrayList<HashMap<String, Object>> m_photosData) {
        this.m_photosData = m_photosData;
    }

}
