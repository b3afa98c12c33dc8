package com.velralio.common.utils;

public interface DebugInterface {
}
