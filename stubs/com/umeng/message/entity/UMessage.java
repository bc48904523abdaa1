package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Umeng Push's message: the custom extras.
public class UMessage {
    public Map<String, String> extra = new HashMap<>();
}
