package com.fenvadex.lib.dns;

public final class BuildConfig {}
