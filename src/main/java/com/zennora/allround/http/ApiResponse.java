package com.zennora.allround.http;

/**
 * The server's answer envelope: a code ("200" on success), a message and the data.
 */
class ApiResponse {
    String code;
    String msg;
    Object data;
}
