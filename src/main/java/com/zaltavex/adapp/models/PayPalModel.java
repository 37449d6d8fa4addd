package com.zaltavex.adapp.models;

/**
 * The part of a PayPal payment confirmation's JSON that the app stores: the response's payment id
 * and state.
 */
public class PayPalModel {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private String id;
        private String state;

        public String getId() {
            return id;
        }

        public String getState() {
            return state;
        }
    }
}
