package com.bun.miitmdid.interfaces;

// Stand-in for the MSA OAID SDK: the identifiers handed to the callback.
public interface IdSupplier {
    String getOAID();
}
