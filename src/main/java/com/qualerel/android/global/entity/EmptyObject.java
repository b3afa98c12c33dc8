package com.qualerel.android.global.entity;

public class EmptyObject {
}
