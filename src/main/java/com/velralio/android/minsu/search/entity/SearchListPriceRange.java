package com.velralio.android.minsu.search.entity;

import java.io.Serializable;

public class SearchListPriceRange implements Serializable {
}
