package com.valrabex.susliks;

public final class R {

    private R() {
    }
}
