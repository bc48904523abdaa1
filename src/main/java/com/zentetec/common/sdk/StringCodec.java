package com.zentetec.common.sdk;

/**
 * The name DeviceInfoCache uses for {@link StringDecoder}.
 */
public class StringCodec extends StringDecoder {
}
