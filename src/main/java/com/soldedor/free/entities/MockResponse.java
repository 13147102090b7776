package com.soldedor.free.entities;

import java.util.List;

/**
 * get_mock reply: the mock exam's questions and the server time.
 */
public class MockResponse {
    public Boolean success;
    public Boolean error;
    public List<Question> message;
    public String serverTime;

    public List<Question> getMessage() {
        return message;
    }

    public String getServerTime() {
        return serverTime;
    }
}
