package com.selleza.indorcurator.impl;

public final class R {
    private R() {}
}
