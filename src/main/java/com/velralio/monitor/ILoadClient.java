package com.velralio.monitor;

public interface ILoadClient {
}
