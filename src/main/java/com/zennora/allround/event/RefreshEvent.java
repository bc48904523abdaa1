package com.zennora.allround.event;

/**
 * Apps were installed or removed; pages that show app data refresh.
 */
public class RefreshEvent {
}
