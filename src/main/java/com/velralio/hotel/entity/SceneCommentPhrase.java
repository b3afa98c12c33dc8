package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class SceneCommentPhrase implements Serializable {
    public String phrase;
    public List<Integer> sceneType;
}
