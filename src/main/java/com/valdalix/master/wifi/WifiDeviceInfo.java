package com.valdalix.master.wifi;

/**
 * One device of the local network, from the neighbour (ARP) table.
 */
public class WifiDeviceInfo {

    private String ip;
    private String mac;

    public WifiDeviceInfo(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public String toString() {
        return ip + " " + mac;
    }
}
