package com.bun.miitmdid.interfaces;

// Stand-in for the MSA OAID SDK: the callback that receives the device identifiers.
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
