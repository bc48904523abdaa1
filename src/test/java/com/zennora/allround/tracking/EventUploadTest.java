package com.zennora.allround.tracking;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentetec.common.service.Logger;
import com.zentetec.stub.LocalServer;
import com.zentetec.stub.SdkTestSupport;
import com.zennora.allround.upload2.UploadBatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.start();
        Logger.getInstance().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fiveRequestsOfOneKeyUploadAsOneRecord() throws Exception {
        for (int i = 0; i < 5; i++) {
            Logger.getInstance().reportRequest("clean", "tt", "unit1", "7", "1000");
        }
        SdkTestSupport.await(() -> !server.received("/log/request").isEmpty());

        List<String> uploads = server.received("/log/request");
        assertEquals(1, uploads.size());
        JsonObject payload = JsonParser.parseString(uploads.get(0)).getAsJsonObject();
        assertEquals(1, payload.getAsJsonArray("data").size());
        JsonObject record = payload.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(5, record.get("ad_req_num").getAsInt());
        assertEquals("unit1", record.get("ad_id").getAsString());
        assertTrue(payload.has("device_code"));
    }

    @Test
    public void showWithServerDownIsSavedToDisk() throws Exception {
        server.stop();
        Logger.getInstance().reportShow("clean", "tt", "unit1", 1, "7", "1000");
        // The registry under DeviceInfoCache's (emptied) key is shared with the program start's
        // device info, so the saved batch is looked up by its own key.
        SdkTestSupport.await(() -> savedShowKey() != null);

        UploadBatch batch = ReportStore.getInstance().load(savedShowKey());
        assertEquals("show", batch.type);
        assertTrue(batch.cacheTime > 0);
        assertEquals(1, batch.uploadBeans.size());
    }

    private static String savedShowKey() {
        for (String key : RuntimeEnvironment.getApplication().getSharedPreferences("zentetec_kv", 0).getAll().keySet()) {
            if (key.contains("show")) {
                return key;
            }
        }
        return null;
    }
}
