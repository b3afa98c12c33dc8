package com.velralio.imageselectors.bean;

import java.util.ArrayList;
import java.util.List;

public class Folder {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images = new ArrayList<>();
}
