package com.selleza.indorcurator.store;

public final class R {
    private R() {}
}
